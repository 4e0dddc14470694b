package com.jetbrains.rd.platform.codeWithMe.network.transport.session

import java.nio.ByteBuffer

/** One message of a framed transport: its payload bytes. */
class Frame(val buffer: ByteBuffer)

/** Makes frames. */
object TransportFactory {
  /** A frame over [buffer]'s remaining bytes (copied, so the reader may reuse its buffer). */
  fun createFrame(buffer: ByteBuffer): Frame {
    val copy = ByteBuffer.allocate(buffer.remaining())
    copy.put(buffer.duplicate()).flip()
    return Frame(copy)
  }
}
