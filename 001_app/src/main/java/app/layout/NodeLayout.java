package app.layout;

/** Where a node of a {@link LayoutGraph} lies: a view of its {@link Port} as upper-left corner and size. */
public class NodeLayout {
  private final Port port;

  NodeLayout(Port port) {
    this.port = port;
  }

  public double getX() { return port.getAnchor(); }

  public double getY() { return port.getPosition(); }

  public double getWidth() { return port.getOffset(); }

  public double getHeight() { return port.getSize(); }

  public double getCenterX() { return getX() + getWidth() / 2; }

  public double getCenterY() { return getY() + getHeight() / 2; }

  public void setLocation(double x, double y) {
    port.setAnchor(x, getWidth());
    port.setPosition(y, getHeight());
  }

  public void setSize(double width, double height) {
    port.setAnchor(getX(), width);
    port.setPosition(getY(), height);
  }
}
