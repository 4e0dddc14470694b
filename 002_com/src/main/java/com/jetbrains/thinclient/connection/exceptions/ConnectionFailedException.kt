package com.jetbrains.thinclient.connection.exceptions

/** The connection to the host could not be made. */
class ConnectionFailedException(message: String) : Exception(message)
