/*
 * Decides which Swing components in a lux window are turned into BeControl models, and binds them.
 * accept filters each component: well-controllable components, allowed consoles, suitable editors
 * and browser panels are accepted and their children are skipped. bind converts the component with
 * the LUX conversion context and stops the original editor from painting while the lifetime is
 * alive. It then returns the model together with the host component that the binding covers. The
 * only shared state is the companion logger.
 */
package com.jetbrains.rdserver.lux.local

import com.intellij.execution.console.LanguageConsoleImpl
import com.intellij.execution.impl.ConsoleViewImpl
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.ui.RemoteTransferUIManager
import com.intellij.ui.jcef.JBCefBrowser
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ide.model.LxLocalBeControl
import com.jetbrains.rd.platform.util.TreeTraverse
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.options.BackendRemoteSettingsHost
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import java.awt.Component
import java.awt.Dialog
import java.awt.Window
import javax.swing.JComponent
import javax.swing.JScrollPane
import javax.swing.RootPaneContainer

internal class LuxBackendLocalBeControlBinder : LuxBackendLocalBinder {
  /**
   * Checks run in order and the first failing one rejects the editor: forbidden by the transfer
   * manager, a diff editor, a settings-host window, a modal window chain, or a surrounding scroll
   * pane.
   */
  private fun shouldAcceptEditor(editor: EditorComponentImpl, adapter: LuxComponentAdapter): Boolean {
    if (RemoteTransferUIManager.isBeControlizationForbiddenInLux(editor.editor)) {
      return false
    }

    if (editor.editor.editorKind == EditorKind.DIFF) {
      return false
    }

    // Rejects only when the property equals true. A window that is not a RootPaneContainer, or has
    // no such property, passes this check.
    if ((adapter.window as? RootPaneContainer)?.rootPane?.getClientProperty(BackendRemoteSettingsHost.SETTINGS_HOST_WINDOW_KEY) == true) {
      return false
    }

    if (isWindowOrItsAncestorModal(adapter.window)) {
      return false
    }

    if (isInsideScrollPane(editor.editor.component)) {
      return false
    }

    return true
  }

  private fun shouldAcceptComponent(component: JComponent): Boolean {
    return !RemoteTransferUIManager.isBeControlizationForbiddenInLux(component)
  }

  /**
   * Follows parent links from the component towards the root, so any JScrollPane along that path
   * counts.
   */
  private fun isInsideScrollPane(component: Component): Boolean =
    TreeTraverse.pathToRoot(component) { it.parent }.any { it is JScrollPane }

  /**
   * The first matching branch wins. Components the transfer manager marks as well controllable are
   * accepted before any type checks run.
   */
  override fun accept(component: JComponent, adapter: LuxComponentAdapter): LuxBackendLocalBinder.AcceptBehavior {
    if (RemoteTransferUIManager.isWellBeControlizable(component)) {
      return LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE
    }
    else if (component is ConsoleViewImpl && shouldAcceptComponent(component)) {
      return LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE
    }
    else if (component is EditorComponentImpl && shouldAcceptEditor(component, adapter)) {
      return LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE
    }
    else if (component is JBCefBrowser.MyPanel) {
      // Keeps lux from walking the children of the browser panel
      return LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE
    }
    else {
      return LuxBackendLocalBinder.AcceptBehavior.DO_NOT_ACCEPT
    }
  }

  override fun bind(lifetime: Lifetime, component: JComponent, adapter: LuxComponentAdapter): LuxBackendLocalBinder.BindingInfo? {
    // Without a session nothing is converted and painting is left alone. The caller receives null.
    val session = adapter.session ?: run {
      logger.error("Session not found on backend for LUX component $adapter")
      return null
    }

    val trackOptions = TrackOptions(session = session, conversionContext = BeConversionContext.LUX)
    // The model is built before painting is suppressed, and both follow the same lifetime.
    val beControl: BeControl = component.toBeModel(trackOptions, lifetime)
    suppressPainting(component, lifetime)

    return LuxBackendLocalBinder.BindingInfo(LxLocalBeControl(beControl), getHostComponent(component))
  }

  /**
   * Suppress the painting of the original editor
   */
  private fun suppressPainting(component: JComponent, lifetime: Lifetime) {
    when {
      component is EditorComponentImpl -> suppressEditorPainting(component.editor, lifetime)
      // Suppresses both editor and consoleEditor. The casts throw if either one is not an
      // EditorImpl.
      component is LanguageConsoleImpl -> {
        suppressEditorPainting(component.editor as EditorImpl, lifetime)
        suppressEditorPainting(component.consoleEditor as EditorImpl, lifetime)
      }
      component is ConsoleViewImpl -> suppressEditorPainting(component.editor as EditorImpl, lifetime)
      component is JBCefBrowser.MyPanel -> {
        /* The browser panel keeps painting. */
      }
      else -> logger.warn("Unexpected component for current acceptable: $component")
    }
  }

  private fun suppressEditorPainting(editor: EditorImpl, lifetime: Lifetime) {
    // Suppression starts only if the lifetime is still alive, and it is switched off again when
    // the lifetime ends.
    lifetime.bracketIfAlive({ editor.suppressPainting(true) }, { editor.suppressPainting(false) })
  }

  /**
   * An editor is hosted by its scroll pane, so the binding covers the scrolled area rather than
   * the bare editor component.
   */
  private fun getHostComponent(component: JComponent): JComponent = when (component) {
    is EditorComponentImpl -> component.editor.scrollPane
    else -> component
  }

  /**
   * Walks up the owner chain. For example, a non-modal dialog owned by a modal dialog gives true,
   * and a frame with no owner gives false.
   */
  private fun isWindowOrItsAncestorModal(window: Window): Boolean {
    return if (window is Dialog && window.isModal) true else {
      val parent = window.owner
      parent != null && isWindowOrItsAncestorModal(parent)
    }
  }

  companion object {
    private val logger = Logger.getInstance(LuxBackendLocalBeControlBinder::class.java)
  }
}
