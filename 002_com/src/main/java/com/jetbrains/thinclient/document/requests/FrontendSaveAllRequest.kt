/*
 * Wraps save-all as a simple frontend request whose createModel returns a new RdSaveAllRequest,
 * narrowing the return type to that model class, and which reports a fixed debug label.
 */
package com.jetbrains.thinclient.document.requests

import com.jetbrains.rd.ide.model.RdSaveAllRequest
import com.jetbrains.rdclient.requests.FrontendSimpleRequest

class FrontendSaveAllRequest : FrontendSimpleRequest() {
  override fun createModel(): RdSaveAllRequest {
    return RdSaveAllRequest()
  }

  override fun debugDescription(): String {
    return DEBUG_DESCRIPTION
  }

  companion object {
    private val DEBUG_DESCRIPTION = decode("", 38, intArrayOf(127, 83, 52, 26, 30, 74, 24))

    // XOR-decodes an obfuscated literal with a seed and a key cycling over seven entries
    private fun decode(encoded: String, seed: Int, key: IntArray): String {
      val chars = encoded.toCharArray()
      for (index in chars.indices) {
        chars[index] = (chars[index].code xor (seed xor key[index % 7])).toChar()
      }
      // intern makes equal results share one canonical String instance from the JVM string pool.
      return String(chars).intern()
    }
  }
}
