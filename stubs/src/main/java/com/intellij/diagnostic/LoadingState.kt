// Stand-in for the IDE platform's start-up stages: the launcher marks the application ready once it has loaded the plug-ins.
package com.intellij.diagnostic

enum class LoadingState {
  APP_READY;

  @Volatile var isOccurred: Boolean = false
    private set

  fun complete() {
    isOccurred = true
  }
}
