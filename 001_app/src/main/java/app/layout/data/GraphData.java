package app.layout.data;

import app.reflect.DataProvider;
import app.reflect.Node;

/** Which nodes a router leaves out of its crossing checks (data provider getBool). */
public class GraphData {
  private final DataProvider excluded;

  public GraphData(DataProvider excluded) {
    this.excluded = excluded;
  }

  public boolean isExcluded(Node n) { return excluded != null && excluded.getBool(n); }
}
