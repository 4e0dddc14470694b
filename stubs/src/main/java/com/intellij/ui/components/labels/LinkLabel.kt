// Stand-in for the IDE platform's link label: a label that tells its listener when it is clicked.
package com.intellij.ui.components.labels

import java.awt.Cursor
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.Icon
import javax.swing.JLabel

fun interface LinkListener<T> {
  fun linkSelected(source: LinkLabel<T>, data: T?)
}

open class LinkLabel<T>(text: String, icon: Icon?, private val listener: LinkListener<T>?) : JLabel(text, icon, LEADING) {
  init {
    cursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR)
    addMouseListener(object : MouseAdapter() {
      override fun mouseClicked(e: MouseEvent) = doClick()
    })
  }

  fun doClick() { listener?.linkSelected(this, null) }
}
