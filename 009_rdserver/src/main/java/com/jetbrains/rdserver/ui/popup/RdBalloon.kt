/*
 * Implements the platform `Balloon` interface on the backend without drawing a Swing window. On
 * show, it converts the balloon's content into a `BeBalloon` model, works out where to place it,
 * and publishes it in the session's shared `beBalloons` map under a per-instance integer key.
 * Closing can come from three places: the model's `hideWithResult` signal, removal of that map
 * entry, or local `hide`/`dispose` calls. All three end in `hideAndDispose`, which terminates the
 * nested lifetime that every subscription and converted model hangs on. Trace messages are read
 * from an encoded string table that the companion decodes lazily.
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.ide.DataManager
import com.intellij.ide.ui.ShowingContainer
import com.intellij.notification.impl.NotificationsManagerImpl
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.ex.EditorGutterComponentEx
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.rd.defineNestedLifetime
import com.intellij.openapi.ui.popup.Balloon
import com.intellij.openapi.ui.popup.BalloonListener
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.LightweightWindowEvent
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.impl.status.InfoAndProgressPanel
import com.intellij.ui.awt.RelativePoint
import com.intellij.ui.popup.PopupFactoryImpl
import com.intellij.util.ui.PositionTracker
import com.jetbrains.ide.model.uiautomation.BeBehaviorControl
import com.jetbrains.rd.ide.model.BeBalloon
import com.jetbrains.rd.ide.model.BeEditorAnchor
import com.jetbrains.rd.ide.model.BePopupPositionEditorAnchorContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorGutterContext
import com.jetbrains.rd.platform.util.project
import com.jetbrains.rd.ui.bedsl.util.BeUtil
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.AddRemove
import com.jetbrains.rdserver.editors.BackendEditorHost
import com.jetbrains.rdserver.editors.textControlId
import com.jetbrains.rdserver.ui.BeBackendContextProvider
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import com.jetbrains.rdserver.ui.popup.settings.RdBalloonSettings
import java.awt.Dimension
import java.awt.Point
import java.awt.Rectangle
import java.awt.event.ActionListener
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicInteger
import javax.swing.JComponent
import javax.swing.JLayeredPane

internal class RdBalloon(
    private val session: ClientAppSession,
    private val settings: RdBalloonSettings,
) : Balloon {
    /**
     * Map shared by the whole session. Inserting an entry presents the balloon and removing one
     * withdraws it, so each instance touches only its own key.
     */
    private val beBalloons = BackendPopupModelHost.getInstance(session).uiModel.beBalloons
    /**
     * The lifetime is nested under the popup model host, so it also ends when the host's lifetime
     * ends. `hideAndDispose` terminates it explicitly, and `isDisposed`/`wasFadedOut` read its
     * state.
     */
    private val lifetimeDefinition = BackendPopupModelHost.getInstance(session).defineNestedLifetime()
    private val lifetime = lifetimeDefinition.lifetime

    /**
     * `incrementAndGet` on a shared counter gives every instance a distinct key, starting at 1 for
     * the first balloon created.
     */
    private val balloonRdMapId = idCounter.incrementAndGet()
    /**
     * Stays null until `show` builds the model, which is what makes `revalidate` a no-op before
     * showing.
     */
    private var balloonBeModel: BeBalloon? = null

    /**
     * A copy-on-write set ignores duplicate registrations. Iteration runs over a snapshot, so a
     * listener can add listeners while `beforeShown` or `onClosed` is being fired.
     */
    private val myPopupListeners: MutableCollection<JBPopupListener> = CopyOnWriteArraySet()

    private var myOnClickListener: ActionListener? = null
    private var isShown = false
    private var showingContainer: ShowingContainer? = null

    override fun show(target: RelativePoint?, preferredPosition: Balloon.Position?) {
        show(PositionTracker.Static(target), preferredPosition)
    }

    override fun show(pane: JLayeredPane?) {
        // Anchors the balloon at the pane's top-left corner above the point. A null pane throws at
        // the `!!`.
        show(RelativePoint(pane!!, Point(0, 0)), Balloon.Position.above)
    }

    override fun showInCenterOf(component: JComponent?) {
        // The center point comes from integer halves of the current size, e.g. 101×40 gives (50,
        // 20). A null component throws at the `!!`.
        val size = component!!.size
        show(RelativePoint(component, Point(size.width / 2, size.height / 2)), Balloon.Position.above)
    }

    /**
     * Returns early, with only a trace message, when the content carries the fake-balloon or
     * notification-balloon client property, when the balloon is already shown, or when the
     * tracker's component exists but is invisible. A null tracker or component does not block
     * showing.
     */
    override fun show(tracker: PositionTracker<Balloon>?, preferredPosition: Balloon.Position?) {
        val seed = 91155468401980L.toInt()
        logger.trace(decrypt(-917490000 - -1403, 917490000 - 10343, seed))
        val content = settings.content
        if (content.getClientProperty(InfoAndProgressPanel.FAKE_BALLOON) != null) {
            logger.trace(decrypt(-917490000 - -1402, 917490000 - 5036, seed))
            return
        }
        val notificationBalloonFlag = content.getClientProperty(NotificationsManagerImpl.NOTIFICATION_BALLOON_FLAG)
        if (notificationBalloonFlag != null) {
            logger.trace(decrypt(-917490000 - -1405, -917490000 - 1043, seed))
            return
        }
        if (isShown) {
            logger.trace(decrypt(-917490000 - -1404, -917490000 - 13430, seed))
            return
        }
        if (tracker?.component?.isVisible == false) {
            logger.trace(decrypt(-917490000 - -1407, 917490000 + 10727, seed))
            return
        }

        // Listeners are told before the state flips, matching the usual popup contract where
        // `beforeShown` precedes visibility.
        fireBeforeShown()
        isShown = true

        // The project is resolved from the data context of the tracker's component. With no
        // tracker or component it stays null.
        val project = tracker?.component?.let { DataManager.getInstance().getDataContext(it).project }

        showingContainer = ShowingContainer.getInstance(project)
        // Content is registered with the showing container here and removed again in
        // `hideAndDispose`, so the two calls must stay paired.
        showingContainer?.add(content)

        // The converted content model is bound to the balloon lifetime, so it is torn down
        // together with the subscriptions when the balloon closes.
        val be = content.toBeModel(TrackOptions(session, conversionContext = BeConversionContext.POPUP), lifetime)
        val beBalloon = BeBalloon(BeBehaviorControl(be), settings.toBeModel())

        // Sets the placement context before the model is published, so the first layout already
        // has it.
        beBalloon.enrichContext(tracker, preferredPosition)

        balloonBeModel = beBalloon
        // The model reports the close result through this signal, and the same close path as a
        // local `hide(ok)` is taken.
        beBalloon.hideWithResult.advise(lifetime) { isOk ->
            if (logger.isTraceEnabled) logger.trace(decrypt(-1020904230 + -(-16762).toChar().code, 1020904230 + (-17147).toChar().code, 18149510840150L.toInt()) + isOk)
            hideAndDispose(isOk)
        }
        // Subscribed before the entry is inserted, so a removal of this key by the other side is
        // never missed. Adds and removals of other keys only reach the trace log.
        beBalloons.adviseAddRemove(lifetime) { eventType, rdMapId, _ ->
            val lambdaSeed = 51010926985217L.toInt()
            if (logger.isTraceEnabled) logger.trace(decrypt(-399632430 - -(-22212).toChar().code, 399632430 - 27741, lambdaSeed) + eventType + decrypt(-399632430 - -(-22211).toChar().code, -399632430 - -(-9927).toChar().code, lambdaSeed) + rdMapId)
            if (rdMapId == balloonRdMapId && eventType == AddRemove.Remove) {
                if (logger.isTraceEnabled) logger.trace(decrypt(-399632430 - -(-22218).toChar().code, 399632430 - 26997, lambdaSeed) + rdMapId)
                hideAndDispose(false)
                return@adviseAddRemove
            }
            logger.trace(decrypt(-399632430 - -(-22217).toChar().code, -399632430 - -(-11270).toChar().code, lambdaSeed))
        }
        if (logger.isTraceEnabled) logger.trace(decrypt(-917490000 - -1393, -917490000 - -1946, seed) + balloonRdMapId + decrypt(-917490000 - -1392, 917490000 - 6430, seed))
        // Publishing happens last among the model steps, once both subscriptions are active.
        beBalloons[balloonRdMapId] = beBalloon
        // Requests an initial layout pass on the freshly published model.
        beBalloon.updateLayout.fire(Unit)
        // Announces the balloon on the application message bus after it is in the map.
        balloonListener.balloonShown(this)
    }

    /**
     * Resolved on each access rather than cached, giving the current publisher for the topic.
     */
    private val balloonListener get() = ApplicationManager.getApplication().messageBus.syncPublisher(BalloonListener.TOPIC)

    /**
     * Chooses one placement context from the target component: an editor text area, an editor
     * gutter, or anything else. Any missing piece (a null location, text control id or
     * synchronizer) returns without setting a context.
     */
    private fun BeBalloon.enrichContext(tracker: PositionTracker<Balloon>?, preferredPosition: Balloon.Position?) {
        val screenPoint = tracker?.recalculateLocation(this@RdBalloon) ?: return
        val position = BeUtil.toBePosition(preferredPosition)
        // A static tracker's own component is not used. The point's original component is the real
        // target there.
        val targetComponent = if (tracker is PositionTracker.Static) screenPoint.originalComponent else tracker.component

        when (targetComponent) {
            is EditorComponentImpl -> {
                // A generic point context is tried first. Only if it is not already an editor
                // context is one built from the editor's text control id.
                val pointContext = BeBackendContextProvider.getPointContext(session, screenPoint, null)
                if (pointContext is BePopupPositionEditorContext) {
                    context.set(pointContext)
                    return
                }
                val editor = targetComponent.editor
                val docControlId = editor.textControlId ?: return
                val anchorPosition = editor.getUserData(PopupFactoryImpl.ANCHOR_POPUP_POSITION)
                // Without an anchor stored on the editor, the context carries only the document
                // control and position. With one, the visual anchor is converted to a logical
                // line, column and lean direction.
                val editorContext = if (anchorPosition == null) {
                    BePopupPositionEditorContext(docControlId, position)
                } else {
                    val logicalPosition = editor.visualToLogicalPosition(anchorPosition)
                    BePopupPositionEditorAnchorContext(
                        BeEditorAnchor(logicalPosition.line, logicalPosition.column, logicalPosition.leansForward),
                        docControlId,
                        position,
                    )
                }
                context.set(editorContext)
            }
            is EditorGutterComponentEx -> {
                // Gutter placement needs an `EditorImpl` with a backend synchronizer. Other editor
                // implementations get no context.
                val editor = targetComponent.editor as? EditorImpl ?: return
                val synchronizer = BackendEditorHost.getSynchronizer(editor) ?: return
                val docControlId = synchronizer.textControlId ?: return
                // Only the logical line under the original point is sent, so the column within the
                // gutter is dropped.
                context.set(BePopupPositionEditorGutterContext(
                    editor.xyToLogicalPosition(screenPoint.originalPoint).line,
                    docControlId = docControlId,
                    popupPosition = position,
                ))
            }
            else -> {
                // Used for all other targets, and the context is set only when the provider
                // returns one.
                BeBackendContextProvider.getPointContext(session, screenPoint, outerCoordinate = position)?.let { context.set(it) }
            }
        }
    }


    /**
     * This class creates no Swing window of its own, so the reported size is always zero and
     * bounds requests below are ignored.
     */
    override fun getPreferredSize(): Dimension = Dimension(0, 0)

    override fun setBounds(bounds: Rectangle?) {}

    override fun addListener(listener: JBPopupListener) {
        myPopupListeners.add(listener)
    }

    /**
     * Each listener gets a fresh event whose source is this balloon.
     */
    private fun fireBeforeShown() {
        myPopupListeners.forEach {
            it.beforeShown(LightweightWindowEvent(this))
        }
    }


    /**
     * The `isOk` flag passed to `hideAndDispose` reaches listeners unchanged.
     */
    private fun fireOnClosed(isOk: Boolean) {
        myPopupListeners.forEach {
            it.onClosed(LightweightWindowEvent(this, isOk))
        }
    }

    /**
     * Closing this way always reports a cancel result (`false`) to listeners.
     */
    override fun hide() {
        logger.trace(decrypt(-1071759390 - 1365, 1071759390 + 7448, 24639155616661L.toInt()))
        hideAndDispose(false)
    }

    override fun hide(ok: Boolean) {
        val seed = 28909866493211L.toInt()
        logger.trace(decrypt(441574830 + (-16814).toChar().code, 441574830 + (-20299).toChar().code, seed) + ok + decrypt(441574830 + (-16813).toChar().code, 441574830 + (-16833).toChar().code, seed))
        hideAndDispose(ok)
    }

    /**
     * Idempotent: once the lifetime is terminated, later calls return at the guard. That covers
     * re-entry through `dispose()`, which `Disposer.dispose(this)` invokes at the end. Order
     * matters: the lifetime is ended before the map entry is removed, so the removal handler
     * subscribed in `show` no longer fires for this key.
     */
    private fun hideAndDispose(isOk: Boolean) {
        val seed = 11428388546090L.toInt()
        logger.trace(decrypt(-519430410 - -2105, -519430410 - 2980, seed) + isOk)
        if (lifetimeDefinition.isNotAlive) {
            logger.trace(decrypt(-519430410 - -2104, -519430410 - -12528, seed))
            return
        }
        logger.trace(decrypt(-519430410 - -2103, -519430410 - -21434, seed))
        // Resetting this flag makes `wasFadedIn` report false after closing.
        isShown = false
        showingContainer?.`remove`(settings.content)

        logger.trace(decrypt(-519430410 - -2102, -519430410 - -15028, seed))
        // Ends both subscriptions and the converted content model at once.
        lifetimeDefinition.terminate()
        fireOnClosed(isOk)
        logger.trace(decrypt(-519430410 - -2101, -519430410 - -24691, seed) + balloonRdMapId + decrypt(-519430410 - -2100, 519430410 - 11699, seed))
        // Removing the key withdraws the balloon for the other side of the shared map.
        beBalloons.remove(balloonRdMapId)
        Disposer.dispose(this)
    }

    override fun setAnimationEnabled(enabled: Boolean) {}

    /**
     * Reflects only whether `show` got past its early returns and no close has happened since, not
     * any real fade animation.
     */
    override fun wasFadedIn(): Boolean {
        return isShown
    }

    /**
     * True once the lifetime is no longer alive, which is the same condition `isDisposed` uses.
     */
    override fun wasFadedOut(): Boolean {
        return !lifetime.isAlive

    }

    override fun isDisposed(): Boolean {
        return !lifetime.isAlive
    }

    /**
     * Delegated to the settings object, which the model was built from in `show`.
     */
    override fun setTitle(title: String?) {
        settings.setTitle(title)
    }

    override fun dispose() {
        hideAndDispose(false)
    }

    /**
     * Before `show` the model is null and nothing happens. Afterwards a layout pass is requested
     * on the client model.
     */
    override fun revalidate() {
        balloonBeModel?.updateLayout?.fire(Unit) ?: return
    }

    /**
     * The tracker argument is not used; behaves exactly like `revalidate()`.
     */
    override fun revalidate(tracker: PositionTracker<Balloon>) {
        balloonBeModel?.updateLayout?.fire(Unit) ?: return
    }

    fun setOnClickListener(onClickListener: ActionListener?) {
        myOnClickListener = onClickListener
    }

    companion object {
        // Encrypted string table, filled from two packed segments; each chunk is followed by the length of the next one.
        private val encryptedStrings: Array<String?> = arrayOfNulls<String>(31).also { table ->
            var next = 0
            // Each segment is a packed string plus the length of its first chunk and an XOR mask
            // for `unmask`. Chunks are written into the table in order, so slot numbers continue
            // from one segment to the next.
            for ((data, firstLength, mask) in listOf(Triple("", 7, 42), Triple("", 28, 91))) {
                // Starting at -1 lets the increment below land on index 0 for the first chunk. For
                // later chunks, the same increment steps over the length character that precedes
                // them.
                var start = -1
                var length = firstLength
                while (true) {
                    start++
                    table[next++] = unmask(data.substring(start, start + length), mask)
                    start += length
                    if (start >= data.length) break
                    // The character right after a chunk holds the next chunk's length as its code,
                    // e.g. a code of 12 means the next 12 characters form one entry.
                    length = data[start].code
                }
            }
        }
        /**
         * Cache parallel to `encryptedStrings`. A slot is filled the first time `decrypt` resolves
         * it and is reused afterwards.
         */
        private val decryptedStrings = arrayOfNulls<String>(31)

        private val logger = Logger.getInstance(RdBalloon::class.java)
        /**
         * Shared by all instances, so keys in `beBalloons` are never reused within one process
         * run.
         */
        private val idCounter = AtomicInteger()

        /**
         * Each character is XORed with the mask XORed with a shift that repeats every seven
         * positions. Example: position 9 gives 9 % 7 = 2, shift 88, and with mask 42 the character
         * is XORed with 42 xor 88 = 114.
         */
        private fun unmask(chunk: String, mask: Int): String {
            val chars = chunk.toCharArray()
            for (j in chars.indices) {
                val shift = when (j % 7) {
                    0 -> 95
                    1 -> 95
                    2 -> 88
                    3 -> 17
                    4 -> 65
                    5 -> 114
                    else -> 40
                }
                chars[j] = (chars[j].code xor (mask xor shift)).toChar()
            }
            return String(chars).intern()
        }

        // Decodes an entry of the string table on first use and caches it.
        private fun decrypt(selector: Int, key: Int, seed: Int): String {
            // The slot comes from the selector XORed with the seed and a constant, keeping only
            // the low 16 bits, and must land inside the 31-entry table.
            val slot = (selector xor seed xor 0x115) and 0xffff
            decryptedStrings[slot]?.let { return it }
            val chars = encryptedStrings[slot]!!.toCharArray()
            // The first character's low byte selects a per-string offset that is subtracted from
            // both key bytes below.
            val offset = offsetFor(chars[0].code and 0xff)
            val mixed = key xor seed
            // Even positions use the low byte of key xor seed, and odd positions use the next
            // byte. Each is reduced by the offset and wrapped into 0..255. Example: low byte 10
            // with offset 200 gives -190, then +256 = 66.
            var evenKey = (mixed and 0xff) - offset
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixed and 0xffff) ushr 8) - offset
            if (oddKey < 0) {
                oddKey += 256
            }
            for (j in chars.indices) {
                if (j % 2 == 0) {
                    chars[j] = (chars[j].code xor evenKey).toChar()
                    // The key rotates right by three bits within a byte and then mixes in the
                    // decoded character, so every output depends on all earlier characters at the
                    // same parity. Example: 66 rotates to 72 before the XOR.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
                } else {
                    chars[j] = (chars[j].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
                }
            }
            // Interning gives one shared instance per decoded text, which the cache then holds.
            val decoded = String(chars).intern()
            decryptedStrings[slot] = decoded
            return decoded
        }

        /**
         * Maps a marker byte to a subtraction offset. Callers pass only the low byte of a
         * character (0..255), so the `else` branch returning 41 is reached only by 255.
         */
        private fun offsetFor(marker: Int): Int = when (marker) {
            0 -> 210
            1 -> 140
            2 -> 91
            3 -> 7
            4 -> 74
            5 -> 43
            6 -> 47
            7 -> 168
            8 -> 46
            9 -> 109
            10 -> 220
            11 -> 59
            12 -> 14
            13 -> 228
            14 -> 181
            15 -> 204
            16 -> 222
            17 -> 117
            18 -> 3
            19 -> 224
            20 -> 239
            21 -> 104
            22 -> 80
            23 -> 249
            24 -> 30
            25 -> 111
            26 -> 29
            27 -> 9
            28 -> 251
            29 -> 98
            30 -> 172
            31 -> 0
            32 -> 133
            33 -> 215
            34 -> 216
            35 -> 180
            36 -> 156
            37 -> 125
            38 -> 138
            39 -> 89
            40 -> 97
            41 -> 1
            42 -> 233
            43 -> 235
            44 -> 110
            45 -> 56
            46 -> 136
            47 -> 48
            48 -> 211
            49 -> 207
            50 -> 95
            51 -> 39
            52 -> 34
            53 -> 174
            54 -> 66
            55 -> 199
            56 -> 244
            57 -> 144
            58 -> 171
            59 -> 153
            60 -> 76
            61 -> 11
            62 -> 238
            63 -> 72
            64 -> 87
            65 -> 64
            66 -> 159
            67 -> 88
            68 -> 71
            69 -> 149
            70 -> 96
            71 -> 137
            72 -> 106
            73 -> 253
            74 -> 169
            75 -> 209
            76 -> 116
            77 -> 49
            78 -> 227
            79 -> 120
            80 -> 255
            81 -> 68
            82 -> 252
            83 -> 232
            84 -> 84
            85 -> 79
            86 -> 119
            87 -> 188
            88 -> 234
            89 -> 179
            90 -> 17
            91 -> 82
            92 -> 83
            93 -> 107
            94 -> 16
            95 -> 36
            96 -> 240
            97 -> 190
            98 -> 230
            99 -> 6
            100 -> 62
            101 -> 152
            102 -> 154
            103 -> 126
            104 -> 166
            105 -> 54
            106 -> 148
            107 -> 229
            108 -> 200
            109 -> 113
            110 -> 33
            111 -> 58
            112 -> 35
            113 -> 114
            114 -> 161
            115 -> 194
            116 -> 51
            117 -> 246
            118 -> 94
            119 -> 4
            120 -> 245
            121 -> 155
            122 -> 24
            123 -> 157
            124 -> 182
            125 -> 103
            126 -> 170
            127 -> 163
            128 -> 223
            129 -> 162
            130 -> 147
            131 -> 196
            132 -> 100
            133 -> 52
            134 -> 187
            135 -> 78
            136 -> 101
            137 -> 40
            138 -> 134
            139 -> 45
            140 -> 25
            141 -> 61
            142 -> 69
            143 -> 92
            144 -> 53
            145 -> 146
            146 -> 135
            147 -> 75
            148 -> 206
            149 -> 150
            150 -> 20
            151 -> 247
            152 -> 158
            153 -> 178
            154 -> 185
            155 -> 218
            156 -> 70
            157 -> 231
            158 -> 63
            159 -> 167
            160 -> 55
            161 -> 57
            162 -> 226
            163 -> 165
            164 -> 219
            165 -> 132
            166 -> 77
            167 -> 31
            168 -> 67
            169 -> 193
            170 -> 93
            171 -> 129
            172 -> 124
            173 -> 202
            174 -> 105
            175 -> 13
            176 -> 38
            177 -> 192
            178 -> 184
            179 -> 237
            180 -> 177
            181 -> 128
            182 -> 130
            183 -> 85
            184 -> 127
            185 -> 243
            186 -> 197
            187 -> 60
            188 -> 142
            189 -> 73
            190 -> 15
            191 -> 241
            192 -> 213
            193 -> 102
            194 -> 254
            195 -> 12
            196 -> 141
            197 -> 108
            198 -> 65
            199 -> 164
            200 -> 160
            201 -> 145
            202 -> 198
            203 -> 176
            204 -> 26
            205 -> 90
            206 -> 32
            207 -> 221
            208 -> 44
            209 -> 118
            210 -> 86
            211 -> 18
            212 -> 5
            213 -> 214
            214 -> 10
            215 -> 191
            216 -> 21
            217 -> 122
            218 -> 203
            219 -> 28
            220 -> 112
            221 -> 217
            222 -> 19
            223 -> 175
            224 -> 81
            225 -> 195
            226 -> 50
            227 -> 37
            228 -> 143
            229 -> 208
            230 -> 8
            231 -> 121
            232 -> 42
            233 -> 99
            234 -> 225
            235 -> 236
            236 -> 139
            237 -> 183
            238 -> 189
            239 -> 205
            240 -> 151
            241 -> 2
            242 -> 131
            243 -> 201
            244 -> 123
            245 -> 27
            246 -> 248
            247 -> 22
            248 -> 23
            249 -> 186
            250 -> 115
            251 -> 173
            252 -> 242
            253 -> 212
            254 -> 250
            else -> 41
        }
    }
}
