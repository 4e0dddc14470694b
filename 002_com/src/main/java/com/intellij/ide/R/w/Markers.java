package com.intellij.ide.R.w;

import com.intellij.ide.consent.Marker;

/** Holds the flow markers that the consent code branches on (unset until set). */
final class Markers {
  private static Marker[] markers;

  static Marker[] current() {
    return markers;
  }
}
