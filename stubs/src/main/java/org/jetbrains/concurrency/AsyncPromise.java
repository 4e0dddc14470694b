// Stand-in for the IDE platform's promise that is set once: its handlers run when the result is set.
package org.jetbrains.concurrency;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class AsyncPromise<T> implements Promise<T> {
  private final List<Consumer<? super T>> handlers = new ArrayList<>();
  private boolean done;
  private T result;

  public void setResult(T result) {
    List<Consumer<? super T>> toRun;
    synchronized (this) {
      if (done) return;
      done = true;
      this.result = result;
      toRun = new ArrayList<>(handlers);
      handlers.clear();
    }
    toRun.forEach(handler -> handler.accept(result));
  }

  @Override
  public Promise<T> onSuccess(Consumer<? super T> handler) {
    synchronized (this) {
      if (!done) {
        handlers.add(handler);
        return this;
      }
    }
    handler.accept(result);
    return this;
  }
}
