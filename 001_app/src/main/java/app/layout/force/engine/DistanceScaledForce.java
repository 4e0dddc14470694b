/*
 * Node force that pushes a node along the direction of its current force sum, with length (1 -
 * inertia) times the node's distance times the scale factor value.
 */
package app.layout.force.engine;

class DistanceScaledForce implements NodeForce {

  // scale factor of the applied force
  private double value = 100;

  DistanceScaledForce() {
    this(100);
  }

  DistanceScaledForce(double value) {
    this.value = value;
  }

  public double getValue() {
    return value;
  }

  public void setValue(double value) {
    this.value = value;
  }

  public void applyForce(LayoutNode node, LayoutContext context,
      MutableVector3D tmpForce) {

    // Nodes that have not moved, fixed nodes (inertia 1) and a zero force sum are skipped, because
    // a zero vector cannot be normalized into a direction.
    if (node.getSquaredDistance() == 0) {
      return;
    }

    if (node.getInertia() == 1.0d) {
      return;
    }

    double dist = Math.sqrt(node.getSquaredDistance());
    if (dist == 0) {
      return;
    }

    Vector3D sumOfForces = node.getForceSum();
    if (sumOfForces.isZero()) {
      return;
    }

    // normalize the force to fix length
    tmpForce.set(sumOfForces.getX(), sumOfForces.getY(), sumOfForces.getZ());
    tmpForce.normalize();

    // adjust the direction by the length
    tmpForce.scale((1.0d - node.getInertia()) * dist * value);

    // For example, inertia 0.5, squared distance 4 and value 100 give a unit vector scaled to 0.5
    // * 2 * 100 = 100.
    node.addForce(tmpForce);
  }
}
