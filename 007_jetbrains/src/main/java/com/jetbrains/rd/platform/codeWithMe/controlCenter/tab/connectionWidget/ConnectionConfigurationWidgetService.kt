package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

/** Application service of the connection widget: whether it may be shown (system property cwm.connectionWidget) and whether it is switched on. */
class ConnectionConfigurationWidgetService {
  /** Switched on or off by the widget's check box. */
  val enabledProperty: IProperty<Boolean?> = Property(false)

  fun isAvailable(): Boolean = java.lang.Boolean.getBoolean("cwm.connectionWidget")
  fun isEnabled(): Boolean = enabledProperty.value == true
}
