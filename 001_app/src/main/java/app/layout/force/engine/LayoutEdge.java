package app.layout.force.engine;

/** The preferred length of an edge in the force layout. */
class LayoutEdge {
  private double length;

  public double getLength() { return length; }

  public void setLength(double length) { this.length = length; }
}
