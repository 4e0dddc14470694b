/*
 * Maintains a concurrent list of ClientHost creators and races them to produce one verified
 * transport. createTransports launches one coroutine per creator; each created transport gets a
 * frame, is verified, and the first to complete the shared future wins while later ones are
 * destroyed. Creator failures are counted in onCreatorDone, which fails the future once the count
 * reaches the creator count. Log texts come from a string table that the companion unpacks at
 * class load and decodeString decodes lazily.
 */
package com.jetbrains.rd.platform.codeWithMe.transport.creation.registry

import com.intellij.openapi.diagnostic.debug
import com.intellij.util.containers.ContainerUtil
import com.jetbrains.codeWithMe.config.TransportType
import com.jetbrains.rd.platform.codeWithMe.core.ServiceLocator
import com.jetbrains.rd.platform.codeWithMe.core.settings.connection.Settings
import com.jetbrains.rd.platform.codeWithMe.transport.creation.errors.TransportCreationException
import com.jetbrains.rd.platform.codeWithMe.transport.protocol.session.TransportConnected
import com.jetbrains.rd.platform.codeWithMe.transport.protocol.session.TransportFactory
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.intersect
import kotlinx.coroutines.future.await
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicInteger

class TransportRegistryImpl(private val lifetime: Lifetime) : TransportRegistry {
  private val creators = ContainerUtil.createConcurrentList<ClientHost>()
  /**
   * Reads the companion-level counter, so it counts createTransports calls made past the empty
   * check across every instance, not just this one.
   */
  val createdCount: Int get() = nextId.get()

  /**
   * Returns a copy, so callers never see later additions or mutate the registry.
   */
  override fun getCreators(): List<ClientHost> = creators.toList()

  override fun addCreator(creator: ClientHost) {
    creators.add(creator)
  }

  override fun addCreators(creators: List<ClientHost>) {
    for (creator in creators) {
      addCreator(creator)
    }
  }

  override fun getCreatorsByTransport(transportType: TransportType): List<ClientHost> =
    creators.filter { it.transportType == transportType }

  /**
   * The caller suspends until a creator wins, all creators fail, or the connect timeout elapses.
   */
  override suspend fun createTransports(lifetime: Lifetime): TransportInfo {
    val seed = 76893187010619L.toInt()
    logger.info(decodeString(-387483867, -387494810, seed) + creators.size)

    // An empty registry fails at once, before an id is taken or any lifetime is created.
    if (creators.isEmpty()) {
      throw TransportCreationException(decodeString(-387483866, -387514350, seed))
    }

    // Shared by all creator coroutines: complete() succeeds for exactly one of them, which makes
    // it the single winner.
    val deferred = CompletableFuture<TransportInfo>()

    // Nested under the intersection, so ending either the registry lifetime or the caller's
    // lifetime ends the creators' work, and a timeout can end it without touching either parent.
    val lifetimeDef = intersect(this.lifetime, lifetime).createNested()

    val id = nextId.getAndIncrement()
    val logPostfix = decodeString(-387483865, 387510214, seed) + id
    // Attached to the caller's lifetime, not the nested one, so the timeout's terminate() alone
    // does not trigger this log.
    lifetime.onTermination { logCancellation(logPostfix) }
    // Counts failed creators for this call only; onCreatorDone compares it with the registry size.
    val errorCount = AtomicInteger(0)

    // Iterates a snapshot, so creators added mid-call get no coroutine.
    creators.toList().forEach { creator ->
      val name = decodeString(-387483864, -387502895, seed) + creator.transportType.id + decodeString(-387483863, 387507122, seed) + id
      logger.debug { name + decodeString(-387483862, 387508485, seed) + creator.name }
      ServiceLocator.getInstance().coroutineScope.launch(ServiceLocator.context) awaiter@{
        val transport = try {
          creator.createTransport(lifetimeDef)
        }
        catch (t: Throwable) {
          // The failure is counted before rethrowing, so a throwing creator still advances the
          // all-failed check.
          onCreatorDone(errorCount, this@TransportRegistryImpl, deferred, logPostfix, id, name, creator)
          throw t
        }

        if (transport == null) {
          onCreatorDone(errorCount, this@TransportRegistryImpl, deferred, logPostfix, id, name, creator)
          return@awaiter
        }

        // Skips registration and verification when another creator has already won.
        if (deferred.isDone) {
          // someone was faster, destroy ours
          transport.destroy()
          return@awaiter
        }

        // Registration runs before verification, so the transport already carries its frame when
        // verify is called.
        registerTransport(name, transport)
        if (!verifyTransport(name, transport)) {
          transport.destroy()
          onCreatorDone(errorCount, this@TransportRegistryImpl, deferred, logPostfix, id, name, creator)
          return@awaiter
        }
        // complete() returns false if another coroutine won between the isDone check and here, so
        // a second winner is destroyed instead of leaking.
        if (deferred.complete(transport)) {
          return@awaiter
        }

        // someone was faster, destroy ours
        transport.destroy()
      }
    }

    val connectTimeout = Settings.connectTimeout().value
    logger.info(logPostfix + decodeString(-387483861, 387484314, seed) + connectTimeout.toString() + decodeString(-387483860, 387503145, seed))
    // Either a winner, an exceptional completion rethrown by await, or null on timeout.
    val transportInfo = withTimeoutOrNull(connectTimeout) {
      deferred.await()
    } ?: run {
      // Terminating the nested lifetime stops creators still running before the timeout error is
      // thrown.
      lifetimeDef.terminate()
      throw IllegalStateException(decodeString(-387483859, 387483007, seed) + connectTimeout.toString())
    }
    logger.info(logPostfix + decodeString(-387483858, -387503236, seed) + transportInfo.name)
    return transportInfo
  }

  private fun registerTransport(name: String, transport: TransportInfo) {
    val seed = 66303950360306L.toInt()
    logger.info(name + decodeString(1754728953, 1754756306, seed) + transport.name)
    // The frame depends only on the transport type.
    val frame = TransportFactory.createFrame(transport.transportType)
    transport.transport.setFrame(frame)
  }

  private suspend fun verifyTransport(name: String, transport: TransportInfo): Boolean {
    val seed = 7813882948129L.toInt()
    val verifyTimeout = Settings.verifyTimeout().value
    logger.info(name + decodeString(-1337447125, -1337457774, seed) + transport.name + decodeString(-1337447128, 1337442964, seed) + verifyTimeout.toString())
    // A verify that exceeds the timeout yields null and counts as failure.
    val replyFrame = withTimeoutOrNull(verifyTimeout) {
      verify(transport)
    }
    if (replyFrame == null) {
      logger.debug { name + decodeString(-1337447127, 1337443334, seed) + verifyTimeout.toString() }
      return false
    }
    // Any reply other than TransportConnected fails; a TransportConnected reply still fails when
    // isConnected is false.
    if (replyFrame !is TransportConnected) {
      logger.warn(name + decodeString(-1337447122, -1337452327, seed) + replyFrame)
      return false
    }
    return replyFrame.isConnected
  }

  public companion object {
    /**
     * Shared by all instances, so ids in log postfixes are unique process-wide.
     */
    private val nextId = AtomicInteger(0)

    /**
     * Both arrays have 27 slots; decodeString's slot must fall inside that range.
     */
    private val encodedStrings = arrayOfNulls<String>(27)
    private val decodedStrings = arrayOfNulls<String>(27)

    private val CHUNK_MASKS = intArrayOf(126, 83, 41, 78, 104, 21, 19)

    private val SUBSTITUTION = intArrayOf(
      41, 117, 4, 193, 232, 186, 240, 233, 97, 255,
      11, 177, 160, 79, 43, 35, 22, 176, 241, 220,
      248, 87, 46, 206, 150, 118, 2, 155, 66, 31,
      53, 187, 152, 16, 133, 230, 136, 68, 115, 156,
      235, 247, 250, 208, 180, 226, 109, 175, 39, 165,
      104, 27, 221, 94, 95, 62, 181, 70, 36, 144,
      207, 3, 218, 212, 237, 1, 210, 5, 209, 216,
      113, 61, 146, 135, 110, 246, 55, 33, 163, 242,
      127, 188, 98, 182, 223, 73, 198, 215, 121, 103,
      100, 214, 234, 122, 174, 168, 12, 236, 85, 15,
      120, 58, 92, 225, 45, 184, 134, 49, 191, 251,
      192, 80, 151, 172, 169, 54, 38, 91, 99, 158,
      42, 25, 129, 76, 81, 137, 231, 149, 114, 154,
      153, 47, 21, 67, 222, 171, 44, 26, 13, 108,
      157, 228, 126, 124, 145, 72, 170, 111, 227, 131,
      116, 60, 128, 238, 189, 224, 219, 205, 9, 173,
      51, 119, 202, 40, 52, 75, 125, 254, 29, 200,
      0, 143, 24, 48, 196, 138, 93, 56, 162, 164,
      90, 20, 86, 59, 8, 17, 183, 14, 77, 101,
      194, 253, 252, 30, 166, 107, 83, 106, 217, 37,
      130, 74, 84, 63, 239, 123, 7, 6, 57, 28,
      50, 179, 96, 23, 161, 147, 32, 65, 197, 204,
      64, 243, 148, 195, 34, 167, 141, 244, 89, 249,
      69, 178, 18, 201, 88, 71, 139, 105, 211, 140,
      132, 159, 82, 199, 19, 142, 190, 112, 245, 102,
      185, 229, 10, 213, 203, 78,
    )

    init {
      val count = unpack("", 98, 0)
      unpack("", 64, count)
    }

    // Splits a packed table into length-prefixed chunks and unmasks each of them
    private fun unpack(packed: String, key: Int, start: Int): Int {
      // Start index in encodedStrings; the return value is the next free index, which lets a
      // second call append after the first.
      var count = start
      // The first chunk has a fixed length of 21; each later chunk's length is the code of the
      // character just before it.
      var length = 21
      var offset = 0
      while (true) {
        val chars = packed.substring(offset, offset + length).toCharArray()
        for (index in chars.indices) {
          // Each character is XORed with the call key combined with one of the seven masks,
          // cycling by position within the chunk.
          chars[index] = (chars[index].code xor (key xor CHUNK_MASKS[index % 7])).toChar()
        }
        encodedStrings[count++] = String(chars).intern()
        offset += length
        if (offset >= packed.length) {
          return count
        }
        length = packed[offset].code
        offset++
      }
    }

    // Lazily decodes and caches one entry of the string table
    private fun decodeString(index: Int, key: Int, seed: Int): String {
      // Maps the caller's index to a slot using the seed and a fixed constant, keeping only the
      // low 16 bits.
      val slot = (index xor seed xor 0xffff871b.toInt()) and 0xffff
      // Decoding happens once per slot; later calls return the cached, interned result.
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // The low byte of the first encoded character picks a shift from SUBSTITUTION.
        val shift = SUBSTITUTION[chars[0].code and 0xff]
        val mixed = key xor seed
        // Even positions use the low byte of key XOR seed, odd positions its second byte, each
        // minus the shift and wrapped into 0..255; for example, a byte of 10 with shift 40 gives
        // -30, then 226.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            // The key rotates right by three bits within a byte, then mixes in the decoded
            // character; for example, key 1 becomes 32 before the XOR.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
          }
          else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }

    private fun onCreatorDone(
      errorCount: AtomicInteger,
      registry: TransportRegistryImpl,
      deferred: CompletableFuture<TransportInfo>,
      logPostfix: String,
      id: Int,
      name: String,
      creator: ClientHost,
    ) {
      val seed = 15085729960268L.toInt()
      logger.debug { name + decodeString(-1804806592, 1804824027, seed) + creator.name }
      val added = errorCount.incrementAndGet()
      // Compares against the registry's current creator count, not the snapshot used for
      // launching; completing exceptionally makes the waiting await throw.
      if (added == registry.creators.size) {
        deferred.completeExceptionally(TransportCreationException(logPostfix + decodeString(-1804806577, 1804816449, seed) + registry.creators.size + decodeString(-1804806578, 1804818885, seed) + id + decodeString(-1804806579, 1804800003, seed)))
      }
    }

    private fun logCancellation(logPostfix: String) {
      val seed = 121263350255762L.toInt()
      // Debug-level only, so the string is built only when debug logging is enabled.
      logger.debug { logPostfix + decodeString(756357023, -756356160, seed) }
    }
  }
}
