// Stand-in for the IDE platform's invokeLater shortcut: runs the block later on the event thread.
package com.intellij.openapi.application

fun invokeLater(runnable: () -> Unit) = ApplicationManager.getApplication().invokeLater(runnable)
