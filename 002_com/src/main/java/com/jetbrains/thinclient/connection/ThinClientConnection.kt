/*
 * Connects this client to a host and builds the client-side sessions on top of the connection. The
 * connect path resolves connection info, opens a transport, opens a wire, registers the wire for
 * statistics and ends in createSession, which builds the protocol, the application and project
 * sessions and the returned HostConnection. Every step shares the constructor's lifetime, so
 * ending it ends the transport, wire, protocol and sessions together. The connected flow starts
 * false, is set true only by markReady, and falls back to false when a nested lifetime made by
 * createNestedLifetime ends. Log messages and protocol names come from a string table in the
 * companion object, decoded on first use.
 */
package com.jetbrains.thinclient.connection

import com.intellij.codeWithMe.ClientId
import com.intellij.frontend.FrontendApplicationInfo
import com.intellij.frontend.FrontendType
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.SystemInfoRt
import com.intellij.remoteDev.util.onTerminationOrNow
import com.intellij.ui.mac.foundation.MacUtil
import com.jetbrains.codeWithMe.model.codeWithMeDiagnosticsModel
import com.jetbrains.rd.framework.IdKind
import com.jetbrains.rd.framework.Identities
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.framework.Serializers
import com.jetbrains.rd.platform.codeWithMe.R.D
import com.jetbrains.rd.platform.codeWithMe.transport.creation.registry.TransportRegistryImpl as R
import com.jetbrains.rd.platform.codeWithMe.transport.creation.registry.TransportInfo as p
import com.jetbrains.rd.platform.codeWithMe.R.j
import com.jetbrains.rd.platform.codeWithMe.session.wire.registry.Wire as w
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.rd.platform.codeWithMe.ui.WireStatsRegistryService
import com.jetbrains.rd.protocol.IdeRootMarshallersProvider
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.adviseWithPrev
import com.jetbrains.rdclient.client.createAppSession
import com.jetbrains.rdclient.client.createDefaultProjectSession
import com.jetbrains.rdclient.connection.ClientSessionListener
import com.jetbrains.rdclient.protocol.FrontendProtocolInitializer
import com.jetbrains.rdclient.protocol.RdDispatcher
import com.jetbrains.rdclient.protocol.RdStartUpSerializerRegistrar
import com.jetbrains.thinclient.ThinClientId
import com.jetbrains.thinclient.connection.exceptions.ConnectionFailedException
import com.jetbrains.thinclient.connection.exceptions.ConnectionRejectedException
import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker
import com.jetbrains.thinclient.unattendedHost.ThinClientPasswordAuthHandler

import java.net.URI

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

/**
 * The constructor is private, so instances come only from code inside this class; the three
 * constructor values are shared by every step of the connect path.
 */
class ThinClientConnection private constructor(
  private val lifetime: Lifetime,
  private val connector: Connector,
  private val byteSink: ByteSink
) {
  companion object {
    // Per-character offsets used by decodeString, indexed by the low byte of the first character
    private val CHAR_SHIFTS = intArrayOf(
      172, 173, 200, 81, 63, 56, 127, 58, 225, 203,
      84, 89, 197, 254, 179, 145, 51, 118, 204, 27,
      157, 14, 183, 232, 154, 44, 30, 82, 132, 74,
      236, 76, 68, 20, 91, 11, 46, 128, 214, 242,
      42, 102, 113, 166, 251, 210, 196, 71, 26, 54,
      249, 111, 73, 191, 32, 97, 233, 139, 218, 238,
      229, 135, 37, 205, 246, 144, 146, 207, 189, 190,
      175, 23, 98, 34, 122, 151, 60, 16, 41, 163,
      64, 181, 21, 219, 17, 99, 109, 188, 38, 104,
      48, 153, 95, 131, 231, 1, 215, 255, 83, 224,
      49, 169, 171, 28, 244, 147, 180, 67, 13, 39,
      159, 201, 119, 228, 227, 253, 138, 245, 241, 213,
      133, 108, 36, 2, 70, 15, 247, 5, 193, 87,
      217, 19, 59, 234, 156, 115, 114, 211, 209, 161,
      187, 141, 137, 52, 164, 106, 40, 140, 124, 86,
      10, 78, 96, 150, 220, 167, 45, 152, 12, 110,
      248, 202, 184, 199, 101, 31, 174, 208, 240, 33,
      92, 195, 192, 194, 90, 206, 158, 94, 243, 61,
      162, 79, 53, 62, 116, 182, 148, 149, 186, 66,
      72, 24, 100, 142, 160, 120, 178, 50, 3, 165,
      88, 222, 170, 112, 4, 212, 57, 107, 143, 198,
      129, 176, 80, 18, 25, 77, 7, 126, 65, 250,
      103, 69, 47, 85, 252, 125, 239, 29, 136, 235,
      155, 8, 75, 117, 121, 226, 93, 35, 237, 230,
      216, 223, 177, 134, 6, 105, 185, 168, 43, 0,
      221, 9, 130, 123, 55, 22
    )

    /**
     * Filled once when the companion is initialized; decodeString reads its entries by index, so
     * every index it computes must fall inside this table.
     */
    private val encryptedStrings: Array<String?> = unpackStrings()
    /**
     * Holds decoded results at the same index as encryptedStrings; a null slot means that entry
     * has not been decoded yet.
     */
    private val decodedStrings = arrayOfNulls<String>(36)
    private val logger: Logger = Logger.getInstance(Companion::class.java)

    // Splits the packed data into length-prefixed chunks and removes the position-based XOR mask from each
    private fun unpackStrings(): Array<String?> {
      // Each character is XORed with the seed XORed with one of these seven keys, chosen by the
      // character's position in its chunk modulo 7, so the key pattern repeats every seven
      // characters.
      val chunkKeys = intArrayOf(31, 33, 83, 29, 77, 92, 24)
      val table = arrayOfNulls<String>(36)
      var count = 0
      var data = ""
      var length = data.length
      // Only the first chunk has a fixed length; every later length is read from the character
      // that comes just before that chunk.
      var chunkLength = 5
      var position = -1
      var seed = 60
      var secondPart = false
      while (true) {
        // Steps past the length character; on the first chunk this moves position from -1 to 0, so
        // a 5-character first chunk covers 0..4, its length character sits at 5 and the next chunk
        // starts at 6.
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        var n = 0
        do {
          chars[n] = (chars[n].code xor (seed xor chunkKeys[n % 7])).toChar()
          n++
        } while (n < chars.size)
        // Entries are stored in reading order; count keeps growing across both passes, so the
        // second pass appends after the first.
        table[count++] = String(chars).intern()
        position += chunkLength
        if (position < length) {
          chunkLength = data[position].code
          continue
        }
        // Makes exactly two passes: the second reads other packed data with its own first-chunk
        // length of 2 and a seed of 55.
        if (secondPart) break
        secondPart = true
        data = ""
        length = data.length
        chunkLength = 2
        position = -1
        seed = 55
      }
      return table
    }

    // Decodes an entry of the string table once and caches the result
    private fun decodeString(id: Int, key: Int, seed: Int): String {
      // Recovers the table index from the three arguments; only the low 16 bits are kept, and the
      // result must lie in 0..35 or the array access throws.
      val index = (id xor seed xor 0xffffc399.toInt()) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The low byte of the first stored character picks the shift, so each entry has its own
        // offset.
        val shift = CHAR_SHIFTS[chars[0].code and 0xff]
        val mixed = key xor seed
        // The even-position key is the low byte of key XOR seed minus the shift, wrapped into
        // 0..255; for example, a low byte of 10 with a shift of 172 gives 10 - 172 = -162, and
        // adding 256 gives 94.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        // The odd-position key comes in the same way from the second byte of key XOR seed.
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (n in chars.indices) {
          if (n % 2 == 0) {
            chars[n] = (chars[n].code xor evenKey).toChar()
            // Rotates the 8-bit key right by 3 and mixes in the character just decoded; for
            // example, 1 rotates to 32. Each key therefore depends on the earlier characters of
            // the same parity, so decoding has to run from the start in order.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[n].code) and 0xff
          } else {
            chars[n] = (chars[n].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[n].code) and 0xff
          }
        }
        // Later calls with the same index return this cached string without decoding again.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }

  private val clientId: ClientId = ThinClientId.instance
  /**
   * A decoded prefix joined to the client id value; it names the transport and the wire and
   * appears in log lines.
   */
  private val sessionName: String = decodeString(586931460 + (-7493).toChar().code, -587062530 - -(-2792).toChar().code, 3830523853862L.toInt()) + clientId.value
  /**
   * Used as the prefix of the connection-state log messages in connectToUri.
   */
  private val displayName: String = decodeString(586931460 + (-7494).toChar().code, 586931460 + (-19948).toChar().code, 3830523853862L.toInt()) + sessionName + ""

  private val connected = MutableStateFlow(false)
  /**
   * Hands out the mutable flow itself, so callers can read the state and also set it.
   */
  fun getConnected(): MutableStateFlow<Boolean> = connected
  fun markReady() {
    logger.info(decodeString(-1372565040 - -(-807).toChar().code, -1372565040 - -(-1375).toChar().code, 135705159175474L.toInt()))
    connected.value = true
  }

  /**
   * Each nested lifetime resets connected to false when it ends; if the parent lifetime has
   * already ended, onTerminationOrNow runs the reset right away.
   */
  private fun createNestedLifetime(): LifetimeDefinition {
    return lifetime.createNested().apply {
      onTerminationOrNow {
        logger.warn(decodeString(1613209560 - (-19883).toChar().code, -1613209560 - -(-15322).toChar().code, 83050169445902L.toInt()))
        connected.value = false
      }
    }
  }

  /**
   * The order is fixed because each step needs the result of the one before it: the resolved info
   * feeds the transport, the transport feeds the wire, and the wire feeds the session.
   */
  private suspend fun connect(initialConnectionSettings: InitialConnectionSettings): HostConnection {
    val connectionInfo = ConnectionInfoResolver.resolve(lifetime, initialConnectionSettings, connector)
    val transportInfo = openTransport(lifetime, lifetime, sessionName, connectionInfo)
    val wire = connectToUri(initialConnectionSettings.url, connectionInfo, transportInfo)
    WireStatsRegistryService.getInstance().registerWire(lifetime, wire)
    return createSession(wire, connectionInfo)
  }

  private suspend fun openTransport(
    connectionLifetime: Lifetime,
    transportLifetime: Lifetime,
    id: String,
    connectionInfo: com.jetbrains.rd.platform.codeWithMe.i.E
  ): p {
    val stringKey = 113304163933150L.toInt()
    val r = R(transportLifetime)
    r.addCreators(connectionInfo.creators())
    val transport = r.createTransports(connectionLifetime)
    logger.info(decodeString(1368239730 + (-5679).toChar().code, 1368239730 + (-5940).toChar().code, stringKey) + transport.name + "")
    // The type of the result decides the outcome: the first branch keeps the transport, and both
    // other outcomes destroy it before throwing, so no transport is left open on failure.
    val result = com.jetbrains.rd.platform.codeWithMe.R.v.u.i(clientId, ThinClientConnections.getInstance().wireRegistry(), transport)
    return when (result) {
      is com.jetbrains.rd.platform.codeWithMe.R.v.n -> {
        logger.info(transport.name + decodeString(1368239730 + (-5680).toChar().code, 1368370800 - (-15228).toChar().code, stringKey))
        transport
      }
      is com.jetbrains.rd.platform.codeWithMe.R.v.A -> {
        transport.destroy()
        throw ConnectionFailedException(
          decodeString(1368239730 + (-5681).toChar().code, -1368239730 + -(-1835).toChar().code, stringKey) + id +
            decodeString(1368239730 + (-5682).toChar().code, 1368370800 - (-4112).toChar().code, stringKey)
        )
      }
      null -> {
        transport.destroy()
        throw ConnectionFailedException(transport.name + decodeString(1368239730 + (-5667).toChar().code, 1368370800 - (-10923).toChar().code, stringKey))
      }
    }
  }

  private suspend fun connectToUri(
    initialUrl: URI,
    connectionInfo: com.jetbrains.rd.platform.codeWithMe.i.E,
    transportInfo: p
  ): com.jetbrains.rd.platform.codeWithMe.R.d {
    val stringKey = 111181680925452L.toInt()
    logger.info(decodeString(2137489560 - 26617, -2137489560 - -20693, stringKey) + sessionName)
    val connectionSettings = connectionInfo.i()
    // When the settings carry no password, the full string of the initial URL is passed to the
    // password handler instead.
    val password: String = connectionSettings.password ?: initialUrl.toString()
    // Every incoming byte block from the wire is passed on to byteSink.
    val wire = com.jetbrains.rd.platform.codeWithMe.R.v.o(
      lifetime, RdDispatcher(lifetime), sessionName, clientId, transportInfo, false, null,
      { _, _, bytes -> byteSink.consume(bytes) },
      ThinClientPasswordAuthHandler(password), connectionSettings.i()
    )
    // Logs every state change along with the previous state; the first change has no previous
    // value, so a decoded placeholder stands in for it.
    wire.i().adviseWithPrev(lifetime) { prev, state ->
      val logKey = 89458724100733L.toInt()
      logger.info(
        decodeString(1149746040 - (-24199).toChar().code, -1149746040 - -22962, logKey) +
          (prev.asNullable ?: decodeString(1149746040 - (-24198).toChar().code, -1149746040 - -(-31906).toChar().code, logKey)) +
          decodeString(1149746040 - (-24192).toChar().code, -1149746040 - -27348, logKey) + state
      )
    }
    logger.info(decodeString(2137489560 - 26623, -2137489560 - -8220, stringKey))
    // Suspends until the state flow yields its first value other than l, and that value picks the
    // branch below.
    val state = wire.i().asFlow().filter { it != com.jetbrains.rd.platform.codeWithMe.R.l }.first()
    logger.info(displayName + decodeString(2137489560 - 26624, 2137489560 - 1606, stringKey) + state + "")
    // Both the wake-up handling and the lifecycle report run before the branch, so failed
    // connections are reported as well.
    registerWire(wire)
    reportInitialConnection(state, connectionSettings.i(), clientId)
    return when (state) {
      is com.jetbrains.rd.platform.codeWithMe.R.Q -> {
        logger.info(displayName + decodeString(2137489560 - 26621, -2137489560 - -18412, stringKey))
        // The registration is tied to a nested lifetime, so its end also resets connected to
        // false.
        val registration = w(com.jetbrains.rd.platform.codeWithMe.R.v.C(wire, createNestedLifetime()))
        // From then on, each return to Q stamps the registry entry, and any other state clears it.
        wire.i().advise(lifetime) { newState ->
          if (newState == com.jetbrains.rd.platform.codeWithMe.R.Q) {
            ThinClientConnections.getInstance().wireRegistry().stampNow(registration)
          } else {
            ThinClientConnections.getInstance().wireRegistry().clearEntry(registration)
          }
        }
        ThinClientConnections.getInstance().wireRegistry().register(clientId, registration)
        wire
      }
      is D -> throw ConnectionFailedException(decodeString(2137489560 - 26622, -2137489560 - -19921, stringKey))
      is com.jetbrains.rd.platform.codeWithMe.R.s -> throw ConnectionRejectedException(state.i())
      is com.jetbrains.rd.platform.codeWithMe.R.C -> throw state.i()
      // The filter above means the awaited state cannot be l; this branch only keeps the when
      // exhaustive and fails loudly if it is ever reached.
      com.jetbrains.rd.platform.codeWithMe.R.l -> error(decodeString(2137489560 - 26643, 2137489560 - 26432, stringKey))
    }
  }

  // On macOS, holds a wake-up activity for each lifetime in which the wire stays in the Q state
  private fun registerWire(wire: com.jetbrains.rd.platform.codeWithMe.R.v.o) {
    // Does nothing on any platform other than macOS.
    if (!SystemInfoRt.isMac) return
    wire.i().view(lifetime) { stateLifetime, state ->
      if (state is com.jetbrains.rd.platform.codeWithMe.R.Q) {
        // bracketIfAliveEx runs the first action only while the state lifetime is alive, and runs
        // the returned value when that lifetime ends, which happens when the state leaves Q.
        stateLifetime.bracketIfAliveEx(
          { MacUtil.wakeUpNeo(decodeString(1793430810 - (-4662).toChar().code, 1793430810 - (-9714).toChar().code, 111637291558103L.toInt())) },
          { it.run() }
        )
      }
    }
  }

  private fun reportInitialConnection(state: j, isUnattended: Boolean, id: ClientId) {
    // Nothing is reported when this check returns false.
    if (!com.jetbrains.rd.platform.codeWithMe.i.o.i().i()) return
    // Q counts as success and C or D as failure; other states, such as a rejection, are not
    // reported.
    when (state) {
      is com.jetbrains.rd.platform.codeWithMe.R.Q ->
        CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onInitialConnectionSucceeded(isUnattended, id)
      is com.jetbrains.rd.platform.codeWithMe.R.C, is D ->
        CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onInitialConnectionFailed(isUnattended, id)
      else -> {}
    }
  }

  private fun createSession(
    wire: com.jetbrains.rd.platform.codeWithMe.R.d,
    connectionInfo: com.jetbrains.rd.platform.codeWithMe.i.E
  ): HostConnection {
    val stringKey = 101673217091583L.toInt()
    // The protocol uses client-kind identities and runs on the wire's scheduler under the shared
    // lifetime.
    val protocol = Protocol(
      decodeString(1543742460 - 32645, 1543742460 - 26102, stringKey),
      Serializers(IdeRootMarshallersProvider),
      Identities(IdKind.Client),
      wire.scheduler,
      wire,
      lifetime
    )

    // Serializers are registered before any protocol traffic is read.
    RdStartUpSerializerRegistrar.EP_NAME.forEachExtensionSafe { it.register(protocol.serializers) }

    val (hostInfo, certificate) = HostInfoReader.read(wire)
    // Bit 1 of the host info decides whether the stored settings are copied with
    // hostFeatureEnabled set to true.
    val hostFeatureEnabled = hostInfo.i(1)
    val hostSettings = if (hostFeatureEnabled) {
      connectionInfo.i().copy(hostFeatureEnabled = true)
    } else {
      connectionInfo.i()
    }

    val application = ApplicationManager.getApplication()
    // Stored as application user data, so each new connection replaces the values from the
    // previous one.
    application.putUserData(ThinClientKeys.connectionInfoKey(), hostSettings)
    application.putUserData(FrontendApplicationInfo.frontendTypeDataKey, FrontendType.RemoteDev(hostFeatureEnabled))
    // Both sessions are registered against this disposable, which is nested in the lifetime, so
    // they are tied to that lifetime.
    val disposable = lifetime.createNestedDisposable()
    // Components are registered before the session is handed to the sessions manager.
    val appSession = createAppSession(ThinClientId.fakeProtocolId, application as ApplicationImpl, protocol).apply {
      registerComponents()
    }
    application.service<ClientSessionsManager>().registerSession(disposable, appSession)
    val projectSession = createDefaultProjectSession(appSession)
    projectSession.project.service<ClientSessionsManager>().registerSession(disposable, projectSession)
    val listenerManager = ThinClientProtocolExtListenerManager(
      protocol.lifetime, appSession, protocol,
      decodeString(1543742460 - 32647, 1543742460 - (-25770).toChar().code, stringKey)
    )
    // Services are preloaded in the lifetime's coroutine scope, so that work stops when the
    // lifetime ends.
    appSession.preloadServices(lifetime.coroutineScope)

    // Protocol initializers run only after both sessions exist; listeners are told about the
    // application session after that.
    FrontendProtocolInitializer.EP_NAME.forEachExtensionSafe { it.initialize(protocol) }

    application.messageBus.syncPublisher(ClientSessionListener.TOPIC).appSessionInitialized(lifetime, appSession)
    wire.i()

    // The tracker watches the diagnostics model together with the wire's connected state.
    val pingTracker = ProtocolPingTracker(lifetime, protocol.codeWithMeDiagnosticsModel, wire.connected)
    return HostConnection(lifetime, protocol, listenerManager, hostSettings, certificate, hostInfo, wire, pingTracker)
  }
}
