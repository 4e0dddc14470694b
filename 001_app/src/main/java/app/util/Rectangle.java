package app.util;

public class Rectangle extends app.geom.Rect {
  public Rectangle(double x, double y, double width, double height) {
    super(x, y, width, height);
  }
}
