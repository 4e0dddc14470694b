/*
 * Builds the host-side popup for a shared project session: a permissions combo box with a button
 * that either starts sharing or copies the invite link, a stop button, and a lower area that shows
 * either the user list or an explanation with a help link. The popup's lifetime ties things
 * together: listeners, property subscriptions and coroutines all end with it. The `sessionEnabled`
 * state decides which look the main button gets and which content the lower wrapper holds. Every
 * user-facing text and some client-property keys come from `decodeString`, which decodes entries
 * of a companion table and caches them.
 */
package com.intellij.cwm.plugin.toolbar

import com.intellij.cwm.plugin.CodeWithMeBackendBundle
import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.cwm.plugin.common.toolbar.CWMNewStartSessionPopup
import com.intellij.cwm.plugin.common.toolbar.RdUserActionGroup
import com.intellij.cwm.plugin.common.users.clientId
import com.intellij.cwm.plugin.host.LinkActions
import com.intellij.cwm.plugin.host.ProjectSessions
import com.intellij.cwm.plugin.host.SessionService
import com.intellij.cwm.plugin.host.StopActions
import com.intellij.cwm.plugin.options.CodeWithMeEnterpriseConfiguration
import com.intellij.cwm.plugin.options.CodeWithMeSystemSettings
import com.intellij.cwm.plugin.permissions.CwmSharedPermissionManager
import com.intellij.icons.AllIcons
import com.intellij.ide.BrowserUtil
import com.intellij.ide.ui.laf.darcula.ui.DarculaButtonUI
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.ui.popup.ListSeparator
import com.intellij.ui.SpinningProgressIcon
import com.intellij.ui.components.labels.LinkLabel
import com.intellij.ui.components.panels.Wrapper
import com.intellij.ui.dsl.builder.Align
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.Cell
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.gridLayout.UnscaledGaps
import com.intellij.util.ui.UIUtil
import com.jetbrains.rd.util.threading.coroutines.launch
import com.jetbrains.rdserver.permissions.SharedPermissionManagerListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds
import javax.swing.Icon
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.SwingConstants

/**
 * Popup shown to the hosting side; user icons reflect each guest's permission mode, read from the
 * shared permission manager.
 */
internal class CWMHostPopup(
  private val event: AnActionEvent,
  private val project: Project,
) : CWMNewStartSessionPopup(event) {
  /**
   * Registers the listener for the popup lifetime before showing, so any permission change
   * repaints the user list and `getUserState` recomputes each icon.
   */
  override fun beforeShow(): Boolean {
    CwmSharedPermissionManager.getInstance(project).addListener(lifetime, object : SharedPermissionManagerListener {
      override fun permissionsChanged() = myUserList.repaint()
    })
    return super.beforeShow()
  }

  /**
   * Row order is combo box plus start/copy button, then the stop button, then a separator. The
   * separator is only visible while `sessionEnabledProperty` is true. The panel is made at least
   * 280 wide and transparent.
   */
  override fun createMiddlePane(): JComponent {
    val permissionsComboBox = CWMHostPopupHandlerNewUI.createPermissionsCombobox(event, project)

    return panel {
      row {
        cell(permissionsComboBox)
          .align(AlignX.LEFT)
          .customize(UnscaledGaps(6, 20, 6, 12))
          .applyToComponent { isOpaque = false }

        // The button shares the row with the combo box and gets the combo box so it can disable it
        // while a session is starting.
        createStartLinkButton(permissionsComboBox)
          .customize(UnscaledGaps(6, 0, 6, 20))
      }

      row {
        // The label is a bundle message whose key comes from `decodeString`; the click stops the
        // project's session.
        createRedButton(CodeWithMeBackendBundle.message(
          decodeString(-1285534560 + 1913, 1285534560 - 4362, 38540027097800L.toInt()))) {
          StopActions.stopSession(project)
        }.customize(UnscaledGaps(6, 20, 6, 20))
      }

      row {
        cell(createSeparator(ListSeparator(), false))
          .align(Align.FILL)
          .customize(UnscaledGaps(4, 0, 0, 0))
          .visibleIf(sessionEnabledProperty)
      }
    }.withMinimumWidth(280).apply {
      isOpaque = false
    }
  }

  override fun getCompanyName(): String? = service<CodeWithMeEnterpriseConfiguration>().companyName

  /**
   * The returned `Wrapper` stays in place while its content is swapped on every `sessionEnabled`
   * change. Without a session it holds an explanatory text and a link; with a session it holds
   * `myUserList`.
   */
  override fun createBottomPane(): JComponent {
    val panel = Wrapper()

    userManager.sessionEnabled.advise(lifetime) { enabled ->
      if (!enabled) {
        panel {
          row {
            // `toInt` keeps only the low 32 bits of the long, and this value serves as the
            // decoding salt for the text in this row.
            val salt = 104361151994170L.toInt()
            // The explanation depends on the system setting: one message when the feature is
            // enabled, another when it is not. It is wrapped at a maximum line length of 30.
            text(when (service<CodeWithMeSystemSettings>().isCodeWithMeEnabled.value) {
                   true -> CodeWithMeBackendBundle.message(decodeString(-2036696730 + 50811, 2036696730 - 42259, salt))
                   else -> CodeWithMeBackendBundle.message(decodeString(-2036696730 + 50812, 2036696730 - 53366, salt))
                 },
                 30)
              .applyToComponent {
                foreground = UIUtil.getLabelInfoForeground()
              }
              .customize(UnscaledGaps(4, 20, 0, 20))
          }
          row {
            val salt = 47829992978481L.toInt()
            // The link text and the address opened in the browser are both bundle messages. The
            // arrow icon sits to the right because the text position is set to LEFT.
            cell(LinkLabel<Unit>(CodeWithMeCommonBundle.message(decodeString(-1237169730 - 10959, 1237169730 + 7262, salt)),
                                 AllIcons.Ide.External_link_arrow) { _, _ ->
              BrowserUtil.browse(CodeWithMeCommonBundle.message(
                decodeString(1039122960 + 27125, 1039122960 + 20170, 113682450189020L.toInt())))
            }.apply {
              horizontalTextPosition = SwingConstants.LEFT
            }).customize(UnscaledGaps(6, 20, 8, 20))
          }
        }.apply {
          isOpaque = false
        }.also {
          panel.setContent(it)
        }
      }
      else {
        panel.setContent(myUserList)
      }
      // Only a popup already on screen is repacked, so its size follows the swapped content.
      if (isVisible) {
        pack(true, true)
      }
    }

    return panel
  }

  /**
   * Keeps the text from the base class but replaces the icon with the one for the guest's
   * permission mode. The user must have a project session for its client id; a missing session
   * makes `!!` throw.
   */
  override fun getUserState(action: RdUserActionGroup): Pair<String, Icon> {
    val serverSession = CwmSharedPermissionManager.getInstance(project).getClientPermissionModel(
        ClientSessionsManager.getProjectSession(project, action.user.clientId)!!
      )
    return Pair(super.getUserState(action).first,
                CWMHostPopupHandlerNewUI.toMode(serverSession).icon)
  }

  /**
   * A single button serves both purposes. While a session runs, a click copies the invite link and
   * flashes the copied state; otherwise a click starts sharing.
   */
  private fun Row.createStartLinkButton(combobox: ComboBox<Any?>): Cell<JButton> {
    return button("") {
      val button = it.source as JButton
      if (userManager.sessionEnabled.value) {
        LinkActions.copyInviteLink(project)
        showLinkCopiedAnimation(button)
      }
      else {
        startSession(button, combobox)
      }
    }.applyToComponent {
      if (userManager.sessionEnabled.value) setCopyLink(this)
      else setStartSession(this)
      // When the session ends the button falls back to the start look. No change is made when a
      // session begins, since `startSession` already drives the look through its callback.
      sessionEnabledProperty.afterChange {
        if (!it) setStartSession(this)
      }
      isFocusable = false
    }.align(AlignX.FILL)
  }

  /**
   * The combo box stays disabled and the button shows a spinner until sharing has started. The
   * completion callback then shows the copied look and enables the combo box again.
   */
  private fun startSession(button: JButton, combobox: ComboBox<Any?>) {
    combobox.isEnabled = false
    setSessionStarting(button)
    ProjectSessions.whenSharingStarted(project, false, { project.service<SessionService>().startSessionInBackground() }) {
      showLinkCopiedAnimation(button)
      combobox.isEnabled = true
    }
  }

  /**
   * Shows the copied look, then a coroutine in the popup lifetime on the EDT waits 800 ms and
   * restores the copy-link look.
   */
  private fun showLinkCopiedAnimation(button: JButton) {
    setLinkCopied(button)

    lifetime.launch(Dispatchers.EDT) {
      delay(800.milliseconds)
      setCopyLink(button)
    }
  }

  /**
   * Enables the button, removes the icon and sets three client properties to the green background
   * and foreground colors. It also clears the default-button style.
   */
  private fun setLinkCopied(button: JButton) {
    val salt = 52414910159921L.toInt()
    button.apply {
      isEnabled = true
      icon = null
      text = CodeWithMeBackendBundle.message(decodeString(870698010 + 44764, 870698010 + 28736, salt))
      putClientProperty(decodeString(870698010 + 44763, 870698010 + 38698, salt), CWMHostPopupHandlerNewUI.GREEN_BUTTON_BG)
      putClientProperty(decodeString(870698010 + 44762, -870698010 - 21801, salt), CWMHostPopupHandlerNewUI.GREEN_BUTTON_BG)
      putClientProperty(decodeString(870698010 + 44769, -870698010 - 15971, salt), CWMHostPopupHandlerNewUI.GREEN_BUTTON_FG)
      putClientProperty(DarculaButtonUI.DEFAULT_STYLE_KEY, null)
    }
  }

  /**
   * Copy-link look: invite icon and label, three client properties set to null, default style
   * cleared.
   */
  private fun setCopyLink(button: JButton) {
    val salt = 104612658526205L.toInt()
    button.apply {
      isEnabled = true
      icon = AllIcons.CodeWithMe.CwmInvite
      text = CodeWithMeBackendBundle.message(decodeString(-140113830 + 2268, -140113830 + 16082, salt))
      putClientProperty(decodeString(-140113830 + 2267, -140113830 + 6164, salt), null)
      putClientProperty(decodeString(-140113830 + 2266, 140113830 - 5060, salt), null)
      putClientProperty(decodeString(-140113830 + 2265, -140113830 + 19286, salt), null)
      putClientProperty(DarculaButtonUI.DEFAULT_STYLE_KEY, null)
    }
  }

  /**
   * Disabled while starting, with a spinning icon. It clears three client properties and the
   * default style.
   */
  private fun setSessionStarting(button: JButton) {
    val salt = 43306563176302L.toInt()
    button.apply {
      isEnabled = false
      icon = SpinningProgressIcon()
      text = CodeWithMeBackendBundle.message(decodeString(-407889840 - 63151, -407889840 - 64932, salt))
      putClientProperty(decodeString(-407889840 - 63146, -408020910 + 63659, salt), null)
      putClientProperty(decodeString(-407889840 - 63145, 407889840 + 60353, salt), null)
      putClientProperty(decodeString(-407889840 - 63152, -407889840 - 46381, salt), null)
      putClientProperty(DarculaButtonUI.DEFAULT_STYLE_KEY, null)
    }
  }

  /**
   * The label is assigned at once and then again from a coroutine launched in the popup lifetime.
   * Setting `DEFAULT_STYLE_KEY` to true draws the button as the default button.
   */
  private fun setStartSession(button: JButton) {
    val salt = 33708119537027L.toInt()
    val buttonText = CodeWithMeBackendBundle.message(decodeString(-1216198530 - 13615, -1216198530 + 7599, salt))
    button.text = buttonText
    lifetime.launch {
      button.text = buttonText
    }
    button.apply {
      isEnabled = true
      toolTipText = CodeWithMeBackendBundle.message(decodeString(-1216198530 - 13616, -1216198530 - 3870, salt))
      icon = null
      putClientProperty(decodeString(-1216198530 - 13619, -1216198530 - 9838, salt), null)
      putClientProperty(decodeString(-1216198530 - 13620, 1216198530 + 10778, salt), null)
      putClientProperty(decodeString(-1216198530 - 13617, -1216198530 + 2384, salt), null)
      putClientProperty(DarculaButtonUI.DEFAULT_STYLE_KEY, true)
    }
  }

  companion object {
    /**
     * Holds 32 encoded entries produced by the initializer; `decodeString` indexes into it.
     */
    private val encodedStrings: Array<String?>
    /**
     * Same size as `encodedStrings`; each slot stays null until `decodeString` first fills it.
     */
    private val decodedStrings: Array<String?>

    // Unpacks the encoded string table; each segment is XOR-masked and followed by the length of the next one.
    init {
      // Runs over two data parts, each with its own XOR key and starting segment length. After
      // each segment, the char that follows gives the length of the next segment. The loop stops
      // once the second part is exhausted.
      val strings = arrayOfNulls<String>(32)
      var count = 0
      var data = ""
      var length = data.length
      var segmentLength = 10
      var offset = -1
      var key = 126
      var lastPart = false
      while (true) {
        offset++
        val chars = data.substring(offset, offset + segmentLength).toCharArray()
        for (i in chars.indices) {
          // The mask cycles with the position inside a segment over seven values. Each char is
          // XORed with the key XORed with that mask.
          val mask = when (i % 7) {
            0 -> 47
            1 -> 44
            2 -> 113
            3 -> 115
            4 -> 18
            5 -> 21
            else -> 86
          }
          chars[i] = (chars[i].code xor (key xor mask)).toChar()
        }
        strings[count++] = String(chars).intern()
        offset += segmentLength
        if (offset < length) {
          segmentLength = data[offset].code
          continue
        }
        if (lastPart) break
        data = ""
        length = data.length
        segmentLength = 2
        offset = -1
        key = 36
        lastPart = true
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(32)
    }

    // Decodes the table entry selected by id and salt, caching the result.
    private fun decodeString(id: Int, seed: Int, salt: Int): String {
      // Only the low 16 bits of `id xor salt xor constant` form the index. Callers must pass
      // values whose index falls in 0..31, or the array access fails.
      val index = (id xor salt xor 0xffffa6c2.toInt()) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // The first encoded char's low byte selects a shift from this 256-entry table. The same
        // shift is subtracted from both keys below.
        val shift = when (chars[0].code and 0xff) {
          0 -> 49; 1 -> 202; 2 -> 6; 3 -> 166; 4 -> 136; 5 -> 112; 6 -> 145; 7 -> 219; 8 -> 176; 9 -> 15
          10 -> 85; 11 -> 119; 12 -> 199; 13 -> 193; 14 -> 76; 15 -> 50; 16 -> 147; 17 -> 22; 18 -> 33; 19 -> 137
          20 -> 53; 21 -> 47; 22 -> 228; 23 -> 14; 24 -> 234; 25 -> 19; 26 -> 223; 27 -> 3; 28 -> 88; 29 -> 7
          30 -> 63; 31 -> 32; 32 -> 115; 33 -> 245; 34 -> 241; 35 -> 151; 36 -> 45; 37 -> 247; 38 -> 160; 39 -> 190
          40 -> 73; 41 -> 255; 42 -> 191; 43 -> 246; 44 -> 254; 45 -> 227; 46 -> 250; 47 -> 61; 48 -> 230; 49 -> 132
          50 -> 113; 51 -> 96; 52 -> 197; 53 -> 130; 54 -> 209; 55 -> 10; 56 -> 55; 57 -> 210; 58 -> 42; 59 -> 177
          60 -> 59; 61 -> 168; 62 -> 81; 63 -> 167; 64 -> 192; 65 -> 103; 66 -> 203; 67 -> 125; 68 -> 152; 69 -> 214
          70 -> 164; 71 -> 174; 72 -> 238; 73 -> 235; 74 -> 240; 75 -> 224; 76 -> 107; 77 -> 98; 78 -> 183; 79 -> 239
          80 -> 60; 81 -> 0; 82 -> 90; 83 -> 140; 84 -> 58; 85 -> 186; 86 -> 207; 87 -> 41; 88 -> 146; 89 -> 23
          90 -> 34; 91 -> 122; 92 -> 62; 93 -> 8; 94 -> 67; 95 -> 170; 96 -> 79; 97 -> 252; 98 -> 157; 99 -> 205
          100 -> 139; 101 -> 38; 102 -> 9; 103 -> 108; 104 -> 118; 105 -> 56; 106 -> 173; 107 -> 218; 108 -> 116; 109 -> 133
          110 -> 20; 111 -> 204; 112 -> 39; 113 -> 11; 114 -> 109; 115 -> 4; 116 -> 17; 117 -> 144; 118 -> 184; 119 -> 1
          120 -> 251; 121 -> 36; 122 -> 243; 123 -> 217; 124 -> 26; 125 -> 102; 126 -> 127; 127 -> 29; 128 -> 225; 129 -> 237
          130 -> 159; 131 -> 253; 132 -> 165; 133 -> 25; 134 -> 196; 135 -> 27; 136 -> 12; 137 -> 70; 138 -> 179; 139 -> 158
          140 -> 48; 141 -> 94; 142 -> 35; 143 -> 220; 144 -> 124; 145 -> 5; 146 -> 221; 147 -> 171; 148 -> 69; 149 -> 106
          150 -> 86; 151 -> 78; 152 -> 21; 153 -> 216; 154 -> 141; 155 -> 187; 156 -> 148; 157 -> 201; 158 -> 155; 159 -> 154
          160 -> 105; 161 -> 120; 162 -> 143; 163 -> 100; 164 -> 142; 165 -> 188; 166 -> 194; 167 -> 175; 168 -> 189; 169 -> 114
          170 -> 72; 171 -> 211; 172 -> 182; 173 -> 93; 174 -> 206; 175 -> 104; 176 -> 95; 177 -> 138; 178 -> 54; 179 -> 91
          180 -> 180; 181 -> 117; 182 -> 77; 183 -> 18; 184 -> 233; 185 -> 248; 186 -> 52; 187 -> 87; 188 -> 150; 189 -> 153
          190 -> 82; 191 -> 84; 192 -> 208; 193 -> 89; 194 -> 65; 195 -> 43; 196 -> 231; 197 -> 101; 198 -> 134; 199 -> 123
          200 -> 178; 201 -> 198; 202 -> 13; 203 -> 126; 204 -> 99; 205 -> 71; 206 -> 229; 207 -> 236; 208 -> 80; 209 -> 64
          210 -> 135; 211 -> 37; 212 -> 244; 213 -> 30; 214 -> 92; 215 -> 163; 216 -> 110; 217 -> 222; 218 -> 131; 219 -> 83
          220 -> 181; 221 -> 195; 222 -> 74; 223 -> 169; 224 -> 66; 225 -> 128; 226 -> 215; 227 -> 28; 228 -> 242; 229 -> 121
          230 -> 16; 231 -> 129; 232 -> 212; 233 -> 162; 234 -> 226; 235 -> 57; 236 -> 200; 237 -> 51; 238 -> 213; 239 -> 161
          240 -> 31; 241 -> 97; 242 -> 75; 243 -> 156; 244 -> 232; 245 -> 46; 246 -> 149; 247 -> 44; 248 -> 2; 249 -> 172
          250 -> 185; 251 -> 111; 252 -> 24; 253 -> 249; 254 -> 68
          else -> 40
        }
        val mixed = seed xor salt
        // The low byte of `seed xor salt`, minus the shift and wrapped into 0..255, keys the even
        // positions. For example, low byte 10 with shift 49 gives 10 - 49 = -39, then 217.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        // The second byte of `seed xor salt` gives the key for odd positions, with the same wrap
        // into 0..255.
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // After each decoded char, the key for that parity is rotated right by 3 within 8 bits
            // and XORed with the decoded char. For example, a key of 8 rotates to 1 before the
            // XOR. So each char depends on all earlier chars of the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Interning and caching mean each index is decoded at most once. Later calls return the
        // stored string.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}
