/*
 * Keeps one Wire per ClientId in a concurrent map and removes it again in three ways: by explicit
 * calls, when the wire's own protocol lifetime ends, or through one of two periodic checks
 * launched on the registry's lifetime. register stores a wire only through bracketIfAlive, so the
 * end of the protocol lifetime drops the entry; remove drops the entry and then terminates the
 * connection on the EDT. The expiry loop, started when reconnectEnabled is set, removes wires
 * whose last-seen stamp is older than the timeout. The backlog loop, started when autoLaunch is
 * set, removes stamped wires whose pending bytes exceed a limit. markActive and stampNow set the
 * last-seen stamp, while touch and clearEntry reset it to null, which takes the wire out of both
 * checks.
 */
package com.jetbrains.rd.platform.codeWithMe.session.wire.registry

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.util.text.Formats
import com.jetbrains.codeWithMe.model.ReflectionCache
import com.jetbrains.rd.platform.codeWithMe.config.registry.wire.WireSettings
import com.jetbrains.rd.platform.codeWithMe.session.client.frontend.ClientFrontend
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.threading.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.time.delay
import org.jetbrains.annotations.TestOnly
import java.lang.reflect.InvocationTargetException
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.coroutineContext
import kotlin.time.toJavaDuration

// Maps each client id to its dedicated wire, and owns the wire's teardown

class ClientWireRegistry(
  private val lifetime: Lifetime,
  private val autoLaunch: Boolean = true,
  private val reconnectEnabled: Boolean = false,
  private val timeout: Duration? = null,
  private val fallbackTimeout: Duration? = null,
  private val expiryMillis: Long? = null
) {
  /**
   * Shared by caller threads and both IO loops, and touched only through ConcurrentHashMap
   * operations; iteration is weakly consistent, so a loop can remove entries while walking the
   * values. It is declared above the init block because initializers run in textual order and the
   * loops launched there read it.
   */
  private val entries = ConcurrentHashMap<ClientId, Wire>()

  init {
    // toInt() keeps only the low 32 bits of the literal; that Int is the seed for every decrypt
    // call in the debug message below.
    val seed = 124008822189208L.toInt()
    // The message is built inside the debug lambda, so it is assembled only when debug logging is
    // on; a null timeout or fallbackTimeout prints as null because ?.let yields null.
    WireLog.logger().debug {
      decrypt(231469620 + 180, -231469620 - -289, seed) + autoLaunch +
        decrypt(231469620 + 183, -231469620 - -5065, seed) + reconnectEnabled +
        decrypt(231469620 + 182, 231469620 - 1464, seed) + timeout?.let { Formats.formatDuration(it) } +
        decrypt(231469620 + 185, 231469620 - 4716, seed) + fallbackTimeout?.let { Formats.formatDuration(it) } +
        decrypt(231469620 + 184, -231469620 - -25193, seed) + expiryMillis
    }

    // Log once the owning lifetime terminates.
    lifetime.onTermination {
      // The loops launched below watch the same lifetime, so they stop on this termination as
      // well.
      WireLog.logger().info(decrypt(-2098430700 - 6405, 2098430700 + 23070, 106663414348338L.toInt()))
    }

    // Expiry needs a timeout; fails fast without one, then runs the periodic expiry check.
    if (reconnectEnabled) {
      // Reading the getter is the whole check: error() throws IllegalStateException out of the
      // constructor before any coroutine is launched.
      resolveTimeout
      // The coroutine runs on Dispatchers.IO under the registry lifetime, so terminating that
      // lifetime cancels it, including a pending delay.
      lifetime.launch(Dispatchers.IO) {
        runExpiryLoop(lifetime)
      }
    }

    // Periodic backlog check, on by default.
    if (autoLaunch) {
      // Independent of reconnectEnabled: both loops can run at once, each on its own coroutine,
      // with the same interval from fallbackOrDefault.
      lifetime.launch(Dispatchers.IO) {
        runBacklogLoop(lifetime)
      }
    }
  }

  // Config buckets
  private val resolveTimeout: Duration
    get() = timeout ?: error(decrypt(2026080060 + 27406, -2026080060 - 16813, 99971684871229L.toInt()))

  /**
   * Interval between rounds of both loops; when fallbackTimeout is null, the WireSettings check
   * interval is read and converted from a Kotlin Duration to java.time.Duration.
   */
  private val fallbackOrDefault: Duration
    get() = fallbackTimeout ?: WireSettings.checkInterval().value().toJavaDuration()

  /**
   * Byte threshold for the backlog check, compared by stampLastSeen with a client's pendingBytes;
   * when expiryMillis is null, it comes from the WireSettings backlog limit.
   */
  private val resolveExpiryMillis: Long
    get() = expiryMillis ?: WireSettings.backlogLimit().value()

  /**
   * The count can change right after it is read, because the loops and other threads change the
   * map concurrently.
   */
  val size: Int
    get() = entries.size;

  /**
   * Reports only whether the map holds a wire for this id and logs the answer; the time-based test
   * is the private overload that takes a Wire.
   */
  fun isEntryExpired(clientId: ClientId): Boolean {
    val seed = 135007736027335L.toInt()
    val hasEntry = entries.containsKey(clientId)
    WireLog.logger().info(
      decrypt(-265941030 + -(-30437).toChar().code, 265941030 + 29020, seed) + clientId.value +
        decrypt(-265941030 + -(-30434).toChar().code, 265941030 + 18511, seed) + hasEntry
    )
    return hasEntry
  }

  /** Strict accessor that throws on the explicitly missing-client case. */
  fun getEntry(clientId: ClientId): Wire {
    val seed = 19268784613397L.toInt()
    // Throws IllegalStateException through error() when find returns null; removeClient and
    // isClientExpired depend on this to fail on unknown ids.
    return find(clientId) ?: error(
      decrypt(1561305840 + 4984, 1561305840 + 7715, seed) + clientId.value +
        decrypt(1561305840 + 4985, -1561305840 - 1942, seed)
    )
  }

  /** Non-throwing accessor for the happy path. */
  fun find(clientId: ClientId): Wire? {
    val seed = 89345159562056L.toInt()
    // A plain map read; every lookup is logged at info level, misses included.
    val wire = entries[clientId]
    WireLog.logger().info(
      decrypt(1249883520 + 10167, -1249883520 - 10863, seed) + clientId.value +
        decrypt(1249883520 + 10166, 1249883520 + 7853, seed) + wire
    )
    return wire
  }


  /** Snapshot of every live wire matching the predicate. */
  fun filter(predicate: (ClientId, Wire) -> Boolean): List<Wire> {
    // Matches are collected by id and copied to a list, so the result does not follow later
    // additions or removals.
    val matched = mutableMapOf<ClientId, Wire>()
    for ((id, wire) in entries) {
      if (predicate(id, wire)) matched[id] = wire
    }
    return matched.values.toList()
  }

  /**
   * Returns null in two cases, either no wire for the id or a wire whose client has no frontend,
   * and logs which case applied.
   */
  fun findFrontend(clientId: ClientId): ClientFrontend? {
    val seed = 46084755914512L.toInt()
    WireLog.logger().info(
      decrypt(-243134850 + -(-4850).toChar().code, -243134850 + -(-12779).toChar().code, seed) + clientId.value
    )
    val wire = find(clientId)
    if (wire == null) {
      WireLog.logger().info(
        decrypt(-243134850 + -(-4853).toChar().code, 243265920 - (-2915).toChar().code, seed) + clientId.value +
          decrypt(-243134850 + -(-4852).toChar().code, -243134850 + -(-24558).toChar().code, seed)
      )
      return null
    }
    // The frontend is reached through the wire's connection and client, and frontend() itself may
    // return null.
    val frontend = wire.connection().client().frontend()
    if (frontend == null) {
      WireLog.logger().info(
        decrypt(-243134850 + -(-4855).toChar().code, 243134850 + (-3503).toChar().code, seed) +
          wire.connection().client().name
      )
      return null
    }
    WireLog.logger().info(
      decrypt(-243134850 + -(-4854).toChar().code, 243134850 + (-15118).toChar().code, seed) + clientId.value
    )
    return frontend
  }

  /**
   * Idempotent creation: returns the existing wire if any,
   * otherwise runs [creator] (synchronously) and registers its result.
   */
  fun getOrCreate(clientId: ClientId, creator: () -> Wire): Wire =
    find(clientId) ?: creator().also { register(clientId, it) }

  /**
   * Copies the current values into a new list, so callers can keep it while the registry changes.
   */
  fun getAll(): List<Wire> = entries.values.toList()


  // Bookkeeping

  fun register(clientId: ClientId, wireEntry: Wire) {
    val seed = 116294210087110L.toInt()
    val name = wireEntry.connection().client().displayName()
    WireLog.logger().info(
      decrypt(-619436820 - -(-28222).toChar().code, -619436820 - -(-25999).toChar().code, seed) + name +
        decrypt(-619436820 - -(-28223).toChar().code, 619436820 - (-17617).toChar().code, seed) + clientId.value +
        decrypt(-619436820 - -(-28224).toChar().code, 619436820 - (-13225).toChar().code, seed)
    )
    // The entry's lifespan is tied to the connection's protocol lifetime, not to the registry's
    // lifetime.
    val wireLifetime = wireEntry.connection().protocol().lifetime

    // bracketIfAlive runs the first block and registers the second for termination only while
    // wireLifetime is alive; if that lifetime has already ended, the wire is never stored.
    wireLifetime.bracketIfAlive(
      {
        // putIfAbsent checks and inserts in one atomic step, so a second register for the same id
        // throws instead of replacing the first wire. A getOrCreate caller gets the same exception
        // if another thread registered the id between its find and its register.
        val existing = entries.putIfAbsent(clientId, wireEntry)
        if (existing != null) {
          throw IllegalStateException(
            decrypt(-2038531710 - -(-30532).toChar().code, -2038531710 - -(-27446).toChar().code, 52302073256962L.toInt()) +
              clientId.value +
              decrypt(-2038531710 - -(-30533).toChar().code, 2038531710 - (-24492).toChar().code, 52302073256962L.toInt()) +
              existing.connection().client().displayName() +
              decrypt(-2038531710 - -(-30534).toChar().code, 2038531710 - (-11476).toChar().code, 52302073256962L.toInt())
          )
        }
      },
      {
        // The two-argument remove deletes the entry only while it still maps to this exact wire,
        // so a newer wire later registered under the same id survives this one's termination.
        entries.remove(clientId, wireEntry)
        WireLog.logger().info(
          decrypt(-1417915260 - -(-25530).toChar().code, -1417915260 - -13101, 116645598899895L.toInt()) +
            clientId.value +
            decrypt(-1417915260 - -(-25582).toChar().code, -1417915260 - -(-22853).toChar().code, 116645598899895L.toInt())
        )
      },
    )
    // Reached whenever bracketIfAlive did not throw, whether or not the wire was actually stored.
    WireLog.logger().info(
      decrypt(-619436820 - -(-28225).toChar().code, 619436820 - (-32430).toChar().code, seed) + name +
        decrypt(-619436820 - -(-28226).toChar().code, 619436820 - (-13223).toChar().code, seed) + clientId.value +
        decrypt(-619436820 - -(-28227).toChar().code, 619436820 - (-18968).toChar().code, seed)
    )
  }

  /**
   * Strict removal: getEntry throws for an unknown id, while removeClientIfPresent just returns.
   */
  fun removeClient(id: ClientId) {
    val seed = 69235158673913L.toInt()
    WireLog.logger().info(decrypt(285863670 - 14175, -285863670 - 4113, seed) + id.value)
    remove(getEntry(id))
  }

  /**
   * Drops the entry keyed by the connection's own client id, then passes the removed value to
   * connection.terminate; that value is null if the entry was already gone.
   */
  private fun remove(wire: Wire) {
    val seed = 137452407392515L.toInt()
    val connection = wire.connection()
    val id = connection.client().clientId()
    // The map entry goes away here, synchronously, so find stops returning the wire even while its
    // termination is still queued.
    val removed = entries.remove(id)
    WireLog.logger().info(
      decrypt(568974870 + (-1732).toChar().code, -569105940 - -(-6983).toChar().code, seed) +
        connection.client().displayName() +
        decrypt(568974870 + (-1731).toChar().code, -568974870 + -(-9200).toChar().code, seed) +
        wire.connection().client().clientId().value
    )
    // Finish the teardown on the EDT, in any modality.
    val edtContext = Dispatchers.EDT + ModalityState.any().asContextElement()
    // Launched on the registry lifetime rather than on the wire's.
    lifetime.launch(edtContext) {
      connection.terminate(removed)
    }
  }

  /**
   * Unlike removeClient, an unknown id is only logged.
   */
  fun removeClientIfPresent(clientId: ClientId) {
    val seed = 19727701800353L.toInt()
    WireLog.logger().info(decrypt(916965720 + 25243, -916965720 - 23999, seed) + clientId.value)
    val wire = find(clientId)
    WireLog.logger().info(
      decrypt(916965720 + 25220, 916965720 + (-27825).toChar().code, seed) + clientId.value +
        decrypt(916965720 + 25244, -916965720 - 30456, seed) + (wire != null)
    )
    if (wire == null) return
    remove(wire)
  }

  /** Records the current time on the client's wire; does nothing when no wire is registered. */
  fun markActive(id: ClientId) {
    val seed = 115160317558654L.toInt()
    WireLog.logger().info(
      decrypt(-640539090 + -(-31484).toChar().code, 640539090 + 24038, seed) + id.value +
        decrypt(-640539090 + -(-31483).toChar().code, -640539090 - 24412, seed)
    )
    // A missing wire is logged and ignored; otherwise stampNow records the time.
    val wire = find(id)
    if (wire == null) {
      WireLog.logger().info(
        decrypt(-640539090 + -(-31445).toChar().code, -640539090 - 20406, seed) + id.value +
          decrypt(-640539090 + -(-31482).toChar().code, 640539090 + 13649, seed)
      )
      return
    }
    stampNow(wire)
  }

  /**
   * Reads the current time, logs it both formatted and raw, and stores it as the wire's last-seen
   * value, which puts the wire into both periodic checks.
   */
  fun stampNow(wire: Wire) {
    val methodSeed = 138389348738509L
    val seed = methodSeed.toInt()
    val args = ReflectionCache.packArgs()
    // The method comes from ReflectionCache and is invoked statically (null receiver) with packed
    // arguments; its Long result is treated as epoch milliseconds by the formatting and the
    // deadline arithmetic.
    val method = ReflectionCache.getMethod(-1967005616289940036L, methodSeed)
    val now = try {
      method.invoke(null, *args) as Long
    } catch (e: InvocationTargetException) {
      // Unwrapping InvocationTargetException lets the invoked method's own exception reach the
      // caller instead of the reflection wrapper.
      throw e.targetException
    }
    val name = wire.connection().client().displayName()
    // The shared formatter has no zone, so withZone supplies the system default before an Instant
    // can be formatted.
    val formatted = dateFormatter.withZone(ZoneId.systemDefault()).format(Instant.ofEpochMilli(now))
    WireLog.logger().info(
      decrypt(1207547910 - (-911).toChar().code, -1207547910 - -(-13389).toChar().code, seed) + name +
        decrypt(1207547910 - (-912).toChar().code, -1207547910 - -(-12273).toChar().code, seed) + formatted +
        decrypt(1207547910 - (-913).toChar().code, -1207547910 - -(-676).toChar().code, seed) + now
    )
    wire.updateLastSeen(now)
  }

  /**
   * With lastSeen set to null, isEntryExpired returns false and stampLastSeen skips the wire, so
   * neither loop removes it until it is stamped again.
   */
  fun clearEntry(wire: Wire) {
    val seed = 3316432955117L.toInt()
    WireLog.logger().info(
      decrypt(718132530 + (-7296).toChar().code, -718132530 + -(-14200).toChar().code, seed) +
        wire.connection().client().displayName() +
        decrypt(718132530 + (-7307).toChar().code, -718132530 + -(-2851).toChar().code, seed)
    )
    wire.updateLastSeen(null);
  }


  /**
   * One expiry round over the live values; expire may remove the wire it is visiting, which
   * ConcurrentHashMap iteration allows.
   */
  fun expireAll() {
    val seed = 68947727869116L.toInt()
    WireLog.logger().debug { decrypt(617863980 - 8247, -617863980 - -5160, seed) + entries.size }
    for (wire in entries.values) expire(wire)
  }

  /**
   * One backlog round; stampLastSeen makes the decision for each wire.
   */
  private fun checkAllBacklog() {
    val seed = 70587256079677L.toInt()
    WireLog.logger().debug {
      decrypt(-531357780 + -(-15306).toChar().code, -531357780 + -(-18373).toChar().code, seed) + entries.size
    }
    for (wire in entries.values) stampLastSeen(wire)
  }

  /**
   * Uses the Wire overload of isEntryExpired, so the decision is time-based; an expired wire is
   * logged with the timeout and removed.
   */
  private fun expire(wireEntry: Wire) {
    val seed = 44469166051248L.toInt()
    val name = wireEntry.connection().client().displayName()
    WireLog.logger().debug {
      decrypt(-925354200 - -(-25915).toChar().code, 925354200 - (-30639).toChar().code, seed) + name +
        decrypt(-925354200 - -(-25916).toChar().code, -925354200 - -(-16956).toChar().code, seed)
    }
    val expired = isEntryExpired(wireEntry)
    if (!expired) {
      WireLog.logger().debug {
        decrypt(-925354200 - -(-25913).toChar().code, 925354200 - (-16963).toChar().code, seed) + name +
          decrypt(-925354200 - -(-25914).toChar().code, -925354200 - -(-24712).toChar().code, seed)
      }
      return
    }

    WireLog.logger().info(
      decrypt(-925354200 - -(-25913).toChar().code, 925354200 - (-16963).toChar().code, seed) + name +
        decrypt(-925354200 - -(-25911).toChar().code, 925354200 - (-14757).toChar().code, seed) +
        Formats.formatDuration(resolveTimeout) +
        decrypt(-925354200 - -(-25912).toChar().code, -925354200 - -(-17223).toChar().code, seed)
    )
    remove(wireEntry)
  }

  /**
   * Compares the client's pending bytes with resolveExpiryMillis and removes the wire when the
   * backlog is larger; it reads lastSeen only to skip unstamped wires and never writes it.
   */
  private fun stampLastSeen(wireEntry: Wire) {
    val seed = 115818766673276L.toInt()
    val name = wireEntry.connection().client().displayName()
    WireLog.logger().debug {
      decrypt(678549390 + (-23659).toChar().code, -678549390 + -(-31077).toChar().code, seed) + name +
        decrypt(678549390 + (-23631).toChar().code, -678549390 - 19431, seed)
    }
    // Wires with no last-seen stamp, whether never stamped or reset by touch or clearEntry, are
    // left out of the backlog check.
    if (wireEntry.lastSeen() == null) {
      WireLog.logger().debug {
        decrypt(678549390 + (-23659).toChar().code, -678549390 + -(-31077).toChar().code, seed) + name +
          decrypt(678549390 + (-23632).toChar().code, 678549390 + (-31787).toChar().code, seed)
      }
      return
    }
    val formatterDate = wireEntry.connection().client().pendingBytes()
    // The test is strict: with a limit of 10485760 bytes, a backlog of 12000000 is removed and a
    // backlog of exactly 10485760 is kept.
    if (formatterDate > resolveExpiryMillis) {
      WireLog.logger().info(
        decrypt(678549390 + (-23659).toChar().code, -678549390 + -(-31077).toChar().code, seed) + name +
          decrypt(678549390 + (-23635).toChar().code, -678549390 - 32460, seed) + formatSize(formatterDate) +
          decrypt(678549390 + (-23636).toChar().code, -678549390 - 12941, seed) + formatSize(resolveExpiryMillis)
      )
      // remove also terminates the connection asynchronously on the EDT.
      remove(wireEntry);
    } else {
      WireLog.logger().info(
        decrypt(678549390 + (-23659).toChar().code, -678549390 + -(-31077).toChar().code, seed) + name +
          decrypt(678549390 + (-23637).toChar().code, -678549390 - 12684, seed) + formatSize(formatterDate) +
          decrypt(678549390 + (-23638).toChar().code, 678549390 + 12527, seed) + formatSize(resolveExpiryMillis)
      )
    }
  }

  /**
   * Clears the stamp rather than refreshing it, so the wire leaves both periodic checks; an
   * unknown id returns without logging.
   */
  fun touch(clientId: ClientId) {

    val wire = find(clientId) ?: return
    clearEntry(wire)
  }

  /**
   * Gives tests the time-based check; it throws through getEntry when the id has no wire.
   */
  @TestOnly
  fun isExpiredForTests(clientId: ClientId): Boolean = isClientExpired(clientId)

  private fun isClientExpired(clientId: ClientId): Boolean = isEntryExpired(getEntry(clientId))

  /**
   * True only when a timeout is configured, the wire has a last-seen stamp, and the current time
   * has reached lastSeen plus the timeout.
   */
  private fun isEntryExpired(wireEntry: Wire): Boolean {
    val methodSeed = 121152834614187L
    val seed = methodSeed.toInt()
    val name = wireEntry.connection().client().displayName()
    WireLog.logger().debug {
      decrypt(397142100 + 1440, -397142100 - -8020, seed) + name +
        decrypt(397142100 + 1426, 397142100 + 4995, seed)
    }
    // Reads the field directly, so nothing expires without a timeout, and the later resolveTimeout
    // read cannot throw.
    if (timeout == null) {
      WireLog.logger().debug {
        decrypt(397142100 + 1440, -397142100 - -8020, seed) + name +
          decrypt(397142100 + 1427, -397142100 - 1828, seed)
      }
      return false
    }
    val lastSeen = wireEntry.lastSeen()
    if (lastSeen == null) {
      WireLog.logger().info(
        decrypt(397142100 + 1440, -397142100 - -8020, seed) + name +
          decrypt(397142100 + 1424, -397142100 - 2280, seed)
      )
      return false
    }
    // Example: lastSeen 1000000 with a five-minute timeout of 300000 ms gives a deadline of
    // 1300000.
    val deadline = lastSeen + resolveTimeout.toMillis()
    val args = ReflectionCache.packArgs()
    val method = ReflectionCache.getMethod(-5560299308474586150L, methodSeed)
    val now = try {
      method.invoke(null, *args) as Long
    } catch (e: InvocationTargetException) {
      throw e.targetException
    }
    // At now 1180000 the wire stays, with 120 s or 2 min left; at exactly 1300000 it counts as
    // expired because the comparison is strict.
    if (now < deadline) {
      // Both divisions truncate, so 119999 ms left is reported as 119 s and 1 min.
      val remainingSeconds = (deadline - now) / 1000
      val remainingMinutes = remainingSeconds / 60
      WireLog.logger().info(
        decrypt(397142100 + 1440, -397142100 - -8020, seed) + name +
          decrypt(397142100 + 1425, -397142100 - -1417, seed) + remainingSeconds +
          decrypt(397142100 + 1350, -397142100 - -18383, seed) + remainingMinutes +
          decrypt(397142100 + 1351, 397142100 + 4708, seed)
      )
      return false
    }
    WireLog.logger().info(
      decrypt(397142100 + 1440, -397142100 - -8020, seed) + name +
        decrypt(397142100 + 1348, -397142100 - -3754, seed) + wireEntry
    )
    return true
  }

  /**
   * Shows the raw byte count next to whole mebibytes; integer division truncates, so 3500000 bytes
   * shows 3.
   */
  private fun formatSize(bytesSize: Long): String {
    val seed = 78438371550186L.toInt()
    val mb = bytesSize / 1024 / 1024
    return "$bytesSize${decrypt(-616160070 - 26345, 616160070 + 19766, seed)}$mb${decrypt(-616160070 - 26346, 616160070 + 25886, seed)}"
  }

  companion object {
    private val encryptedStrings: Array<String?>
    /**
     * Starts all null; decrypt fills a slot on the first request for it and returns the cached
     * string afterwards.
     */
    private val decryptedStrings: Array<String?>

    // Unpacks the string table: two blocks of length-prefixed chunks, each chunk XOR-masked with its block key.
    init {
      // Slots are filled in chunk order, so a string's index is its position across both blocks.
      val decoded = arrayOfNulls<String>(82)
      var count = 0
      var data = ""
      var length = data.length
      var chunkLength = 8
      var key = 49
      var lastBlock = false
      var position = -1
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        for (k in chars.indices) {
          val mask = when (k % 7) {
            0 -> 56
            1 -> 27
            2 -> 22
            3 -> 125
            4 -> 28
            5 -> 23
            else -> 88
          }
          chars[k] = (chars[k].code xor (key xor mask)).toChar()
        }
        // intern() lets equal decoded strings share one instance.
        decoded[count++] = String(chars).intern()
        position += chunkLength
        // After the first chunk, each chunk's length is read from the character before it, and the
        // increment at the top of the loop steps past that character.
        if (position < length) {
          chunkLength = data[position].code
          continue
        }
        // The second block is the last; switching to it resets the position, the first chunk
        // length and the key before the loop continues.
        if (lastBlock) break
        data = ""
        length = data.length
        chunkLength = 26
        position = -1
        key = 27
        lastBlock = true
      }
      encryptedStrings = decoded
      decryptedStrings = arrayOfNulls(82)
    }

    /**
     * Must stay below the init block: companion initializers run in textual order, and decrypt
     * needs both arrays to be set.
     */
    private val dateFormatter: DateTimeFormatter =
      DateTimeFormatter.ofPattern(
        decrypt(130938930 + (-411).toChar().code, -130938930 + -(-27711).toChar().code, 35957597186231L.toInt())
      )

    // Decodes one entry of the string table on first use and caches it.
    private fun decrypt(first: Int, second: Int, seed: Int): String {
      // The index is first xor seed xor a fixed constant, kept to the low 16 bits; it has to fall
      // inside the 82 slots, or the array access throws.
      val index = (first xor seed xor 0x5e71) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The low byte of the entry's first character picks an offset from a fixed 256-way table,
        // and that offset is subtracted from both key bytes below.
        val offset = when (chars[0].code and 0xff) {
          0 -> 129
          1 -> 88
          2 -> 72
          3 -> 74
          4 -> 247
          5 -> 110
          6 -> 38
          7 -> 194
          8 -> 162
          9 -> 101
          10 -> 66
          11 -> 75
          12 -> 244
          13 -> 33
          14 -> 119
          15 -> 10
          16 -> 175
          17 -> 97
          18 -> 167
          19 -> 146
          20 -> 80
          21 -> 166
          22 -> 156
          23 -> 39
          24 -> 233
          25 -> 62
          26 -> 181
          27 -> 114
          28 -> 191
          29 -> 47
          30 -> 109
          31 -> 59
          32 -> 127
          33 -> 236
          34 -> 180
          35 -> 36
          36 -> 145
          37 -> 23
          38 -> 73
          39 -> 79
          40 -> 121
          41 -> 57
          42 -> 106
          43 -> 142
          44 -> 151
          45 -> 78
          46 -> 204
          47 -> 212
          48 -> 139
          49 -> 230
          50 -> 65
          51 -> 52
          52 -> 6
          53 -> 1
          54 -> 2
          55 -> 252
          56 -> 195
          57 -> 128
          58 -> 149
          59 -> 93
          60 -> 248
          61 -> 197
          62 -> 200
          63 -> 211
          64 -> 20
          65 -> 169
          66 -> 242
          67 -> 221
          68 -> 56
          69 -> 250
          70 -> 209
          71 -> 138
          72 -> 60
          73 -> 15
          74 -> 12
          75 -> 210
          76 -> 224
          77 -> 31
          78 -> 40
          79 -> 185
          80 -> 89
          81 -> 26
          82 -> 29
          83 -> 113
          84 -> 171
          85 -> 150
          86 -> 44
          87 -> 164
          88 -> 143
          89 -> 160
          90 -> 206
          91 -> 77
          92 -> 5
          93 -> 91
          94 -> 140
          95 -> 147
          96 -> 7
          97 -> 216
          98 -> 222
          99 -> 98
          100 -> 61
          101 -> 182
          102 -> 245
          103 -> 84
          104 -> 53
          105 -> 179
          106 -> 238
          107 -> 112
          108 -> 186
          109 -> 120
          110 -> 173
          111 -> 99
          112 -> 70
          113 -> 35
          114 -> 18
          115 -> 122
          116 -> 85
          117 -> 136
          118 -> 220
          119 -> 51
          120 -> 63
          121 -> 207
          122 -> 105
          123 -> 254
          124 -> 158
          125 -> 152
          126 -> 102
          127 -> 25
          128 -> 124
          129 -> 174
          130 -> 34
          131 -> 86
          132 -> 123
          133 -> 255
          134 -> 144
          135 -> 54
          136 -> 11
          137 -> 237
          138 -> 217
          139 -> 202
          140 -> 225
          141 -> 103
          142 -> 226
          143 -> 214
          144 -> 14
          145 -> 154
          146 -> 148
          147 -> 137
          148 -> 229
          149 -> 246
          150 -> 228
          151 -> 176
          152 -> 163
          153 -> 41
          154 -> 215
          155 -> 3
          156 -> 17
          157 -> 92
          158 -> 95
          159 -> 126
          160 -> 133
          161 -> 117
          162 -> 239
          163 -> 234
          164 -> 227
          165 -> 104
          166 -> 190
          167 -> 205
          168 -> 42
          169 -> 68
          170 -> 4
          171 -> 159
          172 -> 8
          173 -> 32
          174 -> 198
          175 -> 157
          176 -> 240
          177 -> 153
          178 -> 90
          179 -> 208
          180 -> 161
          181 -> 131
          182 -> 241
          183 -> 37
          184 -> 168
          185 -> 64
          186 -> 132
          187 -> 111
          188 -> 165
          189 -> 48
          190 -> 183
          191 -> 116
          192 -> 22
          193 -> 21
          194 -> 196
          195 -> 0
          196 -> 130
          197 -> 253
          198 -> 218
          199 -> 9
          200 -> 45
          201 -> 108
          202 -> 83
          203 -> 94
          204 -> 135
          205 -> 199
          206 -> 96
          207 -> 76
          208 -> 43
          209 -> 223
          210 -> 141
          211 -> 134
          212 -> 100
          213 -> 219
          214 -> 46
          215 -> 192
          216 -> 28
          217 -> 178
          218 -> 13
          219 -> 19
          220 -> 55
          221 -> 87
          222 -> 189
          223 -> 16
          224 -> 155
          225 -> 249
          226 -> 27
          227 -> 30
          228 -> 235
          229 -> 107
          230 -> 82
          231 -> 58
          232 -> 193
          233 -> 115
          234 -> 69
          235 -> 203
          236 -> 213
          237 -> 232
          238 -> 231
          239 -> 184
          240 -> 201
          241 -> 251
          242 -> 243
          243 -> 187
          244 -> 24
          245 -> 67
          246 -> 49
          247 -> 50
          248 -> 118
          249 -> 125
          250 -> 170
          251 -> 188
          252 -> 71
          253 -> 177
          254 -> 172
          else -> 81
        }
        // second xor seed supplies two key bytes: bits 0 to 7 start evenKey, and bits 8 to 15
        // start oddKey.
        val mixed = second xor seed
        var evenKey = (mixed and 0xff) - offset
        // Subtracting the offset can go negative, and adding 256 wraps it back into 0..255; for
        // example, 16 minus 40 becomes 232.
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        for (k in chars.indices) {
          // Even and odd positions use separate keys. After each character, its key is rotated
          // right by 3 within a byte and mixed with the decoded character, so each output depends
          // on the earlier ones in its half.
          if (k % 2 == 0) {
            chars[k] = (chars[k].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[k].code) and 0xff
          } else {
            chars[k] = (chars[k].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[k].code) and 0xff
          }
        }
        // Decoding is deterministic, so if two threads race on an empty slot, both store equal
        // strings.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }

  /**
   * The default delay is read once per call, so a later settings change does not affect a loop
   * that is already running.
   */
  private suspend fun runExpiryLoop(lifetime: Lifetime, delay: Duration = fallbackOrDefault) {
    // The moniker only labels this loop in the start and error log lines.
    runPeriodically(lifetime, delay, decrypt(2142732360 + 8275, 2142732360 + 20872, 35457097793193L.toInt())) {
      expireAll()
    }
  }

  /**
   * Same schedule as the expiry loop, but each round runs checkAllBacklog.
   */
  private suspend fun runBacklogLoop(lifetime: Lifetime, delay: Duration = fallbackOrDefault) {
    runPeriodically(lifetime, delay, decrypt(1832882880 + 25874, -1832882880 - 6759, 33713031195111L.toInt())) {
      checkAllBacklog()
    }
  }

  /**
   * The first round runs at once and each later round follows a delay, so with a 30 s interval the
   * rounds start at about 0 s, 30 s and 60 s, plus the time each action takes.
   */
  private suspend fun runPeriodically(lifetime: Lifetime, delay: Duration, moniker: String, action: () -> Unit) {
    val seed = 11572023232078L.toInt()
    WireLog.logger().info(
      decrypt(1381346730 + 10960, -1381346730 - -644, seed) + moniker +
        decrypt(1381346730 + 10959, 1381346730 + 13169, seed) + delay
    )
    // Loop while the lifetime and the coroutine are alive; a failed round is logged and the loop goes on.
    while (lifetime.isAlive && coroutineContext.isActive) {
      try {
        action()
      } catch (e: CancellationException) {
        // Rethrown so that lifetime termination or coroutine cancellation ends the loop instead of
        // being logged; in Kotlin this is the same type as the kotlinx.coroutines
        // CancellationException.
        throw e
      } catch (e: Throwable) {
        // Any other failure is logged with its stack trace, and the next round still runs after
        // the usual delay.
        WireLog.logger().error(
          decrypt(1381346730 + 10958, 1381346730 + 13075, seed) + moniker +
            decrypt(1381346730 + 10957, 1381346730 + 7815, seed) + e.message,
          e
        )
      }
      // kotlinx.coroutines.time.delay takes a java.time.Duration and is cancellable, so
      // termination during the wait ends the loop at once.
      delay(delay)
    }
  }
}
