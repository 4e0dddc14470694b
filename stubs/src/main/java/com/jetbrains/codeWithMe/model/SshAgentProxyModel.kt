// Stand-in for the generated protocol model of SSH agent forwarding: plain value classes.
package com.jetbrains.codeWithMe.model

class SshRequesterProcessInfo(val pid: Long?, val command: String?)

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
