/*
 * Wraps an open SocketChannel as a transport and keeps its connection state in a thread-safe
 * property. Construction checks that the channel is open, logs every state change, and launches a
 * coroutine on Dispatchers.IO tied to the given lifetime. That coroutine finishes the connect,
 * waits for the channel to become connected, sets ConnectedState, then polls until the connection
 * drops and sets DisconnectedState. Failures set a Cancelled state that carries the cause. The
 * companion builds a text table once at class load and caches each looked-up entry on first use.
 */
package com.jetbrains.rd.platform.codeWithMe.connection.monitor

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.progress.ProcessCanceledException
import com.jetbrains.rd.platform.codeWithMe.config.registry.values.Settings
import com.jetbrains.rd.platform.codeWithMe.connection.Cancelled
import com.jetbrains.rd.platform.codeWithMe.connection.ConnectedState
import com.jetbrains.rd.platform.codeWithMe.connection.ConnectionState
import com.jetbrains.rd.platform.codeWithMe.connection.DisconnectedState
import com.jetbrains.rd.platform.codeWithMe.connection.ThreadSafeProperty
import com.jetbrains.rd.platform.codeWithMe.util.launchAndJoinOnTerminationWithSoftCancellation
import com.jetbrains.rd.util.Maybe
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.adviseWithPrev
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.runInterruptible
import java.io.IOException
import java.nio.channels.ByteChannel
import java.nio.channels.SocketChannel
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.milliseconds

public class SocketConnection(lifetime: Lifetime, name: String, private val socketChannel: SocketChannel) : Transport2 {
  /**
   * The display name is a looked-up prefix followed by the constructor's name argument; the
   * trailing empty string adds nothing.
   */
  public override val name: String =
    decryptString(-299101740 - -(-9447).toChar().code, 299101740 - 29874, 5450014432886L.toInt()) + name + ""
  
  /**
   * Written only by monitorConnection and observed in init, where each change is logged.
   */
  public override val connected: ThreadSafeProperty = ThreadSafeProperty()
  
  /**
   * The same socket object that is monitored, so traffic and state tracking share one channel.
   */
  public override val byteChannel: ByteChannel = socketChannel
  
  /**
   * Moves connected through its states. It sets Cancelled if finishConnect throws or the channel
   * closes before connecting; otherwise it sets ConnectedState and later DisconnectedState.
   * Coroutine cancellation is logged and rethrown to the launcher, and any other failure becomes
   * Cancelled with that exception.
   */
  private suspend fun monitorConnection() {
    val key = 77959450292749L.toInt()
    // Connect is polled every 10 ms; once connected, a drop is noticed within about 50 ms.
    val connectPollInterval = 10.milliseconds
    val monitorPollInterval = 50.milliseconds
    try {
      LOG.debug { this.name + decryptString(1498916520 - (-23018).toChar().code, 1498916520 - 26196, key) }
      
      try {
        LOG.trace { this.name + decryptString(1498916520 - (-23029).toChar().code, -1498916520 - -(-28595).toChar().code, key) }
        // finishConnect() may block, so it runs interruptibly
        runInterruptible { socketChannel.finishConnect() }
      }
      catch (e: Throwable) {
        LOG.warn(this.name + decryptString(1498916520 - (-23028).toChar().code, -1498916520 - -(-31591).toChar().code, key), e)
        connected.setIfChanged(Cancelled(e))
        // Returning here skips both polling loops, so the state stays Cancelled.
        return
      }
      
      LOG.trace { this.name + decryptString(1498916520 - (-23031).toChar().code, 1498916520 - 21392, key) }
      
      // Poll until the channel is connected or has been closed
      while (!socketChannel.isConnected) {
        // A closed channel never becomes connected, so the loop stops here instead of spinning.
        if (!socketChannel.isOpen) {
          break
        }
        delay(connectPollInterval)
      }
      
      // The loop ends either on connect or on close; only the close case gets here, and it is
      // reported as an IOException.
      if (!socketChannel.isOpen) {
        LOG.trace { this.name + decryptString(1498916520 - (-23030).toChar().code, -1498916520 - -10217, key) }
        connected.setIfChanged(Cancelled(IOException(decryptString(1498916520 - (-23025).toChar().code, -1498916520 - -29519, key))))
        return
      }
      
      LOG.debug { this.name + decryptString(1498916520 - (-23024).toChar().code, -1498916520 - -(-25486).toChar().code, key) }
      connected.set(ConnectedState)
      LOG.debug { this.name + decryptString(1498916520 - (-23027).toChar().code, 1498916520 - 11540, key) }
      
      // Poll while the channel stays connected; mark it disconnected afterwards
      try {
        // delay throws CancellationException when the job is cancelled, which is how closeOnCancel
        // ends this loop.
        while (socketChannel.isConnected) {
          delay(monitorPollInterval)
        }
      }
      catch (e: Throwable) {
        LOG.debug { this.name + decryptString(1498916520 - (-23005).toChar().code, -1498916520 - -10459, key) }
        // The state still moves to DisconnectedState before the exception is rethrown, and the
        // outer catch then logs it again.
        connected.set(DisconnectedState)
        throw e
      }
      LOG.debug { this.name + decryptString(1498916520 - (-23026).toChar().code, 1498916520 - 23674, key) }
      // Reached when isConnected turns false without cancellation.
      connected.set(DisconnectedState)
      
      LOG.debug { this.name + decryptString(1498916520 - (-23004).toChar().code, -1498916520 - -(-31800).toChar().code, key) }
    }
    catch (e: CancellationException) {
      // Coroutine cancellation is an instance of java.util.concurrent.CancellationException, so it
      // is caught here and passed on unchanged.
      LOG.debug { this.name + decryptString(1498916520 - (-23007).toChar().code, 1498916520 - 15454, key) }
      throw e
    }
    catch (e: Throwable) {
      LOG.warn(this.name + decryptString(1498916520 - (-23006).toChar().code, -1498916520 - -19604, key) + e.message, e)
      connected.setIfChanged(Cancelled(e))
    }
  }
  
  init {
    val key = 5450014432886L.toInt()
    // Throws IllegalArgumentException before anything is launched; the message is built only on
    // failure.
    require(socketChannel.isOpen) {
      this.name + decryptString(-299101740 - -(-9450).toChar().code, 299101740 - (-10289).toChar().code, key) +
        this.javaClass.simpleName + decryptString(-299101740 - -(-9449).toChar().code, 299101740 - (-19345).toChar().code, key)
    }
    
    // The subscription ends with the lifetime, and each notification receives the prior value
    // together with the new one.
    connected.adviseWithPrev(lifetime) { previous, current -> logConnectedState(this, previous, current) }
    
    // Passes a job name, a soft-cancellation timeout read from settings, closeOnCancel as the
    // cancel callback, and the IO dispatcher.
    lifetime.launchAndJoinOnTerminationWithSoftCancellation(
      decryptString(-299101740 - -(-9452).toChar().code, -299101740 - -(-32686).toChar().code, key),
      Settings.softCancellationTimeout().currentValue(),
      { job -> closeOnCancel(this, job) },
      Dispatchers.IO) {
      this@SocketConnection.monitorConnection()
    }
  }
  
  public companion object {
    /**
     * The 24 entries built by the companion init; decryptString reads them by index.
     */
    private val packedStrings: Array<String?>
    
    /**
     * Holds each entry's final text after its first lookup, so later calls skip the per-character
     * work.
     */
    private val stringCache: Array<String?>
    
    // Key chosen by the low byte of a packed string's first character
    private val firstCharKeys = intArrayOf(
      232, 162, 201, 107, 208, 149, 224, 93, 236, 168,
      215, 243, 139, 177, 117, 152, 120, 228, 213, 48,
      254, 28, 171, 8, 50, 17, 0, 138, 80, 229,
      142, 132, 109, 58, 9, 84, 72, 76, 43, 225,
      81, 86, 202, 65, 209, 124, 173, 175, 14, 157,
      245, 46, 146, 36, 172, 110, 123, 56, 125, 222,
      33, 174, 134, 234, 97, 112, 21, 147, 5, 161,
      150, 12, 193, 40, 71, 39, 197, 253, 188, 140,
      169, 108, 4, 214, 242, 190, 160, 148, 2, 59,
      3, 85, 45, 205, 70, 24, 230, 250, 206, 77,
      137, 170, 106, 115, 244, 251, 95, 185, 156, 42,
      217, 252, 20, 101, 182, 98, 221, 37, 15, 164,
      54, 103, 231, 18, 183, 26, 16, 73, 99, 166,
      129, 220, 192, 136, 92, 119, 34, 68, 19, 179,
      219, 6, 75, 130, 31, 91, 151, 154, 131, 51,
      62, 227, 207, 233, 184, 199, 141, 67, 128, 63,
      246, 122, 127, 66, 191, 113, 223, 78, 241, 204,
      200, 79, 189, 29, 194, 247, 23, 30, 133, 55,
      82, 74, 49, 144, 87, 35, 22, 25, 143, 88,
      196, 186, 61, 153, 178, 96, 211, 238, 83, 249,
      163, 100, 102, 195, 94, 116, 60, 218, 7, 32,
      167, 38, 111, 126, 235, 198, 239, 237, 11, 212,
      165, 255, 27, 181, 135, 1, 53, 47, 104, 89,
      216, 13, 203, 105, 114, 64, 145, 118, 121, 90,
      52, 41, 187, 176, 158, 10, 248, 180, 69, 240,
      155, 57, 159, 210, 44, 226
    )
    
    /**
     * Each table is cut into chunks. The first chunk has the given length, and each later chunk's
     * length is the character just before it. Every character is xored with the modifier xor a
     * cycling mix, and each chunk is interned and stored in order.
     */
    init {
      val decoded = arrayOfNulls<String>(24)
      var count = 0
      // Each packed table: data, length of its first chunk and xor modifier
      for ((packed, firstLength, modifier) in listOf(Triple("", 8, 12), Triple("", 7, 75))) {
        var chunkLength = firstLength
        var position = -1
        while (true) {
          // position starts at -1 so the first chunk begins at 0. For example, with firstLength 8
          // the chunk covers 0..7, position becomes 8, the character at 8 gives the next length,
          // and reading resumes at 9.
          position++
          val chars = packed.substring(position, position + chunkLength).toCharArray()
          var k = 0
          do {
            // The mix cycles by k mod 7, so k = 9 uses 35 and k = 7 wraps back to 23.
            val mix = when (k % 7) {
              0 -> 23
              1 -> 34
              2 -> 35
              3 -> 84
              4 -> 17
              5 -> 74
              else -> 31
            }
            chars[k] = (chars[k].code xor (modifier xor mix)).toChar()
            k++
          } while (k < chars.size)
          decoded[count++] = String(chars).intern()
          position += chunkLength
          if (position >= packed.length) {
            break
          }
          chunkLength = packed[position].code
        }
      }
      packedStrings = decoded
      stringCache = arrayOfNulls(24)
    }
    
    private fun decryptString(id: Int, seed: Int, key: Int): String {
      // The result is the low 16 bits, and it must fall in 0..23 or the array access throws.
      val index = (id xor key xor 0x7298) and 0xffff
      if (stringCache[index] == null) {
        val chars = packedStrings[index]!!.toCharArray()
        val base = firstCharKeys[chars[0].code and 0xff]
        val mixed = seed xor key
        // For example, if mixed is 0x1234 and base is 60, evenKey is 52 - 60 + 256 = 248 and
        // oddKey is 18 - 60 + 256 = 214.
        var evenKey = (mixed and 0xff) - base
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - base
        if (oddKey < 0) {
          oddKey += 256
        }
        for (k in chars.indices) {
          if (k % 2 == 0) {
            chars[k] = (chars[k].code xor evenKey).toChar()
            // Rotates the 8-bit key right by 3 (0x01 becomes 0x20), then xors in the character
            // just produced, so each key depends on the text decoded so far.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[k].code) and 0xff
          }
          else {
            chars[k] = (chars[k].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[k].code) and 0xff
          }
        }
        stringCache[index] = String(chars).intern()
      }
      return stringCache[index]!!
    }
    
    private fun logConnectedState(connection: SocketConnection, previous: Maybe<ConnectionState>, current: ConnectionState) {
      // asNullable yields null when there is no prior value, so the first notification is logged
      // with no previous state.
      LOG.info(connection.describeTransition(previous.asNullable, current))
    }
    
    private fun closeOnCancel(connection: SocketConnection, job: Job) {
      // The job is cancelled first so the polling stops; the channel is closed only if it is still
      // open.
      job.cancel()
      if (connection.socketChannel.isOpen) {
        val logger = LOG
        try {
          connection.socketChannel.close()
        }
        catch (e: ProcessCanceledException) {
          // Cancellation exceptions propagate, while any other failure to close is only logged as
          // a warning with no message.
          throw e
        }
        catch (e: CancellationException) {
          throw e
        }
        catch (e: Throwable) {
          logger.warn(null as String?, e)
        }
      }
    }
  }
}
