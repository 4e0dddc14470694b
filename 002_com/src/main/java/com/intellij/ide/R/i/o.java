package com.intellij.ide.R.i;

import java.util.function.Consumer;

/** What ir hands the reflective table to run: a callback and what to run when it closes. */
class o {
  final Consumer onCallback;
  final Runnable onClose;

  o(Consumer onCallback, Runnable onClose) {
    this.onCallback = onCallback;
    this.onClose = onClose;
  }
}
