package app.layout;

import app.layout.stage.BaseLayoutStage;
import app.reflect.Chain;
import app.reflect.DataProvider;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.EdgeList;
import app.reflect.Node;
import app.util.Point;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lays out parallel edges (edges between the same two nodes): one master edge per group keeps
 * (or gets, from the core stage) its path, the others run alongside it at the line distance,
 * alternately on either side. With joined ends they start and end at the master's end points
 * and fan out over the join distance. In directed mode only edges of the same direction count
 * as parallel.
 */
public class LayoutOptions extends Layouter {
  /** Edge data provider: getBool tells which edges to lay out (all when absent). */
  public static final Object AFFECTED_EDGES_KEY = "app.layout.LayoutOptions.AFFECTED_EDGES";
  /** Edge data provider: getBool marks the preferred master edge of a group. */
  public static final Object MASTER_EDGES_KEY = "app.layout.LayoutOptions.MASTER_EDGES";

  private boolean directedMode;
  private boolean adaptiveLineDistance = true;
  private double lineDistance = 10;
  private boolean joinEnds;
  private double joinDistance = 20;
  private boolean layoutNodes = true;
  private BaseLayoutStage coreStage;

  public boolean isDirectedModeEnabled() { return directedMode; }

  public void setDirectedModeEnabled(boolean b) { directedMode = b; }

  public boolean isAdaptiveLineDistanceEnabled() { return adaptiveLineDistance; }

  public void setAdaptiveLineDistanceEnabled(boolean b) { adaptiveLineDistance = b; }

  public double getLineDistance() { return lineDistance; }

  public void setLineDistance(int d) { lineDistance = d; }

  public boolean isJoinEndsEnabled() { return joinEnds; }

  public void setJoinEndsEnabled(boolean b) { joinEnds = b; }

  public double getJoinDistance() { return joinDistance; }

  public void setJoinDistance(int d) { joinDistance = d; }

  /** Whether the core stage runs (on the master edges) before the parallel edges are placed. */
  public void setLayoutNodesEnabled(boolean b) { layoutNodes = b; }

  public void setCoreStage(BaseLayoutStage stage) { coreStage = stage; }

  public boolean canLayout(LayoutGraph graph) { return true; }

  public void doLayout(LayoutGraph graph) {
    DataProvider affected = graph.getDataProvider(AFFECTED_EDGES_KEY);
    DataProvider masters = graph.getDataProvider(MASTER_EDGES_KEY);
    Map<List<Node>, List<Edge>> groups = new LinkedHashMap<>();
    for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
      Edge e = ec.edge();
      if (e.source() == e.target() || (affected != null && !affected.getBool(e))) {
        continue;
      }
      List<Node> key = new ArrayList<>(2);
      boolean swap = !directedMode && e.source().index() > e.target().index();
      key.add(swap ? e.target() : e.source());
      key.add(swap ? e.source() : e.target());
      groups.computeIfAbsent(key, k -> new ArrayList<>()).add(e);
    }
    EdgeList masterEdges = new EdgeList();
    List<List<Edge>> ordered = new ArrayList<>();
    for (List<Edge> group : groups.values()) {
      if (group.size() < 2) {
        continue;
      }
      Edge master = group.get(0);
      if (masters != null) {
        for (Edge e : group) {
          if (masters.getBool(e)) {
            master = e;
            break;
          }
        }
      }
      group.remove(master);
      group.add(0, master);
      masterEdges.add(master);
      ordered.add(group);
    }
    if (layoutNodes && coreStage != null) {
      coreStage.run(graph, masterEdges);
    }
    for (List<Edge> group : ordered) {
      placeGroup(graph, group);
    }
  }

  private void placeGroup(LayoutGraph graph, List<Edge> group) {
    Edge master = group.get(0);
    List<Point> path = new ArrayList<>();
    app.geom.Polyline pl = graph.bends(master);
    for (int i = 0; i < pl.pointCount(); i++) {
      path.add(new Point(pl.point(i).x, pl.point(i).y));
    }
    double d = lineDistance;
    if (adaptiveLineDistance) {
      double room = Math.min(Math.min(graph.getWidth(master.source()), graph.getHeight(master.source())),
          Math.min(graph.getWidth(master.target()), graph.getHeight(master.target())));
      d = Math.min(d, room / group.size());
    }
    for (int i = 1; i < group.size(); i++) {
      int rank = (i + 1) / 2;
      double offset = (i % 2 == 1 ? 1 : -1) * rank * d;
      List<Point> p = offsetPath(path, offset);
      if (joinEnds) {
        p = join(path, p);
      }
      Edge e = group.get(i);
      Chain c = new Chain();
      boolean reverse = e.source() != master.source();
      for (int k = 0; k < p.size(); k++) {
        c.add(p.get(reverse ? p.size() - 1 - k : k));
      }
      graph.setPath(e, c);
    }
  }

  /** The path moved sideways by the offset (to the left of the direction of travel for a positive offset). */
  static List<Point> offsetPath(List<Point> path, double offset) {
    List<Point> out = new ArrayList<>();
    int n = path.size();
    for (int i = 0; i < n; i++) {
      double[] a = i > 0 ? normal(path.get(i - 1), path.get(i)) : null;
      double[] b = i < n - 1 ? normal(path.get(i), path.get(i + 1)) : null;
      double nx;
      double ny;
      if (a == null || b == null) {
        double[] m = a == null ? b : a;
        nx = m[0];
        ny = m[1];
      } else {
        // miter: the sum of both normals, scaled so each segment keeps its distance
        nx = a[0] + b[0];
        ny = a[1] + b[1];
        double dot = nx * a[0] + ny * a[1];
        if (Math.abs(dot) < 1e-9) {
          nx = a[0];
          ny = a[1];
        } else {
          nx /= dot;
          ny /= dot;
        }
      }
      out.add(new Point(path.get(i).x + nx * offset, path.get(i).y + ny * offset));
    }
    return out;
  }

  private static double[] normal(Point p, Point q) {
    double dx = q.x - p.x;
    double dy = q.y - p.y;
    double len = Math.hypot(dx, dy);
    if (len == 0) {
      return new double[] {0, 0};
    }
    return new double[] {-dy / len, dx / len};
  }

  /** Starts and ends the offset path at the master's end points, fanning out over the join distance. */
  private List<Point> join(List<Point> master, List<Point> offset) {
    List<Point> out = new ArrayList<>();
    int n = offset.size();
    out.add(master.get(0));
    out.add(along(offset.get(0), offset.get(1), joinDistance));
    for (int i = 1; i < n - 1; i++) {
      out.add(offset.get(i));
    }
    out.add(along(offset.get(n - 1), offset.get(n - 2), joinDistance));
    out.add(master.get(n - 1));
    return out;
  }

  private static Point along(Point from, Point to, double dist) {
    double len = from.distanceTo(to);
    double t = len == 0 ? 0 : Math.min(0.5, dist / len);
    return new Point(from.x + (to.x - from.x) * t, from.y + (to.y - from.y) * t);
  }
}
