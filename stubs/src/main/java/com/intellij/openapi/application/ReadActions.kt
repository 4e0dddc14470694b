// Stand-in for the IDE platform's suspending read action: the stand-in has no read lock, so the action just runs.
package com.intellij.openapi.application

suspend fun <T> readAction(action: () -> T): T = action()
