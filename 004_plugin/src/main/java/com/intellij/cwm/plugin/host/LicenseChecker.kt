/*
 * Decides whether the host side of the plugin may run by checking the IDE licenses of a list of
 * products and a registry switch. isLicenseValid walks the products from LicenseService and hands
 * each license string to checkProductLicense. That method picks a validation path by prefix: a
 * legacy key check, a signed-license check in verifySignedLicense, or an expiry timestamp that
 * counts only on EAP builds. The registry key is not stored as text; decodeString rebuilds it from
 * the companion's encoded string table and caches the result.
 */
package com.intellij.cwm.plugin.host

import com.intellij.cwm.plugin.license.LicenseValidator
import com.intellij.openapi.application.impl.ApplicationInfoImpl
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.LicensingFacade
import java.nio.charset.StandardCharsets
import java.security.Signature
import java.util.ArrayList
import java.util.Base64
import java.util.Date
import kotlin.math.abs

/**
 * The private constructor means only code inside this class or its companion can create an
 * instance.
 */
class LicenseChecker private constructor() {
    fun isCwmRegistryEnabled(): Boolean {
        // The three integer arguments choose which cached string becomes the registry key and
        // supply the key bytes used to decode it.
        return Registry.`is`(decodeString(-1572840000 - -21792, -1572840000 - -15478, 13015323729384L.toInt()))
    }

    fun getLicensedProducts(): List<String> {
        return LicenseService.Companion.getProducts()
    }

    fun getLicenseService(project: Project): LicenseService {
        // Returns the project-level LicenseService instance rather than one shared by the whole
        // application.
        return project.service<LicenseService>()
    }

    fun hasLicensedProduct(): Boolean {
        // Only checks that some product has a license string at all, without validating it;
        // isLicenseValid does the real check.
        return getLicensedProducts()
            .firstOrNull { product: String -> LicensingFacade.getInstance()?.getLicense(product) != null } != null
    }

    fun isLicenseValid(): Boolean {
        // True as soon as one product passes checkProductLicense; an empty product list gives
        // false.
        return getLicensedProducts()
            .firstOrNull { product: String -> this.checkProductLicense(product) } != null
    }

    private fun checkProductLicense(product: String): Boolean {
        try {
            // A missing LicensingFacade or no license for this product both give false.
            val licenseValue = LicensingFacade.getInstance()?.getLicense(product) ?: return false
            // Prefixes are tried in order legacy, signed, timestamp, and the first match decides;
            // an unrecognised prefix falls through to false.
            if (licenseValue.startsWith(LicenseValidator.getLegacyPrefix())) {
                val payload = licenseValue.substring(LicenseValidator.getLegacyPrefix().length)
                return LicenseValidator.isKeyValidForProduct(payload, product)
            }

            if (licenseValue.startsWith(LicenseValidator.getSignedPrefix())) {
                val payload = licenseValue.substring(LicenseValidator.getSignedPrefix().length)
                return verifySignedLicense(payload)
            }
            if (licenseValue.startsWith(LicenseValidator.getTimestampPrefix())) {
                val payload = licenseValue.substring(LicenseValidator.getTimestampPrefix().length)
                // Timestamp licenses are only accepted on EAP builds
                return ApplicationInfoImpl.getShadowInstance().isEAP() && kotlin.runCatching {
                    // The payload is read as epoch milliseconds and accepted only while the
                    // current time is still before it; a non-numeric payload makes runCatching
                    // return false.
                    Date().before(Date(payload.toLong()))
                }.getOrDefault(false)
            }

            return false
        } catch (e: Throwable) {
            return false
        }
    }

    /**
     * Verifies a signed license whose delimited fields are: identity token, expiration time,
     * signed token, signature algorithm, Base64 signature, Base64 license certificate
     * and the Base64 certificate chain.
     */
    private fun verifySignedLicense(licenseString: String): Boolean {
        val parts = licenseString.split("")

        val tokenOld = parts[0]
        val expirationDate = parts[1].toLong()
        val tokenNew = parts[2]
        val algorithm = parts[3]
        val licenseBase64 = parts[5]
        val signatureBase64 = parts[4]
        val d = Base64.getDecoder()
        val licenseBytes = d.decode(licenseBase64.toByteArray(StandardCharsets.UTF_8))
        val signatureBytes = d.decode(signatureBase64.toByteArray(StandardCharsets.UTF_8))
        val certChain = ArrayList<ByteArray>()
        // Every field from index 6 onward is one more Base64 certificate in the chain passed to
        // buildCertificate.
        for (i in 6..<parts.size) {
            certChain.add(d.decode(parts[i].toByteArray(StandardCharsets.UTF_8)))
        }

        val signature = Signature.getInstance(algorithm)
        val keyBytes = listOf(
            LicenseValidator.getFirstKeyPart().toByteArray(StandardCharsets.UTF_8),
            LicenseValidator.getSecondKeyPart().toByteArray(StandardCharsets.UTF_8)
        )
        val rootCert = LicenseValidator.buildCertificate(licenseBytes, certChain, true)
        signature.initVerify(rootCert)
        // The signed bytes are the expiration time as decimal text followed directly by the signed
        // token, so both must match what was signed.
        val dataToVerify = expirationDate.toString() + "" + tokenNew
        signature.update(dataToVerify.toByteArray(StandardCharsets.UTF_8))

        val verification = signature.verify(signatureBytes)
        if (!verification) return false
        // The signed token has to match the identity token
        if (tokenOld != tokenNew) return false

        val now = System.currentTimeMillis()
        // Accepts only when now lies within the grace period of expirationDate on either side;
        // with a grace of 1000, expiration 5000 and now 5800, the gap 800 passes, but now 3000
        // gives 2000 and fails.
        return (abs((now - expirationDate)) < LicenseValidator.getGracePeriodMillis())
    }

    /**
     * Decodes the string at a computed slot once, caches the interned result and returns the
     * cached copy on every later call.
     */
    private fun decodeString(indexPart: Int, keyPart: Int, mask: Int): String {
        // The slot is the low 16 bits of indexPart XOR mask XOR a fixed constant, then used as an
        // index into the ten-entry arrays.
        val slot = (indexPart xor mask xor 0xffffef08.toInt()) and 0xffff
        if (decodedStrings[slot] == null) {
            val cs = encodedStrings[slot]!!.toCharArray()
            val idx = cs[0].code and 0xFF
            // The first character's low byte picks a shift from decodeTable, with 0x6b used when
            // that index falls outside the table.
            val shift = if (idx < decodeTable.size) decodeTable[idx] else 0x6b
            // Even positions use the low byte of keyPart XOR mask, and odd positions use the next
            // byte; each is reduced by the shift and wrapped into 0..255, e.g. 10 - 20 = -10
            // becomes 246.
            val evenBase = ((keyPart xor mask) and 0xff) - shift
            var evenKey = evenBase
            if (evenKey < 0) {
                evenKey += 256
            }
            val oddBase = (((keyPart xor mask) and 0xffff) ushr 8) - shift
            var oddKey = oddBase
            if (oddKey < 0) {
                oddKey += 256
            }
            var decoded = 0.toChar()
            var original = 0.toChar()
            run {
                var pos = 0
                while (pos < cs.size) {
                    original = cs[pos]
                    if (pos % 2 == 0) {
                        cs[pos] = (original.code xor evenKey).toChar()
                        decoded = cs[pos]
                        // The key is rotated right by 3 within 8 bits and XORed with the character
                        // just decoded, e.g. key 1 rotates to 32, and XOR with 'A' (65) gives 97.
                        evenKey = ((evenKey ushr 3) or (evenKey shl 5)) xor decoded.code
                        evenKey = evenKey and 0xff
                    } else {
                        cs[pos] = (original.code xor oddKey).toChar()
                        decoded = cs[pos]
                        oddKey = ((oddKey ushr 3) or (oddKey shl 5)) xor decoded.code
                        oddKey = oddKey and 0xff
                    }
                    pos++
                }
            }
            decodedStrings[slot] = String(cs).intern()
        }
        return decodedStrings[slot]!!
    }

    companion object {
        private val decodedStrings = arrayOfNulls<String>(10)
        private val decodeTable = intArrayOf(
            14, 2, 244, 197, 68, 188, 27, 163, 239, 200, 190, 102, 31, 28, 236, 254, 86, 104,
            93, 20, 26, 99, 170, 78, 201, 33, 224, 16, 114, 137, 105, 186, 74, 132, 199, 217,
            61, 32, 57, 21, 207, 49, 203, 168, 118, 97, 89, 19, 198, 120, 3, 91, 18, 193,
            106, 36, 0, 70, 234, 153, 44, 249, 46, 185, 191, 52, 134, 85, 189, 34, 12, 247,
            140, 40, 15, 138, 98, 209, 8, 147, 223, 229, 17, 129, 202, 109, 55, 226, 206, 145,
            212, 112, 42, 135, 75, 113, 210, 90, 166, 242, 211, 171, 216, 48, 146, 157, 35, 7,
            205, 4, 62, 73, 119, 160, 117, 50, 84, 139, 164, 60, 161, 126, 159, 1, 230, 122,
            149, 71, 155, 237, 115, 218, 128, 45, 174, 101, 154, 251, 29, 58, 24, 94, 196, 53,
            66, 241, 79, 165, 111, 232, 41, 80, 215, 233, 88, 131, 219, 228, 6, 110, 76, 183,
            81, 150, 152, 39, 222, 181, 208, 96, 187, 72, 47, 231, 158, 5, 176, 213, 253, 95,
            9, 156, 172, 69, 64, 248, 133, 144, 243, 142, 194, 178, 83, 30, 151, 82, 214, 235,
            143, 162, 141, 250, 13, 54, 184, 37, 67, 56, 10, 252, 11, 38, 77, 182, 23, 225,
            25, 92, 227, 127, 43, 240, 179, 221, 173, 238, 192, 167, 177, 125, 103, 130, 108, 180,
            169, 204, 175, 51, 63, 87, 246, 121, 148, 220, 22, 136, 195, 65, 255, 124, 245, 59,
            123, 116, 100
        )
        /**
         * XOR masks applied by character position, cycling every 7 characters.
         */
        private val chunkMask = intArrayOf(85, 38, 83, 107, 55, 78, 93)
        private val encodedStrings: Array<String?>

        init {
            val strings = arrayOfNulls<String>(10)
            // The second unpack appends after the strings produced by the first, using the count
            // the first call returned.
            val count = unpackStrings("", 24, 97, strings, 0)
            unpackStrings("", 11, 11, strings, count)
            encodedStrings = strings
        }

        // Splits a blob into length-prefixed chunks and unmasks each chunk
        private fun unpackStrings(blob: String, firstLength: Int, base: Int, target: Array<String?>, start: Int): Int {
            var count = start
            var length = firstLength
            var pos = 0
            while (true) {
                // The first chunk has length firstLength; each later chunk is preceded by one
                // character whose code gives its length.
                val chars = blob.substring(pos, pos + length).toCharArray()
                for (j in chars.indices) {
                    chars[j] = (chars[j].code xor (base xor chunkMask[j % 7])).toChar()
                }
                target[count++] = String(chars).intern()
                pos += length
                if (pos >= blob.length) {
                    return count
                }
                length = blob[pos].code
                pos++
            }
        }
    }
}
