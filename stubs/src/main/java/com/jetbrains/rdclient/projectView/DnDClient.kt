// Stand-in for the thin-client framework's drag and drop in a project view pane fed by the backend: a source drags the
// pane's selection; a target takes a drop onto one of the pane's tree rows and has it run.
package com.jetbrains.rdclient.projectView

import com.intellij.ide.dnd.DnDAction
import com.intellij.ide.dnd.DnDEvent
import com.intellij.ide.dnd.DnDSource
import com.intellij.ide.dnd.DnDTarget
import com.intellij.ide.projectView.impl.AbstractProjectViewPane
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import javax.swing.tree.TreePath

abstract class DnDClientSource(pane: AbstractProjectViewPane) : DnDSource

abstract class DnDClientTarget<S : Any, T : Any>(private val pane: AbstractProjectViewPane) : DnDTarget {
  /** What the drag carries, where this target takes it; null otherwise. */
  abstract fun getSource(o: Any): S?

  abstract fun getTarget(path: TreePath): T?

  abstract fun getTargetOrderType(target: T): RdDndTargetType

  abstract fun execute(source: S, target: T, orderType: RdDndOrderType, actionType: RdDndActionType)

  /** The drop's source and the target under its point, when this target takes both. */
  private fun sourceAndTarget(event: DnDEvent): Pair<S, T>? {
    val source = event.attachedObject?.let { getSource(it) } ?: return null
    val point = event.point ?: return null
    val path = pane.tree.getClosestPathForLocation(point.x, point.y) ?: return null
    return source to (getTarget(path) ?: return null)
  }

  override fun update(event: DnDEvent): Boolean = sourceAndTarget(event) != null

  /** A target of the default type puts the items into itself, in no order of its own; a move stays a move. */
  override fun drop(event: DnDEvent) {
    val (source, target) = sourceAndTarget(event) ?: return
    val orderType = when (getTargetOrderType(target)) { RdDndTargetType.Default -> RdDndOrderType.None }
    execute(source, target, orderType, if (event.action == DnDAction.MOVE) RdDndActionType.Move else RdDndActionType.Copy)
  }
}
