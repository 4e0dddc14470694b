/*
 * Hosts a collaborative session for one project: it starts a lobby session client, reports the
 * current session's URI and key, and ends the session by notifying listeners and then terminating
 * the session's lifetime. For networking it decides which transports may be offered by running
 * chains of registry, OS-registry, server and capability checks. It polls STUN servers for the
 * public mapped address, can allocate a TURN relay, and serves QUIC on a socket, handing each
 * accepted peer to the host session controller. handleIncomingSession publishes the session with
 * address hints through LobbyConnectionService and then starts the host connection. Log and
 * message text comes from a string table in the companion object, which must be unpacked before
 * any companion field that reads it.
 */
package com.intellij.cwm.plugin.host

import com.intellij.cwm.plugin.CodeWithMeBackendBundle
import com.intellij.cwm.plugin.backend.sessions.HostSessionService
import com.intellij.cwm.plugin.common.lobby.LobbyClient
import com.intellij.cwm.plugin.common.lobby.LobbySessionClient
import com.intellij.cwm.plugin.session.CodeWithMeSessionListener
import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.util.launchBackground
import com.intellij.openapi.rd.util.startChildBackgroundAsync
import com.intellij.openapi.rd.util.startWithBackgroundProgressAsync
import com.intellij.openapi.util.registry.Registry
import com.intellij.remoteDev.OsRegistryConfigProvider
import com.intellij.ui.jcef.JBCefApp
import com.jetbrains.codeWithMe.model.ConnectionType
import com.jetbrains.codeWithMe.model.ServerInfo
import com.jetbrains.codeWithMe.model.SessionResponse
import com.jetbrains.codeWithMe.model.TransportKind
import com.jetbrains.codeWithMe.model.TurnRelayHint
import com.jetbrains.codeWithMe.model.TurnServerInfo
import com.jetbrains.rd.platform.codeWithMe.common.HostCertificate
import com.jetbrains.rd.platform.codeWithMe.common.SessionEndReason
import com.jetbrains.rd.platform.codeWithMe.common.settings.network.ConnectionSettings
import com.jetbrains.rd.platform.codeWithMe.network.CwmStunUtil
import com.jetbrains.rd.platform.codeWithMe.network.DatagramSocketWrapper
import com.jetbrains.rd.platform.codeWithMe.network.IDatagramSocketWrapper
import com.jetbrains.rd.platform.codeWithMe.network.quic.QuicServer
import com.jetbrains.rd.platform.codeWithMe.network.quic.Quiche
import com.jetbrains.rd.platform.codeWithMe.network.quic.StunTurnUrl
import com.jetbrains.rd.platform.codeWithMe.network.turn.TurnClient
import com.jetbrains.rd.platform.codeWithMe.protocol.SessionTokenProvider
import com.jetbrains.rd.platform.codeWithMe.protocol.transport.QuicServerConnection
import com.jetbrains.rd.platform.codeWithMe.protocol.transport.accept.AcceptedConnection
import com.jetbrains.rd.platform.codeWithMe.protocol.transport.handshake.HandshakeSettings
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.string.printToString
import com.jetbrains.rd.util.threading.coroutines.launch
import com.jetbrains.rdserver.protocol.auth.SessionTokenChecker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.future.asCompletableFuture
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CompletionStage
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlin.time.Duration
import kotlin.time.toJavaDuration

/**
 * Project-level service whose work is bound to serviceLifetime from LifetimedService, so nested
 * lifetimes and background tasks created from it stop when the service is disposed.
 */
@Service(Service.Level.PROJECT)
class SessionService(private val project: Project, private val scope: CoroutineScope) : LifetimedService() {
  /**
   * Current session config, or null when no session is active; uri, session, sessionKey and
   * endSession all read it without locking.
   */
  private val sessionRef : AtomicReference<LicenseConfig?> = AtomicReference()
  /**
   * Last mapped address returned by STUN; pollStunServers uses getAndSet on it so its callback
   * runs only when the address changes, and the value is shared across every polling loop this
   * service starts.
   */
  private val localAddressRef : AtomicReference<InetSocketAddress?> = AtomicReference(null)
  @Volatile private var lobbySession: LobbySessionClient? = null

  /**
   * Null when no session is stored, otherwise whatever showNotification returns for the stored
   * config.
   */
  val uri: URI? get() {
    val c = sessionRef.get() ?: return null

    return c.showNotification()
  }

  val session: LicenseConfig? get() = sessionRef.get()

  /**
   * Null when no session is stored, otherwise the config's getTimestampPrefix value; getSessionId
   * returns this same value.
   */
  val sessionKey: String? get() {
    val c = sessionRef.get() ?: return null

    return c.getTimestampPrefix()
  }

  fun getSessionId(): String? = sessionKey

  fun getLobbySession(): LobbySessionClient? = lobbySession

  /**
   * Does nothing when no session is stored. Listeners get sessionEnded synchronously with the
   * still-live config, and only after they return is its lifetime terminated, so listeners can
   * still use lifetime-bound resources.
   */
  fun endSession(reasonData: SessionEndReason) {
    val c = sessionRef.get() ?: return

    project.messageBus.syncPublisher<CodeWithMeSessionListener>(CodeWithMeSessionListener.TOPIC)
      .sessionEnded(reasonData.reason, c)

    c.getLifetime().terminate()
  }

  /**
   * Returns the existing URI at once if a session already exists; otherwise builds a lobby client
   * on the given interface and port and completes with the client's URI once it resolves.
   */
  fun startLocalDebugSession(localDebugInterface: String, localDebugPort: Int): CompletionStage<URI> {
    uri?.let {
      return CompletableFuture.completedFuture(it)
    }

    // Both lifetimes are nested in serviceLifetime, so disposing the service ends the host side
    // and the handshake side even if the client never finishes.
    val hostLifetime = serviceLifetime.createNested()
    val handshakeLifetime = serviceLifetime.createNested()

    return scope.startChildBackgroundAsync {
      LobbySessionClient(
        localDebugPort,
        localDebugInterface,
        handshakeLifetime,
        hostLifetime
      ).also { runLobbySession(it) }.uri.await()
    }.asCompletableFuture()
  }

  /**
   * Same early return as startLocalDebugSession; otherwise the lobby client is created inside a
   * background progress task bound to the service lifetime, and the future completes with the
   * client's URI.
   */
  fun startSessionInBackground(): CompletionStage<URI> {
    uri?.let {
      return CompletableFuture.completedFuture(it)
    }

    val serviceLifetime = this.serviceLifetime

    return serviceLifetime.startWithBackgroundProgressAsync(project, CodeWithMeBackendBundle.message(decodeString(334187066, -334180504, 36335089155124L.toInt())), false) {
      LobbySessionClient(this@SessionService.serviceLifetime).also { runLobbySession(it) }.uri.await()
    }.asCompletableFuture()
  }

  /**
   * The client is stored before start runs, so getLobbySession returns it while it is still
   * starting. start is launched on Lifetime.Eternal, which never terminates, so only the client's
   * own lifetimes can stop it.
   */
  private fun runLobbySession(lobbySessionClient: LobbySessionClient) {
    lobbySession = lobbySessionClient
    Lifetime.Eternal.launchBackground {
      lobbySessionClient.start()
    }
  }

  /**
   * Each transport is checked on its own through checkTransportAvailable. Peer-to-peer and TURN
   * relay also need the native QUIC library plus at least one STUN or TURN server respectively,
   * and Jitsi telephony needs JCEF support.
   */
  private fun buildSessionConfig(serverInfo: ServerInfo, simpleStunServers: List<StunTurnUrl>, turnServers: List<TurnServerInfo>): SessionConfig {
    val wsRelay = checkTransportAvailable(serverInfo, TransportKind.WsRelay,
      decodeString(32898570 + 21779, 32898570 + 10480, 138955044021522L.toInt()),
      decodeString(32898570 + 21768, 32898570 + 3877, 138955044021522L.toInt()))
    val peerToPeer = checkTransportAvailable(serverInfo, TransportKind.Peer2PeerQuic,
      decodeString(32898570 + 21769, 32898570 + 7700, 138955044021522L.toInt()),
      decodeString(32898570 + 21766, -32898570 - 26934, 138955044021522L.toInt()),
      {
        // Each extra check returns its flag paired with a log line, and checkTransportAvailable
        // stops at the first check that returns false.
        val available = Quiche.isAvailable()
        available to (decodeString(-1658297640 - -16091, -1658297640 - -16775, 120522735556502L.toInt()) + available)
      },
      {
        // An empty STUN list disables peer-to-peer even when the native QUIC library loads.
        val present = simpleStunServers.isNotEmpty()
        present to (decodeString(167769600 + 825, -167769600 - -6188, 34814837149471L.toInt()) + present)
      })
    val jitsiTelephony = checkTransportAvailable(serverInfo, TransportKind.JitsiTelephony,
      decodeString(32898570 + 21767, -32898570 - 4697, 138955044021522L.toInt()),
      decodeString(32898570 + 21772, -32898570 - 5703, 138955044021522L.toInt()),
      {
        val supported = JBCefApp.isSupported()
        supported to (decodeString(-517402366, 517395191, 24610679990053L.toInt()) + supported)
      })
    val directTcp = checkTransportAvailable(serverInfo, TransportKind.DirectTcp,
      decodeString(32898570 + 21773, 32898570 + 4736, 138955044021522L.toInt()),
      decodeString(32898570 + 21770, -32898570 - 26009, 138955044021522L.toInt()))
    val turnRelay = checkTransportAvailable(serverInfo, TransportKind.TurnRelayQuic,
      decodeString(32898570 + 21771, 32898570 + 18929, 138955044021522L.toInt()),
      decodeString(32898570 + 21760, -32898570 - 32163, 138955044021522L.toInt()),
      {
        val available = Quiche.isAvailable()
        available to (decodeString(-1177926090 - -12233, -1177926090 - 6878, 34751758320583L.toInt()) + available)
      },
      {
        val present = turnServers.isNotEmpty()
        present to (decodeString(1048621347, -1048611291, 109786905380634L.toInt()) + present)
      })
    // The arguments are positional and follow a different order from the checks above (TCP before
    // Jitsi), so keep this order when editing.
    return SessionConfig(wsRelay, directTcp, jitsiTelephony, peerToPeer, turnRelay)
  }

  /**
   * Parses the TURN URL and throws IllegalStateException, including the URL text, when it cannot
   * be parsed; the host name is resolved right away.
   */
  private fun createTurnClient(
    turnClientLifetime: Lifetime,
    turnServerUrl: String,
    turnServerUsername: String?,
    turnServerPassword: String?,
  ): TurnClient {
    val stunTurnServerUrl = StunTurnUrl.tryParse(turnServerUrl) ?:
      throw IllegalStateException(decodeString(842600529, 842602695, 127332052805192L.toInt()) + turnServerUrl + "")
    // InetAddress.getByName may block on a DNS lookup and throws UnknownHostException when the
    // host cannot be resolved, so this call can fail after the URL has parsed.
    val turnServerHost = InetSocketAddress(InetAddress.getByName(stunTurnServerUrl.host), stunTurnServerUrl.portNotNull)

    LOG.info(decodeString(842600530, 842606839, 127332052805192L.toInt()) + turnServerHost.printToString())
    return TurnClient(
      turnClientLifetime,
      turnServerHost,
      turnServerUsername,
      turnServerPassword
    )
  }

  // Allocates a TURN relay for the mapped address and serves QUIC on the relay socket
  private suspend fun allocateTurnRelay(
    turnConnectionLifetime: Lifetime,
    turnClient: TurnClient,
    mappedAddress: InetSocketAddress,
    sessionTokenProvider: SessionTokenProvider
  ): TurnRelayHint? {
    if (LOG.isDebugEnabled) {
      LOG.debug(decodeString(1433381520 - 13993, -1433381520 - -29588, 22899332269564L.toInt()), null)
    }
    // Any Throwable from allocation or from starting the QUIC server is logged and turned into
    // null, so the caller goes on without a relay hint instead of failing.
    return try {
      val allocationInfo = turnClient.checkAndAllocate(mappedAddress)
      val datagramSocketWrapper = turnClient.socket
      val relayedAddress = allocationInfo.relayedAddress
      // Passed to startQuicRelay as the per-peer termination callback, so the TURN channel for a
      // peer is destroyed when that peer's QUIC connection ends.
      val destroyTurnChannel: (InetSocketAddress) -> Unit = {
        turnClient.destroyChannel(it)
      }
      // QUIC runs on the TURN client's own socket, so traffic relayed through the allocation
      // reaches this server.
      startQuicRelay(turnConnectionLifetime,
                     datagramSocketWrapper,
                     ConnectionType.TurnRelayQuic,
                     destroyTurnChannel,
                     sessionTokenProvider
      )
      LOG.info(decodeString(1433381520 - 14000, 1433381520 - 23347, 22899332269564L.toInt()) + relayedAddress)
      // The hint published to the lobby is the relayed address formatted by describeAddress, not
      // the mapped address.
      TurnRelayHint(relayedAddress.describeAddress())
    } catch (e: Throwable) {
      LOG.error(decodeString(1433381520 - 13999, 1433381520 - 25521, 22899332269564L.toInt()) + e.message, e)
      null
    }
  }

  /**
   * Starts a QUIC server on the given socket, with the idle timeout taken from ConnectionSettings.
   * For each accepted peer it builds an AcceptedConnection whose factory creates the QUIC server
   * connection, then hands that connection to the host session controller on the IO dispatcher.
   */
  private fun startQuicRelay(
    lifetime: Lifetime,
    datagramSocketWrapper: IDatagramSocketWrapper,
    transportType: ConnectionType,
    onConnectionLifetimeTermination: ((InetSocketAddress) -> Unit)? = null,
    sessionTokenProvider: SessionTokenProvider
  ) {
    LOG.info(decodeString(-577936496, 577936990, 59863832122767L.toInt()) + transportType)
    val sessionController = HostSessionService.getInstance(project).controller
    // The setting value is cast to kotlin.time.Duration before conversion; any other value type
    // throws ClassCastException here.
    val idleTimeout = (ConnectionSettings.quicIdleTimeout().value as Duration).toJavaDuration()
    val quicServer = QuicServer(
      lifetime,
      datagramSocketWrapper,
      idleTimeout
    )
    // Advising with lifetime removes the subscription when the server's lifetime ends, so no
    // connection is accepted after that.
    quicServer.acceptSignal.advise(lifetime) { acceptData ->
      LOG.info(decodeString(349637180, -349647389, 37679398435842L.toInt()))
      val peer = acceptData.peer
      val connectionName = decodeString(349637181, 349635661, 37679398435842L.toInt()) + peer
      // The factory runs only when the controller accepts the connection. It ties
      // connectionDefinition to the QUIC-thread lifetime, so closing the QUIC connection also
      // terminates the accepted connection.
      val acceptedConnection = AcceptedConnection(connectionName, transportType) { connectionLifetime: Lifetime, connectionDefinition: LifetimeDefinition ->
        val streamTransport = acceptData.streamTransport
        acceptData.lifetimeOnQuicThread.lifetime.onTermination { connectionDefinition.terminate() }
        // A token passes only if the controller reports its session as accepted. The certificate
        // is read through a lambda, so the handshake uses its value at that moment rather than
        // when the connection was accepted.
        val tokenChecker = SessionTokenChecker(false) { sessionController.isSessionAccepted(it) }
        val handshakeSettings = HandshakeSettings(true, tokenChecker, { sessionController.certificate.value })
        QuicServerConnection(connectionLifetime, connectionDefinition, connectionName, handshakeSettings, true, streamTransport)
      }
      val lifetimeOnQuicThread = acceptData.lifetimeOnQuicThread
      // Reports the peer when its QUIC-thread lifetime ends; for TURN this destroys the channel,
      // and with a null callback nothing happens.
      lifetimeOnQuicThread.onTermination {
        onConnectionLifetimeTermination?.invoke(acceptData.peer)
      }
      // Launched within the per-connection lifetime, so acceptConnection is cancelled if that QUIC
      // connection ends first.
      lifetimeOnQuicThread.launch(Dispatchers.IO) {
        sessionController.acceptConnection(
          lifetime,
          lifetimeOnQuicThread,
          acceptedConnection,
          transportType,
          acceptData.peer,
          sessionTokenProvider
        )
      }
    }
  }

  /**
   * Polls STUN servers round-robin through one socket, waiting delay after each attempt (10 s by
   * default). When the mapped address changes, function gets a fresh lifetime, and
   * SequentialLifetimes terminates the one handed out for the previous address. For example, with
   * three servers the counter values 0, 1, 2, 3 pick indices 0, 1, 2, 0.
   */
  private fun pollStunServers(
    lifetime: Lifetime,
    serverInfo: ServerInfo,
    delay: java.time.Duration = java.time.Duration.ofSeconds(10L),
    function: suspend (Lifetime, InetSocketAddress) -> Unit = { _, _ -> }
  ) {
    LOG.info(decodeString(1360899810 + 21670, 1360949581, 19089768691097L.toInt()))
    // If no servers remain after filtering, the loop returns before its first request and function
    // is never called.
    val updatedStunServers = CwmStunUtil.filterSimpleStunServers(serverInfo.stunServers)
    val counter = AtomicInteger(0)

    // Reuse the socket for all STUN requests
    val datagramSocketWrapper = DatagramSocketWrapper(lifetime)

    // next() terminates the previous lifetime before creating the new one, so work bound to an old
    // address stops when the address changes.
    val sequentialLifetimes = SequentialLifetimes(lifetime)

    lifetime.launchBackground {
      if (updatedStunServers.isEmpty()) return@launchBackground
      while (lifetime.isAlive) {
        val stunServer = updatedStunServers[counter.getAndIncrement() % updatedStunServers.size]
        val mappedAddress = requestMappedAddress(datagramSocketWrapper, stunServer)
        // A failed request (null) leaves the stored address unchanged. The first success always
        // triggers, because the previous value is null; after that only a different address does.
        if (mappedAddress != null && localAddressRef.getAndSet(mappedAddress) != mappedAddress) {
          function(sequentialLifetimes.next(), mappedAddress)
        }
        kotlinx.coroutines.delay(delay.toMillis())
      }
    }
  }

  /**
   * Handles one discovered address: it may allocate a TURN relay, then publishes the session with
   * peer-to-peer and relay hints, terminates the previous connections and starts the host
   * connection using the endpoint the lobby returned.
   */
  private suspend fun handleIncomingSession(
    addressLifetime: Lifetime,
    address: InetSocketAddress,
    connectionsLifetime: LifetimeDefinition,
    sessionConfig: SessionConfig,
    sessionResponse: SessionResponse,
    sessionData: SessionData,
    lobbyClient: LobbyClient,
    turnClient: TurnClient?,
    serverInfo: ServerInfo,
    hostCertificate: HostCertificate,
    datagramSocketWrapper: DatagramSocketWrapper,
    sessionTokenProvider: SessionTokenProvider
  ) {

    // A relay is tried only when peer-to-peer is enabled and a TURN client exists; a failed
    // allocation is logged, and the session is still published without a new relay hint.
    val relayedAddress = when {
      sessionConfig.peerToPeer && turnClient != null -> {
        if (LOG.isDebugEnabled) {
          LOG.debug(decodeString(1839043170 - 31949, -1839043170 - -5838, 10052679410567L.toInt()), null)
        }
        val allocated = allocateTurnRelay(addressLifetime,
                                          turnClient,
                                          address,
                                          sessionTokenProvider
        )
        if (allocated == null) {
          LOG.error(decodeString(1839043170 - 31950, -1839007553, 10052679410567L.toInt()))
        }
        allocated
      }
      else -> null
    }

    val forwardConnect = address.describeAddress()
    // Allocation suspends, so the address may have been replaced meanwhile; a dead lifetime stops
    // a stale address from being published.
    if (addressLifetime.isNotAlive) {
      return
    }
    // With peer-to-peer disabled nothing is published here, and no relay was attempted either.
    if (!sessionConfig.peerToPeer) {
      return
    }

    if (LOG.isDebugEnabled) {
      LOG.debug(decodeString(1839043170 - 31951, -1839043170 - -17130, 10052679410567L.toInt()) + sessionResponse.sessionId +
                decodeString(1839043170 - 31952, 1839043170 - 27842, 10052679410567L.toInt()), null)
    }
    // When no new relay was allocated, the existing turnRelayHint from sessionData is kept.
    val sessionInformation = sessionData.copy(
      sessionId = sessionResponse.sessionId,
      sessionToken = sessionResponse.sessionToken,
      peer2PeerHint = forwardConnect,
      turnRelayHint = relayedAddress ?: sessionData.turnRelayHint
    )
    val sessionInformationFromLobby = LobbyConnectionService.getInstance(project).publishSession(
      lobbyClient,
      serverInfo,
      sessionInformation,
      hostCertificate
    )
    if (LOG.isDebugEnabled) {
      LOG.debug(decodeString(1839043170 - 31953, -1839006898, 10052679410567L.toInt()), null)
    }
    // Previous connections end only after publishSession returns; if publishing throws, the
    // exception propagates and they stay open.
    if (connectionsLifetime.isAlive) {
      connectionsLifetime.terminate()
    }

    // Uses the connection id and key from the lobby's reply rather than any local values.
    LobbyConnectionService.getInstance(project).startHostConnection(
      lobbyClient,
      addressLifetime,
      sessionInformationFromLobby.endpoint.connectionId,
      datagramSocketWrapper,
      turnClient,
      sessionInformationFromLobby.endpoint.connectionKey,
      hostCertificate
    )
    val description = sessionInformation.description
    LOG.info(decodeString(1839043170 - 31954, -1839043170 - -20218, 10052679410567L.toInt()) + description +
             decodeString(1839043170 - 31923, -1839043170 - -11740, 10052679410567L.toInt()))
  }

  /**
   * Builds a prefix, then hostString, then the port. hostString returns the literal or given name
   * without a reverse DNS lookup.
   */
  private fun InetSocketAddress.describeAddress(): String {
    return decodeString(1847250371, -1847254189, 59698198182889L.toInt()) + hostString + "" + port
  }

  companion object {
    private const val DEFAULT_VALUE = 1
    private val LOG = com.intellij.openapi.diagnostic.Logger.getInstance(SessionService::class.java)

    /**
     * Returns the project's single instance of this service.
     */
    fun getInstance(project: Project): SessionService = project.getService(SessionService::class.java)

    // Per-character offsets used when unpacking the string table
    private val STRING_ROTATION = intArrayOf(55, 27, 20, 89, 37, 77, 26)

    // Key offsets selected by the first character of an encoded string
    private val DECODE_SHIFTS = intArrayOf(
      225, 118, 206, 65, 228, 2, 130, 66, 245, 157,
      166, 134, 96, 227, 73, 200, 189, 193, 234, 74,
      141, 221, 163, 139, 244, 214, 172, 205, 113, 144,
      6, 241, 1, 53, 37, 58, 63, 196, 137, 45,
      39, 239, 199, 15, 233, 21, 107, 18, 121, 177,
      9, 188, 109, 61, 40, 145, 8, 98, 34, 204,
      174, 187, 89, 79, 171, 249, 101, 91, 232, 195,
      84, 43, 238, 75, 67, 160, 120, 237, 140, 71,
      56, 59, 201, 77, 100, 103, 72, 209, 173, 127,
      190, 30, 110, 152, 90, 7, 41, 11, 88, 104,
      254, 252, 138, 48, 154, 81, 0, 69, 42, 70,
      217, 156, 167, 253, 116, 211, 49, 251, 108, 132,
      202, 185, 106, 26, 114, 38, 208, 229, 164, 20,
      231, 105, 35, 27, 246, 24, 92, 128, 99, 168,
      78, 210, 133, 16, 142, 68, 95, 235, 29, 180,
      93, 36, 64, 212, 94, 23, 83, 248, 186, 153,
      224, 50, 147, 242, 198, 112, 5, 179, 122, 203,
      176, 33, 62, 236, 181, 222, 47, 240, 97, 80,
      32, 3, 86, 25, 51, 149, 124, 192, 17, 170,
      117, 102, 216, 151, 85, 143, 169, 223, 146, 162,
      131, 150, 183, 87, 230, 218, 126, 161, 148, 44,
      191, 19, 135, 226, 178, 215, 136, 255, 129, 165,
      60, 184, 12, 123, 115, 28, 82, 57, 4, 54,
      220, 76, 182, 14, 158, 55, 13, 10, 207, 250,
      52, 247, 219, 111, 159, 213, 46, 155, 22, 31,
      125, 175, 197, 194, 119, 243
    )

    /**
     * Companion initialisers run in declaration order, so this array and decodedStrings must stay
     * above the *_KEY fields and every other initialiser that calls decodeString.
     */
    private val encodedStrings: Array<String?> = unpackStrings()
    /**
     * Cache with one slot per table entry, filled the first time each index is decoded.
     */
    private val decodedStrings = arrayOfNulls<String>(68)

    @JvmField val FIRST_KEY: String = decodeString(1798917174, 1798916255, 40147555383815L.toInt())
    @JvmField val SECOND_KEY: String = decodeString(1798917173, -1798911749, 40147555383815L.toInt())
    @JvmField val THIRD_KEY: String = decodeString(1798917172, 1798925448, 40147555383815L.toInt())
    @JvmField val FOURTH_KEY: String = decodeString(1798917171, 1798909117, 40147555383815L.toInt())
    @JvmField val FIFTH_KEY: String = decodeString(1798917170, 1798925090, 40147555383815L.toInt())
    @JvmField val SIXTH_KEY: String = decodeString(1798917169, -1798904735, 40147555383815L.toInt())
    private val SEVENTH_KEY: String = decodeString(1798917168, -1798923937, 40147555383815L.toInt())
    private val EIGHTH_KEY: String = decodeString(1798917199, -1798908629, 40147555383815L.toInt())
    private val NINTH_KEY: String = decodeString(1798917198, 1798901947, 40147555383815L.toInt())
    private val TENTH_KEY: String = decodeString(1798917197, 1798922627, 40147555383815L.toInt())
    private val ELEVENTH_KEY: String = decodeString(1798917196, 1798911278, 40147555383815L.toInt())

    /**
     * lazy, so the OS registry provider is created only when the first transport check reaches the
     * OS-registry step.
     */
    private val registryLazy: OsRegistryConfigProvider by lazy {
      OsRegistryConfigProvider(decodeString(1637850720 - 5248, -1637850720 - 21667, 105761931804624L.toInt()))
    }

    /**
     * Runs the local registry check, the OS registry check, the server's supported-transport check
     * and then any extra checks, in that order, and stops at the first false. Every description
     * evaluated is logged in one message. For example, if the registry says true and the OS
     * registry says false, two lines are logged, the server is never asked, and false is returned.
     */
    private fun checkTransportAvailable(
      serverInfo: ServerInfo,
      transport: TransportKind,
      registryKey: String,
      osRegistryKey: String,
      vararg extraChecks: () -> Pair<Boolean, String>
    ): Boolean {
      val checks = listOf<() -> Pair<Boolean, String>>(
        {
          val enabled = Registry.`is`(registryKey)
          enabled to (decodeString(373811640 + 21021, -373811640 - 23962, 126748406025726L.toInt()) + registryKey +
                      decodeString(373811640 + 21018, 373811640 + 29806, 126748406025726L.toInt()) + enabled)
        },
        {
          val enabled = registryLazy.`is`(osRegistryKey, true)
          enabled to (decodeString(-418506510 - 8856, -418506510 - 26243, 8113611751543L.toInt()) + osRegistryKey +
                      decodeString(-418506510 - 8857, -418506510 - 15535, 8113611751543L.toInt()) + enabled)
        },
        {
          val supported = serverInfo.supportedTransports.contains(transport)
          supported to (decodeString(-1213882132, 1213889821, 43221469763267L.toInt()) + transport.name +
                        decodeString(-1213882141, -1213839270 - 29047, 43221469763267L.toInt()) + supported)
        },
        *extraChecks
      )
      var available = true
      val message = StringBuilder()
      message.append(decodeString(-934847717, 934847864, 117446815575354L.toInt()) + transport.name +
                     decodeString(-934847720, 934853254, 117446815575354L.toInt()))
      // available is overwritten on each pass, so the result is the flag of the last check run:
      // the first false, or true when every check passes.
      for (check in checks) {
        val (enabled, description) = check()
        available = enabled
        message.append(description).append('\n')
        if (!available) break
      }
      message.append(decodeString(-934847719, -934841084, 117446815575354L.toInt()) + transport.name +
                     decodeString(-934847714, 934863013, 117446815575354L.toInt())).append(available)
      LOG.info(message.toString())
      return available
    }

    /**
     * Splits each blob into records. The first record's length is given, and each later record's
     * length is the character just after the previous record. Character k of a record is XORed
     * with mask xor STRING_ROTATION[k % 7], so the eighth character reuses the first offset.
     * Results are interned and stored in order into a 68-slot array.
     */
    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(68)
      var count = 0
      fun unpack(blob: String, firstLength: Int, mask: Int) {
        // position starts at -1 and is incremented before each read. With a first length L, the
        // first record is [0, L), the next length is read at L, and the next record starts at L +
        // 1.
        var position = -1
        var length = firstLength
        while (true) {
          position++
          val chars = blob.substring(position, position + length).toCharArray()
          for (k in chars.indices) {
            chars[k] = (chars[k].code xor (mask xor STRING_ROTATION[k % 7])).toChar()
          }
          strings[count++] = String(chars).intern()
          position += length
          // Stops once position reaches the end of the blob, so a blob must end exactly after a
          // length prefix or a record.
          if (position >= blob.length) break
          length = blob[position].code
        }
      }
      unpack("", 7, 71)
      unpack("", 16, 61)
      return strings
    }

    /**
     * The table index is the low 16 bits of id xor key xor a fixed mask, and it must be below 68.
     * The shift comes from DECODE_SHIFTS, indexed by the low byte of the first stored character.
     * Even and odd positions each have their own running key, seeded from one byte of salt xor key
     * minus the shift and wrapped into 0..255; for example, a byte of 10 with a shift of 20 gives
     * -10 + 256 = 246.
     */
    private fun decodeString(id: Int, salt: Int, key: Int): String {
      val index = (id xor key xor 0xffffb608.toInt()) and 0xffff
      if (decodedStrings[index] == null) {
        // The slot must already have been filled by unpackStrings; a null entry throws
        // NullPointerException through !!.
        val chars = encodedStrings[index]!!.toCharArray()
        val shift = DECODE_SHIFTS[chars[0].code and 0xff]
        val mixed = salt xor key
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (k in chars.indices) {
          if (k % 2 == 0) {
            chars[k] = (chars[k].code xor evenKey).toChar()
            // Each key is rotated right by 3 within 8 bits and XORed with the character just
            // decoded, so a string can only be decoded in one pass from its start.
            evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[k].code) and 0xff
          } else {
            chars[k] = (chars[k].code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[k].code) and 0xff
          }
        }
        // Without synchronisation, two threads may both decode the same slot the first time;
        // decoding is deterministic, so both store an equal interned string.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}
