package com.jetbrains.thinclient.unattendedHost.controlCenter

import com.intellij.openapi.util.Key
import org.jetbrains.annotations.Nls

/** The kind of the host's status shown beside its label: it picks the status's colour. */
enum class StatusKind { Info, Warning, Error }

/** A new status of the host for the label drop-down: its kind and its text. */
data class StatusLabelUpdate(val kind: StatusKind, val status: @Nls String)

/** The main toolbar's host label action: its presentation carries the host's status under [STATUS_KEY]. */
class UnattendedHostMenuLabelAction {
  companion object {
    @JvmField val STATUS_KEY: Key<StatusLabelUpdate> = Key.create("UnattendedHostMenuLabelAction.status")
  }
}
