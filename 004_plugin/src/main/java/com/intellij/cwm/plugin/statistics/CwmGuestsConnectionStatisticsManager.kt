/*
 * Reports a guest's connection and disconnection for one client project session to two sinks: the
 * usage-statistics collector and the lobby session client. onGuestConnected stores the session id,
 * wire, transport info and lobby client in fields. It then launches a background child coroutine
 * that sends both connect reports, restarts the connection timestamp and notifies
 * CwmSessionStatisticsManager. onGuestDisconnected must run after it, because it reads the stored
 * wire and session id; it computes the duration and launches the disconnect reports the same way.
 * Log messages come from a string table in the companion that is decoded lazily.
 */
package com.intellij.cwm.plugin.statistics

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.host.SessionService
import com.intellij.cwm.plugin.session.callWithRetries
import com.intellij.cwm.plugin.common.lobby.SessionClient
import com.intellij.cwm.plugin.following.FollowMeManager
import com.intellij.cwm.plugin.permissions.CwmSharedPermissionManager
import com.intellij.cwm.plugin.permissions.toStatisticsData
import com.intellij.cwm.plugin.remote.host.HostService
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.util.launchChildBackground
import com.jetbrains.codeWithMe.config.TransportType as r
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.ReflectionCache
import com.jetbrains.rd.platform.codeWithMe.R.C
import com.jetbrains.rd.platform.codeWithMe.R.d
import com.jetbrains.rd.platform.codeWithMe.transport.creation.registry.TransportInfo as p
import com.jetbrains.rd.platform.codeWithMe.R.v.o
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.rd.platform.codeWithMe.util.getUserMoniker
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rdserver.connection.ConnectionManager as y
import com.jetbrains.rdserver.unattendedHost.UnattendedHostManager

import java.lang.reflect.InvocationTargetException

import kotlinx.coroutines.CoroutineScope

/**
 * One instance per ClientProjectSession; coroutineScope is the parent of every background
 * reporting job started here.
 */
internal class CwmGuestsConnectionStatisticsManager(private val projectSession: ClientProjectSession, private val coroutineScope: CoroutineScope) : LifetimedService() {
  companion object {
    /**
     * Seven xor masks cycled by character position (pos % 7) while init unpacks the table.
     */
    private val segmentKeys = intArrayOf(96, 8, 88, 93, 106, 95, 101)

    /**
     * 256-entry lookup indexed by the low byte of an entry's first character; decodeString
     * subtracts the chosen value from both byte halves of the mixed call key.
     */
    private val stringKeys = intArrayOf(
      110, 204, 59, 170, 127, 148, 122, 240, 74, 136, 226, 253, 27, 0, 54, 147,
      43, 86, 106, 102, 249, 91, 125, 89, 118, 99, 46, 123, 14, 179, 63, 19,
      24, 96, 126, 4, 174, 114, 169, 152, 22, 246, 65, 135, 182, 62, 61, 230,
      107, 219, 146, 8, 71, 155, 164, 60, 1, 143, 95, 202, 35, 66, 209, 197,
      113, 175, 11, 64, 244, 191, 134, 192, 70, 28, 183, 30, 42, 239, 180, 36,
      166, 120, 82, 212, 23, 49, 251, 178, 31, 195, 51, 138, 222, 210, 160, 6,
      189, 5, 69, 167, 109, 7, 129, 149, 88, 225, 2, 44, 213, 87, 200, 20,
      104, 220, 17, 208, 45, 119, 105, 48, 177, 198, 16, 3, 243, 131, 39, 85,
      223, 53, 242, 163, 206, 185, 100, 247, 76, 236, 245, 233, 159, 145, 218, 57,
      252, 196, 234, 34, 241, 144, 133, 254, 221, 94, 18, 40, 101, 50, 237, 83,
      92, 190, 79, 41, 187, 211, 32, 255, 56, 217, 103, 78, 55, 215, 207, 111,
      238, 156, 12, 229, 161, 203, 201, 171, 216, 77, 121, 75, 116, 142, 151, 93,
      235, 224, 13, 157, 29, 80, 228, 10, 84, 199, 232, 153, 165, 72, 112, 81,
      140, 9, 128, 248, 90, 124, 15, 26, 132, 162, 193, 231, 37, 21, 188, 186,
      97, 130, 214, 58, 98, 67, 194, 250, 68, 73, 154, 176, 172, 137, 181, 108,
      173, 141, 117, 47, 139, 115, 158, 205, 38, 168, 150, 227, 33, 25, 52, 184
    )

    /**
     * Holds the still-encoded entries produced by init; 17 slots, matching the decoded cache.
     */
    private val encodedStrings: Array<String?>
    /**
     * Lazily filled cache with the same indexes as encodedStrings; a null slot means that entry
     * has not been decoded yet.
     */
    private val decodedStrings: Array<String?>

    // Unpacks the encoded string table: each segment is prefixed by its length and xor-masked
    init {
      val ss = arrayOfNulls<String>(17)
      var index = 0
      var packed = ""
      var packedLength = packed.length
      // Length of the first segment; each later segment's length is read from the character just
      // before that segment.
      var segmentLength = '\u000e'.code
      var salt = 37
      var offset = -1
      var secondPart = false
      // Walks length-prefixed segments: offset is pre-incremented past the length character, the
      // segment is unmasked, and the next length is read at the new offset. When one packed string
      // runs out, the loop switches once to a second packed string with its own salt and starting
      // length, then stops.
      while (true) {
        offset++
        val chars = packed.substring(offset, offset + segmentLength).toCharArray()
        var pos = 0
        do {
          // Each character is xored with the salt combined with a cycling segment key; e.g. at pos
          // 8 the key is segmentKeys[1], which is 8.
          chars[pos] = (chars[pos].code xor (salt xor segmentKeys[pos % 7])).toChar()
          pos++
        }
        while (pos < chars.size)
        // Entries are stored in unpacking order, so this index is the one decodeString later
        // computes from its arguments.
        ss[index++] = String(chars).intern()
        offset += segmentLength
        if (offset < packedLength) {
          segmentLength = packed[offset].code
          continue
        }
        if (secondPart) {
          break
        }
        packed = ""
        packedLength = packed.length
        segmentLength = 'G'.code
        offset = -1
        salt = 121
        secondPart = true
      }
      encodedStrings = ss
      decodedStrings = arrayOfNulls(17)
    }

    private val logger = Logger.getInstance(CwmGuestsConnectionStatisticsManager::class.java)

    // Decodes an entry of the string table on first use and caches it
    private fun decodeString(i: Int, i1: Int, i2: Int): String {
      // The index depends only on the first and third arguments; callers must pass keys that map
      // into 0 to 16, the size of both arrays.
      val index = (i xor i2 xor 0xffff9b4a.toInt()) and 0xffff
      if (decodedStrings[index] == null) {
        val cs = encodedStrings[index]!!.toCharArray()
        val key = stringKeys[cs[0].code and 0xff]
        val mixed = i1 xor i2
        // Two running keys, one for even and one for odd positions, start from the low and high
        // byte of i1 xor i2 minus the table value, wrapped into 0..255; e.g. low byte 10 with
        // table value 20 gives 10 - 20 + 256 = 246.
        var even = (mixed and 0xff) - key
        if (even < 0) {
          even += 256
        }
        var odd = ((mixed and 0xffff) ushr 8) - key
        if (odd < 0) {
          odd += 256
        }
        for (pos in cs.indices) {
          if (pos % 2 == 0) {
            cs[pos] = (cs[pos].code xor even).toChar()
            // After each character the key is rotated right by three bits within a byte and mixed
            // with the just-decoded character. Each position therefore depends on the earlier ones
            // of the same parity; e.g. key 8 rotates to 1 before the xor.
            even = (((even ushr 3) or (even shl 5)) xor cs[pos].code) and 0xff
          }
          else {
            cs[pos] = (cs[pos].code xor odd).toChar()
            odd = (((odd ushr 3) or (odd shl 5)) xor cs[pos].code) and 0xff
          }
        }
        // The interned result fills the null slot, so later calls with the same index return it
        // without decoding again.
        decodedStrings[index] = String(cs).intern()
      }
      return decodedStrings[index]!!
    }

    // The called method is resolved reflectively from the given keys
    private fun invokeLongMethod(key: Long, salt: Long): Long {
      // Arguments come from ReflectionCache.packArgs and the method from the key pair; it is
      // invoked with a null receiver and its result must be a Long.
      val args = ReflectionCache.packArgs()
      val method = ReflectionCache.getMethod(key, salt)
      try {
        return method.invoke(null, *args) as Long
      }
      catch (e: InvocationTargetException) {
        // Unwraps the reflective wrapper so callers see the exception the target method itself
        // threw.
        throw e.targetException
      }
    }
  }

  /**
   * Set in onGuestConnected; onGuestDisconnected dereferences it with !!, so a connect must come
   * first.
   */
  private var wire: d? = null
  /**
   * Transport info captured at connect time; the disconnect lobby report uses it instead of
   * querying the registry again.
   */
  var lastTransportInfo: p? = null
  private var sessionId: String? = null
  /**
   * Lobby client; when it is null the lobby reports return early and only the FUS reports go out.
   */
  private var sessionClient: SessionClient? = null
  /**
   * Set at construction and reset once the connect reports finish; onGuestDisconnected subtracts
   * it from another reflective Long to get the duration in milliseconds.
   */
  private var guestConnectedTimestamp: Long = invokeLongMethod(7804452182940546369L, 84542415138096L)

  fun onGuestConnected() {
    // The registry entry is looked up by this session's client id; the wire and its transport info
    // are read synchronously, before any background work starts.
    val connectionManager = HostService.getInstance(projectSession.project).getConnectionManager()
    val guestSession = connectionManager.wireRegistry().getEntry(projectSession.clientId)
    val guestService = SessionService.getInstance(projectSession.project)
    sessionId = guestService.getSessionId()
    wire = guestSession.connection().client() as d
    lastTransportInfo = wire?.transportInfo()
    sessionClient = guestService.getLobbySession()?.getClientProvider()?.getClient()

    // A missing lobby client is logged as an error except when running from sources.
    if (sessionClient == null && !PluginManagerCore.isRunningFromSources()) {
      logger.error(decodeString(-578411910 + 31453, 578411910 - 29117, 7018554918431L.toInt()))
    }

    // Connect reports run off the caller's thread; the FUS report runs first and reads the
    // lastTransportInfo set above.
    coroutineScope.launchChildBackground {
      reportGuestConnectedFus()
      reportGuestConnectedLobby(connectionManager)

      // Reset after both reports, so the measured duration starts when reporting finished, not
      // when onGuestConnected was called.
      guestConnectedTimestamp = invokeLongMethod(8506679021926117122L, 136945133057907L)

      projectSession.project.service<CwmSessionStatisticsManager>().guestConnected()
    }
  }

  fun onGuestDisconnected() {
    val connectionManager = HostService.getInstance(projectSession.project).getConnectionManager()
    // The branch picks one of two table strings by the runtime type of the wire's current value;
    // the result is later sent to the lobby as the disconnect reason.
    val protocolTransportType = wire!!.i().value
    val transportKind: String = if (protocolTransportType is C) decodeString(1342550010 + 38877, -1342550010 - 21974, 135685264235678L.toInt()) else decodeString(1342550010 + 38870, -1342550010 - 21625, 135685264235678L.toInt())
    // Duration, guest count and user model are taken synchronously, before the background job
    // calls guestDisconnected.
    val clientConnectionDurationInMillis = invokeLongMethod(-2458740638190418705L, 135685264235678L) - guestConnectedTimestamp
    val currentHostGuestsCount = projectSession.project.service<CwmSessionStatisticsManager>().currentGuestsCount
    val guest = FollowMeManager.getInstance(projectSession.project).getUser(projectSession.clientId)

    val guestSessionId = sessionId
    // Without a session id nothing is reported, and CwmSessionStatisticsManager is not told about
    // the disconnect.
    if (guestSessionId == null) {
      logger.error(decodeString(1342550010 + 38871, -1342550010 - 34585, 135685264235678L.toInt()))
      return
    }

    coroutineScope.launchChildBackground {
      reportGuestDisconnectedLobby(connectionManager, clientConnectionDurationInMillis, transportKind)
      reportGuestDisconnectedFus(clientConnectionDurationInMillis, currentHostGuestsCount, guest, guestSessionId)

      projectSession.project.service<CwmSessionStatisticsManager>().guestDisconnected()
    }
  }

  private suspend fun reportGuestDisconnectedLobby(connectionManager: y, clientConnectionDurationInMillis: Long, disconnectReason: String) {
    try {
      val guestInfo = lastTransportInfo
      if (guestInfo == null) {
        logger.error(decodeString(1646501340 - 59994, 1646501340 - 61529, 106878614710478L.toInt()))
        return
      }
      // A non-matching wire type is not an error: username and subject stay null and are still
      // reported.
      val wo = wire as? o
      val guest = wo?.user()
      val username = guest?.let { getUserMoniker(it) }
      val userSubject = guest?.subject

      val guestClient = connectionManager.userOf(guestInfo)
      onClientDisconnectedLobby(
        guestInfo.transportType,
        guestClient.anonymizedInstallId,
        clientConnectionDurationInMillis,
        username,
        disconnectReason,
        userSubject
      )
    }
    catch (throwable: Throwable) {
      // Any failure, including one from the lobby call, becomes a warning, so the FUS disconnect
      // report that follows in onGuestDisconnected still runs.
      logger.warn(decodeString(1646501340 - 59993, 1646501340 - 63517, 106878614710478L.toInt()) + throwable.message, throwable)
    }
  }

  private suspend fun reportGuestConnectedLobby(connectionManager: y) {
    try {
      // Unlike the disconnect path, this re-reads the registry entry at report time instead of
      // using the stored wire.
      val currentGuestSession = connectionManager.wireRegistry().getEntry(projectSession.clientId).connection().client() as d
      val guestInfo = currentGuestSession.transportInfo()
      if (guestInfo == null) {
        logger.error(decodeString(629267070 - 64376, 629136000 + 60580, 96052019414085L.toInt()))
        return
      }
      val wo = currentGuestSession as? o
      val guest = wo?.user()
      val username = guest?.let { getUserMoniker(it) }
      val userSubject = guest?.subject

      val guestClient = connectionManager.userOf(guestInfo)
      onClientConnectedLobby(
        guestInfo.transportType,
        guestClient.anonymizedInstallId,
        username,
        userSubject
      )
    }
    catch (throwable: Throwable) {
      logger.warn(decodeString(629267070 - 64377, -629136000 - 63261, 96052019414085L.toInt()) + throwable.message, throwable)
    }
  }

  private fun reportGuestConnectedFus() {
    try {
      // Counts every guest session currently open on the project, not only this one.
      val currentGuests = ClientSessionsManager.getProjectSessions(projectSession.project, ClientKind.GUEST).size
      val permissionModel = CwmSharedPermissionManager.getInstance(projectSession.project).getClientPermissionModel(projectSession)
      CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onCwmGuestConnected(
        SessionService.getInstance(projectSession.project).getSessionId()!!,
        projectSession.clientId,
        currentGuests,
        permissionModel.toStatisticsData(),
        lastTransportInfo!!.transportType,
        UnattendedHostManager.getInstance().isUnattendedMode)
    }
    catch (throwable: Throwable) {
      // A null session id or transport info throws at its !! and ends up here as a warning.
      logger.warn(decodeString(-1166785140 - 63691, -1166916210 + 55402, 84362914486151L.toInt()) + throwable.message, throwable)
    }
  }

  private fun reportGuestDisconnectedFus(clientConnectionDurationInMillis: Long,
                                         currentHostGuestsCount: Int,
                                         guest: RdUserModel,
                                         sessionId: String) {
    try {
      // Integer division truncates: 119999 ms gives 1 minute, and anything under 60000 ms gives 0.
      val clientConnectionDurationInMinutes = (clientConnectionDurationInMillis / 1000 / 60).toInt()
      // The client id is rebuilt from the FollowMeManager user model rather than taken from
      // projectSession.
      CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onCwmGuestDisconnected(sessionId, ClientId(guest.userId.clientIdValue), currentHostGuestsCount, clientConnectionDurationInMinutes)
    }
    catch (throwable: Throwable) {
      logger.warn(decodeString(1013171100 + 11340, -1013171100 + 9448, 127001169786031L.toInt()) + throwable.message, throwable)
    }
  }

  private suspend fun onClientConnectedLobby(transportType: r,
                                             clientAnonymizedInstallId: String,
                                             connectedClientMoniker: String?,
                                             connectedUserSubject: String?) {
    // Repeated here so the call below never dereferences a null client.
    if (sessionClient == null) {
      if (!PluginManagerCore.isRunningFromSources()) {
        logger.error(decodeString(746574720 + 52714, -746705790 + 60682, 89283033512494L.toInt()))
      }
      return
    }

    // The lobby call goes through SessionService.callWithRetries with arguments 2.0 and 3; the
    // reporting callers catch whatever still fails.
    SessionService.callWithRetries(2.0, 3) {
      sessionClient!!.reportClientConnected(
        transportType, clientAnonymizedInstallId, connectedClientMoniker, connectedUserSubject
      )
    }
  }

  private suspend fun onClientDisconnectedLobby(transportType: r,
                                                clientAnonymizedInstallId: String,
                                                clientConnectionDurationInMillis: Long,
                                                disconnectedClientMoniker: String?,
                                                disconnectReason: String,
                                                disconnectedUserSubject: String?) {
    // Disconnect counterpart of onClientConnectedLobby: the same null guard and retry call, also
    // passing the duration and reason.
    if (sessionClient == null) {
      if (!PluginManagerCore.isRunningFromSources()) {
        logger.error(decodeString(-710006190 + 31172, 710006190 - 49701, 54392175804243L.toInt()))
      }
      return
    }

    SessionService.callWithRetries(2.0, 3) {
      sessionClient!!.reportClientDisconnected(
        transportType, clientConnectionDurationInMillis, disconnectReason, clientAnonymizedInstallId, disconnectedClientMoniker,
        disconnectedUserSubject
      )
    }
  }
}
