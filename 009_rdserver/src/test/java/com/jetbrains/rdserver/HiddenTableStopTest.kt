package com.jetbrains.rdserver

import com.jetbrains.rdserver.cef.BackendDefaultCefResourceHandler
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

/** Each job of 009 created the way its caller creates it: it stops while its class unpacks its empty string table. */
class HiddenTableStopTest {
  private val jobs: List<Pair<String, () -> Any?>> = listOf(
    "com.jetbrains.rdserver.cef.BackendDefaultCefResourceHandler\$Companion.unpackStrings" to { BackendDefaultCefResourceHandler() },
  )

  @Test
  fun `each job stops at its string table`() {
    for ((stop, create) in jobs) {
      val e = assertThrows<ExceptionInInitializerError>(stop) { create() }
      assertInstanceOf(StringIndexOutOfBoundsException::class.java, e.cause, stop)
      val top = e.cause!!.stackTrace.first { it.className.startsWith("com.jetbrains.rdserver.") }
      assertEquals(stop, top.className + "." + top.methodName)
    }
  }
}
