/*
 * Describes one server's settings as a serializable data class whose two URI fields are encoded
 * and decoded through UriSerializer.
 */
package com.jetbrains.codeWithMe.config

import java.net.URI
import kotlinx.serialization.Serializable

/**
 * The fields without defaults (name, homeUri, relayUri, capabilities and endpoints) are required,
 * so decoding fails if any is absent; missing nullable fields become null.
 */
@Serializable
data class ServerConfig(
    val name: String,
    val label: String? = null,
    @Serializable(with = UriSerializer::class) val homeUri: URI,
    @Serializable(with = UriSerializer::class) val relayUri: URI,
    val auth: AuthSettings? = null,
    val capabilities: Set<Capability>,
    val token: String? = null,
    val endpoints: List<Endpoint>,
    val port: Int? = null,
    val options: TransportType? = null
)
