package app.layout.force.engine;

/** A force on one node caused by other nodes; the result is written into tmpForce. */
public interface NeighborForce {
  Vector3D computeForce(ForceNode node, LayoutContext context, MutableVector3D tmpForce);
}
