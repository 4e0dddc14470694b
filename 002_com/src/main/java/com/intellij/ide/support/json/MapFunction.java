package com.intellij.ide.support.json;

/** One call to the licence server: the answer to the request, given the request's extra parameters and whether it is a retry. */
@FunctionalInterface
public interface MapFunction<R> {
  R apply(Object parameters, boolean retry) throws Throwable;
}
