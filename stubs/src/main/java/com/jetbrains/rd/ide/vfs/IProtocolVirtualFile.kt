// Stand-in for the rd platform's virtual file of the other side: a file known by its protocol id.
package com.jetbrains.rd.ide.vfs

import com.jetbrains.rd.ide.model.RdFileId

interface IProtocolVirtualFile {
  fun getFileId(): RdFileId
}
