// Stand-in for the IDE platform's dialog builder: a dialog put together from a centre panel, a title and OK/Cancel
// actions with their texts; show() returns the exit code (0 for OK).
package com.intellij.openapi.ui

import javax.swing.Action
import javax.swing.JComponent

open class DialogBuilder {
  private var centerPanel: JComponent? = null
  private var title: String? = null
  private val ok = ActionDescriptor()
  private val cancel = ActionDescriptor()

  class ActionDescriptor internal constructor() {
    internal var text: String? = null

    fun setText(text: String) {
      this.text = text
    }
  }

  fun setCenterPanel(panel: JComponent) {
    centerPanel = panel
  }

  fun setTitle(title: String) {
    this.title = title
  }

  fun addOkAction(): ActionDescriptor = ok

  fun addCancelAction(): ActionDescriptor = cancel

  fun show(): Int {
    val dialog = object : DialogWrapper(true) {
      override fun createCenterPanel(): JComponent? = centerPanel

      init {
        init()
      }
    }
    ok.text?.let { dialog.setOKButtonText(it) }
    cancel.text?.let { dialog.cancelAction.putValue(Action.NAME, it) }
    title?.let { dialog.setTitle(it) }
    dialog.show()
    return dialog.exitCode
  }
}
