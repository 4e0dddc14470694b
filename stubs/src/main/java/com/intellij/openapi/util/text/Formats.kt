// Stand-in for the IDE platform's text formats: a duration written as its non-zero units, e.g. "1 m 5 s 20 ms".
package com.intellij.openapi.util.text

import java.time.Duration

object Formats {
  @JvmStatic fun formatDuration(duration: Duration): String {
    val parts = listOf(duration.toDaysPart() to "d", duration.toHoursPart().toLong() to "h", duration.toMinutesPart().toLong() to "m",
                       duration.toSecondsPart().toLong() to "s", duration.toMillisPart().toLong() to "ms")
      .filter { it.first != 0L }.joinToString(" ") { "${it.first} ${it.second}" }
    return parts.ifEmpty { "0 ms" }
  }
}
