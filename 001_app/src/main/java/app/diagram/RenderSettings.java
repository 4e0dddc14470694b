package app.diagram;

import java.awt.Color;

/** Colours a realizer is painted with. */
public class RenderSettings {
  private Color fill = Color.WHITE;
  private Color line = Color.BLACK;

  public Color getFill() { return fill; }

  public void setFill(Color fill) { this.fill = fill; }

  public Color getLine() { return line; }

  public void setLine(Color line) { this.line = line; }
}
