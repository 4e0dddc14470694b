package com.jetbrains.rd.platform.codeWithMe.impl.status

/** What a thin-client session reports of its connection to the host. */
sealed class ConnectionStatus

object ConnectedStatus : ConnectionStatus()

/** The connection failed; [exitCode] is what the client's process ends with. */
class FailedStatus(val exitCode: Int, val reason: String) : ConnectionStatus() {
  override fun toString(): String = "FailedStatus($exitCode, $reason)"
}
