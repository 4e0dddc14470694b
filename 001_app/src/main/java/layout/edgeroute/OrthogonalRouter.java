package layout.edgeroute;

import app.geom.Point;
import app.geom.Polyline;
import app.geom.Rect;
import app.layout.LayoutEdge;
import app.layout.LayoutGraph;
import app.layout.Layouter;
import app.layout.NodeLabel;
import app.layout.grouping.GroupHierarchy;
import app.layout.grouping.Grouping;
import app.reflect.Chain;
import app.reflect.DataProvider;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Node;
import app.reflect.NodeCursor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.TreeSet;

/**
 * Routes edges orthogonally around nodes. The plane is cut into cells along the node borders and
 * the node margins; each edge is found by a cheapest-path search over the cells whose costs are
 * the path length, the bends, crossings with edges routed before, and the penalties of the cost
 * models: node crossings ({@link CrossingPenaltyHeuristic}), label crossings
 * ({@link LabelCrossingPenalty}), the minimum distance to other nodes
 * ({@link MinNodeEdgeDistancePenalty}) and the side range rule ({@link SideRangeFilter}).
 * Node labels are read from the data provider {@link #NODE_LABELS_KEY} (node to NodeLabel[]).
 */
public class OrthogonalRouter extends Layouter {
  public static final Object NODE_LABELS_KEY = "layout.edgeroute.NODE_LABELS";
  /** Node data provider: getBool marks nodes whose nearness never costs anything. */
  public static final Object FIXED_NODES_KEY = "layout.edgeroute.FIXED_NODES";
  /**
   * Edge data provider: a {@link RouteInfo} for an edge whose path is kept except for the listed
   * segments, which are routed anew.
   */
  public static final Object ROUTE_INFO_KEY = "layout.edgeroute.ROUTE_INFO";
  /** Edge data provider: a group id; edges of one group may share cells without crossing costs. */
  public static final Object EDGE_GROUP_KEY = "layout.edgeroute.EDGE_GROUP";

  private final LayoutOptions options = new LayoutOptions();
  private final List<CostModel> models = new ArrayList<>();
  private long maximumDuration = 10_000;

  public OrthogonalRouter() {
    models.add(new EdgeRouter());
    models.add(new CrossingPenaltyHeuristic());
    models.add(new LabelCrossingPenalty());
    models.add(new MinNodeEdgeDistancePenalty());
    models.add(new SideRangeFilter());
  }

  public LayoutOptions getOptions() { return options; }

  public CostSettings getCosts() { return options.getCosts(); }

  /** Time (ms) after which the path search of an edge gives up; the edge then keeps its path. */
  public void setMaximumDuration(long ms) { maximumDuration = ms; }

  public boolean canLayout(LayoutGraph graph) { return true; }

  public void doLayout(LayoutGraph graph) {
    RouteSettings routeSettings = new RouteSettings(graph);
    EdgeState state = new EdgeState(graph, routeSettings);
    app.reflect.NodeMapBuilder movedLabels = graph.createNodeMapBuilder();
    DataProvider labelMap = graph.getDataProvider(app.layout.LayoutKeys.LABEL_MAP);
    ArrayList groups = EdgeRouter.collectEdgeGroups(graph, routeSettings, state, movedLabels);
    java.util.Set<Edge> owners = new java.util.HashSet<>();
    for (Object o : groups) {
      owners.add(((DummyEdgeLookup) o).owner);
      graph.hideEdge(((DummyEdgeLookup) o).owner);
    }
    app.reflect.BendMap bendMap = new app.reflect.ElementMap();
    DataProvider oldBendMap = graph.getDataProvider(RouteSettings.BEND_MAP_KEY);
    graph.addDataProvider(RouteSettings.BEND_MAP_KEY, bendMap);
    try {
      route(graph, state, bendMap);
    } finally {
      for (Edge owner : owners) {
        graph.reinsertEdge(owner);
      }
      EdgeRouter.restoreWidths(state, groups);
      EdgeRouter.finalizeEdges(graph, state, groups);
      if (oldBendMap == null) {
        graph.removeDataProvider(RouteSettings.BEND_MAP_KEY);
      } else {
        graph.addDataProvider(RouteSettings.BEND_MAP_KEY, oldBendMap);
      }
      if (labelMap == null) {
        graph.removeDataProvider(app.layout.LayoutKeys.LABEL_MAP);
      } else {
        graph.addDataProvider(app.layout.LayoutKeys.LABEL_MAP, labelMap);
      }
    }
  }

  private void route(LayoutGraph graph, EdgeState state, app.reflect.BendMap bendMap) {
    Grid grid = new Grid(graph, options.getNodeMargin(), state.splitNodes);
    RouterHost host = new RouterHost(graph, options, new GroupingManager(new Grouping(graph)));
    host.setEdgeState(state);
    RouterContext rc = new RouterContext(new GroupHierarchy(graph));
    Routing routing = new Routing();
    Map<Edge, LayoutEdge> layoutEdges = new HashMap<>();
    for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
      LayoutEdge le = new LayoutEdge(ec.edge(), ec.edge().source() == ec.edge().target() ? LayoutEdge.NONE : 0);
      layoutEdges.put(ec.edge(), le);
      routing.addEdge(le);
    }
    for (CostModel m : models) {
      m.attach(host, null, null);
      m.setup(rc);
      m.initialize(options);
    }
    int[][] used = new int[grid.cols][grid.rows];
    try {
      for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
        Edge e = ec.edge();
        if (e.source() == e.target() || (state.isDummy(e) && !state.isFixed(e))) {
          continue;
        }
        routing.setCurrentSource(e.source());
        Endpoint s = new Endpoint(e.source(), graph.getNodeBounds(e.source()));
        Endpoint t = new Endpoint(e.target(), graph.getNodeBounds(e.target()));
        boolean nested = Rect.contains(s.getBounds(), t.getBounds()) || Rect.contains(t.getBounds(), s.getBounds());
        PortSpecs specs = new PortSpecs(graph.getCenter(e.source()), graph.getCenter(e.target()));
        EdgeContext edgeContext = new EdgeContext(s, t, nested, specs, routing, false);
        DataProvider fixed = graph.getDataProvider(FIXED_NODES_KEY);
        RouteContext ctx = new RouteContext(host, e, edgeContext,
            new NodeCrossingTracker(e.source(), e.target(), fixed));
        GraphConfig gc = new GraphConfig(ctx, new CellMap(e.source(), e.target(), fixed, grid.regions));
        for (CostModel m : models) {
          m.attach(host, ctx, gc);
          m.routeEdges(ctx);
          m.initializeEdge(ctx);
          m.initialize(gc);
        }
        List<Cell> cells = search(grid, graph, e, ctx, used, state);
        Polyline path = null;
        if (cells != null) {
          path = toPath(graph, e, cells);
          Chain chain = new Chain();
          for (int i = 0; i < path.pointCount(); i++) {
            chain.add(path.point(i));
          }
          graph.setPath(e, chain);
          ArrayList<BendEntry> entries = new ArrayList<>();
          for (Cell c : cells) {
            entries.add(new BendEntry(used, c.col, c.row));
          }
          bendMap.put(e, entries);
          routing.setPath(layoutEdges.get(e), path, e.source(),
              path.size() > 0 ? directionOf(path.point(0), path.point(1)) : null);
        }
        RouteResult result = new RouteResult(e, path);
        for (CostModel m : models) {
          m.finalizeRoute(result);
          m.finalizeEdge(ctx);
          m.restoreEdges(ctx);
        }
      }
    } finally {
      for (CostModel m : models) {
        m.cleanup();
        m.reset();
      }
    }
  }

  private static app.layout.Direction directionOf(Point a, Point b) {
    if (a.x == b.x) {
      return b.y < a.y ? app.layout.Direction.NORTH : app.layout.Direction.SOUTH;
    }
    return b.x < a.x ? app.layout.Direction.WEST : app.layout.Direction.EAST;
  }

  private static final class State implements Comparable<State> {
    final RouteStep step;
    final double priority;

    State(RouteStep step, double priority) {
      this.step = step;
      this.priority = priority;
    }

    public int compareTo(State o) { return Double.compare(priority, o.priority); }
  }

  /** The sides (bits 1 north, 2 south, 4 east, 8 west) the end constraints allow; 255 when none are set. */
  private static int allowedSides(EdgeState state, Edge e, boolean atSource) {
    java.util.Collection c = state.effectiveSides(e, atSource);
    if (c == null || c.isEmpty()) {
      return 255;
    }
    int mask = 0;
    for (Object o : c) {
      mask |= ((app.layout.BendFactory.EndConstraint) o).sides;
    }
    return mask == 0 ? 255 : mask;
  }

  private static int bit(app.layout.Direction d) {
    return new int[] {1, 4, 2, 8}[d.index()];
  }

  private List<Cell> search(Grid grid, LayoutGraph graph, Edge e, RouteContext ctx, int[][] used, EdgeState state) {
    int sourceSides = allowedSides(state, e, true);
    int targetSides = allowedSides(state, e, false);
    AdaptiveTimeout timeout = new AdaptiveTimeout(System.currentTimeMillis(),
        System.currentTimeMillis() + maximumDuration);
    Cell start = grid.cellAt(graph.getCenter(e.source()));
    Rect targetBox = graph.getBounds(e.target());
    Point targetCenter = graph.getCenter(e.target());
    CostSettings costs = options.getCosts();
    PriorityQueue<State> open = new PriorityQueue<>();
    Map<String, Double> best = new HashMap<>();
    for (int d = 0; d < 4; d++) {
      Direction dir = Direction.of(d);
      Cell next = grid.neighbour(start, dir);
      if (next == null || (sourceSides & bit(dir)) == 0) {
        continue;
      }
      Band band = new Band(start, next);
      RouteStep first = new RouteStep(null, start, dir, band, 0);
      boolean allowed = true;
      double extra = 0;
      for (CostModel m : models) {
        allowed &= m.isStartAllowed(first);
        double[] c = new double[1];
        m.penalizeCrossing(first, next, new Direction[] {dir}, new Band[] {band}, c, new double[] {1});
        extra += c[0];
      }
      if (allowed) {
        open.add(new State(new RouteStep(null, start, dir, band, extra), extra));
      }
    }
    int guard = grid.cols * grid.rows * 8 + 16;
    while (!open.isEmpty() && guard-- > 0 && !timeout.tick()) {
      RouteStep step = open.poll().step;
      Cell cell = step.getCell();
      if (step.getPrevious() != null && (targetSides & bit(step.getDirection().opposite())) != 0
          && isGoal(step, cell, targetBox, ctx)) {
        List<Cell> out = new ArrayList<>();
        for (RouteStep s = step; s != null; s = s.getPrevious()) {
          out.add(0, s.getCell());
        }
        return out;
      }
      String key = cell.col + ":" + cell.row + ":" + step.getDirection().index();
      Double known = best.get(key);
      if (known != null && known <= step.cost) {
        continue;
      }
      best.put(key, step.cost);
      for (int d = 0; d < 4; d++) {
        Direction dir = Direction.of(d);
        if (dir == step.getDirection().opposite()) {
          continue;
        }
        if (step.isStartStep() && dir != step.getDirection()) {
          continue;
        }
        Cell next = grid.neighbour(cell, dir);
        if (next == null) {
          continue;
        }
        double cost = step.cost
            + Math.abs(next.centerX() - cell.centerX()) + Math.abs(next.centerY() - cell.centerY())
            + (dir != step.getDirection() ? costs.getBendPenalty() : 0)
            + used[next.col][next.row] * costs.getCrossingPenalty();
        RouteStep probe = new RouteStep(step, next, dir, null, cost);
        double added = 0;
        double heuristic = Math.abs(targetCenter.x - next.centerX()) + Math.abs(targetCenter.y - next.centerY());
        for (CostModel m : models) {
          added += m.getEdgeCost(probe);
        }
        RouteStep real = new RouteStep(step, next, dir, null, cost + added);
        for (CostModel m : models) {
          heuristic += m.heuristicPenalty(real);
        }
        open.add(new State(real, real.cost + heuristic));
      }
    }
    return null;
  }

  private boolean isGoal(RouteStep step, Cell cell, Rect targetBox, RouteContext ctx) {
    if (!targetBox.contains(cell.centerX(), cell.centerY())) {
      return false;
    }
    byte phase = (byte) (step.getDirection().isHorizontal() ? 1 : 2);
    if (ctx.getSearch().offer(step, ctx, phase)) {
      for (CostModel m : models) {
        if (m.isTargetReached(step)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  /** Turns the cells of a path into points: the exit from the source, the bends, the entry into the target. */
  private static Polyline toPath(LayoutGraph graph, Edge e, List<Cell> cells) {
    Rect sb = graph.getBounds(e.source());
    Rect tb = graph.getBounds(e.target());
    int s = 0;
    while (s + 2 < cells.size() && sb.contains(cells.get(s + 1).centerX(), cells.get(s + 1).centerY())) {
      s++;
    }
    int t = cells.size() - 1;
    while (t - 1 > s && tb.contains(cells.get(t - 1).centerX(), cells.get(t - 1).centerY())) {
      t--;
    }
    List<Point> pts = new ArrayList<>();
    pts.add(border(sb, cells.get(s), cells.get(s + 1)));
    for (int i = s + 1; i < t; i++) {
      Cell a = cells.get(i - 1);
      Cell c = cells.get(i);
      Cell b = cells.get(i + 1);
      boolean h1 = a.row == c.row;
      boolean h2 = c.row == b.row;
      if (h1 != h2) {
        pts.add(new Point(c.centerX(), c.centerY()));
      }
    }
    pts.add(border(tb, cells.get(t), cells.get(t - 1)));
    return new Polyline(pts.toArray(new Point[0]));
  }

  /** Where the line between the centres of two neighbouring cells meets the box border. */
  private static Point border(Rect box, Cell inside, Cell outside) {
    if (inside.row == outside.row) {
      double x = outside.centerX() > inside.centerX() ? box.getMaxX() : box.getX();
      return new Point(x, inside.centerY());
    }
    double y = outside.centerY() > inside.centerY() ? box.getMaxY() : box.getY();
    return new Point(inside.centerX(), y);
  }

  /** The cells between the grid lines through all node borders and node margins. */
  private static final class Grid {
    final double[] xs;
    final double[] ys;
    final int cols;
    final int rows;
    final Cell[][] cells;
    final Map<Node, Rect> regions = new HashMap<>();

    Grid(LayoutGraph graph, double margin, java.util.Set<Node> points) {
      TreeSet<Double> x = new TreeSet<>();
      TreeSet<Double> y = new TreeSet<>();
      List<NodeLabel> labels = new ArrayList<>();
      DataProvider labelDp = graph.getDataProvider(NODE_LABELS_KEY);
      double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
      for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
        Rect b = graph.getBounds(nc.node());
        if (points.contains(nc.node())) {
          // a point node: a thin row and column through it, no region
          x.addAll(Arrays.asList(b.x - 0.5, b.x + 0.5));
          y.addAll(Arrays.asList(b.y - 0.5, b.y + 0.5));
          continue;
        }
        regions.put(nc.node(), new Rect(b.x - margin, b.y - margin, b.width + 2 * margin, b.height + 2 * margin));
        x.addAll(Arrays.asList(b.x - margin, b.x, b.getMaxX(), b.getMaxX() + margin));
        y.addAll(Arrays.asList(b.y - margin, b.y, b.getMaxY(), b.getMaxY() + margin));
        minX = Math.min(minX, b.x);
        minY = Math.min(minY, b.y);
        maxX = Math.max(maxX, b.getMaxX());
        maxY = Math.max(maxY, b.getMaxY());
        Object l = labelDp == null ? null : labelDp.get(nc.node());
        if (l instanceof NodeLabel[]) {
          for (NodeLabel nl : (NodeLabel[]) l) {
            labels.add(nl);
            Rect r = nl.getBox();
            x.addAll(Arrays.asList(r.x, r.getMaxX()));
            y.addAll(Arrays.asList(r.y, r.getMaxY()));
          }
        }
      }
      if (regions.isEmpty()) {
        minX = minY = maxX = maxY = 0;
      }
      x.addAll(Arrays.asList(minX - 3 * margin, maxX + 3 * margin));
      y.addAll(Arrays.asList(minY - 3 * margin, maxY + 3 * margin));
      xs = x.stream().mapToDouble(Double::doubleValue).toArray();
      ys = y.stream().mapToDouble(Double::doubleValue).toArray();
      cols = xs.length - 1;
      rows = ys.length - 1;
      cells = new Cell[cols][rows];
      for (int i = 0; i < cols; i++) {
        for (int j = 0; j < rows; j++) {
          Cell c = new Cell(i, j, xs[i], ys[j], xs[i + 1] - xs[i], ys[j + 1] - ys[j]);
          List<Node> nodes = new ArrayList<>();
          List<Node> near = new ArrayList<>();
          for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            Rect r = regions.get(nc.node());
            if (r == null) {
              continue;
            }
            if (r.contains(c.centerX(), c.centerY())) {
              nodes.add(nc.node());
            }
            if (new Rect(r.x - margin, r.y - margin, r.width + 2 * margin, r.height + 2 * margin)
                .contains(c.centerX(), c.centerY())) {
              near.add(nc.node());
            }
          }
          List<Object> inLabels = new ArrayList<>();
          List<Double> crossings = new ArrayList<>();
          for (NodeLabel nl : labels) {
            if (nl.getBox().intersects(new Rect(c.getX(), c.getY(), c.getWidth(), c.getHeight()))) {
              inLabels.add(nl);
              crossings.add(1.0);
            }
          }
          c.put(CellKeys.NODES, nodes);
          c.put(CellKeys.ADJACENT_NODES, near);
          c.put(CellKeys.LABELS, inLabels);
          c.put(CellKeys.CROSSINGS, crossings);
          cells[i][j] = c;
        }
      }
    }

    Cell cellAt(Point p) {
      int i = Math.max(0, Math.min(cols - 1, Arrays.binarySearch(xs, p.x) >= 0
          ? Arrays.binarySearch(xs, p.x) : -Arrays.binarySearch(xs, p.x) - 2));
      int j = Math.max(0, Math.min(rows - 1, Arrays.binarySearch(ys, p.y) >= 0
          ? Arrays.binarySearch(ys, p.y) : -Arrays.binarySearch(ys, p.y) - 2));
      return cells[i][j];
    }

    Cell neighbour(Cell c, app.layout.Direction d) {
      int i = c.col + d.dx();
      int j = c.row + d.dy();
      return i < 0 || j < 0 || i >= cols || j >= rows ? null : cells[i][j];
    }
  }
}
