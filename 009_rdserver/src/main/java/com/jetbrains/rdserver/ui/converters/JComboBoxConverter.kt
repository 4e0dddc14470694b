/*
 * Converts a Swing JComboBox into a remote UI model control: an editor combo box when the Swing
 * box is editable, a plain combo box otherwise. convert builds the control through getEditable or
 * getNonEditable, then adds shared property tracking, a validation state read from a named
 * property and an optional empty border. Items become models by running each through the Swing
 * renderer and converting the component it returns. Selection made on the model is pushed back to
 * Swing by listeners bound to the given lifetime. For non-editable boxes a NonEditableDataListener
 * relays Swing model changes the other way while that lifetime lives.
 */
package com.jetbrains.rdserver.ui.converters

import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeControlWithValidationOnProperty
import com.jetbrains.ide.model.uiautomation.BeEditorComboBox
import com.jetbrains.ide.model.uiautomation.BeEmptyBorder
import com.jetbrains.ide.model.uiautomation.ValidationResult
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.ide.model.uiautomation.ValidationStyle
import com.jetbrains.rd.ui.bedsl.dsl.combobox
import com.jetbrains.rd.ui.bedsl.dsl.withBorder
import com.jetbrains.rd.ui.bedsl.BedslInternals
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.executeIfNotTerminated
import com.jetbrains.rdserver.ui.converters.utils.ComponentPropertiesTrackerUtil
import javax.swing.JComboBox
import javax.swing.JList
import javax.swing.event.ListDataEvent
import javax.swing.event.ListDataListener

@OptIn(BedslInternals::class)
class JComboBoxConverter<T>
    : RdConverter<JComboBox<T>> {
    override fun convert(component: JComboBox<T>, trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
        // The editable flag is read once here, so a box that changes editability later keeps the
        // control type chosen at conversion.
        val result: BeControlWithValidationOnProperty = if (!component.isEditable) getNonEditable(component, lifetime, trackOptions) else getEditable(component, lifetime, trackOptions)
        result.enabled.set(component.isEnabled)

        ComponentPropertiesTrackerUtil.trackComponentDefaultProperties(component, trackOptions, result, lifetime)

        // The tracked property value is compared with two decoded strings that map to error and
        // warning, and null maps to passed; any other value leaves the last validation result in
        // place.
        ComponentPropertiesTrackerUtil.trackComponentNamedProperty(component, decodeString(-144089395, 144093687, 5003781005410L.toInt()), trackOptions, lifetime) {
            when {
                it == decodeString(898064110, 898046856, 29024490938437L.toInt()) -> result.validationResult.set(ValidationResult(ValidationStates.validationError))
                it == decodeString(898064097, -898070710, 29024490938437L.toInt()) -> result.validationResult.set(ValidationResult(ValidationStates.validationWarning))
                it == null -> result.validationResult.set(ValidationResult(ValidationStates.validationPassed))
            }
        }

        // Only a property value equal to true triggers the wrap, so a missing property or any
        // other value returns the control unwrapped.
        val hasBorderWorkaround = component.getClientProperty(decodeString(-144089398, 144099514, 5003781005410L.toInt())) == true
        return if (hasBorderWorkaround) result.withBorder(BeEmptyBorder()) else result
    }

    private fun getEditable(componentToConvert: JComboBox<T>, lifetime: Lifetime, trackOptions: TrackOptions): BeEditorComboBox {
        // Each item is rendered with a fresh JList, as unselected and unfocused, and converted
        // with options that carry only the session and false, not the caller's full options.
        val itemsBe = componentToConvert.convertItems { it, idx ->
            componentToConvert.renderer
                .getListCellRendererComponent(JList(), it, idx, false, false)!!
                .toBeModel(TrackOptions(trackOptions.session, false), lifetime)
        }

        // The Swing editor component is converted as a whole and becomes the editable part of the
        // model control.
        val editorComponent = componentToConvert.editor.editorComponent
        val editorBe = editorComponent.toBeModel(trackOptions, lifetime)

        val result = BeEditorComboBox(editorBe)
        result.values.addAll(itemsBe)
        result.validationStyle.set(ValidationStyle.Border)
        // Every selected-index change on the model is applied to Swing with no modelChangeTrack
        // check, wrapped in the before and after hooks.
        result.selectedIndex.change.advise(lifetime) {
            trackOptions.beforeModelChange?.invoke()
            componentToConvert.selectedIndex = it
            trackOptions.afterModelChange?.invoke()
        }

        return result
    }

    private fun getNonEditable(componentToConvert: JComboBox<T>, lifetime: Lifetime, trackOptions: TrackOptions): BeComboBox {
        val itemsBe = componentToConvert.convertItems { it, idx ->
            componentToConvert.renderer
                .getListCellRendererComponent(JList(), it, idx, false, false)!!
                .toBeModel(TrackOptions(trackOptions.session, false), lifetime)
        }
        // Fallback chain: the selected item if selectedIndex is in range, else the first item,
        // else a renderer component for a null value at index 0. For example, with three items and
        // selectedIndex -1 the first item is used; with an empty model the null rendering is used.
        val defaultOption = itemsBe.getOrNull(componentToConvert.selectedIndex) ?: itemsBe.firstOrNull() ?:
            componentToConvert.renderer.getListCellRendererComponent(JList(), null, 0, false, false)
                .toBeModel(trackOptions, lifetime)

        val comboBox = lifetime.combobox(
            itemsBe, defaultOption, "", { value ->
                if (trackOptions.modelChangeTrack) {
                    trackOptions.beforeModelChange?.invoke()
                    // the model change may be redirected to another combo box
                    val target = (trackOptions.modelChangeComponentProvider?.invoke() as? JComboBox<*>) ?: componentToConvert
                    // The chosen value is mapped back by its position in itemsBe, so equal entries
                    // resolve to the first match and a value not in the list gives -1, which
                    // clears the Swing selection.
                    target.selectedIndex = itemsBe.indexOf(value)
                    trackOptions.afterModelChange?.invoke()
                }
            }, { it }
        )

        if (trackOptions.componentChangeTrack) {
            // Swing-to-model updates are wired only when componentChangeTrack is set.
            val dataListener = NonEditableDataListener(comboBox, this, componentToConvert, trackOptions, lifetime)
            // The listener is added only if the lifetime is still alive and is removed when the
            // lifetime ends, so it cannot outlive the converted control.
            lifetime.bracketIfAlive({
                componentToConvert.model.addListDataListener(dataListener)
            }, {
                componentToConvert.model.removeListDataListener(dataListener)
            })
        }

        return comboBox
    }

    /**
     * Walks the model indices from 0 to size minus 1 and passes each element with its index to
     * itemConverter, keeping model order in the result; an empty model gives an empty list.
     */
    private fun <R> JComboBox<T>.convertItems(itemConverter: (T, Int) -> R): List<R> {
        val list = mutableListOf<R>()
        repeat(model.size) { idx ->
            val item = model.getElementAt(idx)
            list.add(itemConverter(item, idx))
        }
        return list
    }

    private companion object {
        private val CHUNK_MASKS = intArrayOf(14, 66, 75, 105, 95, 25, 47)

        private val SUBSTITUTION = intArrayOf(
            99, 152, 178, 222, 173, 198, 4, 138, 224, 71,
            112, 73, 55, 250, 190, 207, 161, 203, 149, 48,
            192, 167, 104, 232, 69, 117, 12, 28, 39, 241,
            226, 157, 223, 159, 243, 94, 93, 177, 148, 124,
            254, 19, 1, 164, 182, 248, 160, 139, 174, 162,
            51, 6, 103, 143, 22, 32, 123, 239, 184, 122,
            82, 30, 85, 215, 142, 92, 141, 205, 150, 225,
            25, 204, 46, 171, 53, 153, 106, 206, 165, 101,
            56, 216, 38, 219, 115, 121, 194, 168, 27, 77,
            118, 166, 234, 158, 105, 49, 79, 97, 74, 61,
            52, 185, 253, 64, 135, 193, 199, 163, 24, 75,
            200, 78, 128, 129, 147, 132, 90, 41, 144, 72,
            183, 5, 211, 228, 181, 58, 196, 70, 91, 31,
            202, 238, 131, 133, 111, 236, 220, 107, 127, 247,
            11, 88, 44, 170, 172, 195, 245, 179, 20, 191,
            43, 126, 62, 242, 255, 217, 201, 208, 50, 2,
            108, 180, 244, 81, 17, 221, 246, 10, 59, 186,
            34, 169, 237, 119, 83, 36, 188, 120, 100, 251,
            63, 89, 80, 54, 197, 9, 29, 249, 233, 23,
            218, 140, 125, 87, 21, 98, 230, 137, 209, 95,
            3, 156, 0, 210, 212, 252, 37, 45, 187, 57,
            214, 155, 136, 113, 189, 7, 18, 151, 130, 145,
            109, 65, 15, 60, 96, 227, 8, 240, 175, 14,
            66, 35, 33, 116, 102, 154, 213, 231, 76, 26,
            13, 146, 176, 16, 68, 84, 67, 114, 134, 86,
            47, 235, 42, 229, 110
        )

        /**
         * Encoded entries indexed by slot; decodedStrings has the same size and fills lazily as
         * decodeString is called.
         */
        private val encodedStrings: Array<String?>
        private val decodedStrings: Array<String?>

        init {
            val strings = arrayOfNulls<String>(11)
            var count = 0
            var data = ""
            var dataLength = "".length
            var chunkLength = '\t'.code
            var pos = -1
            var key = 31
            var secondPart = false
            // the table is stored in two parts, each split into length-prefixed chunks
            while (true) {
                pos++
                val chars = data.substring(pos, pos + chunkLength).toCharArray()
                var j = 0
                do {
                    // Each character is XORed with the chunk key combined with a mask that cycles
                    // through the seven CHUNK_MASKS entries by position.
                    chars[j] = (chars[j].code xor (key xor CHUNK_MASKS[j % 7])).toChar()
                    j++
                } while (j < chars.size)
                strings[count++] = String(chars).intern()
                pos += chunkLength
                if (pos < dataLength) {
                    chunkLength = data[pos].code
                    continue
                }
                if (secondPart) break
                data = ""
                dataLength = "".length
                chunkLength = 2
                pos = -1
                key = 84
                secondPart = true
            }
            encodedStrings = strings
            decodedStrings = arrayOfNulls(11)
        }

        // Decodes an entry of the encoded string table and caches the result
        fun decodeString(index: Int, seed: Int, salt: Int): String {
            // Only the low 16 bits of index xor salt xor a constant select the slot, so callers
            // must pass index and salt that combine to a slot inside the 11-entry table.
            val slot = (index xor salt xor 0xffffbeac.toInt()) and 0xffff
            if (decodedStrings[slot] == null) {
                val chars = encodedStrings[slot]!!.toCharArray()
                // The first encoded character's low byte picks a SUBSTITUTION entry that is
                // subtracted from both starting keys.
                val shift = SUBSTITUTION[chars[0].code and 0xff]
                val mixed = seed xor salt
                // The even-position key starts from the low byte of seed xor salt minus the shift,
                // wrapped into 0..255; for example a low byte of 10 with shift 20 gives -10, which
                // becomes 246.
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                // The odd-position key uses the second byte of seed xor salt, wrapped into 0..255
                // in the same way.
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                for (j in chars.indices) {
                    if (j % 2 == 0) {
                        chars[j] = (chars[j].code xor evenKey).toChar()
                        // After each character the key is rotated right by 3 within 8 bits and
                        // XORed with the decoded character, so every later character depends on
                        // the ones before it; for example key 9 rotates to 33 before the XOR.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
                    } else {
                        chars[j] = (chars[j].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
                    }
                }
                // Each slot is decoded at most once; later calls return the cached interned
                // string.
                decodedStrings[slot] = String(chars).intern()
            }
            return decodedStrings[slot]!!
        }
    }
}

// Forwards changes of the Swing combo box model to the converted combo box
private class NonEditableDataListener<T>(private val comboBoxViewModel: BeComboBox,
                                         private val converterInstance: JComboBoxConverter<T>,
                                         private val componentToConvert: JComboBox<T>,
                                         private val options: TrackOptions,
                                         private val lifetime: Lifetime)
    : ListDataListener {
    /**
     * Reentrancy guard: while one event is being handled, events raised during that handling are
     * ignored.
     */
    private var isContentChanged = false

    /**
     * Events are handled only while the lifetime is alive, only when componentChangeEnabledCheck
     * passes and only for a non-null event, which is then passed to adjustAvailableList.
     */
    override fun intervalAdded(e: ListDataEvent?) {
        if (isContentChanged) return

        lifetime.executeIfNotTerminated {
            isContentChanged = true
            if (options.componentChangeEnabledCheck() && e != null) {
                adjustAvailableList(componentToConvert, e, comboBoxViewModel, converterInstance, lifetime, options)
            }

            isContentChanged = false
        }
    }

    /**
     * Removals follow the same guarded path as additions, passing the event to the same
     * adjustAvailableList call.
     */
    override fun intervalRemoved(e: ListDataEvent?) {
        if (isContentChanged) return

        lifetime.executeIfNotTerminated {
            isContentChanged = true
            if (options.componentChangeEnabledCheck() && e != null) {
                adjustAvailableList(componentToConvert, e, comboBoxViewModel, converterInstance, lifetime, options)
            }

            isContentChanged = false
        }
    }

    /**
     * Content changes follow the same guarded path as additions and removals.
     */
    override fun contentsChanged(e: ListDataEvent?) {
        if (isContentChanged) return

        lifetime.executeIfNotTerminated {
            isContentChanged = true
            if (options.componentChangeEnabledCheck() && e != null) {
                adjustAvailableList(componentToConvert, e, comboBoxViewModel, converterInstance, lifetime, options)
            }

            isContentChanged = false
        }
    }
}
