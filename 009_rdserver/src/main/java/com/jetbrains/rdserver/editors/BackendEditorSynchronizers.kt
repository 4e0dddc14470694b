package com.jetbrains.rdserver.editors

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rdserver.requests.engine
import java.util.concurrent.ConcurrentHashMap

/** The editors mirrored to the session's client (a service of the session), each by its text control's id. */
class BackendEditorHost {
  val synchronizers: MutableMap<TextControlId, BackendEditorSynchronizer> = ConcurrentHashMap()

  fun tryGetSynchronizer(id: TextControlId): BackendEditorSynchronizer? = synchronizers[id]

  companion object {
    fun getInstance(session: ClientAppSession): BackendEditorHost =
      session.getService(BackendEditorHost::class.java) ?: throw IllegalStateException("No editor host for ${session.clientId}")
  }
}

/** Mirrors an editor to the session's client: its caret goes to the client through the session's patch engine. */
class BackendEditorSynchronizer(private val session: ClientAppSession, val editor: Editor) {
  fun sendInitialCaretState() = session.engine.record(editor.caretOffset)
}
