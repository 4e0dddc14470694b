package com.jetbrains.rd.platform.codeWithMe.common

/** Why a host ended its session, as told to the session's listeners. */
class SessionEndReason(val reason: String)
