package layout.edgeroute;

/** A step of a path search: it enters a region in a direction, after a previous step. */
class PathStep {
  final PathStep previous;
  final NodeSet nodes;
  final app.layout.Direction direction;
  final Object entry;
  boolean rejected;

  PathStep(PathStep previous, NodeSet nodes, app.layout.Direction direction, Object entry) {
    this.previous = previous;
    this.nodes = nodes;
    this.direction = direction;
    this.entry = entry;
  }

  PathStep getPrevious() { return previous; }

  NodeSet getNodes() { return nodes; }

  /** The first step, leaving the cell the path starts in. */
  boolean isStartStep() { return previous == null; }

  app.layout.Direction getDirection() { return direction; }

  /** For the start step: the band crossed when leaving the start cell; null otherwise. */
  Object getEntry() { return entry; }

  PathSegment getSegment() {
    Cell c = (Cell) nodes;
    return direction.isHorizontal()
        ? new PathSegment(c.centerX(), new Interval(c.getY(), c.getY() + c.getHeight()))
        : new PathSegment(c.centerY(), new Interval(c.getX(), c.getX() + c.getWidth()));
  }

  void setRejected(boolean rejected) { this.rejected = rejected; }
}
