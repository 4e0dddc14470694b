// Stand-in for the IDE platform's Disposer under its own package: the same tree of disposables as
// com.intellij.openapi.Disposer (disposing a parent disposes its children first).
package com.intellij.openapi.util;

import com.intellij.openapi.Disposable;

public final class Disposer {
  private Disposer() {
  }

  /** A new disposable that does nothing itself; what is registered with it is disposed with it. */
  public static Disposable newDisposable() {
    return new Disposable() {
      @Override
      public void dispose() {
      }
    };
  }

  public static void register(Disposable parent, Disposable child) {
    com.intellij.openapi.Disposer.register(parent, child);
  }

  public static void dispose(Disposable disposable) {
    com.intellij.openapi.Disposer.dispose(disposable);
  }

  public static boolean isDisposed(Disposable disposable) {
    return com.intellij.openapi.Disposer.isDisposed(disposable);
  }
}
