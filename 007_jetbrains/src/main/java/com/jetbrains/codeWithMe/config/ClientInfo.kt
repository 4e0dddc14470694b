/*
 * Describes one client release as a serializable data class, grouping its artifacts, transport
 * platform, tags and optional checksum and signature.
 */
package com.jetbrains.codeWithMe.config

import kotlinx.serialization.Serializable

/**
 * Properties with defaults may be absent from serialized input; clientId and jreUrl stay
 * constructor parameters, but any Kotlin code that reads them fails to compile under the ERROR
 * deprecation level.
 */
@Serializable
data class ClientInfo(
  val id: String,
  val name: String,
  val clientArtifact: Artifact? = null,
  val jreArtifact: Artifact? = null,
  val url: String,
  @Deprecated(message = "Do not use, only compatibleClientUrl defines a unique ID for client", level = DeprecationLevel.ERROR) val clientId: String,
  val buildTag: String?,
  @Deprecated(message = "Do not use, only compatibleJreUrl defines a unique ID for jre", level = DeprecationLevel.ERROR) val jreUrl: String?,
  val platform: TransportType? = null,
  val artifacts: List<Artifact>,
  val server: Artifact? = null,
  val extras: Extras? = null,
  val tags: Set<Tag>,
  val description: String? = null,
  val checksum: String? = null,
  val signature: Artifact? = null,
)
