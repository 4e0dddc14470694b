package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.openapi.application.PathManager
import kotlinx.coroutines.coroutineScope
import java.nio.file.Path

/** Registers this IDE as a backend: links its home from the folder that the first argument names. */
class UnattendedRegisterBackendLocationStarter : ModernApplicationStarter() {
  override fun canProcessExternalCommandLine(): Boolean = true

  override suspend fun start(args: List<String>) = coroutineScope {
    register(args)
    UnattendedRegisterBackendLocationStarterStart2()(this)
  }

  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult {
    register(args)
    return CliResult.OK
  }

  /** Creates the folder, then a link in it named after the IDE home that points to it; returns the link. */
  private suspend fun register(args: List<String>): Path = coroutineScope {
    require(args.size > 1) { "usage: " + args.firstOrNull() + " <folder>" }
    val ideHome = Path.of(PathManager.getHomePath()).toAbsolutePath()
    val dist = UnattendedRegisterBackendLocationStarterProcessExternalCommandLine2(Path.of(args[1]))(this)
    UnattendedRegisterBackendLocationStarterProcessExternalCommandLine3(dist.resolve(ideHome.fileName), ideHome)(this)
  }
}
