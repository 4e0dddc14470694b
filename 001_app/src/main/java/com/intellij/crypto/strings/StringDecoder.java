/*
 * Decrypts a fixed table of strings with DES in CBC mode and serves them through decode. The
 * static initializer builds a DES key from seed, splits two encoded data strings into chunks,
 * decrypts each chunk into the strings table and allocates a cache of the same size. decode mixes
 * the caller's key with seed and a per-index constant. decrypt turns that value into a slot index
 * and an eight-byte DES key, decrypts the slot on first use and caches the result. Checked
 * failures are rethrown unchanged through sneakyThrow.
 */
package com.intellij.crypto.strings;

import com.intellij.ide.chain.ChainRegistry;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class StringDecoder {
    /**
     * Both the static key and every key passed to decode are XORed with seed, so seed must be set
     * before any decryption runs.
     */
    private static final long seed = ChainRegistry.obtain(8271879460487226959L, -5484017541828652381L, null).deriveSeed(148832649017195L);
    private static final String[] strings;
    private static final String[] cache;
    /**
     * Holds one cipher, key factory and IV per thread for decrypt to reuse, keyed by thread id.
     */
    private static final Map paramsByThread = new HashMap<>(13);

    static {
        try {
            final long key = StringDecoder.seed ^ 0x1C656763F7CL;
            final Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            final SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            final byte[] keyBytes = new byte[8];
            // Key bytes are taken big-endian: byte i holds bits 63-8i down to 56-8i, so the value
            // 0x0102030405060708 gives bytes 01 02 03 04 05 06 07 08.
            keyBytes[0] = (byte)(key >>> 56);
            for (int i = 1; i < 8; ++i) {
                keyBytes[i] = (byte)(key << i * 8 >>> 56);
            }
            // Mode 2 is Cipher.DECRYPT_MODE, and the IV is eight zero bytes.
            cipher.init(2, keyFactory.generateSecret(new DESKeySpec(keyBytes)), new IvParameterSpec(new byte[8]));
            final String[] decoded = new String[10];
            int count = 0;
            // The first chunk is 16 chars long; every later chunk is preceded by a char holding its length.
            final String data = "";
            final int dataLength = data.length();
            char chunkLength = 16;
            // Each pass first adds one to offset to step over the length char, so starting at -1
            // makes the first chunk begin at 0 with no length char before it.
            int offset = -1;
            while (true) {
                ++offset;
                // ISO-8859-1 maps each char to one byte, so the chunk goes to the cipher byte for
                // byte; interning makes equal strings share one instance.
                decoded[count++] = decodeUtf8(cipher.doFinal(data.substring(offset, offset + chunkLength).getBytes("ISO-8859-1"))).intern();
                if ((offset += chunkLength) >= dataLength) {
                    break;
                }
                // For example, a 16-char first chunk ends at 16, the char at 16 gives the next
                // length, and the next chunk starts at 17.
                chunkLength = data.charAt(offset);
            }
            // The second data string is decoded the same way, and its entries go into the table
            // after the first string's entries.
            final String secondData = "";
            final int secondLength = secondData.length();
            char secondChunkLength = 16;
            int secondOffset = -1;
            while (true) {
                ++secondOffset;
                decoded[count++] = decodeUtf8(cipher.doFinal(secondData.substring(secondOffset, secondOffset + secondChunkLength).getBytes("ISO-8859-1"))).intern();
                if ((secondOffset += secondChunkLength) >= secondLength) {
                    break;
                }
                secondChunkLength = secondData.charAt(secondOffset);
            }
            strings = decoded;
            // The cache has one slot per table entry, and decrypt fills each slot on its first
            // request.
            cache = new String[10];
        }
        catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Indexes with no case throw IllegalArgumentException, and the message text is itself
     * decrypted.
     */
    public static String decode(long key, int index) {
        long l = seed ^ key;
        switch (index) {
            case 1: {
                return decrypt(28992, 0x4E844C0622C14CB8L ^ l);
            }
            case 8: {
                return decrypt(29603, 0x391967FD0E1ECE5EL ^ l);
            }
            case 9: {
                return decrypt(23883, 0x6D0668A2AD2760B5L ^ l);
            }
            case 7: {
                return decrypt(20180, 0x18FEDC15CFD77328L ^ l);
            }
            case 6: {
                return decrypt(6647, 0x2F8426C7BEFFA40CL ^ l);
            }
            case 4: {
                return decrypt(8512, 0x4E1759DC68DB1CB9L ^ l);
            }
            case 11: {
                return decrypt(20516, 0x76E8975C242D6DD4L ^ l);
            }
            case 10: {
                return decrypt(25173, 0x6DC9AA60A6FBDFAAL ^ l);
            }
            case 5: {
                return decrypt(266, 0x42CFE4BEEB5B3CF0L ^ l);
            }
        }
        throw new IllegalArgumentException(decrypt(8235, 0x3C37DE223D139DDAL ^ l) + index);
    }

    /**
     * Bytes below 0xC0 map straight to a char, 0xC0 to 0xDF start two-byte sequences, and higher
     * bytes start three-byte sequences. For example, 0xC3 0xA9 gives ((0x03 << 6) | 0x29), which
     * is 0xE9.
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
     * The same id and key always select the same slot, so repeat calls return the cached string
     * without using the cipher.
     */
    private static String decrypt(final int id, final long key) {
        try {
            // The low 15 bits of the key select the string slot.
            final int index = (int)((key & 0x7FFFL) ^ id ^ 0x20ACL);
            if (StringDecoder.cache[index] == null) {
                Object[] params;
                try {
                    final Long threadId = Thread.currentThread().getId();
                    params = (Object[]) StringDecoder.paramsByThread.get(threadId);
                    // The first call on a thread creates and stores that thread's cipher objects,
                    // and later calls on the same thread reuse them.
                    if (params == null) {
                        params = new Object[] { Cipher.getInstance("DES/CBC/PKCS5Padding"), SecretKeyFactory.getInstance("DES"), new IvParameterSpec(new byte[8]) };
                        StringDecoder.paramsByThread.put(threadId, params);
                    }
                }
                catch (Exception ex) {
                    throw new RuntimeException("com/intellij/i/v/v", ex);
                }
                final byte[] keyBytes = new byte[8];
                keyBytes[0] = (byte)(key >>> 56);
                for (int i = 1; i < 8; ++i) {
                    keyBytes[i] = (byte)(key << i * 8 >>> 56);
                }
                final DESKeySpec desKeySpec = new DESKeySpec(keyBytes);
                ((Cipher)params[0]).init(2, ((SecretKeyFactory)params[1]).generateSecret(desKeySpec), (IvParameterSpec)params[2]);
                final byte[] bytes = StringDecoder.strings[index].getBytes("ISO-8859-1");
                StringDecoder.cache[index] = decodeUtf8(((Cipher)params[0]).doFinal(bytes));
            }
            return StringDecoder.cache[index];
        }
        catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Rethrows any Throwable without declaring it. The RuntimeException return type lets callers
     * write throw sneakyThrow(t), although the method never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
