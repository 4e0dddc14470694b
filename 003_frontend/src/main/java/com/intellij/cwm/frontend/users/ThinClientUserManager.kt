/*
 * Connects the thin client's user manager to a shared user model. bindWithModel stores the model
 * and subscribes, for the service lifetime, to the model's users, followers, follow target and
 * following signals, turning them into local state and notifications. The overrides below write
 * back into the same model, so none of them may run before bindWithModel. Requests this client
 * fires itself are wrapped in UserRequestFollowingCookie.using, so the handlers listening on the
 * same signals can tell them apart and skip them. Log and error texts come from decryptString,
 * which decodes a table slot on first use and caches it.
 */
package com.intellij.cwm.frontend.users

import com.intellij.cwm.frontend.notifications.GuestNotifications
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.cwm.plugin.common.users.UserNotifications
import com.intellij.cwm.plugin.common.users.UserRequestFollowingCookie
import com.intellij.cwm.plugin.common.users.isHost
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.project.Project
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.RdUserFollowingRequest
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.codeWithMe.model.UserModel
import com.jetbrains.rd.platform.RdConstants
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.thinclient.prejoin.PrejoinState
import com.jetbrains.thinclient.unattendedHost.ThinClientUnattendedHostControlHost

internal class ThinClientUserManager(project: Project) : UserManager(project) {
  /**
   * Set only by bindWithModel; reading it earlier throws UninitializedPropertyAccessException.
   */
  private lateinit var model: UserModel

  /**
   * Being a getter, this is checked again on every read, so actions unlock as soon as prejoin
   * ends.
   */
  override val cwmActionsAllowed
    get() = !PrejoinState.instance.isPrejoin()

  /**
   * The model is stored first because every handler below reads it, and each subscription is tied
   * to serviceLifetime so it ends with the service.
   */
  internal fun bindWithModel(userModel: UserModel) {
    this.model = userModel

    // A connectable user with no entry in userProperties is skipped for good; the handler does not
    // retry if properties show up later.
    connectableUsers.view(serviceLifetime) { connectableUserLt, _, connectableUser ->
      val userProperties = model.userProperties[connectableUser.user.userId] ?: return@view
      // The connected flag is only piped while connectableUserLt lives, so it stops when that
      // entry leaves connectableUsers.
      userProperties.connected.flowInto(connectableUserLt, connectableUser.connected)
    }

    // Users are registered under their per-entry lifetime lt, with the name sanitized first.
    model.users.view(serviceLifetime) { lt, _, user ->
      registerUser(lt, user.sanitizeUser())
    }

    // The index i is not used; followers are keyed by id and resolved through model.users.
    model.followers.view(serviceLifetime) { lt, i, id ->
      val stringKey = 72886249256193L.toInt()
      // A follower id missing from model.users makes error throw IllegalStateException inside the
      // handler.
      val user = model.users[id]
                 ?: error(decryptString(-654170370 + -(-6712).toChar().code, -654170370 + -(-12864).toChar().code, stringKey) +
                          id +
                          decryptString(-654170370 + -(-6699).toChar().code, 654170370 + (-20573).toChar().code, stringKey))

      logger.debug {
        decryptString(-654170370 + -(-6698).toChar().code, -654170370 + -(-15980).toChar().code, stringKey) +
        user.userId.clientIdValue +
        decryptString(-654170370 + -(-6701).toChar().code, -654170370 + -(-17949).toChar().code, stringKey) +
        user.name
      }

      // addUnique gets the follower's own lifetime lt, so the follower list stays tied to the
      // model's follower entries.
      followersList.addUnique(lt, user)
    }

    // A null id clears the lead; an id not found in model.users also leaves the lead null, because
    // the map lookup returns null.
    model.follow.advise(serviceLifetime) { userId ->
      val stringKey = 133839392859984L.toInt()
      when (userId) {
        null -> {
          logger.debug { decryptString(378005880 + 27139, 378005880 + 32066, stringKey) }
          leadProperty.value = null
        }
        else -> {
          logger.debug { decryptString(378005880 + 27140, 378005880 + 9576, stringKey) + userId }
          leadProperty.value = model.users[userId]
        }
      }
    }

    // Requests fired by requestFollowing on this client arrive here too; the cookie makes the
    // handler return before prompting.
    model.followingRequest.advise(serviceLifetime) { request ->
      if (UserRequestFollowingCookie.isLocalChange) {
        return@advise
      }
      val stringKey = 17601124641352L.toInt()
      // As with followers, an unknown requester id throws IllegalStateException.
      val user = model.users[request.userId]
                 ?: error(decryptString(-348646200 - 30306, 348646200 + (-28217).toChar().code, stringKey) +
                          request.userId +
                          decryptString(-348646200 - 30305, -348646200 - 25092, stringKey))

      logger.debug {
        decryptString(-348646200 - 30304, 348646200 + 7235, stringKey) +
        user.userId.clientIdValue +
        decryptString(-348646200 - 30303, -348646200 - 7984, stringKey) +
        user.name
      }
      // The notification gets the request's force flag, and following starts only through its
      // callback.
      UserNotifications.askForFollowOtherUser(project, user, request.force) {
        startFollowing(user)
      }
    }

    // Skips stop requests this client fired itself via requestStopFollowing.
    model.stopFollowingRequest.advise(serviceLifetime) { userToFollow ->
      if (UserRequestFollowingCookie.isLocalChange) return@advise

      val stringKey = 74446830577818L.toInt()
      // A stop request must target the local user; any other id makes check throw
      // IllegalStateException.
      check(me.value?.userId == userToFollow) { decryptString(2132508900 + 7125, -2132508900 - 19820, stringKey) }

      // Nothing happens unless someone is being followed, so a repeated stop request shows no
      // second notification.
      if (lead.value != null) {
        logger.debug { decryptString(2132508900 + 7130, -2132508900 - 9955, stringKey) }
        stopFollowing()
        GuestNotifications.showFollowingStoppedNotification(project)
      }
    }

    model.followingRetarget.advise(serviceLifetime) { retarget ->
      UserNotifications.showFollowingRetargetNotification(project, retarget.fromUser, retarget.toUser)
    }

    // Queued with invokeLater, so the session is flagged as enabled only after bindWithModel has
    // returned.
    application.invokeLater { sessionEnabledProperty.set(true) }
  }

  /**
   * Builds a new model with the same id and colour bucket, dropping every name character matched
   * by the regex.
   */
  private fun RdUserModel.sanitizeUser(): RdUserModel = RdUserModel(userId, name.replace(RdConstants.notAllowedNameCharactersRegex, ""), colorBucket)

  override fun jumpTo(user: RdUserModel) {
    val stringKey = 125691307507481L.toInt()
    logger.debug { decryptString(910412220 - 16024, 910412220 - 11140, stringKey) + user.userId }

    // Only fires the id on the model; no local state changes.
    model.jumpTo.fire(user.userId)
  }

  override fun startFollowing(user: RdUserModel) {
    // Finds the key by value equality; singleOrNull gives null when no entry or more than one
    // matches, which writes null and so stops following.
    model.follow.value = model.users.entries.singleOrNull { (_, userModel) ->
      userModel == user
    }?.key
    // Captured after follow was written, so recentLead holds whatever lead reads at that point.
    recentLead = Property(lead.value)
  }

  override fun stopFollowing() {
    // Unlike startFollowing, the lead is saved before it is cleared, so recentLead keeps the user
    // being left.
    val previousLead = Property(lead.value)

    model.follow.value = null

    recentLead = previousLead
  }

  override fun requestFollowing(user: RdUserModel, force: Boolean) {
    // The cookie marks this as a local change, so this client's own followingRequest handler
    // ignores it.
    UserRequestFollowingCookie.using {
      model.followingRequest.fire(RdUserFollowingRequest(user.userId, force))
    }
  }

  override fun requestStopFollowing(user: RdUserModel) {
    UserRequestFollowingCookie.using {
      model.stopFollowingRequest.fire(user.userId)
    }
  }

  /**
   * Null when the id is not in the model.
   */
  override fun getUserById(id: RdUserId): RdUserModel? {
    return model.users[id]
  }

  override fun getUserProperties(user: RdUserModel): RdUserProperties? {
    return model.userProperties[user.userId]
  }

  /**
   * A kick action, after a separator, is added only while a remote control session exists and the
   * user is not the host.
   */
  override fun createUserActions(user: RdUserModel): List<AnAction> {
    val remoteControlSession = ThinClientUnattendedHostControlHost.getInstance().session.value?.model?.session?.value

    return if (remoteControlSession != null && !user.isHost())
      super.createUserActions(user) + listOf(Separator(), createKickAction(remoteControlSession, user))
    else super.createUserActions(user)
  }

  companion object {
    // Strings are kept encoded; the table is decoded once when the class is loaded
    private val encryptedStrings: Array<String?> = decodeStringTable()
    /**
     * One cache slot per table entry, filled lazily by decryptString.
     */
    private val decryptedStrings = arrayOfNulls<String>(31)
    private val logger = Logger.getInstance(ThinClientUserManager::class.java)

    /**
     * Walks data in segments: each segment's chars are XORed with the key XOR a mask picked by
     * index mod 7, then stored in the next table slot. After the first pass ends it makes a second
     * pass with a new segment length and key.
     */
    private fun decodeStringTable(): Array<String?> {
      val table = arrayOfNulls<String>(31)
      var count = 0
      var data = ""
      var segmentLength = 7
      var key = 34
      var secondPart = false
      var position = -1
      while (true) {
        position++
        val chars = data.substring(position, position + segmentLength).toCharArray()
        var index = 0
        do {
          val mask = when (index % 7) {
            0 -> 38
            1 -> 56
            2 -> 45
            3 -> 21
            4 -> 54
            5 -> 65
            else -> 61
          }
          chars[index] = (chars[index].code xor (key xor mask)).toChar()
          index++
        } while (index < chars.size)
        table[count++] = String(chars).intern()
        position += segmentLength
        // The char right after a segment holds the next segment's length as its code.
        if (position < data.length) {
          segmentLength = data[position].code
          continue
        }
        // The second pass ending ends the loop; the first pass ending starts the second.
        if (secondPart) break
        data = ""
        segmentLength = 8
        key = 85
        secondPart = true
        position = -1
      }
      return table
    }

    // Decodes a string from the table on first use and caches the result
    private fun decryptString(selector: Int, mixKey: Int, stringKey: Int): String {
      // Only the low 16 bits count; the slot must fall within 0 to 30, or the array access throws.
      val slot = (selector xor stringKey xor 0xffffb438.toInt()) and 0xffff
      var decrypted = decryptedStrings[slot]
      if (decrypted == null) {
        // The !! throws NullPointerException if that table slot was never filled.
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The first char's low byte picks an offset from this fixed table; 255 falls to the else
        // branch.
        val offset = when (chars[0].code and 0xff) {
          0 -> 200; 1 -> 50; 2 -> 199; 3 -> 191; 4 -> 202; 5 -> 227; 6 -> 219; 7 -> 135
          8 -> 162; 9 -> 168; 10 -> 95; 11 -> 226; 12 -> 230; 13 -> 255; 14 -> 225; 15 -> 22
          16 -> 250; 17 -> 141; 18 -> 44; 19 -> 181; 20 -> 94; 21 -> 140; 22 -> 170; 23 -> 237
          24 -> 132; 25 -> 0; 26 -> 161; 27 -> 189; 28 -> 5; 29 -> 179; 30 -> 118; 31 -> 245
          32 -> 235; 33 -> 14; 34 -> 29; 35 -> 25; 36 -> 73; 37 -> 69; 38 -> 182; 39 -> 78
          40 -> 126; 41 -> 106; 42 -> 229; 43 -> 239; 44 -> 89; 45 -> 102; 46 -> 72; 47 -> 87
          48 -> 19; 49 -> 228; 50 -> 158; 51 -> 217; 52 -> 27; 53 -> 172; 54 -> 2; 55 -> 70
          56 -> 175; 57 -> 144; 58 -> 187; 59 -> 99; 60 -> 58; 61 -> 253; 62 -> 37; 63 -> 214
          64 -> 104; 65 -> 92; 66 -> 254; 67 -> 84; 68 -> 64; 69 -> 133; 70 -> 57; 71 -> 231
          72 -> 173; 73 -> 105; 74 -> 47; 75 -> 138; 76 -> 196; 77 -> 171; 78 -> 26; 79 -> 51
          80 -> 71; 81 -> 24; 82 -> 79; 83 -> 134; 84 -> 31; 85 -> 80; 86 -> 148; 87 -> 60
          88 -> 35; 89 -> 33; 90 -> 56; 91 -> 90; 92 -> 17; 93 -> 232; 94 -> 59; 95 -> 8
          96 -> 177; 97 -> 111; 98 -> 211; 99 -> 46; 100 -> 38; 101 -> 159; 102 -> 42; 103 -> 210
          104 -> 49; 105 -> 110; 106 -> 222; 107 -> 107; 108 -> 183; 109 -> 61; 110 -> 101; 111 -> 155
          112 -> 146; 113 -> 88; 114 -> 83; 115 -> 176; 116 -> 53; 117 -> 201; 118 -> 241; 119 -> 220
          120 -> 194; 121 -> 121; 122 -> 193; 123 -> 198; 124 -> 112; 125 -> 109; 126 -> 85; 127 -> 16
          128 -> 246; 129 -> 41; 130 -> 164; 131 -> 242; 132 -> 151; 133 -> 86; 134 -> 116; 135 -> 4
          136 -> 74; 137 -> 206; 138 -> 12; 139 -> 213; 140 -> 34; 141 -> 212; 142 -> 166; 143 -> 30
          144 -> 130; 145 -> 98; 146 -> 67; 147 -> 127; 148 -> 248; 149 -> 234; 150 -> 139; 151 -> 82
          152 -> 52; 153 -> 131; 154 -> 55; 155 -> 145; 156 -> 236; 157 -> 149; 158 -> 178; 159 -> 114
          160 -> 192; 161 -> 185; 162 -> 76; 163 -> 9; 164 -> 223; 165 -> 77; 166 -> 32; 167 -> 75
          168 -> 174; 169 -> 97; 170 -> 157; 171 -> 244; 172 -> 142; 173 -> 13; 174 -> 21; 175 -> 66
          176 -> 252; 177 -> 195; 178 -> 23; 179 -> 184; 180 -> 115; 181 -> 68; 182 -> 147; 183 -> 113
          184 -> 163; 185 -> 247; 186 -> 103; 187 -> 6; 188 -> 205; 189 -> 96; 190 -> 28; 191 -> 233
          192 -> 150; 193 -> 93; 194 -> 43; 195 -> 190; 196 -> 180; 197 -> 63; 198 -> 197; 199 -> 125
          200 -> 20; 201 -> 100; 202 -> 62; 203 -> 165; 204 -> 243; 205 -> 221; 206 -> 65; 207 -> 156
          208 -> 36; 209 -> 48; 210 -> 18; 211 -> 123; 212 -> 3; 213 -> 143; 214 -> 207; 215 -> 238
          216 -> 1; 217 -> 215; 218 -> 10; 219 -> 188; 220 -> 154; 221 -> 160; 222 -> 209; 223 -> 240
          224 -> 204; 225 -> 15; 226 -> 136; 227 -> 91; 228 -> 218; 229 -> 167; 230 -> 129; 231 -> 108
          232 -> 249; 233 -> 120; 234 -> 186; 235 -> 11; 236 -> 251; 237 -> 124; 238 -> 40; 239 -> 216
          240 -> 153; 241 -> 54; 242 -> 117; 243 -> 45; 244 -> 152; 245 -> 7; 246 -> 208; 247 -> 203
          248 -> 81; 249 -> 137; 250 -> 224; 251 -> 119; 252 -> 128; 253 -> 122; 254 -> 39
          else -> 169
        }
        // The low byte of mixed seeds even positions and its second byte seeds odd ones, each less
        // offset and wrapped into 0 to 255; a low byte of 10 with offset 200 gives -190, then 66.
        val mixed = mixKey xor stringKey
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) oddKey += 256
        for (index in chars.indices) {
          if (index % 2 == 0) {
            chars[index] = (chars[index].code xor evenKey).toChar()
            // Rotates the 8-bit key right by 3 and XORs in the decoded char, so each char depends
            // on earlier decoded chars of the same parity; 66 rotates to 72.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
          }
          else {
            chars[index] = (chars[index].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
          }
        }
        // Cached so each slot is decoded only once.
        decrypted = String(chars).intern()
        decryptedStrings[slot] = decrypted
      }
      return decrypted
    }
  }
}
