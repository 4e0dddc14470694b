package layout.edgeroute;

import app.geometry.Rectangle;

/** An end of the edge being routed: the node (or edge anchor) and its bounds. */
class Endpoint {
  private final Object element;
  private final Rectangle bounds;

  Endpoint(Object element, Rectangle bounds) {
    this.element = element;
    this.bounds = bounds;
  }

  Object getNode() { return element; }

  Object getElement() { return element; }

  Rectangle getBounds() { return bounds; }
}
