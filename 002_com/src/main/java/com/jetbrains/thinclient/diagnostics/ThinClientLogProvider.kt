/*
 * Collects log directories for upload and sorts the subdirectories of the log root into a client
 * group and a host group. getAdditionalLogFiles asks ThinClientDiagnosticsService for remote
 * fingerprints with a timeout, reads each matching subdirectory's sessions JSON, and uses
 * hasMatchingFp to choose its group. When no remote fingerprints arrive, the subdirectory named
 * like the current log directory goes to the client group instead. Entry labels, the
 * directory-name pattern and the error message are held as encoded strings in the companion object
 * and decoded by decryptString into a per-slot cache.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.ide.logsUploader.LogProvider
import com.intellij.ide.logsUploader.LogsEntry
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.Project
import com.jetbrains.rd.platform.codeWithMe.fingerprint.Fingerprint
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import java.nio.file.Path
import kotlin.io.path.name
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.withTimeoutOrNull

class ThinClientLogProvider : LogProvider {
    override fun getAdditionalLogFiles(project: Project?): List<LogsEntry> {
        // The Long is narrowed to its low 32 bits, and the result is the key for every
        // decryptString call in this method.
        val stringKey = 87322095350066L.toInt()
        val regex = decryptString(1115274630 - 32667, 1115274630 - 24852, stringKey).toRegex()
        val logDir = PathManager.getLogDir()
        // localLogFolder is non-null only when the current log directory's own name matches the
        // pattern.
        val localLogFolder = logDir.takeIf { regex.matches(logDir.name) }
        // In that case its parent is scanned, so the current folder is listed among its siblings;
        // otherwise the log directory itself is scanned.
        val possiblyClient =  if (localLogFolder != null) logDir.parent else logDir

        try {
            // remoteFingerprints is null when there is no project or when the service call runs
            // past GET_FINGERPRINTS_TIMEOUT seconds. A null value turns on the name-based fallback
            // below.
            val remoteFingerprints = project ?.let {
                runBlockingCancellable {
                    withTimeoutOrNull(GET_FINGERPRINTS_TIMEOUT.seconds) {
                        ThinClientDiagnosticsService.getInstance(project).getFingerprints()
                    }
                }
            }?.fingerprints
            val clientLogFiles: MutableList<Path> = mutableListOf()
            val hostLogFiles: MutableList<Path> = mutableListOf()
            // listFiles gives null when the path is not a readable directory.
            val subdirs = possiblyClient.toFile().listFiles()

            if (subdirs == null) {
                // That case returns a single entry with an empty label that holds just the scanned
                // path.
                return listOf(LogsEntry("", listOf(possiblyClient)))
            }

            for (subdir in subdirs) {
                if (!subdir.isDirectory) continue
                if (!regex.matches(subdir.name)) continue
                //now we want to obtain client fingerprints to check if this log directory is the same

                val fingerprintJsonFile = subdir.resolve(FingerprintJsonManager.SESSIONS_JSON)
                // A missing sessions file gives an empty list, which never matches, so the
                // directory falls through to the name check.
                val clientFingerprints = if (fingerprintJsonFile.exists()) {
                    FingerprintJsonManager().getFingerprints(fingerprintJsonFile.toPath(), false)
                } else {
                    listOf()
                }
                if (hasMatchingFp(clientFingerprints, remoteFingerprints)) {
                    clientLogFiles.add(subdir.toPath())
                    continue
                }

                // without remote fingerprints, check if the log folder is the one that is being used for the current run
                // this is why we line up the names of directories
                val isSameClient = remoteFingerprints == null && subdir.name == localLogFolder?.name

                // A directory reaches the client group here only when remote fingerprints are null
                // and its name equals the current folder's name. When fingerprints were received
                // but none matched, it always goes to the host group.
                if (isSameClient) {
                    clientLogFiles.add(subdir.toPath())
                } else {
                    hostLogFiles.add(subdir.toPath())
                }
            }

            // Client entry first, then host entry; either list may be empty.
            return listOf(
                LogsEntry(decryptString(1115274630 - 32669, 1115274630 - 16200, stringKey), clientLogFiles),
                LogsEntry(decryptString(1115274630 - 32670, 1115274630 - 27451, stringKey), hostLogFiles)
            )
        } catch (e: Exception) {
            // Any exception while scanning is logged and yields an empty list, so no extra files
            // are added.
            LOG.error(decryptString(1115274630 - 32663, 1115274630 - 32647, stringKey), e)
            return listOf()
        }
    }

    /**
     * A null or empty list on either side gives false; otherwise it returns true as soon as one
     * client fingerprint value appears among the host strings.
     */
    private fun hasMatchingFp(clientFingerprints: List<Fingerprint>?, hostFingerprints: List<String>?): Boolean {
        if (hostFingerprints.isNullOrEmpty()) return false
        if (clientFingerprints.isNullOrEmpty()) return false

        return clientFingerprints.any { hostFingerprints.contains(it.fingerprint) }
    }

    companion object {
        /**
         * Measured in seconds.
         */
        const val GET_FINGERPRINTS_TIMEOUT = 10

        // per-position keys used to unpack the string blobs
        private val BLOB_KEYS = intArrayOf(79, 90, 5, 3, 29, 125, 56)

        // key offsets chosen by the first character of an encrypted string
        private val CHAR_KEYS = intArrayOf(
            41, 7, 23, 186, 16, 248, 111, 146, 236, 244,
            176, 160, 86, 42, 14, 166, 230, 235, 128, 164,
            2, 233, 118, 202, 104, 98, 127, 92, 185, 116,
            226, 30, 81, 32, 93, 47, 195, 113, 4, 73,
            196, 126, 79, 26, 182, 148, 19, 85, 209, 91,
            101, 133, 227, 169, 87, 152, 143, 50, 105, 67,
            252, 17, 55, 33, 254, 117, 159, 136, 165, 13,
            110, 124, 228, 38, 112, 108, 43, 189, 88, 234,
            51, 18, 3, 122, 207, 161, 54, 174, 194, 190,
            114, 78, 70, 242, 173, 218, 172, 99, 212, 241,
            180, 247, 5, 58, 115, 154, 12, 45, 216, 11,
            49, 46, 217, 61, 203, 223, 6, 168, 197, 59,
            141, 0, 52, 119, 95, 210, 28, 65, 35, 60,
            36, 106, 221, 21, 198, 199, 96, 10, 205, 184,
            64, 80, 255, 107, 151, 129, 240, 253, 22, 68,
            109, 135, 123, 75, 31, 120, 219, 237, 134, 103,
            121, 27, 72, 162, 183, 100, 238, 94, 74, 139,
            8, 29, 187, 208, 144, 246, 53, 153, 232, 156,
            163, 89, 138, 34, 239, 250, 63, 44, 97, 142,
            130, 137, 24, 213, 125, 1, 150, 170, 20, 192,
            149, 83, 181, 77, 215, 57, 132, 76, 249, 145,
            224, 204, 84, 225, 175, 206, 157, 201, 178, 222,
            71, 147, 220, 193, 155, 140, 62, 90, 167, 25,
            9, 177, 48, 243, 214, 39, 171, 188, 251, 102,
            131, 158, 15, 37, 56, 245, 179, 200, 40, 69,
            66, 82, 191, 231, 229, 211
        )

        /**
         * Five encoded segments, indexed by the slot that decryptString computes.
         */
        private val encryptedStrings: Array<String?>
        /**
         * Cache of decoded strings, using the same slots as encryptedStrings.
         */
        private val decryptedStrings: Array<String?>

        init {
            val strings = arrayOfNulls<String>(5)
            var count = 0
            // two blobs of length-prefixed segments, each unpacked with its own key
            var blob = ""
            var blobLength = blob.length
            // The first segment length is the code of '5', which is 53.
            var segmentLength = '5'.code
            var key = 96
            var lastBlob = false
            var index = -1
            while (true) {
                index++
                val chars = blob.substring(index, index + segmentLength).toCharArray()
                var pos = 0
                do {
                    // Each char is XORed with the blob's key combined with BLOB_KEYS, cycling
                    // every 7 positions.
                    chars[pos] = (chars[pos].code xor (key xor BLOB_KEYS[pos % 7])).toChar()
                    pos++
                } while (pos < chars.size)
                strings[count++] = String(chars).intern()
                index += segmentLength
                // The char after a segment gives the next segment's length, and the index++ at the
                // loop top skips over that char.
                if (index < blobLength) {
                    segmentLength = blob[index].code
                    continue
                }
                // Exits after the second blob is used up; before that, the state is reset for it
                // with key 59.
                if (lastBlob) break
                blob = ""
                blobLength = blob.length
                segmentLength = 5
                key = 59
                lastBlob = true
                index = -1
            }
            encryptedStrings = strings
            decryptedStrings = arrayOfNulls(5)
        }

        // decodes an encrypted string on first use and caches the result
        private fun decryptString(id: Int, seed: Int, key: Int): String {
            // Only the low 16 bits are kept, and the result must lie in 0..4 to index the arrays.
            val slot = (id xor key xor 0x4cd9) and 0xffff
            if (decryptedStrings[slot] == null) {
                val chars = encryptedStrings[slot]!!.toCharArray()
                // The low byte of the first encoded char selects the shift.
                val shift = CHAR_KEYS[chars[0].code and 0xff]
                val mixed = seed xor key
                // Byte 0 of seed xor key, minus the shift and wrapped into 0..255, becomes the key
                // for even positions; byte 1 gives the odd key.
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) evenKey += 256
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) oddKey += 256
                for (pos in chars.indices) {
                    if (pos % 2 == 0) {
                        chars[pos] = (chars[pos].code xor evenKey).toChar()
                        // The key is rotated right by 3 within 8 bits, then XORed with the decoded
                        // char. For example, key 1 becomes 0x20 before the XOR, so each position
                        // depends on the previous output of the same parity.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[pos].code) and 0xff
                    } else {
                        chars[pos] = (chars[pos].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[pos].code) and 0xff
                    }
                }
                // Once interned and cached, later calls for this slot skip decoding.
                decryptedStrings[slot] = String(chars).intern()
            }
            return decryptedStrings[slot]!!
        }
    }
}
