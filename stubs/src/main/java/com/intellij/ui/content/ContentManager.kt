// Stand-in for the IDE platform's content manager: the contents of a tool window, the one selected, and their listeners.
package com.intellij.ui.content

interface ContentManager {
  /** The content shown; none unless the manager says otherwise. */
  val selectedContent: Content? get() = null
}

/** Told of changes to a content manager's contents. */
interface ContentManagerListener
