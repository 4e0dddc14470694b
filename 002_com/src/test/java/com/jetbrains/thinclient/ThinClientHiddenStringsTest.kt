package com.jetbrains.thinclient

import com.intellij.ide.CommandLineProcessor
import com.intellij.idea.Main
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Assertions.fail
import org.junit.jupiter.api.Test
import java.net.InetAddress
import java.net.ServerSocket

/** The thin client's jobs that reach an empty hidden-string table stop there, in the class initialiser of the class named (or prefixed) by className. */
class ThinClientHiddenStringsTest {
  private fun assertStops(className: String, action: () -> Unit) {
    try {
      action()
      fail<Unit>("expected $className to stop at its empty string table")
    }
    catch (e: ExceptionInInitializerError) {
      assertTrue(e.cause is StringIndexOutOfBoundsException, "cause: ${e.cause}")
      assertTrue(e.cause!!.stackTrace.any { it.className.startsWith(className) })
    }
    catch (e: NoClassDefFoundError) {
      assertTrue(e.message!!.contains(className), e.message)
    }
  }

  @Test
  fun `thin client jobs stop at their empty string tables`() {
    ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { host ->
      val url = "tcp://127.0.0.1:${host.localPort}#newUi=true"
      // the start with a session URL, and a second launch handed to the running one
      // (the concrete starter's class can't initialise once its base class failed to)
      assertStops("com.jetbrains.thinclient.starter.ThinClientStarter") { Main.run(listOf("thinClient", url, "guest")) }
      assertStops("com.jetbrains.thinclient.starter.ThinClientStarter") {
        CommandLineProcessor.processExternalCommandLine(listOf("thinClient", url), null)
      }
    }
  }
}
