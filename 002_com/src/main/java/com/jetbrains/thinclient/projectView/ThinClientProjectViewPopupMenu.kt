package com.jetbrains.thinclient.projectView

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.ui.PopupHandler
import java.awt.Component
import javax.swing.JMenuItem
import javax.swing.JPopupMenu
import javax.swing.JTree

/** The project view's popup menu: the actions of the group with [groupId], on the tree's popup trigger. */
class ThinClientProjectViewPopupMenu(tree: JTree, private val groupId: String) {
  init {
    tree.addMouseListener(object : PopupHandler() {
      override fun invokePopup(comp: Component, x: Int, y: Int) {
        val group = ActionManager.getInstance().getAction(groupId) as? ActionGroup ?: return
        val menu = JPopupMenu()
        for (action in group.getChildren(null)) {
          val event = AnActionEvent("ProjectViewPopup")
          action.update(event)
          if (!event.presentation.isVisible) continue
          menu.add(JMenuItem(event.presentation.text ?: action.toString())).apply {
            isEnabled = event.presentation.isEnabled
            addActionListener { action.actionPerformed(event) }
          }
        }
        menu.show(comp, x, y)
      }
    })
  }
}
