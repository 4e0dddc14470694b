// Stand-in for the IDE platform's mod commands: the commands an intention returns, as plain values.
package com.intellij.modcommand

sealed interface ModCommand {
  companion object {
    @JvmStatic fun error(message: String): ModCommand = ModDisplayMessage(message, ModDisplayMessage.MessageKind.ERROR)
  }
}

data class ModCompositeCommand(private val commands: List<ModCommand>) : ModCommand {
  fun commands(): List<ModCommand> = commands
}

data class ModDisplayMessage(val messageText: String, val kind: MessageKind) : ModCommand {
  enum class MessageKind { INFORMATION, ERROR }
}

object ModNothing : ModCommand

class ModUpdateSystemOptions : ModCommand
class ModChooseAction : ModCommand
class ModCopyToClipboard : ModCommand
class ModCreateFile : ModCommand
class ModDeleteFile : ModCommand
class ModHighlight : ModCommand
class ModNavigate : ModCommand
class ModOpenUrl : ModCommand
class ModStartRename : ModCommand
class ModStartTemplate : ModCommand
class ModUpdateFileText : ModCommand
class ModUpdateReferences : ModCommand
class ModChooseMember : ModCommand
class ModShowConflicts : ModCommand
