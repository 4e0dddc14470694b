// Stand-in for the IDE platform's documentation API: a target shows its presentation and computes its documentation
// (at once, or later in a coroutine); a link in it resolves to another target.
package com.intellij.platform.backend.documentation

import com.intellij.model.Pointer
import com.intellij.platform.backend.presentation.TargetPresentation

interface DocumentationTarget {
  fun createPointer(): Pointer<out DocumentationTarget>

  fun computePresentation(): TargetPresentation

  fun computeDocumentation(): DocumentationResult? = null
}

sealed class DocumentationResult {
  class Documentation internal constructor(val html: String) : DocumentationResult()

  class AsyncDocumentation internal constructor(val supplier: suspend () -> Documentation?) : DocumentationResult()

  companion object {
    @JvmStatic fun documentation(html: String): Documentation = Documentation(html)

    @JvmStatic fun asyncDocumentation(supplier: suspend () -> Documentation?): DocumentationResult = AsyncDocumentation(supplier)
  }
}

class LinkResolveResult private constructor(val target: DocumentationTarget) {
  companion object {
    @JvmStatic fun resolvedTarget(target: DocumentationTarget): LinkResolveResult = LinkResolveResult(target)
  }
}
