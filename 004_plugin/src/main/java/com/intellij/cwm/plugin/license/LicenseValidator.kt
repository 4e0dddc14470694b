/*
 * Decides whether the running IDE holds a usable license for a product, and can fire a
 * notification action. The product code, two certificate texts and three license prefixes come
 * from a string table filled when the object is initialized, then unmasked on first use by
 * decodeStringAt and cached per slot. isLicenseValid takes the confirmation stamp from
 * LicensingFacade and picks a check by its prefix: a key check, a signed-stamp check, or an
 * expiration-time check that only EAP builds allow. Each check turns any Throwable into false.
 * showNotification moves to the UI thread and performs the first registered action of two, passing
 * the product code and message through a data context.
 */
package com.intellij.cwm.plugin.license

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.impl.ApplicationInfoImpl
import com.intellij.ui.LicensingFacade
import com.jetbrains.codeWithMe.license.CertificateChainValidator
import com.jetbrains.codeWithMe.license.LicenseKey
import java.nio.charset.StandardCharsets
import java.security.Signature
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Base64
import java.util.Date
import kotlin.text.startsWith
import org.jetbrains.annotations.Nullable

object LicenseValidator {
    /**
     * Must stay above decodedStringCache's users and every decoded constant below, because Kotlin
     * runs object property initializers in textual order and decodeStringAt reads both arrays.
     */
    private val ENCODED_STRINGS: Array<String?> = readEncodedStrings()
    /**
     * Sized like the table, since decodeStringAt uses one computed index for both arrays.
     */
    private val decodedStringCache = arrayOfNulls<String>(29)

    /**
     * decodeStringAt combines the first and third arguments into the slot index, and the second
     * and third into the unmasking key.
     */
    private val PRODUCT_CODE: String = decodeStringAt(-65272860 - 2681, -65272860 - 24112, 43843091453857L.toInt())
    private val FIRST_KEY_PART: String = decodeStringAt(-65272860 - 2688, -65272860 - 9317, 43843091453857L.toInt())
    private val SECOND_KEY_PART: String = decodeStringAt(-65272860 - 2687, 65272860 + 28331, 43843091453857L.toInt())

    private val MILLIS_PER_SECOND: Long = 1_000L
    private val MILLIS_PER_MINUTE: Long = 60 * MILLIS_PER_SECOND
    private val MILLIS_PER_HOUR: Long = 60 * MILLIS_PER_MINUTE
    /**
     * 48 × 60 × 60 × 1000 = 172,800,000 ms, the allowed distance on either side of a signed
     * stamp's timestamp.
     */
    private val GRACE_PERIOD_MILLIS: Long = 48 * MILLIS_PER_HOUR

    /**
     * isLicenseValid tests these prefixes in the order legacy, signed, timestamp, so if one prefix
     * began with another, the earlier branch would win.
     */
    private val legacyPrefix: String = decodeStringAt(-65272860 - 2686, 65272860 + 26132, 43843091453857L.toInt())
    private val signedPrefix: String = decodeStringAt(-65272860 - 2685, 65272860 + 16671, 43843091453857L.toInt())
    private val timestampPrefix: String = decodeStringAt(-65272860 - 2692, 65272860 + 12242, 43843091453857L.toInt())

    // Fills the string table from the two length-prefixed blobs, unmasking every entry.
    private fun readEncodedStrings(): Array<String?> {
        val table = arrayOfNulls<String>(29)
        // The first blob returns the next free slot, so the second blob's entries follow straight
        // after it in the same table.
        val count = readBlob(table, 0, "", 11, 16)
        readBlob(table, count, "", 6, 7)
        return table
    }

    /**
     * An entry's length comes from firstLength for the first entry, and from a single length
     * character before each later entry. Each character is XORed with seed xor blobMask(index %
     * 7). The method returns the slot after the last one it filled.
     */
    private fun readBlob(table: Array<String?>, start: Int, blob: String, firstLength: Int, seed: Int): Int {
        var count = start
        var length = firstLength
        var offset = 0
        while (true) {
            val chars = blob.substring(offset, offset + length).toCharArray()
            for (index in chars.indices) {
                // index counts from the start of the current entry, so the mask pattern restarts
                // at position 0 for every entry.
                chars[index] = (chars[index].code xor (seed xor blobMask(index % 7))).toChar()
            }
            table[count++] = String(chars).intern()
            offset += length
            // The loop ends only when the offset reaches or passes the blob's end, so the last
            // entry has to end at the blob's end.
            if (offset >= blob.length) {
                return count
            }
            // The character after an entry is read as the next entry's length, and then skipped.
            length = blob[offset].code
            offset++
        }
    }

    private fun blobMask(position: Int): Int = when (position) {
        0 -> 91
        1 -> 105
        2 -> 53
        3 -> 74
        4 -> 38
        5 -> 113
        else -> 54
    }

    // Decodes an entry of the string table on first use and caches the result.
    private fun decodeStringAt(indexKey: Int, maskKey: Int, siteKey: Int): String {
        // Only the low 16 bits are kept, and the result must fall within 0..28 or the array access
        // throws. The table slot must also be non-null, or the !! below throws while the object is
        // initializing.
        val cacheIndex: Int = (indexKey xor siteKey xor 0xAEDD) and 0xFFFF
        val cachedValue = decodedStringCache[cacheIndex]
        if (cachedValue != null) {
            return cachedValue
        }

        val chars = ENCODED_STRINGS[cacheIndex]!!.toCharArray()
        // The low byte of the entry's first character picks a shift that is subtracted from both
        // keys, so an empty entry would throw here.
        val shift = charShift(chars[0].code and 0xff)
        val mask = maskKey xor siteKey
        // The even-position key comes from the mask's low byte and the odd-position key from its
        // second byte. Each wraps into 0..255: a byte of 10 with a shift of 30 gives -20, which
        // becomes 236.
        var evenKey = (mask and 0xff) - shift
        if (evenKey < 0) {
            evenKey += 256
        }
        var oddKey = ((mask and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
            oddKey += 256
        }
        for (index in chars.indices) {
            if (index % 2 == 0) {
                chars[index] = (chars[index].code xor evenKey).toChar()
                // The next key is the old key rotated right by 3 within 8 bits, XORed with the
                // character just decoded. Each output therefore depends on the earlier characters
                // of the same parity, so an entry can only be decoded from its start.
                evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
            } else {
                chars[index] = (chars[index].code xor oddKey).toChar()
                oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
            }
        }
        // Interning and caching make later calls with the same slot return the same instance
        // without decoding again.
        val decoded = String(chars).intern()
        decodedStringCache[cacheIndex] = decoded
        return decoded
    }

    /**
     * Maps a byte value to a subtraction shift. The caller passes a value in 0..255, so the else
     * branch is reached only for 255.
     */
    private fun charShift(value: Int): Int = when (value) {
        0 -> 106; 1 -> 58; 2 -> 34; 3 -> 126; 4 -> 180; 5 -> 38; 6 -> 37; 7 -> 23
        8 -> 218; 9 -> 35; 10 -> 238; 11 -> 94; 12 -> 49; 13 -> 192; 14 -> 53; 15 -> 147
        16 -> 6; 17 -> 62; 18 -> 85; 19 -> 251; 20 -> 197; 21 -> 71; 22 -> 124; 23 -> 111
        24 -> 101; 25 -> 2; 26 -> 230; 27 -> 130; 28 -> 84; 29 -> 128; 30 -> 95; 31 -> 123
        32 -> 28; 33 -> 173; 34 -> 18; 35 -> 115; 36 -> 143; 37 -> 231; 38 -> 102; 39 -> 211
        40 -> 86; 41 -> 69; 42 -> 144; 43 -> 154; 44 -> 110; 45 -> 42; 46 -> 183; 47 -> 221
        48 -> 170; 49 -> 88; 50 -> 25; 51 -> 169; 52 -> 81; 53 -> 55; 54 -> 76; 55 -> 196
        56 -> 162; 57 -> 237; 58 -> 168; 59 -> 216; 60 -> 191; 61 -> 19; 62 -> 171; 63 -> 83
        64 -> 246; 65 -> 242; 66 -> 92; 67 -> 122; 68 -> 248; 69 -> 174; 70 -> 75; 71 -> 172
        72 -> 223; 73 -> 120; 74 -> 212; 75 -> 152; 76 -> 193; 77 -> 244; 78 -> 3; 79 -> 206
        80 -> 8; 81 -> 36; 82 -> 247; 83 -> 194; 84 -> 65; 85 -> 103; 86 -> 155; 87 -> 118
        88 -> 219; 89 -> 136; 90 -> 31; 91 -> 133; 92 -> 233; 93 -> 108; 94 -> 217; 95 -> 255
        96 -> 121; 97 -> 199; 98 -> 16; 99 -> 153; 100 -> 228; 101 -> 205; 102 -> 80; 103 -> 116
        104 -> 176; 105 -> 215; 106 -> 127; 107 -> 87; 108 -> 117; 109 -> 209; 110 -> 234; 111 -> 249
        112 -> 77; 113 -> 114; 114 -> 17; 115 -> 5; 116 -> 47; 117 -> 166; 118 -> 208; 119 -> 161
        120 -> 187; 121 -> 51; 122 -> 66; 123 -> 202; 124 -> 104; 125 -> 210; 126 -> 131; 127 -> 56
        128 -> 157; 129 -> 27; 130 -> 13; 131 -> 64; 132 -> 4; 133 -> 227; 134 -> 165; 135 -> 7
        136 -> 177; 137 -> 10; 138 -> 139; 139 -> 63; 140 -> 119; 141 -> 9; 142 -> 188; 143 -> 78
        144 -> 189; 145 -> 220; 146 -> 97; 147 -> 148; 148 -> 232; 149 -> 158; 150 -> 15; 151 -> 99
        152 -> 250; 153 -> 145; 154 -> 178; 155 -> 52; 156 -> 50; 157 -> 39; 158 -> 184; 159 -> 235
        160 -> 213; 161 -> 32; 162 -> 190; 163 -> 89; 164 -> 74; 165 -> 185; 166 -> 107; 167 -> 24
        168 -> 241; 169 -> 207; 170 -> 137; 171 -> 21; 172 -> 68; 173 -> 243; 174 -> 140; 175 -> 105
        176 -> 134; 177 -> 225; 178 -> 156; 179 -> 240; 180 -> 54; 181 -> 26; 182 -> 254; 183 -> 201
        184 -> 45; 185 -> 44; 186 -> 224; 187 -> 96; 188 -> 11; 189 -> 112; 190 -> 67; 191 -> 253
        192 -> 181; 193 -> 214; 194 -> 70; 195 -> 22; 196 -> 125; 197 -> 149; 198 -> 61; 199 -> 12
        200 -> 167; 201 -> 20; 202 -> 141; 203 -> 252; 204 -> 40; 205 -> 100; 206 -> 29; 207 -> 60
        208 -> 72; 209 -> 160; 210 -> 195; 211 -> 98; 212 -> 43; 213 -> 163; 214 -> 46; 215 -> 159
        216 -> 57; 217 -> 236; 218 -> 109; 219 -> 175; 220 -> 226; 221 -> 93; 222 -> 204; 223 -> 0
        224 -> 142; 225 -> 179; 226 -> 146; 227 -> 1; 228 -> 222; 229 -> 150; 230 -> 239; 231 -> 90
        232 -> 164; 233 -> 138; 234 -> 200; 235 -> 79; 236 -> 229; 237 -> 59; 238 -> 48; 239 -> 82
        240 -> 135; 241 -> 186; 242 -> 30; 243 -> 73; 244 -> 198; 245 -> 14; 246 -> 151; 247 -> 33
        248 -> 41; 249 -> 245; 250 -> 113; 251 -> 91; 252 -> 129; 253 -> 203; 254 -> 132
        else -> 182
    }

    /**
     * These getters expose the private constants as static methods for Java callers.
     */
    @JvmStatic
    fun getProductCode(): String = PRODUCT_CODE

    @JvmStatic
    fun getFirstKeyPart(): String = FIRST_KEY_PART

    @JvmStatic
    fun getSecondKeyPart(): String = SECOND_KEY_PART

    @JvmStatic
    fun getGracePeriodMillis(): Long = GRACE_PERIOD_MILLIS

    @JvmStatic
    fun getLegacyPrefix(): String = legacyPrefix

    @JvmStatic
    fun getSignedPrefix(): String = signedPrefix

    @JvmStatic
    fun getTimestampPrefix(): String = timestampPrefix

    /**
     * Only checks that some confirmation stamp exists, without verifying it. Returns false when
     * the licensing facade is unavailable.
     */
    fun isProductLicensed(productCode: String): Boolean {
        val licenseService = LicensingFacade.getInstance() ?: return false
        return licenseService.getConfirmationStamp(productCode) != null
    }

    /**
     * False when there is no facade, no stamp, or an unknown prefix, and also when any check
     * throws.
     */
    fun isLicenseValid(productCode: String): Boolean {
        return try {
            val licenseService = LicensingFacade.getInstance() ?: return false
            val license = licenseService.getConfirmationStamp(productCode) ?: return false
            if (license.startsWith(getLegacyPrefix())) {
                verifyLegacy(license.substring(getLegacyPrefix().length), productCode)
            } else if (license.startsWith(getSignedPrefix())) {
                verifySigned(license.substring(getSignedPrefix().length))
            } else if (license.startsWith(getTimestampPrefix()) && ApplicationInfoImpl.getShadowInstance().isEAP()) {
                isBeforeExpiration(license.substring(getTimestampPrefix().length))
            } else {
                false
            }
        } catch (error: Throwable) {
            false
        }
    }

    private fun verifySigned(body: String): Boolean {
        return isLicenseValidForStamp(body)
    }

    private fun verifyLegacy(body: String, productCode: String): Boolean {
        return isKeyValidForProduct(body, productCode)
    }

    /**
     * Any Throwable raised while parsing or checking the key becomes false.
     */
    fun isKeyValidForProduct(key: String, productCode: String): Boolean {
        return try {
            isKeyValidForProductCore(key, productCode)
        } catch (error: Throwable) {
            false
        }
    }

    private fun isKeyValidForProductCore(key: String, productCode: String): Boolean {
        // Valid means LicenseKey does not report the key as expired for this product code.
        return !LicenseKey(key).isExpired(productCode)
    }

    fun isBeforeExpiration(expirationTime: String): Boolean {
        return try {
            // The text is epoch milliseconds. Non-numeric text throws and gives false. The
            // comparison is strict, so an expiry equal to now is already rejected.
            Date().before(Date(expirationTime.toLong()))
        } catch (error: Throwable) {
            false
        }
    }

    /**
     * The fields are read by position: 0 product code, 1 timestamp in milliseconds, 2 client
     * entropy, 3 signature algorithm name, 4 Base64 signature, 5 Base64 signing certificate, and 6
     * onward Base64 intermediate certificates. A stamp with fewer than six fields throws and gives
     * false.
     */
    fun isLicenseValidForStamp(serverStamp: String): Boolean {
        return try {
            val parts = serverStamp.split("")
            val decoder = Base64.getDecoder()

            val productCode = parts[0]
            val timestamp = parts[1].toLong()
            val clientEntropy = parts[2]
            val signatureAlgorithm = parts[3]
            val encodedSignatureBlock = parts[4].toByteArray(StandardCharsets.UTF_8)
            val licenseSignature = decoder.decode(encodedSignatureBlock)
            val encodedCertificate = parts[5].toByteArray(StandardCharsets.UTF_8)
            val certificateBytes = decoder.decode(encodedCertificate)
            val chain = ArrayList<ByteArray>()
            for (index in 6 until parts.size) {
                chain.add(decoder.decode(parts[index].toByteArray(StandardCharsets.UTF_8)))
            }
            val sig = Signature.getInstance(signatureAlgorithm)
            // Passing true asks for the chain to be checked at the current date, which becomes
            // false for validate's third argument.
            val cert = buildCertificate(certificateBytes, chain, true)
            sig.initVerify(cert)
            // The signed bytes are the decimal timestamp followed by the entropy in UTF-8:
            // timestamp 1000 and entropy "ab" give "1000ab".
            val signedPayload = (timestamp.toString() + clientEntropy).toByteArray(StandardCharsets.UTF_8)
            sig.update(signedPayload)
            val signatureValid = sig.verify(licenseSignature)
            // The first field has to equal the third one exactly.
            val productCodeMatches = productCode == clientEntropy
            // The stamp is only accepted within the grace period around its timestamp.
            signatureValid && productCodeMatches &&
                Math.abs(System.currentTimeMillis() - timestamp) < getGracePeriodMillis()
        } catch (error: Throwable) {
            false
        }
    }

    /**
     * The two key parts are parsed as X.509 certificates and become the chain's roots. The
     * intermediates are collected into a set, so duplicates collapse. Anything validate throws
     * reaches the caller.
     */
    fun buildCertificate(certBytes: ByteArray, intermediateCertsBytes: Collection<ByteArray>, checkValidityAtCurrentDate: Boolean): X509Certificate {
        val verifier = CertificateChainValidator(
            listOf(
                getFirstKeyPart().toByteArray(StandardCharsets.UTF_8),
                getSecondKeyPart().toByteArray(StandardCharsets.UTF_8)
            ).map { CertificateFactory.getInstance("X.509").generateCertificate(it.inputStream()) as X509Certificate }
        )
        return verifier.validate(certBytes, intermediateCertsBytes.toSet(), !checkValidityAtCurrentDate).certificate
    }

    fun showNotification(@Nullable message: String?) {
        // Without an application instance, nothing is shown.
        val application = ApplicationManager.getApplication() ?: return
        // Runs later on the UI thread under a non-modal state, so it waits while a modal dialog is
        // open.
        application.invokeLater({
            notifyOnEdt(message)
        }, ModalityState.nonModal())
    }

    private fun notifyOnEdt(message: String?) {
        // Always passes the object's own decoded product code, not a caller-supplied one.
        runNotificationAction(PRODUCT_CODE, message)
    }

    private fun runNotificationAction(productCode: String, message: String?) {
        val manager = ActionManager.getInstance() ?: return
        // The fallback action id is tried only when the primary id is not registered. If neither
        // is registered, nothing happens.
        var action: AnAction? = manager.getAction(decodeStringAt(-651417900 + 18644, 651417900 + 6434, 4153884787044L.toInt()))
        if (action == null) {
            val fallbackAction = manager.getAction(decodeStringAt(-651417900 + 18647, -651417900 + 16477, 4153884787044L.toInt()))
            action = fallbackAction
        }
        if (action == null) {
            return
        }
        action.actionPerformed(
            AnActionEvent.createFromDataContext("", Presentation(), createDataContext(productCode, message))
        )
    }

    private fun createDataContext(productCode: String, message: String?): DataContext {
        // Values are looked up only when the action asks for them, by data id.
        return DataContext { dataId -> pickValue(productCode, message, dataId) }
    }

    private fun pickValue(productCode: String, message: String?, dataId: String): String? {
        return when (dataId) {
            // Two decoded ids map to the product code and the message, which may be null. Every
            // other id answers null.
            decodeStringAt(480332249, -480337410, 37438749599505L.toInt()) -> productCode
            decodeStringAt(480332250, -480322038, 37438749599505L.toInt()) -> message
            else -> null
        }
    }

    /**
     * Runs the block and turns any Throwable, errors included, into false.
     */
    fun runSafely(action: () -> Boolean): Boolean {
        return try {
            action()
        } catch (error: Throwable) {
            false
        }
    }
}
