/*
 * Provides a per-node distance: the double of the node's node value when it has one, otherwise the
 * owner's default distance.
 */
package layout.incremental;

import app.reflect.Node;
import app.util.DataProviderAdapter;

class NodeDistanceMap extends DataProviderAdapter {
  private final IncrementalLayouter owner;
  private final LayoutData layoutData;
  /**
   * Creates a new instance of NodeDistanceMap.
   */
  NodeDistanceMap(final IncrementalLayouter owner, final LayoutData layoutData) {
    this.owner = owner;
    this.layoutData = layoutData;
  }

  /**
   * Keys must be Node instances, since the key is cast before the lookup.
   */
  public double getDouble(final Object key) {
    final NodeValue nv = layoutData.getNodeData( (Node)key ).getNodeValue();
    return nv == null ? IncrementalLayouter.defaultDistance(owner) : nv.getDoubleValue();
  }
}
