package com.intellij.ide.R.i;

import com.intellij.ide.AppLifecycleListener;

/** Runs what ir.w is handed when the application is about to close. */
class ij implements AppLifecycleListener {
  private final Runnable r;

  ij(Runnable r) {
    this.r = r;
  }

  @Override
  public void appWillBeClosed(boolean isRestart) {
    r.run();
  }
}
