package com.intellij.ide.support.json;

import com.intellij.ide.access.checks.ApplicationCallback;
import com.intellij.openapi.application.ApplicationManager;

import java.util.concurrent.Future;

/** Runs a finished licence request's callback on the UI thread (RemoteApplication.runOnEdt), unless the request was cancelled. */
class EdtRunnable implements Runnable {
  private final Future future;
  private final ApplicationCallback callback;

  EdtRunnable(Future future, ApplicationCallback callback) {
    this.future = future;
    this.callback = callback;
  }

  @Override
  public void run() {
    if (!future.isCancelled()) {
      callback.requestTicket(ApplicationManager.getApplication());
    }
  }
}
