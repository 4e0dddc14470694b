package com.jetbrains.rdserver

import com.jetbrains.rdserver.diagnostics.collectLogsBackend
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

/** Each job of 009's files built in this part, called the way its caller calls it: it stops while its file unpacks its empty string table. */
class HiddenTableStopTest {
  private val jobs: List<Pair<String, () -> Any?>> = listOf(
    // the host's logs collected (the diagnostics a client asks for): it stops before a log is read or zipped
    "com.jetbrains.rdserver.diagnostics.BackendDiagnosticsUtilKt.unpackStrings" to { runBlocking { collectLogsBackend(null, false) } },
  )

  @Test
  fun `each job stops at its string table`() {
    for ((stop, call) in jobs) {
      val e = assertThrows<ExceptionInInitializerError>(stop) { call() }
      assertInstanceOf(StringIndexOutOfBoundsException::class.java, e.cause, stop)
      val top = e.cause!!.stackTrace.first { it.className.startsWith("com.jetbrains.rdserver.") }
      assertEquals(stop, top.className + "." + top.methodName)
    }
  }
}
