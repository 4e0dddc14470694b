package layout.incremental;

import app.reflect.DataProvider;
import app.util.DataProviderAdapter;

/**
 * Returns the group id of the builder's provider and falls back to the
 * target edge group id provider where that one has none.
 */
class EdgeGroupIdMap extends DataProviderAdapter {
  private final DataProvider val$targetEdgeGroupIdDP;
  private final EdgeGroupBuilder this$0;
  EdgeGroupIdMap(final EdgeGroupBuilder this$0, final DataProvider val$targetEdgeGroupIdDP) {
    this.this$0=this$0;
    this.val$targetEdgeGroupIdDP=val$targetEdgeGroupIdDP;
  }

  public Object get(final Object key) {
    // The builder's own group id wins; the target edge group id provider is asked only when that
    // id is null.
    final Object result = EdgeGroupBuilder.getSourceGroupIds(this$0).get(key);
    return result == null ? val$targetEdgeGroupIdDP.get(key) : result;
  }
}
