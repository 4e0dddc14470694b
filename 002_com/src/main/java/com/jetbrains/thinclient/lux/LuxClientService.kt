package com.jetbrains.thinclient.lux

import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.rd.platform.codeWithMe.statistics.wire.WireStatistics

/** The client's Lux panels' shared state: the wire's statistics, when they are gathered. */
class LuxClientService {
  var wireStats: WireStatistics? = null

  companion object {
    @JvmStatic fun getInstance(): LuxClientService = ApplicationManager.getApplication().getService(LuxClientService::class.java)
  }
}
