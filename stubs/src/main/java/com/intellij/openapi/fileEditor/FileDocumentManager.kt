// Stand-in for the IDE platform's file document manager: the documents loaded for files, kept while they are in use.
package com.intellij.openapi.fileEditor

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.editor.Document
import com.intellij.openapi.vfs.VirtualFile
import java.util.Collections
import java.util.WeakHashMap

open class FileDocumentManager {
  private val documents = Collections.synchronizedMap(WeakHashMap<VirtualFile, Document>())

  /** The document loaded for [file], if any. */
  fun getCachedDocument(file: VirtualFile): Document? = documents[file]

  companion object {
    @JvmStatic fun getInstance(): FileDocumentManager = ApplicationManager.getApplication().getService(FileDocumentManager::class.java)
  }
}
