// Stand-in for the IDE platform's settings-dialog topic: a page whose state changed outside the dialog asks it to update.
package com.intellij.openapi.options.newEditor

import com.intellij.openapi.options.Configurable
import com.intellij.util.messages.Topic

fun interface ExternalUpdateRequest {
  fun requestUpdate(configurable: Configurable)

  companion object {
    @JvmField val TOPIC: Topic<ExternalUpdateRequest> = Topic("external settings update", ExternalUpdateRequest::class.java)
  }
}
