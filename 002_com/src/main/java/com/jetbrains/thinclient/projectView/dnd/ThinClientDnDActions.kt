package com.jetbrains.thinclient.projectView.dnd

import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import kotlinx.coroutines.launch

/** Has the backend run a drag-and-drop [action] of [pane], without waiting for it. */
fun scheduleRunDndActionOnBackend(action: AbstractRdProjectViewDndAction, pane: ThinClientProjectViewPane) {
  val binding = pane.binding
  binding.lifetime.coroutineScope.launch { binding.model.runDndAction.startSuspending(binding.lifetime, action) }
}
