package com.jetbrains.rdserver.lux.adapter

import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Window

/** Backs the panel of a host component moved into its own Lux window. */
class LuxPanelAdapter(outerLifetime: Lifetime, model: LxPanel, window: Window) : LuxComponentAdapter(outerLifetime, model, window)
