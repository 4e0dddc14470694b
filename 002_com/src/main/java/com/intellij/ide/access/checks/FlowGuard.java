package com.intellij.ide.access.checks;

/** ReflectiveInvoker's flow flags: set (not null) on the normal path. */
final class FlowGuard {
  private static final String[] flags = new String[0];

  private FlowGuard() {
  }

  static String[] flags() {
    return flags;
  }
}
