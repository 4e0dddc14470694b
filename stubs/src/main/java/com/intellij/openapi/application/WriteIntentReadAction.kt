// Stand-in for the IDE platform's write-intent read action: the stand-in has no read-write lock, so the action just runs.
package com.intellij.openapi.application

suspend fun <T> writeIntentReadAction(action: () -> T): T = action()
