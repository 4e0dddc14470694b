package app.layout;

import app.geom.Size;

/** An edge label as the router moves it: its size and its anchor placement. */
public class Label {
  private final Size size;
  private final ConnectorPort port = new ConnectorPort(0);

  public Label(double width, double height) {
    this.size = new Size(width, height);
  }

  public ConnectorPort port() { return port; }

  public Size getSize() { return size; }
}
