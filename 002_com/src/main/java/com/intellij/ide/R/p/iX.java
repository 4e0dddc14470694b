package com.intellij.ide.R.p;

import java.util.List;

/** The request an account session (RM) is connected with: the dialog's model, the kind of connection and a list. The
 *  long parameter carries a key of the reflective table (ReflectionCache). */
public class iX {
  final com.intellij.ide.R.i.M model;
  final L kind;
  final List list;

  public iX(com.intellij.ide.R.i.M model, long key, L kind, List list) {
    this.model = model;
    this.kind = kind;
    this.list = list;
  }
}
