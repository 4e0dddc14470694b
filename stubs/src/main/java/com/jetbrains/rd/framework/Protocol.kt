// Stand-in for the rd framework's protocol binding: an entity bound to a protocol reaches that protocol's scheduler.
package com.jetbrains.rd.framework

import com.jetbrains.rd.util.reactive.IScheduler

interface IProtocol {
  val scheduler: IScheduler
}

interface IRdDynamic {
  val protocol: IProtocol?
}

val IRdDynamic.protocolOrThrow: IProtocol get() = protocol ?: throw IllegalStateException("$this is not bound to a protocol")
