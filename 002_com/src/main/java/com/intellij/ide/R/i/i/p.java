package com.intellij.ide.R.i.i;

import javax.swing.JPanel;

/** A view of the licence dialog bound to a part of its state (T), with a title; it builds its content panel in i_5.
 *  The long and (int, int, short) parameters carry the keys of the reflective table (ReflectionCache). */
abstract class p<T> extends v {
  protected final T state;
  protected final String title;

  p(long key, T state) {
    this.state = state;
    this.title = null;
  }

  p(int keyHigh, int keyMiddle, T state, String title, short keyLow) {
    this.state = state;
    this.title = title;
  }

  abstract JPanel i_5(int keyHigh, int keyMiddle, short keyLow);
}
