// Stand-in for the generated protocol model of file transmission: plain entities, in-process.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.IRdDynamic
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.OptProperty
import java.util.UUID

data class FileTransmissionRequest(val name: String, val uuid: UUID)

class FileTransmissionChunk(val bytes: ByteArray, val eof: Boolean, val error: String?)

class FileTransmissionSession : IRdDynamic {
  override var protocol: IProtocol? = null
  val chunk = RdSignal<FileTransmissionChunk>()
  val ack = RdSignal<Unit>()
  val ackLength = OptProperty<Long>()
}

/** Sessions put into [sessions] are bound to this model's protocol. */
class FileTransmissionModel : IRdDynamic {
  override var protocol: IProtocol? = null
  val sessions = RdMap<FileTransmissionRequest, FileTransmissionSession> { it.protocol = protocol }
  val experimentalMode = OptProperty<Boolean>()
  val chunkSizeKB = OptProperty<Int>()
  val packetSizeKB = OptProperty<Int>()
  val ackSizeKB = OptProperty<Int>()
  val fetchFile = RdCall<String, FileTransmissionRequest?>()
}
