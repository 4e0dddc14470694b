// Stand-in for the generated protocol model of a backend file's properties as the client sees them.
package com.jetbrains.codeWithMe.model

class RdFileType(val name: String)

class RdFileProperties(
  val name: String,
  val path: String,
  val length: Long,
  val isWritable: Boolean,
  val isValid: Boolean,
  val content: ByteArray?,
  val fileType: RdFileType?,
  val isSplitForbidden: Boolean,
)
