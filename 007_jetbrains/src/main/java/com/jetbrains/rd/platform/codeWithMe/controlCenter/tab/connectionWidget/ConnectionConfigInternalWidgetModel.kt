package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget

import com.intellij.openapi.components.BaseState
import com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.property.ConnectionConfigDurationProperty
import com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.property.ConnectionConfigProperty
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import kotlin.time.DurationUnit

/** Stored state of the widget: which panels are expanded. */
open class ConnectionConfigWidgetState : BaseState() {
  var pingPanelExpanded: Boolean by property(true)
  var connectionStatePanelExpanded: Boolean by property(true)
  var connectionConfigPanelExpanded: Boolean by property(true)
}

/**
 * What the connection widget shows and edits. A side supplies how its proxy state and wire statistics reach the
 * shown texts ([subscribeOnProxyState], [startWireStatsUpdater]).
 */
abstract class ConnectionConfigInternalWidgetModel(
  val componentState: ConnectionConfigWidgetState,
  val enabledProperty: IProperty<Boolean?>,
  val delayPingDirectProperty: ConnectionConfigDurationProperty,
  val delayPingUiProperty: ConnectionConfigDurationProperty,
  val connectionConfigProperties: List<ConnectionConfigProperty<*>>,
) {
  companion object {
    val durationUnitValues: List<DurationUnit> = listOf(DurationUnit.MILLISECONDS, DurationUnit.SECONDS, DurationUnit.MINUTES)
  }

  val pingsDirectProperty: IProperty<String> = Property("")
  val pingUiProperty: IProperty<String> = Property("")
  val transportSpeedStateProperty: IProperty<String> = Property("")
  val wireConnectionStateProperty: IProperty<String> = Property("")

  abstract fun subscribeOnProxyState(lifetime: Lifetime)
  abstract fun startWireStatsUpdater(lifetime: Lifetime)

  /** Puts the ping delays and every connection setting back to its default. */
  fun resetConfiguration() {
    delayPingDirectProperty.reset()
    delayPingUiProperty.reset()
    connectionConfigProperties.forEach { it.reset() }
  }
}
