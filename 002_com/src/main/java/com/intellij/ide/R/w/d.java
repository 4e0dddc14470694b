package com.intellij.ide.R.w;

import com.intellij.ide.R.p.iL;
import com.intellij.ide.R.p.iR;

/** The scope that the licence dialog's tasks (i.R.V) run in: the licence state and the scope's kind. */
public class d extends E {
  final iR state;
  final iL kind;

  public d(iR state, iL kind) {
    this.state = state;
    this.kind = kind;
  }
}
