/*
 * Builds the remote popup model for the backend Alt+Enter menu and answers the client's later
 * requests against it. createModel turns the cached intentions into RdPopupMenuModel items, giving
 * each a fresh id from idCounter and recording it in itemsById and actionsById. The client sends
 * those ids back through executeItem, previewItem and expandSubmenu, and the handlers resolve them
 * only through these maps. Submenus for an item's option actions are built when the client expands
 * them. The companion keeps a string table that decodeString expands on demand into log message
 * prefixes.
 */
package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeInsight.hint.HintManager
import com.intellij.codeInsight.intention.CustomizableIntentionAction
import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.codeInsight.intention.IntentionActionDelegate
import com.intellij.codeInsight.intention.PriorityAction
import com.intellij.codeInsight.intention.impl.CachedIntentions
import com.intellij.codeInsight.intention.impl.IntentionActionWithTextCaching
import com.intellij.codeInsight.intention.impl.ShowIntentionActionsHandler
import com.intellij.codeInsight.intention.impl.preview.IntentionPreviewComputable
import com.intellij.codeInspection.actions.RunInspectionIntention
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.application.ReadConstraint
import com.intellij.openapi.application.constrainedReadAction
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.progress.Cancellation
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.rd.util.setSuspendPreserveClientId
import com.intellij.openapi.util.Iconable
import com.intellij.psi.util.PsiUtilBase
import com.jetbrains.ide.model.popups.RdCustomizableIntentionActionProperties
import com.jetbrains.ide.model.popups.RdDefaultPopupWindowContext
import com.jetbrains.ide.model.popups.RdIntentionPreviewInfo
import com.jetbrains.ide.model.popups.RdPopupMenuItemKind
import com.jetbrains.ide.model.popups.RdPopupMenuItemPriority
import com.jetbrains.ide.model.popups.RdPopupMenuModel
import com.jetbrains.ide.model.popups.RdPopupMenuModelItem
import com.jetbrains.ide.model.popups.RdPopupMenuModelItems
import com.jetbrains.ide.model.popups.RdPopupSubmenuModel
import com.jetbrains.rd.ui.icons.toModel
import com.jetbrains.rd.ui.util.stringPresentation
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.viewNotNull
import com.jetbrains.rdserver.toRichAttributedText
import com.jetbrains.rdserver.ui.feelLuckUi.BackendFeelLuckyUiHelper
import javax.swing.Icon

/**
 * Rd wrapper for backend Alt+Enter menu popup
 */
internal class AltEnterMenu(private val session: ClientProjectSession, private val editor: Editor) {

  /**
   * Only top-level items taken from CachedIntentions are recorded here, because the
   * IntentionAction overload of convertItem skips this map. Nested option ids therefore find no
   * entry here, which matters for expandSubmenu and for the fixOffset lookup in previewItem.
   */
  private val itemsById = mutableMapOf<Int, IntentionActionWithTextCaching>()
  /**
   * Every converted item is recorded here, top-level or nested. Entries are never removed during
   * this instance's life.
   */
  private val actionsById = mutableMapOf<Int, IntentionAction>()

  /**
   * Items are stored and handlers attached before isPrepared is set last, so the client has a
   * complete model by the time it reports ready.
   */
  fun createModel(lifetime: Lifetime, cachedIntentions: CachedIntentions): RdPopupMenuModel {
    val model = RdPopupMenuModel(emptyList(), RdDefaultPopupWindowContext(), null, true, true)
    // The isSupported filter can drop actions, so the model may hold fewer items than allActions.
    val convertedItems = convertItems(cachedIntentions, session)
    model.items.set(RdPopupMenuModelItems(convertedItems, 0, 0))

    model.executeItem.setSuspendPreserveClientId { lt, id -> executeItem(lt, id) }
    model.previewItem.setSuspendPreserveClientId { lt, id -> previewItem(lt, id) }

    // Expansion requests are served while lifetime is alive. An id missing from itemsById, such as
    // a nested item's id, is logged at debug level and the request gets no submenu.
    model.expandSubmenu.viewNotNull(lifetime) { _, expandRequest ->
      val item = itemsById[expandRequest.expandedItem]
      if (item == null) {
        LOG.debug(decodeString(102554400, 102546643, 128204876331171L.toInt()) + expandRequest.expandedItem)
        return@viewNotNull
      }
      LOG.debug(decodeString(102554430, -102554765, 128204876331171L.toInt()) + expandRequest.expandedItem)

      // The submenu only gets an execute handler, not a preview handler. Its children are
      // converted again with new ids and kind Other.
      val submenu = RdPopupSubmenuModel(null, true, true)
      submenu.items.set(RdPopupMenuModelItems(convertItems(item.optionActions, session), 0, 0))

      submenu.executeItem.setSuspendPreserveClientId { lt, id -> executeItem(lt, id) }
      submenu.isPrepared.set(true)

      // The submenu is published only after its items, handler and isPrepared flag are set, so the
      // client never sees it half built.
      expandRequest.submenu.set(submenu)
    }

    model.isPrepared.set(true)
    return model
  }

  /**
   * Returns true when there is nothing to run: an unknown id, a dead lifetime, or a disposed
   * project or editor. Returns false when the action can't run now. Otherwise it returns the
   * result of the invocation. Hints are hidden as soon as the id resolves, before any of the
   * checks.
   */
  private suspend fun executeItem(lifetime: Lifetime, id: Int): Boolean {
    val selected = actionsById[id] ?: return true
    HintManager.getInstance().hideAllHints()

    if (lifetime.isNotAlive) return true
    if(session.project.isDisposed) return true
    if(editor.isDisposed) return true

    // An action that isn't usable while indexing is in progress reports false instead of running.
    if (!DumbService.getInstance(session.project).isUsableInCurrentContext(selected)) {
      return false
    }

    // The PSI file is read once documents are committed, so the action sees PSI that matches the
    // editor text. A missing file yields false.
    val psiFile = constrainedReadAction(ReadConstraint.withDocumentsCommitted(session.project)) {
      PsiUtilBase.getPsiFileInEditor(editor, session.project)
    } ?: return false

    // The token marks this invocation as UI interaction, for the helper that wraps the call below.
    val token = IntentionActionFeelLuckyUiMarker.createToken(selected)

    return BackendFeelLuckyUiHelper.getInstance(session.appSession).executeWithUiInteractionMarker(token) {
      // The non-cancelable section keeps cancellation checks inside the action from aborting it
      // part way through.
      Cancellation.withNonCancelableSection().use {
        ShowIntentionActionsHandler.chooseActionAndInvoke(psiFile, editor,
                                                          selected, selected.text)
      }
    }
  }

  /**
   * Uses the same guards as executeItem, but every failure, including an unknown id, gives null,
   * meaning no preview.
   */
  private suspend fun previewItem(lifetime: Lifetime, id: Int): RdIntentionPreviewInfo? {
    val selected = actionsById[id] ?: return null
    HintManager.getInstance().hideAllHints()

    if (lifetime.isNotAlive) return null
    if(session.project.isDisposed) return null
    if(editor.isDisposed) return null

    if (!DumbService.getInstance(session.project).isUsableInCurrentContext(selected)) {
      return null
    }

    return constrainedReadAction(ReadConstraint.withDocumentsCommitted(session.project)) {
      val psiFile = PsiUtilBase.getPsiFileInEditor(editor, session.project) ?: return@constrainedReadAction null
      // Nested option ids have no cached wrapper, so the offset falls back to -1.
      val fixOffset = itemsById[id]?.fixOffset ?: -1
      val preview = IntentionPreviewComputable(session.project, selected,
                                               psiFile,
                                               editor,
                                               fixOffset).call()
      // When the conversion yields null, the preview's class name and value are logged at trace
      // level and null goes back to the client.
      val rdPreview = preview.toRd()
      if (rdPreview == null && LOG.isTraceEnabled) {
        LOG.trace(decodeString(-1866233760, -1866233143, 96368609979362L.toInt()) + preview::class.java.simpleName +
                  decodeString(-1866233757, 1866204076, 96368609979362L.toInt()) + preview)
      }
      return@constrainedReadAction rdPreview
    }
  }

  /**
   * Icons come from the cache per action. Each item also gets a kind from its group.
   */
  private fun convertItems(cachedIntentions: CachedIntentions, session: ClientProjectSession) =
    cachedIntentions.allActions
      .filter { it.action.isSupported(session) }
      .map { convertItem(it, cachedIntentions.getIcon(it), getKind(cachedIntentions, it), session) }

  /**
   * Groups are tested in this order, so an action found in several groups takes the first match.
   * For example, an action in both errorFixes and intentions becomes ErrorFix.
   */
  private fun getKind(cachedIntentions: CachedIntentions, action: IntentionActionWithTextCaching) =
    when (action) {
      in cachedIntentions.errorFixes -> RdPopupMenuItemKind.ErrorFix
      in cachedIntentions.inspectionFixes -> RdPopupMenuItemKind.InspectionFix
      in cachedIntentions.intentions -> RdPopupMenuItemKind.Intention
      in cachedIntentions.gutters -> RdPopupMenuItemKind.Gutter
      in cachedIntentions.notifications -> RdPopupMenuItemKind.Notification
      else -> RdPopupMenuItemKind.Other
    }

  /**
   * Delegates are unwrapped first, so a wrapped PriorityAction still reports its priority. Any
   * other action gets null.
   */
  private fun getPriority(intention: IntentionAction): RdPopupMenuItemPriority? {
    val action = IntentionActionDelegate.unwrap(intention)
    if (action !is PriorityAction) return null
    return when (action.priority) {
      PriorityAction.Priority.TOP -> RdPopupMenuItemPriority.TOP
      PriorityAction.Priority.HIGH -> RdPopupMenuItemPriority.HIGH
      PriorityAction.Priority.NORMAL -> RdPopupMenuItemPriority.NORMAL
      PriorityAction.Priority.LOW -> RdPopupMenuItemPriority.LOW
      PriorityAction.Priority.BOTTOM -> RdPopupMenuItemPriority.BOTTOM
    }
  }

  /**
   * Registers the item in both maps under one new id before building the model item.
   */
  private fun convertItem(
    item: IntentionActionWithTextCaching,
    icon: Icon?,
    kind: RdPopupMenuItemKind,
    session: ClientProjectSession,
  ): RdPopupMenuModelItem {
    val itemId = idCounter.incrementAndGet()
    itemsById[itemId] = item
    actionsById[itemId] = item.action
    return doConvertItem(item.action, itemId, icon, item.optionActions, kind, session)
  }

  /**
   * Only actions that are also AnAction can have a registered id. All others give null.
   */
  private fun tryGetActionId(intention: IntentionAction): String? {
    val actionId = if (intention is AnAction) ActionManager.getInstance().getId(intention) else null
    return actionId
  }

  /**
   * Controller sessions see every action. Other sessions don't get RunInspectionIntention.
   */
  private fun IntentionAction.isSupported(projectSession: ClientProjectSession): Boolean {
    if (projectSession.isController) return true

    if (this is RunInspectionIntention) return false

    return true
  }

  /**
   * Used for option actions. Each child is converted with an empty child list, so nesting stops
   * one level below a top-level item.
   */
  private fun convertItems(intentions: List<IntentionAction>, session: ClientProjectSession) =
    intentions
      .filter { it.isSupported(session) }
      .map { convertItem(it, emptyList(), session) }

  private fun convertItem(
    intention: IntentionAction,
    children: List<IntentionAction>,
    session: ClientProjectSession,
  ): RdPopupMenuModelItem {
    // Icons come only from actions that implement Iconable, queried with no flags. Other actions
    // get no icon.
    val iconable = intention as? Iconable
    val icon = iconable?.getIcon(0)

    // Nested items are recorded only in actionsById, so they can be executed or previewed by id
    // but never expanded.
    val itemId = idCounter.incrementAndGet()
    actionsById[itemId] = intention
    return doConvertItem(intention, itemId, icon, children, RdPopupMenuItemKind.Other, session)
  }

  private fun doConvertItem(
    intention: IntentionAction,
    itemId: Int,
    icon: Icon?,
    children: List<IntentionAction>,
    kind: RdPopupMenuItemKind,
    session: ClientProjectSession,
  ): RdPopupMenuModelItem {
    // Only CustomizableIntentionAction supplies display properties. Every other action sends null.
    val properties = if (intention is CustomizableIntentionAction) {
      RdCustomizableIntentionActionProperties(intention.isShowIcon, intention.isSelectable, intention.isShowSubmenu, intention.tooltipText)
    }
    else {
      null
    }
    // Only the first string form of the shortcut set is sent, and a missing set gives null.
    // Children are converted eagerly into the submenu field here, each with its own id. An expand
    // request converts them again with different ids.
    return RdPopupMenuModelItem(itemId, icon?.toModel(), tooltipText = null, intention.text.toRichAttributedText(),
                                IntentionActionWithTextCaching.getShortcutSet(intention)?.stringPresentation?.firstOrNull()
                                  ?.toRichAttributedText(),
                                actionId = tryGetActionId(intention), extraText = null, extraRichText = null,
                                isChecked = false, isEnabled = true, hasSubmenu = children.isNotEmpty(),
                                isSeparator = false, submenu = convertItems(children, session),
                                kind = kind,
                                priority = getPriority(intention),
                                properties = properties)
  }


  companion object {
    /**
     * Applied to each character in init, selected by the character's position modulo 7.
     */
    private val CHUNK_MASKS = intArrayOf(43, 32, 54, 91, 92, 110, 77)

    /**
     * Indexed by the low byte of an entry's first character, so it needs one entry for each byte
     * value, 256 in all.
     */
    private val SEED_OFFSETS = intArrayOf(
      184, 27, 223, 123, 121, 10, 226, 147, 146, 228,
      139, 206, 92, 36, 96, 242, 148, 37, 202, 249,
      151, 149, 236, 65, 33, 98, 52, 133, 182, 135,
      176, 203, 157, 5, 134, 29, 213, 170, 104, 163,
      211, 110, 216, 63, 169, 43, 209, 107, 14, 141,
      122, 97, 13, 174, 51, 225, 77, 255, 208, 185,
      218, 59, 44, 224, 124, 16, 30, 160, 215, 26,
      22, 70, 1, 105, 250, 0, 145, 64, 230, 183,
      222, 34, 41, 144, 205, 137, 181, 21, 112, 11,
      187, 114, 50, 178, 60, 127, 106, 103, 159, 247,
      99, 74, 93, 58, 154, 237, 195, 68, 161, 217,
      109, 164, 253, 12, 120, 9, 188, 232, 42, 8,
      78, 194, 227, 251, 67, 168, 177, 115, 221, 142,
      240, 32, 246, 198, 73, 239, 55, 196, 175, 132,
      128, 71, 108, 166, 190, 91, 153, 173, 143, 233,
      229, 101, 40, 79, 193, 201, 171, 234, 207, 241,
      152, 136, 167, 158, 62, 220, 80, 75, 31, 66,
      18, 238, 172, 111, 28, 186, 243, 131, 199, 100,
      140, 116, 138, 56, 4, 165, 89, 85, 7, 219,
      204, 3, 125, 46, 214, 192, 54, 48, 252, 88,
      254, 126, 162, 189, 245, 23, 49, 212, 231, 180,
      200, 47, 244, 156, 61, 102, 87, 53, 191, 25,
      45, 94, 130, 20, 119, 95, 179, 24, 39, 83,
      82, 86, 81, 69, 6, 197, 38, 155, 57, 2,
      118, 84, 235, 90, 150, 35, 129, 19, 17, 117,
      15, 248, 76, 72, 210, 113,
    )

    /**
     * Filled once in init with 19 slots. decodedStrings caches the expanded form per slot.
     */
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    // Splits the two length-prefixed data blocks into the encoded string table.
    init {
      val strings = arrayOfNulls<String>(19)
      var count = 0
      var data = ""
      var chunkLength = 7
      var chunkKey = 76
      var position = -1
      var lastPart = false
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        for (index in chars.indices) {
          chars[index] = (chars[index].code xor (chunkKey xor CHUNK_MASKS[index % 7])).toChar()
        }
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < data.length) {
          chunkLength = data[position].code
          continue
        }
        if (lastPart) break
        data = ""
        chunkLength = 31
        chunkKey = 15
        position = -1
        lastPart = true
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(19)
    }

    // Decodes one entry of the string table, caching the result.
    private fun decodeString(index: Int, seed: Int, key: Int): String {
      // The slot comes from index, key and a constant combined by xor, keeping the low 16 bits. It
      // must land in 0..18 to address the table.
      val slot = (index xor key xor 0x6393) and 0xffff
      // A slot that was already expanded is returned from the cache without recomputing.
      decodedStrings[slot]?.let { return it }
      val chars = encodedStrings[slot]!!.toCharArray()
      val offset = SEED_OFFSETS[chars[0].code and 0xff]
      val mixed = seed xor key
      // The low byte of seed xor key, less the offset, wraps into 0..255. For example, a byte of
      // 10 with offset 30 gives -20, which becomes 236.
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) {
        evenKey += 256
      }
      // The odd-position key uses the second byte of the same value, wrapped the same way.
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate keys. After each character, its key is rotated right
      // by 3 within 8 bits and xored with the character just produced, so each character depends
      // on the earlier ones of the same parity.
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
      // The interned result is cached, so later calls for the same slot return it directly.
      val result = String(chars).intern()
      decodedStrings[slot] = result
      return result
    }
  }
}
