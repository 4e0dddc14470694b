package com.jetbrains.thinclient.prejoin

import com.intellij.util.application
import com.jetbrains.rd.util.reactive.Property

/** Whether the guest is still before joining the host's session (the host has not let it in yet). */
class PrejoinState {
  val prejoin: Property<Boolean> = Property(false)

  fun isPrejoin(): Boolean = prejoin.value

  companion object {
    val instance: PrejoinState get() = application.getService(PrejoinState::class.java)
  }
}
