package app.util;

/** The text of a label with its size and the upper-left corner of its box. */
public class LabelText {
  private final String text;
  private final double width;
  private final double height;
  private double x;
  private double y;

  public LabelText(String text, double width, double height) {
    this.text = text;
    this.width = width;
    this.height = height;
  }

  public LabelText(LabelText other) {
    this(other.text, other.width, other.height);
    setPosition(other);
  }

  public String getText() { return text; }

  public double getWidth() { return width; }

  public double getHeight() { return height; }

  public double getX() { return x; }

  public double getY() { return y; }

  public void setLocation(double x, double y) {
    this.x = x;
    this.y = y;
  }

  /** Takes the other label's place. */
  public void setPosition(LabelText other) { setLocation(other.x, other.y); }

  public app.geom.Rect getBox() { return new app.geom.Rect(x, y, width, height); }

  @Override
  public String toString() { return text; }
}
