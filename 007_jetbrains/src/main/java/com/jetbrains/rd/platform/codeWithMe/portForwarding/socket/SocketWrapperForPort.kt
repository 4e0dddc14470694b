/*
 * Bridges each connection of a forwarded port to a TCP socket on the local loopback address at
 * that port number, and counts the bytes that pass each way. The constructor watches the port's
 * connection list and starts one daemon thread per connection; that thread opens the socket,
 * registers handlers for data and half-close signals, fires the connection's ready signal, and
 * then reads from the socket until the stream ends, a read fails or the connection's lifetime
 * ends. Incoming signals of every connection of one wrapper are delivered on a single shared
 * scheduler. Log texts, counter names and a registry key come from a companion string table that
 * is unpacked once and decoded lazily by index.
 */
package com.jetbrains.rd.platform.codeWithMe.portForwarding.socket

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.util.registry.Registry
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.remoteDev.tracing.RDCT
import com.jetbrains.codeWithMe.model.DebugTrafficInfo
import com.jetbrains.codeWithMe.model.RdConnection
import com.jetbrains.codeWithMe.model.RdForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.utils.readable
import com.jetbrains.rd.platform.codeWithMe.portForwarding.utils.setScheduler
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.threading.SingleThreadScheduler
import java.io.IOException
import java.net.InetAddress
import java.net.Socket
import java.net.SocketException
import java.net.SocketTimeoutException
import kotlin.concurrent.thread

/**
 * Lives as long as the given lifetime; each connection's work is bound to its own nested lifetime
 * from the connections view.
 */
class SocketWrapperForPort (private val lifetime: Lifetime, private val rdPort: RdForwardedPort) {
  companion object {
    // Per-position keys used to unpack the string table
    private val CHUNK_XOR_KEYS = intArrayOf(60, 107, 123, 51, 106, 77, 34)

    // Key shift selected by the first character of a packed string
    private val CHAR_SHIFTS = intArrayOf(
      4, 242, 220, 18, 178, 51, 133, 91, 31, 249,
      8, 111, 148, 2, 181, 212, 235, 108, 89, 35,
      183, 161, 184, 218, 175, 239, 200, 109, 233, 179,
      17, 74, 164, 144, 15, 238, 224, 248, 167, 240,
      168, 25, 236, 1, 132, 115, 52, 213, 68, 135,
      67, 66, 63, 159, 232, 211, 54, 245, 72, 113,
      88, 216, 94, 204, 217, 83, 45, 203, 96, 166,
      123, 219, 180, 75, 21, 158, 157, 130, 23, 93,
      58, 55, 177, 92, 120, 185, 128, 104, 10, 26,
      193, 154, 237, 226, 199, 192, 46, 85, 103, 147,
      29, 190, 134, 209, 165, 188, 77, 172, 170, 208,
      206, 50, 162, 114, 49, 205, 14, 73, 90, 151,
      87, 196, 122, 78, 37, 195, 230, 215, 22, 117,
      34, 48, 163, 140, 243, 98, 102, 150, 223, 59,
      252, 81, 125, 202, 253, 69, 110, 143, 207, 61,
      171, 198, 76, 24, 105, 142, 119, 214, 60, 6,
      32, 116, 254, 246, 36, 11, 247, 156, 42, 227,
      112, 95, 40, 187, 64, 99, 176, 62, 137, 244,
      129, 57, 43, 16, 153, 250, 3, 169, 28, 124,
      210, 9, 191, 44, 56, 126, 70, 65, 149, 47,
      145, 131, 241, 107, 53, 186, 160, 86, 152, 101,
      38, 228, 100, 155, 229, 82, 222, 174, 13, 225,
      0, 118, 127, 138, 182, 146, 139, 189, 173, 19,
      97, 7, 141, 79, 106, 84, 197, 39, 221, 20,
      41, 255, 121, 27, 251, 231, 136, 30, 12, 80,
      71, 201, 194, 5, 234, 33
    )

    /**
     * Packed strings indexed by the value decryptString derives; entries are decoded on first use.
     */
    private val encryptedStrings: Array<String?>
    /**
     * Cache parallel to encryptedStrings, of the same size, so each entry is decoded at most once.
     */
    private val decryptedStrings: Array<String?>
    private val logger: Logger

    init {
      val table = arrayOfNulls<String>(56)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 8
      var pos = -1
      var xorKey = 70
      var secondPart = false
      while (true) {
        pos++
        val chunk = data.substring(pos, pos + chunkLength).toCharArray()
        var k = 0
        do {
          // Each char is XORed with the pass's base key mixed with a position key that repeats
          // every seven chars.
          chunk[k] = (chunk[k].code xor (xorKey xor CHUNK_XOR_KEYS[k % 7])).toChar()
          k++
        } while (k < chunk.size)
        table[count++] = String(chunk).intern()
        pos += chunkLength
        if (pos < dataLength) {
          chunkLength = data[pos].code
          continue
        }
        // The loop handles two packed sources in turn, each with its own first chunk length and
        // base key; after the second source runs out, it stops.
        if (secondPart) break
        data = ""
        dataLength = data.length
        chunkLength = 50
        pos = -1
        xorKey = 98
        secondPart = true
      }
      encryptedStrings = table
      decryptedStrings = arrayOfNulls(56)
      logger = Logger.getInstance(Companion::class.java)
    }

    /**
     * Maps id and seed to a table index, decodes that entry once and returns the cached interned
     * string after that. keyPart and seed together give two 8-bit starting keys, one for even
     * positions and one for odd positions, each lowered by a shift looked up from the entry's
     * first char.
     */
    private fun decryptString(id: Int, keyPart: Int, seed: Int): String {
      // The XOR with seed and the constant, masked to 16 bits, makes the index; it must fall
      // within the 56-entry table.
      val index = (id xor seed xor 0x18e5) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        val shift = CHAR_SHIFTS[chars[0].code and 0xff]
        val mixed = keyPart xor seed
        // Example: if mixed is 0x1234 and shift is 0x40, the even key is 0x34 - 0x40 = -12,
        // wrapped to 244, and the odd key is 0x12 - 0x40 = -46, wrapped to 210.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // Rolling key: the 8-bit key is rotated right by three bits and XORed with the char
            // just decoded, so each output char depends on all earlier chars at the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }

  private val meter = TelemetryManager.getMeter(RDCT)
  /**
   * Counts bytes read from the local socket and sent on toServerSocket; its name and unit come
   * from the string table.
   */
  private val sentBytesCounter = meter.counterBuilder(decryptString(-1112915370 - -(-23723).toChar().code, -1112915370 - -27999, 107007997312332L.toInt()))
    .setUnit(decryptString(-1112915370 - -(-23724).toChar().code, 1112915370 - (-19843).toChar().code, 107007997312332L.toInt())).build()
  /**
   * Counts bytes that arrive on toDestinationSocket and are written to the local socket.
   */
  private val receivedBytesCounter = meter.counterBuilder(decryptString(-1112915370 - -(-23721).toChar().code, 1112915370 - 19519, 107007997312332L.toInt()))
    .setUnit(decryptString(-1112915370 - -(-23722).toChar().code, 1112915370 - (-20152).toChar().code, 107007997312332L.toInt())).build()

  init {
    // Shared seed for the decryptString calls in this block.
    val stringKey = 107007997312332L.toInt()
    logger.info(decryptString(-1112915370 - -(-23719).toChar().code, 1112915370 - (-21439).toChar().code, stringKey) + rdPort.portNumber)

    // Logs each change of the port state at debug level, for as long as the wrapper's lifetime
    // lasts.
    rdPort.rdPortState.advise(lifetime) {
      logger.debug {
        decryptString(-1484498820 - 13651, 1484498820 + 5984, 118638397111278L.toInt()) + rdPort.rdPortState.valueOrNull?.readable()
      }
    }

    // All connections of this port deliver their incoming signals on one scheduler
    val incomingSignalsScheduler = SingleThreadScheduler(lifetime,
      decryptString(-1112915370 - -(-23720).toChar().code, -1112915370 - -(-29112).toChar().code, stringKey) + rdPort.portNumber + "")

    // The handler runs for each connection in the list, with a lifetime that ends when that
    // connection leaves the list or the wrapper ends.
    rdPort.connections.view(lifetime) { connectionLifetime, _, rdConnection ->
      val connectionKey = 37289208012986L.toInt()
      logger.debug {
        decryptString(301985280 - 30088, -301985280 - -(-12321).toChar().code, connectionKey) + rdConnection.connectionId +
        decryptString(301985280 - 30089, 301985280 - (-30679).toChar().code, connectionKey) + rdConnection.clientInitiatedPortNumber
      }

      // A daemon thread, so a blocked socket read does not keep the JVM alive; the thread name
      // includes the port number and connection id.
      thread(isDaemon = true,
             name = decryptString(301985280 - 30090, 301985280 - (-15879).toChar().code, connectionKey) + rdPort.portNumber +
                    decryptString(301985280 - 30135, -301985280 - -(-22740).toChar().code, connectionKey) + rdConnection.connectionId) {
        logger.info(decryptString(-1749129150 + -(-6220).toChar().code, 1749129150 + (-29214).toChar().code, 1909511264328L.toInt()) + rdConnection.connectionId)
        // Blocks this thread for the whole connection; the signal handlers it registers run on the
        // shared scheduler.
        monitorConnection(connectionLifetime, rdPort, rdConnection, incomingSignalsScheduler)
      }

      connectionLifetime.onTermination {
        logger.debug {
          decryptString(877382580 + 2794, -877382580 - 5821, 8728250928735L.toInt()) + rdConnection.connectionId
        }
      }
    }
  }

  /**
   * Runs on the per-connection thread. The order matters: handlers are registered before ready is
   * fired, and the read loop starts only after ready, so the other side starts once this side is
   * set up to write incoming data and apply half-closes.
   */
  private fun monitorConnection(lifetime: Lifetime, port: RdForwardedPort, rdConnection: RdConnection, scheduler: IScheduler) {
    val stringKey = 100248574570070L.toInt()
    val portNumber = port.portNumber
    // Routes this connection's signals to the shared single-thread scheduler before any handler is
    // registered.
    rdConnection.setScheduler(scheduler)
    val connectionId = rdConnection.connectionId

    val socket: Socket
    try {
      socket = Socket(InetAddress.getLoopbackAddress(), portNumber)
    }
    catch (th: IOException) {
      logger.warn(decryptString(-257028270 + -(-10089).toChar().code, 257028270 + (-5187).toChar().code, stringKey) + portNumber +
                  decryptString(-257028270 + -(-10088).toChar().code, -257028270 + -(-25650).toChar().code, stringKey) + connectionId, th)
      // If the socket cannot be opened, both destination shutdown signals are fired and ready is
      // never fired.
      rdConnection.destinationSocketInputShutdown.fire(Unit)
      rdConnection.destinationSocketOutputShutdown.fire(Unit)
      return
    }
    // Closing the socket when the lifetime ends also unblocks a read that is waiting in the loop
    // below.
    lifetime.onTermination { socket.close() }

    logger.debug {
      decryptString(-257028270 + -(-10087).toChar().code, 257159340 - (-1668).toChar().code, stringKey) + portNumber +
      decryptString(-257028270 + -(-10086).toChar().code, 257028270 + (-27372).toChar().code, stringKey) + connectionId
    }

    // If a read timeout is configured via registry, apply it to the created socket.
    Registry.intValue(decryptString(-257028270 + -(-10093).toChar().code, -257028270 + -(-24553).toChar().code, stringKey)).let { if (it > 0) socket.soTimeout = it }

    // The accepted side stopped sending, so only this socket's output is shut (half-close). The
    // socket is closed fully only when its input is already shut too.
    rdConnection.acceptedConnectionSocketInputShutdown.advise(lifetime) {
      val adviseKey = 82729812969316L.toInt()
      try {
        logger.debug {
          decryptString(152958690 - (-26824).toChar().code, 152958690 - (-18681).toChar().code, adviseKey) + portNumber +
          decryptString(152958690 - (-26827).toChar().code, 152958690 - (-14641).toChar().code, adviseKey) + connectionId
        }
        socket.shutdownOutput()
        if (socket.isInputShutdown) {
          logger.debug {
            decryptString(152958690 - (-26826).toChar().code, -152958690 - -(-19510).toChar().code, adviseKey) + portNumber +
            decryptString(152958690 - (-26829).toChar().code, 152958690 - (-10712).toChar().code, adviseKey) + connectionId
          }
          socket.close()
        }
      }
      catch (e: Throwable) {
        logger.warn(decryptString(152958690 - (-26828).toChar().code, 152958690 - 32045, adviseKey) + portNumber +
                    decryptString(152958690 - (-26829).toChar().code, 152958690 - (-10712).toChar().code, adviseKey) + connectionId, e)
      }
    }

    // Mirror of the handler above: shuts this socket's input, and closes the socket if its output
    // is already shut.
    rdConnection.acceptedConnectionSocketOutputShutdown.advise(lifetime) {
      val adviseKey = 8707778986665L.toInt()
      try {
        logger.debug {
          decryptString(1880330220 - (-19088).toChar().code, -1880330220 - -(-19542).toChar().code, adviseKey) + portNumber +
          decryptString(1880330220 - (-19062).toChar().code, 1880330220 - (-5515).toChar().code, adviseKey) + connectionId
        }
        socket.shutdownInput()
        if (socket.isOutputShutdown) {
          logger.debug {
            decryptString(1880330220 - (-19089).toChar().code, -1880330220 - -(-16505).toChar().code, adviseKey) + portNumber +
            decryptString(1880330220 - (-19062).toChar().code, 1880330220 - (-5515).toChar().code, adviseKey) + connectionId
          }
          socket.close()
        }
      }
      catch (e: Throwable) {
        logger.warn(decryptString(1880330220 - (-19090).toChar().code, 1880330220 - (-6613).toChar().code, adviseKey) + portNumber +
                    decryptString(1880330220 - (-19062).toChar().code, 1880330220 - (-5515).toChar().code, adviseKey) + connectionId, e)
      }
    }

    // Bytes are counted before the write, so a chunk whose write fails is still counted as
    // received. A failed write reports output shutdown but does not stop the read loop.
    rdConnection.toDestinationSocket.advise(lifetime) { data ->
      val adviseKey = 97772990219471L.toInt()
      try {
        receivedBytesCounter.add(data.bytes.size.toLong())
        logger.trace {
          decryptString(-1940229210 + -(-26744).toChar().code, 1940229210 + 31328, adviseKey) + data.counter +
          decryptString(-1940229210 + -(-26745).toChar().code, 1940229210 + (-4417).toChar().code, adviseKey) + connectionId
        }
        socket.outputStream.write(data.bytes)
      } catch (e: IOException) {
        logger.debug(decryptString(-1940229210 + -(-26742).toChar().code, -1940229210 + -(-8811).toChar().code, adviseKey) + portNumber +
                     decryptString(-1940229210 + -(-26718).toChar().code, -1940229210 + -(-12139).toChar().code, adviseKey) + connectionId, e)
        rdConnection.destinationSocketOutputShutdown.fire(Unit)
      }
    }

    logger.debug {
      decryptString(-257028270 + -(-10092).toChar().code, -257028270 + -(-13428).toChar().code, stringKey) + rdConnection.clientInitiatedPortNumber +
      decryptString(-257028270 + -(-10091).toChar().code, 257028270 + (-21149).toChar().code, stringKey) + port.rdPortState.valueOrNull?.socketAddress?.port +
      decryptString(-257028270 + -(-10090).toChar().code, -257028270 + -(-6564).toChar().code, stringKey) + portNumber +
      decryptString(-257028270 + -(-10065).toChar().code, -257028270 + -(-16734).toChar().code, stringKey) + connectionId
    }

    // Tells the other side that the socket is open and the handlers are in place.
    rdConnection.ready.fire(Unit)

    // Sequence number attached to each chunk sent on toServerSocket, starting at zero.
    var cnt = 0;

    // A single 4 MiB buffer, reused by every read on this connection.
    val buffer = ByteArray(4 * 1024 * 1024)
    while (lifetime.isAlive) {
      try {
        logger.trace { decryptString(-257028270 + -(-10064).toChar().code, 257028270 + (-392).toChar().code, stringKey) + connectionId }
        val readCount = socket.inputStream.read(buffer)
        // -1 means the peer closed its sending side, which ends the loop normally.
        if (readCount == -1) {
          logger.debug { decryptString(-257028270 + -(-10063).toChar().code, 257159340 - (-2771).toChar().code, stringKey) + connectionId }
          break
        }

        if (readCount == 0) {
          // An empty read is treated as a broken stream and ends the connection
          logger.error(decryptString(-257028270 + -(-10062).toChar().code, -257028270 + -(-27750).toChar().code, stringKey) + connectionId)
          break
        }

        // A partial read is copied into an array of exact length, for example 1500 bytes read
        // gives a new 1500-byte array. A full 4 MiB read passes the buffer itself.
        val bytes = if (readCount < buffer.size) {
          val bytesToSend = ByteArray(readCount)
          System.arraycopy(buffer, 0, bytesToSend, 0, readCount)
          bytesToSend
        } else {
          buffer
        }

        sentBytesCounter.add(bytes.size.toLong())
        logger.trace {
          decryptString(-257028270 + -(-10069).toChar().code, 257028270 + (-5343).toChar().code, stringKey) + cnt +
          decryptString(-257028270 + -(-10068).toChar().code, 257028270 + (-25520).toChar().code, stringKey) + bytes.size +
          decryptString(-257028270 + -(-10067).toChar().code, 257159340 - (-1812).toChar().code, stringKey) + connectionId
        }

        rdConnection.toServerSocket.fire(DebugTrafficInfo(cnt++, bytes))
      }
      catch (ex: SocketTimeoutException) {
        logger.debug {
          decryptString(-257028270 + -(-10066).toChar().code, 257028270 + (-26804).toChar().code, stringKey) + socket.soTimeout +
          decryptString(-257028270 + -(-10073).toChar().code, -257159340 - -(-2900).toChar().code, stringKey) + connectionId
        }
        // A read timeout ends the connection; it is not retried.
        break
      }

      catch (e: SocketException) {
        logger.warn(decryptString(-257028270 + -(-10071).toChar().code, -257028270 + -(-15880).toChar().code, stringKey) + e.javaClass +
                    decryptString(-257028270 + -(-10070).toChar().code, -257028270 + -(-5919).toChar().code, stringKey) +
                    (e.message ?: decryptString(-257028270 + -(-10072).toChar().code, -257028270 + -(-19758).toChar().code, stringKey)) +
                    decryptString(-257028270 + -(-10077).toChar().code, -257028270 + -(-9233).toChar().code, stringKey) + connectionId)
        break
      }
      catch (e: IOException) {
        logger.warn(decryptString(-257028270 + -(-10076).toChar().code, 257028270 + (-451).toChar().code, stringKey) + connectionId, e)
        break
      }
      catch (e: Throwable) {
        logger.warn(decryptString(-257028270 + -(-10075).toChar().code, 257028270 + (-3007).toChar().code, stringKey) + connectionId, e)
        break
      }
    }

    logger.debug {
      decryptString(-257028270 + -(-10074).toChar().code, 257028270 + (-8241).toChar().code, stringKey) + connectionId +
      decryptString(-257028270 + -(-10049).toChar().code, 257159340 - (-1661).toChar().code, stringKey) + lifetime.isAlive
    }

    // Reached after any exit from the loop, whether by break or because the lifetime ended, so the
    // other side is always told that both directions are shut.
    rdConnection.destinationSocketInputShutdown.fire(Unit)
    rdConnection.destinationSocketOutputShutdown.fire(Unit)
  }
}
