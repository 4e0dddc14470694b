package com.jetbrains.rd.platform.codeWithMe.settings

/** The settings a connection's handshake is made with. */
class ConnectionSettings
