// Stand-in for the IDE platform's product check: the running product is named by the system property idea.platform.prefix.
package com.intellij.util

object PlatformUtils {
  @JvmStatic fun getPlatformPrefix(): String = System.getProperty("idea.platform.prefix", "idea")

  @JvmStatic fun isCLion(): Boolean = getPlatformPrefix() == "CLion"

  @JvmStatic fun isAppCode(): Boolean = getPlatformPrefix() == "AppCode"
}
