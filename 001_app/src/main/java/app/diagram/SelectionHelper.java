package app.diagram;

import app.reflect.EdgeCursor;
import app.reflect.NodeCursor;
import app.reflect.SelectedNodes;

/** Copies a diagram's current selection into element maps (true for each selected element). */
public final class SelectionHelper {
  private SelectionHelper() {
  }

  public static SelectedNodes getSelectedNodes(GraphNodeRealizer g) {
    SelectedNodes map = g.createSelectedNodes();
    for (NodeCursor nc = g.nodes(); nc.ok(); nc.next()) {
      map.setBool(nc.node(), g.isSelected(nc.node()));
    }
    return map;
  }

  public static SelectedNodes getSelectedEdges(GraphNodeRealizer g) {
    SelectedNodes map = g.createSelectedNodes();
    for (EdgeCursor ec = g.edges(); ec.ok(); ec.next()) {
      map.setBool(ec.edge(), g.isSelected(ec.edge()));
    }
    return map;
  }
}
