package com.jetbrains.rd.platform.codeWithMe.i

import com.intellij.openapi.application.ApplicationManager

/** Whether connection events go to the usage statistics: a setting, off unless it is turned on. */
class o {
  @Volatile var enabled: Boolean = false

  fun i(): Boolean = enabled

  companion object {
    fun i(): o = ApplicationManager.getApplication().getService(o::class.java)
  }
}
