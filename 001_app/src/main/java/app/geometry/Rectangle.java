package app.geometry;

/** A rectangle of the router's geometry; the same rectangle as {@link app.geom.Rect}. */
public class Rectangle extends app.geom.Rect {
  public Rectangle(double x, double y, double width, double height) {
    super(x, y, width, height);
  }

  public boolean contains(app.geom.Point p) {
    return contains(p.x, p.y);
  }
}
