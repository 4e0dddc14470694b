package cwm007

import com.intellij.openapi.project.Project
import com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.ConnectionConfigInternalWidgetCustomizationSingleSide
import com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.ConnectionConfigInternalWidgetModel
import com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.ConnectionConfigInternalWidgetTab
import com.jetbrains.rd.util.lifetime.Lifetime
import org.junit.jupiter.api.Test

class ConnectionWidgetTabTest {
  // Job "the connection widget tab shows the connection": a side's tab is made for the control center, which would then
  // ask isAvailable(project) and getControl(lifetime, project); making it stops at the tab's empty string table
  // (ConnectionConfigInternalWidgetTab.<clinit>, companion's unpackStrings()).
  @Test
  fun sideTabStopsAtItsStringTable() {
    assertStopsAtHiddenStrings(ConnectionConfigInternalWidgetTab::class.java.name) {
      val tab: ConnectionConfigInternalWidgetCustomizationSingleSide = object : ConnectionConfigInternalWidgetTab() {
        override fun getModel(lifetime: Lifetime, project: Project): ConnectionConfigInternalWidgetModel = error("not reached")
        override fun dropTransport(project: Project) {}
        override fun dropWire(project: Project) {}
      }
      tab.isAvailable(Project("p"))
    }
  }
}
