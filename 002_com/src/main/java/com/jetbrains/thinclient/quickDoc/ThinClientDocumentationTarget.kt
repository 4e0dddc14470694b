/*
 * Supplies quick documentation for one offset in a text control by asking a remote host, through
 * the project's protocol model, for a quick-doc session and its element info. A target built from
 * a link reuses the lifetime, session and element info it is given; otherwise it starts a session
 * lazily on first need, tied to a lifetime taken once from the provider. Documentation is produced
 * asynchronously from the element's description HTML after highlighting. Link resolution asks the
 * same session for new info and wraps it in a new target. The presentation title is a bundle
 * message whose key comes from a cached decoder over a string table built in the companion init.
 */
package com.jetbrains.thinclient.quickDoc

import com.intellij.model.Pointer
import com.intellij.platform.backend.documentation.DocumentationResult
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.LinkResolveResult
import com.intellij.platform.backend.presentation.TargetPresentation
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.SessionRequest
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel
import com.jetbrains.rdclient.ui.RichTextHtmlUtils
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * Acts as its own pointer, so createPointer and dereference both hand back this same instance
 * rather than a re-resolvable handle.
 */
class ThinClientDocumentationTarget(
  private val provider: ThinClientEditorDocumentationTargetProvider,
  private val editorId: TextControlId,
  private val offset: Int,
  initialLifetime: Lifetime? = null,
  initialSession: QuickDocSession? = null,
  initialElementInfo: QuickDocElementInfo? = null,
) : DocumentationTarget, Pointer<ThinClientDocumentationTarget> {
  private val scope = CoroutineScope(Dispatchers.IO)
  private val initialLifetime = initialLifetime
  private val initialSession = initialSession
  private val initialElementInfo = initialElementInfo
  /**
   * Uses the given lifetime if there is one; otherwise newLifetime, which is lazy, so
   * provider.nextLifetime is read once on first access and every later call shares that lifetime.
   */
  val lifetime: Lifetime get() = initialLifetime ?: newLifetime
  private val newLifetime by lazy { provider.nextLifetime }

  override fun createPointer(): ThinClientDocumentationTarget = this

  override fun dereference(): ThinClientDocumentationTarget = this

  /**
   * A dead lifetime yields null before any session is used. An initial session is returned as is;
   * otherwise the lazy deferred is awaited, and the first await starts it. Later callers share the
   * same deferred result.
   */
  private suspend fun tryGetOrCreateQuickDocSession(): QuickDocSession? {
    if (lifetime.isNotAlive) return null
    if (initialSession != null) return initialSession
    return quickDocSessionAsync.await()
  }

  // Started lazily on the first await
  private val quickDocSessionAsync = scope.async(start = CoroutineStart.LAZY) {
    // The request carries editorId, offset and false. Since the deferred keeps its outcome, a
    // failed start is rethrown on every later await instead of being retried.
    provider.project.frontendProjectSession.protocolModel.quickDocHostModel.startQuickDocSession.startSuspending(
      lifetime,
      SessionRequest(editorId, offset, false),
    )
  }

  /**
   * An initial element info is returned without checking the lifetime; only the session path
   * checks it.
   */
  private suspend fun tryGetOrCreateQuickDocElementInfo(): QuickDocElementInfo? {
    if (initialElementInfo != null) return initialElementInfo
    val quickDocSession = tryGetOrCreateQuickDocSession() ?: return null
    return quickDocSession.initialInfo
  }

  override fun computePresentation(): TargetPresentation {
    // The three arithmetic arguments only select the table slot and the key mix inside
    // decodeString; the decoded text is then used as a bundle key.
    return TargetPresentation.builder(PlatformFrontendSplitBundle.message(decodeString(-1400220810 - 1805, -1400220810 - 3864, 73887722605950L.toInt()))).presentation()
  }

  override fun computeDocumentation(): DocumentationResult {
    // Any missing step returns null from the async block, meaning no documentation. These steps
    // are element info, description HTML, or a highlighting result.
    return DocumentationResult.asyncDocumentation {
      val quickDocElementInfo = tryGetOrCreateQuickDocElementInfo()
                                ?: return@asyncDocumentation null
      val documentation = quickDocElementInfo.descriptionHtml ?: return@asyncDocumentation null
      val highlightedDocumentation = RichTextHtmlUtils.highlightAttributedParts(documentation) ?: return@asyncDocumentation null
      DocumentationResult.documentation(highlightedDocumentation)
    }
  }

  /**
   * The new target receives this lifetime, the session and the fetched info. Its
   * computeDocumentation therefore makes no new host call, and its own links go through the same
   * session.
   */
  suspend fun resolveLink(url: String): LinkResolveResult? {
    val quickDocSession = tryGetOrCreateQuickDocSession()
                          ?: return null
    val elementInfo = quickDocSession.fetchInfoByLink.startSuspending(lifetime, url)
    val lr = LinkResolveResult.resolvedTarget(ThinClientDocumentationTarget(provider, editorId, offset, lifetime, quickDocSession, elementInfo))
    return lr
  }

  companion object {
    // Per-position masks used when unpacking the packed string table
    private val CHUNK_MASKS = intArrayOf(23, 127, 103, 83, 119, 9, 36)

    // Key shift chosen by the first character of an encoded string
    private val KEY_SHIFTS = intArrayOf(
      235, 147, 173, 189, 20, 14, 163, 229, 79, 239,
      164, 224, 180, 174, 92, 111, 48, 238, 124, 156,
      63, 186, 38, 137, 127, 80, 242, 16, 220, 99,
      187, 171, 168, 41, 125, 231, 11, 9, 81, 52,
      196, 134, 66, 167, 245, 85, 176, 162, 223, 159,
      65, 13, 89, 74, 61, 70, 250, 107, 178, 35,
      122, 32, 253, 67, 10, 12, 53, 37, 121, 105,
      21, 131, 133, 118, 244, 161, 153, 114, 218, 149,
      185, 54, 98, 117, 60, 198, 166, 109, 62, 36,
      190, 132, 211, 26, 33, 28, 152, 126, 0, 247,
      46, 82, 72, 251, 40, 227, 144, 183, 57, 254,
      237, 170, 193, 194, 230, 27, 44, 146, 210, 145,
      94, 201, 206, 205, 8, 29, 91, 2, 241, 199,
      252, 142, 113, 136, 175, 232, 50, 143, 77, 17,
      214, 234, 42, 3, 191, 221, 112, 177, 18, 115,
      225, 59, 148, 75, 49, 69, 212, 129, 151, 71,
      56, 255, 200, 248, 215, 209, 158, 47, 43, 96,
      233, 130, 120, 243, 157, 51, 4, 5, 86, 140,
      83, 110, 160, 95, 228, 222, 84, 45, 88, 100,
      179, 73, 7, 154, 101, 188, 202, 192, 165, 23,
      150, 6, 1, 108, 116, 155, 213, 138, 141, 102,
      106, 249, 226, 139, 128, 39, 90, 19, 169, 216,
      97, 135, 78, 217, 119, 93, 25, 172, 31, 22,
      55, 104, 208, 184, 123, 24, 64, 203, 246, 197,
      87, 15, 76, 207, 58, 240, 30, 204, 195, 181,
      182, 236, 219, 68, 34, 103,
    )

    /**
     * Both arrays have six slots; decodedStrings is a per-slot cache parallel to encodedStrings.
     */
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(6)
      // The second call starts at the count returned by the first, so its entries follow the first
      // call's entries in the array.
      val count = unpackStrings("", 8, 19, strings, 0)
      unpackStrings("", 17, 25, strings, count)
      encodedStrings = strings
      decodedStrings = arrayOfNulls(6)
    }

    // Splits a packed string into length-prefixed chunks and unmasks each chunk
    private fun unpackStrings(packed: String, firstLength: Int, key: Int, into: Array<String?>, start: Int): Int {
      // Each pass copies a chunk of the current length and XORs every char with key XOR
      // CHUNK_MASKS[index % 7], so the eighth char reuses the first mask. It then stores the chunk
      // interned and reads the next chunk's length from the single char after it. It returns the
      // running count once the position reaches the end of the packed text.
      var count = start
      var position = 0
      var length = firstLength
      while (true) {
        val chars = packed.substring(position, position + length).toCharArray()
        var index = 0
        do {
          chars[index] = (chars[index].code xor (key xor CHUNK_MASKS[index % 7])).toChar()
          index++
        } while (index < chars.size)
        into[count++] = String(chars).intern()
        position += length
        if (position >= packed.length) return count
        length = packed[position].code
        position++
      }
    }

    // Decodes an entry of the string table once and caches the result
    private fun decodeString(index: Int, salt: Int, key: Int): String {
      // Only the low 16 bits of index XOR key XOR the constant are kept as the slot number.
      val slot = (index xor key xor 0xffffc114.toInt()) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // The shift comes from KEY_SHIFTS, indexed by the low byte of the first encoded char.
        val shift = KEY_SHIFTS[chars[0].code and 0xff]
        val mixed = salt xor key
        // The even key is the low byte of salt XOR key minus the shift, wrapped into 0..255. For
        // example, a byte of 10 with a shift of 20 gives -10, then 246. The odd key does the same
        // with the next byte.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        // Even and odd positions use separate keys. After each char is decoded, its key is rotated
        // right by 3 within 8 bits and XORed with that decoded char. Each output therefore depends
        // on all earlier chars of the same parity.
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
          }
          else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        // The decoded text is cached and interned, so later calls for the same slot skip decoding.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
