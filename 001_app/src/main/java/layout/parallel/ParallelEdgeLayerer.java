package layout.parallel;

import app.reflect.Edge;
import app.reflect.SelectedNodes;
import app.util.DataProviderAdapter;

/** Marks the edges that touch a selected node. */
class ParallelEdgeLayerer extends DataProviderAdapter {
  private final ParallelEdgesLayout layout;
  private final SelectedNodes selectedNodes;

  ParallelEdgeLayerer(ParallelEdgesLayout layout, SelectedNodes selectedNodes) {
    this.layout = layout;
    this.selectedNodes = selectedNodes;
  }

  public boolean getBool(Object edge) {
    Edge e = (Edge) edge;
    return selectedNodes.getBool(e.source()) || selectedNodes.getBool(e.target());
  }
}
