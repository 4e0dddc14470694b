package com.jetbrains.rdserver.document

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.Document
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rdserver.requests.engine
import java.util.concurrent.ConcurrentHashMap

/** Mirrors a document to the session's client: its text goes to the client through the session's patch engine. */
class BackendDocumentSynchronizer(private val session: ClientAppSession, val document: Document) {
  /** The document's whole text, the first change its client gets. */
  fun sendInitialTextChange() = session.engine.record(document.text)
}

/** The documents mirrored to the session's client (a service of the session), by their ids. */
class BackendDocumentHost {
  val synchronizers: MutableMap<RdDocumentId, BackendDocumentSynchronizer> = ConcurrentHashMap()
}

/** The synchronizer of this document in [session], if the document is mirrored to the session's client. */
fun RdDocumentId.toSynchronizerOrNull(session: ClientAppSession): BackendDocumentSynchronizer? =
  session.getService(BackendDocumentHost::class.java)?.synchronizers?.get(this)
