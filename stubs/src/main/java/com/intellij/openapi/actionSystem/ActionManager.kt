// Stand-in for the IDE platform's actions: an action runs on an event; the manager finds the actions plugin.xml registers by id.
package com.intellij.openapi.actionSystem

abstract class AnAction {
  /** The text, description and icon the action is shown with, and its client properties. */
  val templatePresentation: Presentation = Presentation()

  abstract fun actionPerformed(e: AnActionEvent)

  /** Sets the event's presentation (enabled, visible, text) for the current state. */
  open fun update(e: AnActionEvent) {}

  /** The thread update runs on. */
  open fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

  /** The set's keys run the action (when its update leaves it enabled) while the component has the focus; the action's
   *  data context holds the component as "contextComponent". */
  fun registerCustomShortcutSet(shortcutSet: ShortcutSet, component: javax.swing.JComponent?) {
    component ?: return
    for (stroke in shortcutSet.shortcuts) {
      component.getInputMap(javax.swing.JComponent.WHEN_FOCUSED).put(stroke, this)
      component.actionMap.put(this, object : javax.swing.AbstractAction() {
        override fun actionPerformed(event: java.awt.event.ActionEvent) {
          val e = AnActionEvent.createFromDataContext("keyboard shortcut", null) { if (it == "contextComponent") component else null }
          update(e)
          if (e.presentation.isEnabled) actionPerformed(e)
        }
      })
    }
  }
}

enum class ActionUpdateThread { BGT, EDT }

class AnActionEvent(val place: String) {
  var presentation: Presentation = Presentation()
    private set
  var dataContext: DataContext = DataContext { null }
    private set
  var inputEvent: java.awt.event.InputEvent? = null
    private set
  var uiKind: ActionUiKind? = null
    private set

  /** The project the event is in (the data context's "project"), if any. */
  val project: com.intellij.openapi.project.Project? get() = dataContext.getData("project") as? com.intellij.openapi.project.Project

  companion object {
    @JvmStatic fun createEvent(dataContext: DataContext, presentation: Presentation?, place: String, uiKind: ActionUiKind,
                               event: java.awt.event.InputEvent?): AnActionEvent =
      createFromDataContext(place, presentation, dataContext).also { it.uiKind = uiKind; it.inputEvent = event }

    @JvmStatic fun createFromDataContext(place: String, presentation: Presentation?, dataContext: DataContext): AnActionEvent =
      AnActionEvent(place).also { it.presentation = presentation ?: Presentation(); it.dataContext = dataContext }
  }
}

/** Where an action is shown: a toolbar, a menu, a popup. */
class ActionUiKind private constructor(private val name: String) {
  override fun toString(): String = name

  companion object {
    @JvmField val TOOLBAR: ActionUiKind = ActionUiKind("toolbar")
  }
}

open class ActionManager {
  val actions: MutableMap<String, AnAction> = LinkedHashMap()

  fun getAction(id: String): AnAction? = actions[id]

  fun getId(action: AnAction): String? = actions.entries.firstOrNull { it.value === action }?.key

  companion object {
    @JvmStatic fun getInstance(): ActionManager =
      com.intellij.openapi.application.ApplicationManager.getApplication().getService(ActionManager::class.java)
  }
}
