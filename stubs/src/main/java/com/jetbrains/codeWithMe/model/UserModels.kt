// Stand-in for the generated protocol model of the session's users: a user's id, the user (id, name, colour bucket)
// and the user's properties (whether connected).
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.Property

data class RdUserId(val clientIdValue: String)

data class RdUserModel(val userId: RdUserId, val name: String, val colorBucket: Int)

class RdUserProperties {
  val connected: Property<Boolean> = Property(false)
}
