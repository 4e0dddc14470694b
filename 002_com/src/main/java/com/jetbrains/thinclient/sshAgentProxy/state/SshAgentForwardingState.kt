package com.jetbrains.thinclient.sshAgentProxy.state

import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.ui.dsl.builder.Cell
import com.intellij.util.application
import com.jetbrains.thinclient.sshAgentProxy.ConnectionParams
import com.jetbrains.thinclient.sshAgentProxy.ProvideAccessType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.nio.file.Files
import java.nio.file.Path

/** What the user chose in the SSH request dialog. */
class AuthDialogState(
  val connectionParams: ConnectionParams = ConnectionParams(),
  var provideAccessType: ProvideAccessType = ProvideAccessType.AllowForThisRequest,
) {
  /** Finds the user's default key file and shows it in the key field while the field is empty. */
  suspend fun keyPathAutoDetection(keyPathField: Cell<TextFieldWithBrowseButton>) {
    val sshDir = Path.of(System.getProperty("user.home"), ".ssh")
    val found = listOf("id_ed25519", "id_ecdsa", "id_rsa").map { sshDir.resolve(it) }.firstOrNull { Files.isRegularFile(it) } ?: return
    connectionParams.autodetectedKeyPath = found.toString()
    withContext(Dispatchers.Main) { keyPathField.component.textField.toolTipText = found.toString() }
  }
}

/** Whether the host may use the client's SSH keys, the last answer in the dialog, and the answer kept for this session. */
class SshAgentForwardingSettings {
  @Volatile var forwardingEnabled: Boolean = true
  @Volatile var lastDialogAuthState: AuthDialogState? = null
  /** Set when the user allowed forwarding for the whole session: later requests use it without asking. */
  @Volatile var currentSessionParams: ConnectionParams? = null

  /** The parameters to use without asking, if any. */
  val connectionParams: ConnectionParams? get() = currentSessionParams

  companion object {
    @JvmStatic fun getInstance(): SshAgentForwardingSettings = application.getService(SshAgentForwardingSettings::class.java)
  }
}
