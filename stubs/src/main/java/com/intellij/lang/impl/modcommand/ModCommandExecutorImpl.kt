// Stand-in for the IDE platform's mod-command executor: runs a command's parts in order; an error message stops the batch.
package com.intellij.lang.impl.modcommand

import com.intellij.modcommand.ActionContext
import com.intellij.modcommand.ModCommand
import com.intellij.modcommand.ModCommandExecutor
import com.intellij.modcommand.ModCompositeCommand
import com.intellij.modcommand.ModDisplayMessage
import com.intellij.modcommand.ModNothing
import com.intellij.openapi.editor.Editor

open class ModCommandExecutorImpl : ModCommandExecutor {
  /** The commands run so far, in order (the stand-in has no documents to change). */
  val executed: MutableList<ModCommand> = mutableListOf()

  override fun executeInteractively(context: ActionContext, command: ModCommand, editor: Editor?) {
    executeInBatch(context, command)
  }

  override fun executeInBatch(context: ActionContext, command: ModCommand): ModCommandExecutor.BatchExecutionResult {
    if (command is ModCompositeCommand) {
      for (part in command.commands()) {
        val result = executeInBatch(context, part)
        if (result is ErrorResult) return result
      }
      return ModCommandExecutor.Result.SUCCESS
    }
    if (command == ModNothing) return ModCommandExecutor.Result.NOTHING
    executed += command
    if (command is ModDisplayMessage && command.kind == ModDisplayMessage.MessageKind.ERROR) return ErrorResult(command.messageText)
    return ModCommandExecutor.Result.SUCCESS
  }

  data class ErrorResult(val message: String) : ModCommandExecutor.BatchExecutionResult
}
