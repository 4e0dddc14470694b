// Stand-in for the generated protocol model of the session's diagnostics: the host's session fingerprints, the client's logs.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.getOrCreateExtension
import com.jetbrains.rd.framework.impl.RdCall

class CodeWithMeDiagnosticsModel {
  val fingerprints: RdCall<Unit, RdFingerprints> = RdCall()

  /** Asks the client to send its logs: the request of the file it sends, null when it sends none. */
  val getLog: RdCall<Unit, com.jetbrains.rd.ide.model.FileTransmissionRequest?> = RdCall()
}

class RdFingerprints(val fingerprints: List<String>?)

val IProtocol.codeWithMeDiagnosticsModel: CodeWithMeDiagnosticsModel
  get() = getOrCreateExtension(CodeWithMeDiagnosticsModel::class.java) { CodeWithMeDiagnosticsModel() }

class FingerprintsData(val fingerprints: List<String>)

class LogFileData(val name: String, val uuid: java.util.UUID)
