package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import com.intellij.ide.CommandLineProcessor
import com.intellij.ide.findStarter
import com.intellij.idea.IdeStarter
import com.intellij.idea.Main
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class StartTest {
  @Test
  fun `the host starter stops where its string table is empty, before it picks a delegate`() {
    val error = assertThrows(ExceptionInInitializerError::class.java) {
      Main.run(listOf("remoteDevHost", "registerBackendLocation", "--port", "0"))
    }
    assertInstanceOf(UnattendedHostUniversalStarter::class.java, findStarter("remoteDevHost"))
    val cause = assertInstanceOf(StringIndexOutOfBoundsException::class.java, error.cause)
    assertTrue(cause.stackTrace.any { it.className == UnattendedStarterUtil::class.java.name && it.methodName == "unpackStrings" })
    assertNull(IdeStarter.startedWith)
  }

  @Test
  fun `the show-dialog starter stops where its string table is empty`() {
    val error = assertThrows(ExceptionInInitializerError::class.java) { Main.run(listOf("showDialog", "settings")) }
    val cause = assertInstanceOf(StringIndexOutOfBoundsException::class.java, error.cause)
    assertTrue(cause.stackTrace.any { it.className.endsWith("ProcessExternalCommandLineStrings") })
  }

  @Test
  fun `register backend location links the IDE home from the given folder`(@TempDir dir: Path) {
    val home = Files.createDirectories(dir.resolve("ide"))
    System.setProperty("idea.home.path", home.toString())
    Main.run(listOf("registerBackendLocation", dir.resolve("dist/a").toString()))
    assertEquals(home, Files.readSymbolicLink(dir.resolve("dist/a/ide")))

    val again = CommandLineProcessor.processExternalCommandLine(listOf("registerBackendLocation", dir.resolve("dist/b").toString()), null)
    assertEquals(CliResult.OK, runBlocking { again.future.await() })
    assertEquals(home, Files.readSymbolicLink(dir.resolve("dist/b/ide")))

    assertThrows(IllegalArgumentException::class.java) { Main.run(listOf("registerBackendLocation")) }
    assertEquals(1, runBlocking { CommandLineProcessor.processExternalCommandLine(listOf("noSuchStarter"), null).future.await() }.exitCode)
  }
}
