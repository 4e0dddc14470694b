package app.layout.force.engine;

import app.layout.LayoutGraph;
import app.layout.Layouter;
import app.reflect.DataProvider;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Node;
import app.reflect.NodeCursor;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Force-directed layout: edges pull their ends to their preferred length (by default the minimum
 * step), the neighbour forces ({@link HopDistanceForce}, {@link RepulsiveForce}) push nodes
 * apart, and the step size cools from the maximum step to almost nothing. Afterwards the final steps run, e.g. {@link BoundsLayout}.
 * Nodes whose inertia (data provider {@link #INERTIA_DP_KEY}) is 1 stay where they are. When a
 * partition grid is attached ({@link app.layout.grid.Grid#attachTo}), every node stays in its
 * cell and the rows and columns get their computed origins and sizes.
 */
public class ForceLayouter extends Layouter {
  /** Key of a node data provider giving each node its inertia (getDouble, 0..1). */
  public static final Object INERTIA_DP_KEY = "app.layout.force.engine.INERTIA";
  /**
   * Key of a node data provider (getBool) naming the nodes to lay out; the others stay where they
   * are. Without it all nodes are laid out.
   */
  public static final Object SELECTED_NODES_DP_KEY = "app.layout.force.engine.SELECTED_NODES";

  private final LayoutSettings settings;
  private final List<NeighborForce> forces = new ArrayList<>();
  private final HopDistanceForce hopForce = new HopDistanceForce();
  private final List<LayoutStep> finalSteps = new ArrayList<>();
  private final List<LayoutListener> listeners = new ArrayList<>();

  public ForceLayouter(LayoutSettings settings) {
    this.settings = settings;
    forces.add(hopForce);
    forces.add(new RepulsiveForce());
  }

  /** Runs a {@link BoundsLayout} into the given rectangle after the iterations. */
  public void setBounds(Rectangle2D.Double bounds) {
    finalSteps.add(new BoundsLayout(bounds));
  }

  public void addLayoutListener(LayoutListener l) { listeners.add(l); }

  public boolean canLayout(LayoutGraph graph) { return true; }

  public void doLayout(LayoutGraph graph) {
    GraphRestorer.save(graph);
    GridLayoutHelper grid = new GridLayoutHelper();
    GridLayoutStep gridStep = new GridLayoutStep(grid);
    gridStep.prepare(graph);
    ForceLayoutGraph fg = new ForceLayoutGraph(graph);
    LayoutContext context = new LayoutContext(fg, settings);
    // every node of a component pushes every other one, less with each hop between them
    hopForce.setMaxDepth(Math.max(1, graph.nodeCount()));
    try {
      new SizeAssigner(settings).execute(context, fg);
      init(fg, context);
      gridStep.execute(context, fg);
      grid.enforce();
      int rounds = Math.max(1, settings.getIterations());
      SimpleVector3D tmp = new SimpleVector3D();
      for (int round = 0; round < rounds; round++) {
        context.setCounter(round);
        // the step cools from the maximum step down to almost nothing
        double cool = 1 - (double) round / rounds;
        double step = settings.getMaxStep() * cool * cool + 0.5;
        double energy = iterate(fg, context, tmp, step);
        grid.enforce();
        context.setEnergy(energy);
        LayoutEvent event = new LayoutEvent(this, context);
        for (LayoutListener l : listeners) {
          l.onUpdate(event);
        }
      }
      for (LayoutStep s : finalSteps) {
        s.execute(context, fg);
      }
      fg.commit();
      gridStep.finish(graph);
      placePorts(graph);
    } finally {
      context.releaseSources();
    }
  }

  /** Reads inertia and selection, and puts movable nodes that share one position on a circle around it, in node order. */
  private void init(ForceLayoutGraph fg, LayoutContext context) {
    LayoutGraph graph = fg.getGraph();
    DataProvider inertia = graph.getDataProvider(INERTIA_DP_KEY);
    DataProvider selected = graph.getDataProvider(SELECTED_NODES_DP_KEY);
    java.util.Map<app.geom.Point, List<LayoutNode>> byPlace = new java.util.LinkedHashMap<>();
    for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
      LayoutNode n = fg.getLayoutNode(nc.node());
      if (inertia != null) {
        n.setInertia(Math.max(0, Math.min(1, inertia.getDouble(nc.node()))));
      }
      if (selected != null) {
        n.setSelected(selected.getBool(nc.node()));
        if (!n.isSelected()) {
          n.setInertia(1);
        }
      }
      if (n.getInertia() < 1) {
        byPlace.computeIfAbsent(new app.geom.Point(n.getX(), n.getY()), k -> new ArrayList<>()).add(n);
      }
    }
    for (java.util.Map.Entry<app.geom.Point, List<LayoutNode>> en : byPlace.entrySet()) {
      List<LayoutNode> same = en.getValue();
      if (same.size() < 2) {
        continue;
      }
      double r = Math.max(settings.getMinStep(), settings.getMinStep() * same.size() / (2 * Math.PI));
      double turn = context.getRandom().nextDouble() * 2 * Math.PI;
      for (int i = 0; i < same.size(); i++) {
        double a = turn + 2 * Math.PI * i / same.size();
        same.get(i).setX(en.getKey().x + r * Math.cos(a));
        same.get(i).setY(en.getKey().y + r * Math.sin(a));
      }
    }
  }

  private double iterate(ForceLayoutGraph fg, LayoutContext context, SimpleVector3D tmp, double step) {
    LayoutGraph graph = fg.getGraph();
    // springs along the edges
    for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
      Edge e = ec.edge();
      LayoutNode s = fg.getLayoutNode(e.source());
      LayoutNode t = fg.getLayoutNode(e.target());
      if (s == t) {
        continue;
      }
      double d = Math.max(0.001, s.getPosition().distanceTo(t.getPosition()));
      double stretch = (d - fg.getForceEdge(e).getLength()) / d * 0.5;
      tmp.set((t.getX() - s.getX()) * stretch, (t.getY() - s.getY()) * stretch, 0);
      s.addForce(tmp);
      tmp.scale(-1);
      t.addForce(tmp);
    }
    // neighbour forces
    for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
      LayoutNode n = fg.getLayoutNode(nc.node());
      for (NeighborForce f : forces) {
        n.addForce(f.computeForce(n, context, tmp));
      }
    }
    double energy = 0;
    for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
      LayoutNode n = fg.getLayoutNode(nc.node());
      n.move(step);
      energy += n.getSquaredDistance();
    }
    return energy;
  }
}
