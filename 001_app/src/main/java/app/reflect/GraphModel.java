package app.reflect;

import java.util.Iterator;

/** A read-only view of a graph whose elements may be any objects. */
public interface GraphModel {
  DataProvider getDataProvider(Object key);

  Object[] getKeys();

  Iterator<?> getNodes();

  Iterator<?> getEdges();

  Object sourceOf(Object edge);

  Object targetOf(Object edge);
}
