/*
 * Checks on a pooled-thread alarm, bound to the adapter's disposable, whether a
 * LuxComponentAdapter has collected draw operations without a reported flush for longer than a
 * configured interval. Callers record each flush through notifyFlush, and inspect compares the
 * time since then against the interval, then reschedules itself. When the check trips, inspect
 * reads the window's repaint-manager field, buffer strategy, vsync request and a root-pane flag.
 * Depending on the settings, it logs them, restores any that are off and launches a flush on the
 * EDT. The companion reads the settings once per class load and resolves every string lazily
 * through decryptString.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")

package com.jetbrains.rdserver.lux.util

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.Alarm
import com.jetbrains.codeWithMe.model.ReflectionCache
import com.jetbrains.rd.platform.codeWithMe.lux.util.setField
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.sun.java.swing.SwingUtilities3
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.time.Instant
import javax.swing.JRootPane
import javax.swing.RepaintManager
import javax.swing.RootPaneContainer
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.isAccessible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * An alarm that periodically checks the amount of unflushed drawing of a [LuxComponentAdapter].
 *
 * When drawing operations were collected and no flush was reported via [notifyFlush] for longer than the
 * configured interval, it can report the state, try to recover the window's painting setup and force a flush.
 */
class LuxFlushAwareAlarm(private val adapter: LuxComponentAdapter) :
  Alarm(Alarm.ThreadToUse.POOLED_THREAD, adapter.disposable) {

  /**
   * Starts at construction time, so the first inspection measures from creation. notifyFlush
   * writes it from its caller's thread, and inspect reads it on the pooled alarm thread.
   */
  private var lastFlushTime = Instant.now()

  init {
    // If actionTimestamps() returns null or the enabled setting is false, no request is ever added
    // and notifyFlush only updates the timestamp. Otherwise the first run waits the first-flush
    // delay, which defaults to 2000 ms.
    if (actionTimestamps() != null && flushAwareEnabled) {
      addRequest(::inspect, flushAwareFirstFlushDelayMs)
    }
  }

  /**
   * Resets the stall clock, so a stall is only reported after a full interval without any flush.
   */
  fun notifyFlush() {
    lastFlushTime = Instant.now()
  }

  /**
   * Runs on the alarm's pooled thread and re-adds itself at the end, so checks repeat about every
   * interval (default 100 ms) until disposal.
   */
  private fun inspect() {
    // Example: last flush at 1000 ms and now 1250 ms gives 250. That exceeds the default 100, so
    // pending operations on a bound adapter trigger the branch.
    val sinceLastFlushMs = Instant.now().toEpochMilli() - lastFlushTime.toEpochMilli()
    val nonFlushedOperations = adapter.drawOperationsCollected()
    // All three conditions must hold. An unbound adapter, zero pending operations or an elapsed
    // time equal to the interval go straight to rescheduling.
    if (adapter.isBound && nonFlushedOperations > 0 && sinceLastFlushMs > flushAwareIntervalMs) {
      val window = adapter.window
      // Precondition: the window must implement RootPaneContainer, or this cast throws before the
      // request is re-added.
      val rootPaneContainer: RootPaneContainer = window as RootPaneContainer
      val repaintManager = RepaintManager.currentManager(window)!!
      // Looks the field up by name among the Kotlin member properties of the manager's runtime
      // class. If no property matches, the result is null.
      @Suppress("UNCHECKED_CAST")
      val managerProperty = repaintManager::class.memberProperties
        .firstOrNull { it.name == decryptString(-1617010590 - 32076, 1617010590 + 36504, 8584022577465L.toInt()) } as? KProperty1<RepaintManager, *>
      managerProperty?.isAccessible = true
      // If the property is missing or holds null, the !! on the next line throws.
      val propertyValue = managerProperty?.get(repaintManager) as? Any
      val propertyValueClassName = propertyValue!!.javaClass.name
      val implName = propertyValueClassName.split("").last()
      // May be null, which the recovery branch treats as a missing strategy.
      val bufferStrategy = window.bufferStrategy
      val vsync: Boolean = SwingUtilities3.isVsyncRequested(window)
      // Becomes false when there is no root pane, when the named property is absent, or when its
      // value is anything other than Boolean true.
      val rootPaneFlag: Boolean = rootPaneContainer.rootPane?.let { pane ->
        @Suppress("UNCHECKED_CAST")
        val flagProperty = pane::class.memberProperties
          .firstOrNull { it.name == decryptString(-1617010590 - 32082, -1617010590 - 24991, 8584022577465L.toInt()) } as? KProperty1<JRootPane, *>
        flagProperty?.isAccessible = true
        flagProperty?.get(pane) as? Boolean == true
      } ?: false

      // The message joins the elapsed milliseconds, the operation count and the four observed
      // states. The extra fragment is non-empty only when forced flushing is on, and trimIndent
      // strips the common indentation of the assembled text.
      if (flushAwareInformEnabled) {
        val appendum = if (flushAwareForceFlush) decryptString(-1617010590 - 32081, 1617010590 + 26619, 8584022577465L.toInt()) else ""
        val warnMessage = (decryptString(-1617010590 - 32080, -1617010590 - 31490, 8584022577465L.toInt()) + sinceLastFlushMs +
                           decryptString(-1617010590 - 32079, -1617010590 - 46625, 8584022577465L.toInt()) + nonFlushedOperations +
                           decryptString(-1617010590 - 32070, -1617010590 - 38221, 8584022577465L.toInt()) + appendum +
                           decryptString(-1617010590 - 32069, 1617010590 + 28747, 8584022577465L.toInt()) + implName +
                           decryptString(-1617010590 - 32068, 1617010590 + 37672, 8584022577465L.toInt()) + bufferStrategy +
                           decryptString(-1617010590 - 32067, -1617010590 - 28160, 8584022577465L.toInt()) + vsync +
                           decryptString(-1617010590 - 32074, 1617010590 + 30693, 8584022577465L.toInt()) + rootPaneFlag +
                           decryptString(-1617010590 - 32073, -1617010590 - 57142, 8584022577465L.toInt())).trimIndent()

        logger.warn(warnMessage)
      }

      // Each recovery step logs a line and changes state only if the matching check above found it
      // off, so a correct setup is left untouched.
      if (flushAwareAutoRecovery) {
        logger.info(decryptString(-1617010590 - 32072, -1617010590 - 57017, 8584022577465L.toInt()))
        logger.info(decryptString(-1617010590 - 32071, 1617010590 + 26805, 8584022577465L.toInt()))
        // Replaces the repaint manager's field only when the runtime class name differs from the
        // expected name.
        if (implName != decryptString(-1617010590 - 32094, 1617010590 + 49553, 8584022577465L.toInt())) {
          logger.info(decryptString(-1617010590 - 32093, -1617010590 - 30668, 8584022577465L.toInt()))
          // Both resolved methods receive the loaded class's constructor as their receiver: the
          // first with true, the second with an empty array. The second call's result is written
          // into the manager's field by name.
          val constructor = Class.forName(decryptString(-1617010590 - 32092, -1617010590 - 41678, 8584022577465L.toInt())).getDeclaredConstructor()
          val setupArgs = ReflectionCache.packArgs(true)
          val setupMethod = ReflectionCache.getMethod(-3288102500725229652L, 8584022577465L)
          invokeUnwrapped(setupMethod, constructor, setupArgs)
          val createArgs = ReflectionCache.packArgs(arrayOf<Any?>())
          val createMethod = ReflectionCache.getMethod(-3394839629698506758L, 8584022577465L)
          val newPropertyValue = invokeUnwrapped(createMethod, constructor, createArgs)
          repaintManager.setField(decryptString(-1617010590 - 32091, 1617010590 + 47308, 8584022577465L.toInt()), newPropertyValue)
        }

        logger.info(decryptString(-1617010590 - 32098, 1617010590 + 29530, 8584022577465L.toInt()))
        // Buffer strategy check and restore
        if (bufferStrategy == null) {
          logger.info(decryptString(-1617010590 - 32097, -1617010590 - 45363, 8584022577465L.toInt()))
          // Requests a two-buffer strategy for the window.
          window.createBufferStrategy(2)
        }

        logger.info(decryptString(-1617010590 - 32096, 1617010590 + 34080, 8584022577465L.toInt()))
        // Enable VSync
        if (!vsync) {
          logger.info(decryptString(-1617010590 - 32095, -1617010590 - 37745, 8584022577465L.toInt()))
          // Turns on the vsync request for the window, since the check found it off.
          SwingUtilities3.setVsyncRequested(window, true)
        }

        logger.info(decryptString(-1617010590 - 32086, -1617010590 - 31041, 8584022577465L.toInt()))
        if (!rootPaneFlag) {
          logger.info(decryptString(-1617010590 - 32085, -1617010590 - 54758, 8584022577465L.toInt()))
          // Sets the root pane's named field to true through setField.
          rootPaneContainer.rootPane.setField(decryptString(-1617010590 - 32083, -1617010590 - 41177, 8584022577465L.toInt()), true)
        }
      }

      // Runs on the EDT with ModalityState.any(), so the flush is not held back by a modal dialog.
      // It also carries the current ClientId context and uses the adapter lifetime's coroutine
      // scope.
      if (flushAwareForceFlush) {
        adapter.lifetime.coroutineScope.launch(Dispatchers.EDT + ModalityState.any().asContextElement() + ClientId.coroutineContext()) {
          adapter.flushInspection(this@LuxFlushAwareAlarm)
        }
      }
    }

    // Once the alarm is disposed, no further request is queued, which ends the cycle.
    if (isDisposed) return
    addRequest(::inspect, flushAwareIntervalMs)
  }

  /**
   * All instances share these values, read once when the class loads.
   */
  companion object {
    // Per-position XOR mask used when unpacking the string table
    private val SEGMENT_MASK = intArrayOf(37, 41, 57, 87, 40, 45, 77)

    // Substitution table selected by the first character of an encoded string
    private val SUBSTITUTION = intArrayOf(
      133, 201, 225, 96, 64, 42, 15, 142, 232, 65, 194, 60, 174, 102, 18, 79,
      119, 27, 61, 29, 207, 84, 125, 230, 145, 220, 82, 87, 9, 88, 206, 40,
      104, 164, 76, 38, 241, 17, 51, 59, 243, 22, 39, 16, 12, 89, 204, 132,
      106, 108, 122, 118, 47, 111, 26, 140, 32, 199, 5, 213, 209, 208, 19, 226,
      184, 191, 34, 158, 200, 134, 168, 235, 8, 103, 222, 13, 211, 135, 177, 20,
      144, 152, 151, 189, 86, 169, 185, 120, 183, 33, 57, 166, 6, 99, 254, 44,
      48, 219, 1, 101, 148, 155, 198, 112, 179, 7, 128, 91, 157, 2, 130, 146,
      210, 52, 67, 203, 28, 247, 70, 215, 95, 73, 156, 242, 182, 116, 160, 58,
      161, 253, 245, 90, 117, 45, 109, 78, 165, 66, 127, 178, 3, 69, 240, 167,
      105, 46, 56, 180, 50, 49, 176, 94, 139, 115, 85, 162, 217, 138, 21, 221,
      63, 181, 236, 71, 37, 77, 249, 97, 41, 234, 81, 54, 190, 10, 11, 154,
      121, 126, 228, 68, 25, 43, 252, 136, 192, 246, 255, 239, 62, 4, 159, 216,
      149, 14, 24, 196, 30, 238, 150, 114, 98, 197, 153, 163, 23, 92, 223, 143,
      175, 233, 244, 250, 224, 172, 186, 214, 83, 237, 229, 35, 227, 75, 147, 100,
      187, 31, 170, 131, 231, 55, 193, 195, 173, 80, 123, 72, 248, 129, 0, 124,
      113, 53, 141, 212, 93, 205, 251, 74, 218, 137, 110, 202, 171, 36, 188, 107
    )

    /**
     * Declared before the cache and the keys because property initializers run in order, and
     * decryptString needs both arrays filled.
     */
    private val encryptedStrings: Array<String?> = loadStrings()
    /**
     * Holds one lazily filled entry per slot, matching the 42 slots loaded.
     */
    private val decryptedStrings = arrayOfNulls<String>(42)

    private val FLUSH_AWARE_ENABLED_KEY = decryptString(-1321972260, 1321974077, 90527998705621L.toInt())
    private val FLUSH_AWARE_INFORM_KEY = decryptString(-1321972259, -1321978880, 90527998705621L.toInt())
    private val FLUSH_AWARE_INTERVAL_KEY = decryptString(-1321972258, -1321959783, 90527998705621L.toInt())
    private val FLUSH_AWARE_FIRST_FLUSH_DELAY_KEY = decryptString(-1321972257, 1321987043, 90527998705621L.toInt())
    private val FLUSH_AWARE_FORCE_FLUSH_KEY = decryptString(-1321972272, 1321985151, 90527998705621L.toInt())
    private val FLUSH_AWARE_AUTO_RECOVERY = decryptString(-1321972271, -1321989221, 90527998705621L.toInt())

    /**
     * Each setting packs one string argument, calls the resolved method with a null receiver and
     * parses the result. A null result falls back to the default, and a non-null string other than
     * "true" (any case) yields false.
     */
    private val flushAwareEnabled = ReflectionCache.packArgs(decryptString(-1321972020 - 231, -1321972020 - 13837, 90527998705621L.toInt())).run { ReflectionCache.getMethod(9057037220682703873L, 90527998705621L) to this }.let { (method, args) -> invokeUnwrapped(method, null, args) as String? }?.toBoolean() ?: true
    private val flushAwareInformEnabled = ReflectionCache.packArgs(decryptString(-1321972020 - 230, -1321972020 - 11168, 90527998705621L.toInt())).run { ReflectionCache.getMethod(9057037220682703873L, 90527998705621L) to this }.let { (method, args) -> invokeUnwrapped(method, null, args) as String? }?.toBoolean() ?: true
    /**
     * Non-numeric text falls back to 100 ms, as null does.
     */
    private val flushAwareIntervalMs = ReflectionCache.packArgs(decryptString(-1321972020 - 229, -1321972020 - 6370, 90527998705621L.toInt())).run { ReflectionCache.getMethod(9057037220682703873L, 90527998705621L) to this }.let { (method, args) -> invokeUnwrapped(method, null, args) as String? }?.toIntOrNull() ?: 100
    /**
     * The delay before the first inspection falls back to 2000 ms.
     */
    private val flushAwareFirstFlushDelayMs = ReflectionCache.packArgs(decryptString(-1321972020 - 244, -1321972020 - 5032, 90527998705621L.toInt())).run { ReflectionCache.getMethod(9057037220682703873L, 90527998705621L) to this }.let { (method, args) -> invokeUnwrapped(method, null, args) as String? }?.toIntOrNull() ?: 2000
    private val flushAwareForceFlush = ReflectionCache.packArgs(decryptString(-1321972020 - 243, 1321972020 + 16575, 90527998705621L.toInt())).run { ReflectionCache.getMethod(9057037220682703873L, 90527998705621L) to this }.let { (method, args) -> invokeUnwrapped(method, null, args) as String? }?.toBoolean() ?: true
    private val flushAwareAutoRecovery = ReflectionCache.packArgs(decryptString(-1321972020 - 242, -1321972020 - 10353, 90527998705621L.toInt())).run { ReflectionCache.getMethod(9057037220682703873L, 90527998705621L) to this }.let { (method, args) -> invokeUnwrapped(method, null, args) as String? }?.toBoolean() ?: true

    private val logger: Logger = Logger.getInstance(LuxFlushAwareAlarm::class.java)

    // Invokes a resolved method and rethrows the original exception of the callee
    private fun invokeUnwrapped(method: Method, receiver: Any?, args: Array<out Any?>): Any? {
      try {
        return method.invoke(receiver, *args)
      }
      catch (e: InvocationTargetException) {
        throw e.targetException
      }
    }

    /**
     * The second segment continues at the slot count returned by the first, so both fill one array
     * consecutively.
     */
    private fun loadStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(42)
      val next = readSegment("", 7, 71, strings, 0)
      readSegment("", 25, 89, strings, next)
      return strings
    }

    // A segment starts with a chunk of the given length; every further chunk is preceded by its length character
    private fun readSegment(data: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      // The slot index to write next; the count after the last chunk is returned.
      var count = start
      var position = 0
      var length = firstLength
      while (true) {
        // A chunk spans length characters from position. After it, a single character holds the
        // next chunk's length as its code.
        val chars = data.substring(position, position + length).toCharArray()
        var j = 0
        do {
          // The mask index cycles with period 7, so character 7 reuses the mask of character 0
          // combined with the same key.
          chars[j] = (chars[j].code xor (key xor SEGMENT_MASK[j % 7])).toChar()
          j++
        }
        while (j < chars.size)
        target[count++] = String(chars).intern()
        position += length
        // Stops when the read position reaches the end of the data, returning the next free slot.
        if (position >= data.length) return count
        length = data[position].code
        position++
      }
    }

    private fun decryptString(index: Int, key: Int, seed: Int): String {
      // The slot must fall within the 42 loaded entries, otherwise the array access throws.
      val slot = (index xor seed xor 0x322d) and 0xffff
      // Each slot is decoded at most once, and later calls return the cached string.
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The low byte of the first encoded character selects the shift.
        val shift = SUBSTITUTION[chars[0].code and 0xff]
        val mixed = key xor seed
        // The even and odd keys come from the low and second bytes of key xor seed, minus the
        // shift, wrapped into 0..255. For example, a low byte of 10 with shift 20 gives 246.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // Rotates the key right by 3 within a byte, then mixes in the decoded character; for
            // example, key 1 becomes 32 before the XOR. Each output therefore depends on the
            // earlier characters of the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Interned strings let equal results share one instance across slots.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
