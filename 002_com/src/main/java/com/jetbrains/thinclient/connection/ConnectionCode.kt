package com.jetbrains.thinclient.connection

/** How a guest's connection stands or ended; [exitCode] is the code the client closes with. */
enum class ConnectionCode(val exitCode: Int) {
  CONNECTING(1),
  RECONNECTING(2),
  GUEST_LIMIT_REACHED(3),
  OTHER_CONTROLLER_LAUNCHED(4),
  WS_GUEST_LIMIT_REACHED(5),
  REDIRECT_TO_BROWSER(6),
  NO_RETRIES_LEFT(7),
  SESSION_NOT_FOUND(8),
  CONNECTION_DECLINED(9),
  FREE_SESSION_ENDED(10),
  KICKED_BY_HOST(11),
  SESSION_ENDED_BY_HOST(12),
  HOST_EXITING(13),
  GUEST_TOKEN_ERROR(14),
  ERROR(15),
}
