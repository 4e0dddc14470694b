/*
 * Invoking calls the binding's startSyncingSuspending with the stored root, which must be non-null
 * or NullPointerException is thrown.
 */
package com.jetbrains.rdserver.projectView

internal class TreeStructureChanged(
  private val binding: BackendProjectViewPaneBinding,
  private val root: Any?
) {

  suspend operator fun invoke() {
    binding.startSyncingSuspending(root!!)
  }
}
