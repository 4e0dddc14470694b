package com.jetbrains.rd.platform.codeWithMe.R.v

import com.jetbrains.rd.platform.codeWithMe.network.transport.session.Frame

/** Opens a wire: gives the frame with the client's credentials that the host checks. */
fun interface AuthHandler {
  fun hello(): Frame
}
