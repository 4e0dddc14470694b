/*
 * Proxies a browser resource request through a Java URLConnection and hands the response back
 * through the CefResourceHandler callbacks. processRequest opens the connection and sends headers,
 * method and body; getResponseHeaders then reports headers, status, MIME type and length;
 * readResponse streams the body in pieces, and cancel closes the stream. All of these share the
 * one connection field, so processRequest has to run first. Log messages come from a packed string
 * table that the companion object decodes on demand and caches.
 */
package com.jetbrains.rdserver.cef

import com.jetbrains.rd.platform.codeWithMe.cef.asByteArray
import org.cef.callback.CefCallback
import org.cef.handler.CefResourceHandler
import org.cef.misc.IntRef
import org.cef.misc.StringRef
import org.cef.network.CefRequest
import org.cef.network.CefResponse
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection

class BackendDefaultCefResourceHandler : CefResourceHandler {
  
  /**
   * Assigned only in processRequest; reading it before that throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var connection: URLConnection
  
  override fun processRequest(request: CefRequest, callback: CefCallback): Boolean {
    try {
      connection = URL(request.url).openConnection()
      
      val headers = HashMap<String, String>()
      request.getHeaderMap(headers)
      // Every request header is copied as-is onto the outgoing connection.
      headers.forEach { (key, value) -> connection.setRequestProperty(key, value) }
      (connection as? HttpURLConnection)?.apply {
        // Redirects are not followed here, so the 3xx status and its headers reach the browser
        // unchanged.
        instanceFollowRedirects = false
        requestMethod = request.method
        request.postData.asByteArray()?.let { data ->
          doOutput = true
          // Writing the body sends the request; a failure here lands in the IOException branch
          // below.
          outputStream.buffered().use { output -> output.write(data) }
        }
      }
    }
    catch (e: IOException) {
      LOG.debug(decodeString(938264898, 938251526, -938253611) + request.url, e)
      // Returning false refuses the request, and callback.Continue is then never called.
      return false
    }
    
    // Tells the browser that headers can be read, which leads to getResponseHeaders.
    callback.Continue()
    return true
  }
  
  override fun getResponseHeaders(response: CefResponse, responseLength: IntRef, redirectUrl: StringRef) {
    // The status line has a null key and is skipped; a header with several values is joined with
    // ", ".
    connection.headerFields.forEach { (key, values) ->
      key?.let { response.setHeaderByName(key, values.joinToString(), true) }
    }
    
    // Set status, MIME type, and content length
    
    val code = (connection as? HttpURLConnection)?.let { connection ->
      try {
        // Reading responseCode waits for the server's reply if it has not arrived yet.
        connection.responseCode
      }
      catch (e: IOException) {
        LOG.debug(decodeString(2031554815, -2031571497, -2031568025), e)
        -1
      }
    } ?: 200
    
    // HTTP errors give -1, and non-HTTP connections such as file URLs report 200.
    response.status = code
    
    // Parameters are dropped, so "text/html; charset=UTF-8" becomes "text/html".
    val mime = connection.contentType?.substringBefore(';')
    response.mimeType = mime
    
    // A length of -1 stands for an unknown length.
    responseLength.set(connection.contentLength)
  }
  
  override fun readResponse(dataOut: ByteArray, bytesToRead: Int, bytesRead: IntRef, callback: CefCallback): Boolean {
    val read = try {
      // Fills at most bytesToRead bytes from the start of dataOut.
      connection.getInputStream().read(dataOut, 0, bytesToRead)
    }
    catch (e: IOException) {
      LOG.debug(decodeString(1294291590, -1294292003, -1294272229), e)
      -1
    }
    
    // A count of 0, end of stream (-1) or an error all return false, which ends the response.
    return if (read > 0) {
      bytesRead.set(read)
      true
    }
    else {
      false
    }
  }
  
  override fun cancel() {
    // Cancel can arrive before processRequest has assigned the connection.
    if (::connection.isInitialized) {
      try {
        connection.getInputStream().close()
      } catch (e: IOException) {
        // ignored
      }
    }
  }
  
  private companion object {
    
    private val CHUNK_MASKS = intArrayOf(56, 22, 12, 119, 62, 75, 77)
    
    private val DECODING_SHIFTS = intArrayOf(
      93, 179, 164, 223, 255, 201, 210, 52, 85, 246,
      63, 175, 65, 254, 219, 33, 188, 184, 13, 3,
      204, 95, 249, 121, 231, 109, 234, 9, 145, 100,
      158, 253, 240, 8, 180, 45, 58, 79, 170, 43,
      7, 199, 123, 185, 46, 197, 207, 83, 128, 149,
      150, 194, 177, 37, 153, 160, 212, 22, 213, 165,
      14, 70, 169, 147, 74, 51, 200, 239, 250, 53,
      176, 206, 215, 190, 168, 86, 92, 248, 30, 226,
      193, 34, 2, 166, 192, 6, 75, 11, 68, 178,
      222, 174, 12, 17, 15, 110, 44, 237, 214, 243,
      96, 50, 205, 61, 135, 82, 236, 116, 252, 134,
      69, 25, 126, 99, 28, 232, 247, 56, 60, 98,
      154, 118, 162, 5, 196, 198, 1, 88, 111, 216,
      119, 78, 221, 238, 245, 66, 131, 106, 163, 161,
      77, 90, 115, 182, 208, 84, 108, 155, 129, 94,
      218, 120, 32, 133, 72, 125, 102, 81, 113, 67,
      57, 181, 235, 224, 244, 225, 251, 241, 36, 4,
      195, 148, 55, 0, 122, 35, 187, 89, 10, 20,
      189, 47, 139, 211, 144, 49, 26, 73, 48, 107,
      41, 136, 228, 97, 151, 38, 159, 157, 172, 171,
      130, 217, 138, 209, 71, 137, 40, 191, 124, 173,
      202, 87, 220, 62, 91, 76, 104, 229, 105, 127,
      54, 59, 152, 117, 23, 143, 18, 112, 103, 29,
      21, 167, 142, 80, 39, 24, 132, 242, 141, 233,
      183, 146, 64, 114, 203, 230, 19, 227, 31, 140,
      156, 42, 16, 186, 27, 101
    )
    
    private val encodedStrings: Array<String?>
    
    private val decodedStrings = arrayOfNulls<String>(16)
    
    /**
     * The second pass starts at the count returned by the first, so its strings follow the first
     * pass's strings in the table.
     */
    init {
      val strings = arrayOfNulls<String>(16)
      val count = unpackStrings("", 7, 81, strings, 0)
      unpackStrings("", 8, 19, strings, count)
      encodedStrings = strings
    }
    
    // Splits length-prefixed chunks out of the packed data and unmasks each of them.
    private fun unpackStrings(data: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      // The first chunk's length is a parameter; each later chunk's length is read from the char
      // just before it.
      var count = start
      var length = firstLength
      var offset = 0
      while (true) {
        val chars = data.substring(offset, offset + length).toCharArray()
        var i = 0
        do {
          // The mask cycles through the seven CHUNK_MASKS values, all XORed with key.
          chars[i] = (chars[i].code xor (key xor CHUNK_MASKS[i % 7])).toChar()
          i++
        } while (i < chars.size)
        target[count++] = String(chars).intern()
        offset += length
        if (offset >= data.length) return count
        length = data[offset].code
        offset++
      }
    }
    
    // Decodes one of the packed message strings and caches the result.
    private fun decodeString(id: Int, seed: Int, salt: Int): String {
      // Only the low 16 bits of the mixed arguments form the table index.
      val index = (id xor salt xor 0xffffab92.toInt()) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        val shift = DECODING_SHIFTS[chars[0].code and 0xff]
        val mixed = seed xor salt
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          // Wraps into 0..255; for example 10 - 30 = -20 becomes 236.
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // Rotates the 8-bit key right by 3 (1 becomes 32) and folds in the decoded char, so
            // each char depends on the ones before it at even positions.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Cached, so each entry is decoded only once.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
  
}
