package com.intellij.ide.access.checks;

/** The flow flags of ErrorDialogs (entries) and SubscriptionTipsPanel (get): set (not null) on the normal path. */
final class StringTable {
  private static final String[] entries = new String[0];

  private StringTable() {
  }

  static String[] entries() {
    return entries;
  }

  static String[] get() {
    return entries;
  }
}
