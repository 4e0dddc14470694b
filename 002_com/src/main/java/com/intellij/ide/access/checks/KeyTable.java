package com.intellij.ide.access.checks;

/** OnboardingDialog's flow flags: set (not null) on the normal path. */
final class KeyTable {
  private static final String[] keys = new String[0];

  private KeyTable() {
  }

  static String[] keys() {
    return keys;
  }
}
