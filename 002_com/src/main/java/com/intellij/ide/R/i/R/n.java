package com.intellij.ide.R.i.R;

import com.intellij.ide.R.i.K;
import com.intellij.ide.R.i.it;
import com.intellij.ide.R.w.E;

import java.util.concurrent.Executor;

/** The second of the handlers V collects for an entry (when it is enabled), run on the executor in the scope for the page
 *  kind; it is run through the reflective table. The long parameter carries a key of that table. */
class n {
  final com.intellij.ide.R.A entry;
  final K context;
  final E scope;
  final Executor executor;
  final it page;

  n(com.intellij.ide.R.A entry, K context, E scope, Executor executor, it page, long key) {
    this.entry = entry;
    this.context = context;
    this.scope = scope;
    this.executor = executor;
    this.page = page;
  }
}
