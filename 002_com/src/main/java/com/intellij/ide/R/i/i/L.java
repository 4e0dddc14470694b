package com.intellij.ide.R.i.i;

import com.intellij.ide.R.i.it;

/** A view of the licence dialog for one kind of page (it), bound to its part of the state (T); R is called as the view
 *  is left. The long parameters carry keys of the reflective table (ReflectionCache). */
abstract class L<T> extends v {
  protected final it kind;
  protected final T state;

  L(it kind, long key, T state) {
    this.kind = kind;
    this.state = state;
  }

  abstract void R(long key);
}
