// Stand-in for the IDE platform's tool-window extraction: how a tool window is shown to a client (its mode), the modes that
// plugin.xml gives tool windows by id, and the extractors that turn a tool window into a view model.
package com.intellij.ui.viewModel.extraction

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindowFactory

enum class ToolWindowExtractorMode {
  PROJECTOR_STEALING, PROJECTOR_INSTANCING, MIRROR, PER_CLIENT, FALLBACK, UNSUPPORTED, DISABLE;

  /** Whether a guest can't use the tool window in this mode. */
  val isUnsupported: Boolean get() = this == UNSUPPORTED
}

/** A mode given to the tool window [id] in plugin.xml. */
class ToolWindowExtractorEP {
  var id: String = ""
  var mode: ToolWindowExtractorMode = ToolWindowExtractorMode.UNSUPPORTED

  companion object {
    @JvmField val EP_NAME: ExtensionPointName<ToolWindowExtractorEP> = ExtensionPointName("com.intellij.toolWindowExtractorMode")
  }
}

/** Turns the tool windows it takes into a view model, in its [mode]. */
interface ToolWindowViewModelExtractor {
  val mode: ToolWindowExtractorMode

  fun isApplicable(toolWindowId: String, project: Project): Boolean

  companion object {
    @JvmField val EP_NAME: ExtensionPointName<ToolWindowViewModelExtractor> = ExtensionPointName("com.intellij.toolWindowViewModelExtractor")
  }
}

/** A tool window factory whose tool window is made from a view model for each client. */
interface ViewModelToolWindowFactory : ToolWindowFactory
