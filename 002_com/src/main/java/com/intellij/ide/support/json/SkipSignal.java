package com.intellij.ide.support.json;

/** Ends the reading of a document early once a visitor has what it wants. */
final class SkipSignal extends RuntimeException {
  SkipSignal() {
    super(null, null, false, false);
  }
}
