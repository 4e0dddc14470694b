package com.jetbrains.rdserver.toolWindow

/** The backend's host of tool windows, as the mode decisions read it: its flow marker is set (not null) on the normal path. */
class BackendToolWindowHost {
  companion object {
    private val marker: String? = ""

    @JvmStatic fun flowMarker(): String? = marker
  }
}
