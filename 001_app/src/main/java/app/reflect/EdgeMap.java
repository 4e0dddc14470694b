package app.reflect;

public interface EdgeMap extends DataProvider {
  void setInt(Object key, int value);
}
