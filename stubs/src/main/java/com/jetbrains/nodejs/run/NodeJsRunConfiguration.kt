// Stand-in for the host's Node.js run configuration: its check that a script is an existing file.
package com.jetbrains.nodejs.run

import com.intellij.execution.configurations.RuntimeConfigurationError
import java.nio.file.Files
import java.nio.file.Path

object NodeJsRunConfiguration {
  /** The script, resolved against the working folder where it is relative, must be an existing file. */
  @JvmStatic fun validatePath(workingDir: Path?, path: String) {
    val file = workingDir?.resolve(path) ?: Path.of(path)
    if (!Files.isRegularFile(file)) throw RuntimeConfigurationError("File not found: $file")
  }
}
