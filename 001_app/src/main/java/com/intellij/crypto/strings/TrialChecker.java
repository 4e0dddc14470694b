/*
 * Holds a disabled flag for the whole process and a date-format pattern that is decrypted once
 * with DES when the class loads. getYear formats a date with that pattern and returns the result
 * as an int. The static initializer clears the flag, derives an eight-byte key from seed the same
 * way StringDecoder does, and decrypts the pattern. isEnabled always returns the opposite of
 * isDisabled, and setDisabled can change both at any time.
 */
package com.intellij.crypto.strings;

import com.intellij.ide.chain.ChainRegistry;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class TrialChecker {
    private static boolean disabled;
    private static final String yearPattern;
    /**
     * The static key is seed XORed with a constant, so seed must be set before the static block
     * runs.
     */
    private static final long seed = ChainRegistry.obtain(4631648557211333086L, -5287449158349469211L, (Object)null).deriveSeed(222273883168037L);

    static {
        try {
            final long key = TrialChecker.seed ^ 0x17C068B09D09L;
            // The flag starts cleared, so isEnabled returns true until setDisabled(true) is
            // called.
            setDisabled(false);
            final Cipher instance = Cipher.getInstance("DES/CBC/PKCS5Padding");
            final SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            final byte[] keyBytes = new byte[8];
            keyBytes[0] = (byte)(key >>> 56);
            for (int i = 1; i < 8; ++i) {
                keyBytes[i] = (byte)(key << i * 8 >>> 56);
            }
            final DESKeySpec desKeySpec = new DESKeySpec(keyBytes);
            instance.init(2, keyFactory.generateSecret(desKeySpec), new IvParameterSpec(new byte[8]));
            // The pattern is interned and reused by every getYear call.
            yearPattern = decodeUtf8(instance.doFinal("".getBytes("ISO-8859-1"))).intern();
        }
        catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Formats the date in Locale.US, so the digits are ASCII, then parses the text; output that is
     * not a plain integer makes Integer.valueOf throw NumberFormatException.
     */
    public static int getYear(long key, final Date date) {
        key ^= TrialChecker.seed;
        return Integer.valueOf(new SimpleDateFormat(TrialChecker.yearPattern, Locale.US).format(date));
    }

    public static boolean isDisabled() {
        return TrialChecker.disabled;
    }

    public static void setDisabled(final boolean disabled) {
        TrialChecker.disabled = disabled;
    }
    
    public static boolean isEnabled() {
        return !isDisabled();
    }

    /**
     * Decodes bytes the same way as StringDecoder; for example, byte 0x41 is below 0xC0 and maps
     * straight to 'A'.
     */
    private static String decodeUtf8(final byte[] bytes) {
        final char[] chars = new char[bytes.length];
        int count = 0;
        for (int i = 0; i < bytes.length; ++i) {
            final int value = 0xFF & bytes[i];
            if (value < 192) {
                chars[count++] = (char)value;
            }
            else if (value < 224) {
                chars[count++] = (char)((char)(value & 0x1F) << 6 | (char)(bytes[++i] & 0x3F));
            }
            else if (i < bytes.length - 2) {
                chars[count++] = (char)((char)(value & 0xF) << 12 | (char)(bytes[++i] & 0x3F) << 6 | (char)(bytes[++i] & 0x3F));
            }
        }
        return new String(chars, 0, count);
    }

    /**
     * Lets the static initializer rethrow checked exceptions without wrapping them, so callers see
     * the original exception type.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
