package app.diagram;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

/** An edge's path at one time: its bounds (the two end points, relative to the end nodes' centres) and bends. */
public class EdgeLayoutState {
  private Point2D[] ends;
  private final List<Point2D> bends;

  public EdgeLayoutState(Point2D[] ends, List<Point2D> bends) {
    this.ends = new Point2D[] {(Point2D) ends[0].clone(), (Point2D) ends[1].clone()};
    this.bends = new ArrayList<>();
    for (Point2D p : bends) {
      this.bends.add((Point2D) p.clone());
    }
  }

  public EdgeLayoutState copy() { return new EdgeLayoutState(ends, bends); }

  public Point2D[] getBounds() { return new Point2D[] {(Point2D) ends[0].clone(), (Point2D) ends[1].clone()}; }

  public void setBounds(Point2D[] ends) { this.ends = new Point2D[] {(Point2D) ends[0].clone(), (Point2D) ends[1].clone()}; }

  public List<Point2D> getBends() { return new ArrayList<>(bends); }
}
