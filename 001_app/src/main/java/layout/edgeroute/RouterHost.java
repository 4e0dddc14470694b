package layout.edgeroute;

import app.layout.LayoutGraph;

/** The graph and settings of a routing run. */
class RouterHost {
  private final LayoutGraph graph;
  private final LayoutOptions settings;
  private final GroupingManager groupingManager;

  RouterHost(LayoutGraph graph, LayoutOptions settings, GroupingManager groupingManager) {
    this.graph = graph;
    this.settings = settings;
    this.groupingManager = groupingManager;
  }

  private EdgeState edgeState;

  LayoutGraph graph() { return graph; }

  EdgeState edgeState() { return edgeState; }

  void setEdgeState(EdgeState s) { edgeState = s; }

  LayoutGraph getGraph() { return graph; }

  LayoutOptions getSettings() { return settings; }

  GroupingManager getGroupingManager() { return groupingManager; }
}
