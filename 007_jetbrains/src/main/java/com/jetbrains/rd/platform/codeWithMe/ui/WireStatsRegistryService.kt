package com.jetbrains.rd.platform.codeWithMe.ui

import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.rd.platform.codeWithMe.R.d
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.CopyOnWriteArrayList

/** Keeps the live wires whose traffic the statistics show, each while its lifetime lives. */
class WireStatsRegistryService {
  private val wires = CopyOnWriteArrayList<d>()

  fun registerWire(lifetime: Lifetime, wire: d) {
    lifetime.bracketIfAlive({ wires.add(wire) }, { wires.remove(wire) })
  }

  companion object {
    fun getInstance(): WireStatsRegistryService = ApplicationManager.getApplication().getService(WireStatsRegistryService::class.java)
  }
}
