package com.intellij.ide.remote.session.handler;

/** TrialSurveyController's flow flags: first set, second not. */
final class FeatureFlags {
  private static boolean first = true;

  private FeatureFlags() {
  }

  static boolean first() {
    return first;
  }

  static boolean second() {
    return !first;
  }
}
