// Stand-in for the IDE platform's log provider extension: more log folders to collect, each entry under a title.
package com.intellij.ide.logsUploader

import com.intellij.openapi.project.Project
import java.nio.file.Path

class LogsEntry(val entryName: String, val files: List<Path>)

interface LogProvider {
  fun getAdditionalLogFiles(project: Project?): List<LogsEntry>
}
