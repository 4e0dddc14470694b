// Stand-in for the IDE platform's command-line plumbing: a command's result, the starter registry and the external command-line processor.
package com.intellij.ide

import com.intellij.openapi.application.ApplicationStarter
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.runBlocking

data class CliResult(val exitCode: Int, val message: String?) {
  companion object {
    @JvmField val OK = CliResult(0, null)
  }
}

/** The application starters that plugin.xml registers, by command name. */
object ApplicationStarters {
  val byCommand: MutableMap<String, ApplicationStarter> = LinkedHashMap()
  /** Starters not made yet: as in the IDE, a starter is created when its command is first run. */
  val factories: MutableMap<String, () -> ApplicationStarter> = LinkedHashMap()
}

fun findStarter(command: String): ApplicationStarter? =
  ApplicationStarters.byCommand[command] ?: ApplicationStarters.factories[command]?.let { ApplicationStarters.byCommand.getOrPut(command, it) }

object CommandLineProcessor {
  class Result(val future: Deferred<CliResult>)

  /** Hands a command line that reached the running application to the starter its first argument names. */
  @JvmStatic fun processExternalCommandLine(args: List<String>, currentDirectory: String?): Result {
    val starter = args.firstOrNull()?.let { findStarter(it) }
    val result = when {
      starter == null -> CliResult(1, "No starter for " + args.firstOrNull())
      !starter.canProcessExternalCommandLine() -> CliResult(1, "Only one instance can be run at a time")
      else -> runBlocking { starter.processExternalCommandLine(args, currentDirectory) }
    }
    return Result(CompletableDeferred(result))
  }
}
