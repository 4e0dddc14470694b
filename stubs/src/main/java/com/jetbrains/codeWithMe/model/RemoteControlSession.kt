// Stand-in for the generated protocol model of controlling an unattended host: the control model holds the current
// remote-control session, whose signal asks the host to remove (kick) a user.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal

class UnattendedHostControlModel {
  val session: Property<RemoteControlSession?> = Property(null)
}

class RemoteControlSession {
  val kickUser: Signal<RdUserId> = Signal()
}
