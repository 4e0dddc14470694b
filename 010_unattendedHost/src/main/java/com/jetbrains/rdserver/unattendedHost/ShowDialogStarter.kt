package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.ModernApplicationStarter

/** Shows the dialog that the first argument names on the running host. */
internal class ShowDialogStarter : ModernApplicationStarter() {
  override fun canProcessExternalCommandLine(): Boolean = true

  override suspend fun start(args: List<String>) {
    processExternalCommandLineCoroutine(args.getOrNull(1))
  }

  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult =
    processExternalCommandLineCoroutine(args.getOrNull(1))

  fun invokeAction(actionId: String) {
    val action = ActionManager.getInstance().getAction(actionId) ?: throw IllegalStateException("No action $actionId")
    action.actionPerformed(AnActionEvent(javaClass.simpleName))
  }
}

internal object CodeWithMeUnattendedHostBundle {
  fun message(key: String, vararg params: Any?): String = com.intellij.bundleMessage("messages.CodeWithMeUnattendedHostBundle", key, *params)
}

internal object CustomInstallPathHelper {
  /** Warns when the IDE home that the host runs from is missing. */
  fun checkPath() {
    val home = java.nio.file.Path.of(com.intellij.openapi.application.PathManager.getHomePath())
    if (!java.nio.file.Files.isDirectory(home)) {
      com.intellij.openapi.diagnostic.Logger.getInstance(CustomInstallPathHelper::class.java).warn("IDE home is not a folder: $home")
    }
  }
}
