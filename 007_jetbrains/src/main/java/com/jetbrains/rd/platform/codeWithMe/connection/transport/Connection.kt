package com.jetbrains.rd.platform.codeWithMe.connection.transport

/** A client connection the host runs, made from an accepted pending connection. */
interface Connection
