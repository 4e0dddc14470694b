// Stand-in for the IDE platform's path helpers: separators and file names; null stays null.
package com.intellij.util

import com.intellij.openapi.util.io.FileUtil

object PathUtil {
  @JvmStatic fun toSystemIndependentName(path: String?): String? = path?.let { FileUtil.toSystemIndependentName(it) }

  @JvmStatic fun toSystemDependentName(path: String?): String? = path?.let { FileUtil.toSystemDependentName(it) }

  /** The last part of the path, after its last separator. */
  @JvmStatic fun getFileName(path: String): String {
    val end = path.trimEnd('/', '\\')
    return end.substring(maxOf(end.lastIndexOf('/'), end.lastIndexOf('\\')) + 1)
  }
}
