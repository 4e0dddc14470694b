package com.jetbrains.rd.platform.codeWithMe.portForwarding

/** DIRECT: a backend port is opened on the client; REVERSED: a client port is opened on the backend. */
enum class PortDirectionType { DIRECT, REVERSED }
