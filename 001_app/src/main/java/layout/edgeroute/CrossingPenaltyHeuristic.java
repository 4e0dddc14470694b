/*
 * Charges a per-edge node crossing cost while a route search expands path steps. initializeEdge
 * reads the penalty from the edge settings, turns the model on only when the penalty is positive,
 * and caches the target bounds. calculateCosts and penalizeCrossing compare two node lists through
 * isCrossing. penaltyFor gives a heuristic estimate from the crossing tracker, and cleanup clears
 * graphData and the cached bounds.
 */
package layout.edgeroute;

import app.geometry.Rectangle;
import app.layout.PortSpec;
import app.layout.data.GraphData;
import app.reflect.Node;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Heuristic that tries to minimize crossing of node objects.
 * 
 */
class CrossingPenaltyHeuristic extends CostModel {
  private static final double EPSILON = 1.0E-06D;
  private double penalty;
  private boolean enabled;
  private Rectangle nodeBounds;
  private GraphData graphData;

  protected void cleanup() {
    super.cleanup();

    nodeBounds = null;
    graphData = null;
  }

  protected void initialize(LayoutOptions options) {
    super.initialize(options);

    graphData = options.getGraphData();
  }

  protected void initializeEdge(RouteContext context) {
    super.initializeEdge(context);

    penalty = context.getSettings().getCosts().getNodeCrossingCost();
    enabled = penalty > 0;

    if (enabled) {
      nodeBounds = context.getTarget().getBounds();
    }
  }

  protected double calculateCosts(PathStep step) {
    if (!enabled)
      return 0.0D;

    double costs = 0.0D;

    // A step without a predecessor costs nothing. Otherwise the previous step's nodes act as the
    // route path and this step's nodes act as the candidate crossings.
    if (step.getPrevious() != null) {
      NodeSet nodes = step.getNodes();
      List routePath = getNodeList(step.getPrevious().getNodes());
      List crossings = getNodeList(nodes);

      if (isCrossing(step.getPrevious(), routePath, crossings)) {
        costs += penalty;
      }
    }

    return costs;
  }

  /**
   * When firstStep's nodes cross crossedNodes, every entry of objectFactors is set to the penalty.
   * The other arrays are left untouched, and a zero cost is still traced.
   */
  void penalizeCrossing(PathStep firstStep, NodeSet crossedNodes, EntryCandidate[] candidates,
          EntryInfo[] entryInfos, double[] objectFactors, double[] spacingFactors) {
    if (!enabled) {
      traceCost("punish node crossing", 0.0D, false);

      return;
    }

    double costs = 0.0D;

    if (crossesNode(firstStep, crossedNodes))
      costs = penalty;

    if (costs > 0)
      Arrays.fill(objectFactors, costs);

    traceCost("punish node crossing", costs, false);
  }

  protected double penaltyFor(PathStep step) {
    RouteContext context = getContext();
    NodeCrossingTracker mapBuilder = context.getCrossingTracker();
    double costs = 0.0D;

    if (!context.coversTarget(step.getNodes()) && mapBuilder.hasCrossings(step.getNodes())) {
      Metric routeMetric = context.getSettings().getCosts();

      // Charges only when node crossings cost at least as much as edge crossings and bends.
      // Example: penalty 5, edge crossing 3, bend 2 and two crossings give 10; penalty 2 with bend
      // cost 3 gives 0.
      if (penalty >= routeMetric.getEdgeCrossingCost() && penalty >= routeMetric.getBendCost()) {
        int count = mapBuilder.countCrossings(step.getNodes());
        costs = penalty * count;
      }
    }

    if (costs > 0)
      traceHeuristic("HEUR node crossing penalty", costs, true);

    return costs;
  }

  private boolean crossesNode(PathStep step, NodeSet crossings) {
    List pathNodes = getNodeList(step.getNodes());
    List crossedNodes = getNodeList(crossings);

    return isCrossing(step, pathNodes, crossedNodes);
  }

  /**
   * Reports a crossing in two cases. The first is a partial-list node that the path lacks, unless
   * at a start step it is the target node or holds a port location. The second is, at a start
   * step, a path node missing from the partial list that touches the target bounds or holds a port
   * location, provided checkAncestorPath agrees.
   */
  private boolean isCrossing(PathStep firstStep, List pathNodes, List partialPathNodes) {
    NodeCrossingTracker mapBuilder = getContext().getCrossingTracker();

    if (mapBuilder.isExempt(partialPathNodes)) {
      return false;
    }

    Node crossedNode = findCrossedNode(pathNodes, partialPathNodes);

    // a segment in route path crosses an object
    if (crossedNode != null
            && (!firstStep.isStartStep()
                    || (!crossedNode.equals(getContext().getEdge().getTargetEnd().getNode())
                            && !penaltyForNode(crossedNode)))) {
      return true;
    }

    Node uncrossedNode = findUncrossedNode(pathNodes, partialPathNodes);

    // a route path node that the partial path does not contain
    if (uncrossedNode != null
            && (firstStep.isStartStep() && (overlapsRegion(uncrossedNode) || penaltyForNode(uncrossedNode)))) {
      if (checkAncestorPath(firstStep)) {
        return true;
      }
    }

    return false;
  }

  /**
   * Walks back through the predecessors. One flag clears once a step does not cover the source,
   * and the other once a step does not cover the target. Returns true only if both flags were
   * cleared, possibly by different steps.
   */
  private boolean checkAncestorPath(PathStep step) {
    boolean debug = CostModel.DEBUG_FLAG_UNUSED;
    boolean allSegmentsCrossed = true;
    boolean allEdgesCrossed = true;
    PathStep s = step;

    // walk back over the previous steps while one of both flags still holds
    while (allSegmentsCrossed || allEdgesCrossed) {
      if (s == null)
        break;

      allSegmentsCrossed &= getContext().coversSource(s.getNodes());
      allEdgesCrossed &= getContext().coversTarget(s.getNodes());
      s = s.getPrevious();

      if (debug)
        break;
    }

    return (!allSegmentsCrossed) && (!allEdgesCrossed);
  }

  private boolean overlapsRegion(Node node) {
    return boundsIntersect(nodeBounds, node);
  }

  /**
   * True when the node bounds contain the location of any spec from getSpecs(false); an empty spec
   * list gives false.
   */
  private boolean penaltyForNode(Node node) {
    boolean debug = CostModel.DEBUG_FLAG_UNUSED;
    PortSpecs portSpecs = getContext().getEdge().getPortSpecs();
    List specs = portSpecs.getSpecs(false);

    if (!specs.isEmpty()) {
      Rectangle bounds = getConfiguration().getGraph().getNodeBounds(node);

      // does the node contain one of the port locations?
      for (Iterator i = specs.iterator(); i.hasNext();) {
        boolean inside = bounds.contains(portSpecs.getLocation((PortSpec) i.next(), false));

        while (inside) {
          if (!debug)
            return true;
        }
      }
    }

    return false;
  }

  private boolean boundsIntersect(Rectangle bounds, Node node) {
    Rectangle nodeBounds = getConfiguration().getGraph().getNodeBounds(node);
    // Grows the node bounds by EPSILON on every side so that touching edges count as intersecting;
    // for example, x 0 with width 10 becomes -0.000001 to 10.000001.
    Rectangle effectiveBounds = new Rectangle(nodeBounds.getX() - EPSILON,
            nodeBounds.getY() - EPSILON, nodeBounds.getWidth() + ((double) 2 * EPSILON),
            nodeBounds.getHeight() + ((double) 2 * EPSILON));

    return effectiveBounds.intersects(bounds);
  }

  /**
   * With the debug flag off, returns the first non-excluded partial-list node that is absent from
   * pathNodes, or that is not the edge's source node while the source lies on pathNodes; returns
   * null if there is none.
   */
  private Node findCrossedNode(List pathNodes, List partialPathNodes) {
    boolean debug = CostModel.DEBUG_FLAG_UNUSED;

    for (Iterator i = partialPathNodes.iterator(); i.hasNext();) {
      Node k = ((Node) i.next());

      while (!graphData.isExcluded(k)) {
        // found a node that is not on the current route path
        if (!pathNodes.contains(k))
          return k;

        // a node on the route path only counts if it is not the source node
        // and the source node is on the route path as well
        Object sourceNode = getContext().getEdge().getSourceEnd().getNode();

        if (k == sourceNode || !pathNodes.contains(sourceNode))
          break;

        if (!debug)
          return k;
      }
    }

    return null;
  }

  /**
   * With the debug flag off, returns the first non-excluded path node missing from
   * partialPathNodes, else null.
   */
  private Node findUncrossedNode(List pathNodes, List partialPathNodes) {
    boolean debug = CostModel.DEBUG_FLAG_UNUSED;

    for (Iterator i = pathNodes.iterator(); i.hasNext();) {
      Node k = ((Node) i.next());

      while (!graphData.isExcluded(k) && !partialPathNodes.contains(k)) {
        if (!debug)
          return k;
      }
    }

    return null;
  }

  private List getNodeList(NodeSet nodes) {
    return (List) nodes.get(DataKeys.NODES);
  }
}
