// Stand-in for the IDE platform's promises: a result that may come later; handlers added run when it comes (at once
// when it has come).
package org.jetbrains.concurrency;

import java.util.function.Consumer;

public interface Promise<T> {
  Promise<T> onSuccess(Consumer<? super T> handler);
}
