/*
 * Adds causality metadata to outgoing RPC call requests and makes call results wait for the clock
 * they carry. interceptCallRequest runs withClock and then withPatchEngine. Each step returns the
 * request unchanged when its data is unavailable, or otherwise a copy with one more JSON meta
 * entry. interceptCallResult reads a clock from the result meta, suspends until it is reached, and
 * turns a timeout into RpcCausalityTimeout. Meta keys and log texts come from decodeString, which
 * reads the string array built by unpackStrings when the object initializes and caches each
 * decoded value by slot.
 */
package com.intellij.platform.kernel.frontend.split

import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.rd.platform.codeWithMe.patchEngine.PatchEngineSynchronizationData
import com.jetbrains.rdclient.client.getFrontendSessions
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.rhizomedb.DbContext
import fleet.kernel.TimedOutWaitingForClockException
import fleet.kernel.Transactor
import fleet.kernel.await
import fleet.kernel.db
import fleet.kernel.rebase.getClientClock
import fleet.rpc.client.RpcCausalityTimeout
import fleet.rpc.client.RpcInterceptor
import fleet.rpc.core.RpcMessage
import fleet.util.CompressedVectorClock
import fleet.util.WithoutCausalityContextElement
import fleet.util.logging.KLogger
import fleet.util.logging.KLoggers
import fleet.util.logging.loggerNameFromSource
import kotlin.coroutines.coroutineContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

/**
 * Interceptor for causality propagation on the frontend side.
 * Outgoing call requests get the client clock and patch engine synchronization data in their meta;
 * call results wait until the clock carried in their meta is reached.
 */
internal object ClientCausalityRequestInterceptor : RpcInterceptor {
  /**
   * Built once during object initialization. The order of the two unpackStrings calls fixes which
   * slot each string occupies.
   */
  private val encryptedStrings: Array<String> = run {
    val strings = ArrayList<String>(10)
    unpackStrings("", '/'.code, 23, strings)
    unpackStrings("", '\u001d'.code, 18, strings)
    strings.toTypedArray()
  }
  /**
   * Parallel to encryptedStrings and indexed by the same slot; a null entry means that slot has
   * not been decoded yet.
   */
  private val decodedStrings = arrayOfNulls<String>(10)

  /**
   * Nullable serializers let a JSON null in meta decode to null, which interceptCallResult treats
   * the same as a missing clock.
   */
  private val clockSerializer: KSerializer<CompressedVectorClock?> = CompressedVectorClock.serializer().nullable
  private val patchEngineSerializer: KSerializer<PatchEngineSynchronizationData?> = PatchEngineSynchronizationData.serializer().nullable

  /**
   * The clock is added before the patch engine data, so the returned request carries zero, one or
   * two added meta entries.
   */
  override suspend fun interceptCallRequest(request: RpcMessage.CallRequest): RpcMessage.CallRequest {
    val requestWithClock = withClock(request)
    return withPatchEngine(requestWithClock)
  }

  private suspend fun withClock(request: RpcMessage.CallRequest): RpcMessage.CallRequest {
    // Calls running with WithoutCausalityContextElement go out without a clock, so the receiving
    // side has nothing from this client to wait for.
    if (coroutineContext[WithoutCausalityContextElement] != null) {
      return request
    }
    // The clock is read through db(), so requests sent where no DbContext is bound go out without
    // one.
    if (!DbContext.isBound()) {
      return request
    }
    val db = db()
    val clock = db.getClientClock() ?: return request
    val serializedClock = Json.encodeToJsonElement(clockSerializer, clock.compressed())
    // Map plus returns a new map, and an existing entry under the same key is replaced rather than
    // duplicated.
    return request.copy(meta = request.meta + (decodeString(-2050417702, 2050405515, 128236888951271L.toInt()) to serializedClock))
  }

  private fun withPatchEngine(request: RpcMessage.CallRequest): RpcMessage.CallRequest {
    val application = ApplicationManager.getApplication()
    // With zero sessions or more than one, the request is returned unchanged.
    val frontendSession = getFrontendSessions(application).singleOrNull() ?: return request
    val requestExecutor = FrontendAsyncRequestExecutor.getInstance(frontendSession)
    val lastQueuedRequest = requestExecutor.getLastQueuedRequest()
    // -1 is treated as "nothing queued", so no synchronization data is attached.
    if (lastQueuedRequest == -1L) return request
    val data = PatchEngineSynchronizationData(lastQueuedRequest)
    val serializedData = Json.encodeToJsonElement(patchEngineSerializer, data)
    return request.copy(meta = request.meta + (decodeString(825425686, -825408800, 41943825214766L.toInt()) to serializedData))
  }

  override suspend fun interceptCallResult(displayName: String, result: RpcMessage.CallResult) {
    try {
      // Results without this meta entry return at once and are not delayed.
      val jsonElement = result.meta[decodeString(313463784, -313573624, 27204009361873L.toInt())] ?: return
      val frontendClock = Json.decodeFromJsonElement(clockSerializer, jsonElement) ?: return
      log.trace {
        decodeString(313463787, 313460565, 27204009361873L.toInt()) + coroutineContext[Transactor] +
        decodeString(313463786, -313555287, 27204009361873L.toInt()) + frontendClock
      }
      // Suspends the result handling until the local state has reached the clock sent with the
      // result.
      frontendClock.await()
    }
    catch (e: TimedOutWaitingForClockException) {
      log.warn(e) { displayName + decodeString(313463781, 313479485, 27204009361873L.toInt()) }
      throw RpcCausalityTimeout(decodeString(313463780, 313465176, 27204009361873L.toInt()), e)
    }
  }

  private val log: KLogger = KLoggers.logger(loggerNameFromSource {})

  // Splits length-prefixed chunks and removes the per-character XOR mask of each chunk.
  private fun unpackStrings(packed: String, firstLength: Int, key: Int, into: MutableList<String>) {
    // The first chunk's length comes from firstLength. Each later chunk is preceded by one
    // character whose code is that chunk's length.
    var length = firstLength
    var start = 0
    while (true) {
      val chars = packed.substring(start, start + length).toCharArray()
      for (index in chars.indices) {
        // The mask repeats every 7 characters and is XORed with key. For example, index 8 uses 8 %
        // 7 = 1, so mask 105.
        val mask = when (index % 7) {
          0 -> 96
          1 -> 105
          2 -> 114
          3 -> 64
          4 -> 106
          5 -> 116
          else -> 21
        }
        chars[index] = (chars[index].code xor (key xor mask)).toChar()
      }
      into.add(String(chars).intern())
      start += length
      // The loop stops once the input is consumed; otherwise the next character gives the next
      // chunk's length.
      if (start >= packed.length) break
      length = packed[start].code
      start++
    }
  }

  /**
   * The table has 256 entries, so every value of the low byte of the first encrypted character
   * indexes it.
   */
  private val stringKeyTable = intArrayOf(
    113, 226, 186, 34, 145, 12, 50, 255, 10, 168,
    0, 35, 129, 90, 46, 47, 8, 7, 18, 155,
    21, 27, 166, 240, 189, 57, 13, 2, 149, 175,
    70, 91, 197, 204, 195, 20, 218, 42, 135, 151,
    211, 24, 55, 222, 53, 250, 122, 60, 69, 9,
    253, 31, 138, 104, 76, 178, 205, 118, 236, 61,
    77, 98, 5, 182, 59, 202, 229, 125, 22, 83,
    45, 169, 152, 85, 174, 209, 179, 163, 140, 14,
    190, 233, 120, 28, 128, 29, 126, 78, 95, 102,
    133, 16, 63, 148, 177, 170, 25, 11, 75, 142,
    221, 200, 115, 242, 134, 248, 71, 51, 235, 111,
    1, 19, 52, 39, 92, 181, 196, 100, 208, 3,
    185, 147, 213, 131, 227, 23, 107, 15, 230, 117,
    79, 121, 143, 105, 141, 220, 237, 144, 101, 176,
    154, 4, 164, 153, 84, 184, 183, 251, 123, 36,
    82, 112, 26, 37, 206, 40, 243, 110, 67, 30,
    239, 44, 87, 232, 173, 238, 161, 187, 33, 159,
    72, 96, 68, 81, 119, 64, 62, 212, 132, 43,
    217, 172, 88, 223, 38, 241, 210, 156, 73, 116,
    74, 215, 252, 93, 89, 94, 203, 167, 244, 48,
    207, 32, 103, 198, 86, 246, 108, 80, 146, 214,
    136, 171, 6, 228, 56, 162, 191, 139, 249, 130,
    219, 65, 165, 17, 97, 234, 194, 99, 49, 247,
    109, 66, 224, 245, 180, 231, 199, 41, 160, 225,
    106, 54, 127, 157, 201, 150, 216, 192, 114, 124,
    254, 58, 137, 188, 193, 158
  )

  // Decodes a string of the table once and caches the result.
  private fun decodeString(index: Int, seed: Int, key: Int): String {
    // The slot is masked to 16 bits and must fall inside the 10-entry arrays, or indexing throws.
    val slot = (index xor key xor 0xffff923c.toInt()) and 0xffff
    decodedStrings[slot]?.let { return it }
    val chars = encryptedStrings[slot].toCharArray()
    val offset = stringKeyTable[chars[0].code and 0xff]
    val mixed = seed xor key
    // The lowest byte of mixed minus offset, wrapped into 0..255. For example, 10 − 50 = −40
    // becomes 216.
    var evenKey = (mixed and 0xff) - offset
    if (evenKey < 0) {
      evenKey += 256
    }
    // Same as evenKey but built from the second byte of mixed.
    var oddKey = ((mixed and 0xffff) ushr 8) - offset
    if (oddKey < 0) {
      oddKey += 256
    }
    // Even and odd positions use separate keys. After each character, its key is rotated right by
    // 3 within 8 bits and XORed with the decoded character, so every key depends on all earlier
    // decoded characters of its parity.
    for (i in chars.indices) {
      if (i % 2 == 0) {
        chars[i] = (chars[i].code xor evenKey).toChar()
        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
      }
      else {
        chars[i] = (chars[i].code xor oddKey).toChar()
        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
      }
    }
    val decoded = String(chars).intern()
    // Later calls for the same slot return this cached string without decoding again.
    decodedStrings[slot] = decoded
    return decoded
  }
}
