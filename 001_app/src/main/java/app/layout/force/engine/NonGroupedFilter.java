package app.layout.force.engine;

import app.layout.grouping.Grouping;
import app.reflect.DataProvider;
import app.reflect.Node;
import app.util.DataProviderAdapter;

/**
 * Accepts nodes which are neither group nodes nor marked by the given node subset.
 * 
 */
class NonGroupedFilter extends DataProviderAdapter {

  private final Grouping grouping;
  private final DataProvider nodeSubsetDP;

  NonGroupedFilter(final Grouping grouping,
      final DataProvider nodeSubsetDP) {
    this.grouping = grouping;
    this.nodeSubsetDP = nodeSubsetDP;
  }

  /**
   * Accepts only nodes that are not group nodes and whose subset flag is false. dataHolder must be
   * a Node.
   */
  public boolean getBool(Object dataHolder) {
    return !grouping.isGroupNode((Node) dataHolder)
        && !nodeSubsetDP.getBool(dataHolder);
  }

}
