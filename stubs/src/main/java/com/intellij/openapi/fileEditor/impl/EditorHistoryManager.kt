// Stand-in for the IDE platform's editor history: a file of a file system of its own is kept in it only when it says so.
package com.intellij.openapi.fileEditor.impl

class EditorHistoryManager {
  interface IncludeInEditorHistoryFile
}
