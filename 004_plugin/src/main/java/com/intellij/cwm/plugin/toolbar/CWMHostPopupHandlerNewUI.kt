package com.intellij.cwm.plugin.toolbar

import com.intellij.cwm.plugin.permissions.ClientPermissionModel
import com.intellij.cwm.plugin.permissions.CwmSharedPermissionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.ComboBox
import com.intellij.ui.JBColor
import com.intellij.util.ui.ColorIcon
import java.awt.Color
import javax.swing.Icon

/** The host popup's permission modes, the combo box that sets the guests' shared one, and the colours of its buttons. */
internal object CWMHostPopupHandlerNewUI {
  enum class Mode(val model: ClientPermissionModel, val icon: Icon) {
    READ_ONLY(ClientPermissionModel.READ_ONLY, ColorIcon(12, Color(0x8F8F8F))),
    EDIT_FILES(ClientPermissionModel.EDIT_FILES, ColorIcon(12, Color(0xE0A24D))),
    FULL_ACCESS(ClientPermissionModel.FULL_ACCESS, ColorIcon(12, Color(0xD15F5F)));
  }

  @JvmField val GREEN_BUTTON_BG: Color = JBColor(Color(0x5FB865), Color(0x57965C))
  @JvmField val GREEN_BUTTON_FG: Color = JBColor(Color.WHITE, Color.WHITE)

  fun toMode(model: ClientPermissionModel): Mode = Mode.values().first { it.model == model }

  /** The permission modes; choosing one sets the guests' shared permissions. */
  @Suppress("UNUSED_PARAMETER")
  fun createPermissionsCombobox(event: AnActionEvent, project: Project): ComboBox<Any?> {
    val manager = CwmSharedPermissionManager.getInstance(project)
    return ComboBox<Any?>().apply {
      Mode.values().forEach { addItem(it) }
      selectedItem = toMode(manager.sharedModel)
      addActionListener { (selectedItem as? Mode)?.let { manager.sharedModel = it.model } }
    }
  }
}
