/*
 * Layout step that disposes the node map registered on the graph under
 * NodeMarkerStage.MARKER_DP_KEY, and does nothing when no such data provider is registered.
 */
package app.layout.force.engine;

import app.reflect.DataProvider;
import app.reflect.SelectedNodes;
import app.layout.LayoutGraph;

/**
 * Disposes the node marker map of the graph.
 */
class ClearMarkerStep implements LayoutStep {

  private final NodeMarkerStage owner;

  ClearMarkerStep(NodeMarkerStage owner) {
    this.owner = owner;
  }

  public void execute(LayoutContext context, ForceLayoutGraph layoutGraph) {
    final LayoutGraph graph = layoutGraph.getGraph();

    DataProvider marker;
    if ((marker = graph.getDataProvider(NodeMarkerStage.MARKER_DP_KEY)) == null) {
      return;
    }

    // The cast requires the registered provider to be a SelectedNodes map; any other type would
    // throw a ClassCastException here.
    graph.disposeNodeMap((SelectedNodes) marker);
  }
}
