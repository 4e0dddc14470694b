// Stand-in for the IDE platform's file whose type is set by its file system rather than found from its name.
package com.intellij.openapi.vfs

import com.intellij.openapi.fileTypes.FileType

interface VirtualFileWithAssignedFileType {
  fun getAssignedFileType(): FileType?
}
