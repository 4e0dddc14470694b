/*
 * Keeps a session's current state in a shared flow and lets subclasses react to each change.
 * Callers request a state through updateState. A coroutine started in init checks each request
 * against the latest published state with transitionAllowed and publishes the ones it accepts. A
 * second coroutine hands every published state to applyState. Requests are handled one at a time
 * in arrival order, so each is judged against the state the previous accepted request left behind.
 * Log and error texts come from decrypt, which decodes a stored string once and caches it.
 */
package com.jetbrains.rd.platform.codeWithMe.session

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

abstract class SessionStateHolder(protected val scope: CoroutineScope) {
  companion object {
    // Message texts are stored encoded and decoded lazily by decrypt()
    private val encodedStrings: Array<String?>
    /**
     * Cache of decoded texts with the same nine slots as encodedStrings, filled per index the
     * first time decrypt asks for it.
     */
    private val decodedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(9)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 14
      var position = -1
      var seed = 68
      var lastPart = false
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          val chunkKey = when (index % 7) {
            0 -> 15
            1 -> 43
            2 -> 1
            3 -> 71
            4 -> 31
            5 -> 86
            else -> 72
          }
          chars[index] = (chars[index].code xor (seed xor chunkKey)).toChar()
          index++
        } while (index < chars.size)
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < dataLength) {
          chunkLength = data[position].code
          continue
        }
        if (lastPart) break
        data = ""
        dataLength = data.length
        chunkLength = 34
        position = -1
        seed = 118
        lastPart = true
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(9)
    }

    private val log: Logger = Logger.getInstance(Companion::class.java)
    /**
     * Seeded into stateFlow at construction so getCurrentState and the request check always have a
     * value before any request is accepted.
     */
    private val initialState: SessionState = ConnectingState

    /**
     * A replay of one means first() on stateFlow returns only the most recently published state.
     */
    private const val replay = 1
    /**
     * Extra slots beyond the replay value; with the default suspend policy, emit waits only when a
     * collector lags by more than this.
     */
    private const val bufferCapacity = 10

    /**
     * Derives an array index from id and seed and decodes that entry only on the first call,
     * returning the cached string afterwards; key supplies the two starting byte keys.
     */
    private fun decrypt(id: Int, key: Int, seed: Int): String {
      val index = (id xor seed xor 0xcbb) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        val offsets = intArrayOf(
          176, 39, 62, 3, 141, 32, 84, 127, 245, 146, 61, 16, 188, 206, 213, 205,
          196, 117, 49, 5, 11, 12, 172, 187, 231, 33, 1, 7, 45, 96, 111, 232,
          70, 215, 123, 228, 173, 223, 222, 142, 37, 244, 87, 30, 82, 29, 17, 51,
          161, 194, 148, 13, 144, 9, 167, 162, 98, 103, 164, 242, 178, 121, 47, 19,
          95, 101, 4, 100, 166, 214, 249, 134, 81, 131, 78, 116, 85, 118, 26, 115,
          43, 21, 140, 252, 38, 15, 73, 90, 113, 8, 108, 59, 155, 227, 130, 145,
          65, 221, 185, 149, 251, 31, 106, 41, 91, 247, 124, 197, 201, 71, 153, 88,
          174, 48, 147, 105, 68, 248, 239, 40, 198, 46, 86, 246, 114, 136, 238, 233,
          69, 135, 126, 125, 191, 92, 181, 230, 53, 193, 14, 137, 109, 224, 22, 23,
          241, 64, 253, 207, 93, 150, 104, 79, 235, 0, 220, 179, 216, 225, 183, 189,
          132, 20, 74, 210, 171, 57, 89, 157, 60, 204, 55, 219, 212, 186, 34, 97,
          77, 128, 27, 151, 63, 255, 83, 80, 200, 234, 195, 139, 54, 160, 107, 143,
          75, 36, 254, 180, 182, 159, 170, 50, 209, 119, 152, 203, 192, 99, 110, 2,
          102, 122, 120, 236, 24, 42, 67, 168, 163, 35, 28, 76, 154, 18, 169, 175,
          243, 133, 58, 177, 6, 218, 129, 44, 199, 240, 56, 165, 66, 138, 10, 72,
          190, 156, 112, 52, 208, 250, 184, 202, 226, 94, 237, 211, 158, 217, 229, 25
        )
        // The low byte of the first stored character picks an entry from the table, which is
        // subtracted from both starting keys.
        val offset = offsets[chars[0].code and 0xff]
        val mixed = key xor seed
        // Adding 256 keeps each key in 0..255; for example, a low byte of 10 with an offset of 30
        // gives -20, which becomes 236.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        // The odd key starts from bits 8 to 15 of key xor seed.
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate keys. After each character, its key is rotated right
        // by three bits within one byte and mixed with the character just decoded, so each output
        // depends on every earlier character of the same parity.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }

  /**
   * tryEmit succeeds here because there are no subscribers yet and the replay slot can take the
   * value.
   */
  protected val stateFlow: MutableSharedFlow<SessionState> =
    MutableSharedFlow<SessionState>(replay, bufferCapacity).also { it.tryEmit(initialState) }

  // Requested states, validated against the current state before they are published
  private val stateRequests = MutableSharedFlow<SessionState>(replay, bufferCapacity)

  init {
    scope.launch {
      // Requests are validated strictly in order, and one judged false is dropped without being
      // published; an error thrown from transitionAllowed leaves this collect and ends the
      // coroutine.
      stateRequests.collect { newState ->
        val currentState = stateFlow.first()
        if (transitionAllowed(currentState, newState)) {
          stateFlow.emit(newState)
        }
      }
    }
    scope.launch {
      // Every state this collector receives reaches applyState, but in its own coroutine, so a
      // state may already be current before applyState has finished with it.
      stateFlow.collect { state ->
        applyState(state)
      }
    }
  }

  abstract val tag: String

  abstract suspend fun terminate(exitCode: Int, message: String?)
  abstract suspend fun applyState(state: SessionState)

  /**
   * A read-only view, so outside code can observe states but can publish them only through
   * updateState.
   */
  val states: SharedFlow<SessionState>
    get() = stateFlow.asSharedFlow()

  /**
   * Only queues the request; returning does not mean the state was accepted or applied.
   */
  suspend fun updateState(state: SessionState) {
    val seed = 94259943699009L
    // seed.toInt() keeps the low 32 bits of the Long, and the lambda builds the message only when
    // debug logging is enabled.
    log.debug { "$tag${decrypt(-1703543045, -1703559001, seed.toInt())}$state" }
    stateRequests.emit(state)
  }

  /**
   * Reads the replay slot, i.e. the latest accepted state, not one still waiting in stateRequests.
   */
  suspend fun getCurrentState(): SessionState = stateFlow.first()

  private fun transitionAllowed(currentValue: SessionState, newValue: SessionState): Boolean {
    val seed = 128124312515675L
    log.debug {
      "$tag${decrypt(1143109858, -1143108545, seed.toInt())}$currentValue" +
        "${decrypt(1143109859, -1143092524, seed.toInt())}$newValue"
    }
    // States are matched by type only, so two different instances of one state type count as a
    // repeat. True publishes, false silently drops a repeat, logInvalidTransition logs but still
    // returns true, and the throwing helpers end with an error. Examples: Connected to Failed
    // publishes; Failed to Connected logs an error and still publishes; any request for
    // ConnectingState throws; from PendingState only a repeated PendingState is tolerated.
    return when (currentValue) {
      is ConnectingState -> when (newValue) {
        is ConnectingState -> throwInvalidTransition(currentValue, newValue)
        is ConnectedState -> true
        is FailedState -> logInvalidTransition(currentValue, newValue)
        is ClosingState -> logInvalidTransition(currentValue, newValue)
        is ClosedState -> logInvalidTransition(currentValue, newValue)
        is ReconnectingState -> logInvalidTransition(currentValue, newValue)
        is PendingState -> logInvalidTransition(currentValue, newValue)
      }
      is ConnectedState -> when (newValue) {
        is ConnectingState -> throwInvalidTransition(currentValue, newValue)
        is ConnectedState -> false
        is FailedState -> true
        is ClosingState -> true
        is ClosedState -> true
        is ReconnectingState -> true
        is PendingState -> true
      }
      is FailedState -> when (newValue) {
        is ConnectingState -> throwInvalidTransition(currentValue, newValue)
        is ConnectedState -> logInvalidTransition(currentValue, newValue)
        is FailedState -> false
        is ClosingState -> true
        is ClosedState -> true
        is ReconnectingState -> true
        is PendingState -> true
      }
      is ClosingState -> when (newValue) {
        is ConnectingState -> throwInvalidTransition(currentValue, newValue)
        is ConnectedState -> true
        is FailedState -> logInvalidTransition(currentValue, newValue)
        is ClosingState -> false
        is ClosedState -> logInvalidTransition(currentValue, newValue)
        is ReconnectingState -> logInvalidTransition(currentValue, newValue)
        is PendingState -> true
      }
      is ClosedState -> when (newValue) {
        is ConnectingState -> throwInvalidTransition(currentValue, newValue)
        is ConnectedState -> true
        is FailedState -> logInvalidTransition(currentValue, newValue)
        is ClosingState -> logInvalidTransition(currentValue, newValue)
        is ClosedState -> false
        is ReconnectingState -> logInvalidTransition(currentValue, newValue)
        is PendingState -> true
      }
      is ReconnectingState -> when (newValue) {
        is ConnectingState -> throwInvalidTransition(currentValue, newValue)
        is ConnectedState -> true
        is FailedState -> logInvalidTransition(currentValue, newValue)
        is ClosingState -> logInvalidTransition(currentValue, newValue)
        is ClosedState -> logInvalidTransition(currentValue, newValue)
        is PendingState -> true
        is ReconnectingState -> false
      }
      is PendingState -> when (newValue) {
        is ConnectingState -> throwInvalidPendingState(currentValue, newValue)
        is ConnectedState -> throwInvalidPendingState(currentValue, newValue)
        is FailedState -> throwInvalidPendingState(currentValue, newValue)
        is ClosingState -> throwInvalidPendingState(currentValue, newValue)
        is ClosedState -> throwInvalidPendingState(currentValue, newValue)
        is PendingState -> false
        is ReconnectingState -> throwInvalidPendingState(currentValue, newValue)
      }
    }
  }

  /**
   * newState is typed ConnectingState because every call site passes the smart-cast target;
   * error() throws IllegalStateException.
   */
  private fun throwInvalidTransition(currentState: SessionState, newState: ConnectingState): Nothing {
    val seed = 74531030912010L
    error(
      "${decrypt(463421621, -463421811, seed.toInt())}$currentState" +
        "${decrypt(463421620, -463422821, seed.toInt())}$newState"
    )
  }

  private fun logInvalidTransition(currentState: SessionState, newState: SessionState): Boolean {
    val seed = 39845974257933L
    log.error(
      "${decrypt(1562656176, 1562643542, seed.toInt())}$currentState" +
        "${decrypt(1562656179, -1562654820, seed.toInt())}$newState"
    )
    // Returning true lets the logged transition go ahead and be published.
    return true
  }

  /**
   * currentState is a PendingState because this helper is reached only from that branch of
   * transitionAllowed.
   */
  private fun throwInvalidPendingState(currentState: PendingState, newState: SessionState): Nothing {
    val seed = 17151139929986L
    error(
      "${decrypt(1335513918, -1335517532, seed.toInt())}$currentState" +
        "${decrypt(1335513916, -1335514861, seed.toInt())}$newState"
    )
  }
}
