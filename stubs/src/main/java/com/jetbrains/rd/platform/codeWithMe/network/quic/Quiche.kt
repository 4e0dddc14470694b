// Stand-in for the native QUIC library's binding: the native library is not on this machine, so it is not available.
package com.jetbrains.rd.platform.codeWithMe.network.quic

object Quiche {
  @JvmStatic fun isAvailable(): Boolean = false
}
