package layout.edgeroute;

import java.util.HashMap;
import java.util.Map;

/** Properties of a region of the routing grid, by key (see {@link CellKeys}). */
class NodeSet {
  private final Map<Object, Object> properties = new HashMap<>();

  Object get(Object key) { return properties.get(key); }

  void put(Object key, Object value) { properties.put(key, value); }
}
