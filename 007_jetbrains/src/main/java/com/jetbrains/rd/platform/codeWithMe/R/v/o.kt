package com.jetbrains.rd.platform.codeWithMe.R.v

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.R.C
import com.jetbrains.rd.platform.codeWithMe.R.D
import com.jetbrains.rd.platform.codeWithMe.R.Q
import com.jetbrains.rd.platform.codeWithMe.R.d
import com.jetbrains.rd.platform.codeWithMe.R.j
import com.jetbrains.rd.platform.codeWithMe.R.l
import com.jetbrains.rd.platform.codeWithMe.R.s
import com.jetbrains.rd.platform.codeWithMe.session.client.frontend.ClientFrontend
import com.jetbrains.rd.platform.codeWithMe.session.wire.registry.WireClient
import com.jetbrains.rd.platform.codeWithMe.transport.creation.registry.TransportInfo
import com.jetbrains.rd.platform.codeWithMe.transport.protocol.session.TransportConnected
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.threading.coroutines.launch
import kotlinx.coroutines.Dispatchers
import java.util.concurrent.CancellationException

/**
 * A wire to the host over [transport]: it opens with [authHandler]'s frame (handed to [bytesConsumer] as sent bytes)
 * and goes to connected when the host takes it, refused when the host declines it, disconnected when the host doesn't
 * answer or the wire ends, and failed when the transport throws. A wire the host keeps for a guest knows the guest's [user].
 */
class o(
  private val lifetime: Lifetime,
  override val scheduler: IScheduler,
  override val name: String,
  private val clientId: ClientId,
  private val transport: TransportInfo,
  private val isServer: Boolean,
  private val resumeToken: String?,
  private val bytesConsumer: (String, Boolean, ByteArray) -> Unit,
  private val authHandler: AuthHandler,
  private val isUnattended: Boolean,
  private val user: WireUser? = null,
) : d, WireClient {
  private val state = Property<j>(l)
  private val connectedProperty = Property(false)
  @Volatile private var reply: Any? = null
  @Volatile private var pending = 0L

  override val connected: IPropertyView<Boolean> get() = connectedProperty
  override fun i(): IProperty<j> = state
  override fun reply(): Any? = reply
  override fun transportInfo(): TransportInfo = transport

  /** The user at the far end, as its opening named it; null on a client's own wire to the host. */
  fun user(): WireUser? = user

  init {
    logger.info("wire $name of ${clientId.value} opens over ${transport.name} (server: $isServer, unattended: $isUnattended, resumed: ${resumeToken != null})")
    lifetime.launch(Dispatchers.IO) {
      val next = try {
        val hello = authHandler.hello()
        val bytes = ByteArray(hello.buffer.remaining()).also { hello.buffer.duplicate().get(it) }
        pending = bytes.size.toLong()
        bytesConsumer(name, false, bytes)
        transport.transport.setFrame(hello)
        val answer = transport.transport.awaitReply()
        reply = answer
        pending = 0
        when {
          answer == null -> D
          answer is TransportConnected && !answer.isConnected -> s("the host declined the connection")
          else -> Q
        }
      }
      catch (e: CancellationException) {
        throw e
      }
      catch (e: Throwable) {
        C(e)
      }
      state.set(next)
      connectedProperty.set(next == Q)
    }
    lifetime.onTermination {
      connectedProperty.set(false)
      if (state.value == Q) state.set(D)
      transport.destroy()
    }
  }

  override fun displayName(): String = name
  override fun clientId(): ClientId = clientId
  /** The host keeps a frontend for each client it serves; a client's own wire has none. */
  override fun frontend(): ClientFrontend? = null
  override fun pendingBytes(): Long = pending

  companion object {
    private val logger = Logger.getInstance(o::class.java)
  }
}
