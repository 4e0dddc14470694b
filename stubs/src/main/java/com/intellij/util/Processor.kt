// Stand-in for the IDE platform's processor interface: handles a value, tells whether to go on.
package com.intellij.util

fun interface Processor<T> {
  fun process(t: T): Boolean
}
