package app.layout.force.engine;

/** A force a node puts on itself; it adds it through {@link LayoutNode#addForce}. */
interface NodeForce {
  void applyForce(LayoutNode node, LayoutContext context, MutableVector3D tmpForce);
}
