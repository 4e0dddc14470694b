package com.intellij.ide.R.i.R;

import com.intellij.ide.R.i.K;

/** The check that V adds to an entry's handlers; it is run through the reflective table. The long parameter carries a key
 *  of that table. */
class h {
  final com.intellij.ide.R.A entry;
  final K context;

  h(com.intellij.ide.R.A entry, K context, long key) {
    this.entry = entry;
    this.context = context;
  }
}
