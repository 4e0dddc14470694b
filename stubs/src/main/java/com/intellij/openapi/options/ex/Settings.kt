// Stand-in for the IDE platform's settings of the dialog: the groups of pages it shows; selecting a page and giving a
// page with its component made are left to the dialog that extends it. A component's data context hands it out under KEY.
package com.intellij.openapi.options.ex

import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurableGroup
import org.jetbrains.concurrency.Promise

abstract class Settings(val groups: List<ConfigurableGroup>) {
  protected abstract fun selectImpl(configurable: Configurable?): Promise<in Any?>

  protected abstract fun getConfigurableWithInitializedUiComponentImpl(configurable: Configurable, initializeUiComponentIfNotYet: Boolean): Configurable?

  companion object {
    @JvmField val KEY: DataKey<Settings> = DataKey.create("settingsEditor")
  }
}
