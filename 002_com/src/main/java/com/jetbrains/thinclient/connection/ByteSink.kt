package com.jetbrains.thinclient.connection

/** Takes the bytes a connection's wire sends. */
fun interface ByteSink {
  fun consume(bytes: ByteArray)
}
