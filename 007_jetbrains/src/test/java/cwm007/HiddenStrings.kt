package cwm007

import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Assertions.fail

/**
 * Asserts that [action] stops where a class's hidden-string table is empty: its static initializer fails with
 * StringIndexOutOfBoundsException (or, when the class was already tried in this JVM, "Could not initialize class").
 */
fun assertStopsAtHiddenStrings(className: String, action: () -> Unit) {
  try {
    action()
    fail<Unit>("expected $className to stop at its empty string table")
  }
  catch (e: ExceptionInInitializerError) {
    assertTrue(e.cause is StringIndexOutOfBoundsException, "cause: ${e.cause}")
    assertTrue(e.stackTrace.any { it.className.startsWith(className) } || e.cause!!.stackTrace.any { it.className.startsWith(className) })
  }
  catch (e: NoClassDefFoundError) {
    assertTrue(e.message!!.contains(className), e.message)
  }
}
