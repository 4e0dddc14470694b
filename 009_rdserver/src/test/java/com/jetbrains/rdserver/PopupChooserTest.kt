package com.jetbrains.rdserver

import com.intellij.openapi.client.ClientAppSession
import com.intellij.util.Consumer
import com.jetbrains.rdserver.ui.feelLuckUi.BackendFeelLuckyUiHelper
import com.jetbrains.rdserver.ui.popup.BackendBePopupChooserBuilder
import com.jetbrains.rdserver.ui.popup.BackendPopupModelHost
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import javax.swing.JList
import javax.swing.JPanel

/** A popup chooser shown to a client: its list goes into the client's popups model, and the client's choice comes back. */
class PopupChooserTest {
  private val popups = BackendPopupModelHost()
  private val session = object : ClientAppSession {
    override val isController = false
    private val services = listOf(popups, BackendFeelLuckyUiHelper())
    override fun <T : Any> getService(serviceClass: Class<T>): T? = services.filterIsInstance(serviceClass).firstOrNull()
  }

  @Test
  fun `the client sees the items and its choice reaches the callback`() {
    var chosen: String? = null
    val popup = BackendBePopupChooserBuilder(session, JList(arrayOf("alpha", "beta")))
      .setTitle("Pick one")
      .setItemChosenCallback(Consumer<String> { chosen = it })
      .createPopup()
    popup.showInCenterOf(JPanel())

    val model = popups.uiModel.bePopups.values.single()
    assertEquals("Pick one", model.title)
    assertEquals(listOf("alpha", "beta"), model.items)

    model.chosen.fire(1)
    assertEquals("beta", chosen)
    assertTrue(popups.uiModel.bePopups.isEmpty())
  }
}
