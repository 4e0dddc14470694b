package layout.edgeroute;

/** An interval on one axis. */
class Range {
  private final double min;
  private final double max;

  Range(double a, double b) {
    this.min = Math.min(a, b);
    this.max = Math.max(a, b);
  }

  double getCenter() { return (min + max) / 2; }
}
