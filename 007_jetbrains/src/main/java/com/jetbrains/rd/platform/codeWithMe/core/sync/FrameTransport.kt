package com.jetbrains.rd.platform.codeWithMe.core.sync

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.network.transport.session.Frame
import com.jetbrains.rd.util.lifetime.Lifetime

/** Sends and receives whole frames. */
interface FrameTransport {
  val name: String
  fun send(frame: Frame)
  fun onFrame(lifetime: Lifetime, action: (Frame) -> Unit)
  fun onError(lifetime: Lifetime, action: (Throwable) -> Unit)
  fun start()
  suspend fun receive(): Frame?
}

internal object LoggerProvider {
  val logger: Logger = Logger.getInstance(BufferedWriteChannel::class.java)
}

internal object LoggerHolder {
  val log: Logger = Logger.getInstance(FramedChannelTransport::class.java)
}

class ReplicaService

class SyncService
