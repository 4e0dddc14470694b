/*
 * Accepts incoming TCP connections and hands each one to a ConnectionManager. listen picks the
 * bind address. startListening binds a ServerSocketChannel, either to a fixed port or to a free
 * port it searches for, then starts a daemon thread whose accept loop wraps every socket in a
 * PendingConnection; that PendingConnection's factory later builds a ProtocolConnection. The
 * caller's Lifetime owns both the channel and the thread, and ending it closes the one and
 * interrupts the other. Log text comes from a message table in the companion object that is
 * decoded on first use and then cached.
 */
package com.jetbrains.rdserver.connection

import com.intellij.openapi.components.Service
import com.intellij.openapi.diagnostic.ControlFlowException
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.util.SystemInfo
import com.jetbrains.codeWithMe.model.ConnectionKind
import com.jetbrains.rd.platform.codeWithMe.connection.SessionProvider
import com.jetbrains.rd.platform.codeWithMe.connection.transport.Connection
import com.jetbrains.rd.platform.codeWithMe.connection.transport.ProtocolConnection
import com.jetbrains.rd.platform.codeWithMe.connection.transport.SocketChannelTransport
import com.jetbrains.rd.platform.codeWithMe.connection.transport.handshake.HandshakeOptions
import com.jetbrains.rd.platform.codeWithMe.connection.transport.pending.PendingConnection
import com.jetbrains.rd.platform.codeWithMe.settings.ConnectionSettings
import com.jetbrains.rd.platform.codeWithMe.util.NetUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.threading.coroutines.launch
import com.jetbrains.rdserver.ports.AutoPort
import com.jetbrains.rdserver.ports.DefaultPorts
import com.jetbrains.rdserver.ports.PortNumber
import com.jetbrains.rdserver.ports.PortSpec
import com.jetbrains.rdserver.session.auth.ServerSessionAcceptor
import kotlin.concurrent.thread
import kotlinx.coroutines.Dispatchers
import java.net.BindException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.StandardSocketOptions
import java.nio.channels.AsynchronousCloseException
import java.nio.channels.ServerSocketChannel
import java.nio.channels.SocketChannel
import java.util.concurrent.CancellationException

/**
 * Holds no per-instance state; everything shared lives in the companion object.
 */
@Service
class ConnectionListener {
  /**
   * Returns the address given to the socket and the port actually bound. With no address the
   * socket binds to loopback only, so only local clients can reach it. By default nothing is
   * auto-accepted and the session provider always yields null.
   */
  fun listen(
    lifetime: Lifetime,
    connectionManager: ConnectionManager,
    address: InetAddress? = null,
    port: PortSpec = DefaultPorts.port,
    autoAcceptConnection: Boolean = false,
    acceptAnySession: Boolean = false,
    sessionTokenProvider: SessionProvider = SessionProvider { null }
  ): Pair<InetAddress, Int> {
    val loopback = InetAddress.getLoopbackAddress()
    val listenAddr = if (address != null) address else loopback

    return startListening(lifetime, port, connectionManager, autoAcceptConnection, acceptAnySession, listenAddr, sessionTokenProvider)
  }

  /**
   * Makes up to five attempts. Each attempt asks NetUtil for a free port starting from start and
   * then binds it. A BindException, for example when the port is taken between the check and the
   * bind, starts the next attempt.
   */
  private fun bindAvailablePort(listenAddress: InetAddress, start: Int): ServerSocketChannel {
    val stringKey = 80933538324988L
    var i = 1
    while (true) {
      val port = NetUtil.findFirstAvailablePort(listenAddress, start)
      log.info(decryptString(-825411930, 825420283, stringKey.toInt()) + port)

      try {
        return bindChannel(listenAddress, port)
      } catch (ex: BindException) {
        val p = port
        val retry = i
        val maxRetry = 5
        log.info(decryptString(-825411929, -825412717, stringKey.toInt()) + p +
                 decryptString(-825411932, 825424141, stringKey.toInt()) + retry +
                 decryptString(-825411931, -825410769, stringKey.toInt()) + maxRetry)
        // Attempts run with i from 1 to 5, and the exception from the fifth propagates out of
        // startListening and listen.
        if (i == maxRetry) {
          throw ex
        }

        i++
        continue
      }

      error(decryptString(-825411926, -825425468, stringKey.toInt()))
    }
  }

  /**
   * SO_REUSEADDR is set before bind so a port left in TIME_WAIT by an earlier socket can be bound
   * again.
   */
  private fun bindChannel(listenAddress: InetAddress, port: Int): ServerSocketChannel {
    val ch = ServerSocketChannel.open()
    ch.setOption(java.net.StandardSocketOptions.SO_REUSEADDR, true)
    val p = port
    val addr = InetSocketAddress(listenAddress, p)
    try {
      ch.bind(addr)
    } catch (ex: BindException) {
      // The channel is closed first so the failed socket is not leaked. The original BindException
      // is then rethrown so bindAvailablePort can retry with it.
      ch.close()
      // Blocks this non-suspending call until the suspend diagnostic has finished.
      runBlockingCancellable {
        verifyPortsAsync(addr)
      }
      throw ex
    }
    return ch
  }

  private fun startListening(
    mainLifetime: Lifetime,
    port: PortSpec,
    connectionsManager: ConnectionManager,
    autoAccept: Boolean,
    acceptCwmSession: Boolean,
    listenAddress: InetAddress,
    sessionSource: SessionProvider
  ): Pair<InetAddress, Int> {
    val stringKey = 23935421420824L
    // A PortNumber must bind exactly and fails on conflict. An AutoPort searches from its port and
    // retries.
    val ch = when (port) {
      is PortNumber -> {
        val p = port.number
        log.info(decryptString(-431308209, -431303699, stringKey.toInt()) + p)
        bindChannel(listenAddress, p)
      }

      is AutoPort -> {
        val p = port.port
        log.info(decryptString(-431308212, -431318190, stringKey.toInt()) + p)
        bindAvailablePort(listenAddress, port.port)
      }
    }
    // The port is read back from the bound channel rather than from the spec, so an AutoPort
    // reports the port it really got, which can differ from port.port.
    val addr = ch.localAddress as InetSocketAddress
    val p = addr.port
    // Closing the channel on termination makes a blocked accept throw AsynchronousCloseException,
    // which ends acceptLoop.
    mainLifetime.onTermination {
      closeChannel(ch)
    }
    log.info(decryptString(-431308214, 431299095, stringKey.toInt()) + addr.hostString + "" + p)
    // A daemon thread, so a still-running accept loop does not keep the JVM alive.
    val acceptThread = thread(name = decryptString(-431308213, -431322596, stringKey.toInt()), isDaemon = true) { acceptLoop(p, mainLifetime, ch, autoAccept, acceptCwmSession, connectionsManager, sessionSource) }
    // Interrupting a thread blocked in accept on this interruptible channel also closes the
    // channel, so this path ends the loop as well.
    mainLifetime.onTermination {
      stopThread(acceptThread)
    }

    // Pairs the requested listen address, not addr's host string, with the bound port.
    return listenAddress to p
  }

  private fun closeChannel(ch: ServerSocketChannel) {
    ch.close()
  }

  // Looks up, on Linux only, which processes hold the port that could not be bound and logs what lsof reports.
  private suspend fun verifyPortsAsync(addr: InetSocketAddress) {
    val stringKey = 121339521982466L
    val port = addr.port

    if (!SystemInfo.isLinux) {
      log.info(decryptString(-1894074542, -1894081333, stringKey.toInt()))

      return
    }

    // A zero or negative port has nothing to look up, so this only warns.
    if (port <= 0) {
      log.warn(decryptString(-1894074541, -1894063978, stringKey.toInt()) + port)

      return
    }

    val pids = runSafely {
      busyPIDs(port)
    }

    // Null means the lookup threw and runSafely has already logged it. An empty list means it ran
    // but found no process.
    if (pids == null) {
      log.warn(decryptString(-1894074548, 1894084042, stringKey.toInt()) + port +
               decryptString(-1894074547, -1894069319, stringKey.toInt()))

      return
    }

    if (pids.isEmpty()) {
      log.warn(decryptString(-1894074546, -1894056090, stringKey.toInt()) + port)

      return
    }

    val pidsString = pids.joinToString()

    log.info(decryptString(-1894074545, 1894086513, stringKey.toInt()) + port +
             decryptString(-1894074552, -1894067409, stringKey.toInt()) + pidsString)

    // Each PID gets its own warning, then either the extra detail warning(i) returns or a fallback
    // line when that call fails or yields null.
    for (i in pids) {
      log.warn(port.toString() + decryptString(-1894074551, 1894078050, stringKey.toInt()) + i +
               decryptString(-1894074550, -1894083454, stringKey.toInt()))

      val warning = runSafely {
        warning(i)
      }

      if (warning != null) {
        log.warn(port.toString() + decryptString(-1894074556, -1894063566, stringKey.toInt()) + i +
                 decryptString(-1894074555, -1894067578, stringKey.toInt()) + warning)
      }
      else {
        log.warn(decryptString(-1894074549, -1894060000, stringKey.toInt()) + i)
      }
    }
  }

  /**
   * Returns null both when the action fails and when it legitimately returns null, so callers
   * cannot tell the two apart.
   */
  private suspend fun <T> runSafely(action: suspend () -> T): T? {
    try {
      return action()
    }
    catch (e: Throwable) {
      // Control-flow and cancellation exceptions are rethrown so coroutine cancellation is not
      // swallowed; only other failures are logged and turned into null.
      if (e is ControlFlowException) {
        throw e
      }
      if (e is CancellationException) {
        throw e
      }
      log.warn(e)

      return null
    }
  }

  private fun stopThread(thread: Thread) {
    val stringKey = 138111854861638L
    // Waits at most 500 ms so lifetime termination is not held up by a thread that ignores the
    // interrupt. A thread still alive afterwards is only logged.
    thread.interrupt()
    thread.join(500)

    if (thread.isAlive) {
      log.warn(decryptString(-1408497104, 1408474068, stringKey.toInt()))
    }
  }

  /**
   * Runs on the accept thread until the lifetime ends, the channel closes or the thread is
   * interrupted.
   */
  private fun acceptLoop(port: Int, mainLifetime: Lifetime, ch: ServerSocketChannel, autoAccept: Boolean, acceptCwmSession: Boolean, connectionsManager: ConnectionManager, sessionProvider: SessionProvider) {
    val stringKey = 31730049290132L
    log.info(decryptString(-1169073964, 1169074334, stringKey.toInt()) + port)

    while (true) {
      // Both checks run before each accept, so a shutdown that happens while accept is not blocked
      // is caught on the next pass.
      if (!mainLifetime.isAlive) {
        break
      }

      if (!ch.isOpen) {
        break
      }

      try {
        val connection = ch.accept()
        // Disables Nagle's algorithm so small protocol messages go out without delay.
        connection.socket().setTcpNoDelay(true)
        // The id joins a fixed prefix with the remote host and port. It is used as the log key,
        // the PendingConnection id and the transport id.
        val connectionId = decryptString(-1169073963, 1169084108, stringKey.toInt()) + connection.remoteAddress
        log.info(decryptString(-1169073942, 1169087161, stringKey.toInt()) + connection.remoteAddress +
                 decryptString(-1169073941, 1169077743, stringKey.toInt()) + connectionId)

        val connectionKind = ConnectionKind.DirectTcp
        // The lambda only captures the socket. The transport and ProtocolConnection are built when
        // PendingConnection invokes it with a lifetime and definition.
        val connectionLogic = PendingConnection(connectionId, connectionKind) { lifetime, definition ->
          createSession(connectionId, connection, acceptCwmSession, connectionsManager, lifetime, definition)
        }

        if (autoAccept) {
          log.info(decryptString(-1169073944, -1169073074, stringKey.toInt()))
        }

        if (acceptCwmSession) {
          log.info(decryptString(-1169073943, -1169080623, stringKey.toInt()))
        }

        // Acceptance runs as a coroutine on the IO dispatcher, scoped to mainLifetime, so this
        // thread goes straight back to accept instead of waiting for approval.
        mainLifetime.launch(Dispatchers.IO) {
          connectionsManager.acceptConnection(mainLifetime, connectionKind, connectionId, sessionProvider, autoAccept, connectionLogic)
        }
      }
      catch (ex: InterruptedException) {
        // Either exception means shutdown, coming from the interrupt or the channel close
        // registered on the lifetime.
        break
      }
      catch (ex: AsynchronousCloseException) {
        break
      }
      catch (ex: Throwable) {
        // Any other failure, such as one on a single accepted socket, is logged and the loop moves
        // on to the next accept.
        log.warn(decryptString(-1169073938, -1169066126, stringKey.toInt()) + port +
                 decryptString(-1169073937, -1169089693, stringKey.toInt()) + ex.message, ex)
      }
    }

    log.info(decryptString(-1169073940, 1169068679, stringKey.toInt()) + port +
             decryptString(-1169073939, -1169072322, stringKey.toInt()))
  }

  private fun createSession(connectionId: String, connection: SocketChannel, acceptCwmSession: Boolean, connectionsManager: ConnectionManager, lifetime: Lifetime, definition: LifetimeDefinition): Connection {
    val connectionInfo = SocketChannelTransport(definition, connectionId, connection)
    // Session approval is delegated to connectionsManager.isSessionAccepted, and acceptCwmSession
    // is passed through unchanged.
    val acceptor = ServerSessionAcceptor(acceptCwmSession) { connectionsManager.isSessionAccepted(it) }
    // Settings are supplied as a lambda, so they are read from connectionsManager whenever the
    // handshake asks for them. The cast fails if the value is not a ConnectionSettings.
    val handshake = HandshakeOptions(true, acceptor, { connectionsManager.connectionSettings().value as ConnectionSettings })

    return ProtocolConnection(lifetime, definition, connectionId, handshake, true, connectionInfo)
  }

  companion object {
    // Encoded message table; entries are decoded on first use by decryptString.
    private val encryptedStrings: Array<String?> = unpackStrings()
    /**
     * Cache filled by decryptString; a slot stays null until its message is first needed.
     */
    private val decryptedStrings = arrayOfNulls<String>(42)

    private val log = Logger.getInstance(ConnectionListener::class.java)

    /**
     * Has 256 entries, indexed by the low byte of a message's first char. The value found is
     * subtracted from both per-position keys in decryptString.
     */
    private val charKeys = intArrayOf(
      179, 213, 4, 152, 192, 38, 197, 128, 108, 163,
      49, 93, 230, 23, 26, 83, 60, 2, 58, 15,
      160, 167, 68, 184, 25, 31, 204, 73, 21, 67,
      114, 217, 189, 135, 129, 238, 147, 150, 28, 18,
      52, 185, 123, 82, 94, 188, 106, 200, 231, 194,
      61, 233, 166, 112, 159, 212, 8, 78, 138, 187,
      176, 177, 157, 104, 70, 225, 79, 76, 48, 6,
      54, 220, 143, 72, 156, 246, 9, 133, 71, 144,
      41, 27, 148, 172, 168, 5, 62, 36, 250, 227,
      64, 86, 24, 215, 63, 207, 92, 251, 90, 0,
      132, 40, 222, 253, 191, 130, 170, 203, 124, 110,
      226, 162, 171, 134, 126, 39, 208, 242, 20, 228,
      216, 75, 205, 91, 206, 56, 199, 235, 3, 118,
      211, 234, 44, 190, 74, 102, 22, 100, 81, 221,
      198, 239, 35, 111, 122, 50, 85, 237, 17, 151,
      57, 174, 42, 218, 11, 55, 223, 59, 137, 47,
      51, 196, 158, 37, 33, 236, 120, 131, 7, 247,
      186, 127, 164, 195, 121, 201, 45, 209, 145, 113,
      182, 88, 107, 141, 65, 12, 98, 99, 96, 13,
      240, 53, 19, 89, 87, 30, 32, 43, 169, 241,
      97, 10, 84, 245, 193, 14, 109, 178, 180, 139,
      16, 80, 154, 214, 254, 77, 117, 69, 173, 29,
      252, 255, 142, 165, 229, 66, 202, 146, 232, 181,
      95, 224, 101, 248, 183, 243, 244, 249, 116, 34,
      161, 219, 1, 119, 140, 125, 46, 115, 103, 175,
      105, 210, 153, 149, 136, 155
    )

    // Splits the two packed blocks into length-prefixed chunks and decodes each of them.
    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(42)
      var count = 0
      var packed = ""
      var length = packed.length
      var chunkLength = 8
      var position = -1
      var key = 58
      var lastBlock = false
      while (true) {
        // Position starts at -1, so the first chunk begins at 0 with the given length. Each later
        // length is the char code just after the previous chunk, and that length char is skipped
        // here.
        position++
        strings[count++] = unpackChunk(packed.substring(position, position + chunkLength), key)
        position += chunkLength
        if (position < length) {
          chunkLength = packed[position].code
          continue
        }
        // When the first block runs out, the loop switches once to the second block with its own
        // first length and key. count keeps growing, so both blocks fill one array.
        if (lastBlock) {
          break
        }
        packed = ""
        length = packed.length
        chunkLength = 31
        position = -1
        key = 121
        lastBlock = true
      }
      return strings
    }

    private fun unpackChunk(chunk: String, key: Int): String {
      val masks = intArrayOf(10, 68, 8, 124, 43, 48, 51)
      val chars = chunk.toCharArray()
      var j = 0
      do {
        // Each char is XORed with key combined with a seven-entry mask chosen by position modulo
        // 7; for example char 3 uses key xor 124. The do-while reads index 0 before checking the
        // size, so the chunk must not be empty.
        chars[j] = (chars[j].code xor (key xor masks[j % 7])).toChar()
        j++
      } while (j < chars.size)
      return String(chars).intern()
    }

    private fun decryptString(index: Int, seed: Int, key: Int): String {
      // The slot is computed from index, key and a constant and must fall in 0..41, otherwise the
      // array access throws.
      val slot = (index xor key xor 0x575e) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        val shift = charKeys[chars[0].code and 0xff]
        val mixed = seed xor key
        // Even positions start from the low byte of seed xor key, odd positions from the next
        // byte, each minus shift and wrapped into 0..255. For example, a low byte of 16 with shift
        // 40 gives -24, corrected to 232.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // After each char the key is rotated right by 3 within 8 bits and XORed with the
            // decoded char, so every output depends on the earlier chars of the same parity. For
            // example, key 1 rotates to 32.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Interned and stored, so later calls for the same slot skip decoding.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
