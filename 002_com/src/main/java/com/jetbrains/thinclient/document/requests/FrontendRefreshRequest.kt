/*
 * Wraps a refresh as a simple frontend request: createModel yields a fresh RdRefreshRequest on
 * each call, and debugDescription returns a label computed once in the companion object.
 */
package com.jetbrains.thinclient.document.requests

import com.jetbrains.rd.ide.model.RdRefreshRequest
import com.jetbrains.rd.ide.model.RdRequest
import com.jetbrains.rdclient.requests.FrontendSimpleRequest

class FrontendRefreshRequest : FrontendSimpleRequest() {
  override fun createModel(): RdRequest {
    return RdRefreshRequest()
  }

  override fun debugDescription(): String {
    return DEBUG_DESCRIPTION
  }

  companion object {
    /**
     * Evaluated once when the companion is initialized, so every debugDescription call returns the
     * same interned instance.
     */
    private val DEBUG_DESCRIPTION = decode("", 13, intArrayOf(22, 48, 67, 74, 49, 90, 57))

    // XOR-decodes an obfuscated literal with a seed and a key cycling over seven entries
    private fun decode(encoded: String, seed: Int, key: IntArray): String {
      val chars = encoded.toCharArray()
      for (index in chars.indices) {
        chars[index] = (chars[index].code xor (seed xor key[index % 7])).toChar()
      }
      return String(chars).intern()
    }
  }
}
