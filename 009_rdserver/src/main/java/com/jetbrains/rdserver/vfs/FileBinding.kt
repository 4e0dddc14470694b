package com.jetbrains.rdserver.vfs

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.RdFileId

/** The id that the client of [session] knows [this] file by; null for a file that no longer exists (unless [evenIfInvalid]). */
fun VirtualFile.bind(session: ClientAppSession, evenIfInvalid: Boolean): RdFileId? =
  if (isValid || evenIfInvalid) RdFileId(path) else null
