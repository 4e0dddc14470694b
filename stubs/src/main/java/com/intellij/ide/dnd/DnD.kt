// Stand-in for the IDE platform's drag and drop: a source starts a drag of an attached object from a component, a target
// takes the drop; the manager keeps each component's source and target.
package com.intellij.ide.dnd

import java.awt.Point
import java.awt.datatransfer.Transferable
import java.awt.dnd.DragSourceDropEvent
import javax.swing.JComponent

enum class DnDAction { COPY, MOVE, LINK }

class DnDDragStartBean(val attachedObject: Any)

/** A drag under way: what it carries, where it is over the target's component, and whether it copies or moves. */
interface DnDEvent {
  val attachedObject: Any?
  val point: Point?
  val action: DnDAction?
}

interface DnDSource {
  fun canStartDragging(action: DnDAction?, dragOrigin: Point): Boolean

  fun startDragging(action: DnDAction?, dragOrigin: Point): DnDDragStartBean?

  fun getName(bean: DnDDragStartBean): String? = null

  fun dragDropEnd(dragEvent: DnDEvent?, dropEvent: DragSourceDropEvent?) {}
}

interface DnDTarget {
  fun update(event: DnDEvent): Boolean

  fun drop(event: DnDEvent)
}

interface DnDNativeTarget : DnDTarget {
  /** What a drag from outside the IDE (e.g. files of the file manager) carries. */
  class EventInfo(val transferable: Transferable)
}

class DnDManager {
  val sources: MutableMap<JComponent, DnDSource> = HashMap()
  val targets: MutableMap<JComponent, DnDTarget> = HashMap()

  fun registerSource(source: DnDSource, component: JComponent) { sources[component] = source }

  fun registerTarget(target: DnDTarget, component: JComponent) { targets[component] = target }

  companion object {
    private val instance = DnDManager()

    @JvmStatic fun getInstance(): DnDManager = instance
  }
}
