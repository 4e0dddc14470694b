// Stand-in for the protocol models of popup menus: the items a client shows, and the calls it makes to run an item,
// preview it, or expand its submenu.
package com.jetbrains.ide.model.popups

import com.jetbrains.ide.model.uiautomation.RichText
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ui.icons.IconModel
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property

enum class RdPopupMenuItemKind { ErrorFix, InspectionFix, Intention, Gutter, Notification, Other }

enum class RdPopupMenuItemPriority { TOP, HIGH, NORMAL, LOW, BOTTOM }

data class RdCustomizableIntentionActionProperties(val isShowIcon: Boolean, val isSelectable: Boolean, val isShowSubmenu: Boolean, val tooltipText: String?)

class RdDefaultPopupWindowContext

data class RdIntentionPreviewInfo(val html: String)

data class RdPopupMenuModelItem(
  val id: Int,
  val icon: IconModel?,
  val tooltipText: String?,
  val text: RichText,
  val shortcut: RichText?,
  val actionId: String?,
  val extraText: String?,
  val extraRichText: RichText?,
  val isChecked: Boolean,
  val isEnabled: Boolean,
  val hasSubmenu: Boolean,
  val isSeparator: Boolean,
  val submenu: List<RdPopupMenuModelItem>,
  val kind: RdPopupMenuItemKind,
  val priority: RdPopupMenuItemPriority?,
  val properties: RdCustomizableIntentionActionProperties?,
)

data class RdPopupMenuModelItems(val items: List<RdPopupMenuModelItem>, val selectedIndex: Int, val version: Int)

class RdPopupSubmenuModel(val title: String?, val isSpeedSearch: Boolean, val isFocusable: Boolean) {
  val items: OptProperty<RdPopupMenuModelItems> = OptProperty()
  val executeItem: RdCall<Int, Boolean> = RdCall()
  val isPrepared: Property<Boolean> = Property(false)
}

/** A client's request to expand the submenu of an item; the host answers by setting [submenu]. */
class RdExpandSubmenuRequest(val expandedItem: Int) {
  val submenu: OptProperty<RdPopupSubmenuModel> = OptProperty()
}

class RdPopupMenuModel(
  val actions: List<RdPopupMenuModelItem>,
  val windowContext: RdDefaultPopupWindowContext,
  val title: String?,
  val isSpeedSearch: Boolean,
  val isFocusable: Boolean,
) {
  val items: OptProperty<RdPopupMenuModelItems> = OptProperty()
  val executeItem: RdCall<Int, Boolean> = RdCall()
  val previewItem: RdCall<Int, RdIntentionPreviewInfo?> = RdCall()
  val expandSubmenu: Property<RdExpandSubmenuRequest?> = Property(null)
  val isPrepared: Property<Boolean> = Property(false)
}
