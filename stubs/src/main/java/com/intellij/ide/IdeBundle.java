package com.intellij.ide;

import static com.intellij.CommonBundleKt.bundleMessage;

/** Stand-in for the IDE platform's message bundle: reads messages/IdeBundle.properties, a missing key comes back as-is. */
public final class IdeBundle {
  private IdeBundle() {
  }

  public static String message(String key, Object... params) {
    return bundleMessage("messages.IdeBundle", key, params);
  }
}
