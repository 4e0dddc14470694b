// Stand-in for the IDE platform's file events: a change to one file, here a change of one of its properties.
package com.intellij.openapi.vfs.newvfs.events

import com.intellij.openapi.vfs.VirtualFile

abstract class VFileEvent(val requestor: Any?) {
  abstract val file: VirtualFile
}

class VFilePropertyChangeEvent(requestor: Any?, override val file: VirtualFile, val propertyName: String, val oldValue: Any?,
                               val newValue: Any?) : VFileEvent(requestor)
