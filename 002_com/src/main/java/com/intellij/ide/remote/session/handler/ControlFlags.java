package com.intellij.ide.remote.session.handler;

/** RemoteCallHandler's flow flags: reporting enabled, details not forced. */
final class ControlFlags {
  private static boolean enabled = true;

  private ControlFlags() {
  }

  static boolean isEnabled() {
    return enabled;
  }

  static boolean isForced() {
    return !enabled;
  }
}
