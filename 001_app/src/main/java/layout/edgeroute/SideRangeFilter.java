/*
 * Restricts the routing of an edge whose source and target bounds overlap and that is not nested.
 * initializeEdge decides this for each edge, stores the target's x and y spans as intervals, and
 * registers the filter as a search listener, which finalizeEdge and finalizeRoute remove again.
 * onStep rejects steps during the search, isStartAllowed limits start steps, and isTargetReached
 * accepts a step only inside the target ranges.
 */
package layout.edgeroute;

import app.geometry.Rectangle;
import app.layout.Direction;
import app.reflect.Node;
import java.util.List;

/**
 * Cost model that keeps path steps within the range of the target bounds when
 * the source and target bounds overlap.
 * 
 */
class SideRangeFilter extends CostModel implements StepListener {
  private static final double EPSILON = 1.0E-06D;
  private Interval xRange;
  private Interval yRange;
  /**
   * Set for each edge in initializeEdge; the intervals are refreshed only when it is true.
   */
  private boolean constrained;

  protected void cleanup() {
    super.cleanup();

    xRange = null;
    yRange = null;
  }

  protected void initializeEdge(RouteContext routeContext) {
    RoutedEdge dynamicResourceSentry = routeContext.getEdge();
    constrained = !isNestedEdge(dynamicResourceSentry)
            && endsOverlap(dynamicResourceSentry);

    if (constrained) {
      Rectangle targetBounds = routeContext.getTarget().getBounds();
      xRange = new Interval(targetBounds.getX(),
              targetBounds.getX() + targetBounds.getWidth());
      yRange = new Interval(targetBounds.getY(),
              targetBounds.getY() + targetBounds.getHeight());
    }

    routeContext.getSearch().addListener(this);
  }

  protected void finalizeEdge(RouteContext routeContext) {
    super.finalizeEdge(routeContext);

    getContext().getSearch().removeListener(this);
  }

  protected void finalizeRoute(RouteResult routeResult) {
    super.finalizeRoute(routeResult);

    getContext().getSearch().removeListener(this);
  }

  /**
   * Requires a constrained edge, a step not directly after the start step, the target among the
   * step's nodes, and a segment that is both past the near side of the target span and overlapping
   * the perpendicular span.
   */
  boolean isTargetReached(PathStep step) {
    boolean allowed = false;

    if (constrained && (step.getPrevious() == null || !step.getPrevious().isStartStep())
            && containsTarget(step.getNodes()) && isWithinRange(step) && isInsideRange(step)) {
      allowed = true;
    }

    return allowed;
  }

  private boolean isWithinRange(PathStep step) {
    Direction direction = step.getDirection();
    Interval px = direction.isHorizontal()
            ? xRange
            : yRange;

    // Steps in directions other than west and north must reach the range minimum; west and north
    // steps must stay at or below the maximum. Example: for target x 100 to 200, an eastward step
    // at 150 passes and a westward one at 250 fails.
    if (direction != Direction.WEST && direction != Direction.NORTH)
      return step.getSegment().getCoordinate() >= px.getMin();

    return step.getSegment().getCoordinate() <= px.getMax();
  }

  private boolean isInsideRange(PathStep step) {
    Interval range = step.getDirection().isHorizontal()
            ? yRange
            : xRange;

    return step.getSegment().getExtent().intersects(range);
  }

  /**
   * Rejects path steps that leave the allowed region.
   */
  public void onStep(PathStep step, RouteContext routeContext, byte phase) {
    // Every step is rejected when the edge is not constrained.
    if (!constrained) {
      step.setRejected(true);

      return;
    }

    // In phases 1 and 2, a step right after the start step, or one whose nodes lack the target, is
    // rejected.
    if (phase == 1 || phase == 2) {
      if (step.getPrevious() != null && step.getPrevious().isStartStep()) {
        step.setRejected(true);
        if (!DEBUG_FLAG_UNUSED)
          return;
      }

      if (!containsTarget(step.getNodes()))
        step.setRejected(true);
    }
  }

  protected boolean isStartAllowed(PathStep step) {
    boolean validSideStep = step.getEntry() != null;

    return (!constrained || step.isStartStep()) && validSideStep;
  }

  /**
   * Checks whether the source bounds overlap the target bounds.
   */
  private boolean endsOverlap(RoutedEdge sentry) {
    if (sentry.getSourceEnd() == sentry.getTargetEnd())
      return false;

    Rectangle bounds1 = getContext().getSource().getBounds();
    Rectangle bounds2 = getContext().getTarget().getBounds();
    // Touching counts as overlap: bounds1 at x 0 with width 10 against bounds2 at x 10 gives 10 >
    // 10 - 0.000001.
    boolean collisionsFound = bounds1.x + bounds1.width > bounds2.x - EPSILON
            && bounds1.y + bounds1.height > bounds2.y - EPSILON && bounds1.x < bounds2.x + bounds2.width + EPSILON
            && bounds1.y < bounds2.y + bounds2.height + EPSILON;

    return collisionsFound;
  }

  private boolean isNestedEdge(RoutedEdge sentry) {
    if (sentry.getSourceEnd() == sentry.getTargetEnd())
      return false;

    return sentry.isNested();
  }

  private boolean containsTarget(NodeSet nodesOnPath) {
    RoutedEdge sentry = getContext().getEdge();

    // With a target node, membership in the step's node list decides; otherwise the context's
    // coversTarget decides.
    if (sentry.hasTargetNode()) {
      Node node = ((Node) sentry.getTargetEnd().getNode());

      List nodeList = getNodeList(nodesOnPath);

      return nodeList.contains(node);
    }

    return getContext().coversTarget(nodesOnPath);
  }

  private static List getNodeList(NodeSet nodesOnPath) {
    List nodeList = (List) nodesOnPath.get(DataKeys.NODES);

    return nodeList;
  }
}
