package layout.incremental;

import app.reflect.DataProvider;

/** Builds an edge flag map that answers from its own flags and falls back to another map. */
class FlagBuilder {
  private final DataProvider flags;
  private final DataProvider fallback;

  FlagBuilder(DataProvider flags, DataProvider fallback) {
    this.flags = flags;
    this.fallback = fallback;
  }

  static DataProvider getFlags(FlagBuilder b) { return b.flags; }

  static DataProvider getFallback(FlagBuilder b) { return b.fallback; }

  DataProvider build() { return new ChainedFlagMap(this); }
}
