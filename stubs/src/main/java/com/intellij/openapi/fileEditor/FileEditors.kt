// Stand-in for the IDE platform's file editors: an editor of a file made by a provider, the text editor, the editors of
// a file taken together (a composite), and the keys an editor carries.
package com.intellij.openapi.fileEditor

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.vfs.VirtualFile
import javax.swing.JComponent

interface FileEditor {
  val file: VirtualFile?
  val component: JComponent
  fun <T> putUserData(key: Key<T>, value: T?)
}

interface TextEditor : FileEditor {
  val editor: Editor
}

interface FileEditorProvider {
  val editorTypeId: String

  fun createEditor(project: Project, file: VirtualFile): FileEditor
}

interface FileEditorComposite {
  companion object {
    /** No editors: what opening a file gives when it is not opened. */
    @JvmField val EMPTY: FileEditorComposite = object : FileEditorComposite {}
  }
}

object FileEditorManagerKeys {
  @JvmField val DUMB_AWARE: Key<Boolean> = Key.create("DUMB_AWARE")
}
