package com.jetbrains.rd.platform.codeWithMe.portForwarding.utils

import com.jetbrains.codeWithMe.model.RdConnection
import com.jetbrains.codeWithMe.model.RdPortState
import com.jetbrains.rd.util.reactive.IScheduler

/** The port state for logs: host:port of its socket, or that it has none. */
fun RdPortState.readable(): String = socketAddress?.let { "${it.host}:${it.port}" } ?: "no socket"

/** Delivers the signals this connection receives from the other side on [scheduler]. */
fun RdConnection.setScheduler(scheduler: IScheduler) {
  acceptedConnectionSocketInputShutdown.scheduler = scheduler
  acceptedConnectionSocketOutputShutdown.scheduler = scheduler
  toDestinationSocket.scheduler = scheduler
}
