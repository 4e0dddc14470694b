package app.layout;

/** A node box held on its own (x, y, width, height). */
public class PortImpl implements Port {
  double x;
  double y;
  double width;
  double height;

  public PortImpl() {
  }

  public PortImpl(Port other) {
    setAnchor(other.getAnchor(), other.getOffset());
    setPosition(other.getPosition(), other.getSize());
  }

  public double getPosition() { return y; }

  public double getSize() { return height; }

  public void setPosition(double position, double size) {
    this.y = position;
    this.height = size;
  }

  public double getAnchor() { return x; }

  public double getOffset() { return width; }

  public void setAnchor(double anchor, double offset) {
    this.x = anchor;
    this.width = offset;
  }

  public double width() { return width; }

  public double height() { return height; }
}
