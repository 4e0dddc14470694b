// Stand-in for the generated protocol model of a browser shown on the client and served by the backend: its resource
// requests and their answers, read in chunks.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall

class RdCefBrowser {
  val resourceRequest: RdCall<RdCefRequest, RdCefResponse> = RdCall()
}

class RdCefHeader(val name: String, val value: String)

class RdCefRequest(val url: String, val method: String, val headers: List<RdCefHeader>, val postData: ByteArray?)

class RdCefResponse(
  val status: Int,
  val errorCode: Int,
  val statusText: String,
  val mimeType: String,
  val headers: List<RdCefHeader>,
  val length: Int,
  val redirectUrl: String?,
) {
  /** The next part of the body, at most the asked number of bytes; fewer at its end. */
  val nextDataChunk: RdCall<Int, ByteArray> = RdCall()
}
