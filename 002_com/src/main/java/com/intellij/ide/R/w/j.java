package com.intellij.ide.R.w;

import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

/** The listener of a consent dialog's handler (d): completes the future that i handed out with the value it is given.
 *  The long parameter carries a key of the reflective table (ReflectionCache). */
class j implements Consumer<Object> {
  private final CompletableFuture future;

  j(CompletableFuture future, long key) {
    this.future = future;
  }

  @Override
  public void accept(Object value) {
    future.complete(value);
  }
}
