package com.intellij.ide.support.json;

/** The JSON reader's flow flags: getStrings() gives them (none set: null). */
final class StringTable implements BuildInfoSource {
  private static String[] strings;

  private StringTable() {
  }

  static String[] getStrings() {
    return strings;
  }
}
