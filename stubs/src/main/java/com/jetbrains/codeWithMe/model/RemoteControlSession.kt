// Stand-in for the generated protocol model of controlling an unattended host: the control model holds the current
// remote-control session, whose signal asks the host to remove (kick) a user, and which carries the client's text rendering.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal

class UnattendedHostControlModel {
  val session: Property<RemoteControlSession?> = Property(null)
}

class RemoteControlSession {
  val kickUser: Signal<RdUserId> = Signal()
  /** The client's text rendering (hints and font metrics), sent to the host. */
  val textRenderingProperties: Property<RemoteTextRenderingProperties?> = Property(null)
  /** Further font metrics the host asked for. */
  val additionalFontMetrics: Signal<List<FontMetrics>> = Signal()
}
