package com.intellij.ide.R.i.R;

import com.intellij.ide.R.i.K;
import com.intellij.ide.R.w.d;

import java.util.List;
import java.util.concurrent.Executor;

/** A task of the licence dialog (V) for an entry: its handlers, run on the executor in the scope, for its owner. The long
 *  parameter carries a key of the reflective table. */
class a {
  final com.intellij.ide.R.A entry;
  final K context;
  final d scope;
  final A owner;
  final List handlers;
  final Executor executor;

  a(com.intellij.ide.R.A entry, long key, K context, d scope, A owner, List handlers, Executor executor) {
    this.entry = entry;
    this.context = context;
    this.scope = scope;
    this.owner = owner;
    this.handlers = handlers;
    this.executor = executor;
  }
}
