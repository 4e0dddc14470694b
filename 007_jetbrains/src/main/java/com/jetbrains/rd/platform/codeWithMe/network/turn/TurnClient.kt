package com.jetbrains.rd.platform.codeWithMe.network.turn

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.isAlive
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.ice4j.Transport
import org.ice4j.TransportAddress
import org.ice4j.attribute.Attribute
import org.ice4j.attribute.ErrorCodeAttribute
import org.ice4j.attribute.LifetimeAttribute
import org.ice4j.attribute.XorRelayedAddressAttribute
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.message.Request
import org.ice4j.stack.TransactionID
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.net.SocketTimeoutException
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * A TURN client (RFC 5766) over UDP: allocates a relayed address on [server], refreshes it, binds channels to
 * peers, and keeps all of it alive with [KeepAliveLoop] while [lifetime] lives. Errors from the server come back
 * as [TurnError]. Credentials are not sent (the server must allow anonymous allocations); a server that asks for
 * them gives a TurnError.
 */
class TurnClient(
  private val lifetime: Lifetime,
  private val server: InetSocketAddress,
  private val user: String?,
  private val password: String?,
  private val refreshDelay: Duration = 60.seconds,
  private val responseTimeoutMillis: Int = 3000,
) {
  /** A relayed address on the server, alive until refreshing it fails or the client ends. */
  class Allocation(val relayedAddress: InetSocketAddress, val lifetime: Lifetime, val lifetimeSeconds: Int) {
    @Volatile internal var refreshedAt: Long = System.nanoTime()

    /** True once half of the allocation's lifetime has passed since it was made or refreshed. */
    val isRefreshRequired: Boolean
      get() = System.nanoTime() - refreshedAt >= lifetimeSeconds * 500_000_000L
  }

  val isKeepAliveThreadRunning: AtomicBoolean = AtomicBoolean(false)
  val socket: TurnDatagramSocketWrapper = TurnDatagramSocketWrapper(DatagramSocket(InetSocketAddress(server.address, 0)))

  @Volatile var activeAllocationOrNull: Allocation? = null
    private set
  private var allocationLifetime: LifetimeDefinition? = null
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

  init {
    socket.socket.soTimeout = responseTimeoutMillis
    lifetime.onTermination {
      scope.cancel()
      socket.socket.close()
    }
  }

  /** Allocates a relayed address unless one is active, starts the keep-alive loop, and returns the allocation. */
  suspend fun checkAndAllocate(peer: InetSocketAddress): Allocation {
    activeAllocationOrNull?.takeIf { it.lifetime.isAlive }?.let { return it }
    val response = sendRequest(MessageFactory.createAllocateRequest(17.toByte(), false))
    val tid = response.transactionID
    val relayed = (response.getAttribute(Attribute.XOR_RELAYED_ADDRESS) as? XorRelayedAddressAttribute)?.getAddress(tid)
      ?: throw TurnError("Allocate response without a relayed address")
    val seconds = (response.getAttribute(Attribute.LIFETIME) as? LifetimeAttribute)?.lifetime ?: 600
    val def = lifetime.createNested()
    allocationLifetime = def
    val allocation = Allocation(InetSocketAddress(relayed.address, relayed.port), def, seconds)
    activeAllocationOrNull = allocation
    logger.info("Allocated ${allocation.relayedAddress} on $server for $seconds s (peer $peer)")
    startKeepAlive()
    return allocation
  }

  /** Starts the loop that refreshes the allocation and the channel bindings. */
  fun startKeepAlive() {
    val loop = KeepAliveLoop(this, lifetime, refreshDelay)
    scope.launch { try { loop.run() } finally { isKeepAliveThreadRunning.set(false) } }
  }

  /** Refreshes the active allocation; an error from the server ends it and is thrown. */
  suspend fun refreshAllocation() {
    val allocation = activeAllocationOrNull ?: throw TurnError("No active allocation")
    try {
      val response = sendRequest(MessageFactory.createRefreshRequest(allocation.lifetimeSeconds))
      (response.getAttribute(Attribute.LIFETIME) as? LifetimeAttribute)?.let { logger.debug("Refreshed for ${it.lifetime} s") }
      allocation.refreshedAt = System.nanoTime()
    }
    catch (e: TurnError) {
      allocationLifetime?.terminate()
      activeAllocationOrNull = null
      throw e
    }
  }

  /** Binds [channelNumber] (0x4000..0x7FFE) to [peer] on the active allocation. */
  suspend fun channelBind(channelNumber: Char, peer: TransportAddress) {
    if (activeAllocationOrNull == null) throw TurnError("No active allocation")
    sendRequest(MessageFactory.createChannelBindRequest(channelNumber, peer, TransactionID.createNewTransactionID().bytes))
    socket.peersByChannel[channelNumber] = TurnDatagramSocketWrapper.BindingInfo(channelNumber, InetSocketAddress(peer.address, peer.port))
  }

  /** Forgets the channel bound to [peer]; the server lets it lapse. */
  fun destroyChannel(peer: InetSocketAddress) {
    socket.peersByChannel.entries.removeIf { it.value.peerAddress == peer }
  }

  /** Sends [request] and returns the success response; an error response or no answer is a [TurnError]. */
  private suspend fun sendRequest(request: Request): Message {
    if (request.transactionID == null) request.setTransactionID(TransactionID.createNewTransactionID().bytes)
    val future = CompletableFuture<Message>()
    withContext(Dispatchers.IO) {
      synchronized(socket) {
        val bytes = request.encode(null)
        socket.socket.send(DatagramPacket(bytes, bytes.size, server))
        val buffer = ByteArray(2048)
        try {
          while (true) {
            val packet = DatagramPacket(buffer, buffer.size)
            socket.socket.receive(packet)
            if (packet.length < 20 || (buffer[0].toInt() and 0xC0) != 0) continue // channel data, not STUN
            val message = Message.decode(buffer, 0, packet.length)
            if (message.transactionID.contentEquals(request.transactionID)) { future.complete(message); break }
          }
        }
        catch (e: SocketTimeoutException) {
          future.completeExceptionally(TurnError("No answer from $server in $responseTimeoutMillis ms", e))
        }
      }
    }
    val response = try { TurnClientSendRequestResponse1(future).invoke() } catch (e: java.util.concurrent.ExecutionException) { throw e.cause ?: e }
    if (Message.isErrorResponseType(response.messageType)) {
      val error = response.getAttribute(Attribute.ERROR_CODE) as? ErrorCodeAttribute
      throw TurnError("TURN error ${error?.errorCode?.code}: ${error?.reasonPhrase}")
    }
    return response
  }

  companion object {
    val logger: Logger = Logger.getInstance(TurnClient::class.java)
  }
}
