/*
 * Intercepts the IDE's action update and group expansion so that, on a thin client, groups served
 * through the frontend session can be expanded by an asynchronous action host. Every override
 * first checks FrontendActionUpdateInterceptor.isNewActionUpdateEnabled and, when it is set, hands
 * the call to a FrontendActionUpdateInterceptor. Otherwise it runs the legacy logic here, which an
 * ActionGroupExpansionStrategy steers by saying which groups delegate. The companion exposes the
 * application service instance, and the nested Listener uses it to notify the strategy after
 * action registrations. Place names, a registry key and error-message fragments come from two
 * string tables that are decoded on first use and cached per slot.
 */
package com.jetbrains.thinclient.actions

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionGroupWrapper
import com.intellij.openapi.actionSystem.ActionPlaces
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.ActionUpdaterInterceptor
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.impl.PresentationFactory
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSession
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.registry.Registry
import com.jetbrains.rd.actions.ActionProvider
import com.jetbrains.rd.ide.model.ActionBaseModel
import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.platform.util.getFrontendAppSession
import com.jetbrains.rd.ui.bindable.views.utils.LiveActionGroup
import com.jetbrains.rdclient.actions.base.FrontendActionUpdateInterceptor
import com.jetbrains.rdclient.actions.cwm.FrontendActionRegistrationListener
import com.jetbrains.rdclient.actions.cwm.FrontendAsyncActionHost
import com.jetbrains.thinclient.editors.gutter.TextAnnotationPopupExpansionInterceptor

/**
 * Registered as the ActionUpdaterInterceptor application service; the companion's instance getter
 * relies on that registration and casts to this class.
 */
internal class ThinClientActionUpdaterInterceptor : ActionUpdaterInterceptor {
    /**
     * Shared by allowsFastUpdate and expandActionGroup to decide whether a group delegates, and
     * informed of new registrations through Listener.
     */
    private val strategy: ActionGroupExpansionStrategy = ActionGroupExpansionStrategy()
    /**
     * Receives every call while the new action update mode is on, so none of the legacy logic
     * below runs in that mode.
     */
    private val newInterceptor: FrontendActionUpdateInterceptor = FrontendActionUpdateInterceptor()

    /**
     * Default action groups are treated as dynamic only in the new update mode.
     */
    override fun treatDefaultActionGroupAsDynamic(): Boolean =
        FrontendActionUpdateInterceptor.isNewActionUpdateEnabled

    override fun allowsFastUpdate(project: Project?, group: ActionGroup, place: String): Boolean {
        // The new mode always allows a fast update, before any other check.
        if (FrontendActionUpdateInterceptor.isNewActionUpdateEnabled) return true
        // The registry key name comes from Strings.decode, and a missing key reads as false, so
        // the legacy path then refuses fast updates for every group.
        if (!Registry.`is`(Strings.decode(1157348100 + 5216, 1157348100 - 9389, 37865589019483L.toInt()), false)) return false
        // With no project there is no delegating context to wait for, so a fast update is allowed.
        if (project == null) return true
        val originalGroup = getOriginalGroup(group)
        // Only delegating groups are restricted. For example, a delegating group at a popup place
        // returns false, while the same group on a toolbar returns true.
        return if (!strategy.isDelegating(originalGroup)) true else !isPopupOrMenu(place)
    }

    override suspend fun expandActionGroup(
        group: ActionGroup,
        context: DataContext,
        place: String,
        uiKind: ActionUiKind,
        presentationFactory: PresentationFactory,
        updateSession: SuspendingUpdateSession,
        original: suspend () -> List<AnAction>,
    ): List<AnAction> {
        // In the new mode the whole call, including the original expansion callback, is passed
        // through unchanged.
        if (FrontendActionUpdateInterceptor.isNewActionUpdateEnabled) {
            return newInterceptor.expandActionGroup(group, context, place, uiKind, presentationFactory, updateSession, original)
        }
        // The session is looked up from the data context, but it is not required by the text
        // annotation check on the next line.
        val session = getFrontendAppSession(context)
        // A non-null result from the gutter text annotation interceptor is returned at once and
        // skips all of the session logic.
        TextAnnotationPopupExpansionInterceptor.tryIntercept(context, place, group)?.let { return it }
        // Without a frontend session there is no action host, so the group expands locally.
        if (session == null) return original()
        // Wrapped groups are unwrapped so that the strategy and the id lookup see the delegate
        // rather than the wrapper.
        val originalGroup = getOriginalGroup(group)
        if (!strategy.isDelegating(originalGroup)) return original()
        // Only a group that has an action id can be expanded through the host, because the host
        // addresses groups by that id.
        val groupId = ActionProvider.getId(originalGroup)
        if (groupId != null) {
            val host = FrontendAsyncActionHost.getInstance(session)
            // The host expands the group asynchronously and is given the local expansion as a
            // lambda to call.
            return host.expandActionGroupAsync(
                presentationFactory,
                context,
                place,
                groupId,
                uiKind,
            ) { original() }
        }
        // Groups without an id wait only if they are LiveActionGroups or sit at a popup or menu
        // place; otherwise they expand locally without waiting.
        if (!allowsSlowUpdate(group, place)) return original()
        // Waits for the pending updates of the children, then expands the group once more
        val children = original()
        // The first expansion supplies the children to wait on, and the second call returns the
        // children after their pending requests have finished.
        waitForUpdateAsync(session, place, children)
        return original()
    }

    override suspend fun updateAction(action: AnAction, event: AnActionEvent, original: suspend () -> Boolean?): Boolean? {
        if (FrontendActionUpdateInterceptor.isNewActionUpdateEnabled) {
            return newInterceptor.updateAction(action, event, original)
        }
        // The legacy path keeps the interface's default behaviour for single-action updates.
        return super.updateAction(action, event, original)
    }

    override suspend fun getGroupChildren(
        group: ActionGroup,
        event: AnActionEvent,
        original: suspend () -> Array<AnAction>?,
    ): Array<AnAction>? {
        if (FrontendActionUpdateInterceptor.isNewActionUpdateEnabled) {
            return newInterceptor.getGroupChildren(group, event, original)
        }
        // The legacy path keeps the default way of obtaining group children.
        return super.getGroupChildren(group, event, original)
    }

    override suspend fun <R> runUpdateSessionForInputEvent(
        actions: List<AnAction>,
        context: DataContext,
        place: String,
        updateSession: SuspendingUpdateSession,
        original: suspend (List<AnAction>) -> R?,
    ): R? {
        if (FrontendActionUpdateInterceptor.isNewActionUpdateEnabled) {
            return newInterceptor.runUpdateSessionForInputEvent(actions, context, place, updateSession, original)
        }
        // In the legacy path the callback receives an empty list, so none of the given actions
        // take part in the input-event session.
        return original(emptyList())
    }

    /**
     * Only one level of ActionGroupWrapper is removed; a wrapper around a wrapper returns the
     * inner wrapper.
     */
    private fun getOriginalGroup(group: ActionGroup): ActionGroup =
        (group as? ActionGroupWrapper)?.delegate ?: group

    /**
     * Suspends until the host reports no pending requests for each child at the given place, one
     * child after another.
     */
    private suspend fun waitForUpdateAsync(
        session: ClientAppSession,
        place: String,
        actions: List<AnAction>,
    ) {
        val host = FrontendAsyncActionHost.getInstance(session)
        for (action in actions) {
            // Children without an id cannot have requests pending in the host, so they are
            // skipped.
            val actionId = ActionProvider.getId(action) ?: continue
            host.awaitPendingRequests(actionId, place)
        }
    }

    /**
     * Reacts to frontend action registrations by reaching the strategy through the singleton
     * service.
     */
    class Listener : FrontendActionRegistrationListener {
        override fun afterActionRegistration(models: List<ActionRegistrationModel>) {
            // The strategy is notified at most once per batch, and only when the batch holds at
            // least one ActionBaseModel.
            if (models.any { it is ActionBaseModel }) {
                ThinClientActionUpdaterInterceptor.instance.strategy.afterActionRegistration()
            }
        }
    }

    companion object {
        /**
         * Indexed by the low byte of a table entry's first character to obtain the shift that
         * decode subtracts from both masks.
         */
        private val switchTable: IntArray = intArrayOf(
            207, 210, 36, 176, 195, 62, 174, 53, 8, 34,
            114, 107, 20, 32, 172, 76, 225, 31, 216, 48,
            167, 239, 1, 112, 38, 110, 140, 245, 44, 39,
            5, 227, 171, 155, 177, 169, 163, 82, 98, 211,
            14, 193, 26, 96, 75, 201, 11, 74, 133, 17,
            218, 215, 238, 152, 57, 88, 252, 6, 253, 87,
            157, 178, 184, 119, 73, 203, 7, 141, 129, 93,
            148, 223, 54, 197, 18, 113, 13, 228, 10, 97,
            51, 226, 246, 118, 147, 109, 181, 255, 121, 106,
            79, 117, 81, 234, 47, 231, 84, 91, 251, 3,
            175, 2, 150, 127, 72, 100, 204, 254, 104, 138,
            186, 19, 23, 9, 30, 191, 145, 134, 24, 213,
            185, 196, 136, 205, 190, 162, 170, 243, 35, 43,
            194, 90, 222, 27, 212, 21, 68, 64, 158, 105,
            244, 61, 95, 45, 60, 241, 124, 144, 4, 40,
            37, 15, 101, 99, 237, 137, 65, 63, 189, 220,
            67, 179, 214, 94, 221, 156, 217, 25, 161, 41,
            108, 159, 202, 49, 154, 89, 52, 146, 42, 131,
            242, 168, 116, 142, 164, 83, 85, 103, 33, 56,
            235, 166, 80, 0, 229, 122, 219, 66, 209, 250,
            180, 92, 151, 160, 128, 77, 69, 115, 28, 123,
            143, 173, 46, 206, 55, 230, 132, 188, 199, 135,
            236, 153, 29, 249, 182, 187, 208, 200, 86, 12,
            198, 139, 50, 16, 59, 130, 120, 240, 232, 149,
            78, 192, 126, 233, 102, 111, 125, 58, 247, 22,
            70, 165, 183, 224, 71, 248,
        )
        /**
         * Holds one unmasked entry per slot, filled by init and read by decode.
         */
        private var encodedStrings: Array<String?>
        /**
         * Caches decode results by slot, so each entry is decoded once and later calls return the
         * same interned string.
         */
        private var decodedStrings: Array<String?>

        // Masked string table; entries are decoded lazily by decode()
        init {
            // The table size bounds the number of chunks across both sources, because pos is never
            // reset between them.
            val encoded = arrayOfNulls<String>(6)
            var pos = 0
            var source = ""
            var length = source.length
            var chunkLength = 8
            var offset = -1
            var key = 102
            var lastSource = false
            while (true) {
                // The increment skips the length character that precedes each chunk; the starting
                // value of -1 makes the first chunk begin at index 0.
                offset++
                encoded[pos++] = unmask(source.substring(offset, offset + chunkLength), key)
                offset += chunkLength
                if (offset < length) {
                    // After a chunk, the code of the next character gives the length of the
                    // following chunk.
                    chunkLength = source[offset].code
                    continue
                }
                // When the second source is exhausted, the loop ends; otherwise the loop switches
                // to the second source with its own first length and key.
                if (lastSource) break
                source = ""
                length = source.length
                chunkLength = 9
                offset = -1
                key = 70
                lastSource = true
            }
            encodedStrings = encoded
            decodedStrings = arrayOfNulls(6)
        }

        /**
         * XORs each character with the key combined with a mask that repeats every seven
         * positions. The do-while touches index 0 before checking the size, so a chunk must not be
         * empty.
         */
        private fun unmask(chunk: String, key: Int): String {
            val chars = chunk.toCharArray()
            var i = 0
            do {
                val mask = when (i % 7) {
                    0 -> 74
                    1 -> 122
                    2 -> 49
                    3 -> 11
                    4 -> 46
                    5 -> 48
                    else -> 43
                }
                chars[i] = (chars[i].code xor (key xor mask)).toChar()
                i++
            } while (i < chars.size)
            return String(chars).intern()
        }

        private fun decode(slotSeed: Int, maskSeed: Int, key: Int): String {
            // The slot is the seed XORed with the key and a constant and then cut to 16 bits, and
            // it must fall within the six table slots.
            val slot = (slotSeed xor key xor 0x650b) and 0xffff
            if (decodedStrings[slot] == null) {
                val data = encodedStrings[slot]!!.toCharArray()
                // The low byte of the first encoded character selects the shift, so the shift
                // depends on the stored data and not only on the seeds.
                val shift = switchTable[data[0].code and 0xff]
                val mixed = maskSeed xor key
                // The low byte of the mixed seed minus the shift, wrapped into 0..255. For
                // example, a low byte of 10 with a shift of 30 gives -20, which becomes 236.
                var evenMask = (mixed and 0xff) - shift
                if (evenMask < 0) evenMask += 256
                // The same derivation applied to the second byte of the mixed seed, which is used
                // for odd positions.
                var oddMask = ((mixed and 0xffff) ushr 8) - shift
                if (oddMask < 0) oddMask += 256
                for (i in data.indices) {
                    if (i % 2 == 0) {
                        data[i] = (data[i].code xor evenMask).toChar()
                        // After each even character the mask is rotated right by three within a
                        // byte and XORed with the decoded character. For example, a mask of 1
                        // rotates to 32 before the XOR.
                        evenMask = (((evenMask ushr 3) or (evenMask shl 5)) xor data[i].code) and 0xff
                    } else {
                        data[i] = (data[i].code xor oddMask).toChar()
                        oddMask = (((oddMask ushr 3) or (oddMask shl 5)) xor data[i].code) and 0xff
                    }
                }
                // Storing the interned result makes every later call for this slot skip decoding.
                decodedStrings[slot] = String(data).intern()
            }
            return decodedStrings[slot]!!
        }

        private fun allowsSlowUpdate(group: ActionGroup, place: String): Boolean {
            // LiveActionGroups are always allowed to wait for slow updates; other groups may wait
            // only at popup or menu places.
            return group is LiveActionGroup || isPopupOrMenu(place)
        }

        /**
         * A place counts as a popup or menu if ActionPlaces reports it as a popup place or if it
         * equals either of two decoded place names.
         */
        private fun isPopupOrMenu(place: String): Boolean {
            val key = 79626979035246L.toInt()
            return ActionPlaces.isPopupPlace(place) ||
                    decode(-1714639515, -1714623997, key) == place ||
                    decode(-1714639516, 1714622242, key) == place
        }

        /**
         * Resolves the registered ActionUpdaterInterceptor service on each access; nothing is
         * cached here.
         */
        val instance: ThinClientActionUpdaterInterceptor
            get() {
                val key = 9158390807511L.toInt()
                val serviceClass = ActionUpdaterInterceptor::class.java
                // When no service is registered, the exception message combines decoded fragments
                // with the interface name, its class loader and the current ClientId, to help
                // locate the failing lookup.
                val service = ApplicationManager.getApplication().getService(serviceClass)
                    ?: throw RuntimeException(
                        decode(1520508638, 1520501687, key) + serviceClass.name +
                                decode(1520508639, -1520508053, key) + serviceClass.classLoader +
                                decode(1520508632, 1520527382, key) + ClientId.currentOrNull + ')'
                    )
                return service as ThinClientActionUpdaterInterceptor
            }
    }
}

/**
 * A second table with the same scheme as the companion's decoder, but with its own constants, five
 * slots and a public decode used for the registry key.
 */
private object Strings {
    /**
     * The decode shift table for this object; it is indexed the same way as the companion's table.
     */
    val switchTable: IntArray = intArrayOf(
        58, 82, 189, 185, 148, 166, 179, 191, 40, 167,
        153, 193, 95, 138, 177, 160, 94, 213, 134, 207,
        74, 142, 36, 54, 135, 93, 184, 143, 48, 210,
        31, 7, 85, 163, 84, 62, 241, 92, 86, 39,
        59, 112, 247, 4, 239, 89, 50, 151, 183, 109,
        249, 110, 3, 218, 32, 175, 245, 168, 172, 91,
        150, 122, 73, 0, 220, 97, 126, 24, 231, 129,
        200, 206, 252, 49, 165, 125, 219, 140, 38, 198,
        28, 209, 8, 15, 5, 232, 116, 96, 114, 115,
        68, 105, 25, 70, 108, 124, 63, 145, 67, 238,
        223, 173, 146, 45, 103, 251, 202, 235, 244, 137,
        136, 21, 164, 16, 214, 119, 56, 53, 188, 80,
        227, 71, 1, 100, 52, 2, 81, 121, 237, 169,
        182, 47, 88, 98, 78, 212, 10, 199, 192, 44,
        176, 228, 23, 233, 35, 19, 87, 194, 27, 117,
        254, 34, 174, 99, 159, 222, 83, 162, 6, 37,
        33, 127, 107, 90, 61, 208, 149, 18, 186, 66,
        211, 229, 120, 178, 240, 75, 57, 250, 195, 225,
        101, 133, 234, 46, 157, 72, 29, 155, 190, 255,
        77, 113, 130, 171, 118, 201, 242, 123, 187, 248,
        253, 104, 111, 12, 224, 76, 144, 243, 154, 65,
        55, 139, 128, 197, 20, 51, 203, 215, 141, 217,
        180, 13, 204, 17, 79, 226, 246, 60, 30, 41,
        205, 158, 131, 64, 156, 43, 14, 152, 9, 22,
        106, 26, 230, 196, 216, 181, 11, 132, 69, 161,
        42, 236, 147, 170, 221, 102,
    )
    var encodedStrings: Array<String?>
    var decodedStrings: Array<String?>

    /**
     * Decodes a masked string value.
     *
     * @param slotSeed seed selecting the string slot
     * @param maskSeed seed for the decoding masks
     * @param key key mixed into both seeds
     * @return decoded string
     */
    fun decode(slotSeed: Int, maskSeed: Int, key: Int): String {
        // The slot constant differs from the companion's, so the same seeds select different slots
        // here.
        val slot = (slotSeed xor key xor 0x5c3d) and 0xffff
        if (decodedStrings[slot] == null) {
            val data = encodedStrings[slot]!!.toCharArray()
            val shift = switchTable[data[0].code and 0xff]
            val mixed = maskSeed xor key
            // The even-position mask is derived like evenMask in the companion decoder, with a
            // wrap into 0..255 when the subtraction goes negative.
            var mask1 = (mixed and 0xff) - shift
            if (mask1 < 0) mask1 += 256
            var mask2 = ((mixed and 0xffff) ushr 8) - shift
            if (mask2 < 0) mask2 += 256
            for (i in data.indices) {
                if (i % 2 == 0) {
                    data[i] = (data[i].code xor mask1).toChar()
                    // The rotate-and-XOR is split across two statements; the second cuts the
                    // result back to one byte.
                    mask1 = ((mask1 ushr 3) or (mask1 shl 5)) xor data[i].code
                    mask1 = mask1 and 0xff
                } else {
                    data[i] = (data[i].code xor mask2).toChar()
                    mask2 = ((mask2 ushr 3) or (mask2 shl 5)) xor data[i].code
                    mask2 = mask2 and 0xff
                }
            }
            decodedStrings[slot] = String(data).intern()
        }
        return decodedStrings[slot]!!
    }

    private fun unmask(chunk: String, key: Int): String {
        val chars = chunk.toCharArray()
        var i = 0
        do {
            val mask = when (i % 7) {
                0 -> 46
                // This seven-step mask cycle is specific to this table and must match the data
                // read by init.
                1 -> 41
                2 -> 84
                3 -> 73
                4 -> 7
                5 -> 24
                else -> 119
            }
            chars[i] = (chars[i].code xor (key xor mask)).toChar()
            i++
        } while (i < chars.size)
        return String(chars).intern()
    }

    /**
     * Runs when the object is first used, so the first decode call fills both arrays before any
     * lookup happens.
     */
    init {
        val encoded = arrayOfNulls<String>(5)
        var pos = 0
        var source = ""
        var length = source.length
        var chunkLength = 5
        var offset = -1
        var key = 111
        var lastSource = false
        while (true) {
            offset++
            encoded[pos++] = unmask(source.substring(offset, offset + chunkLength), key)
            offset += chunkLength
            if (offset < length) {
                chunkLength = source[offset].code
                continue
            }
            if (lastSource) break
            source = ""
            length = source.length
            // The second source starts with its own chunk length and key, and after it is read the
            // loop stops.
            chunkLength = 47
            offset = -1
            key = 41
            lastSource = true
        }
        encodedStrings = encoded
        decodedStrings = arrayOfNulls(5)
    }
}
