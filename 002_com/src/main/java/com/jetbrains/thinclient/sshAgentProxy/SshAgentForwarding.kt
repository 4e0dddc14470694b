package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.util.messages.Topic
import com.jcraft.jsch.agentproxy.AgentProxy
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SignRequestResult
import com.jetbrains.codeWithMe.model.SshKeyIdentity
import com.jetbrains.codeWithMe.model.SuccessSignRequestResult
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import java.nio.file.Files
import java.nio.file.Path

/** Which keys the host's SSH requests may use: those of the user's own agent, or one key file given here. */
enum class ForwardingType { LocalAgent, SpecifiedKey }

/** How long the user's answer in the dialog holds. */
enum class ProvideAccessType { AllowForThisRequest, AllowForSession }

/** Where the keys come from; for [ForwardingType.SpecifiedKey], the key file typed in (or else the one found). */
class ConnectionParams(
  var forwardingType: ForwardingType = ForwardingType.LocalAgent,
  var keyPath: String = "",
  @Volatile var autodetectedKeyPath: String? = null,
) {
  val resolvedKeyPath: String get() = keyPath.ifBlank { autodetectedKeyPath.orEmpty() }

  override fun toString(): String = "ConnectionParams($forwardingType, keyPath=$keyPath, autodetected=$autodetectedKeyPath)"
}

/** Told when the forwarding settings change. */
interface SshAgentForwardingSettingsListener {
  fun settingsChanged()

  companion object {
    @JvmField val TOPIC: Topic<SshAgentForwardingSettingsListener> = Topic("SSH agent forwarding settings", SshAgentForwardingSettingsListener::class.java)
  }
}

/** The host's requests answered by an SSH agent, through JSch's agent proxy. */
class SshAgentConnectionOverProxy(private val proxy: AgentProxy) : SshAgentConnection {
  override fun requestIdentities(arg: RequestIdentitiesArg): List<SshKeyIdentity> =
    proxy.identities.map { SshKeyIdentity(it.blob, it.comment) }

  override fun sign(arg: SignRequestArg): SignRequestResult {
    val signature = proxy.sign(arg.keyBlob, arg.signPayload)
    return if (signature == null || signature.isEmpty()) FailureSignRequestResult() else SuccessSignRequestResult(signature)
  }
}

/** Finds the folder of the ssh-agent and ssh-add programs: on Windows those of MSYS (Git for Windows), else the ones on PATH. */
object MsysSshAgentBinariesLocator {
  fun getMsysSshAgentDirectory(): Path {
    val windows = System.getProperty("os.name").startsWith("Windows")
    val agent = if (windows) "ssh-agent.exe" else "ssh-agent"
    val candidates = System.getenv("PATH").orEmpty().split(java.io.File.pathSeparator).filter { it.isNotBlank() }.map { Path.of(it) } +
                     if (windows) listOfNotNull(System.getenv("ProgramFiles")?.let { Path.of(it, "Git", "usr", "bin") }) else emptyList()
    return candidates.firstOrNull { Files.isExecutable(it.resolve(agent)) }
           ?: throw IllegalStateException("$agent is not found")
  }
}
