/*
 * Answers a boolean per edge from its attribute in the layout data: true only when an attribute
 * exists and its integer value is nonzero.
 */
package layout.incremental;

import app.reflect.Edge;
import app.util.DataProviderAdapter;

class ComponentFlagMap extends DataProviderAdapter {
  private final IncrementalLayouter owner;
  private final LayoutData layoutData;
  ComponentFlagMap( final IncrementalLayouter owner, final LayoutData layoutData ) {
    this.owner = owner;
    this.layoutData = layoutData;
  }

  public boolean getBool( final Object key ) {
    // The key is cast to Edge, so any other key fails here.
    final EdgeAttribute ea = layoutData.getEdgeData( (Edge)key ).getAttribute();
    return ea != null && ea.getValue().intValue() != 0;
  }
}
