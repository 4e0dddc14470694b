package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.openapi.ui.Messages
import com.jcraft.jsch.agentproxy.Buffer
import com.jcraft.jsch.agentproxy.Connector
import com.jcraft.jsch.agentproxy.connector.SSHAgentConnector
import com.jcraft.jsch.agentproxy.usocket.JNAUSocketFactory
import java.io.File
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.attribute.PosixFilePermissions

/** Asks the user for the passphrase of a key file; null when the user cancels. */
fun interface PassphraseProvider {
  fun passphrase(keyFile: File): String?
}

/**
 * An ssh-agent of the client's own, on a private socket, that holds only the keys added here; the agent proxy's queries
 * go to it. Its programs (ssh-agent, ssh-add) come from [agentDirectory].
 */
class IsolatedSshAgentConnector private constructor(private val passphrases: PassphraseProvider,
                                                    private val agentDirectory: () -> File) : Connector {
  private val folder: Path by lazy { Files.createTempDirectory("isolated-ssh-agent") }
  private val socket: Path by lazy { startAgent() }
  private val agent: SSHAgentConnector by lazy { SSHAgentConnector(JNAUSocketFactory(), socket.toString()) }

  private fun startAgent(): Path {
    val socket = folder.resolve("agent.sock")
    val process = ProcessBuilder(program("ssh-agent"), "-D", "-a", socket.toString())
      .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start()
    Runtime.getRuntime().addShutdownHook(Thread(process::destroy))
    while (!Files.exists(socket)) {
      if (!process.isAlive) throw IOException("ssh-agent ended with exit code ${process.exitValue()}")
      Thread.sleep(10)
    }
    return socket
  }

  fun clearKeys() {
    sshAdd(listOf("-D"), null)
  }

  /** Adds the key to the agent; for a key with a passphrase, the user is asked for it. */
  fun addSshKey(key: File) {
    if (sshAdd(listOf(key.path), null)) return
    val passphrase = passphrases.passphrase(key) ?: throw IOException("No passphrase given for $key")
    if (!sshAdd(listOf(key.path), passphrase)) throw IOException("ssh-add could not add $key")
  }

  /** Runs ssh-add on the agent's socket; a passphrase goes to it through an ask-pass script that prints it. */
  private fun sshAdd(args: List<String>, passphrase: String?): Boolean {
    val builder = ProcessBuilder(listOf(program("ssh-add")) + args).redirectErrorStream(true)
    val env = builder.environment()
    env["SSH_AUTH_SOCK"] = socket.toString()
    env["SSH_ASKPASS_REQUIRE"] = if (passphrase == null) "never" else "force"
    if (passphrase != null) {
      env["SSH_ASKPASS"] = askPassScript().toString()
      env["ISOLATED_SSH_AGENT_PASSPHRASE"] = passphrase
    }
    val process = builder.start()
    process.outputStream.close()
    process.inputStream.readBytes()
    return process.waitFor() == 0
  }

  private fun askPassScript(): Path {
    val script = folder.resolve("askpass.sh")
    if (!Files.exists(script)) {
      Files.writeString(script, "#!/bin/sh\nprintf '%s\\n' \"\$ISOLATED_SSH_AGENT_PASSPHRASE\"\n")
      Files.setPosixFilePermissions(script, PosixFilePermissions.fromString("rwx------"))
    }
    return script
  }

  private fun program(name: String): String =
    File(agentDirectory(), if (System.getProperty("os.name").startsWith("Windows")) "$name.exe" else name).path

  override fun getName(): String = "isolated ssh-agent"

  override fun isAvailable(): Boolean = true

  override fun query(buffer: Buffer) = agent.query(buffer)

  companion object {
    /** Asks for a key's passphrase in a password dialog. */
    fun createIdeaAskPassSupport(): PassphraseProvider = PassphraseProvider { key ->
      var answer: String? = null
      com.intellij.util.application.invokeAndWait { answer = Messages.showPasswordDialog("Passphrase for ${key.path}:", "SSH Key Passphrase") }
      answer
    }

    fun createConnector(passphrases: PassphraseProvider, agentDirectory: () -> File): IsolatedSshAgentConnector =
      IsolatedSshAgentConnector(passphrases, agentDirectory)
  }
}
