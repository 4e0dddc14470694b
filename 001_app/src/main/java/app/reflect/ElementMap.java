package app.reflect;

import java.util.HashMap;
import java.util.Map;

/** The one map implementation behind every map factory: a hash map by element identity. */
public class ElementMap implements NodeMapBuilder, BendMap {
  private final Map<Object, Object> values = new HashMap<>();

  public Object get(Object key) { return values.get(key); }

  public boolean getBool(Object key) {
    Object v = values.get(key);
    return v instanceof Boolean && (Boolean) v;
  }

  public int getInt(Object key) {
    Object v = values.get(key);
    return v instanceof Number ? ((Number) v).intValue() : 0;
  }

  public double getDouble(Object key) {
    Object v = values.get(key);
    return v instanceof Number ? ((Number) v).doubleValue() : 0d;
  }

  public void set(Object key, Object value) {
    if (value == null) {
      values.remove(key);
    } else {
      values.put(key, value);
    }
  }

  public void setBool(Object key, boolean value) { values.put(key, value); }

  public void setInt(Object key, int value) { values.put(key, value); }

  public void setDouble(Object key, double value) { values.put(key, value); }

  public void clear() { values.clear(); }
}
