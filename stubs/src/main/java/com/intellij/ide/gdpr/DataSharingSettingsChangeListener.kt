// Stand-in for the IDE platform's data-sharing consent topic: told when the consent has been written.
package com.intellij.ide.gdpr

interface DataSharingSettingsChangeListener {
  fun consentWritten()
}
