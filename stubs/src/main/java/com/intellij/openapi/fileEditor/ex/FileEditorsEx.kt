// Stand-in for the IDE platform's extended file-editor API: the manager's publishing of events, an editor with its
// provider, the providers registered (extension `fileEditorProvider`), and the navigation history told of selections.
package com.intellij.openapi.fileEditor.ex

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.extensions.Extensions
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.fileEditor.FileEditorProvider
import com.intellij.openapi.fileEditor.impl.IdeDocumentHistoryImpl
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

open class FileEditorManagerEx(project: Project) : FileEditorManager(project) {
  /** Publishes an event: the stand-in does it at once. */
  fun notifyPublisher(runnable: () -> Unit) = runnable()

  companion object {
    @JvmStatic fun getInstanceEx(project: Project): FileEditorManagerEx = project.getService(FileEditorManagerEx::class.java)
  }
}

data class FileEditorWithProvider(val fileEditor: FileEditor, val provider: FileEditorProvider)

class FileEditorProviderManager {
  fun getProviderList(project: Project, file: VirtualFile): List<FileEditorProvider> =
    Extensions.instances("fileEditorProvider").filterIsInstance<FileEditorProvider>()

  suspend fun getProvidersAsync(project: Project, file: VirtualFile): List<FileEditorProvider> = getProviderList(project, file)

  companion object {
    @JvmStatic fun getInstance(): FileEditorProviderManager = ApplicationManager.getApplication().getService(FileEditorProviderManager::class.java)
  }
}

open class IdeDocumentHistory {
  /** Told that the selected editor changed; the stand-in keeps no history of places. */
  open fun onSelectionChanged() {}

  companion object {
    @JvmStatic fun getInstance(project: Project): IdeDocumentHistory = project.getService(IdeDocumentHistoryImpl::class.java)
  }
}
