package com.jetbrains.rdserver.ui.converters

import com.intellij.ide.ui.newItemPopup.NewItemSimplePopupPanel
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.custom.NewItemSimplePopupPanelConverter
import com.jetbrains.rdserver.ui.converters.utils.ComponentPropertiesTrackerUtil
import java.awt.Component
import javax.swing.JComboBox
import javax.swing.JList
import javax.swing.event.ListDataEvent

/** Turns a Swing component of type [T] into the control model that a client shows. */
interface RdConverter<T : Component> {
  fun convert(component: T, trackOptions: TrackOptions, lifetime: Lifetime): BeControl
}

/** Where a converted component is shown. */
enum class BeConversionContext { POPUP, TREE_GRID, SCROLL_PANE, LUX }

/**
 * How a conversion follows both sides: [componentChangeTrack] sends the component's later changes into the model,
 * [modelChangeTrack] hands the client's changes of the model back to the component.
 */
data class TrackOptions(
  val session: ClientAppSession,
  val componentChangeTrack: Boolean = true,
  val modelChangeTrack: Boolean = true,
  val conversionContext: BeConversionContext? = null,
  val beforeModelChange: (() -> Unit)? = null,
  val afterModelChange: (() -> Unit)? = null,
  val modelChangeComponentProvider: (() -> Component?)? = null,
  val componentChangeEnabledCheck: () -> Boolean = { true },
)

// The converters, each for the components of its class; a converter is made when a component of its class is converted.
private val converters: List<Pair<Class<out Component>, () -> RdConverter<*>>> = listOf(
  NewItemSimplePopupPanel::class.java to ::NewItemSimplePopupPanelConverter,
  JComboBox::class.java to { JComboBoxConverter<Any?>() },
)

/** The control model of this component, made by the converter for its class; others become a plain control. */
fun Component.toBeModel(trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
  val create = converters.firstOrNull { (type, _) -> type.isInstance(this) }?.second
    ?: return BeControl().also { ComponentPropertiesTrackerUtil.trackComponentDefaultProperties(this, trackOptions, it, lifetime) }
  @Suppress("UNCHECKED_CAST")
  return (create() as RdConverter<Component>).convert(this, trackOptions, lifetime)
}

/** Brings the converted combo box's items in line with the Swing combo box's model after [event] changed it. */
internal fun <T> adjustAvailableList(
  component: JComboBox<T>,
  event: ListDataEvent,
  comboBox: BeComboBox,
  converter: JComboBoxConverter<T>,
  lifetime: Lifetime,
  trackOptions: TrackOptions,
) {
  val items = (0 until component.model.size).map { index ->
    component.renderer.getListCellRendererComponent(JList(), component.model.getElementAt(index), index, false, false)
      .toBeModel(TrackOptions(trackOptions.session, false), lifetime)
  }
  comboBox.presentations.clear()
  comboBox.presentations.addAll(items)
  comboBox.items.clear()
  comboBox.items.addAll(items)
}
