package com.jetbrains.rd.platform.codeWithMe.transport.creation.errors

class TransportCreationException(message: String) : Exception(message)
