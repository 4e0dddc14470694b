// Stand-in for the IDE platform's tree UI helper: speed search types a row's first letters to select it.
package com.intellij.ui

import java.awt.event.KeyAdapter
import java.awt.event.KeyEvent
import javax.swing.JTree

open class TreeUIHelper {
  /** A typed letter selects the next row (after the selected one) whose text starts with it. */
  fun installTreeSpeedSearch(tree: JTree) {
    tree.addKeyListener(object : KeyAdapter() {
      override fun keyTyped(e: KeyEvent) {
        if (!Character.isLetterOrDigit(e.keyChar) || tree.rowCount == 0) return
        val start = (tree.leadSelectionRow + 1).coerceIn(0, tree.rowCount - 1)
        val path = tree.getNextMatch(e.keyChar.toString(), start, javax.swing.text.Position.Bias.Forward) ?: return
        tree.selectionPath = path
        tree.scrollPathToVisible(path)
      }
    })
  }

  companion object {
    @JvmStatic fun getInstance(): TreeUIHelper =
      com.intellij.openapi.application.ApplicationManager.getApplication().getService(TreeUIHelper::class.java)
  }
}
