// Stand-in for the IDE platform's string helpers: lower case in the root locale.
package com.intellij.openapi.util.text;

import java.util.Locale;

public final class Strings {
  private Strings() {
  }

  public static String toLowerCase(String s) {
    return s == null ? null : s.toLowerCase(Locale.ROOT);
  }
}
