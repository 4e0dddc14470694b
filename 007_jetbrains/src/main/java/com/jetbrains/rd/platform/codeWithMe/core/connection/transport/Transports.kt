package com.jetbrains.rd.platform.codeWithMe.core.connection.transport

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.transport.creation.errors.TransportCreationException
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

internal val logger: Logger = Logger.getInstance(Transports::class.java)

/** Connects one way to the peer; null when it can't. */
interface ClientHost {
  val name: String
  suspend fun connect(lifetime: LifetimeDefinition): TransportInfo?
}

/** A connected session, alive while [lifetimeDefinition] lives; [index] is the creator's number. */
class TransportInfo(val name: String, val lifetimeDefinition: LifetimeDefinition) {
  @Volatile var creatorIndex: Int = -1
    private set

  fun setIndex(index: Int) { creatorIndex = index }
}

/** The sessions made by [creatorCount] creators racing; [verifier] checks that a session answers. */
class Transports(val creatorCount: Int, private val verifier: suspend (TransportInfo) -> Boolean) {
  val registered: MutableMap<String, TransportInfo> = ConcurrentHashMap()

  fun registerTransportFor(name: String, session: TransportInfo) { registered[name] = session }

  suspend fun verifyTransportFor(name: String, session: TransportInfo): Boolean = verifier(session)

  companion object {
    /** Counts a creator that gave nothing; once every creator has, the race fails. */
    fun onCreatorDone(counter: AtomicInteger, transports: Transports, future: CompletableFuture<TransportInfo>,
                      sessionKey: String, index: Int, logPrefix: String, host: ClientHost) {
      val done = counter.incrementAndGet()
      logger.info("$logPrefix: creator $index (${host.name}) gave no session for $sessionKey ($done of ${transports.creatorCount})")
      if (done >= transports.creatorCount) {
        future.completeExceptionally(TransportCreationException("No transport for $sessionKey: all ${transports.creatorCount} creators failed"))
      }
    }
  }
}
