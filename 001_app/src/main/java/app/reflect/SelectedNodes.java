package app.reflect;

/** A writable map from graph elements to values (created by the graph's map factories). */
public interface SelectedNodes extends DataProviderBase {
  void set(Object key, Object value);

  default void put(Object key, Object value) { set(key, value); }

  default void put(Object key, int value) { setInt(key, value); }

  default void put(Object key, boolean value) { setBool(key, value); }

  default void put(Object key, double value) { setDouble(key, value); }

  void setBool(Object key, boolean value);

  void setInt(Object key, int value);

  void setDouble(Object key, double value);
}
