package com.jetbrains.thinclient.projectView

import com.intellij.ide.SelectInContext
import com.intellij.ide.SelectInTarget
import com.intellij.openapi.application.EDT
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Selects a file in [pane]: the backend expands the nodes down to the file's and names its node, which the pane selects. */
class ThinClientProjectViewSelectInTarget(private val pane: ThinClientProjectViewPane) : SelectInTarget {
  override fun selectIn(context: SelectInContext, requestFocus: Boolean) {
    val binding = pane.binding
    binding.lifetime.coroutineScope.launch {
      val id = binding.model.expandByPath.startSuspending(binding.lifetime, context.virtualFile.path)
      if (id >= 0) withContext(Dispatchers.EDT) { pane.select(id, requestFocus) }
    }
  }
}
