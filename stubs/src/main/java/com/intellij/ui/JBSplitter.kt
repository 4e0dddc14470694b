// Stand-in for the IDE platform's splitter: Swing's split pane, side by side or one above the other.
package com.intellij.ui

import javax.swing.JSplitPane

open class JBSplitter @JvmOverloads constructor(vertical: Boolean = false) :
  JSplitPane(if (vertical) VERTICAL_SPLIT else HORIZONTAL_SPLIT)
