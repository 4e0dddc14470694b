package app.layout;

import app.reflect.Edge;
import app.reflect.Node;

/** Told when nodes or edges leave a layout graph. */
public interface LayoutListener {
  void nodeRemoved(Node n);

  void edgeRemoved(Edge e);
}
