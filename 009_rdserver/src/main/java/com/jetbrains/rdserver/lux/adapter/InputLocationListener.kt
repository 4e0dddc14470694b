package com.jetbrains.rdserver.lux.adapter

import java.awt.Component
import java.util.function.Consumer

/** Follows where the input of a panel goes: the focused component in its window; the panel's cursor follows it. */
internal class InputLocationListener(private val adapter: LuxComponentAdapter) : Consumer<Component?> {
  override fun accept(component: Component?) {
    if (adapter.isBound) adapter.updateCursor()
  }
}
