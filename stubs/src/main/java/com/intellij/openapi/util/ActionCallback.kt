// Stand-in for the IDE platform's action callback: the result of something that may finish later; DONE has finished,
// REJECTED has failed.
package com.intellij.openapi.util

class ActionCallback private constructor(val isDone: Boolean) {
  companion object {
    @JvmField val DONE: ActionCallback = ActionCallback(true)
    @JvmField val REJECTED: ActionCallback = ActionCallback(false)
  }
}
