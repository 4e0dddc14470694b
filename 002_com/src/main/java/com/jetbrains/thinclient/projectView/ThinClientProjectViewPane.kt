/*
 * Shows a thin-client project view as a Swing tree inside the IDE's project view panel, configured
 * from a binding whose model supplies the id, weight, title, icon, popup action group and a
 * drag-and-drop flag. Node data lives in ThinClientTreeModel, and the tree reads it through an
 * AsyncTreeModel wrapper. createComponent builds the tree once, wires keys, mouse, popup and
 * drag-and-drop handlers, and publishes the tree through treeProperty until dispose clears it.
 * Selection and refresh requests find their paths through the async model or the tree and report
 * back through promises or ActionCallback. A companion object builds a small string table once and
 * decodes each entry on first request, caching the result.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.icons.AllIcons
import com.intellij.ide.FileSelectInContext
import com.intellij.ide.dnd.DnDManager
import com.intellij.ide.projectView.impl.AbstractProjectViewPane
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.CommonShortcuts
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.util.ActionCallback
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.ui.DoubleClickListener
import com.intellij.ui.PopupHandler
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.TreeUIHelper
import com.intellij.ui.tree.AsyncTreeModel
import com.intellij.ui.tree.TreeVisitor
import com.intellij.util.application
import com.intellij.util.ui.tree.TreeUtil
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDSource
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDTarget
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.awt.Component
import java.awt.event.MouseEvent
import javax.swing.Icon
import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.SwingUtilities
import javax.swing.ToolTipManager
import javax.swing.tree.TreePath
import org.jetbrains.concurrency.Promise

class ThinClientProjectViewPane(val binding: ThinClientProjectViewPaneBinding) : AbstractProjectViewPane(binding.project) {

  /**
   * Owns the node data: invalidate, refresh and runOrInvokeLater calls go here, while path lookups
   * and visits go through myAsyncTreeModel.
   */
  private val myTreeModel = ThinClientTreeModel(binding)
  /**
   * The pane is passed as the parent disposable, so the async wrapper is tied to the pane's
   * lifetime.
   */
  private val myAsyncTreeModel = AsyncTreeModel(myTreeModel, true, this)

  val model: ThinClientTreeModel
    get() = myTreeModel

  override fun getId() = binding.model.id

  override fun getWeight() = binding.model.weight

  override fun getTitle(): String = binding.model.name

  override fun getIcon(): Icon {
    // Uses the standard project tool window icon when the model has no icon or its conversion
    // yields null.
    return binding.model.icon?.fromModel() ?: AllIcons.Toolwindows.ToolWindowProject
  }

  /**
   * This and every following supports* override return false, declaring that none of these
   * base-pane view options apply to this pane.
   */
  override fun supportsManualOrder(): Boolean = false

  override fun supportsAbbreviatePackageNames(): Boolean = false

  override fun supportsCompactDirectories(): Boolean = false

  override fun supportsFlattenModules(): Boolean = false

  override fun supportsHideEmptyMiddlePackages(): Boolean = false

  override fun supportsShowExcludedFiles(): Boolean = false

  override fun supportsShowLibraryContents(): Boolean = false

  override fun supportsShowModules(): Boolean = false

  override fun supportsFoldersAlwaysOnTop(): Boolean = false

  override fun supportsSortByType(): Boolean = false

  override fun supportsSortByTime(): Boolean = false

  /**
   * Holds the live tree, or null before createComponent and after dispose, so listeners can react
   * to the tree appearing and going away.
   */
  val treeProperty = Property<JTree?>(null)
  private var myPanel: JComponent? = null

  /**
   * Builds and configures the tree only on the first call; later calls reuse it and just refresh
   * the UI of the existing scroll pane.
   */
  override fun createComponent(): JComponent {
    if (myTree == null) {
      myTree = ThinClientProjectViewTree(myProject, myAsyncTreeModel)
      myTree.apply {
        name = getId() + decryptString(487187190 - 6757, 487187190 + 482, 64424022250236L.toInt())
        // Hiding the root makes its children the visible top level, and root handles let those
        // top-level nodes be expanded.
        isRootVisible = false
        showsRootHandles = true
        TreeUtil.installActions(this)
        ToolTipManager.sharedInstance().registerComponent(this)
        object : DoubleClickListener() {
          // The double click is reported as handled only when it lands on a row; clicks on empty
          // space return false.
          override fun onDoubleClick(event: MouseEvent): Boolean = getPathForLocation(event.x, event.y) != null
        }.installOn(this)
        initTreeHandlers()
        enableDnD()
        TreeUIHelper.getInstance().installTreeSpeedSearch(this)
        // Published only after all handlers are installed, so anyone observing treeProperty
        // receives a fully configured tree.
        treeProperty.set(this)
        addMouseListener(object : PopupHandler() {
          override fun invokePopup(comp: Component, x: Int, y: Int) {
          }
        })
        // Builds the context menu for this tree from the model's popup action group.
        ThinClientProjectViewPopupMenu(this, binding.model.popupActionGroup)
      }
    }
    // On repeat calls the existing panel gets updateComponentTreeUI, so a look-and-feel change
    // reaches it; only the first call creates the scroll pane.
    myPanel?.let { SwingUtilities.updateComponentTreeUI(it) } ?: run {
      myPanel = ScrollPaneFactory.createScrollPane(myTree)
    }
    return myPanel!!
  }

  override fun dispose() {
    // Cleared before the base dispose so observers of treeProperty drop the tree while the pane is
    // still intact.
    treeProperty.set(null)
    super.dispose()
  }

  private fun initTreeHandlers() {
    // Escape clears all pending cut marks and reloads the tree from the root; the action is
    // enabled only while cutMarker has entries.
    object : DumbAwareAction() {
      override fun actionPerformed(e: AnActionEvent) {
        ThinClientCopyPasteProvider.cutMarker.clear()
        updateFromRoot()
      }

      override fun update(e: AnActionEvent) {
        e.presentation.isEnabled = ThinClientCopyPasteProvider.cutMarker.any()
      }

      override fun getActionUpdateThread(): ActionUpdateThread {
        return ActionUpdateThread.EDT
      }
    }.registerCustomShortcutSet(CommonShortcuts.ESCAPE, tree)
    // Enter on the tree is handled by ThinClientProjectViewPaneEnterHandler.
    object : ThinClientProjectViewPaneEnterHandler() {

    }.registerCustomShortcutSet(CommonShortcuts.ENTER, tree)
  }

  /**
   * One provider object serves delete, copy, cut and paste. SELECTED_ITEM and VIRTUAL_FILE are set
   * only when exactly one item is present; for example, two selected nodes where only one has a
   * file give a null SELECTED_ITEM, that file as VIRTUAL_FILE and a one-element array. The array
   * is null when no selected node has a file.
   */
  override fun uiDataSnapshot(sink: DataSink) {
    super.uiDataSnapshot(sink)
    sink[PlatformDataKeys.DELETE_ELEMENT_PROVIDER] = ThinClientCopyPasteProvider
    sink[PlatformDataKeys.COPY_PROVIDER] = ThinClientCopyPasteProvider
    sink[PlatformDataKeys.CUT_PROVIDER] = ThinClientCopyPasteProvider
    sink[PlatformDataKeys.PASTE_PROVIDER] = ThinClientCopyPasteProvider
    val nodes = getSelectedNodes()
    val files = getSelectedVirtualFiles()
    sink[PlatformCoreDataKeys.SELECTED_ITEM] = nodes.singleOrNull()
    sink[PlatformCoreDataKeys.SELECTED_ITEMS] = nodes
    sink[CommonDataKeys.VIRTUAL_FILE] = files.singleOrNull()
    sink[CommonDataKeys.VIRTUAL_FILE_ARRAY] = files.takeIf { it.isNotEmpty() }
  }

  protected open fun enableDnD() {
    // Drag and drop is skipped in headless mode or when the model disables it, and it also needs
    // the registry flag checked below; the same tree acts as both source and target.
    if (application.isHeadlessEnvironment || !binding.model.dndEnabled)
      return
    if (Registry.`is`(decryptString(-1973783130 - 54809, 1973783130 + 31197, 2759342835181L.toInt()))) {
      val target = ThinClientDnDTarget(this)
      val source = ThinClientDnDSource(this)
      val manager = DnDManager.getInstance()
      manager.registerSource(source, myTree)
      manager.registerTarget(target, myTree)
    }
  }

  /**
   * Created once with the pane: createSelectInTarget always returns this instance, and select uses
   * it for files.
   */
  val selectInTarget = ThinClientProjectViewSelectInTarget(this)
  override fun createSelectInTarget(): ThinClientProjectViewSelectInTarget = selectInTarget

  /**
   * The restoreExpandedPaths argument is ignored; expansion state is always saved and restored.
   */
  override fun updateFromRoot(restoreExpandedPaths: Boolean): ActionCallback {
    return updateFromRoot()
  }

  /**
   * Rejected before createComponent has built the tree. Expanded paths are saved before invalidate
   * discards the model's nodes and restored afterwards; DONE is returned as soon as these steps
   * have been issued.
   */
  fun updateFromRoot(): ActionCallback {
    if (myTree == null) return ActionCallback.REJECTED
    saveExpandedPaths()
    myTreeModel.invalidate()
    restoreExpandedPaths()
    return ActionCallback.DONE
  }

  /**
   * Visits with allowLoading false, so only paths already loaded are collected, then refreshes
   * their presentation without rebuilding structure.
   */
  fun updatePresentationsFromRoot() {
    if (myTree == null) return
    myTreeModel.runOrInvokeLater {
      val paths = ArrayList<TreePath>()
      val promise = myAsyncTreeModel.accept(TreeVisitor {
        paths.add(it)
        TreeVisitor.Action.CONTINUE
      }, false)
      promise.onSuccess { myTreeModel.refresh(paths, false) }
    }
  }

  /**
   * Refreshes just the single path the visitor finds; a null result means nothing matched, and no
   * refresh happens. The structure flag decides whether children are rebuilt.
   */
  fun refresh(visitor: TreeVisitor, allowLoading: Boolean, structure: Boolean) {
    myTreeModel.runOrInvokeLater {
      val promise = myAsyncTreeModel.accept(visitor, allowLoading)
      promise.onSuccess {
        it?.let {
          myTreeModel.refresh(listOf(it), structure)
        }
      }
    }
  }

  override fun select(element: Any?, file: VirtualFile?, requestFocus: Boolean) {
    (element as? ThinClientProjectViewNode)?.let { node -> select(node.id ?: return, requestFocus) }
    file?.let { selectInTarget.selectIn(FileSelectInContext(myProject, it), requestFocus) }
  }

  fun select(id: Int, requestFocus: Boolean): Promise<TreePath> = select(ThinClientTreeVisitor(binding.model, id), requestFocus)

  /**
   * Expands and loads ancestors until the visitor's path is visible, then selects it; when no path
   * is found nothing is selected, and the returned promise still resolves.
   */
  fun select(visitor: TreeVisitor, requestFocus: Boolean): Promise<TreePath> {
    return TreeUtil.promiseMakeVisible(tree, visitor).onSuccess { path ->
      path ?: return@onSuccess
      TreeUtil.selectPath(tree, path)
      if (requestFocus) tree.requestFocus()
    }
  }

  private fun getSelectedNodes() = super.getSelectedNodes(AbstractTreeNode::class.java).toTypedArray()

  private fun getSelectedVirtualFiles(): Array<VirtualFile> {
    // Selected nodes that are not ThinClientProjectViewNode or that have no file are dropped.
    return getSelectedNodes().mapNotNull { (it as? ThinClientProjectViewNode)?.virtualFile }.toTypedArray()
  }

  companion object {
    /**
     * A 256-entry table indexed by the low byte of an encoded string's first character; it gives
     * the offset subtracted from both seeds in decryptString.
     */
    private val LOOKUP = intArrayOf(
      217, 215, 1, 191, 165, 107, 222, 33, 29, 97, 39, 138, 234, 12, 129, 72,
      198, 157, 192, 249, 23, 235, 76, 45, 169, 120, 227, 213, 104, 156, 210, 186,
      28, 67, 188, 56, 224, 124, 51, 246, 52, 245, 127, 185, 214, 121, 35, 203,
      59, 40, 144, 177, 106, 229, 25, 82, 231, 80, 125, 60, 197, 133, 26, 135,
      166, 150, 55, 8, 211, 31, 131, 190, 155, 101, 2, 251, 96, 87, 109, 183,
      178, 221, 252, 141, 57, 223, 78, 130, 158, 77, 93, 204, 112, 20, 30, 79,
      172, 37, 145, 206, 149, 64, 159, 148, 34, 200, 74, 15, 41, 94, 62, 89,
      108, 154, 194, 233, 13, 173, 248, 207, 208, 225, 147, 253, 9, 195, 18, 44,
      142, 71, 170, 16, 22, 250, 216, 24, 65, 255, 226, 32, 228, 70, 85, 3,
      50, 238, 75, 240, 63, 128, 119, 118, 232, 105, 243, 27, 69, 205, 193, 241,
      6, 43, 86, 247, 196, 10, 46, 176, 242, 212, 73, 99, 218, 84, 201, 254,
      187, 114, 162, 123, 58, 161, 140, 122, 116, 189, 21, 61, 49, 182, 14, 66,
      90, 36, 160, 68, 180, 91, 102, 146, 181, 139, 199, 115, 244, 184, 103, 167,
      220, 19, 236, 136, 38, 174, 111, 163, 48, 152, 153, 134, 151, 92, 47, 0,
      117, 11, 175, 88, 5, 143, 230, 219, 110, 98, 4, 132, 83, 126, 81, 202,
      164, 168, 237, 54, 179, 137, 171, 95, 209, 42, 17, 239, 7, 113, 100, 53
    )
    /**
     * Seven keys cycled by character position in decodeSegment.
     */
    private val DECODE_KEYS = intArrayOf(98, 30, 86, 85, 40, 56, 94)
    /**
     * Filled once in init; decodedStrings caches each entry the first time decryptString asks for
     * it.
     */
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    init {
      // Two packed tables of length-prefixed segments, each segment decoded with its table's key
      val strings = arrayOfNulls<String>(22)
      var count = 0
      var packed = ""
      var key = 10
      var length = 7
      var position = -1
      var secondTable = false
      while (true) {
        // Steps past the length character before each segment; starting at -1 makes the first
        // segment begin at 0.
        position++
        strings[count++] = decodeSegment(packed.substring(position, position + length), key)
        position += length
        if (position < packed.length) {
          // The character right after a segment holds the next segment's length as its char code.
          length = packed[position].code
          continue
        }
        // Once the second table runs out the loop ends; otherwise it switches to the second table,
        // with its own key and first length.
        if (secondTable) break
        packed = ""
        key = 2
        length = 21
        position = -1
        secondTable = true
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(22)
    }

    private fun decodeSegment(s: String, key: Int): String {
      val chars = s.toCharArray()
      for (i in chars.indices) {
        // Each char is xored with key xor DECODE_KEYS[i % 7]; for example, key 10 at i = 0 gives
        // 10 xor 98 = 104, and i = 8 reuses DECODE_KEYS[1].
        chars[i] = (chars[i].code xor (key xor DECODE_KEYS[i % 7])).toChar()
      }
      return String(chars).intern()
    }

    private fun decryptString(indexPart: Int, seedPart: Int, mask: Int): String {
      // Only the low 16 bits of the combined value are kept as the table index.
      val index = (indexPart xor mask xor (-9618 and 65535)) and 65535
      if (decodedStrings[index] == null) {
        val encoded: CharArray = encodedStrings[index]!!.toCharArray()
        val em = LOOKUP[encoded[0].code and 255]
        // seed1 comes from the low byte and seed2 from the next byte, each minus em and wrapped
        // into 0..255; for example, a byte of 10 with em 200 gives -190 + 256 = 66.
        var seed1 = ((seedPart xor mask) and 255) - em
        if (seed1 < 0) seed1 += 256
        var seed2 = (((seedPart xor mask) and 65535) ushr 8) - em
        if (seed2 < 0) seed2 += 256
        for (i in encoded.indices) {
          // Even positions use seed1 and odd positions seed2. After each char the seed is rotated
          // left by 5 within a byte and xored with the decoded char; for example, seed 66 becomes
          // (2112 or 8) and 255 = 72 before that xor.
          if (i % 2 == 0) {
            encoded[i] = (encoded[i].code xor seed1).toChar()
            seed1 = ((((seed1 shl 5) or (seed1 ushr 3)) xor encoded[i].code) and 255)
          } else {
            encoded[i] = (encoded[i].code xor seed2).toChar()
            seed2 = ((((seed2 shl 5) or (seed2 ushr 3)) xor encoded[i].code) and 255)
          }
        }
        // Cached so that later calls with the same index skip decoding.
        decodedStrings[index] = String(encoded).intern()
      }

      return decodedStrings[index]!!
    }

  }
}
