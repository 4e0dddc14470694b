package com.jetbrains.rd.platform.codeWithMe.diagnostics

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import java.io.File
import java.util.concurrent.CompletableFuture

/** Moves files between the two sides over the file transmission protocol model. */
interface FileTransmission {
  fun sendFileAsync(file: File, request: FileTransmissionRequest): CompletableFuture<Unit>

  fun receiveFileAsync(request: FileTransmissionRequest): CompletableFuture<File>

  suspend fun fetchFile(remoteFileSystemIndependentPath: String): File?
}

// Logger of the file transmission diagnostics
val LOG: Logger = Logger.getInstance(FileTransmission::class.java)
