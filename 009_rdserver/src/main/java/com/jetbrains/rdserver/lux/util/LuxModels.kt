package com.jetbrains.rdserver.lux.util

import com.jetbrains.rd.ide.model.LxGraphicsConfiguration
import com.jetbrains.rd.platform.codeWithMe.lux.fromLx
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.lux.awt.graphics.LuxGraphicsConfiguration

/** The client's screen the model names, as a host graphics configuration. */
fun LxGraphicsConfiguration.fromModel(): LuxGraphicsConfiguration = LuxGraphicsConfiguration(bounds.fromLx(), scaleX, scaleY)

/** What the flush alarm does when drawing stayed unflushed: the collected drawing is sent, and the alarm told. */
fun LuxComponentAdapter.flushInspection(alarm: LuxFlushAwareAlarm) {
  if (drawOperationsCollected() > 0) flush()
  alarm.notifyFlush()
}

/** When a client's input was last dispatched to the host's windows; null while there was none. */
fun actionTimestamps(): java.time.Instant? = com.jetbrains.rdserver.unattendedHost.UnattendedHostEventHelper.lastActionTime
