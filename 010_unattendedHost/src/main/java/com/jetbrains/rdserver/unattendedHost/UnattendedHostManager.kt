package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.application
import com.jetbrains.rdserver.ports.PortNumber
import com.jetbrains.rdserver.ports.PortSpec
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket

/** The host's unattended mode: whether it is on, and the socket that clients reach it at. */
class UnattendedHostManager {
  companion object {
    @JvmStatic fun getInstance(): UnattendedHostManager = application.getService(UnattendedHostManager::class.java)

    val instance: UnattendedHostManager @JvmName("instance") get() = getInstance()

    /** Trusting every opened project is asked for with the system property `unattended.trust.all.projects`. */
    val shouldTrustAllProjects: Boolean get() = System.getProperty("unattended.trust.all.projects").toBoolean()

    /** "true"/"false" in any case, or a number (0 is false); null for anything else. */
    fun toBooleanWithNumerics(value: String?): Boolean? =
      value?.trim()?.let { it.toBooleanStrictOrNull() ?: it.lowercase().toBooleanStrictOrNull() ?: it.toIntOrNull()?.let { n -> n != 0 } }

    private val logger = Logger.getInstance(UnattendedHostManager::class.java)
  }

  var isUnattendedMode: Boolean = false
    private set

  private var serverSocket: ServerSocket? = null

  fun setUnattendedMode(value: Boolean) {
    isUnattendedMode = value
  }

  /** Opens the socket that clients connect to, on [host] (all addresses when null) and [port]. */
  fun initUnattendedMode(host: InetAddress?, port: PortSpec) {
    val number = (port as PortNumber).number
    serverSocket = ServerSocket().apply { bind(InetSocketAddress(host, number)) }
    UnattendedHostRemoteControlHandler.open()
    logger.info("Unattended host listens on " + serverSocket!!.localSocketAddress)
  }

  /** The link a client opens to join this host; null before [initUnattendedMode]. */
  fun remoteDevDirectLink(): String? {
    val socket = serverSocket ?: return null
    val host = socket.inetAddress.let { if (it.isAnyLocalAddress) InetAddress.getLocalHost() else it }.hostAddress
    return "tcp://" + host + ":" + socket.localPort + "#" + UnattendedHostRemoteControlHandler.flowKey()
  }
}
