package com.jetbrains.codeWithMe.config

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.net.URI

// The pieces of the client and server descriptors (ClientInfo, ClientInfo2, ServerConfig).

/** A downloadable file: where it is and, when known, its checksum. */
@Serializable
data class Artifact(val url: String, val checksum: String? = null)

@Serializable
data class Extras(val values: Map<String, String> = emptyMap())

@Serializable
data class Tag(val name: String)

@Serializable
data class Role(val name: String)

@Serializable
data class Group(val name: String)

@Serializable
data class AuthSettings(val type: String, val clientId: String? = null)

@Serializable
data class Capability(val name: String)

@Serializable
data class Endpoint(val host: String, val port: Int)

/** A kind of transport between client and host, known by its id. */
@Serializable
data class TransportType(val id: String)

/** Writes a URI as its string form and reads it back, rejecting malformed text. */
object UriSerializer : KSerializer<URI> {
  override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("java.net.URI", PrimitiveKind.STRING)
  override fun serialize(encoder: Encoder, value: URI) = encoder.encodeString(value.toString())
  override fun deserialize(decoder: Decoder): URI = URI(decoder.decodeString())
}
