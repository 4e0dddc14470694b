package com.intellij.ide.R.i.R;

import com.intellij.ide.R.i.K;

/** What owns a task of the licence dialog (V): the entry it is made for, in a client context; the handlers are attached to
 *  it through the reflective table. The (int, int, short) parameters carry a key of that table. */
class A {
  final com.intellij.ide.R.A entry;
  final K context;

  A(int keyHigh, com.intellij.ide.R.A entry, int keyMid, short keyLow, K context) {
    this.entry = entry;
    this.context = context;
  }
}
