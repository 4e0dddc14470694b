package layout.edgeroute;

import app.layout.grouping.GroupHierarchy;

/** What a routing run shares with all cost models. */
class RouterContext {
  private final GroupHierarchy hierarchy;

  RouterContext(GroupHierarchy hierarchy) {
    this.hierarchy = hierarchy;
  }

  GroupHierarchy getHierarchy() { return hierarchy; }
}
