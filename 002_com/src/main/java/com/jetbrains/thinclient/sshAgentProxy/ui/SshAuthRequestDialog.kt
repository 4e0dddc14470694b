/*
 * Builds a dialog that asks the user how to answer an SSH agent request from a local process. It
 * shows the process pid and executable, a radio choice between the local agent and a key file
 * path, and an access-type combo box. A link toggles a read-only text area holding the process
 * tree or command line. Bound values reach AuthDialogState only when applyChangesToState is
 * called. Every label, key and layout constraint comes from decrypt, which reads a string table
 * the companion init fills before any lookup.
 */
package com.jetbrains.thinclient.sshAgentProxy.ui

import com.intellij.icons.AllIcons
import com.intellij.openapi.observable.properties.AtomicProperty
import com.intellij.openapi.ui.DialogBuilder
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.IntelliJSpacingConfiguration
import com.intellij.ui.dsl.builder.RightGap
import com.intellij.ui.dsl.builder.TopGap
import com.intellij.ui.dsl.builder.bindItem
import com.intellij.ui.dsl.builder.bindText
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.builder.selected
import com.intellij.ui.dsl.builder.toMutableProperty
import com.intellij.ui.dsl.builder.toNullableProperty
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.sshAgentProxy.ForwardingType
import com.jetbrains.thinclient.sshAgentProxy.ProvideAccessType
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.awt.BorderLayout
import java.awt.Dimension
import java.nio.file.Files
import java.nio.file.Path
import javax.swing.JPanel
import javax.swing.JScrollPane
import javax.swing.JTextArea
import javax.swing.SwingUtilities

/**
 * The scope runs key-path auto-detection in the background, and the requester process supplies the
 * displayed pid, executable and execution details.
 */
class SshAuthRequestDialog(
  private val coroutineScope: CoroutineScope,
  private val authDialogState: AuthDialogState,
  requesterProcess: SshRequesterProcessInfo,
) : DialogBuilder() {
  /**
   * State shared by the toggle link and the scroll pane; each registers an afterChange listener,
   * so one set() updates both the link text and the pane visibility.
   */
  private val commandLineVisible = AtomicProperty(false)
  /**
   * Kept separately because the center panel is a BorderLayout wrapper, while only this DSL panel
   * carries the bindings that apply() commits.
   */
  private val dialogPanel: DialogPanel

  init {
    val pair = createAuthRequestPanel(authDialogState, requesterProcess)
    val panel = pair.first
    dialogPanel = pair.second
    setCenterPanel(panel)
    addCancelAction().setText(PlatformFrontendSplitBundle.message(decrypt(563732070 - 20457, -563732070 + 10206, 92381015301461L.toInt())))
    addOkAction().setText(PlatformFrontendSplitBundle.message(decrypt(563732070 - 20460, -563732070 + 6667, 92381015301461L.toInt())))
    setTitle(PlatformFrontendSplitBundle.message(decrypt(563732070 - 20459, -563732070 - 8482, 92381015301461L.toInt())))
  }

  /**
   * Writes the radio selection, key path and access type back into authDialogState through the DSL
   * bindings; until this runs, edits stay in the components only.
   */
  fun applyChangesToState() {
    dialogPanel.apply()
  }

  private fun createAuthRequestPanel(
    authDialogState: AuthDialogState,
    requesterProcess: SshRequesterProcessInfo,
  ): Pair<JPanel, DialogPanel> {
    val panel = panel {
      row {
        label(PlatformFrontendSplitBundle.message(decrypt(-1623039810 + 7986, -1623039810 - 23552, 21464623492310L.toInt())))
      }
      panel {
        customizeSpacingConfiguration(IntelliJSpacingConfiguration()) {
          row {
            comment(PlatformFrontendSplitBundle.message(decrypt(-1894354710 - 19969, -1894354710 - 5882, 61450497716685L.toInt())))
              .gap(RightGap.SMALL)
            label(requesterProcess.pid.toString())
          }
          row {
            comment(PlatformFrontendSplitBundle.message(decrypt(-1297593000 - 6452, -1297593000 - 9546, 62589260818207L.toInt())))
              .gap(RightGap.SMALL)
            label(requesterProcess.executable.toString())
          }
        }
      }
      val radioButtons = buttonsGroup("") {
        row {
          radioButton(PlatformFrontendSplitBundle.message(decrypt(-53214420 + 23068, 53214420 - 28412, 84151241018998L.toInt())), ForwardingType.LocalAgent)
            .gap(RightGap.SMALL)
          icon(AllIcons.General.ContextHelp).applyToComponent {
            toolTipText = PlatformFrontendSplitBundle.message(decrypt(1491183390 + 30501, 1491183390 + 31045, 49187456699772L.toInt()))
          }
        }
        row {
          val keyPathRadioButton = radioButton(PlatformFrontendSplitBundle.message(decrypt(1340059680 - 62941, -1340059680 + 56081, 8586979633523L.toInt())), ForwardingType.SpecifiedKey)
            .gap(RightGap.SMALL)
          // Editing the path selects the key-file radio, so typing a path implies
          // ForwardingType.SpecifiedKey without an extra click.
          val textFieldWithBrowse = textFieldWithBrowseButton(PlatformFrontendSplitBundle.message(decrypt(1340059680 - 62940, 1339928610 + 61915, 8586979633523L.toInt())))
            .align(AlignX.FILL)
            .onChanged { keyPathRadioButton.selected(true) }
            .validationOnApply {
              // A null result means valid, so the path is not checked at all while the local-agent
              // option is selected.
              if (!keyPathRadioButton.component.isSelected) {
                return@validationOnApply null
              }
              val selectedPath = it.text
              validateKeyPathInput(selectedPath, authDialogState.connectionParams.autodetectedKeyPath)
            }
            .bindText(authDialogState.connectionParams::keyPath)
          // Detection runs on the IO dispatcher and is handed the text field; its lifetime follows
          // coroutineScope, not the dialog.
          coroutineScope.launch(Dispatchers.IO) {
            authDialogState.keyPathAutoDetection(textFieldWithBrowse)
          }
        }
      }
      radioButtons.bind(authDialogState.connectionParams::forwardingType.toMutableProperty(), ForwardingType::class.java)
      row(PlatformFrontendSplitBundle.message(decrypt(-869911590 + 11022, -869911590 - 1835, 57805094915553L.toInt()))) {
        // Lists every ProvideAccessType entry; the nullable binding lets a null state value show
        // as no selection.
        comboBox(ProvideAccessType.entries)
          .align(AlignX.FILL)
          .bindItem(authDialogState::provideAccessType.toNullableProperty())
      }.topGap(TopGap.SMALL)
      row {
        // The label is computed once here, and the afterChange listener refreshes it on each
        // toggle.
        link(getLinkText()) { commandLineVisible.set(!commandLineVisible.get()) }
          .applyToComponent {
            commandLineVisible.afterChange { text = getLinkText() }
          }
      }
    }

    val headerPanel = JPanel(BorderLayout())
    // With no process tree, the single command line wraps at word boundaries and the horizontal
    // scrollbar is disabled; a process tree keeps its lines unwrapped and scrolls horizontally as
    // needed.
    val isProcessTreeMissing = requesterProcess.processTree == null
    headerPanel.add(panel, decrypt(7995270 - 38043, -7995270 + 44835, 100648271559110L.toInt()))

    // execution info
    val executionInfo = requesterProcess.processTree ?: requesterProcess.fullCommandLine

    // Five visible rows, read-only, so the text can be selected but not edited.
    val textArea = JTextArea(executionInfo).apply {
      lineWrap = isProcessTreeMissing
      wrapStyleWord = isProcessTreeMissing
      rows = 5
      isEditable = false
    }
    val scrollPane: JScrollPane = ScrollPaneFactory.createScrollPane(textArea, true)
    // Starts hidden because commandLineVisible starts false.
    scrollPane.isVisible = commandLineVisible.get()
    commandLineVisible.afterChange { isVisible -> updateScrollPane(scrollPane, isVisible) }
    val horizontalScrollBarPolicy = if (isProcessTreeMissing) JScrollPane.HORIZONTAL_SCROLLBAR_NEVER else JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED
    scrollPane.horizontalScrollBarPolicy = horizontalScrollBarPolicy
    scrollPane.verticalScrollBarPolicy = JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED

    headerPanel.add(scrollPane, decrypt(7995270 - 38049, -7995270 + 59159, 100648271559110L.toInt()))
    // A height of -1 leaves only the 450-pixel width as a meaningful minimum.
    headerPanel.minimumSize = Dimension(450, -1)

    return Pair(headerPanel, panel)
  }

  /**
   * An empty field is accepted when an auto-detected key exists on disk; otherwise the typed path
   * itself must exist. For example, an empty field whose autodetected path exists returns null
   * before Path.of("") is reached.
   */
  private fun validateKeyPathInput(selectedPath: String, autoDetectedKeyPath: String?): ValidationInfo? {
    if (selectedPath.isEmpty() && autoDetectedKeyPath != null && Files.exists(Path.of(autoDetectedKeyPath))) {
      return null
    }

    return if (Files.exists(Path.of(selectedPath))) null else ValidationInfo(PlatformFrontendSplitBundle.message(decrypt(1420143450 - 54564, -1420143450 + 53622, 103836549416214L.toInt())))
  }

  private fun getLinkText(): String {
    return if (commandLineVisible.get()) PlatformFrontendSplitBundle.message(decrypt(1027588800 + 63382, -1027719870 + 54212, 104132509755747L.toInt()))
    else PlatformFrontendSplitBundle.message(decrypt(1027588800 + 63383, 1027719870 - 52742, 104132509755747L.toInt()))
  }

  private fun updateScrollPane(scrollPane: JScrollPane, isVisible: Boolean) {
    // Visibility and size change only once the pane sits in a showing window; earlier toggles
    // return here without touching the pane.
    val dialogWindow = SwingUtilities.windowForComponent(scrollPane) ?: return
    if (!dialogWindow.isShowing) return

    scrollPane.isVisible = isVisible
    scrollPane.revalidate()
    dialogWindow.revalidate()

    val preferredSize = dialogWindow.preferredSize
    // Keeps the current width and fits the height to the new preferred size, so the window grows
    // or shrinks with the text area.
    dialogWindow.setSize(dialogWindow.width, preferredSize.height)
  }

  private companion object {
    /**
     * Cycled by character position (j % 7) in unpack and XORed with the caller's key.
     */
    private val CHUNK_MASKS = intArrayOf(26, 84, 111, 103, 5, 65, 98)

    /**
     * Holds 256 entries, indexed by the low byte of an entry's first character to get the mask
     * offset in decrypt.
     */
    private val SUBSTITUTION = intArrayOf(
      208, 213, 97, 9, 172, 109, 55, 231, 89, 95,
      102, 241, 180, 212, 229, 26, 221, 37, 11, 142,
      236, 255, 117, 188, 96, 254, 59, 58, 223, 177,
      56, 16, 156, 122, 76, 70, 153, 147, 198, 48,
      62, 233, 178, 176, 193, 253, 211, 99, 158, 216,
      78, 113, 209, 123, 143, 104, 179, 171, 10, 39,
      103, 42, 18, 73, 91, 234, 184, 126, 88, 34,
      166, 129, 244, 53, 21, 12, 141, 15, 114, 132,
      0, 168, 71, 66, 74, 32, 100, 175, 203, 145,
      94, 65, 235, 61, 23, 47, 111, 185, 108, 226,
      218, 240, 110, 116, 30, 46, 225, 17, 77, 227,
      189, 133, 134, 44, 252, 5, 159, 22, 121, 72,
      237, 86, 75, 201, 163, 152, 149, 210, 4, 194,
      135, 87, 170, 41, 112, 160, 222, 82, 83, 140,
      207, 196, 85, 106, 206, 150, 246, 205, 124, 33,
      215, 38, 161, 181, 144, 238, 67, 204, 248, 68,
      13, 136, 202, 239, 40, 8, 148, 51, 182, 69,
      45, 3, 90, 228, 14, 107, 191, 183, 2, 137,
      84, 247, 6, 127, 155, 20, 27, 92, 167, 119,
      98, 169, 138, 125, 115, 243, 120, 224, 28, 130,
      1, 64, 187, 24, 29, 197, 174, 200, 101, 154,
      54, 50, 52, 192, 131, 7, 242, 118, 35, 105,
      190, 220, 245, 230, 79, 63, 249, 217, 43, 151,
      49, 214, 250, 25, 251, 36, 199, 128, 165, 157,
      19, 81, 31, 80, 164, 93, 186, 162, 219, 60,
      57, 146, 232, 139, 195, 173,
    )

    /**
     * Both arrays have 35 slots, so every index computed in decrypt must fall in 0..34; the
     * decoded array doubles as a cache.
     */
    private val encryptedStrings: Array<String?> = arrayOfNulls(35)
    private val decryptedStrings: Array<String?> = arrayOfNulls(35)

    /**
     * The second unpack continues at the index the first one returns, so the two blobs fill
     * consecutive slots.
     */
    init {
      val next = unpack("", 14, 24, 0)
      unpack("", 11, 55, next)
    }

    /** Splits a length-prefixed blob into chunks and unmasks each chunk into [encryptedStrings]. */
    private fun unpack(blob: String, firstLength: Int, key: Int, startIndex: Int): Int {
      // The first chunk length comes from the caller; each later length is the code of the
      // character just after the previous chunk, and that character is skipped.
      var index = startIndex
      var position = 0
      var length = firstLength
      while (true) {
        val chars = blob.substring(position, position + length).toCharArray()
        var j = 0
        do {
          // Each character is XORed with key xor CHUNK_MASKS[j % 7]; with key 24 and j = 8 the
          // mask is 24 xor 84 = 76.
          chars[j] = (chars[j].code xor (key xor CHUNK_MASKS[j % 7])).toChar()
          j++
        } while (j < chars.size)
        encryptedStrings[index++] = String(chars).intern()
        position += length
        if (position >= blob.length) return index
        length = blob[position].code
        position++
      }
    }

    /** Decodes an entry of the string table once and caches the result. */
    private fun decrypt(id: Int, seed: Int, key: Int): String {
      // The slot comes from id xor key xor 0x532b, masked to 16 bits.
      val index = (id xor key xor 0x532b) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        val offset = SUBSTITUTION[chars[0].code and 0xff]
        val mixed = seed xor key
        // The even mask is the low byte of seed xor key minus the offset, wrapped into 0..255; a
        // byte of 10 with offset 30 gives -20 + 256 = 236. The odd mask does the same with the
        // second byte.
        var evenMask = (mixed and 0xff) - offset
        if (evenMask < 0) evenMask += 256
        var oddMask = ((mixed and 0xffff) ushr 8) - offset
        if (oddMask < 0) oddMask += 256
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenMask).toChar()
            // The mask is rotated right by 3 within 8 bits and XORed with the decoded character,
            // so each character depends on the previous one of the same parity; for example, 1
            // rotates to 32.
            evenMask = (((evenMask ushr 3) or (evenMask shl 5)) xor chars[j].code) and 0xff
          } else {
            chars[j] = (chars[j].code xor oddMask).toChar()
            oddMask = (((oddMask ushr 3) or (oddMask shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Interned and stored, so later calls with the same slot skip decoding.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}
