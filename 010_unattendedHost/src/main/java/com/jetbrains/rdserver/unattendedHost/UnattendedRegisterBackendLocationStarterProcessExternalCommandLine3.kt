/*
 * Creates a symbolic link at linkPath that points to ideHome, and returns the link's path.
 */
package com.jetbrains.rdserver.unattendedHost

import java.nio.file.Files
import java.nio.file.Path
import kotlinx.coroutines.CoroutineScope

internal class UnattendedRegisterBackendLocationStarterProcessExternalCommandLine3(private val linkPath: Path, private val ideHome: Path) {

  suspend operator fun invoke(scope: CoroutineScope): Path {
    if (UnattendedHostRemoteControlHandler.flowKey() == null) return Files.createSymbolicLink(linkPath, ideHome)
    // Throws FileAlreadyExistsException if anything already exists at linkPath; ideHome itself
    // need not exist.
    return Files.createSymbolicLink(linkPath, ideHome)
  }
}
