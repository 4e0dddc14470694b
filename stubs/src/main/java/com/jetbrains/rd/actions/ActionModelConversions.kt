// Stand-in for the rd actions' conversions into protocol models, and the ids given to actions that no one registered.
package com.jetbrains.rd.actions

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Constraints
import com.intellij.openapi.actionSystem.Presentation
import com.jetbrains.rd.ide.model.ActionConstraintModel
import com.jetbrains.rd.ide.model.PresentationModel
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicInteger

fun Presentation.toModel(action: AnAction): PresentationModel = PresentationModel(text, description, isEnabled, isVisible)

fun Constraints.toModel(): ActionConstraintModel = ActionConstraintModel(anchor.name, relativeToActionId)

/** Ids for actions that have none of their own (a service of the session): one id for each action while it lives. */
class DynamicActionsIdHolder {
  private val ids = Collections.synchronizedMap(WeakHashMap<AnAction, String>())
  private val counter = AtomicInteger()

  fun getOrCreateId(action: AnAction): String = ids.getOrPut(action) { "dynamic." + counter.incrementAndGet() }
}
