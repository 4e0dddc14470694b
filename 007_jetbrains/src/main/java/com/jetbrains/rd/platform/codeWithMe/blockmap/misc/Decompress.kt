package com.jetbrains.rd.platform.codeWithMe.blockmap.misc

import java.util.zip.Inflater

/** Inflates [src] (zlib) into [dst], which must be filled exactly. */
fun decompress(src: ByteArray, dst: ByteArray) {
  val inflater = Inflater()
  try {
    inflater.setInput(src)
    var done = 0
    while (done < dst.size && !inflater.finished()) {
      val n = inflater.inflate(dst, done, dst.size - done)
      if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) break
      done += n
    }
    if (done != dst.size) throw RuntimeException("Decompressed ${done} bytes, expected ${dst.size}")
  }
  finally {
    inflater.end()
  }
}
