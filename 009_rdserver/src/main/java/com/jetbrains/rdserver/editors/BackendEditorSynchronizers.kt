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
    private val byEditor: MutableMap<Editor, BackendEditorSynchronizer> = java.util.Collections.synchronizedMap(java.util.WeakHashMap())

    /** The synchronizer that mirrors [editor] to a client, if one does. */
    fun getSynchronizer(editor: Editor): BackendEditorSynchronizer? = byEditor[editor]

    internal fun register(synchronizer: BackendEditorSynchronizer) {
      byEditor[synchronizer.editor] = synchronizer
    }

    fun getInstance(session: ClientAppSession): BackendEditorHost =
      session.getService(BackendEditorHost::class.java) ?: throw IllegalStateException("No editor host for ${session.clientId}")
  }
}

/** Mirrors an editor to the session's client: its caret goes to the client through the session's patch engine. */
class BackendEditorSynchronizer(private val session: ClientAppSession, val editor: Editor) {
  init {
    BackendEditorHost.register(this)
  }

  /** The id of the text control the client shows the editor in: the one its session's editor host keeps it under. */
  val textControlId: TextControlId?
    get() = session.getService(BackendEditorHost::class.java)?.synchronizers?.entries?.firstOrNull { it.value === this }?.key

  fun sendInitialCaretState() = session.engine.record(editor.caretOffset)
}

/** The id of the text control a client shows this editor in, if the editor is mirrored to one. */
val Editor.textControlId: TextControlId? get() = BackendEditorHost.getSynchronizer(this)?.textControlId
