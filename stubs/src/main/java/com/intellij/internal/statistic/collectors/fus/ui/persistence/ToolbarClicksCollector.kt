// Stand-in for the IDE platform's toolbar-click statistics: each click is written to the log, not sent.
package com.intellij.internal.statistic.collectors.fus.ui.persistence

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.diagnostic.Logger
import java.awt.event.InputEvent

object ToolbarClicksCollector {
  @JvmStatic fun record(action: AnAction, place: String, inputEvent: InputEvent?, dataContext: DataContext) =
    Logger.getInstance(ToolbarClicksCollector::class.java).info("toolbar click: ${action.javaClass.name} in $place")
}
