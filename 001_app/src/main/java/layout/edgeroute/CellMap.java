package layout.edgeroute;

import app.reflect.DataProvider;
import app.reflect.Node;
import java.util.List;

/** The cell view of the {@link NodeCrossingTracker}. */
class CellMap extends NodeCrossingTracker {
  private final java.util.Map<Node, app.geom.Rect> regions;

  CellMap(Node source, Node target, DataProvider fixedNodes, java.util.Map<Node, app.geom.Rect> regions) {
    super(source, target, fixedNodes);
    this.regions = regions;
  }

  boolean isCovered(Cell c) { return hasCrossings(c); }

  /** The whole cell lies in the region of a node that is not an end of the edge. */
  boolean isFullyCovered(Cell c) {
    for (Object o : (List<?>) c.getProperty(CellKeys.NODES)) {
      if (o == source || o == target) {
        continue;
      }
      app.geom.Rect r = regions.get(o);
      if (r != null && r.contains(c.getX(), c.getY())
          && r.contains(c.getX() + c.getWidth(), c.getY() + c.getHeight())) {
        return true;
      }
    }
    return false;
  }

  /** The cell lies in the region of an end of the edge. */
  boolean isTerminal(Cell c) {
    List<?> nodes = (List<?>) c.getProperty(CellKeys.NODES);
    return nodes.contains(source) || nodes.contains(target);
  }

  int getSegmentCount(Cell c) { return countCrossings(c); }

  boolean containsAny(List<?> items) { return isExempt(items); }

  boolean isFixedNode(Node n) { return isMarked(n); }

  boolean isLockedNode(Node n) { return isMarked(n); }
}
