package com.intellij.ide.support.json;

/** Whether a licence-server answer (or the error it came with) is one the ticket proxy takes. */
@FunctionalInterface
public interface ResponsePredicate<R> {
  boolean test(R response, Throwable error);
}
