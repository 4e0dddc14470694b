package app.layout;

import app.util.Point;
import java.util.ArrayList;
import java.util.List;

public class CoordinatesImpl implements Coordinates {
  private Point source = new Point(0, 0);
  private Point target = new Point(0, 0);
  private final List<Point> bends = new ArrayList<>();

  public CoordinatesImpl() {
  }

  public CoordinatesImpl(Coordinates other) {
    setSource(other.getSource());
    setTarget(other.getTarget());
    for (int i = 0; i < other.getBendCount(); i++) {
      addBend(other.getBend(i).x, other.getBend(i).y);
    }
  }

  public Point getSource() { return source; }

  public void setSource(app.geom.Point p) { source = new Point(p.x, p.y); }

  public Point getTarget() { return target; }

  public void setTarget(app.geom.Point p) { target = new Point(p.x, p.y); }

  public int getBendCount() { return bends.size(); }

  public Point getBend(int i) { return bends.get(i); }

  public void addBend(double x, double y) { bends.add(new Point(x, y)); }

  public void setBend(int i, double x, double y) { bends.set(i, new Point(x, y)); }

  public void clearBends() { bends.clear(); }
}
