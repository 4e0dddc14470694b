package com.intellij.ide.support.json;

/** A licence source that knows its build; controlFlags() gives the flow flags of the classes it serves (none set: null). */
public interface BuildInfoSource {
  static String[] controlFlags() {
    return Flags.flags;
  }

  final class Flags {
    private static String[] flags;

    private Flags() {
    }
  }
}
