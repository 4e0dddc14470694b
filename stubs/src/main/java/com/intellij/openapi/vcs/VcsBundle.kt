// Stand-in for the IDE platform's VCS message bundle: reads messages/VcsBundle.properties, a missing key comes back as-is.
package com.intellij.openapi.vcs

import com.intellij.bundleMessage

object VcsBundle {
  @JvmStatic fun message(key: String, vararg params: Any?): String = bundleMessage("messages.VcsBundle", key, *params)
}
