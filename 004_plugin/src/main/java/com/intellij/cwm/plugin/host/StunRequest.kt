package com.intellij.cwm.plugin.host

import com.jetbrains.rd.platform.codeWithMe.network.DatagramSocketWrapper
import com.jetbrains.rd.platform.codeWithMe.network.quic.StunTurnUrl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.ice4j.attribute.Attribute
import org.ice4j.attribute.XorMappedAddressAttribute
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.stack.TransactionID
import java.net.DatagramPacket
import java.net.InetSocketAddress
import java.net.SocketTimeoutException

/** Asks [stunServer] (a STUN binding request, RFC 5389) for the socket's address as the server sees it; null when it doesn't answer. */
internal suspend fun requestMappedAddress(socket: DatagramSocketWrapper, stunServer: StunTurnUrl): InetSocketAddress? =
  withContext(Dispatchers.IO) {
    val request = MessageFactory.createBindingRequest()
    request.setTransactionID(TransactionID.createNewTransactionID().bytes)
    val bytes = request.encode(null)
    val buffer = ByteArray(2048)
    val packet = DatagramPacket(buffer, buffer.size)
    try {
      socket.socket.send(DatagramPacket(bytes, bytes.size, InetSocketAddress(stunServer.host, stunServer.portNotNull)))
      socket.socket.receive(packet)
    }
    catch (e: SocketTimeoutException) {
      return@withContext null
    }
    val response = Message.decode(buffer, 0, packet.length)
    (response.getAttribute(Attribute.XOR_MAPPED_ADDRESS) as? XorMappedAddressAttribute)?.getAddress(response.transactionID)
  }
