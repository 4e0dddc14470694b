package com.intellij.javascript.bun

import com.intellij.execution.configurations.RuntimeConfigurationError
import com.intellij.idea.Main
import com.intellij.javascript.bun.runConfiguration.attach.BunAttachConfiguration
import com.intellij.javascript.bun.runConfiguration.attach.BunAttachConfigurationType
import com.intellij.openapi.extensions.Extensions
import com.intellij.openapi.options.SettingsEditor
import com.intellij.openapi.project.Project
import com.intellij.platform.dap.DapStartRequest
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import javax.swing.JTextField

class BunAttachConfigurationTest {
  private fun newConfiguration(): BunAttachConfiguration {
    Main.loadPlugins()
    val type = Extensions.instances("configurationType").filterIsInstance<BunAttachConfigurationType>().single()
    return type.configurationFactories.single().createTemplateConfiguration(Project("bun")) as BunAttachConfiguration
  }

  @Test
  fun `an attach configuration accepts only a ws or wss URL with a host and hands it to the adapter`() {
    val configuration = newConfiguration()
    for (url in listOf(null, "http://localhost:6499", "ws:///path", "ws://local host", "localhost:6499")) {
      configuration.url = url
      assertEquals("The URL must be a ws:// or wss:// URL with a host",
                   assertThrows<RuntimeConfigurationError> { configuration.checkConfiguration() }.message, url)
    }
    configuration.url = "wss://127.0.0.1:6499/abc"
    configuration.checkConfiguration()
    assertEquals(mapOf("url" to "wss://127.0.0.1:6499/abc"), configuration.arguments())
    assertEquals(DapStartRequest.Attach, configuration.request)
  }

  @Test
  fun `the attach editor shows a configuration's URL and applies the trimmed text to another`() {
    val source = newConfiguration().apply { url = "ws://localhost:6499/x" }
    @Suppress("UNCHECKED_CAST")
    val editor = source.configurationEditor as SettingsEditor<BunAttachConfiguration>
    inWindow(editor.component) {
      editor.resetFrom(source)
      val field = editor.component.find<JTextField>().single()
      assertEquals("ws://localhost:6499/x", field.text)
      field.text = "  ws://127.0.0.1:9229/y  "
      val target = newConfiguration()
      editor.applyTo(target)
      assertEquals("ws://127.0.0.1:9229/y", target.url)

      editor.resetFrom(newConfiguration())
      assertEquals("", field.text)
      editor.applyTo(target)
      assertEquals("", target.url)
    }
  }
}
