// Stand-in for the IDE platform's console filter: finds highlighted ranges and hyperlinks in console lines.
package com.intellij.execution.filters

import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.openapi.project.Project
import java.util.function.Consumer

interface Filter {
  /** The ranges found in [line], which ends at offset [entireLength] of the whole text; `null` when there are none. */
  fun applyFilter(line: String, entireLength: Int): Result?

  open class ResultItem(
    val highlightStartOffset: Int,
    val highlightEndOffset: Int,
    val hyperlinkInfo: HyperlinkInfo?,
    val highlightAttributes: TextAttributes? = null,
    val followedHyperlinkAttributes: TextAttributes? = null,
  )

  open class Result(val resultItems: List<ResultItem>)
}

/** A filter that can also run a slower pass over a whole document. */
interface HeavyFilter {
  fun shouldRunHeavy(): Boolean

  fun applyHeavyFilter(copiedFragment: Document, startOffset: Int, startLineNumber: Int, consumer: Consumer<in Filter.Result>)
}

/** What a hyperlink in a console opens. */
interface HyperlinkInfo {
  fun navigate(project: Project)

  fun includeInOccurenceNavigation(): Boolean = true
}
