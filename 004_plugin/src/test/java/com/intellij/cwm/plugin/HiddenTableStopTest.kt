package com.intellij.cwm.plugin

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.following.FollowMeManager
import com.intellij.cwm.plugin.host.LicenseChecker
import com.intellij.cwm.plugin.host.SessionService
import com.intellij.cwm.plugin.license.LicenseValidator
import com.intellij.cwm.plugin.statistics.CwmGuestsConnectionStatisticsManager
import com.intellij.cwm.plugin.toolWindow.BackendToolwindowUnsupportedNotificationTracker
import com.intellij.cwm.plugin.toolbar.CWMHostPopup
import com.intellij.idea.Main
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

/** The host plug-in's services, created as plugin.xml registers them, stop while their classes initialise: their packed
 *  string tables are empty. So the licence check never passes (it holds no licence and takes no made-up stamp or key). */
class HiddenTableStopTest {
  init {
    Main.loadPlugins()
  }

  private fun assertStops(stoppingCall: String, action: () -> Unit) {
    val e = assertThrows<ExceptionInInitializerError> { action() }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, e.cause)
    val top = e.cause!!.stackTrace.first { it.className.startsWith("com.intellij.cwm.") }
    assertEquals(stoppingCall, "${top.className}.${top.methodName}")
  }

  @Test
  fun `licence check stops at its string tables and takes no made-up stamp or key`() {
    assertStops("com.intellij.cwm.plugin.host.LicenseChecker\$Companion.unpackStrings") { service<LicenseChecker>() }
    assertStops("com.intellij.cwm.plugin.license.LicenseValidator.readBlob") {
      LicenseValidator.isLicenseValidForStamp("XX:1700000000000:XX:SHA256withRSA:AAAA:AAAA")
    }
    assertThrows<NoClassDefFoundError> { LicenseValidator.isKeyValidForProduct("made-up-key", "XX") }
  }

  @Test
  fun `follow-me manager of a project stops at its string table`() {
    assertStops("com.intellij.cwm.plugin.following.FollowMeManager\$Companion.unpackStrings") {
      Project("follow").getService(FollowMeManager::class.java)
    }
  }

  @Test
  fun `notice of tool windows that guests can't use stops at its string table`() {
    assertStops("com.intellij.cwm.plugin.toolWindow.BackendToolwindowUnsupportedNotificationTracker\$Companion.unpackStrings") {
      Project("notice").getService(BackendToolwindowUnsupportedNotificationTracker::class.java)
    }
  }

  @Test
  fun `host session of a project stops at its string table`() {
    assertStops("com.intellij.cwm.plugin.host.SessionService\$Companion.unpackStrings\$unpack") {
      Project("session").getService(SessionService::class.java)
    }
  }

  @Test
  fun `host popup of the toolbar stops at its string table before it opens`() {
    val project = Project("popup")
    val event = AnActionEvent.createFromDataContext("MainToolbar", null) { if (it == "project") project else null }
    assertStops("com.intellij.cwm.plugin.toolbar.CWMHostPopup.<clinit>") { CWMHostPopup(event, project).showPopup() }
  }

  @Test
  fun `a guest's connection statistics stop at their string table when its session makes them`() {
    val session = ClientProjectSession(Project("statistics"), ClientId("guest"))
    assertStops("com.intellij.cwm.plugin.statistics.CwmGuestsConnectionStatisticsManager.<clinit>") {
      session.getService(CwmGuestsConnectionStatisticsManager::class.java)
    }
  }
}
