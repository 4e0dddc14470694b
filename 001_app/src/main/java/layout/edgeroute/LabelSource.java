package layout.edgeroute;

import app.reflect.DataProvider;
import app.reflect.NodeMapBuilder;
import app.util.DataProviderAdapter;

/** The labels of an edge: those moved onto it by the router, else the original ones. */
class LabelSource extends DataProviderAdapter {
  private final NodeMapBuilder moved;
  private final DataProvider original;

  LabelSource(NodeMapBuilder moved, DataProvider original) {
    this.moved = moved;
    this.original = original;
  }

  public Object get(Object edge) {
    Object v = moved.get(edge);
    return v != null || original == null ? v : original.get(edge);
  }
}
