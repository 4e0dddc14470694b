package layout.incremental;

import app.util.DataProviderAdapter;

/**
 * Flag provider that prefers the builder's own flags and falls back to a second provider.
 */
class ChainedFlagMap extends DataProviderAdapter {
  private final FlagBuilder this$0;
  ChainedFlagMap(final FlagBuilder this$0) {
    this.this$0=this$0;
  }

  /** Provides own flags and delegate to another map if necessary. */
  public boolean getBool(final Object key) {
    // With a fallback, a key counts as set here only when get returns non-null; without one, the
    // own flags answer every key.
    if (FlagBuilder.getFallback(this$0) != null) {
	  if (FlagBuilder.getFlags(this$0).get(key) != null) {
        return FlagBuilder.getFlags(this$0).getBool(key);
	  }
      else {
          return FlagBuilder.getFallback(this$0).getBool(key);
      }
    }
    else {
        return FlagBuilder.getFlags(this$0).getBool(key);
    }
  }
}
