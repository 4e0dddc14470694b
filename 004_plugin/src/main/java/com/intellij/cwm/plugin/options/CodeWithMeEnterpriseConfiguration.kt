package com.intellij.cwm.plugin.options

/** The host's enterprise settings: the company whose name the session popup shows (none unless set). */
class CodeWithMeEnterpriseConfiguration {
  var companyName: String? = null
}
