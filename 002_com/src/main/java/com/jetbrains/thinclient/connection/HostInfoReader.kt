package com.jetbrains.thinclient.connection

import com.jetbrains.rd.platform.codeWithMe.R.d
import com.jetbrains.rd.platform.codeWithMe.common.HostCertificate

/** What the host tells of itself when it takes the wire: the features it offers and its certificate. */
class HostInfo(private val features: Set<Int>, val certificate: HostCertificate?) {
  /** Whether the host offers [feature]. */
  fun i(feature: Int): Boolean = feature in features
}

object HostInfoReader {
  /** The host's information from its answer on [wire]; a host that tells nothing offers no feature. */
  fun read(wire: d): Pair<HostInfo, HostCertificate?> {
    val info = wire.reply() as? HostInfo ?: HostInfo(emptySet(), null)
    return info to info.certificate
  }
}
