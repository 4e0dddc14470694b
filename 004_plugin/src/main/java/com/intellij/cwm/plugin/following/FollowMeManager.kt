/*
 * Keeps the shared session's users, their properties and the follow links between them in reactive
 * maps that other code can view. registerUser adds a user, reserves a color bucket and wires the
 * user's connected flag into its properties. The lifetime passed to registerUser undoes all of
 * this, including follow links from or to that user. registerFollower and unregisterFollower edit
 * the follower map, and the query methods only read it. Log and assertion texts come from an entry
 * table that decryptString decodes lazily, and the mutating methods first call the subclass's
 * dispatch-thread check.
 */
package com.intellij.cwm.plugin.following

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.common.control.CodeWithMeColors
import com.intellij.cwm.plugin.common.users.ConnectableUser
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IViewableMap
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableMap
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.rdserver.BackendUserSettings

/**
 * Subclasses supply the thread check and the reaction to a retargeted follow.
 */
abstract class FollowMeManager(lifetime: Lifetime) {
  companion object {
    // Per-character masks of the packed string segments
    private val SEGMENT_KEY = intArrayOf(68, 114, 109, 109, 38, 41, 51)

    // Key offsets chosen by the first character of an encoded entry
    private val STRING_SHIFTS = intArrayOf(
      2, 86, 219, 41, 190, 58, 112, 113, 102, 161, 239, 107, 191, 11, 67, 25,
      72, 173, 188, 119, 81, 217, 220, 162, 59, 31, 100, 157, 139, 115, 53, 76,
      250, 13, 172, 254, 85, 249, 170, 123, 153, 69, 23, 248, 83, 90, 91, 103,
      234, 167, 106, 221, 39, 17, 46, 241, 223, 42, 155, 163, 192, 252, 156, 237,
      225, 253, 24, 19, 137, 240, 95, 74, 196, 151, 126, 236, 181, 89, 204, 105,
      15, 124, 57, 145, 131, 218, 118, 184, 138, 166, 144, 114, 12, 71, 49, 127,
      48, 238, 158, 200, 29, 30, 32, 160, 52, 0, 66, 175, 75, 129, 243, 93,
      205, 92, 202, 125, 120, 148, 152, 10, 247, 169, 116, 47, 87, 3, 203, 45,
      51, 38, 97, 121, 65, 135, 128, 44, 132, 34, 96, 50, 35, 80, 201, 55,
      26, 108, 213, 255, 197, 229, 185, 5, 94, 183, 109, 227, 244, 159, 36, 63,
      207, 79, 82, 130, 78, 147, 68, 224, 212, 122, 8, 136, 228, 179, 60, 209,
      101, 27, 134, 222, 199, 111, 140, 104, 246, 186, 117, 182, 88, 37, 22, 230,
      21, 210, 235, 231, 142, 242, 84, 168, 110, 215, 33, 98, 99, 16, 14, 77,
      73, 40, 28, 251, 154, 216, 174, 133, 211, 62, 1, 143, 232, 177, 176, 7,
      194, 206, 56, 64, 20, 208, 178, 141, 187, 180, 214, 245, 43, 61, 6, 193,
      70, 195, 149, 171, 9, 4, 150, 233, 164, 146, 226, 54, 198, 165, 189, 18
    )

    /**
     * Filled once when the companion is initialized; decryptedStrings caches decoded results by
     * the same index, and both tables have 33 slots.
     */
    private val encryptedStrings: Array<String?> = unpackStrings()
    private val decryptedStrings = arrayOfNulls<String>(33)

    private val LOG: Logger = Logger.getInstance(FollowMeManager::class.java)

    fun getInstance(project: Project): FollowMeManager = project.service()

    // Splits the two packed segments into length-prefixed entries and unmasks each one
    private fun unpackStrings(): Array<String?> {
      // Each pass takes entryLength chars after offset and XORs each one with mask xor
      // SEGMENT_KEY[position % 7]. The char right after an entry gives the next entry's length.
      // When a segment ends, a second one starts with its own first length (13) and mask (97), and
      // the loop stops after that.
      val result = arrayOfNulls<String>(33)
      var count = 0
      var packed = ""
      var entryLength = 8
      var offset = -1
      var mask = 60
      var secondSegment = false
      while (true) {
        // offset points at the length char, or at -1 before the first entry, so this step moves
        // past it: after an 8-char entry at 0..7, offset becomes 8 and is read as a length, and
        // the next entry starts at 9.
        offset++
        val chars = packed.substring(offset, offset + entryLength).toCharArray()
        var position = 0
        do {
          chars[position] = (chars[position].code xor (mask xor SEGMENT_KEY[position % 7])).toChar()
          position++
        } while (position < chars.size)
        result[count++] = String(chars).intern()
        offset += entryLength
        if (offset < packed.length) {
          entryLength = packed[offset].code
          continue
        }
        if (secondSegment) break
        packed = ""
        entryLength = 13
        offset = -1
        mask = 97
        secondSegment = true
      }
      return result
    }

    // Decodes an entry of the string table once and caches it
    private fun decryptString(indexKey: Int, maskKey: Int, seed: Int): String {
      // The low 16 bits of indexKey xor seed xor the constant select the table slot.
      val index = (indexKey xor seed xor 0xfffff520.toInt()) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The low byte of the entry's first char selects the shift.
        val shift = STRING_SHIFTS[chars[0].code and 0xff]
        val combined = maskKey xor seed
        // Both keys are a byte of maskKey xor seed minus the shift, wrapped into 0..255: low byte
        // 10 with shift 20 gives -10, then 246.
        var evenKey = (combined and 0xff) - shift
        if (evenKey < 0) evenKey += 256
        var oddKey = ((combined and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        // Even and odd positions use separate running keys. After each char, its key is rotated
        // right by 3 within a byte and XORed with the decoded char: key 1 becomes 32 before the
        // XOR.
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
          } else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        // Once cached, a slot is returned as is, so later calls that reach the same index with
        // other keys get the first result.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }

  /**
   * Bounds the users-to-connectableUsers mirroring set up in init.
   */
  private val lifetime = lifetime
  private var nextId = 0

  private val myUsers = ViewableMap<ClientId, RdUserModel>()
  private val myUserProperties = ViewableMap<RdUserId, RdUserProperties>()

  /**
   * Key is the follower and value is the user it follows, so each follower has at most one target.
   */
  private val myFollowers = ViewableMap<ClientId, ClientId>()

  private val myConnectableUsers = ViewableMap<ClientId, ConnectableUser>()

  val users: IViewableMap<ClientId, RdUserModel>
    get() = myUsers

  val connectableUsers: IViewableMap<ClientId, ConnectableUser>
    get() = myConnectableUsers

  /**
   * A snapshot that holds only entries whose connected property is currently true.
   */
  val connectedUsers: Map<ClientId, ConnectableUser>
    get() = myConnectableUsers.toMap().filter { it.value.connected.value }

  val userProperties: IViewableMap<RdUserId, RdUserProperties>
    get() = myUserProperties

  val telephonyUsersCounter: OptProperty<Int> = OptProperty(0)

  val followers: IViewableMap<ClientId, ClientId>
    get() = myFollowers

  /**
   * A list, so remove(colorIndex) on termination drops one occurrence of a bucket that two users
   * may share.
   */
  private val occupiedColorBuckets: MutableList<Int> = mutableListOf()

  protected abstract fun assertIsDispatchThread()

  init {
    // Each user added to myUsers is mirrored into myConnectableUsers with a connected property
    // that starts as true.
    myUsers.flowInto(this.lifetime, myConnectableUsers) { user -> ConnectableUser(user, Property(true)) }
  }

  protected abstract fun onFollowingRetargeted(transitiveFollowId: ClientId, who: ClientId, whomUser: RdUserModel)

  protected fun initializeHostUser(lifetime: Lifetime) {
    // The host is always registered under ClientId.localId.
    registerUser(lifetime, ClientId.localId, BackendUserSettings.getHostUserName())
  }

  fun registerUser(lifetime: Lifetime, clientId: ClientId, userName: String) {
    // Only the low 32 bits of the Long are kept.
    val seed = 39476056433395L.toInt()
    assertIsDispatchThread()
    // The duplicate check runs only with JVM assertions enabled; without it, a second registration
    // overwrites the map entries and reserves another bucket.
    assert(!users.containsKey(clientId)) { decryptString(-1011991470 - 25723, -1011991470 - 44864, seed) + clientId }

    val colorIndex = CodeWithMeColors.calculateColorBucketForUser(userName, occupiedColorBuckets)

    // Reserving the bucket here lets later registrations see it as taken.
    occupiedColorBuckets.add(colorIndex)

    val userId = RdUserId(clientId.value)
    val userProperties = RdUserProperties()

    // The view is set up before the user is put into myUsers. When the mirror creates its
    // ConnectableUser, this view already sees it and flows connected into the properties for as
    // long as that entry exists.
    connectableUsers.view(lifetime) { connectableUserLifetime, user ->
      if (user.key.value == userId.clientIdValue) {
        val connectableUser = user.value
        connectableUser.connected.flowInto(connectableUserLifetime, userProperties.connected)
      }
    }

    myUserProperties[userId] = userProperties

    val user = RdUserModel(userId, userName, colorIndex, )
    myUsers[clientId] = user
    val clientIdValue = clientId.value
    LOG.info(
      decryptString(-1011991470 - 25724, -1011991470 - 40912, seed) + userName +
      decryptString(-1011991470 - 25725, 1011991470 + 35652, seed) + clientIdValue
    )

    // Runs when the registration lifetime ends and reverses every step above.
    lifetime.onTermination {
      val terminationSeed = 107052239752022L.toInt()
      assertIsDispatchThread()
      assert(users.containsKey(clientId)) {
        decryptString(-179959110 + 62385, 179959110 - 38162, terminationSeed) + clientId.value
      }
      LOG.info(
        decryptString(-179959110 + 62382, -179959110 + 33456, terminationSeed) + userName +
        decryptString(-179959110 + 62383, -179959110 + 33573, terminationSeed) + clientId.value
      )
      occupiedColorBuckets.remove(colorIndex)
      myUsers.remove(clientId)
      myUserProperties.remove(userId)
      // The user's own link and every link that targets the user are removed. followers.toList()
      // copies the entries so the map can change during the loop.
      myFollowers.remove(clientId)
      for (follower in followers.toList()) {
        if (follower.second == clientId) {
          myFollowers.remove(follower.first)
        }
      }
    }
  }

  fun getUser(clientId: ClientId): RdUserModel {
    assertIsDispatchThread()
    // Throws for an unregistered id, so callers must register the user first.
    return users[clientId]
      ?: throw IllegalStateException(
        decryptString(-1269281880 + 41787, 1269281880 - 43463, 134184637504459L.toInt()) + clientId
      )
  }

  fun getUserProperties(rdUserId: RdUserId): RdUserProperties? {
    assertIsDispatchThread()
    return userProperties[rdUserId]
  }

  @Deprecated("Do not use. To be removed after ClientId -> RdUserId")
  fun getUserProperties(clientId: ClientId): RdUserProperties {
    assertIsDispatchThread()
    return userProperties[RdUserId(clientId.value)]
      ?: throw IllegalStateException(
        decryptString(-1898548950 - 39113, 1898548950 + 51324, 54629587627339L.toInt()) + clientId
      )
  }

  fun registerFollower(who: ClientId, whom: ClientId) {
    val seed = 6660479044626L.toInt()
    assertIsDispatchThread()
    assert(who != whom) { decryptString(1015268220 - 35389, -1015268220 + 45551, seed) + who }
    val clientName = getUser(who).name
    val hostUser = getUser(whom)
    val hostName = hostUser.name

    LOG.info(
      decryptString(1015268220 - 35392, -1015268220 + 41282, seed) + clientName +
      decryptString(1015268220 - 35391, -1015268220 + 27001, seed) + who +
      decryptString(1015268220 - 35418, -1015268220 + 24761, seed) + hostName +
      decryptString(1015268220 - 35417, -1015268220 + 26866, seed) + whom
    )

    // The whom user's own target is read before who's link is written.
    val prevHost = followers[whom]
    myFollowers[who] = whom

    // One hop of retargeting. If C follows B and A then asks to follow C, A is linked to B and the
    // callback gets (B, A, C's model). If B follows A and A asks to follow B, prevHost equals who,
    // so A keeps following B and both follow each other.
    if (prevHost != null && prevHost != who) {
      myFollowers[who] = prevHost
      onFollowingRetargeted(prevHost, who, hostUser)
    }
  }

  fun unregisterFollower(who: ClientId) {
    val seed = 62990908937960L.toInt()
    assertIsDispatchThread()
    val userName = getUser(who).name

    LOG.info(
      decryptString(-918538560 - 37605, 918538560 + 38374, seed) + userName +
      decryptString(-918538560 - 37604, 918538560 + 19167, seed) + who +
      decryptString(-918538560 - 37603, 918538560 + 15473, seed)
    )
    // Only who's own link goes; users following who stay linked to it.
    myFollowers.remove(who)
  }

  fun isHostFollowingClient(whom: ClientId): Boolean {
    return isFollowing(ClientId.localId, whom)
  }

  fun isClientFollowingHost(who: ClientId): Boolean {
    return isFollowing(who, ClientId.localId)
  }

  fun isFollowing(who: ClientId, whom: ClientId): Boolean {
    // Checks only a direct link, not a chain of follows.
    return followers[who] == whom
  }

  fun isFullSyncBetween(user1: ClientId, user2: ClientId): Boolean {
    // True only when each user directly follows the other.
    return isFollowing(user1, user2) && isFollowing(user2, user1)
  }

  fun isFullSyncBetweenHostAndClient(client: ClientId): Boolean {
    return isFollowing(ClientId.localId, client) && isFollowing(client, ClientId.localId)
  }

  fun getFollowers(whom: ClientId): List<ClientId> {
    // A linear scan over all follow links, returned as a read-only copy.
    val result = ArrayList<ClientId>()
    for ((key, value) in followers.entries) {
      if (value == whom) result.add(key)
    }
    return result.toList()
  }

  fun getFollowersWithoutHost(whom: ClientId): List<ClientId> {
    // Same as getFollowers but leaves out ClientId.localId.
    return getFollowers(whom).filter { it != ClientId.localId }.toList()
  }
}
