/*
 * Exposes a captured grouping as a data provider that resolves node keys to their group.
 */
package layout.incremental;

import app.util.DataProviderAdapter;

/**
 * Maps a node to its group in the grouping.
 */
class GroupingLookupMap
  extends DataProviderAdapter
{

  private final app.layout.grouping.Grouping val$grouping;
  private final GroupingBuilder this$0;

  GroupingLookupMap(final GroupingBuilder this$0, final app.layout.grouping.Grouping val$grouping)
  {

    this.this$0 = this$0;
    this.val$grouping = val$grouping;
  }

  public Object get(final Object key)
  {
    // A null key yields null without asking the grouping; any other key must be a Node or the cast
    // fails.
    return key == null ? null : val$grouping.getGroup( (app.reflect.Node)key );
  }
}
