package layout.incremental;

import app.layout.grouping.Grouping;
import app.reflect.DataProvider;

/** Builds the node-to-group map of a grouping. */
class GroupingBuilder {
  DataProvider groupMap(Grouping grouping) {
    return new GroupingLookupMap(this, grouping);
  }
}
