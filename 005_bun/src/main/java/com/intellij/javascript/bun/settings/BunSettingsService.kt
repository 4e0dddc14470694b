package com.intellij.javascript.bun.settings

import com.intellij.openapi.project.Project

/**
 * A project's Bun settings; the settings page edits them and run configurations read them.
 */
class BunSettingsService {
  val state: BunSettingsState = BunSettingsState()

  companion object {
    @JvmStatic
    fun getService(project: Project): BunSettingsService = project.getService(BunSettingsService::class.java)
  }
}

class BunSettingsState {
  /**
   * The Bun executable, with forward slashes; null or empty means "bun" from the PATH.
   */
  var bunPath: String? = null
}
