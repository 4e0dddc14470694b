package layout.edgeroute;

import app.geom.LineSegment;
import app.geom.Point;
import app.geom.Polyline;
import app.layout.LayoutGraph;
import app.layout.Layouter;
import app.layout.grouping.GroupHierarchy;
import app.reflect.Chain;
import app.reflect.Edge;
import app.reflect.EdgeCursor;

/**
 * Smooths edge paths: slants that are not at 45 degrees are first made axis-parallel
 * ({@link RouteBuilder}), then the corners are cut ({@link EdgeSegmentBuilder}), so each turn
 * becomes a 45-degree slant and a short step between opposite turns a single slant.
 */
public class OctilinearStage extends Layouter {
  private double spacing = 5;
  private double incidentRatio = 0.5;
  private double maxIncidentLength = 40;

  /** Room kept straight at each end of a path. */
  public void setSpacing(double spacing) { this.spacing = spacing; }

  /** Part of the shorter neighbouring segment a corner cut may take. */
  public void setIncidentRatio(double ratio) { this.incidentRatio = ratio; }

  /** Longest step still joined into one slant; also twice the largest cut. */
  public void setMaximumIncidentLength(double length) { this.maxIncidentLength = length; }

  public boolean canLayout(LayoutGraph graph) { return true; }

  public void doLayout(LayoutGraph graph) {
    RouterContext context = new RouterContext(new GroupHierarchy(graph));
    EdgeModel model = new EdgeModel(spacing, incidentRatio, maxIncidentLength, null);
    for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
      Edge e = ec.edge();
      Polyline p = graph.bends(e);
      if (p.size() < 2 || isSlanted(p, 0) || isSlanted(p, p.size() - 1)) {
        continue;
      }
      LineSegment[] segments = new LineSegment[p.size()];
      for (int i = 0; i < segments.length; i++) {
        segments[i] = new LineSegment(p.point(i), p.point(i + 1));
      }
      EdgeRoute route = RouteBuilder.buildRouteFor(new RouteBuilder(e, segments), context);
      Chain path = new Chain();
      path.add(p.point(0));
      path.addAll(new EdgeSegmentBuilder(model, route, false).toPolyline());
      path.add(p.endPoint());
      graph.setPath(e, path);
    }
  }

  private static boolean isSlanted(Polyline p, int i) {
    LineSegment s = new LineSegment(p.point(i), p.point(i + 1));
    return !Orientation.isHorizontal(s) && !Orientation.isVertical(s);
  }
}
