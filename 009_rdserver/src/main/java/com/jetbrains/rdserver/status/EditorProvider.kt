package com.jetbrains.rdserver.status

import com.intellij.openapi.fileEditor.FileEditor
import com.jetbrains.rdserver.fileEditors.GuestFileEditorManager

/** Gives the status bar the editor its widgets show the state of: the one the client has selected. */
internal class EditorProvider(private val editorManager: GuestFileEditorManager) : () -> FileEditor? {
  override fun invoke(): FileEditor? = editorManager.getSelectedEditor()
}
