// Stand-in for the IDE platform's coroutine contexts: EDT is Swing's event thread, a modality state is a context element.
package com.intellij.openapi.application

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.swing.Swing
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

val Dispatchers.EDT: CoroutineContext get() = Dispatchers.Swing

class ModalityState private constructor(private val name: String) {
  companion object {
    private val ANY = ModalityState("ANY")
    @JvmStatic fun any(): ModalityState = ANY
    private val NON_MODAL = ModalityState("NON_MODAL")
    @JvmStatic fun nonModal(): ModalityState = NON_MODAL
  }

  override fun toString(): String = name

  class Element(val state: ModalityState) : AbstractCoroutineContextElement(Element) {
    companion object Key : CoroutineContext.Key<Element>
  }
}

fun ModalityState.asContextElement(): CoroutineContext = ModalityState.Element(this)
