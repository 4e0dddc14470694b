// Stand-in for the IDE platform's merging update queue: updates queued within the merging time span are merged by
// identity (the last one queued wins) and run together on the event thread when the span has passed.
package com.intellij.util.ui.update

import com.intellij.openapi.Disposable
import com.intellij.openapi.Disposer
import javax.swing.JComponent
import javax.swing.Timer

abstract class Update(val identity: Any) : Runnable {
  /** Whether this update makes [update], queued with it, needless. */
  open fun canEat(update: Update): Boolean = false

  companion object {
    @JvmStatic fun create(identity: Any, runnable: Runnable): Update = object : Update(identity) {
      override fun run() = runnable.run()
    }
  }
}

class MergingUpdateQueue(
  val name: String, mergingTimeSpan: Int, private var active: Boolean, modalityStateComponent: JComponent?, parent: Disposable?,
) {
  private val pending = LinkedHashMap<Any, Update>()
  private val timer = Timer(mergingTimeSpan) { flush() }.apply { isRepeats = false }

  init {
    if (parent != null) Disposer.register(parent) { timer.stop(); synchronized(pending) { pending.clear() }; active = false }
  }

  constructor(name: String, mergingTimeSpan: Int, active: Boolean, modalityStateComponent: JComponent?) :
    this(name, mergingTimeSpan, active, modalityStateComponent, null)

  fun setMergingTimeSpan(timeSpan: Int) {
    timer.initialDelay = timeSpan
    timer.delay = timeSpan
  }

  fun queue(update: Update) {
    synchronized(pending) {
      if (pending.values.any { it.canEat(update) }) return
      pending.values.removeIf { update.canEat(it) }
      pending[update.identity] = update
    }
    if (active) timer.restart()
  }

  fun flush() {
    val updates = synchronized(pending) { pending.values.toList().also { pending.clear() } }
    updates.forEach { it.run() }
  }

  companion object {
    /** Any component: the queue runs its updates whatever the modality. */
    @JvmField val ANY_COMPONENT: JComponent = javax.swing.JPanel()
  }
}
