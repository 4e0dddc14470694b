package com.jetbrains.thinclient.unattendedHost

import com.jetbrains.rd.platform.codeWithMe.R.v.AuthHandler
import com.jetbrains.rd.platform.codeWithMe.network.transport.session.Frame
import java.nio.ByteBuffer

/** Opens the wire to an unattended host with [password]. */
class ThinClientPasswordAuthHandler(private val password: String) : AuthHandler {
  override fun hello(): Frame = Frame(ByteBuffer.wrap(password.toByteArray(Charsets.UTF_8)))
}
