// Stand-in for the IDE platform's listener of file changes, told before and after a batch of changes.
package com.intellij.openapi.vfs.newvfs

import com.intellij.openapi.vfs.newvfs.events.VFileEvent

interface BulkFileListener {
  fun before(events: List<VFileEvent>) {}

  fun after(events: List<VFileEvent>) {}
}
