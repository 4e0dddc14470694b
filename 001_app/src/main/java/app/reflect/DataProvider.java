package app.reflect;

/** Data stored per graph element (node or edge), read by key. */
public interface DataProvider {
  Object get(Object key);

  boolean getBool(Object key);

  int getInt(Object key);

  double getDouble(Object key);
}
