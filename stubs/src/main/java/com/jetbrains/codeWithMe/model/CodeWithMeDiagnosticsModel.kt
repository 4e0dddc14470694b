// Stand-in for the generated protocol model of the session's diagnostics: the host's session fingerprints.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.getOrCreateExtension
import com.jetbrains.rd.framework.impl.RdCall

class CodeWithMeDiagnosticsModel {
  val fingerprints: RdCall<Unit, RdFingerprints> = RdCall()
}

class RdFingerprints(val fingerprints: List<String>?)

val IProtocol.codeWithMeDiagnosticsModel: CodeWithMeDiagnosticsModel
  get() = getOrCreateExtension(CodeWithMeDiagnosticsModel::class.java) { CodeWithMeDiagnosticsModel() }
