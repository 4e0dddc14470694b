// Stand-in for the IDE platform's actions: an action runs on an event; the manager finds the actions plugin.xml registers by id.
package com.intellij.openapi.actionSystem

abstract class AnAction {
  abstract fun actionPerformed(e: AnActionEvent)
}

class AnActionEvent(val place: String) {
  var presentation: Presentation = Presentation()
    private set
  var dataContext: DataContext = DataContext { null }
    private set

  companion object {
    @JvmStatic fun createFromDataContext(place: String, presentation: Presentation?, dataContext: DataContext): AnActionEvent =
      AnActionEvent(place).also { it.presentation = presentation ?: Presentation(); it.dataContext = dataContext }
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
