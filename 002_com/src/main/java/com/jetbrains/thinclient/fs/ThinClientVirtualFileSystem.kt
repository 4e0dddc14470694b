package com.jetbrains.thinclient.fs

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.fileTypes.FileType
import com.intellij.openapi.vfs.VirtualFileSystem
import com.jetbrains.codeWithMe.model.thinClientFilesModel
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.client.protocol
import java.io.ByteArrayInputStream
import java.io.InputStream
import kotlinx.coroutines.runBlocking

/** The backend's files on the client: each file's content is read from the backend of [session] by its id. */
class ThinClientVirtualFileSystem(private val session: ClientAppSession) : VirtualFileSystem() {
  override fun getProtocol(): String = PROTOCOL

  fun getInputStream(fileId: RdFileId): InputStream =
    ByteArrayInputStream(runBlocking { session.protocol.thinClientFilesModel.fileContent.startSuspending(Lifetime.Eternal, fileId) })

  companion object {
    const val PROTOCOL: String = "thinclient"
  }
}

/** The type of a backend file whose type the client doesn't know. */
class ThinClientFileType private constructor() : FileType {
  override fun getName(): String = "ThinClient"

  companion object {
    @JvmField val INSTANCE: ThinClientFileType = ThinClientFileType()
  }
}
