// Stand-in for the IDE platform's screen-reader switch: on when the JDK's accessibility property says a reader is present.
package com.intellij.util.ui.accessibility;

public final class ScreenReader {
  private ScreenReader() {
  }

  public static boolean isActive() {
    return Boolean.getBoolean("javax.accessibility.screen_reader_present");
  }
}
