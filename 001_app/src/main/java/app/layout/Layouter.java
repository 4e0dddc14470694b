package app.layout;

import app.geom.Rect;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Node;
import app.util.ConflictSet;
import app.util.Point;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** A layout algorithm run on a {@link LayoutGraph}. */
public abstract class Layouter {
  public abstract boolean canLayout(LayoutGraph graph);

  public abstract void doLayout(LayoutGraph graph);

  /**
   * Puts each edge end on the border of its node, towards the next point of the path (straight
   * out when that point lies beside or above the node, so orthogonal paths stay orthogonal).
   * Then ends of different edges whose first or last segments lie on top of each other at a
   * node are spread evenly over that side of the node. Ends whose {@link EdgeKind} (data
   * providers {@link PortKeys}) is fixed stay where they are.
   */
  protected void placePorts(LayoutGraph graph) {
    for (EdgeCursor ec = graph.edges(); ec.valid(); ec.next()) {
      Edge e = ec.current();
      Coordinates co = graph.getCoordinates(e);
      Point sc = graph.getCenter(e.source());
      Point tc = graph.getCenter(e.target());
      Point towardsSource = co.getBendCount() > 0 ? co.getBend(0) : tc;
      Point towardsTarget = co.getBendCount() > 0 ? co.getBend(co.getBendCount() - 1) : sc;
      if (!isFixed(graph, e, true)) {
        graph.setSourcePoint(e, port(graph.getBounds(e.source()), sc, towardsSource, co.getBendCount() > 0));
      }
      if (!isFixed(graph, e, false)) {
        graph.setTargetPoint(e, port(graph.getBounds(e.target()), tc, towardsTarget, co.getBendCount() > 0));
      }
    }
    spreadConflictingEnds(graph);
  }

  private static boolean isFixed(LayoutGraph graph, Edge e, boolean atSource) {
    app.reflect.DataProvider dp = graph.getDataProvider(atSource ? PortKeys.SOURCE_PORT_KEY : PortKeys.TARGET_PORT_KEY);
    Object kind = dp == null ? null : dp.get(e);
    return kind instanceof EdgeKind && ((EdgeKind) kind).isFixed();
  }

  private static Point port(Rect box, Point c, Point p, boolean orthogonal) {
    if (orthogonal && p.x > box.x && p.x < box.getMaxX() && (p.y <= box.y || p.y >= box.getMaxY())) {
      return new Point(p.x, p.y <= box.y ? box.y : box.getMaxY());
    }
    if (orthogonal && p.y > box.y && p.y < box.getMaxY() && (p.x <= box.x || p.x >= box.getMaxX())) {
      return new Point(p.x <= box.x ? box.x : box.getMaxX(), p.y);
    }
    return clip(box, c, p);
  }

  /** The point where the ray from the centre c towards p leaves the box (c when p is c). */
  static Point clip(Rect box, Point c, Point p) {
    double dx = p.x - c.x;
    double dy = p.y - c.y;
    if (dx == 0 && dy == 0) {
      return c;
    }
    double tx = dx == 0 ? Double.MAX_VALUE : (box.width / 2) / Math.abs(dx);
    double ty = dy == 0 ? Double.MAX_VALUE : (box.height / 2) / Math.abs(dy);
    double t = Math.min(1, Math.min(tx, ty));
    return new Point(c.x + dx * t, c.y + dy * t);
  }

  private void spreadConflictingEnds(LayoutGraph graph) {
    List<ConflictEdge> ends = new ArrayList<>();
    List<EdgeObstacle> obstacles = new ArrayList<>();
    for (EdgeCursor ec = graph.edges(); ec.valid(); ec.next()) {
      Edge e = ec.current();
      app.geom.Polyline p = graph.bends(e);
      int last = p.size() - 1;
      for (int i : last == 0 ? new int[] {0} : new int[] {0, last}) {
        Point a = new Point(p.point(i).x, p.point(i).y);
        Point b = new Point(p.point(i + 1).x, p.point(i + 1).y);
        Node first = i == 0 ? e.source() : null;
        Node second = i == last ? e.target() : null;
        ends.add(new ConflictEdge(e, new ConflictSet(a, b), first, second, i));
        obstacles.add(new EdgeObstacle(e, a, b, 1, 0));
      }
    }
    // sweep along x: only obstacles whose x ranges meet are tested
    List<LayoutCursor> cursors = new ArrayList<>();
    for (EdgeObstacle o : obstacles) {
      cursors.add(new LayoutCursor(o, null));
    }
    List<Integer> order = new ArrayList<>();
    for (int i = 0; i < cursors.size(); i++) {
      order.add(i);
    }
    order.sort(Comparator.comparingDouble(i -> cursors.get(i).getMinValue()));
    HashMap<Object, Set<Object>> byNode = new HashMap<>();
    ConflictCollector collector = new ConflictCollector(new HashMap(), new HashMap(), (HashMap) byNode);
    for (int a = 0; a < order.size(); a++) {
      int i = order.get(a);
      for (int b = a + 1; b < order.size(); b++) {
        int j = order.get(b);
        if (cursors.get(j).getMinValue() > cursors.get(i).getMaxValue()) {
          break;
        }
        CrossingInfo ci = obstacles.get(i).checkCrossing(obstacles.get(j), null);
        if (ci != null && CrossingInfo.isBlocked(ci)) {
          collector.collect(ends.get(i), ends.get(j));
        }
      }
    }
    for (Map.Entry<Object, Set<Object>> en : byNode.entrySet()) {
      spread(graph, (Node) en.getKey(), en.getValue());
    }
  }

  /** Spreads the ends at the node of the given edges over each side they leave from. */
  private static void spread(LayoutGraph graph, Node n, Set<Object> edges) {
    Rect box = graph.getBounds(n);
    Map<Integer, List<Object[]>> sides = new LinkedHashMap<>();
    for (Object o : edges) {
      Edge e = (Edge) o;
      for (boolean atSource : new boolean[] {true, false}) {
        if ((atSource ? e.source() : e.target()) != n || isFixed(graph, e, atSource)) {
          continue;
        }
        Point p = atSource ? graph.getSourcePoint(e) : graph.getTargetPoint(e);
        int side = p.y == box.y ? 0 : p.y == box.getMaxY() ? 2 : p.x == box.x ? 3 : p.x == box.getMaxX() ? 1 : -1;
        if (side >= 0) {
          sides.computeIfAbsent(side, k -> new ArrayList<>()).add(new Object[] {e, atSource});
        }
      }
    }
    for (Map.Entry<Integer, List<Object[]>> en : sides.entrySet()) {
      List<Object[]> list = en.getValue();
      if (list.size() < 2) {
        continue;
      }
      boolean horizontalSide = en.getKey() % 2 == 0;
      // keep the order the far ends have along the side
      list.sort(Comparator.comparingDouble(x -> {
        Edge e = (Edge) x[0];
        Point far = graph.getCenter((Boolean) x[1] ? e.target() : e.source());
        return horizontalSide ? far.x : far.y;
      }));
      for (int k = 0; k < list.size(); k++) {
        Edge e = (Edge) list.get(k)[0];
        boolean atSource = (Boolean) list.get(k)[1];
        Point old = atSource ? graph.getSourcePoint(e) : graph.getTargetPoint(e);
        double along = horizontalSide
            ? box.x + box.width * (k + 1) / (list.size() + 1)
            : box.y + box.height * (k + 1) / (list.size() + 1);
        Point moved = horizontalSide ? new Point(along, old.y) : new Point(old.x, along);
        moveEnd(graph, e, atSource, old, moved, horizontalSide);
      }
    }
  }

  /** Moves the end and, where the end segment was axis-parallel, the neighbouring bend with it. */
  private static void moveEnd(LayoutGraph graph, Edge e, boolean atSource, Point old, Point moved,
      boolean horizontalSide) {
    Coordinates co = graph.getCoordinates(e);
    int n = co.getBendCount();
    if (n > 0) {
      int i = atSource ? 0 : n - 1;
      Point bend = co.getBend(i);
      if (horizontalSide && bend.x == old.x) {
        co.setBend(i, moved.x, bend.y);
      } else if (!horizontalSide && bend.y == old.y) {
        co.setBend(i, bend.x, moved.y);
      }
    }
    if (atSource) {
      graph.setSourcePoint(e, moved);
    } else {
      graph.setTargetPoint(e, moved);
    }
  }
}
