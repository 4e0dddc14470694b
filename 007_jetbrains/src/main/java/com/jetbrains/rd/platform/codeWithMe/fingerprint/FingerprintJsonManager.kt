package com.jetbrains.rd.platform.codeWithMe.fingerprint

import com.intellij.openapi.application.PathManager
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import java.nio.channels.FileChannel
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardOpenOption

/** One session a log folder served, named by its fingerprint. */
@Serializable
class Fingerprint(val fingerprint: String)

/** Reads the sessions file that a log folder keeps: the fingerprints of the sessions it served. */
class FingerprintJsonManager {
  private val json = Json { ignoreUnknownKeys = true }

  /** The fingerprints listed in [file], read under a file lock when [lock] is set; none when the file can't be read. */
  fun getFingerprints(file: Path, lock: Boolean): List<Fingerprint> {
    if (!Files.isRegularFile(file)) return emptyList()
    return try {
      val text = if (lock) FileChannel.open(file, StandardOpenOption.READ).use { channel ->
        channel.lock(0, Long.MAX_VALUE, true).use { Files.readString(file) }
      } else Files.readString(file)
      json.decodeFromString<List<Fingerprint>>(text)
    }
    catch (e: Exception) {
      emptyList()
    }
  }

  /** The sessions file of this IDE's own log folder. */
  fun getProjectFingerprintFilePath(): Path = PathManager.getLogDir().resolve(SESSIONS_JSON)

  companion object {
    const val SESSIONS_JSON: String = "sessions.json"
  }
}
