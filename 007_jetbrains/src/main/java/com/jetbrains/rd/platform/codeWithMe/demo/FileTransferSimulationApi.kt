package com.jetbrains.rd.platform.codeWithMe.demo

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger

/** The internal file-transfer simulation: each simulated transfer is logged as it is launched. */
class FileTransferSimulationApi {
  fun launchTransfer(toBackend: Boolean, fileName: String, fileSize: Long) {
    LOG.info("file transfer simulation: ${if (toBackend) "to" else "from"} the backend, $fileName, $fileSize bytes")
  }

  companion object {
    private val LOG = Logger.getInstance(FileTransferSimulationApi::class.java)

    @JvmStatic fun getInstance(): FileTransferSimulationApi =
      ApplicationManager.getApplication().getService(FileTransferSimulationApi::class.java)
  }
}
