package app.util;

import app.reflect.ElementMap;
import app.reflect.Node;
import app.reflect.NodeMapBuilder;
import app.reflect.SelectedNodes;

/** Element maps not tied to one graph. */
public final class GraphFactory {
  private GraphFactory() {
  }

  public static SelectedNodes createNodeMap() { return new ElementMap(); }

  public static NodeMapBuilder createMap() { return new ElementMap(); }

  /** A map from node to int, read from the array by node index. */
  public static SelectedNodes createIntArray(int[] values) {
    return new IndexedMap(values);
  }

  /** A map from node to node, read from the array by node index. */
  public static SelectedNodes createNodeArray(Node[] values) {
    return new IndexedMap(values);
  }

  private static final class IndexedMap extends ElementMap {
    private final Object array;

    IndexedMap(Object array) {
      this.array = array;
    }

    private int index(Object key) {
      return key instanceof Node ? ((Node) key).index() : -1;
    }

    @Override
    public Object get(Object key) {
      int i = index(key);
      if (array instanceof int[]) {
        return i >= 0 && i < ((int[]) array).length ? (Object) ((int[]) array)[i] : null;
      }
      return i >= 0 && i < ((Node[]) array).length ? ((Node[]) array)[i] : null;
    }

    @Override
    public int getInt(Object key) {
      Object v = get(key);
      return v instanceof Integer ? (Integer) v : 0;
    }

    @Override
    public void set(Object key, Object value) {
      int i = index(key);
      if (array instanceof int[]) {
        ((int[]) array)[i] = (Integer) value;
      } else {
        ((Node[]) array)[i] = (Node) value;
      }
    }

    @Override
    public void setInt(Object key, int value) { set(key, value); }
  }
}
