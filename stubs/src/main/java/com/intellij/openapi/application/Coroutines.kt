// Stand-in for the IDE platform's coroutine contexts: EDT is Swing's event thread, a modality state is a context element.
package com.intellij.openapi.application

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.swing.Swing
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

val Dispatchers.EDT: CoroutineContext get() = Dispatchers.Swing

class ModalityState private constructor(private val name: String, private val depth: Int = 0) {
  companion object {
    private val ANY = ModalityState("ANY")
    @JvmStatic fun any(): ModalityState = ANY
    private val NON_MODAL = ModalityState("NON_MODAL")
    @JvmStatic fun nonModal(): ModalityState = NON_MODAL

    /** Non-modal, or one level for each modal dialog showing. */
    @JvmStatic fun current(): ModalityState {
      val modal = java.awt.Window.getWindows().count { it is java.awt.Dialog && it.isModal && it.isShowing }
      return if (modal == 0) NON_MODAL else ModalityState("MODAL($modal)", modal)
    }
  }

  /** Whether this state is above [other] (more modal dialogs showing); ANY is neither above nor below a state. */
  fun dominates(other: ModalityState): Boolean = this !== ANY && other !== ANY && depth > other.depth

  override fun toString(): String = name

  class Element(val state: ModalityState) : AbstractCoroutineContextElement(Element) {
    companion object Key : CoroutineContext.Key<Element>
  }
}

fun ModalityState.asContextElement(): CoroutineContext = ModalityState.Element(this)
