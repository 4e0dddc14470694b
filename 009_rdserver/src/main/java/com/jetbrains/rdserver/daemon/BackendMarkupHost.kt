package com.jetbrains.rdserver.daemon

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.requests.PatchEngine
import java.util.concurrent.ConcurrentHashMap

/** The markup (highlighters) of the documents and editors mirrored to the session's client (a service of the session). */
class BackendMarkupHost {
  val documentContributors: MutableMap<Pair<Document, Project>, BackendMarkupContributor> = ConcurrentHashMap()
  val editorContributors: MutableMap<Editor, BackendMarkupContributor> = ConcurrentHashMap()

  fun getContributor(document: Document, project: Project): BackendMarkupContributor? = documentContributors[document to project]

  fun getContributor(editor: Editor): BackendMarkupContributor? = editorContributors[editor]

  companion object {
    fun getInstance(session: ClientAppSession): BackendMarkupHost =
      session.getService(BackendMarkupHost::class.java) ?: throw IllegalStateException("No markup host for ${session.clientId}")
  }
}

/** The markup of one document or editor as its client has it; [recoverMarkupState] sends all of it again. */
class BackendMarkupContributor(private val engine: PatchEngine) {
  val markup: MutableList<Any> = mutableListOf()

  fun recoverMarkupState() = markup.forEach(engine::record)
}
