package app.geom;

public class Rectangle extends Rect {
  public Rectangle(double x, double y, double width, double height) {
    super(x, y, width, height);
  }
}
