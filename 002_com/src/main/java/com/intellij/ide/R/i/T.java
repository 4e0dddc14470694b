package com.intellij.ide.R.i;

import com.intellij.openapi.application.Application;

/** What ir runs once the application is ready (ir.v), handed the application. */
public interface T {
  void i(Application application);
}
