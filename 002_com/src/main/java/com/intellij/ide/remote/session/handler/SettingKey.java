package com.intellij.ide.remote.session.handler;

/** A setting of the subscription tips; isStandardFlow and isAlternateFlow give the service's flow flags. */
public class SettingKey {
  private static boolean standard = true;

  static boolean isStandardFlow() {
    return standard;
  }

  static boolean isAlternateFlow() {
    return !standard;
  }
}
