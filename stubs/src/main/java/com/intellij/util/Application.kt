// Stand-in for the IDE platform's `application` shortcut and its restarter.
package com.intellij.util

import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager

val application: Application get() = ApplicationManager.getApplication()

object Restarter {
  /** The arguments that a restart of the application starts it with. */
  @Volatile var mainAppArgs: List<String> = emptyList()
    private set

  @JvmStatic fun setMainAppArgs(args: List<String>) {
    mainAppArgs = args.toList()
  }
}
