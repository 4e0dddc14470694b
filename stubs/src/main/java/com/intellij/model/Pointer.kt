// Stand-in for the IDE platform's pointer: a handle that gives back its object, or null once that is gone.
package com.intellij.model

interface Pointer<T> {
  fun dereference(): T?
}
