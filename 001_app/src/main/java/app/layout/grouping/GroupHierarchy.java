package app.layout.grouping;

import app.layout.LayoutGraph;

/** The group structure as the router reads it. */
public class GroupHierarchy extends Grouping {
  public GroupHierarchy(LayoutGraph graph) {
    super(graph);
  }
}
