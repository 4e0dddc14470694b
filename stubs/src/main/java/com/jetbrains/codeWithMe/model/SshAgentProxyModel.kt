// Stand-in for the generated protocol model of SSH agent forwarding: plain value classes, and the model through which the
// host asks the client to list identities and sign, while forwarding is enabled.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.getOrCreateExtension

class SshRequesterProcessInfo(val pid: Long?, val command: String?) {
  /** The requesting program, its full command line, and the tree of processes that started it (when known). */
  var executable: String? = null
  var fullCommandLine: String = command.orEmpty()
  var processTree: String? = null
}

class RequestIdentitiesArg(val requesterProcess: SshRequesterProcessInfo)

class SshKeyIdentity(val keyBlob: ByteArray, val keyComment: ByteArray) {
  operator fun component1(): ByteArray = keyBlob
  operator fun component2(): ByteArray = keyComment
}

class SignRequestArg(val keyBlob: ByteArray, val signPayload: ByteArray, val flags: UInt,
                     val requesterProcess: SshRequesterProcessInfo, val requesterName: String?)

sealed class SignRequestResult
class SuccessSignRequestResult(val signature: ByteArray) : SignRequestResult()
class FailureSignRequestResult : SignRequestResult()

class SshAgentProxyModel {
  val enabled: com.jetbrains.rd.util.reactive.Property<Boolean> = com.jetbrains.rd.util.reactive.Property(false)
  val requestIdentities: com.jetbrains.rd.framework.impl.RdEndpoint<RequestIdentitiesArg, List<SshKeyIdentity>> =
    com.jetbrains.rd.framework.impl.RdEndpoint()
  val signRequest: com.jetbrains.rd.framework.impl.RdEndpoint<SignRequestArg, SignRequestResult> = com.jetbrains.rd.framework.impl.RdEndpoint()
}

val com.jetbrains.rd.framework.IProtocol.sshAgentProxyModel: SshAgentProxyModel
  get() = getOrCreateExtension(SshAgentProxyModel::class.java) { SshAgentProxyModel() }
