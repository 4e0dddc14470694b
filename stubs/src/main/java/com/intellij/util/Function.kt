// Stand-in for the IDE platform's function interface.
package com.intellij.util

fun interface Function<Param, Result> {
  fun `fun`(param: Param): Result
}
