package com.jetbrains.rd.platform.codeWithMe.R

import com.jetbrains.rd.framework.IWire
import com.jetbrains.rd.platform.codeWithMe.transport.creation.registry.TransportInfo
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.IScheduler

/** A wire to the host: the scheduler its protocol runs on, its state, the host's answer to its opening, and its transport. */
interface d : IWire {
  val scheduler: IScheduler
  fun i(): IPropertyView<j>
  fun reply(): Any?
  fun transportInfo(): TransportInfo
}
