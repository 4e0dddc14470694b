package com.intellij.cwm.plugin.host

import com.intellij.cwm.plugin.license.LicenseValidator
import com.intellij.openapi.project.Project

/** The project's licence service; [getProducts] names the products whose licence lets the IDE host a session. */
class LicenseService(val project: Project) {
  companion object {
    fun getProducts(): List<String> = listOf(LicenseValidator.getProductCode())
  }
}
