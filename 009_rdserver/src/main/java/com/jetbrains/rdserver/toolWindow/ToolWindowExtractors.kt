package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.extensions.Extensions
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.ui.viewModel.extraction.ToolWindowViewModelExtractor

/** The first registered view-model extractor that takes the tool window [id] in [session]'s project. */
internal fun findViewModelExtractor(id: String, session: ClientProjectSession): ToolWindowViewModelExtractor? =
  ToolWindowViewModelExtractor.EP_NAME.findFirstSafe { it.isApplicable(id, session.project) }

/** The factory that a plugin.xml registers for the tool window [id] (`<toolWindow id="…" factoryClass="…"/>`). */
internal fun findToolWindowFactory(id: String): ToolWindowFactory? =
  Extensions.instances("toolWindow#$id").firstOrNull() as? ToolWindowFactory
