// Stand-in for the generated protocol model of the backend's files on the client: a file's content, asked by its id.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.getOrCreateExtension
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ide.model.RdFileId

class ThinClientFilesModel {
  val fileContent: RdCall<RdFileId, ByteArray> = RdCall()
}

val IProtocol.thinClientFilesModel: ThinClientFilesModel
  get() = getOrCreateExtension(ThinClientFilesModel::class.java) { ThinClientFilesModel() }
