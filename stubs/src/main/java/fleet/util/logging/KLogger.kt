// Stand-in for fleet's logging: a logger whose messages are built only when its level is on.
package fleet.util.logging

import java.util.logging.Level
import java.util.logging.Logger

class KLogger(val delegate: Logger) {
  inline fun trace(message: () -> Any?) {
    if (delegate.isLoggable(Level.FINEST)) delegate.log(Level.FINEST, message().toString())
  }

  inline fun warn(t: Throwable, message: () -> Any?) {
    if (delegate.isLoggable(Level.WARNING)) delegate.log(Level.WARNING, message().toString(), t)
  }
}

object KLoggers {
  fun logger(name: String): KLogger = KLogger(Logger.getLogger(name))
}

/** The name of the class whose source holds [lambda]. */
fun loggerNameFromSource(lambda: () -> Unit): String = lambda.javaClass.name.substringBefore('$')
