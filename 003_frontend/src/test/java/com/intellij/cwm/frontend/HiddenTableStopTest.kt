package com.intellij.cwm.frontend

import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.idea.Main
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import com.jetbrains.thinclient.connection.state.ConnectionStateHandler
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

/** Each job of 003 created the way the host creates it (plugin.xml): it stops while its class unpacks its empty string table. */
class HiddenTableStopTest {
  private val jobs: List<Pair<String, () -> Any?>> = listOf(
    // The project's users (list, follow, jump-to, kick): the project service behind UserManager.
    "com.intellij.cwm.frontend.users.ThinClientUserManager\$Companion.decodeStringTable" to {
      Main.loadPlugins()
      Project("guest").getService(UserManager::class.java)
    },
    // The guest's connection state (declined or ended: its dialog, then disconnect): the service behind ConnectionStateHandler.
    "com.intellij.cwm.frontend.connection.GuestConnectionHandler.<clinit>" to {
      Main.loadPlugins()
      ApplicationManager.getApplication().getService(ConnectionStateHandler::class.java)
    },
  )

  @Test
  fun `each job stops at its string table`() {
    for ((stop, create) in jobs) {
      val e = assertThrows<ExceptionInInitializerError>(stop) { create() }
      assertInstanceOf(StringIndexOutOfBoundsException::class.java, e.cause, stop)
      val top = e.cause!!.stackTrace.first { it.className.startsWith("com.intellij.cwm.") }
      assertEquals(stop, top.className + "." + top.methodName)
    }
  }
}
