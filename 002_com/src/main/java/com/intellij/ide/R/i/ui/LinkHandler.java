package com.intellij.ide.R.i.ui;

/** A panel of the licence dialog that is told when it is taken off its dialog. */
interface LinkHandler {
  void onDetach(long key);
}
