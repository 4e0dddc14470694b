package com.jetbrains.rd.platform.codeWithMe.cef

import org.cef.network.CefPostData
import org.cef.network.CefPostDataElement
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Vector

/**
 * The body of a request as one byte array: the elements' bytes (or their files' contents) in order, `null` when there is none.
 */
fun CefPostData?.asByteArray(): ByteArray? {
  if (this == null) return null
  val elements = Vector<CefPostDataElement>()
  getElements(elements)
  val out = ByteArrayOutputStream()
  for (element in elements) {
    when (element.type) {
      CefPostDataElement.Type.PDE_TYPE_BYTES -> {
        val bytes = ByteArray(element.bytesCount)
        element.getBytes(bytes.size, bytes)
        out.write(bytes)
      }
      CefPostDataElement.Type.PDE_TYPE_FILE -> out.write(File(element.file).readBytes())
      else -> {}
    }
  }
  return out.toByteArray()
}
