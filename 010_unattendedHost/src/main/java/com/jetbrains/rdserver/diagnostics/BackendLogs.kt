package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.project.Project
import com.intellij.platform.util.progress.ProgressReporter
import com.intellij.util.io.Compressor
import com.intellij.util.text.UniqueNameGenerator
import java.io.File
import java.nio.file.Files

/** Zips the IDE's log folder and the clients' logs ([userLogs]: each client's zip, its name, what failed) into [zipFile]. */
internal fun zipLogsBackend(project: Project?, zipFile: File, userLogs: List<Triple<File, String, String?>>) {
  Compressor.Zip(zipFile).use { zip ->
    val logDir = PathManager.getLogDir()
    if (Files.isDirectory(logDir)) {
      Files.walk(logDir).use { paths ->
        for (path in paths.filter { Files.isRegularFile(it) }.toList()) {
          Files.newInputStream(path).use { zip.addFile("logs/" + logDir.relativize(path).toString().replace(File.separatorChar, '/'), it) }
        }
      }
    }
    archiveUserLogs(userLogs, UniqueNameGenerator(), zip)
  }
}

/** The logs of the client of [session], with its name; one [step] of the collection. */
internal suspend fun collectSessionLogs(step: ProgressReporter, session: ClientAppSession): Triple<File, String, String?> =
  Triple(getLogsFromClient(session), session.name, null)
