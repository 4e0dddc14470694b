package com.intellij.ide.R.i;

import javax.swing.JButton;

/** The licence dialog as its content panel (z) drives it: shown, allowed to close or not, its message set, its OK button.
 *  The long and (int, int, short) parameters carry keys of the reflective table (ReflectionCache). */
interface U {
  void i(long key);

  void i(boolean allowClose, long key);

  void i(String message, int keyHigh, int keyMid, short keyLow);

  JButton i();
}
