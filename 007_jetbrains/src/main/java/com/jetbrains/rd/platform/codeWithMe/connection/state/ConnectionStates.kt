package com.jetbrains.rd.platform.codeWithMe.connection.state

import com.jetbrains.rd.platform.codeWithMe.model.DeclineReason

/** A state of a guest's connection to the host, as its connection-state handler is told of it. */
abstract class ConnectionState

/** The host declined the guest, for [reason]. */
class DeclinedState(val reason: DeclineReason) : ConnectionState()

/** The connection ended with [exitCode]; [message] is the host's word on it, if any. */
class TerminatedState(val exitCode: Int, val message: String?) : ConnectionState()
