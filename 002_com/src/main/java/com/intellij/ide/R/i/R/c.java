package com.intellij.ide.R.i.R;

import com.intellij.ide.R.i.K;
import com.intellij.ide.R.i.it;
import com.intellij.ide.R.w.E;

import java.util.concurrent.Executor;

/** The first of the handlers V collects for an entry (when the entry is active and enabled), run on the executor in the
 *  scope for the page kind; it is run through the reflective table. The long parameter carries a key of that table. */
class c {
  final com.intellij.ide.R.A entry;
  final K context;
  final E scope;
  final Executor executor;
  final it page;

  c(com.intellij.ide.R.A entry, K context, E scope, Executor executor, long key, it page) {
    this.entry = entry;
    this.context = context;
    this.scope = scope;
    this.executor = executor;
    this.page = page;
  }
}
