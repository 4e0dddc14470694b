// Stand-in for the IDE platform's virtual file: a file of the local file system, by its path.
package com.intellij.openapi.vfs

import java.nio.file.Files
import java.nio.file.Path

open class VirtualFile(private val file: Path) {
  val name: String get() = file.fileName?.toString() ?: file.toString()

  /** The part of the name after its last dot; null where the name has none. */
  val extension: String? get() = name.lastIndexOf('.').let { if (it < 0) null else name.substring(it + 1) }

  val isDirectory: Boolean get() = Files.isDirectory(file)

  val path: String get() = file.toString()
}
