package com.intellij.javascript.bun

import com.intellij.execution.configuration.EnvironmentVariablesData
import com.intellij.execution.configurations.RuntimeConfigurationError
import com.intellij.idea.Main
import com.intellij.javascript.bun.runConfiguration.run.BunRunConfiguration
import com.intellij.javascript.bun.runConfiguration.run.BunRunConfigurationType
import com.intellij.javascript.bun.settings.BunSettingsService
import com.intellij.openapi.extensions.Extensions
import com.intellij.openapi.project.Project
import com.intellij.platform.dap.DapStartRequest
import org.jdom.Element
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class BunRunConfigurationTest {
  private val project = Project("bun")

  /** A configuration as the host makes one: from the factory of the type that plugin.xml registers. */
  private fun newConfiguration(): BunRunConfiguration {
    Main.loadPlugins()
    val type = Extensions.instances("configurationType").filterIsInstance<BunRunConfigurationType>().single()
    return type.configurationFactories.single().createTemplateConfiguration(project) as BunRunConfiguration
  }

  @Test
  fun `a configuration made by the registered type's factory is named after its script`() {
    val configuration = newConfiguration()
    assertEquals("", configuration.suggestedName())
    configuration.filePath = "src\\app\\index.ts"
    assertEquals("index.ts", configuration.suggestedName())
    assertEquals("Bun run configuration", configuration.name)
  }

  @Test
  fun `check names a missing, relative or non-folder working folder and a missing script`(@TempDir dir: Path) {
    val configuration = newConfiguration()
    configuration.filePath = "main.ts"
    val badFolder = "The working directory is incorrect"
    assertEquals(badFolder, assertThrows(RuntimeConfigurationError::class.java) { configuration.checkConfiguration() }.message)
    for (folder in listOf("relative/dir", dir.resolve("missing").toString(), Files.createFile(dir.resolve("file.txt")).toString())) {
      configuration.workingDirectory = folder
      assertEquals(badFolder, assertThrows(RuntimeConfigurationError::class.java) { configuration.checkConfiguration() }.message, folder)
    }
    configuration.workingDirectory = dir.toString()
    configuration.filePath = "  "
    assertEquals("The script file is not set", assertThrows(RuntimeConfigurationError::class.java) { configuration.checkConfiguration() }.message)
    configuration.filePath = "main.ts"
    assertTrue(assertThrows(RuntimeConfigurationError::class.java) { configuration.checkConfiguration() }.message!!.contains("main.ts"))
    Files.createFile(dir.resolve("main.ts"))
    configuration.checkConfiguration()
    // A path with macros is not checked for a file.
    project.basePath = dir.toString()
    configuration.filePath = "\$PROJECT_DIR\$/gone.ts"
    configuration.checkConfiguration()
  }

  @Test
  fun `the launch arguments carry the runtime, the resolved script, the split parameters, the environment and the transport`() {
    val configuration = newConfiguration()
    BunSettingsService.getService(project).state.bunPath = "/opt/bun/bin/bun"
    configuration.workingDirectory = "/proj"
    configuration.filePath = "src/index.ts"
    configuration.applicationParameters = "a \"b c\"  d"
    configuration.runtimeParameters = "--smol --hot"
    configuration.stopOnEntry = true
    configuration.envVariables = EnvironmentVariablesData.create(mapOf("A" to "1"), true)
    assertEquals(DapStartRequest.Launch, configuration.request)
    assertEquals(BunDebugAdapter, configuration.adapterId)
    assertEquals(mapOf("runtime" to "/opt/bun/bin/bun", "program" to "/proj/src/index.ts", "args" to listOf("a", "\"b c\"", "d"),
                       "runtimeArgs" to listOf("--smol", "--hot"), "cwd" to "/proj", "env" to mapOf("A" to "1"), "stopOnEntry" to true,
                       "transport" to "native"),
                 configuration.arguments())
    assertEquals("a \"b c\" d", configuration.applicationParameters)

    configuration.filePath = "/elsewhere/main.ts"
    assertEquals("/elsewhere/main.ts", configuration.arguments()["program"])
    configuration.workingDirectory = null
    assertNull(configuration.arguments()["program"])
    assertNull(configuration.arguments()["cwd"])
  }

  @Test
  fun `a saved configuration reads back with its options and environment`() {
    val saved = newConfiguration()
    saved.workingDirectory = "/proj"
    saved.filePath = "src/index.ts"
    saved.applicationParameters = "a \"b c\""
    saved.runtimeParameters = "--smol"
    saved.stopOnEntry = true
    saved.envVariables = EnvironmentVariablesData.create(mapOf("A" to "1", "B" to "x=y"), false)
    val element = Element("configuration")
    saved.writeExternal(element)

    val read = newConfiguration()
    read.readExternal(element)
    assertEquals(listOf("/proj", "src/index.ts", "a \"b c\"", "--smol", true, saved.envVariables),
                 listOf(read.workingDirectory, read.filePath, read.applicationParameters, read.runtimeParameters, read.stopOnEntry, read.envVariables))
    assertEquals(saved.arguments(), read.arguments())
  }
}
