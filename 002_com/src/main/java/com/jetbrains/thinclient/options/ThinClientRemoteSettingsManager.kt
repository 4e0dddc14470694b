package com.jetbrains.thinclient.options

import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.project.Project
import javax.swing.JComponent

/**
 * A client's remote settings pages: their Swing lifetimes nest in this service's, and per project it keeps the few
 * components most recently transferred from the backend; a component pushed out of the cache is disposed by its page.
 */
class ThinClientRemoteSettingsManager : Disposable {
  private val directTransferComponentsCaches = HashMap<Project?, FixedSizeFifoDeque>()

  fun getDirectTransferComponentsCache(project: Project?): FixedSizeFifoDeque =
    directTransferComponentsCaches.getOrPut(project) { FixedSizeFifoDeque(DIRECT_TRANSFER_COMPONENTS_CACHE_SIZE) }

  override fun dispose() {
    directTransferComponentsCaches.clear()
  }

  /** Components, newest first; putting one past the size pushes out the oldest and runs its eviction. */
  class FixedSizeFifoDeque(private val size: Int) {
    private val entries = ArrayDeque<Pair<JComponent, () -> Unit>>()

    fun putAsFirst(component: JComponent, onEvicted: () -> Unit) {
      remove(component)
      entries.addFirst(component to onEvicted)
      while (entries.size > size) entries.removeLast().second()
    }

    fun remove(component: JComponent) {
      entries.removeAll { it.first === component }
    }

    operator fun contains(component: JComponent): Boolean = entries.any { it.first === component }
  }

  companion object {
    private const val DIRECT_TRANSFER_COMPONENTS_CACHE_SIZE = 5

    @JvmStatic fun getInstance(session: ClientAppSession): ThinClientRemoteSettingsManager =
      session.getService(ThinClientRemoteSettingsManager::class.java)!!
  }
}
