package com.intellij.ide.R.i.R;

import com.intellij.ide.R.i.K;
import com.intellij.ide.R.w.d;

/** Builds the result (r) of the licence dialog's tasks (V) in a scope, for a client context; its steps are reached through
 *  the reflective table. The long parameter carries a key of that table. */
class v {
  final d scope;
  final K context;

  v(d scope, long key, K context) {
    this.scope = scope;
    this.context = context;
  }
}
