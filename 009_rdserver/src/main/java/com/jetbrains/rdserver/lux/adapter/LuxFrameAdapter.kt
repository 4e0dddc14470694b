package com.jetbrains.rdserver.lux.adapter

import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Frame

/** Backs the panel of a host frame. */
class LuxFrameAdapter(outerLifetime: Lifetime, model: LxPanel, frame: Frame) : LuxComponentAdapter(outerLifetime, model, frame)
