package com.intellij.ide.R.i;

import java.util.List;

/** The chain of an entry's handlers with its default handlers, as the task builder (i.R.V) links them; it is run through
 *  the reflective table. The long parameter carries a key of that table. */
public class g {
  final List chain;
  final List defaults;

  public g(List chain, List defaults, long key) {
    this.chain = chain;
    this.defaults = defaults;
  }
}
