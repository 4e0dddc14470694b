/*
 * Mirrors the project's IDE status bar widgets into a protocol model for a remote client session
 * and sends client clicks back as Swing mouse events. Startup runs on the UI thread within the
 * service lifetime: it checks the client's permission, installs a guest editor provider, then
 * passes every existing widget to a listener before registering that listener for later changes.
 * Custom widgets become models that follow their component's visibility and enabled state, while
 * text, icon and multiple-value presentations become models whose fields are copied from the
 * presentation and refreshed by updateWidget. A companion object holds a small string table that
 * is unpacked once and decoded on demand with per-index caching.
 */
package com.jetbrains.rdserver.status

import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.rd.util.launchOnUi
import com.intellij.openapi.wm.CustomStatusBarWidget
import com.intellij.openapi.wm.StatusBar
import com.intellij.openapi.wm.StatusBarWidget
import com.intellij.openapi.wm.WindowManager
import com.intellij.openapi.wm.impl.status.IdeStatusBarImpl
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.ide.model.CustomWidgetModel
import com.jetbrains.rd.ide.model.IconWidgetPresentationModel
import com.jetbrains.rd.ide.model.MouseEventModel
import com.jetbrains.rd.ide.model.MultipleTextValuesWidgetPresentationModel
import com.jetbrains.rd.ide.model.PredefinedWidgetModel
import com.jetbrains.rd.ide.model.RectangleModel
import com.jetbrains.rd.ide.model.StatusBarModel
import com.jetbrains.rd.ide.model.statusBarModel
import com.jetbrains.rd.ide.model.TextWidgetPresentationModel
import com.jetbrains.rd.ide.model.WidgetModel
import com.jetbrains.rd.ide.model.WidgetPresentationModel
import com.jetbrains.rd.platform.codeWithMe.toolWindow.fromModel
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.ui.icons.toModel
import com.jetbrains.rdserver.core.protocolModel
import com.jetbrains.rdserver.fileEditors.GuestFileEditorManager
import com.jetbrains.rdserver.permissions.ClientPermissionManager
import com.jetbrains.rdserver.ui.BackendClientComponentHost
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel

import java.awt.event.MouseEvent

import javax.swing.JComponent

/**
 * Per-session host whose lifetime owns every protocol subscription made below, so ending the
 * service also ends the click subscriptions and the editor provider override.
 */
internal class BackendStatusBarHost(private val session: ClientProjectSession) : LifetimedService() {
  /**
   * Assigned only inside the UI task after the permission check passes; when the client lacks
   * access it stays unset, and updateWidget would then throw UninitializedPropertyAccessException
   * on first use.
   */
  internal lateinit var statusBarModel : StatusBarModel

  init {
    serviceLifetime.launchOnUi {
      // Returning here leaves the model unset and registers no listener, so a client without
      // status bar access receives no widgets at all.
      if (!ClientPermissionManager.getInstance(session).hasStatusBarWidgetAccess()) return@launchOnUi
      statusBarModel = session.protocolModel.statusBarModel
      // The model is already assigned at this point, so a project without a status bar still has a
      // usable, empty statusBarModel.
      val statusBar = WindowManager.getInstance().getStatusBar(session.project) ?: return@launchOnUi
      // Only the concrete IDE implementation accepts an editor provider; the override is undone
      // when the service lifetime terminates, so the local status bar is not left bound to the
      // guest's editors.
      if (statusBar is IdeStatusBarImpl) {
        val editorManager = GuestFileEditorManager.getInstance(session)
        statusBar.setEditorProvider(EditorProvider(editorManager))
        serviceLifetime.onTermination {
          statusBar.resetEditorProvider()
        }
      }

      // Widgets already present are replayed through widgetAdded before addListener, so those
      // created before this host started are reported the same way as ones added later.
      val globalListener = StatusBarWidgetListener(this@BackendStatusBarHost, statusBar)
      statusBar.allWidgets?.forEach { widget ->
        globalListener.widgetAdded(widget, statusBar.getWidgetAnchor(widget.ID()))
      }
      // The host is passed as the second argument, tying the listener registration to this
      // service.
      statusBar.addListener(globalListener, this@BackendStatusBarHost)
    }
  }

  @Suppress("UnstableApiUsage")
  internal fun getWidgetComponent(widget: StatusBarWidget, statusBar: StatusBar): JComponent? {
    if (statusBar is IdeStatusBarImpl) {
      val component = statusBar.getWidgetComponent(widget.ID())
      if (component != null) return component
    }

    if (widget !is CustomStatusBarWidget) return null
    return widget.component
  }

  @Suppress("UnstableApiUsage")
  internal fun updateWidget(widgetId : String, widget: StatusBarWidget) {
    // Custom widgets are not refreshed through this path; their visible and enabled state is
    // pushed by the component listeners installed in customStatusBarWidgetToProtocol.
    if (widget is CustomStatusBarWidget) return // todo: refresh or recreate?
    // A missing ID or a model of another kind ends the update silently; otherwise the existing
    // model is changed in place and then the updated signal tells the client to re-read it.
    val oldWidgetModel = statusBarModel.id2Widgets[widgetId] as? PredefinedWidgetModel ?: return
    updateFrom(oldWidgetModel.presentation, widget.presentation)
    oldWidgetModel.updated.fire(Unit)
  }

  /**
   * Returns null for a non-custom widget without a presentation or with a presentation type the
   * converter does not handle, so callers must treat null as a widget that is not shown.
   */
  internal fun toProtocol(statusBarWidget: StatusBarWidget, anchor: String, component: JComponent) : WidgetModel? {
    if (statusBarWidget is CustomStatusBarWidget) {
      return customStatusBarWidgetToProtocol(anchor, component)
    }
    val widgetPresentation = statusBarWidget.presentation ?: return null
    val presentationModel = toProtocol(widgetPresentation, component) ?: return null
    return PredefinedWidgetModel(presentationModel, anchor)
  }

  private fun customStatusBarWidgetToProtocol(anchor : String, component: JComponent): WidgetModel {
    // The component is converted under the service lifetime, and the resulting adapter carries the
    // visible and enabled state the client reads.
    val visibilityAdapter = component.toBeModel(TrackOptions(session.appSession), serviceLifetime)

    val customWidgetModel = CustomWidgetModel(visibilityAdapter, anchor)
    // Visibility is a two-state mapping here: a hidden component is reported as Collapsed rather
    // than any other ControlVisibility value.
    visibilityAdapter.visible.set(if (component.isVisible) ControlVisibility.Visible else ControlVisibility.Collapsed)
    visibilityAdapter.enabled.set(component.isEnabled)
    // A client click on a custom widget is replayed locally as a synthetic click on the component,
    // positioned with the bounds the client sent.
    customWidgetModel.click.advise(serviceLifetime) {
      click(component, it)
    }

    // Refreshes the enabled flag whenever the named property of the component changes, keeping the
    // client in step after the initial copy above.
    component.addPropertyChangeListener(decodeString(-1332241410, -1332246232, -1332236377)) {
      visibilityAdapter.enabled.set(component.isEnabled)
    }
    // Hierarchy events cover showing and parent changes, so visibility is re-read from isVisible
    // each time one arrives.
    component.addHierarchyListener {
      visibilityAdapter.visible.set(if (component.isVisible) ControlVisibility.Visible else ControlVisibility.Collapsed)
    }
    return customWidgetModel
  }

  private fun toProtocol(widgetPresentation: StatusBarWidget.WidgetPresentation, component: JComponent) : WidgetPresentationModel? {
    // The first matching branch wins, so the branch order decides the model type for a
    // presentation that implements more than one of these interfaces.
    val model = when(widgetPresentation) {
      is StatusBarWidget.MultipleTextValuesPresentation -> {
        MultipleTextValuesWidgetPresentationModel().apply {
          // Only the multiple-values model has a popup request; it is served by simulating a click
          // on the local component so the widget opens its own popup.
          showPopup.advise(serviceLifetime) {
            click(component, it)
          }
        }
      }
      is StatusBarWidget.TextPresentation -> TextWidgetPresentationModel()
      is StatusBarWidget.IconPresentation -> IconWidgetPresentationModel()
      else -> return null
    }

    // Client mouse events are rebuilt against the local component and handed to the presentation's
    // click consumer; with no consumer the click is dropped.
    model.click.advise(serviceLifetime) {
      val event = fromProtocol(it, component)
      widgetPresentation.clickConsumer?.consume(event)
    }
    // Fills the new model with the presentation's current values before it is returned, so the
    // client never sees an empty model.
    updateFrom(model, widgetPresentation)
    return model
  }

  @Suppress("UnstableApiUsage")
  private fun updateFrom(model : WidgetPresentationModel, presentation : StatusBarWidget.WidgetPresentation){
    when(presentation) {
      is StatusBarWidget.MultipleTextValuesPresentation -> updateFrom(model as MultipleTextValuesWidgetPresentationModel, presentation)
      is StatusBarWidget.TextPresentation -> updateFrom(model as TextWidgetPresentationModel, presentation)
      is StatusBarWidget.IconPresentation -> updateFrom(model as IconWidgetPresentationModel, presentation)
    }
  }

  @Suppress("UnstableApiUsage")
  private fun updateFrom(model : MultipleTextValuesWidgetPresentationModel, presentation : StatusBarWidget.MultipleTextValuesPresentation) {
    // Shortcut and tooltip are copied in every presentation kind; only the fields after the blank
    // line differ between the three overloads.
    model.shortcutText.set(presentation.shortcutText)
    model.tooltipText.set(presentation.tooltipText)

    model.selectedValue.set(presentation.selectedValue)
    // A presentation without an icon clears the model's icon by setting null.
    model.icon.set(presentation.icon?.toModel())
  }

  @Suppress("UnstableApiUsage")
  private fun updateFrom(model: TextWidgetPresentationModel, presentation : StatusBarWidget.TextPresentation) {
    model.shortcutText.set(presentation.shortcutText)
    model.tooltipText.set(presentation.tooltipText)

    model.text.set(presentation.text)
    model.alignment.set(presentation.alignment)
  }

  @Suppress("UnstableApiUsage")
  private fun updateFrom(model: IconWidgetPresentationModel, presentation : StatusBarWidget.IconPresentation) {
    model.shortcutText.set(presentation.shortcutText)
    model.tooltipText.set(presentation.tooltipText)

    model.icon.set(presentation.icon?.toModel())
  }



  /**
   * A null bounds model is passed on as null, and the synthetic click runs inside withScreenBounds
   * so the component is placed at the client-reported screen area while the events are handled.
   */
  private fun click(component: JComponent, bounds : RectangleModel?) {
    BackendClientComponentHost.getInstance().withScreenBounds(component, bounds?.fromModel()) { click(component) }
  }

  /**
   * Sends entered, pressed, released and clicked in that order, each dispatched synchronously
   * through the IDE event queue at point 0,0 with no modifiers, click count 1, left button and no
   * popup trigger, so listeners that wait for the full press-release-click sequence respond.
   */
  private fun click(component: JComponent) {
    val eventsToDispatch = listOf(
      MouseEvent.MOUSE_ENTERED,
      MouseEvent.MOUSE_PRESSED,
      MouseEvent.MOUSE_RELEASED,
      MouseEvent.MOUSE_CLICKED)

    for (id in eventsToDispatch) {
      IdeEventQueue.getInstance().dispatchEvent(
        MouseEvent(
          component,
          id,
          System.currentTimeMillis(),
          0,
          0,
          0,
          1,
          false,
          MouseEvent.BUTTON1))
    }
  }

  /**
   * Copies the event ID, modifiers, position, click count and button from the client, but stamps
   * the local current time and always sets popupTrigger to false.
   */
  private fun fromProtocol(mouseEventModel: MouseEventModel, component: JComponent) : MouseEvent {
    return MouseEvent(
      component,
      mouseEventModel.id,
      System.currentTimeMillis(),
      mouseEventModel.modifiers,
      mouseEventModel.x,
      mouseEventModel.y,
      mouseEventModel.clickCount,
      false,
      mouseEventModel.button)
  }

  private companion object {
    // Each blob holds length-prefixed entries; the first entry's length is given next to the blob
    private val encodedStrings: Array<String?> = run {
      // Both tables hold eight slots, so any index produced by decodeString must fall between 0
      // and 7.
      val strings = arrayOfNulls<String>(8)
      var count = 0
      // Walks each blob as entries: the first entry's length comes from the pair, and after each
      // entry the next character's code is the next length; with a first length of 7 and code 3 at
      // index 7, the second entry spans indices 8 to 10 and the next length is read at index 11.
      for ((blob, firstLength) in listOf("" to 7, "" to 6)) {
        var length = firstLength
        var start = 0
        while (true) {
          // count is shared across both blobs, so all entries together fill at most the eight
          // slots allocated above.
          strings[count++] = unmaskEntry(blob.substring(start, start + length))
          start += length
          if (start >= blob.length) break
          length = blob[start].code
          start++
        }
      }
      strings
    }

    private val decodedStrings = arrayOfNulls<String>(8)

    /**
     * Each character is XORed with 28 combined with a mask chosen by its position; at position 9
     * the mask is 61, and 28 xor 61 is 33, so that character is XORed with 33.
     */
    private fun unmaskEntry(entry: String): String {
      val chars = entry.toCharArray()
      for (j in chars.indices) {
        chars[j] = (chars[j].code xor (28 xor entryMask(j))).toChar()
      }
      return String(chars).intern()
    }

    /**
     * The mask repeats every seven characters, so positions 0, 7 and 14 all use 51.
     */
    private fun entryMask(position: Int): Int = when (position % 7) {
      0 -> 51
      1 -> 63
      2 -> 61
      3 -> 1
      4 -> 105
      5 -> 9
      else -> 77
    }

    // Decodes an entry of the encoded string table once and caches the result
    fun decodeString(selector: Int, seed: Int, key: Int): String {
      // The call-site selector is combined with the key and a fixed constant, and only the low 16
      // bits are used as the table index.
      val index = (selector xor key xor 0x345b) and 0xffff
      // A string already decoded for this index is returned from the cache without repeating the
      // work.
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index]!!.toCharArray()
      // The first stored character's low byte, passed through the substitution table, gives an
      // offset subtracted from both starting keys.
      val offset = substitution(chars[0].code and 0xff)
      val mixed = seed xor key
      // Keys wrap into 0..255: a low byte of 16 with an offset of 20 gives -4, which becomes 252;
      // the odd key does the same with the second byte of seed xor key.
      var evenKey = ((mixed and 0xff) - offset).let { if (it < 0) it + 256 else it }
      var oddKey = (((mixed and 0xffff) ushr 8) - offset).let { if (it < 0) it + 256 else it }
      // Even and odd positions use separate running keys; after each character its key is rotated
      // right by three bits within a byte and mixed with the newly decoded character, so each
      // output depends on the earlier characters of the same parity.
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      // The decoded string is interned and stored in its slot, so later calls with the same index
      // take the cache path.
      return String(chars).intern().also { decodedStrings[index] = it }
    }

    /**
     * Inputs are masked to one byte before this lookup, so the else branch serves only the value
     * 255.
     */
    private fun substitution(value: Int): Int = when (value) {
      0 -> 174
      1 -> 179
      2 -> 158
      3 -> 213
      4 -> 219
      5 -> 141
      6 -> 39
      7 -> 84
      8 -> 35
      9 -> 138
      10 -> 11
      11 -> 113
      12 -> 164
      13 -> 19
      14 -> 171
      15 -> 128
      16 -> 226
      17 -> 22
      18 -> 59
      19 -> 38
      20 -> 15
      21 -> 169
      22 -> 144
      23 -> 246
      24 -> 248
      25 -> 10
      26 -> 165
      27 -> 118
      28 -> 188
      29 -> 253
      30 -> 57
      31 -> 26
      32 -> 236
      33 -> 252
      34 -> 132
      35 -> 254
      36 -> 150
      37 -> 139
      38 -> 107
      39 -> 130
      40 -> 175
      41 -> 184
      42 -> 121
      43 -> 50
      44 -> 3
      45 -> 78
      46 -> 106
      47 -> 211
      48 -> 186
      49 -> 166
      50 -> 66
      51 -> 148
      52 -> 157
      53 -> 203
      54 -> 100
      55 -> 146
      56 -> 31
      57 -> 215
      58 -> 222
      59 -> 225
      60 -> 80
      61 -> 58
      62 -> 8
      63 -> 187
      64 -> 123
      65 -> 37
      66 -> 21
      67 -> 9
      68 -> 198
      69 -> 131
      70 -> 41
      71 -> 200
      72 -> 18
      73 -> 204
      74 -> 122
      75 -> 70
      76 -> 133
      77 -> 103
      78 -> 110
      79 -> 214
      80 -> 34
      81 -> 105
      82 -> 239
      83 -> 14
      84 -> 208
      85 -> 218
      86 -> 104
      87 -> 12
      88 -> 47
      89 -> 155
      90 -> 112
      91 -> 243
      92 -> 143
      93 -> 232
      94 -> 181
      95 -> 241
      96 -> 137
      97 -> 160
      98 -> 233
      99 -> 53
      100 -> 167
      101 -> 163
      102 -> 17
      103 -> 95
      104 -> 27
      105 -> 251
      106 -> 117
      107 -> 190
      108 -> 170
      109 -> 114
      110 -> 62
      111 -> 75
      112 -> 90
      113 -> 229
      114 -> 168
      115 -> 180
      116 -> 207
      117 -> 28
      118 -> 196
      119 -> 116
      120 -> 249
      121 -> 76
      122 -> 98
      123 -> 202
      124 -> 67
      125 -> 183
      126 -> 30
      127 -> 32
      128 -> 209
      129 -> 46
      130 -> 238
      131 -> 125
      132 -> 45
      133 -> 48
      134 -> 5
      135 -> 247
      136 -> 65
      137 -> 82
      138 -> 140
      139 -> 64
      140 -> 36
      141 -> 49
      142 -> 68
      143 -> 242
      144 -> 173
      145 -> 97
      146 -> 7
      147 -> 96
      148 -> 33
      149 -> 224
      150 -> 134
      151 -> 172
      152 -> 231
      153 -> 54
      154 -> 129
      155 -> 13
      156 -> 124
      157 -> 216
      158 -> 195
      159 -> 69
      160 -> 25
      161 -> 162
      162 -> 197
      163 -> 205
      164 -> 108
      165 -> 86
      166 -> 152
      167 -> 177
      168 -> 0
      169 -> 71
      170 -> 16
      171 -> 234
      172 -> 182
      173 -> 176
      174 -> 115
      175 -> 77
      176 -> 72
      177 -> 63
      178 -> 101
      179 -> 1
      180 -> 52
      181 -> 43
      182 -> 74
      183 -> 221
      184 -> 201
      185 -> 2
      186 -> 55
      187 -> 149
      188 -> 191
      189 -> 156
      190 -> 210
      191 -> 23
      192 -> 102
      193 -> 73
      194 -> 212
      195 -> 142
      196 -> 87
      197 -> 20
      198 -> 199
      199 -> 159
      200 -> 111
      201 -> 83
      202 -> 136
      203 -> 151
      204 -> 220
      205 -> 24
      206 -> 51
      207 -> 230
      208 -> 194
      209 -> 223
      210 -> 185
      211 -> 91
      212 -> 29
      213 -> 153
      214 -> 6
      215 -> 85
      216 -> 120
      217 -> 192
      218 -> 145
      219 -> 109
      220 -> 147
      221 -> 44
      222 -> 154
      223 -> 42
      224 -> 127
      225 -> 244
      226 -> 92
      227 -> 245
      228 -> 89
      229 -> 126
      230 -> 237
      231 -> 228
      232 -> 40
      233 -> 255
      234 -> 60
      235 -> 61
      236 -> 161
      237 -> 193
      238 -> 206
      239 -> 94
      240 -> 250
      241 -> 56
      242 -> 4
      243 -> 99
      244 -> 235
      245 -> 135
      246 -> 217
      247 -> 88
      248 -> 189
      249 -> 240
      250 -> 81
      251 -> 178
      252 -> 79
      253 -> 227
      254 -> 119
      else -> 93
    }
  }
}
