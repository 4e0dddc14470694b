// Stand-in for the IDE platform's computable interface: gives a value.
package com.intellij.openapi.util

fun interface Computable<T> {
  fun compute(): T
}
