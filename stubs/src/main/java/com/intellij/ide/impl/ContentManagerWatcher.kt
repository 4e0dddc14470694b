// Stand-in for the IDE platform's watcher of a tool window's contents: the tool window is available while it shows a content.
package com.intellij.ide.impl

import com.intellij.openapi.wm.ex.ToolWindowEx
import com.intellij.ui.content.ContentManager

object ContentManagerWatcher {
  @JvmStatic fun watchContentManager(toolWindow: ToolWindowEx, contentManager: ContentManager) {
    toolWindow.setAvailable(contentManager.selectedContent != null)
  }
}
