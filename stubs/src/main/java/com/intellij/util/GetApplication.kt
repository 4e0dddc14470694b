// Stand-in for the IDE platform's getApplication() shortcut (the function form of `application`).
package com.intellij.util

import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager

fun getApplication(): Application = ApplicationManager.getApplication()
