// Stand-in for the IDE platform's action-update interceptor (an application service that may take over how groups are
// expanded and actions updated; each default goes the platform's own way, `original`) and its action places.
package com.intellij.openapi.actionSystem

import com.intellij.openapi.actionSystem.impl.PresentationFactory
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSession
import com.intellij.openapi.project.Project

interface ActionUpdaterInterceptor {
  fun treatDefaultActionGroupAsDynamic(): Boolean = false

  fun allowsFastUpdate(project: Project?, group: ActionGroup, place: String): Boolean = true

  suspend fun expandActionGroup(group: ActionGroup, context: DataContext, place: String, uiKind: ActionUiKind,
                                presentationFactory: PresentationFactory, updateSession: SuspendingUpdateSession,
                                original: suspend () -> List<AnAction>): List<AnAction> = original()

  suspend fun updateAction(action: AnAction, event: AnActionEvent, original: suspend () -> Boolean?): Boolean? = original()

  suspend fun getGroupChildren(group: ActionGroup, event: AnActionEvent, original: suspend () -> Array<AnAction>?): Array<AnAction>? =
    original()

  suspend fun <R> runUpdateSessionForInputEvent(actions: List<AnAction>, context: DataContext, place: String,
                                                updateSession: SuspendingUpdateSession, original: suspend (List<AnAction>) -> R?): R? =
    original(actions)
}

object ActionPlaces {
  /** Whether [place] names a popup or context menu. */
  @JvmStatic fun isPopupPlace(place: String): Boolean = place.endsWith("Popup") || place.endsWith("PopupMenu")
}
