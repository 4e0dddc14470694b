package layout.edgeroute;

/** The part of a path a step covers: its position along the step's direction and its extent across it. */
class PathSegment {
  private final double coordinate;
  private final Interval extent;

  PathSegment(double coordinate, Interval extent) {
    this.coordinate = coordinate;
    this.extent = extent;
  }

  double getCoordinate() { return coordinate; }

  Interval getExtent() { return extent; }
}
