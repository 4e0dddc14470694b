package com.intellij.cwm.plugin.common.toolbar

import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.observable.properties.AtomicProperty
import com.intellij.openapi.ui.popup.ListSeparator
import com.intellij.ui.components.JBList
import com.intellij.ui.dsl.builder.Cell
import com.intellij.ui.dsl.builder.Row
import com.intellij.util.ui.ColorIcon
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IViewableMap
import java.awt.BorderLayout
import java.awt.Color
import java.awt.Component
import javax.swing.BoxLayout
import javax.swing.DefaultListCellRenderer
import javax.swing.DefaultListModel
import javax.swing.Icon
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JList
import javax.swing.JPanel
import javax.swing.JSeparator
import javax.swing.JWindow

/**
 * The session popup of the toolbar: the company's name on top, the middle pane (the session's controls) and the bottom
 * pane (by default the list of the session's users, each with its state) in a window. It lives for [lifetime], which
 * ends when it is closed; the users and whether the session is on come from the project's [userManager].
 */
abstract class CWMNewStartSessionPopup(event: AnActionEvent) : JWindow() {
  protected val lifetime: LifetimeDefinition = LifetimeDefinition()

  protected val userManager: UserManager = UserManager.getInstance(event.project!!)

  protected val sessionEnabledProperty: AtomicProperty<Boolean> = AtomicProperty(userManager.sessionEnabled.value)

  private val users = DefaultListModel<RdUserActionGroup>()

  protected val myUserList: JBList<RdUserActionGroup> = JBList(users).apply {
    cellRenderer = object : DefaultListCellRenderer() {
      override fun getListCellRendererComponent(list: JList<*>?, value: Any?, index: Int, selected: Boolean, focused: Boolean): Component {
        val (state, icon) = getUserState(value as RdUserActionGroup)
        return super.getListCellRendererComponent(list, state, index, selected, focused).also { (it as JLabel).icon = icon }
      }
    }
  }

  protected abstract fun createMiddlePane(): JComponent

  protected open fun createBottomPane(): JComponent = myUserList

  protected open fun getCompanyName(): String? = null

  /** The text and icon of a user's row. */
  protected open fun getUserState(action: RdUserActionGroup): Pair<String, Icon> =
    Pair(action.user.name, ColorIcon(12, USER_COLORS[Math.floorMod(action.user.colorBucket, USER_COLORS.size)]))

  /** Called before the popup is shown; false keeps it hidden. */
  protected open fun beforeShow(): Boolean {
    userManager.sessionEnabled.advise(lifetime) { sessionEnabledProperty.set(it) }
    userManager.connectableUsers.advise(lifetime) { event ->
      val row = users.elements().toList().firstOrNull { it.user.userId == event.key }
      if (row != null) users.removeElement(row)
      event.newValueOpt?.let { users.addElement(RdUserActionGroup(it.user, userManager.createUserActions(it.user))) }
      if (isVisible) pack(true, true)
    }
    return true
  }

  fun showPopup() {
    if (!beforeShow()) return
    contentPane = JPanel().apply {
      layout = BoxLayout(this, BoxLayout.Y_AXIS)
      getCompanyName()?.let { add(JLabel(it)) }
      add(createMiddlePane())
      add(createBottomPane())
    }
    pack()
    isVisible = true
  }

  fun close() {
    isVisible = false
    dispose()
    lifetime.terminate()
  }

  /** Fits the window to its content's preferred width, height or both. */
  protected fun pack(width: Boolean, height: Boolean) {
    val preferred = preferredSize
    setSize(if (width) preferred.width else size.width, if (height) preferred.height else size.height)
  }

  protected fun createSeparator(separator: ListSeparator, withText: Boolean): JComponent =
    if (withText && separator.text != null) JPanel(BorderLayout()).apply {
      add(JLabel(separator.text, separator.icon, JLabel.LEADING), BorderLayout.WEST)
      add(JSeparator(), BorderLayout.CENTER)
    }
    else JSeparator()

  /** A button in red, for the action that ends something. */
  protected fun Row.createRedButton(text: String, action: () -> Unit): Cell<JButton> =
    button(text) { action() }.applyToComponent { foreground = Color(0xDB5C5C) }

  protected fun <T : JComponent> T.withMinimumWidth(width: Int): T = apply {
    minimumSize = java.awt.Dimension(width, minimumSize.height)
  }

  companion object {
    private val USER_COLORS = listOf(Color(0x4D8FE0), Color(0xE0A24D), Color(0x5FB865), Color(0xC75FD1),
                                     Color(0xD15F5F), Color(0x5FC7C7), Color(0xA8A84D), Color(0x8F8F8F))
  }
}
