package layout.incremental;

import app.layout.LayoutGraph;
import app.reflect.DataProvider;
import app.reflect.Edge;

/** The edges whose dummies belong to a leaf node's lane (data provider {@link #KEY}). */
class DummyAssignment {
  static final Object KEY = "layout.incremental.DummyAssignment";

  private final DataProvider assigned;

  private DummyAssignment(DataProvider assigned) {
    this.assigned = assigned;
  }

  static DummyAssignment get(LayoutGraph graph) {
    DataProvider dp = graph.getDataProvider(KEY);
    return dp == null ? null : new DummyAssignment(dp);
  }

  boolean isAssigned(Edge e) { return assigned.getBool(e); }
}
