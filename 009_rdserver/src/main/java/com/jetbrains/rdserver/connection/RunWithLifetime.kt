package com.jetbrains.rdserver.connection

import com.jetbrains.rd.platform.codeWithMe.R.i.w.p
import com.jetbrains.rd.platform.codeWithMe.R.i.w.r
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

suspend fun r.runWithLifetime(definition: LifetimeDefinition): p {
  if (ConnectionManager.shouldSkip()) {
    // the call is skipped and the running object itself is handed back
    return (this as Any) as p
  }
  return this.i(definition)
}
