/*
 * Runs the IDE's console and stack-trace filters on the backend over text a remote client sends,
 * and answers two protocol calls. `applyFilter` turns every filter result into a highlighter or
 * hyperlink model with a new id. `navigate` recomputes the results for the same text and follows
 * the hyperlink whose rebuilt model equals the one the client sent. `calculateItems` builds a
 * read-only document and runs a composite filter from `createFilter` over it; `createModel` then
 * maps each item to a model. Both calls run as non-blocking read actions on the application
 * executor and expire with the service lifetime, after `init` binds the handlers on the UI thread.
 */
package com.jetbrains.rdserver.filters

import com.intellij.execution.filters.CompositeFilter
import com.intellij.execution.filters.ConsoleFilterProvider
import com.intellij.execution.filters.Filter
import com.intellij.execution.filters.Filter.ResultItem
import com.intellij.execution.impl.EditorHyperlinkSupport
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.editor.colors.CodeInsightColors
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.rd.util.launchOnUi
import com.intellij.unscramble.AnalyzeStacktraceUtil
import com.intellij.util.concurrency.AppExecutorUtil
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.FilterHighlighterModel
import com.jetbrains.rd.ide.model.FilterHighlighterModelBase
import com.jetbrains.rd.ide.model.FilterHyperlinkModel
import com.jetbrains.rd.ide.model.FilterKind
import com.jetbrains.rd.ide.model.filterProviderModel
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdserver.core.protocolModel
import com.jetbrains.rdserver.daemon.BackendHighlighterRegistrationsHost
import com.jetbrains.rdserver.daemon.toModel
import java.util.concurrent.Callable

/**
 * Holds one counter, `idCounter`, shared by all `applyFilter` calls of this session's service.
 */
class BackendConsoleFilterHost(private val session: ClientProjectSession) : LifetimedService() {

  companion object {
    // Strings of this class are kept encoded and decoded on first use.
    private val encodedStrings: Array<String?> = decodeStringTable()
    /**
     * Cache with one slot per table entry, filled lazily by `decryptString` so each entry is
     * transformed at most once.
     */
    private val decodedStrings = arrayOfNulls<String>(11)

    private val LOG: Logger = Logger.getInstance(BackendConsoleFilterHost::class.java)

    /**
     * Cycled every seven characters within a chunk in `decodeChunks`; the index restarts at each
     * chunk.
     */
    private val CHUNK_MASK = intArrayOf(93, 2, 13, 45, 111, 85, 12)

    /**
     * Indexed by the low byte of an entry's first character to get the shift that `decryptString`
     * subtracts from both keys.
     */
    private val BYTE_TABLE = intArrayOf(
      143, 126, 19, 127, 231, 38, 149, 44, 20, 41,
      142, 168, 216, 95, 125, 99, 192, 199, 131, 9,
      129, 46, 33, 102, 10, 96, 89, 250, 237, 162,
      196, 118, 16, 159, 151, 121, 107, 148, 3, 81,
      97, 154, 232, 116, 146, 136, 64, 31, 34, 228,
      164, 93, 77, 117, 158, 156, 252, 52, 15, 219,
      7, 108, 195, 75, 242, 103, 194, 135, 58, 171,
      245, 2, 61, 8, 185, 137, 243, 29, 141, 222,
      39, 201, 71, 211, 144, 212, 177, 1, 145, 182,
      207, 57, 190, 4, 67, 244, 180, 202, 68, 42,
      91, 112, 63, 239, 157, 248, 119, 6, 88, 236,
      163, 70, 55, 14, 204, 254, 205, 110, 184, 53,
      213, 78, 83, 24, 113, 253, 234, 133, 12, 43,
      161, 214, 223, 105, 233, 238, 198, 21, 235, 200,
      48, 73, 84, 167, 225, 32, 36, 30, 87, 166,
      25, 54, 59, 210, 101, 226, 100, 22, 76, 17,
      86, 82, 227, 160, 50, 56, 172, 130, 246, 45,
      240, 27, 224, 155, 128, 147, 40, 92, 175, 60,
      66, 173, 203, 72, 152, 90, 122, 181, 13, 69,
      49, 94, 249, 179, 165, 139, 35, 218, 0, 132,
      187, 186, 188, 251, 74, 217, 215, 134, 80, 114,
      123, 62, 170, 255, 111, 241, 5, 183, 26, 206,
      79, 85, 98, 193, 47, 153, 106, 138, 18, 221,
      37, 65, 23, 189, 229, 124, 176, 104, 191, 230,
      169, 174, 115, 150, 247, 11, 140, 220, 178, 208,
      51, 28, 197, 109, 209, 120
    )

    /**
     * Fills the 11 slots from two blobs; the second call starts at the count the first returns, so
     * its chunks follow on.
     */
    private fun decodeStringTable(): Array<String?> {
      val table = arrayOfNulls<String>(11)
      val count = decodeChunks("", 7, 110, table, 0)
      decodeChunks("", 19, 118, table, count)
      return table
    }

    // Each blob holds chunks prefixed by their length; the first chunk's length is passed in.
    private fun decodeChunks(blob: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      var count = start
      var length = firstLength
      // Starting at -1 makes the first increment land on 0. Later increments step past the length
      // character, e.g. with a first length of 7 the chunk is chars 0..6, the next length is read
      // at 7 and the next chunk starts at 8.
      var offset = -1
      while (true) {
        offset++
        val chars = blob.substring(offset, offset + length).toCharArray()
        for (i in chars.indices) {
          // Each character is XORed with the key and with the mask entry for its position in the
          // chunk.
          chars[i] = (chars[i].code xor (key xor CHUNK_MASK[i % 7])).toChar()
        }
        target[count++] = String(chars).intern()
        offset += length
        if (offset >= blob.length) {
          return count
        }
        length = blob[offset].code
      }
    }

    /**
     * The slot is derived from the arguments and cut to 16 bits; later calls with the same
     * arguments return the cached string.
     */
    private fun decryptString(index: Int, key: Int, seed: Int): String {
      val slot = (index xor seed xor 0x4adb) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        val shift = BYTE_TABLE[chars[0].code and 0xff]
        val mixed = key xor seed
        // Both keys are wrapped into 0..255 after the shift is subtracted.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // Each key rotates right by 3 within 8 bits and mixes in the character just produced,
            // e.g. key 1 becomes 32 before the XOR, so even and odd positions each chain on their
            // own previous output.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }

  private fun calculateItems(text: String, filterKind: FilterKind): List<ResultItem> {
    // A read-only document gives filters line offsets without any editor.
    val document = DocumentImpl(text, true).also { it.setReadOnly(true) }
    val filter = createFilter(filterKind)

    val result = mutableListOf<ResultItem>()

    for (index in 0 until document.lineCount) {
      val start = document.getLineStartOffset(index)
      val text = EditorHyperlinkSupport.getLineText(document, index, true)
      // Passing the document offset of the line end lets filters report offsets relative to the
      // whole text, not to the line.
      val filterResult = filter.applyFilter(text, start + text.length)
      filterResult?.apply { result += resultItems }
    }

    // The heavy pass runs over the whole document only when the composite asks for it; each result
    // it delivers is appended after the line results.
    if (!filter.shouldRunHeavy()) {
      return result
    }

    filter.applyHeavyFilter(document, 0, 0) {
      result.addAll(it.resultItems)
    }

    return result
  }

  private fun createFilter(filterKind: FilterKind): CompositeFilter {
    val project = session.project

    // `All` enables both groups; a kind matching neither yields an empty composite, so no items
    // are found.
    val needsStackTraceFilter = filterKind == FilterKind.StackTrace || filterKind == FilterKind.All
    val needsConsoleFilter = filterKind == FilterKind.Console || filterKind == FilterKind.All

    val stackTraceFilters: List<Filter> =
      if (needsStackTraceFilter) AnalyzeStacktraceUtil.EP_NAME.getExtensions(project)
      else emptyList()
    val consoleFilters: List<Filter> =
      if (needsConsoleFilter) ConsoleFilterProvider.FILTER_PROVIDERS.extensionList.flatMap { it.getDefaultFilters(project).toList() }
      else emptyList()

    // Stack-trace filters come first, so their items precede console items for the same line.
    val filters = stackTraceFilters + consoleFilters
    return CompositeFilter(project, filters)
  }

  /**
   * Returns null only for a plain highlight whose attributes can't be mapped back to a key;
   * hyperlinks always get a model.
   */
  private fun createModel(item: ResultItem, id: Long): FilterHighlighterModelBase? {
    val colorsManager = EditorColorsManager.getInstance()
    val colorsScheme = colorsManager.globalScheme

    // Followed-hyperlink attributes take precedence over any highlight attributes.
    val key: TextAttributesKey? =
      if (item.followedHyperlinkAttributes != null) CodeInsightColors.FOLLOWED_HYPERLINK_ATTRIBUTES
      else tryRecoverKey(colorsScheme, item.highlightAttributes)

    val hyperlinkInfo = item.hyperlinkInfo
    if (hyperlinkInfo == null) {
      key ?: run {
        // The item is logged with its attributes and dropped; `applyFilter` skips it through
        // `mapNotNull`.
        LOG.warn(decryptString(1307292180 - 12394, 1307292180 - 11038, 27136910674804L.toInt()) + item.highlightAttributes)
        return null
      }

      val properties = BackendHighlighterRegistrationsHost.createDefaultProperties(key)

      return FilterHighlighterModel(
        key.toModel(),
        id,
        properties,
        item.highlightStartOffset,
        item.highlightEndOffset
      )
    }

    val includeInOccurenceNavigation = hyperlinkInfo.includeInOccurenceNavigation()
    // Hyperlinks without recoverable attributes fall back to the standard hyperlink colour.
    val actualKey = key ?: CodeInsightColors.HYPERLINK_ATTRIBUTES
    val color = actualKey.toModel()
    val properties = BackendHighlighterRegistrationsHost.createDefaultProperties(actualKey)

    return FilterHyperlinkModel(
      includeInOccurenceNavigation,
      color,
      id,
      properties,
      item.highlightStartOffset,
      item.highlightEndOffset
    )
  }

  private fun bindWithModel() {
    val model = session.protocolModel.filterProviderModel
    model.navigate.advise(serviceLifetime) { context ->
      ReadAction.nonBlocking(Callable {
        // Reusing the client's id makes the match depend on the other fields: kind, colour,
        // properties and offsets. If the text no longer yields an equal model, nothing is
        // navigated.
        calculateItems(context.text, context.filterKind)
          .firstOrNull { createModel(it, context.hyperlink.id) == context.hyperlink }
      })
        .expireWhen { serviceLifetime.isNotAlive }
        .withDocumentsCommitted(session.project)
        .finishOnUiThread(ModalityState.any()) {
          // Navigation runs on the UI thread in any modality, and only when a match was found.
          it?.hyperlinkInfo?.navigate(session.project)
        }
        .submit(AppExecutorUtil.getAppExecutorService())
    }

    // The handler returns the task at once; the read action completes it later.
    model.applyFilter.set { _, context ->
      val result = RdTask<List<FilterHighlighterModelBase>>()

      ReadAction.nonBlocking(Runnable {
        // Any failure is logged and the client receives an empty list, not an error.
        val items = runCatching {
          calculateItems(context.text, context.filterKind)
            .mapNotNull { item ->
              val id = idCounter++
              createModel(item, id)
            }
        }
          .getOrLogException(LOG)
          .orEmpty()
        result.set(items)
      })
        .expireWhen { serviceLifetime.isNotAlive }
        .withDocumentsCommitted(session.project)
        .submit(AppExecutorUtil.getAppExecutorService())

      return@set result
    }
  }

  /**
   * Starts at zero for each service instance and is never reset.
   */
  private var idCounter = 0L

  init {
    // Handlers are registered on the UI thread and are tied to the service lifetime, so they stop
    // with it.
    serviceLifetime.launchOnUi {
      bindWithModel()
    }
  }
}
