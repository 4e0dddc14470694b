// Stand-in for the IDE platform's mod-command executor and the context a command runs in.
package com.intellij.modcommand

import com.intellij.openapi.editor.Editor

class ActionContext

interface ModCommandExecutor {
  fun executeInteractively(context: ActionContext, command: ModCommand, editor: Editor?)

  fun executeInBatch(context: ActionContext, command: ModCommand): BatchExecutionResult

  /** The outcome of a batch run: success, or the message that stopped it. */
  interface BatchExecutionResult

  enum class Result : BatchExecutionResult { SUCCESS, NOTHING }
}
