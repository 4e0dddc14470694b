package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.codeWithMe.model.codeWithMeDiagnosticsModel
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.platform.codeWithMe.diagnostics.FileTransmission
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.core.protocol
import kotlinx.coroutines.future.await
import java.io.File

/** The host's side of a client's diagnostics: asks the client of [session] for its logs. */
class BackendDiagnosticsHost(private val session: ClientAppSession) {
  /** The request of the log file the client sends; null when it sends none. */
  suspend fun getLog(): FileTransmissionRequest? =
    session.protocol.codeWithMeDiagnosticsModel.getLog.startSuspending(Lifetime.Eternal, Unit)

  companion object {
    fun getInstance(session: ClientAppSession): BackendDiagnosticsHost = BackendDiagnosticsHost(session)
  }
}

/** The session's file transmission, that sends files to its client and receives the client's. */
val ClientAppSession.transmissionHost: FileTransmission
  get() = getService(FileTransmission::class.java) ?: error("No file transmission in the session $this")

val ClientAppSession.transmissionClient: FileTransmission get() = transmissionHost

/** Receives the file that [request] names from the other side. */
suspend fun FileTransmission.receiveFile(request: FileTransmissionRequest): File = receiveFileAsync(request).await()
