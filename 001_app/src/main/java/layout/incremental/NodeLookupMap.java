package layout.incremental;

import app.reflect.Edge;
import app.util.DataProviderAdapter;

/**
 * Answers get by asking the owning layouter; keys must be Edge instances or the cast fails.
 */
class NodeLookupMap extends DataProviderAdapter {
  private final IncrementalLayouter owner;

  NodeLookupMap( final IncrementalLayouter owner )  {
    this.owner = owner;
  }
  /** Returns the node that the layouter looks up for the given edge. */
  public Object get( final Object key ) {return owner.lookupNode( (Edge)key );}
}
