package com.jetbrains.thinclient.unattendedHost

import com.intellij.util.application
import com.jetbrains.codeWithMe.model.UnattendedHostControlModel
import com.jetbrains.rd.util.reactive.Property

/** The thin client's side of controlling an unattended host: the control session, while there is one. */
class ThinClientUnattendedHostControlHost {
  val session: Property<ControlSession?> = Property(null)

  /** A control session, bound to the host's control model. */
  class ControlSession(val model: UnattendedHostControlModel)

  companion object {
    @JvmStatic fun getInstance(): ThinClientUnattendedHostControlHost = application.getService(ThinClientUnattendedHostControlHost::class.java)
  }
}
