/*
 * Shows an action as a toolbar button built from an icon label, a status label and a host label,
 * keeps those labels in step with the action's Presentation and runs the action on click. The init
 * block copies the presentation's current text, icon and status, then a property change listener
 * applies later changes. Mouse events set two flags, rollover and mouse-down, which getPopState
 * turns into a button state; that state picks both the new-UI rounded background and the
 * backgroundColor value. A left-button release while hovered goes through performAction. Property
 * names and a color key come from companion helpers that decode stored strings on first use and
 * cache them.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import com.intellij.icons.AllIcons
import com.intellij.ide.DataManager
import com.intellij.ide.HelpTooltip
import com.intellij.ide.ui.UISettings
import com.intellij.internal.statistic.collectors.fus.ui.persistence.ToolbarClicksCollector
import com.intellij.openapi.actionSystem.ActionButtonComponent
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.ex.ActionButtonLook
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.wm.impl.customFrameDecorations.header.toolbar.getHeaderBackgroundColor
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.JBColor
import com.intellij.ui.components.JBLabel
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.accessibility.ScreenReader
import com.jetbrains.thinclient.unattendedHost.controlCenter.StatusLabelUpdate
import com.jetbrains.thinclient.unattendedHost.controlCenter.UnattendedHostMenuLabelAction
import java.awt.AWTEvent
import java.awt.Color
import java.awt.Dimension
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.Insets
import java.awt.Rectangle
import java.awt.RenderingHints
import java.awt.event.MouseEvent
import java.awt.geom.RoundRectangle2D
import java.beans.PropertyChangeListener
import javax.swing.BorderFactory
import javax.swing.BoxLayout
import javax.swing.Icon
import javax.swing.JPanel
import org.jetbrains.annotations.Nls

/**
 * action is what a click runs, place goes into the created event and gates
 * fixHoveringOnMainToolbar, and presentation is read once here and then listened to.
 */
class HostLabelDropdown(
  private val action: AnAction,
  private val place: String,
  private val presentation: Presentation,
) : JPanel(), ActionButtonComponent {
  /**
   * Tracks whether hostLabel is currently a child, so updateShowState never adds it twice or
   * removes it when absent; backgroundColor also returns null in the POPPED and PUSHED states
   * while this is false.
   */
  private var _shouldShow = true
  private val newUiBorders: Insets = JBUI.CurrentTheme.MainToolbar.Dropdown.borderInsets()

  /**
   * Child labels take mouse events themselves, so without forwarding, the panel would lose hover
   * and press while the pointer is over a label; each label passes its events back through
   * fixHoveringOnMainToolbar.
   */
  private val iconLabel = object : JBLabel(AllIcons.Debugger.Console) {
    override fun processMouseEvent(e: MouseEvent) {
      super.processMouseEvent(e)
      fixHoveringOnMainToolbar(e)
    }
  }
  private val hostLabel = object : JBLabel() {
    override fun processMouseEvent(e: MouseEvent) {
      super.processMouseEvent(e)
      fixHoveringOnMainToolbar(e)
    }
  }
  private val statusLabel = object : StatusLabel() {
    override fun processMouseEvent(e: MouseEvent) {
      super.processMouseEvent(e)
      fixHoveringOnMainToolbar(e)
    }
  }
  /**
   * Assigned in init, which runs after the superclass constructor has already called updateUI.
   */
  private val look: ActionButtonLook

  /**
   * myRollover follows enter and exit, myMouseDown follows left press and release; getPopState
   * combines them.
   */
  private var myRollover: Boolean = false
  private var myMouseDown: Boolean = false

  init {
    look = ActionButtonLook.SYSTEM_LOOK
    this.layout = BoxLayout(this, BoxLayout.X_AXIS)
    this.isOpaque = false
    this.border = BorderFactory.createEmptyBorder()
    if (ExperimentalUI.isNewUI()) {
      this.border = JBUI.Borders.emptyTop(3)
    }

    this.background = JBColor.PanelBackground
    // Focus is only possible with a screen reader active, and a focused panel reports SELECTED
    // from getPopState.
    this.isFocusable = ScreenReader.isActive()
    // Lets processMouseEvent receive mouse events even though no mouse listener is registered.
    enableEvents(AWTEvent.MOUSE_EVENT_MASK)

    // A null text leaves the host label as it is.
    presentation.text?.let { setText(it) }
    iconLabel.icon = presentation.icon
    presentation.getClientProperty(UnattendedHostMenuLabelAction.STATUS_KEY)?.let { (kind, status) ->
      statusLabel.updateStatus(kind, status)
    }

    // Each change's property name is compared with decoded names; names that match nothing are
    // ignored, and a new value of the wrong type casts to null and is skipped, except in the
    // tooltip branch, where null clears the tooltip.
    presentation.addPropertyChangeListener(PropertyChangeListener { evt ->
      val propertyName = evt.propertyName
      if (propertyName == decryptString(-920165476, -920161335, -920186891)) {
        (evt.newValue as? @Nls(capitalization = Nls.Capitalization.Sentence) String?)?.let { setText(it) }
      }
      else if (propertyName == decryptString(-920165475, -920186491, -920186891)) {
        setTooltipText(evt.newValue as? @Nls(capitalization = Nls.Capitalization.Sentence) String?)
      }
      else if (propertyName == decryptString(-920165478, 920161389, -920186891)) {
        (evt.newValue as? Icon?)?.let { iconLabel.icon = it }
      }
      else if (propertyName == UnattendedHostMenuLabelAction.STATUS_KEY.toString()) {
        (evt.newValue as? StatusLabelUpdate?)?.let { (kind, status) -> statusLabel.updateStatus(kind, status) }
      }
    })

    // At construction the panel is neither hovered nor focused, so getPopState gives NORMAL and
    // this takes the named-color branch of backgroundColor.
    background = backgroundColor
    // BoxLayout on X_AXIS places children left to right in add order: icon, status, host;
    // updateShowState re-adds hostLabel at the end, so it stays last.
    add(iconLabel)
    add(statusLabel)
    add(hostLabel)
  }

  private fun getText(): @Nls(capitalization = Nls.Capitalization.Sentence) String {
    return hostLabel.text
  }

  private fun setText(value: @Nls(capitalization = Nls.Capitalization.Sentence) String?) {
    hostLabel.text = value
  }

  private fun getTooltipText(): @Nls(capitalization = Nls.Capitalization.Sentence) String? {
    return hostLabel.toolTipText
  }

  private fun setTooltipText(value: @Nls(capitalization = Nls.Capitalization.Sentence) String?) {
    updateToolTipText(value)
  }

  /**
   * Re-sends a label's event to this panel's processMouseEvent so rollover and press tracking see
   * it; for any other place the event stays with the label.
   */
  private fun fixHoveringOnMainToolbar(e: MouseEvent) {
    if (place != decryptString(285637256, 285619495, 285611758)) return
    processMouseEvent(e)
  }

  /**
   * Calling this twice with the same value changes nothing, since the child list is touched only
   * when the value flips.
   */
  fun updateShowState(shouldShow: Boolean) {
    if (shouldShow) {
      if (!_shouldShow) {
        add(hostLabel)
      }
    }
    else {
      if (_shouldShow) {
        remove(hostLabel)
      }
    }
    _shouldShow = shouldShow
  }

  /**
   * The new UI draws its own background; the old UI delegates the whole background to the look.
   */
  override fun paintComponent(g: Graphics) {
    if (ExperimentalUI.isNewUI()) {
      return paintBackgroundNewUi(g)
    }
    look.paintBackground(g, this)
  }

  private fun paintBackgroundNewUi(g: Graphics) {
    // NORMAL means not hovered, pressed or focused, so nothing is drawn and the non-opaque panel
    // shows its parent.
    if (getPopState() == ActionButtonComponent.NORMAL) return

    val r = Rectangle(size)
    // Null when the host label is hidden while hovered or pushed, which leaves the background
    // unpainted.
    val color = backgroundColor ?: return

    // Works on a copy so the rendering hints and color don't leak into the caller's Graphics; the
    // copy is disposed in finally even if filling throws.
    val g2 = g.create() as Graphics2D
    try {
      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
      g2.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE)
      val arcFloat = JBUI.CurrentTheme.MainToolbar.Button.hoverArc().float
      g2.color = color
      // Fills the whole component bounds, using the theme's hover arc as both corner width and
      // height.
      g2.fill(RoundRectangle2D.Float(r.x.toFloat(), r.y.toFloat(), r.width.toFloat(), r.height.toFloat(), arcFloat, arcFloat))
    }
    finally {
      g2.dispose()
    }
  }

  override fun updateUI() {
    if (ExperimentalUI.isNewUI()) {
      super.updateUI()
      return
    }
    // Called from the superclass constructor before the look is assigned
    look?.updateUI()
  }

  /**
   * With IDE help tooltips off, a plain Swing tooltip is set; otherwise any earlier HelpTooltip is
   * disposed first so only one is installed, and a null or empty description leaves none.
   */
  private fun updateToolTipText(@Nls description: String?) {
    if (!UISettings.isIdeHelpTooltipEnabled()) {
      toolTipText = description
      return
    }

    HelpTooltip.dispose(this)

    if (!description.isNullOrEmpty()) {
      HelpTooltip()
        .setDescription(description)
        .installOn(this)
    }
  }

  /**
   * True means the event is not treated as a click: meta held, or any button other than the left
   * one, so a right click with button 3 is skipped.
   */
  private fun checkSkipPressForEvent(e: MouseEvent): Boolean {
    if (e.isMetaDown) return true
    val button = e.button
    return button != MouseEvent.BUTTON1
  }

  /**
   * Order matters: lastUpdateAndCheckDumb refreshes the presentation and can veto the run, the
   * enabled state is checked after that refresh, the action runs with callbacks, a click is
   * recorded, and the toolbar is refreshed last so sibling actions see the new state.
   */
  private fun performAction(e: MouseEvent) {
      val dataContext = DataManager.getInstance().getDataContext(this)
      val event = AnActionEvent.createEvent(
        dataContext, presentation, place, ActionUiKind.TOOLBAR, e)
      if (!ActionUtil.lastUpdateAndCheckDumb(action, event, false)) return
      if (!isEnabled) return

      ActionUtil.performDumbAwareWithCallbacks(action, event) { actionPerformed(event) }

      // Usage statistics are recorded only when the event's input is a mouse event.
      if (event.inputEvent is MouseEvent) {
        ToolbarClicksCollector.record(action, place, e, event.dataContext)
      }

      // Null when the panel is not inside an ActionToolbar, in which case nothing is refreshed.
      ActionToolbar.findToolbarBy(this)?.updateActionsImmediately()
    }


  /**
   * Hides the help tooltip before running so it does not stay on top of whatever the action opens.
   */
  private fun actionPerformed(event: AnActionEvent) {
    HelpTooltip.hide(this)

    action.actionPerformed(event)
  }

  /**
   * Consumed events are skipped. A left press sets myMouseDown; the release clears it and runs the
   * action only if the pointer is still over the panel, so press, drag out (EXITED clears
   * myRollover) and release runs nothing. Enter and exit are handled for any button.
   */
  override fun processMouseEvent(e: MouseEvent) {
    super.processMouseEvent(e)
    if (e.isConsumed()) return

    val skipPress = checkSkipPressForEvent(e)
    when (e.getID()) {
      MouseEvent.MOUSE_PRESSED -> {
        if (skipPress) return
        if (!isEnabled) return
        myMouseDown = true
        repaint()
      }
      MouseEvent.MOUSE_RELEASED -> {
        if (skipPress) return
        if (!isEnabled) return
        myMouseDown = false
        if (myRollover) {
          performAction(e)
        }
        repaint()
      }
      MouseEvent.MOUSE_ENTERED -> {
        myRollover = true
        repaint()
      }
      MouseEvent.MOUSE_EXITED -> {
        myRollover = false
        repaint()
      }
    }
  }

  /**
   * Width comes from the layout of the labels, height is fixed to the toolbar's minimum button
   * height.
   */
  override fun getPreferredSize(): Dimension {
    return Dimension(super.getPreferredSize().width, ActionToolbar.DEFAULT_MINIMUM_BUTTON_SIZE.height)
  }

  /**
   * Checked in order: hovered, pressed and enabled gives PUSHED; hovered and enabled gives POPPED;
   * otherwise focus gives SELECTED and anything else NORMAL, so a hovered but disabled panel falls
   * through to the focus check.
   */
  override fun getPopState(): Int {
    if (myRollover) {
      if (myMouseDown && isEnabled) return ActionButtonComponent.PUSHED
      if (isEnabled) return ActionButtonComponent.POPPED
    }
    return if (this.isFocusOwner) ActionButtonComponent.SELECTED else ActionButtonComponent.NORMAL
  }

  /**
   * POPPED and PUSHED use the header background for that state unless the host label is hidden;
   * NORMAL and SELECTED use a theme-named color with the foreground color as fallback.
   */
  private val backgroundColor: Color?
    get() {
      return when (getPopState()) {
        ActionButtonComponent.POPPED ->  if (!_shouldShow) null else getHeaderBackgroundColor(this, getPopState())
        ActionButtonComponent.PUSHED -> if (!_shouldShow) null else getHeaderBackgroundColor(this, getPopState())
        else -> JBColor.namedColor(decryptString(1736584137, 1736583573, 1736591267), JBColor.foreground())
      }
    }

  // Strings are kept encrypted: an outer layer is removed when the class loads,
  // the inner layer on first use of each string
  private companion object {
    /**
     * Cycled by character index modulo 7 in unpackStrings, each entry XORed with the call's key.
     */
    private val LAYER_MASK = intArrayOf(52, 85, 24, 56, 75, 121, 17)

    /**
     * Holds 256 entries, so indexing by the low byte of a first character always stays in range.
     */
    private val START_KEYS = intArrayOf(
      133, 95, 213, 174, 124, 49, 43, 226, 102, 65, 34, 83, 216, 205, 246, 10,
      100, 235, 169, 74, 117, 33, 196, 52, 165, 30, 140, 48, 12, 98, 36, 178,
      2, 44, 187, 50, 126, 11, 88, 237, 192, 60, 220, 70, 125, 86, 200, 231,
      172, 91, 69, 154, 144, 230, 9, 188, 201, 77, 203, 252, 17, 193, 27, 234,
      25, 128, 190, 143, 229, 160, 3, 152, 134, 127, 171, 42, 15, 217, 111, 105,
      71, 181, 37, 38, 232, 182, 129, 84, 21, 53, 207, 145, 131, 163, 176, 72,
      179, 93, 79, 51, 158, 68, 224, 164, 238, 225, 153, 23, 112, 173, 4, 5,
      218, 219, 148, 141, 22, 103, 78, 0, 202, 221, 56, 26, 31, 251, 118, 215,
      241, 14, 87, 28, 195, 245, 73, 212, 35, 206, 157, 161, 123, 255, 116, 254,
      47, 18, 250, 253, 137, 233, 67, 24, 244, 167, 162, 58, 198, 204, 248, 170,
      54, 120, 99, 180, 61, 7, 106, 191, 135, 59, 96, 155, 168, 183, 82, 185,
      32, 55, 139, 75, 40, 159, 147, 63, 104, 209, 107, 214, 175, 16, 150, 166,
      101, 142, 146, 189, 186, 211, 29, 13, 39, 57, 208, 41, 80, 46, 136, 114,
      110, 236, 240, 223, 156, 1, 92, 89, 19, 20, 62, 94, 113, 228, 222, 242,
      132, 247, 115, 85, 109, 121, 8, 6, 122, 81, 64, 199, 249, 119, 243, 90,
      45, 76, 130, 239, 149, 66, 184, 138, 227, 151, 210, 177, 97, 194, 108, 197,
    )

    /**
     * Two unpack calls fill the 13 slots, the second starting at the index the first one returns.
     */
    private val encodedStrings: Array<String?> = arrayOfNulls<String>(13).also {
      val next = unpackStrings("", 6, 83, it, 0)
      unpackStrings("", 11, 119, it, next)
    }

    /**
     * Parallel cache to encodedStrings; a filled slot is returned without decoding again.
     */
    private val decodedStrings = arrayOfNulls<String>(13)

    // Each segment is followed by a character holding the length of the next one
    private fun unpackStrings(blob: String, firstLength: Int, key: Int, table: Array<String?>, start: Int): Int {
      var count = start
      var pos = 0
      var length = firstLength
      while (true) {
        val chars = blob.substring(pos, pos + length).toCharArray()
        for (j in chars.indices) {
          chars[j] = (chars[j].code xor (key xor LAYER_MASK[j % 7])).toChar()
        }
        table[count++] = String(chars).intern()
        pos += length
        // Stops once the position reaches the end of the blob.
        if (pos >= blob.length) return count
        length = blob[pos].code
        pos++
      }
    }

    /**
     * The slot is id xor methodKey xor 0x6c63 kept to 16 bits and must land in 0..12. Even and odd
     * positions use separate running keys taken from the low and second bytes of seed xor
     * methodKey minus the start key, wrapped into 0..255: a low byte of 16 with start key 20 gives
     * -4, then 252.
     */
    private fun decryptString(id: Int, seed: Int, methodKey: Int): String {
      val slot = (id xor methodKey xor 0x6c63) and 0xffff
      decodedStrings[slot]?.let { return it }
      val chars = encodedStrings[slot]!!.toCharArray()
      val startKey = START_KEYS[chars[0].code and 0xff]
      val mixed = seed xor methodKey
      var evenKey = ((mixed and 0xff) - startKey).let { if (it < 0) it + 256 else it }
      var oddKey = (((mixed and 0xffff) ushr 8) - startKey).let { if (it < 0) it + 256 else it }
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // Rotates the 8-bit key right by 3 and mixes in the just-decoded character, so each key
          // depends on everything decoded before it.
          evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val result = String(chars).intern()
      decodedStrings[slot] = result
      return result
    }
  }
}
