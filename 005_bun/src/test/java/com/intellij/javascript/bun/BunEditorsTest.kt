package com.intellij.javascript.bun

import com.intellij.execution.configuration.EnvironmentVariablesData
import com.intellij.idea.Main
import com.intellij.javascript.bun.runConfiguration.run.BunRunConfiguration
import com.intellij.javascript.bun.runConfiguration.run.BunRunConfigurationType
import com.intellij.javascript.bun.settings.BunSettingsConfigurable
import com.intellij.javascript.bun.settings.BunSettingsService
import com.intellij.openapi.extensions.Extensions
import com.intellij.openapi.options.ConfigurationException
import com.intellij.openapi.options.SettingsEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.openapi.ui.UiUtils
import com.intellij.ui.components.JBCheckBox
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path
import javax.swing.JComponent

class BunEditorsTest {
  private val project = Project("bun").apply { basePath = "/home/me/proj" }

  private fun newConfiguration(): BunRunConfiguration {
    Main.loadPlugins()
    val type = Extensions.instances("configurationType").filterIsInstance<BunRunConfigurationType>().single()
    return type.configurationFactories.single().createTemplateConfiguration(project) as BunRunConfiguration
  }

  @Test
  fun `the run editor resets from one configuration and applies to another`() {
    val source = newConfiguration().apply {
      workingDirectory = "/proj"
      filePath = "src/index.ts"
      applicationParameters = "a \"b c\""
      runtimeParameters = "--smol"
      stopOnEntry = true
      envVariables = EnvironmentVariablesData.create(mapOf("A" to "1"), true)
    }
    @Suppress("UNCHECKED_CAST")
    val editor = source.configurationEditor as SettingsEditor<BunRunConfiguration>
    inWindow(editor.component) {
      editor.resetFrom(source)
      val target = newConfiguration()
      editor.applyTo(target)
      assertEquals(listOf("/proj", "src/index.ts", "a \"b c\"", "--smol", true, source.envVariables),
                   listOf(target.workingDirectory, target.filePath, target.applicationParameters, target.runtimeParameters, target.stopOnEntry,
                          target.envVariables))

      // A configuration without a working folder shows the project's folder; a typed "~" is the user's home.
      editor.resetFrom(newConfiguration())
      val (workingDirectory, script) = editor.component.find<TextFieldWithBrowseButton>()
      assertEquals("/home/me/proj", workingDirectory.text)
      script.text = "~/main.ts"
      editor.component.find<JBCheckBox>().single().doClick()
      editor.applyTo(target)
      assertEquals(listOf("/home/me/proj", System.getProperty("user.home") + "/main.ts", true),
                   listOf(target.workingDirectory, target.filePath, target.stopOnEntry))
    }
  }

  @Test
  fun `the settings page shows the stored Bun path, applies a change and the run configuration reads it`(@TempDir dir: Path) {
    Main.loadPlugins()
    val settings = BunSettingsService.getService(project).state
    settings.bunPath = "/opt/bun/bin/bun"
    val page = project.getExtensions("projectConfigurable").single() as BunSettingsConfigurable
    assertEquals(listOf("Bun", "settings.bun"), listOf(page.displayName, page.getId()))
    inWindow(page.createComponent() as JComponent) {
      val field = page.createComponent().find<TextFieldWithBrowseButton>().single()
      assertEquals("/opt/bun/bin/bun", field.text)
      assertEquals("bun", UiUtils.getEmptyText(field).text)
      assertFalse(page.isModified())

      val bun = Files.createFile(dir.resolve("bun")).toString()
      field.text = bun
      page.reset()
      assertEquals("/opt/bun/bin/bun", field.text)
      field.text = bun
      assertTrue(page.isModified())
      page.apply()
      assertEquals(bun, settings.bunPath)
      assertEquals(bun, newConfiguration().arguments()["runtime"])

      // A missing file or a folder is refused and leaves the stored path; an empty field means "bun" from the PATH.
      for ((text, error) in listOf(dir.resolve("none").toString() to "The file does not exist", dir.toString() to "The file is a directory")) {
        field.text = text
        assertEquals(error, assertThrows<ConfigurationException> { page.apply() }.message)
        assertEquals(bun, settings.bunPath)
      }
      field.text = ""
      page.apply()
      assertEquals("", settings.bunPath)
    }
  }
}
