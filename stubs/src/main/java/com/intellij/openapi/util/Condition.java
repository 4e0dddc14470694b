// Stand-in for the IDE platform's condition: a test of one value.
package com.intellij.openapi.util;

@FunctionalInterface
public interface Condition<T> {
  boolean value(T t);
}
