package com.intellij.ide.R.i.R;

import com.intellij.ide.R.i.K;

import java.util.List;

/** The handler that wraps an entry's handlers (V); it is run through the reflective table. The long parameter carries a
 *  key of that table. */
class H extends Z {
  final com.intellij.ide.R.A entry;
  final K context;
  final List handlers;

  H(long key, com.intellij.ide.R.A entry, K context, List handlers) {
    this.entry = entry;
    this.context = context;
    this.handlers = handlers;
  }
}
