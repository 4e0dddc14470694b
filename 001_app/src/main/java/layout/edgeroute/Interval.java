package layout.edgeroute;

/** A closed interval on one axis. */
class Interval {
  private final double min;
  private final double max;

  Interval(double min, double max) {
    this.min = Math.min(min, max);
    this.max = Math.max(min, max);
  }

  double getMin() { return min; }

  double getMax() { return max; }

  boolean intersects(Interval o) { return o.min <= max && min <= o.max; }
}
