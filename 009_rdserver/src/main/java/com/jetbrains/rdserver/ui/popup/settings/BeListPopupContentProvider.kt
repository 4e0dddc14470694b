package com.jetbrains.rdserver.ui.popup.settings

import com.intellij.util.Consumer
import com.intellij.util.Function
import java.awt.Font
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JTable
import javax.swing.JTree

/** The items a list, table or tree popup offers a client, their texts, and what happens when the client chooses one. */
class BeListPopupContentProvider<T> private constructor(val component: JComponent, private val readItems: () -> List<T>) {
  constructor(list: JList<T>) : this(list, { (0 until list.model.size).map { list.model.getElementAt(it) } })

  /** A table's items are its rows' first cells. */
  @Suppress("UNCHECKED_CAST")
  constructor(table: JTable) : this(table, { (0 until table.rowCount).map { table.getValueAt(it, 0) as T } })

  /** A tree's items are its visible rows' nodes. */
  @Suppress("UNCHECKED_CAST")
  constructor(tree: JTree) : this(tree, { (0 until tree.rowCount).map { tree.getPathForRow(it).lastPathComponent as T } })

  var itemChosenCallBack: Consumer<in T>? = null
  var itemsChosenCallBack: Consumer<in Set<T>>? = null
  var itemChosenRunnable: Runnable? = null
  var itemSelectedCallback: Consumer<in T>? = null
  /** Names the items (a namer of any value may stand for one of the items' type). */
  var namerForFiltering: Function<*, String>? = null
  var filterAlwaysVisible: Boolean = false
  var autoSelectIfEmpty: Boolean = true
  var shouldScrollToPreselectedValue: Boolean = true
  var closeOnEnter: Boolean = true
  var autoselectOnMove: Boolean = false
  var font: Font? = null

  /** The chooser's own size is the least the popup takes. */
  fun modifySettings(settings: BePopupSettings) {
    if (settings.minimumSize == null) settings.minimumSize = component.minimumSize
  }

  fun items(): List<T> = readItems()

  @Suppress("UNCHECKED_CAST")
  fun text(item: T): String = (namerForFiltering as Function<T, String>?)?.`fun`(item) ?: item.toString()

  /** The client chose the item at [index]: it is selected and handed to the callbacks. */
  fun choose(index: Int) {
    val item = items()[index]
    when (component) {
      is JList<*> -> component.selectedIndex = index
      is JTable -> component.setRowSelectionInterval(index, index)
      is JTree -> component.setSelectionRow(index)
    }
    itemSelectedCallback?.consume(item)
    itemChosenCallBack?.consume(item)
    itemsChosenCallBack?.consume(setOf(item))
    itemChosenRunnable?.run()
  }
}
