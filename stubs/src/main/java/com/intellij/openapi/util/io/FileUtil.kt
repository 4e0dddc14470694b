// Stand-in for the IDE platform's file utilities: temp files, deleting a file or folder and file-name parts, through java.io.
package com.intellij.openapi.util.io

import java.io.File

object FileUtil {
  @JvmStatic fun createTempFile(prefix: String, suffix: String?, deleteOnExit: Boolean): File =
    File.createTempFile(prefix.padEnd(3, '_'), suffix).also { if (deleteOnExit) it.deleteOnExit() }

  @JvmStatic fun delete(file: File): Boolean = !file.exists() || file.deleteRecursively()

  /** [name] with each character that a file name can't hold replaced by '_'. */
  @JvmStatic fun sanitizeFileName(name: String): String = name.replace(Regex("[\\\\/:*?\"<>|\\x00-\\x1f]"), "_")

  @JvmStatic fun toSystemIndependentName(path: String): String = path.replace('\\', '/')

  @JvmStatic fun toSystemDependentName(path: String): String = path.replace('/', File.separatorChar)
}

object FileUtilRt {
  @JvmStatic fun getNameWithoutExtension(name: String): String = name.lastIndexOf('.').let { if (it < 0) name else name.substring(0, it) }
  @JvmStatic fun getExtension(name: String): String = name.lastIndexOf('.').let { if (it < 0) "" else name.substring(it + 1) }
}
