package com.intellij.ide.R;

import com.intellij.ide.IdeBundle;

/** The licensing code's messages: a key's message from the host's bundle, its parameters filled in; the long carries
 *  the key of the reflective table (ReflectionCache). */
public final class b {
  private b() {
  }

  public static String i(String key, long k, Object... params) {
    return IdeBundle.message(key, params);
  }
}
