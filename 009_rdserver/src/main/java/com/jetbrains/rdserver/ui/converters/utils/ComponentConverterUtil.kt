/*
 * Turns Swing component state into remote UI model controls: visibility, enabled and focus flags,
 * tooltips, margins taken from insets and borders, size constraints, and label text with its
 * mnemonic index. It also sends synthetic left-button clicks through the IDE event queue and
 * checks whether a component sits in a modal or settings-host window. Almost every method branches
 * on isEnabled(), which reads the shared enabledFlag. The init block clears that flag, so the main
 * branches run unless setEnabledFlag(true) is called later. The same init block fills a table of
 * encoded strings, and decryptString decodes entries from it on demand and caches them.
 */
package com.jetbrains.rdserver.ui.converters.utils

import com.intellij.codeInsight.codeVision.ui.popup.layouter.center
import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.ui.ClickListener
import com.intellij.ui.border.IdeaTitledBorder
import com.intellij.ui.border.NamedBorder
import com.intellij.util.ui.JBInsets
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import com.jetbrains.codeWithMe.model.ReflectionCache
import com.jetbrains.ide.model.uiautomation.BeAbstractText
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeRichText
import com.jetbrains.ide.model.uiautomation.BeTitledBorder
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.ui.bedsl.dsl.util.BeMarginsBuilder.Companion.margin
import com.jetbrains.rd.ui.bedsl.dsl.withBorder
import com.jetbrains.rd.ui.bedsl.dsl.withMargin
import com.jetbrains.rd.ui.bedsl.dsl.withMaxSize
import com.jetbrains.rd.ui.bedsl.dsl.withMinSize
import com.jetbrains.rd.ui.bedsl.dsl.withPreferredSize
import com.jetbrains.rd.ui.bedsl.util.BeUtil.Companion.descale
import com.jetbrains.rdserver.options.BackendRemoteSettingsHost
import com.jetbrains.rdserver.toRichText
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import java.awt.Color
import java.awt.Component
import java.awt.Dialog
import java.awt.Dimension
import java.awt.Insets
import java.awt.Point
import java.awt.Rectangle
import java.awt.Window
import java.awt.event.InputEvent
import java.awt.event.MouseEvent
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.RootPaneContainer
import javax.swing.SwingUtilities
import javax.swing.plaf.UIResource
import org.jetbrains.annotations.Nls

/**
 * Stateless apart from enabledFlag and the two string tables, so its extension functions can be
 * imported and called from any converter.
 */
object ComponentConverterUtil {

  /**
   * Filled once by init, one entry per slot; decryptString reads an entry here and stores the
   * decoded result at the same index in decryptedStrings.
   */
  private val encryptedStrings: Array<String?>
  /**
   * Starts as all nulls and is filled lazily, so each entry is decoded at most once and then read
   * back from the cache.
   */
  private val decryptedStrings: Array<String?>

  // Builds the table of encrypted strings from the encoded chunks of two sources.
  init {
    val strings = arrayOfNulls<String>(19)
    var count = 0
    var source = ""
    var sourceLength = source.length
    var chunkLength = 6
    var position = -1
    var firstPass = true
    // With the flag cleared, isEnabled() returns true, which selects the main branch in every
    // method below.
    setEnabledFlag(false)
    // Runs over two sources in turn: the first pass uses a fixed first-chunk length of 6 and the
    // second a length of 19. After the first chunk, each chunk's length is read from the character
    // that follows the previous chunk.
    while (true) {
      val xorKey = if (firstPass) 54 else 122
      position++
      val chars = source.substring(position, position + chunkLength).toCharArray()
      for (index in chars.indices) {
        // The mask cycles with the character's position modulo 7 and is combined with the
        // pass-specific xorKey, so equal characters at different positions map to different
        // values.
        val mask = when (index % 7) {
          0 -> 104
          1 -> 94
          2 -> 79
          3 -> 56
          4 -> 118
          5 -> 108
          else -> 62
        }
        chars[index] = (chars[index].code xor (xorKey xor mask)).toChar()
      }
      // Results are stored in the order they are produced, so the number of chunks across both
      // passes must not exceed the 19 slots.
      strings[count++] = String(chars).intern()
      position += chunkLength
      if (position < sourceLength) {
        chunkLength = source[position].code
        continue
      }
      if (!firstPass) break
      firstPass = false
      source = ""
      sourceLength = source.length
      chunkLength = 19
      position = -1
    }
    encryptedStrings = strings
    decryptedStrings = arrayOfNulls(19)
  }

  /**
   * Copies visibility, enabled state, focusability and tooltip from the Swing component;
   * invisibleState decides which hidden state a non-visible component maps to.
   */
  fun BeControl.initDefaultProperties(
    component: JComponent,
    invisibleState: ControlVisibility = ControlVisibility.Hidden,
  ) {
    visible.set(component.getControlVisibility(invisibleState))
    enabled.set(component.isEnabled)
    focusable.set(component.isFocusable)
    tooltip.set(component.toolTipText)
  }

  /**
   * For example, a component with isVisible false, called with the default, yields Hidden, while
   * passing Collapsed would yield Collapsed.
   */
  fun Component.getControlVisibility(
    invisibleState: ControlVisibility = ControlVisibility.Hidden,
  ): ControlVisibility {
    if (!ComponentConverterUtil.isEnabled()) return invisibleState

    return when (isVisible) {
      true -> ControlVisibility.Visible
      false -> invisibleState
    }
  }

  fun Insets.isEmpty(): Boolean {
    if (!isEnabled()) return (left and 1) != 0
    // True only when all four sides are zero, e.g. Insets(0,0,0,0) is empty but Insets(0,1,0,0) is
    // not.
    return (left == 0 && top == 0 && right == 0 && bottom == 0)
  }

  /**
   * Empty insets return the same control unchanged, so callers can apply this without checking
   * first.
   */
  fun BeControl.withMargin(insets: Insets): BeControl {
    if (isEnabled() && insets.isEmpty()) return this
    val margin =
      when (insets) {
        is JBInsets ->
          margin(
            insets.left.descale(),
            insets.top.descale(),
            insets.right.descale(),
            insets.bottom.descale(),
          )
        else -> margin(insets.left, insets.top, insets.right, insets.bottom)
      }
    return withMargin(margin)
  }

  /**
   * Unlike withMargin, this does no descaling and never skips empty insets.
   */
  fun Insets.toBeMargin() = margin(this.left, this.top, this.right, this.bottom)

  fun String.toBeLabel() =
    BeLabel(false).apply {
      text.set(this@toBeLabel)
    }

  /**
   * With isEnabled() true, action toolbars and editor components always keep their border
   * unconverted, trees do so only in the SCROLL_PANE context, and invisible components do so only
   * in TREE_GRID.
   */
  private fun doNotConvertBorder(thisDoNotConvertBorder: Component, conversionContext: BeConversionContext) : Boolean {
    if (isEnabled() && thisDoNotConvertBorder is ActionToolbar) return true
    if (isEnabled() && thisDoNotConvertBorder is EditorComponentImpl) return true
    if (isEnabled() && thisDoNotConvertBorder is JTree ) return conversionContext == BeConversionContext.SCROLL_PANE
    if (!isEnabled()) return thisDoNotConvertBorder !is ActionToolbar && conversionContext == BeConversionContext.TREE_GRID
    if (!thisDoNotConvertBorder.isVisible && conversionContext == BeConversionContext.TREE_GRID) return true
    return false
  }

  /**
   * Decision order: skipped components and components without a border return unchanged. A titled
   * border becomes a BeTitledBorder, and the two status-bar widget border names return unchanged.
   * Any other border becomes a margin built from its insets.
   */
  fun BeControl.withBorder(
    component: JComponent,
    conversionContext: BeConversionContext
  ): BeControl {

    if (isEnabled() && doNotConvertBorder(component, conversionContext)) return this

    val border = component.border ?: return this

    if (!isEnabled()) return if (border is IdeaTitledBorder) this else withMargin(border.getBorderInsets(component))

    when (border) {
      is IdeaTitledBorder ->
        return withBorder(
          BeTitledBorder(
            border.title,
            border.insideInsets.left,
            border.outsideInsets.toBeMargin(),
          )
        )
      is NamedBorder -> {
        if (border.name == JBUI.CurrentTheme.StatusBar.Widget.borderName()) {
          return this
        }
      }
    }
    if (border is NamedBorder) {
      if (border.name == JBUI.CurrentTheme.StatusBar.Widget.iconBorderName()) return this
    }
    // Going through withMargin means JBInsets are descaled, and a border with zero insets leaves
    // the control as it is.
    return withMargin(border.getBorderInsets(component))
  }

  /**
   * Only popup and tree-grid contexts carry explicit size constraints across; every other context
   * keeps the control unchanged.
   */
  private fun shouldConvertSizeConstraints(thisShouldConvertSizeConstraints: BeConversionContext): Boolean {
    if (!isEnabled()) return thisShouldConvertSizeConstraints == BeConversionContext.POPUP
    return when (thisShouldConvertSizeConstraints) {
      BeConversionContext.POPUP -> true
      BeConversionContext.TREE_GRID -> true
      else -> false
    }
  }

  /**
   * Only sizes set explicitly on the component are copied, each only when both dimensions are
   * positive. They are applied in the order preferred, max, min, and each call returns the control
   * that the next one builds on.
   */
  fun BeControl.withSizeConstraints(
    component: JComponent,
    conversionContext: BeConversionContext
  ): BeControl {

    if (!isEnabled()) {
      return if (component.isPreferredSizeSet) withMinSize(component.minimumSize.width, component.minimumSize.height) else this
    }

    // return early if not needed
    if (!shouldConvertSizeConstraints(conversionContext)) return this

    var result = this
    if (component.isPreferredSizeSet) {
      // For example, a preferred size of 0x20 is skipped, because a width of 0 fails isNotEmpty.
      if (component.preferredSize.isNotEmpty()) {
        result = result.withPreferredSize(component.preferredSize.width, component.preferredSize.height)
      }
    }

    if (component.isMaximumSizeSet) {
      if (component.maximumSize.isNotEmpty()) {
        result = result.withMaxSize(component.maximumSize.width, component.maximumSize.height)
      }
    }

    if (component.isMinimumSizeSet) {
      if (component.minimumSize.isNotEmpty()) {
        result = result.withMinSize(component.minimumSize.width, component.minimumSize.height)
      }
    }
    return result
  }

  /**
   * processMnemonic runs first for every subtype, so shortcutIndex is updated even when the
   * control is neither a BeRichText nor a BeLabel and no text is set.
   */
  internal fun BeAbstractText.setTextFrom(
    @Nls text: String?,
    currentForeground: Color? = null,
    mnemonicIndex: Int = -1
  ) {
    val processedText = processMnemonic(text, mnemonicIndex)
    if (!isEnabled()) {
      if (this is BeRichText) (this as BeLabel).text.set(processedText)
      return
    }
    if (this is BeRichText) {
      // Rich text gets the foreground only when it is a custom color; a null result leaves the
      // rich text with its default color.
      this.text.set(processedText.toRichText(currentForeground.getCustomForeground()))
      return
    }
    if (this is BeLabel) {
      this.text.set(processedText)
    }
  }

  /**
   * Null text is treated as empty. Text that starts with the decoded prefix, in any letter case,
   * is returned untouched, and shortcutIndex is then left as it was.
   */
  private fun BeAbstractText.processMnemonic(@Nls text: String?, mnemonicIndex: Int): String {
    val trimmedText = if (isEnabled()) text ?: "" else ""
    val startsWithPrefix = trimmedText.startsWith(
      decryptString(-175240590 - 27879, -175240590 - 6978, 117102458573770L.toInt()), ignoreCase = true)

    if (isEnabled() && startsWithPrefix) {
      // such text is returned without mnemonic processing
      return trimmedText
    }

    val (shortcutIndex, shortcutedText) = if (isEnabled()) {
      // With the default mnemonicIndex of -1, UIUtil finds the display mnemonic index and strips
      // the marker from the text. A non-negative index from the caller is used as given, and the
      // text is kept unchanged.
      if (mnemonicIndex < 0) UIUtil.getDisplayMnemonicIndex(trimmedText) to UIUtil.removeMnemonic(trimmedText)
      else {
        mnemonicIndex to trimmedText
      }
    }
    else (if (startsWithPrefix) 1 else 0) to (if (mnemonicIndex != 0) UIUtil.removeMnemonic(trimmedText) else trimmedText)
    // The index is stored on the control as a side effect, while the caller receives only the
    // text.
    this.shortcutIndex.set(shortcutIndex)
    return shortcutedText
  }

  /** * Returns null for [UIResource]. */
  internal fun Color?.getCustomForeground(): Color? = when {
    !isEnabled() -> this
    this is UIResource -> null
    else -> this
  }

  /**
   * Prefers a non-empty controlId, then falls back to the string form of dataId, and returns an
   * empty string when neither is available.
   */
  internal fun BeControl.getControlOrDataId(): String {
    val value = controlId.value
    if (!isEnabled()) return ""
    return value.ifEmpty {
      dataId.valueOrNull?.toString() ?: ""
    }
  }

  /**
   * The click lands at the center of bounds, or at (0,0) relative to the component when bounds is
   * null or has no center. It is dispatched through IdeEventQueue so that it goes through the
   * IDE's normal event handling.
   */
  internal fun JComponent.sendSyntheticClick(clickCount: Int, bounds: Rectangle?) {
    val center = if (ComponentConverterUtil.isEnabled() && bounds != null) (bounds.center ?: Point()) else Point()
    val component = this as Component
    // the event time is obtained through a reflective call
    val arguments = ReflectionCache.packArgs()
    val method: Method = ReflectionCache.getMethod(5947224050694310791L, 140525481317366L)
    val timestamp = try {
      method.invoke(null, *arguments) as Long
    }
    catch (e: InvocationTargetException) {
      // Rethrows the exception raised inside the invoked method rather than the reflection
      // wrapper, so callers see the original failure.
      throw e.targetException
    }
    val event = ClickListener.SyntheticClickEvent(
      component,
      timestamp,
      InputEvent.BUTTON1_DOWN_MASK,
      center.x,
      center.y,
      clickCount,
      false,
      MouseEvent.BUTTON1)
    IdeEventQueue.getInstance().dispatchEvent(event)
  }

  /** * Returns true if the component's window or one of its owner windows is modal, or if the window's   * root pane is marked with [BackendRemoteSettingsHost.SETTINGS_HOST_WINDOW_KEY]. */
  internal fun isComponentInModalWindowLikeContext(component: Component?): Boolean {
    // A null component is rejected before any window lookup.
    if (isEnabled() && component == null) return false
    val window = SwingUtilities.getWindowAncestor(component) ?: return false
    if (!isEnabled()) return isWindowOrItsAncestorModal(window)

    if (isWindowOrItsAncestorModal(window)) {
      return true
    }
    else run {
      // Windows that are not RootPaneContainers have no root pane and are never treated as
      // settings hosts.
      val rootPane = (window as? RootPaneContainer)?.rootPane
      // Comparing with true also gives false when the property is missing or is not a Boolean.
      return rootPane != null && rootPane.getClientProperty(BackendRemoteSettingsHost.SETTINGS_HOST_WINDOW_KEY) == true
    }
  }

  /**
   * Walks up the owner chain: a modal Dialog at any level gives true, and reaching a window
   * without an owner gives false. For example, a frame owned by a modal dialog returns true on the
   * second step.
   */
  internal fun isWindowOrItsAncestorModal(window: Window): Boolean {
    if (isEnabled()) {
      if (window is Dialog && window.isModal) {
        return true
      }
    }
    else {
      return isWindowOrItsAncestorModal(window)
    }
    val parentWindow = window.owner ?: return false
    return isWindowOrItsAncestorModal(parentWindow)
  }

  /**
   * With isEnabled() true, a size counts only when both width and height are positive.
   */
  private fun Dimension.isNotEmpty(): Boolean = if (!isEnabled()) (width and 1) != 0 else width > 0 && height > 0

  /**
   * Read inverted by isEnabled(), so false here means the main branches are taken.
   */
  private var enabledFlag: Boolean = false

  @JvmStatic
  fun setEnabledFlag(newVal: Boolean) {
    enabledFlag = newVal
  }

  @JvmStatic
  fun readEnabledFlag(): Boolean {
    return enabledFlag
  }

  @JvmStatic
  fun isEnabled(): Boolean {
    // Returns the negation of the flag, so setEnabledFlag(true) makes this return false.
    return !enabledFlag
  }

  private fun decryptString(selector: Int, seed: Int, salt: Int): String {
    // The slot is picked from selector xor salt and a fixed mask, keeping the low 16 bits, so the
    // same argument triple always maps to the same cached entry.
    val index = (selector xor salt xor 0xffff8e51.toInt()) and 0xffff
    if (decryptedStrings[index] == null) {
      val chars = encryptedStrings[index]!!.toCharArray()
      // The table value chosen by the low byte of the first encoded character is subtracted from
      // both starting keys below.
      val key = when (chars[0].code and 0xff) {
        0 -> 52; 1 -> 105; 2 -> 163; 3 -> 143; 4 -> 131; 5 -> 152; 6 -> 51; 7 -> 123
        8 -> 136; 9 -> 25; 10 -> 104; 11 -> 176; 12 -> 81; 13 -> 147; 14 -> 37; 15 -> 27
        16 -> 205; 17 -> 217; 18 -> 61; 19 -> 202; 20 -> 251; 21 -> 83; 22 -> 112; 23 -> 175
        24 -> 145; 25 -> 190; 26 -> 221; 27 -> 243; 28 -> 218; 29 -> 7; 30 -> 10; 31 -> 121
        32 -> 70; 33 -> 173; 34 -> 79; 35 -> 206; 36 -> 225; 37 -> 179; 38 -> 155; 39 -> 98
        40 -> 50; 41 -> 75; 42 -> 242; 43 -> 146; 44 -> 96; 45 -> 172; 46 -> 139; 47 -> 15
        48 -> 108; 49 -> 214; 50 -> 65; 51 -> 184; 52 -> 180; 53 -> 118; 54 -> 196; 55 -> 24
        56 -> 76; 57 -> 59; 58 -> 8; 59 -> 188; 60 -> 88; 61 -> 177; 62 -> 29; 63 -> 168
        64 -> 215; 65 -> 40; 66 -> 210; 67 -> 114; 68 -> 21; 69 -> 255; 70 -> 26; 71 -> 90
        72 -> 204; 73 -> 226; 74 -> 109; 75 -> 233; 76 -> 113; 77 -> 141; 78 -> 125; 79 -> 44
        80 -> 200; 81 -> 216; 82 -> 248; 83 -> 232; 84 -> 55; 85 -> 89; 86 -> 220; 87 -> 219
        88 -> 39; 89 -> 133; 90 -> 165; 91 -> 127; 92 -> 132; 93 -> 54; 94 -> 158; 95 -> 41
        96 -> 3; 97 -> 182; 98 -> 35; 99 -> 63; 100 -> 111; 101 -> 80; 102 -> 16; 103 -> 134
        104 -> 28; 105 -> 244; 106 -> 101; 107 -> 236; 108 -> 67; 109 -> 14; 110 -> 194; 111 -> 102
        112 -> 174; 113 -> 100; 114 -> 241; 115 -> 249; 116 -> 93; 117 -> 117; 118 -> 229; 119 -> 23
        120 -> 49; 121 -> 74; 122 -> 46; 123 -> 0; 124 -> 185; 125 -> 250; 126 -> 94; 127 -> 144
        128 -> 122; 129 -> 2; 130 -> 60; 131 -> 78; 132 -> 33; 133 -> 228; 134 -> 253; 135 -> 9
        136 -> 207; 137 -> 87; 138 -> 82; 139 -> 91; 140 -> 162; 141 -> 45; 142 -> 212; 143 -> 245
        144 -> 178; 145 -> 209; 146 -> 95; 147 -> 170; 148 -> 154; 149 -> 148; 150 -> 156; 151 -> 222
        152 -> 43; 153 -> 193; 154 -> 203; 155 -> 20; 156 -> 149; 157 -> 213; 158 -> 86; 159 -> 116
        160 -> 48; 161 -> 164; 162 -> 103; 163 -> 227; 164 -> 22; 165 -> 62; 166 -> 107; 167 -> 32
        168 -> 47; 169 -> 197; 170 -> 6; 171 -> 72; 172 -> 71; 173 -> 246; 174 -> 247; 175 -> 237
        176 -> 97; 177 -> 17; 178 -> 31; 179 -> 161; 180 -> 4; 181 -> 234; 182 -> 58; 183 -> 73
        184 -> 56; 185 -> 171; 186 -> 252; 187 -> 181; 188 -> 186; 189 -> 211; 190 -> 150; 191 -> 157
        192 -> 135; 193 -> 130; 194 -> 198; 195 -> 191; 196 -> 223; 197 -> 183; 198 -> 140; 199 -> 126
        200 -> 92; 201 -> 36; 202 -> 110; 203 -> 189; 204 -> 34; 205 -> 30; 206 -> 151; 207 -> 160
        208 -> 254; 209 -> 64; 210 -> 238; 211 -> 11; 212 -> 38; 213 -> 192; 214 -> 187; 215 -> 42
        216 -> 167; 217 -> 153; 218 -> 18; 219 -> 240; 220 -> 224; 221 -> 120; 222 -> 115; 223 -> 235
        224 -> 119; 225 -> 1; 226 -> 230; 227 -> 69; 228 -> 68; 229 -> 77; 230 -> 66; 231 -> 199
        232 -> 129; 233 -> 53; 234 -> 138; 235 -> 142; 236 -> 128; 237 -> 85; 238 -> 231; 239 -> 169
        240 -> 137; 241 -> 208; 242 -> 159; 243 -> 124; 244 -> 13; 245 -> 166; 246 -> 195; 247 -> 5
        248 -> 19; 249 -> 106; 250 -> 99; 251 -> 239; 252 -> 12; 253 -> 84; 254 -> 57
        else -> 201
      }
      val mixed = seed xor salt
      // The even and odd starting keys come from the low and high bytes of seed xor salt minus the
      // table value. A negative difference wraps by 256, which keeps both keys in 0..255.
      var evenKey = (mixed and 0xff) - key
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - key
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions each keep their own rolling key, updated from the character just
      // decoded. The characters therefore have to be processed in order, and changing one affects
      // every later character at the same parity.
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
      // Interning and caching mean later calls with the same arguments return the same String
      // instance without decoding it again.
      decryptedStrings[index] = String(chars).intern()
    }
    return decryptedStrings[index]!!
  }
}
