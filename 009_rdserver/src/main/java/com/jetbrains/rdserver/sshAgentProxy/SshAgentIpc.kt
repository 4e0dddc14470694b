package com.jetbrains.rdserver.sshAgentProxy

import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import java.io.Closeable
import java.io.InputStream
import java.io.OutputStream
import java.net.StandardProtocolFamily
import java.net.UnixDomainSocketAddress
import java.nio.channels.Channels
import java.nio.channels.ServerSocketChannel
import java.nio.channels.SocketChannel
import java.nio.file.Files
import java.nio.file.Path

/** The local end that SSH tools reach the forwarded agent through, named by its [key]. */
interface SshAgentIpc : Closeable {
  /** One accepted connection of an SSH tool. */
  class Streams(private val channel: SocketChannel) : Closeable {
    val inputStream: InputStream = Channels.newInputStream(channel)
    val outputStream: OutputStream = Channels.newOutputStream(channel)

    override fun close() = channel.close()
  }

  val key: String
  val isOpen: Boolean

  fun open()

  /** Waits for the next SSH tool to connect. */
  fun accept(): Streams

  /** Removes what [open] left behind. */
  fun cleanup()

  fun getRequesterProcessInfo(): SshRequesterProcessInfo
}

interface SshAgentIpcFactory {
  fun exists(key: String): Boolean

  fun generateKey(): String

  fun create(key: String): SshAgentIpc
}

/** The agent's socket is a Unix domain socket at the path [key] (the value SSH_AUTH_SOCK is set to). */
open class UnixDomainSocketAgentIpcFactory : SshAgentIpcFactory {
  override fun exists(key: String): Boolean = Files.exists(Path.of(key))

  override fun generateKey(): String = Files.createTempDirectory("ssh-agent").resolve("agent.sock").toString()

  override fun create(key: String): SshAgentIpc = UnixDomainSocketAgentIpc(key)

  private class UnixDomainSocketAgentIpc(override val key: String) : SshAgentIpc {
    private var server: ServerSocketChannel? = null

    override val isOpen: Boolean get() = server?.isOpen == true

    override fun open() {
      server = ServerSocketChannel.open(StandardProtocolFamily.UNIX).bind(UnixDomainSocketAddress.of(key))
    }

    override fun accept(): SshAgentIpc.Streams = SshAgentIpc.Streams((server ?: error("$key is not open")).accept())

    override fun close() {
      server?.close()
    }

    override fun cleanup() {
      Files.deleteIfExists(Path.of(key))
    }

    override fun getRequesterProcessInfo(): SshRequesterProcessInfo = SshRequesterProcessInfo(null, null)
  }
}

/** On Windows the agent's socket is an AF_UNIX socket as well, which Windows 10 and later provide. */
class WindowsNamedPipeSshAgentIpcFactory : UnixDomainSocketAgentIpcFactory()
