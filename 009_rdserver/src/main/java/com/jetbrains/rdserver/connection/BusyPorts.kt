package com.jetbrains.rdserver.connection

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The ids of the processes that lsof reports holding [port]. */
internal suspend fun busyPIDs(port: Int): List<Int> =
  lsof("-t", "-i", ":$port").lines().mapNotNull { it.trim().toIntOrNull() }.distinct()

/** What lsof reports of the network files that process [pid] holds; null when it reports nothing. */
internal suspend fun warning(pid: Int): String? =
  lsof("-nP", "-a", "-i", "-p", pid.toString()).trim().ifEmpty { null }

private suspend fun lsof(vararg args: String): String = withContext(Dispatchers.IO) {
  val process = ProcessBuilder(listOf("lsof") + args).redirectErrorStream(true).start()
  process.inputStream.bufferedReader().readText().also { process.waitFor() }
}
