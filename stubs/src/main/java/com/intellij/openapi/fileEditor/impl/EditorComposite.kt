// Stand-in for the IDE platform's editor composite: the editors of one file (from its model), the one selected, and
// how it is opened; the model given at once (PrecomputedFlow).
package com.intellij.openapi.fileEditor.impl

import com.intellij.openapi.Disposable
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.FileEditorComposite
import com.intellij.openapi.fileEditor.ex.FileEditorWithProvider
import com.intellij.openapi.fileEditor.ex.IdeDocumentHistory
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class EditorCompositeModel(val fileEditorAndProviderList: List<FileEditorWithProvider>)

class PrecomputedFlow(val model: EditorCompositeModel, val fireFileOpened: Boolean) : Flow<EditorCompositeModel> {
  override suspend fun collect(collector: FlowCollector<EditorCompositeModel>) = collector.emit(model)
}

data class FileEditorOpenOptions(val selectAsCurrent: Boolean = true, val reuseOpen: Boolean = false)

open class EditorComposite(val file: VirtualFile, model: Flow<EditorCompositeModel>, val project: Project,
                           private val coroutineScope: CoroutineScope) : FileEditorComposite, Disposable {
  @Volatile var allEditorsWithProviders: List<FileEditorWithProvider> = emptyList()
    private set

  @Volatile var selectedWithProvider: FileEditorWithProvider? = null
    private set

  val allEditors: List<FileEditor> get() = allEditorsWithProviders.map { it.fileEditor }

  init {
    coroutineScope.launch(start = CoroutineStart.UNDISPATCHED) {
      model.collect {
        allEditorsWithProviders = it.fileEditorAndProviderList
        if (selectedWithProvider !in allEditorsWithProviders) selectedWithProvider = allEditorsWithProviders.firstOrNull()
      }
    }
  }

  fun setSelectedEditor(providerId: String) {
    allEditorsWithProviders.firstOrNull { it.provider.editorTypeId == providerId }?.let { setSelectedEditor(it) }
  }

  fun setSelectedEditor(editorWithProvider: FileEditorWithProvider) {
    if (editorWithProvider in allEditorsWithProviders) selectedWithProvider = editorWithProvider
  }

  override fun dispose() = coroutineScope.cancel()
}

class IdeDocumentHistoryImpl : IdeDocumentHistory()
