package layout.edgeroute;

import app.geom.Point;
import app.geom.Polyline;
import app.layout.LayoutGraph;
import app.layout.Layouter;
import app.reflect.Chain;
import app.reflect.DataProvider;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.ElementMap;
import app.reflect.GraphNodeContainer;
import app.reflect.Node;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Spreads the inner segments of orthogonal edge paths that run on top of (or too close to) each
 * other in one channel: pairs of such segments get order constraints
 * ({@link SegmentOrderConstraint}), the constraints are met by pushing segments apart by the
 * spacing, and the pushed group is re-centred on where it was. The bends at both ends of a moved
 * segment move with it, so paths stay orthogonal.
 */
public class SegmentDistributor extends Layouter {
  private double spacing = 10;

  public void setSpacing(double spacing) { this.spacing = spacing; }

  static double minDistance(SegmentDistributor d, SegmentInfo a, SegmentInfo b) { return d.spacing; }

  public boolean canLayout(LayoutGraph graph) { return true; }

  public void doLayout(LayoutGraph graph) {
    DataProvider groups = graph.getDataProvider(OrthogonalRouter.EDGE_GROUP_KEY);
    List<SegmentInfo> segments = new ArrayList<>();
    for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
      collect(graph, ec.edge(), groups, segments);
    }
    for (boolean vertical : new boolean[] {true, false}) {
      distribute(graph, segments, vertical);
    }
  }

  private void collect(LayoutGraph graph, Edge e, DataProvider groups, List<SegmentInfo> out) {
    Polyline p = graph.bends(e);
    for (int i = 1; i + 1 < p.size(); i++) {
      Point a = p.point(i);
      Point b = p.point(i + 1);
      boolean vertical = a.x == b.x && a.y != b.y;
      boolean horizontal = a.y == b.y && a.x != b.x;
      if (!vertical && !horizontal) {
        continue;
      }
      Point after = p.point(i + 2);
      double c = vertical ? a.x : a.y;
      double far = vertical ? after.x : after.y;
      int exitSide = far >= c ? 1 : -1;
      Object key = groups == null || groups.get(e) == null ? e : groups.get(e);
      out.add(new SegmentInfo(e, i, vertical, c, vertical ? a.y : a.x, vertical ? b.y : b.x,
          exitSide, far, false, key));
    }
  }

  private void distribute(LayoutGraph graph, List<SegmentInfo> all, boolean vertical) {
    List<SegmentInfo> segs = new ArrayList<>();
    for (SegmentInfo s : all) {
      if (s.vertical == vertical) {
        segs.add(s);
      }
    }
    GraphNodeContainer constraints = new GraphNodeContainer();
    ElementMap minLength = new ElementMap();
    ElementMap weight = new ElementMap();
    ElementMap farX = new ElementMap();
    Map<Node, SegmentInfo> byNode = new HashMap<>();
    for (SegmentInfo s : segs) {
      s.representative = constraints.createNode();
      byNode.put(s.representative, s);
      farX.setInt(s.representative, (int) Math.round(s.farCoordinate));
    }
    SegmentOrderConstraint handler = new SegmentOrderConstraint(this, constraints, minLength, weight, farX);
    for (int i = 0; i < segs.size(); i++) {
      for (int j = i + 1; j < segs.size(); j++) {
        if (segs.get(i).edge != segs.get(j).edge && segs.get(i).overlaps(segs.get(j), spacing)) {
          handler.handle(segs.get(i), segs.get(j));
        }
      }
    }
    // each join node of the constraint graph with one positive in-edge orders its two segments
    Map<SegmentInfo, List<Object[]>> after = new HashMap<>();
    Map<SegmentInfo, Integer> preds = new HashMap<>();
    for (Node join : constraints.nodeArray()) {
      if (byNode.containsKey(join)) {
        continue;
      }
      List<Edge> in = new ArrayList<>();
      for (app.reflect.EdgeCursor ec = join.edges(); ec.valid(); ec.next()) {
        in.add(ec.current());
      }
      if (in.size() != 2) {
        continue;
      }
      int d0 = minLength.getInt(in.get(0));
      int d1 = minLength.getInt(in.get(1));
      if (d0 > 0 == d1 > 0) {
        continue;
      }
      SegmentInfo first = byNode.get((d0 > 0 ? in.get(0) : in.get(1)).source());
      SegmentInfo second = byNode.get((d0 > 0 ? in.get(1) : in.get(0)).source());
      after.computeIfAbsent(first, k -> new ArrayList<>()).add(new Object[] {second, Math.max(d0, d1)});
      preds.merge(second, 1, Integer::sum);
    }
    if (after.isEmpty()) {
      return;
    }
    // longest path from the current coordinates (Kahn's order; a cycle leaves its segments alone)
    Map<SegmentInfo, Double> pos = new HashMap<>();
    List<SegmentInfo> queue = new ArrayList<>();
    for (SegmentInfo s : segs) {
      pos.put(s, s.coordinate);
      if (!preds.containsKey(s)) {
        queue.add(s);
      }
    }
    for (int q = 0; q < queue.size(); q++) {
      SegmentInfo s = queue.get(q);
      for (Object[] succ : after.getOrDefault(s, new ArrayList<>())) {
        SegmentInfo t = (SegmentInfo) succ[0];
        pos.put(t, Math.max(pos.get(t), pos.get(s) + (Integer) succ[1]));
        if (preds.merge(t, -1, Integer::sum) == 0) {
          queue.add(t);
        }
      }
    }
    // re-centre each connected group of constrained segments
    for (List<SegmentInfo> group : components(segs, after)) {
      double before = 0;
      double now = 0;
      for (SegmentInfo s : group) {
        before += s.coordinate;
        now += pos.get(s);
      }
      double shift = (before - now) / group.size();
      for (SegmentInfo s : group) {
        move(graph, s, pos.get(s) + shift);
      }
    }
  }

  private static List<List<SegmentInfo>> components(List<SegmentInfo> segs, Map<SegmentInfo, List<Object[]>> after) {
    Map<SegmentInfo, SegmentInfo> parent = new HashMap<>();
    for (SegmentInfo s : segs) {
      parent.put(s, s);
    }
    for (Map.Entry<SegmentInfo, List<Object[]>> en : after.entrySet()) {
      for (Object[] succ : en.getValue()) {
        parent.put(root(parent, en.getKey()), root(parent, (SegmentInfo) succ[0]));
      }
    }
    Map<SegmentInfo, List<SegmentInfo>> groups = new HashMap<>();
    for (SegmentInfo s : segs) {
      groups.computeIfAbsent(root(parent, s), k -> new ArrayList<>()).add(s);
    }
    List<List<SegmentInfo>> out = new ArrayList<>();
    for (List<SegmentInfo> g : groups.values()) {
      if (g.size() > 1) {
        out.add(g);
      }
    }
    return out;
  }

  private static SegmentInfo root(Map<SegmentInfo, SegmentInfo> parent, SegmentInfo s) {
    while (parent.get(s) != s) {
      s = parent.get(s);
    }
    return s;
  }

  /** Moves the segment (both its bends) to the new coordinate across its direction. */
  private static void move(LayoutGraph graph, SegmentInfo s, double c) {
    Polyline p = graph.bends(s.edge);
    Chain path = new Chain();
    for (int i = 0; i < p.pointCount(); i++) {
      Point q = p.point(i);
      if (i == s.index || i == s.index + 1) {
        q = s.vertical ? new Point(c, q.y) : new Point(q.x, c);
      }
      path.add(q);
    }
    graph.setPath(s.edge, path);
    s.coordinate = c;
  }
}
