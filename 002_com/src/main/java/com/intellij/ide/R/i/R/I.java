package com.intellij.ide.R.i.R;

/** The error x's connection raises when the client context holds no session or licence server to connect to. The int
 *  and short parameters carry a key of the reflective table (ReflectionCache). */
class I extends com.intellij.ide.R.C {
  I(int keyHigh, String message, int keyMid, short keyLow) {
    super(message);
  }
}
