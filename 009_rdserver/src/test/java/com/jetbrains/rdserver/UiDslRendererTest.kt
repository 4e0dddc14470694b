package com.jetbrains.rdserver

import com.intellij.codeWithMe.ClientId
import com.intellij.idea.Main
import com.intellij.ui.dsl.listCellRenderer.listCellRenderer
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import javax.swing.JLabel
import javax.swing.JList
import javax.swing.JPanel

/** The renderer provider of 009's plugin.xml: a guest's UI DSL list rows are rendered part by part for the client. */
class UiDslRendererTest {
  @Test
  fun `a guest's rows keep their parts, the host's own rows are the platform's`() {
    Main.loadPlugins()
    val content: com.intellij.ui.dsl.listCellRenderer.LcrRow<String>.() -> Unit = { text(value); text(" (new)") }

    val host = listCellRenderer(content).getListCellRendererComponent(JList(), "a.txt", 0, false, false)
    assertEquals("a.txt (new)", (host as JLabel).text)

    val guest = ClientId.withClientId(ClientId("guest")) { listCellRenderer(content) }
      .getListCellRendererComponent(JList(), "a.txt", 0, false, false)
    assertEquals(listOf("a.txt", " (new)"), (guest as JPanel).components.map { (it as JLabel).text })
  }
}
