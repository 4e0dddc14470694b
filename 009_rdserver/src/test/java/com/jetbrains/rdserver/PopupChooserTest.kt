package com.jetbrains.rdserver

import com.intellij.idea.Main
import com.intellij.openapi.client.ClientAppSession
import com.intellij.util.Consumer
import com.jetbrains.rdserver.ui.popup.BackendBePopupChooserBuilder
import com.jetbrains.rdserver.ui.popup.BackendPopupModelHost
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import javax.swing.JList
import javax.swing.JPanel

/** A popup chooser shown to a client: its list goes into the client's popups model, and the client's choice comes back. */
class PopupChooserTest {
  // the session makes its services from what the plug-ins register
  private val session = object : ClientAppSession { override val isController = false }

  @Test
  fun `the client sees the items and its choice reaches the callback`() {
    Main.loadPlugins()
    val popups = BackendPopupModelHost.getInstance(session)
    var chosen: String? = null
    val popup = BackendBePopupChooserBuilder(session, JList(arrayOf("alpha", "beta")))
      .setTitle("Pick one")
      .setAdText("Enter to choose")
      .setItemChosenCallback(Consumer<String> { chosen = it })
      .createPopup()
    popup.showInCenterOf(JPanel())

    val model = popups.uiModel.bePopups.values.single()
    assertEquals("Pick one", model.title)
    assertEquals(listOf("alpha", "beta"), model.items)
    assertEquals("Enter to choose", model.adText)

    model.chosen.fire(1)
    assertEquals("beta", chosen)
    assertTrue(popups.uiModel.bePopups.isEmpty())
  }
}
