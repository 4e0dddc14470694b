// Stand-in for the IDE platform's system-property helpers and the URL fragment parameters.
package com.intellij.util

import java.net.URI

object SystemProperties {
  @JvmStatic fun getUserName(): String = System.getProperty("user.name")
}

/** The `a=b&c=d` pairs of the URL's fragment. */
val URI.fragmentParameters: Map<String, String>
  get() = (rawFragment ?: "").split('&').filter { it.isNotEmpty() }.associate {
    val name = it.substringBefore('=')
    java.net.URLDecoder.decode(name, Charsets.UTF_8) to java.net.URLDecoder.decode(it.substringAfter('=', ""), Charsets.UTF_8)
  }
