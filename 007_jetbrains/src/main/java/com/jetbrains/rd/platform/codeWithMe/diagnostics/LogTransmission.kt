package com.jetbrains.rd.platform.codeWithMe.diagnostics

import java.io.IOException
import java.nio.file.Path

/** Logs could not be had from the other side. */
class LogTransmissionException(message: String) : IOException(message)

/** Deletes the temporary file or folder at [path], with all it holds. */
fun deleteTempDirectory(path: Path) {
  path.toFile().deleteRecursively()
}
