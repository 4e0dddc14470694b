/*
 * Creates the directory userProvidedDist, including any missing parents, and returns that path
 * when invoked.
 */
package com.jetbrains.rdserver.unattendedHost

import java.nio.file.Files
import java.nio.file.Path
import kotlinx.coroutines.CoroutineScope

internal class UnattendedRegisterBackendLocationStarterProcessExternalCommandLine2(private val userProvidedDist: Path) {

  suspend operator fun invoke(scope: CoroutineScope): Path {
    if (UnattendedHostRemoteControlHandler.flowKey() == null) return Files.createDirectories(userProvidedDist)
    // An existing directory is not an error, but an existing non-directory file at the path
    // throws.
    return Files.createDirectories(userProvidedDist)
  }
}
