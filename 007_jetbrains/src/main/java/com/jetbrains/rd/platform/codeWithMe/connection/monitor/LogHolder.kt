package com.jetbrains.rd.platform.codeWithMe.connection.monitor

import com.intellij.openapi.diagnostic.Logger

// Logger under SocketConnection's category
val LOG: Logger = Logger.getInstance(SocketConnection::class.java)
