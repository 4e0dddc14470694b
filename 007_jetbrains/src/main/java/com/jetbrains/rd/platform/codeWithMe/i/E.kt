package com.jetbrains.rd.platform.codeWithMe.i

import com.jetbrains.rd.platform.codeWithMe.transport.creation.registry.ClientHost

/** What a connection to the host needs: the transport creators to race, and its settings. */
class E(private val creators: List<ClientHost>, private val settings: b) {
  fun creators(): List<ClientHost> = creators
  fun i(): b = settings
}
