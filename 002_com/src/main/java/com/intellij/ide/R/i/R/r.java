package com.intellij.ide.R.i.R;

/** The licence dialog's state (Y): a property store with its actions. The long and (int, int, short) parameters carry
 *  the keys of the reflective table (ReflectionCache). */
public interface r extends R {
  void D(long key);

  void s(long key);

  void Q(long key);

  void j(int keyHigh, int keyMid, short keyLow);

  void l(long key);
}
