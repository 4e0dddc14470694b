package com.jetbrains.thinclient.connection.exceptions

/** The host refused the connection, for the reason given. */
class ConnectionRejectedException(reason: String) : Exception(reason)
