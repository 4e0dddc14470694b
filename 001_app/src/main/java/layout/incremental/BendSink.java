package layout.incremental;

import app.geom.Point;
import app.reflect.Edge;
import app.reflect.SelectedNodes;

/** Receives the bends of bundled edges. */
public interface BendSink {
  boolean supportsBundling();

  boolean accepts(Edge e);

  /** Per target node: the height of the bundle's bus (0 = none). */
  SelectedNodes getBundleMap();

  void addBend(Edge e, Point p);
}
