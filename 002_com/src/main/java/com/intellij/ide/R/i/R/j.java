package com.intellij.ide.R.i.R;

/** The state of the licence dialog's licence-server page: a property store (R) that can be asked to retry. */
public interface j extends R {
  void r();
}
