package com.jetbrains.thinclient.editors.gutter

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DataContext

/** The popup of a text annotation in the editor gutter is built on the client: its group is expanded here, not on the backend. */
object TextAnnotationPopupExpansionInterceptor {
  const val PLACE: String = "TextAnnotationPopup"

  /** The group's own children when it is shown as the annotation popup; null (not intercepted) elsewhere. */
  fun tryIntercept(context: DataContext, place: String, group: ActionGroup): List<AnAction>? =
    if (place == PLACE) group.getChildren(null).toList() else null
}
