package com.jetbrains.rdserver.lux.awt

import com.jetbrains.rdserver.lux.adapter.LuxPanelAdapter

/** A host window mirrored through Lux by its adapter. */
interface LuxWindowWithAdapter {
  fun getAdapter(): LuxPanelAdapter
}
