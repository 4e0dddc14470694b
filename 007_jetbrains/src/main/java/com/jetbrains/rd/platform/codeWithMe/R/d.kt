package com.jetbrains.rd.platform.codeWithMe.R

import com.jetbrains.rd.framework.IWire
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.IScheduler

/** A wire to the host: the scheduler its protocol runs on, its state, and the host's answer to its opening. */
interface d : IWire {
  val scheduler: IScheduler
  fun i(): IPropertyView<j>
  fun reply(): Any?
}
