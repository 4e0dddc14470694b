package com.jetbrains.rd.platform.codeWithMe.transport.creation.registry

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.codeWithMe.config.TransportType
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.isAlive

internal val logger: Logger = Logger.getInstance(TransportRegistryImpl::class.java)

/** Keeps the transport creators and races them for a connection. */
interface TransportRegistry {
  fun getCreators(): List<ClientHost>
  fun addCreator(creator: ClientHost)
  fun addCreators(creators: List<ClientHost>)
  fun getCreatorsByTransport(transportType: TransportType): List<ClientHost>
  suspend fun createTransports(lifetime: Lifetime): TransportInfo
}

/** Makes one kind of transport; null when it can't connect. */
interface ClientHost {
  val transportType: TransportType
  val name: String
  suspend fun createTransport(lifetime: LifetimeDefinition): TransportInfo?
}

/** The session end of a created transport: takes the hello frame and gives the peer's reply. */
interface SessionTransport {
  fun setFrame(frame: Any)
  suspend fun awaitReply(): Any?
}

/** A created transport, alive while [lifetime] lives. */
class TransportInfo(
  val name: String,
  val transportType: TransportType,
  val transport: SessionTransport,
  private val lifetime: LifetimeDefinition,
) {
  /** Ends the transport. */
  fun destroy() = lifetime.terminate()

  fun isAlive(): Boolean = lifetime.isAlive
}

/** Waits for the peer's reply to the frame the transport was given. */
internal suspend fun verify(transport: TransportInfo): Any? = transport.transport.awaitReply()
