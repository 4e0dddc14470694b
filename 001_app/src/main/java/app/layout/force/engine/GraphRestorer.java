package app.layout.force.engine;

import app.layout.LayoutGraph;
import app.reflect.DataProvider;
import app.reflect.ElementMap;
import app.reflect.Node;
import app.reflect.NodeCursor;

/** Keeps the node places from before a layout and puts back those of the nodes not laid out. */
final class GraphRestorer {
  static final Object SAVED_DP_KEY = "app.layout.force.engine.SAVED_CENTERS";

  private GraphRestorer() {
  }

  static void save(LayoutGraph graph) {
    ElementMap saved = new ElementMap();
    for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
      saved.set(nc.node(), graph.getCenter(nc.node()));
    }
    graph.addDataProvider(SAVED_DP_KEY, saved);
  }

  /**
   * When only part of the graph was laid out (onlySelected), the other nodes go back to their
   * saved places. The selection is read from the given provider, else from
   * {@link ForceLayouter#SELECTED_NODES_DP_KEY}; the edge provider is not used here.
   */
  static void restore(LayoutGraph graph, boolean onlySelected, DataProvider selection, DataProvider edges) {
    DataProvider saved = graph.getDataProvider(SAVED_DP_KEY);
    graph.removeDataProvider(SAVED_DP_KEY);
    DataProvider sel = selection != null ? selection : graph.getDataProvider(ForceLayouter.SELECTED_NODES_DP_KEY);
    if (!onlySelected || saved == null || sel == null) {
      return;
    }
    for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
      Node n = nc.node();
      app.geom.Point p = (app.geom.Point) saved.get(n);
      if (!sel.getBool(n) && p != null) {
        graph.setCenter(n, p.x, p.y);
      }
    }
  }
}
