package com.jetbrains.rdserver.fileEditors

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.fileEditor.FileEditorProvider
import com.intellij.openapi.fileEditor.impl.EditorComposite
import com.intellij.openapi.fileEditor.impl.EditorCompositeModel
import com.intellij.openapi.fileEditor.impl.FileEditorOpenOptions
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.util.reactive.Signal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.ConcurrentHashMap

internal val LOG: Logger = Logger.getInstance(GuestFileEditorManager::class.java)

/** Tells the client of [session] that [file] can't be opened, and why when [reason] is given. */
internal fun showUnableToOpenFileNotification(session: ClientProjectSession, file: VirtualFile, reason: String? = null) {
  Notification("BackendFileEditors", file.name, reason ?: file.presentableUrl, NotificationType.WARNING).notify(session.project)
}

/** The host's side of a client's editors: the composites bound to the client's file ids, and the editors it is asked to open. */
class BackendFileEditorHost(private val session: ClientProjectSession) {
  private val composites = ConcurrentHashMap<RdFileId, EditorComposite>()

  /** Each composite the client is asked to show, with how to open it. */
  val openRequests: Signal<Pair<EditorComposite, FileEditorOpenOptions>> = Signal()

  fun bindComposite(fileId: RdFileId, composite: EditorComposite) {
    composites[fileId] = composite
  }

  fun requestEditorOpeningOnClient(composite: EditorComposite, options: FileEditorOpenOptions) = openRequests.fire(composite to options)

  /** Unbinds the composites of [composite]'s file, its copies among them. */
  fun closeFileWithCopies(composite: EditorComposite) {
    composites.values.removeIf { it.file == composite.file }
  }

  companion object {
    fun getInstance(session: ClientProjectSession): BackendFileEditorHost =
      session.getService(BackendFileEditorHost::class.java) ?: error("No file editor host for $session")
  }
}

/** Says for which providers' editors of a file a client's editor model is made. */
interface BackendFileEditorModelCreator {
  fun accept(session: ClientProjectSession, file: VirtualFile, provider: FileEditorProvider): Boolean

  companion object {
    val EP: ExtensionPointName<BackendFileEditorModelCreator> = ExtensionPointName("com.jetbrains.rdserver.fileEditorModelCreator")
  }
}

/** The scope of the clients' editor composites in a project. */
class GuestFileEditorManagerScopeHolder(project: Project) {
  val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob())
}

/** A composite of a client's editors of one file. */
class BackendEditorComposite(file: VirtualFile, model: Flow<EditorCompositeModel>, project: Project, coroutineScope: CoroutineScope) :
  EditorComposite(file, model, project, coroutineScope)
