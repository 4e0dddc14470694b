// Stand-in for the rd client's permitted modalities: whether the protocol's messages may be pumped while a modal dialog is
// open; a page that talks to the backend from inside the settings dialog allows it.
package com.jetbrains.rdclient.protocol

import com.intellij.openapi.application.ApplicationManager

open class IPermittedModalities {
  var isPumpAllowedUnderModality: Boolean = false
    private set

  fun allowPumpProtocolUnderCurrentModality() {
    isPumpAllowedUnderModality = true
  }

  companion object {
    @JvmStatic fun getInstance(): IPermittedModalities = ApplicationManager.getApplication().getService(IPermittedModalities::class.java)
  }
}
