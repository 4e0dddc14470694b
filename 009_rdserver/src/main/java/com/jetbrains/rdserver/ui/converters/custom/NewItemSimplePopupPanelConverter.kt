/*
 * Converts a new-item popup panel into a remote UI control model. It walks the panel's Swing tree
 * depth-first, converts each JComponent to a model, flattens the descendants of those models, and
 * takes the first text box and the first tree grid. The result depends on which of these exist and
 * how many entries the grid has. It is the text box or a fallback label, the grid alone, or both
 * stacked, with keyboard and double-click handlers that move the grid selection and fire the
 * panel's apply action. The fallback label's bundle key is decoded from a table in the companion
 * object the first time it is needed.
 */
package com.jetbrains.rdserver.ui.converters.custom

import com.intellij.ide.ui.newItemPopup.NewItemSimplePopupPanel
import com.intellij.openapi.actionSystem.CommonShortcuts
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeScrollSettings
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import com.jetbrains.ide.model.uiautomation.BeTreeGridLine
import com.jetbrains.ide.model.uiautomation.ValidationStyle
import com.jetbrains.rd.platform.util.TreeTraverse
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.verticalGrid
import com.jetbrains.rd.ui.bedsl.extensions.descendants
import com.jetbrains.rd.ui.bedsl.extensions.descendantsOfType
import com.jetbrains.rd.ui.bedsl.withCustomShortcut
import com.jetbrains.rd.ui.bedsl.withDoubleClick
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.ui.converters.RdConverter
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import javax.swing.JComponent

class NewItemSimplePopupPanelConverter : RdConverter<NewItemSimplePopupPanel> {
    override fun convert(component: NewItemSimplePopupPanel, trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
        // Each converted model is expanded to its descendants, so a text box or grid nested inside
        // a converted container is still found by the type filters below.
        val components = TreeTraverse
            .descendantsDfs(component) { it.components.filterIsInstance<JComponent>().asSequence() }.map { it.toBeModel(trackOptions, lifetime).descendants() }.flatten()

        val textBox = components.filterIsInstance<BeTextBox>().firstOrNull()
        textBox?.validationStyle?.set(ValidationStyle.InnerBorder)

        val treeGrid = components.filterIsInstance<BeTreeGrid>().firstOrNull()

        // Enter in the text box fires applyAction with null. With no text box this stays null, and
        // that null steers the branch choice below.
        val textBoxBehavior = textBox?.withCustomShortcut(lifetime, CommonShortcuts.ENTER, true) {
            component.applyAction.consume(null)
        }

        return when {
            // A missing grid, or a grid with zero or one child under its fake root, gives nothing
            // to navigate. The text box is returned, or a label if there is no text box.
            treeGrid == null || treeGrid.fakeRoot.children.isEmpty() || treeGrid.fakeRoot.children.size == 1 ->
                textBoxBehavior ?: label(SplitBackendBundle.message(decryptString(760599210 + 57821, -760599210 - 48444, 47683487585316L.toInt())))
            // With no text box, the grid is returned as converted, with no extra handlers.
            textBoxBehavior == null -> treeGrid
            else -> {
                // Auto-scroll keeps the line moved to by the arrow keys in view.
                treeGrid.configuration.autoScroll.set(BeScrollSettings.AUTOSCROLL_TO_SELECTION)
                // The lines are collected once here. The handlers below index into this fixed
                // snapshot.
                val items = treeGrid.descendantsOfType(BeTreeGridLine::class.java).toList()
                // Returns -1 when no line is selected. The arrow handlers then do nothing.
                fun selectedIndex() = items.indexOfFirst { it.isSelected.value == true }
                textBoxBehavior.withCustomShortcut(lifetime, CommonShortcuts.getMoveUp(), true) {
                    val index = selectedIndex()
                    if (index >= 0) {
                        items[index].isSelected.value = false
                        // Moving up wraps: with 5 items, index 0 moves to 4, and index 3 moves to
                        // 2.
                        val newIndex = if (index == 0) items.size - 1 else index - 1
                        items[newIndex].isSelected.value = true
                    }
                }.withCustomShortcut(lifetime, CommonShortcuts.getMoveDown(), true) {
                    val index = selectedIndex()
                    if (index >= 0) {
                        items[index].isSelected.value = false
                        // Moving down wraps: with 5 items, index 4 moves to 0.
                        val newIndex = if (index == items.size - 1) 0 else index + 1
                        items[newIndex].isSelected.value = true
                    }
                }
                // Double-clicking the grid applies, just as Enter in the text box does.
                val treeGridBehavior = treeGrid.withDoubleClick(lifetime) { component.applyAction.consume(null) }
                verticalGrid {
                    row { textBoxBehavior }
                    row { treeGridBehavior }
                }
            }
        }
    }

    private companion object {
        /**
         * Seven mask values, applied in turn by character position modulo 7 in unmaskChunks.
         */
        private val CHUNK_MASK = intArrayOf(112, 91, 61, 35, 28, 34, 99)

        /**
         * A 256-entry table indexed by the low byte of an entry's first character. It gives the
         * offset subtracted from both decoding keys.
         */
        private val KEY_OFFSETS = intArrayOf(
            4, 152, 105, 16, 29, 198, 84, 163, 112, 217, 165, 43, 47, 240, 17, 1,
            10, 13, 50, 253, 111, 117, 174, 247, 44, 144, 178, 88, 250, 237, 221, 159,
            171, 226, 82, 228, 251, 146, 222, 195, 20, 200, 120, 101, 179, 74, 107, 68,
            225, 110, 204, 22, 36, 15, 180, 188, 245, 170, 119, 241, 124, 70, 77, 215,
            189, 132, 218, 238, 233, 14, 71, 150, 72, 227, 184, 60, 5, 35, 92, 194,
            206, 21, 248, 191, 108, 89, 175, 151, 212, 56, 161, 205, 219, 37, 183, 24,
            141, 213, 75, 98, 169, 232, 76, 78, 40, 55, 102, 67, 164, 216, 177, 153,
            114, 65, 49, 157, 235, 69, 202, 66, 181, 63, 249, 156, 252, 11, 59, 211,
            91, 54, 41, 234, 45, 118, 23, 6, 81, 254, 192, 94, 137, 242, 203, 243,
            201, 231, 87, 127, 246, 3, 199, 129, 32, 128, 139, 61, 136, 73, 224, 186,
            79, 182, 187, 255, 236, 39, 58, 96, 48, 12, 53, 239, 149, 33, 210, 223,
            138, 62, 131, 160, 135, 106, 38, 25, 209, 93, 8, 42, 166, 148, 130, 122,
            126, 97, 2, 90, 244, 208, 86, 220, 123, 176, 193, 0, 7, 83, 134, 158,
            168, 167, 197, 64, 173, 9, 143, 85, 31, 28, 52, 162, 185, 190, 46, 133,
            121, 27, 34, 104, 125, 103, 115, 140, 230, 80, 214, 99, 18, 207, 142, 196,
            57, 116, 100, 155, 172, 19, 95, 26, 154, 30, 51, 147, 109, 229, 113, 145
        )

        /**
         * Holds the unmasked entries. decryptedStrings caches the decoded text for each slot.
         */
        private val encryptedStrings: Array<String?>
        private val decryptedStrings: Array<String?>

        init {
            val strings = arrayOfNulls<String>(11)
            // The first pass fills slots from 0 and returns the next free slot, so the second pass
            // appends after it.
            val count = unmaskChunks("", '\t'.code, 113, strings, 0)
            unmaskChunks("", 2, 49, strings, count)
            encryptedStrings = strings
            decryptedStrings = arrayOfNulls(11)
        }

        // Splits length-prefixed chunks of the data and unmasks each one into the target table.
        private fun unmaskChunks(data: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
            var count = start
            // Only the first chunk length is passed in. Every later length is read from the
            // character just before that chunk.
            var length = firstLength
            var offset = 0
            while (true) {
                val chars = data.substring(offset, offset + length).toCharArray()
                var index = 0
                do {
                    // Each character is XORed with the key combined with the mask value for its
                    // position.
                    chars[index] = (chars[index].code xor (key xor CHUNK_MASK[index % 7])).toChar()
                    index++
                } while (index < chars.size)
                target[count++] = String(chars).intern()
                offset += length
                // Returns the next free slot once the data is used up, so callers can chain
                // further calls.
                if (offset >= data.length) return count
                length = data[offset].code
                offset++
            }
        }

        // Decodes a table entry once and caches the result.
        private fun decryptString(id: Int, mixKey: Int, seed: Int): String {
            // The slot comes from the low 16 bits of id XOR seed XOR a constant, and it must fall
            // within the 11 slots.
            val index = (id xor seed xor 0x60a7) and 0xffff
            // Each slot is decoded at most once. Later calls return the cached string.
            if (decryptedStrings[index] == null) {
                val chars = encryptedStrings[index]!!.toCharArray()
                val offset = KEY_OFFSETS[chars[0].code and 0xff]
                val mixed = mixKey xor seed
                // The even-position key is the low byte of mixKey XOR seed minus the offset,
                // wrapped into 0..255. For example, a byte of 10 with offset 30 gives -20, which
                // becomes 236.
                var evenKey = (mixed and 0xff) - offset
                if (evenKey < 0) {
                    evenKey += 256
                }
                // The odd-position key is formed the same way from the second byte.
                var oddKey = ((mixed and 0xffff) ushr 8) - offset
                if (oddKey < 0) {
                    oddKey += 256
                }
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        // After each character, the key is rotated right by 3 within 8 bits and
                        // XORed with the decoded character. Every later even-position character
                        // therefore depends on the earlier ones.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                decryptedStrings[index] = String(chars).intern()
            }
            return decryptedStrings[index]!!
        }
    }
}
