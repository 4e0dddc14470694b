package app.util;

import app.reflect.DataProvider;

/** A data provider that answers nothing; subclasses override the reads they serve. */
public class DataProviderAdapter implements DataProvider {
  public Object get(Object key) { return null; }

  public boolean getBool(Object key) { return false; }

  public int getInt(Object key) { return 0; }

  public double getDouble(Object key) { return 0; }
}
