package com.jetbrains.codeWithMe.model;

/**
 * Holds lookup tables of strings and objects, plus pack helpers that box mixed primitive and
 * object arguments into an Object[].
 */
public class ConstantTable {
    private static final Object[] OBJECT_TABLE;
    private static final String[] STRING_TABLE;
    private static final String[] ENCODED_STRINGS;
    /**
     * Used as a cache parallel to ENCODED_STRINGS and indexed by the same slot, so it must be at
     * least as long as any slot decode reaches.
     */
    private static final String[] DECODED_STRINGS;
    
    // Pack для Object[]
    public static Object[] pack(Object arg1, Object arg2, Object arg3, Object arg4, int arg5, boolean arg6, Object arg7) {
        // Each pack overload returns a new array of its arguments in order, with primitives
        // autoboxed (int to Integer, short to Short, and so on). Callers pick an overload by the
        // static types of their arguments, so an added overload with the same shape could make
        // existing calls ambiguous.
        return new Object[]{arg1, arg2, arg3, arg4, arg5, arg6, arg7};
    }
    
    public static Object[] pack(Object arg1, int arg2, int arg3, Object arg4, Object arg5, short arg6) {
        return new Object[]{arg1, arg2, arg3, arg4, arg5, arg6};
    }
    
    public static Object[] pack(Object arg1, Object arg2, Object arg3, Object arg4, long arg5, Object arg6) {
        return new Object[]{arg1, arg2, arg3, arg4, arg5, arg6};
    }
    
    public static Object[] pack(int arg1, Object arg2, int arg3, char arg4, short arg5) {
        return new Object[]{arg1, arg2, arg3, arg4, arg5};
    }
    
    public static Object[] pack(Object arg1, long arg2, Object arg3, Object arg4, Object arg5, Object arg6) {
        return new Object[]{arg1, arg2, arg3, arg4, arg5, arg6};
    }
    
    public static Object[] pack(int arg1, boolean arg2, int arg3, short arg4) { return new Object[]{arg1, arg2, arg3, arg4};} 
    
    public static Object[] pack(long arg1, Object arg2, int arg3, int arg4) {
        return new Object[]{arg1, arg2, arg3, arg4};
    }
    
    public static Object[] pack(Object arg1, int arg2, long arg3) {
        return new Object[]{arg1, arg2, arg3};
    }
    
    public static Object[] pack(Object arg1, int arg2, int arg3, int arg4, short arg5, int arg6) {
        return new Object[]{arg1, arg2, arg3, arg4, arg5, arg6};
    }
    
    public static Object[] pack(int arg1, int arg2, char arg3, short arg4) {
        return new Object[]{arg1, arg2, arg3, arg4};
    }
    
    public static Object[] pack(Object arg1, Object arg2, int arg3, int arg4, int arg5, int arg6) {
        return new Object[]{arg1, arg2, arg3, arg4, arg5, arg6};
    }
    
    public static Object[] pack(Object arg1, int arg2, Object arg3, int arg4, int arg5) {
        return new Object[]{arg1, arg2, arg3, arg4, arg5};
    }
    
    public static Object[] pack(Object arg1, int arg2, int arg3, short arg4, int arg5) {
        return new Object[]{arg1, arg2, arg3, arg4, arg5};
    }
    
    public static Object[] pack(Object arg1, byte arg2) {
        return new Object[]{arg1, arg2};
    }
    
    public static Object[] pack(Object arg1, int arg2, int arg3, byte arg4) {
        return new Object[]{arg1, arg2, arg3, arg4};
    }
    
    public static Object[] pack(Object arg1, int arg2, long arg3, int arg4) {
        return new Object[]{arg1, arg2, arg3, arg4};
    }
    
    public static Object[] pack(Object arg1, long arg2, int arg3, int arg4) {
        return new Object[]{arg1, arg2, arg3, arg4};
    }
    
    public static Object[] pack(long arg1, int arg2, Object arg3) {
        return new Object[]{arg1, arg2, arg3};
    }
    
    public static Object[] pack(int arg1, int arg2, int arg3, Object arg4, short arg5) {
        return new Object[]{arg1, arg2, arg3, arg4, arg5};
    }
    
    public static Object[] pack(int arg1, Object arg2, int arg3, int arg4, short arg5) {
        return new Object[]{arg1, arg2, arg3, arg4, arg5};
    }
    
    public static Object[] pack(int arg1, Object arg2, long arg3) {
        return new Object[]{arg1, arg2, arg3};
    }
    
    public static Object[] pack(int arg1, Object arg2, Object arg3) {
        return new Object[]{ arg1, arg2, arg3};
    }
    
    public static Object[] pack(Object arg1, int arg2, int arg3, boolean arg4, short arg5) {
        return new Object[]{arg1, arg2, arg3, arg4, arg5};
    }
    
    public static Object[] pack(Object arg1, long arg2, Object arg3, Object arg4, Object arg5) {
        return new Object[]{ arg1, arg2, arg3, arg4, arg5};
    }
    
    public static Object[] pack(long arg1, Object arg2, int arg3) {
        return new Object[]{ arg1, arg2, arg3 };
    }
    
    public static Object[] pack(Object arg1, int arg2, int arg3, long arg4) {
        return new Object[]{ arg1, arg2, arg3, arg4 };
    }
    
    public static Object[] pack(int arg1, int arg2, int arg3, short arg4) {
        return new Object[]{arg1, arg2, arg3, arg4};
    }
    
    public static Object[] pack(int arg1, int arg2, short arg3, int arg4) {
        return new Object[]{arg1, arg2, arg3, arg4};
    }
    
    public static Object[] pack(long arg1, boolean arg2, boolean arg3) {
        return new Object[]{arg1, arg2, arg3};
    }
    
    public static Object[] pack(int arg1, long arg2, Object arg3, Object arg4) {
        return new Object[]{arg1, arg2, arg3, arg4};
    }
    
    public static Object[] pack(int arg1, int arg2, long arg3, int arg4, Object arg5) {
        return new Object[]{arg1, arg2, arg3, arg4, arg5};
    }
    
    public static Object[] pack(int arg1, Object arg2, Object arg3, long arg4, Object arg5, int arg6, Object arg7) {
        return new Object[]{arg1, arg2, arg3, arg4, arg5, arg6, arg7};
    }
    
    public static Object[] pack(int arg1, Object arg2, Object arg3, Object arg4, long arg5) {
        return new Object[]{arg1, arg2, arg3, arg4, arg5};
    }
    
    public static Object[] pack(int arg1, long arg2, int arg3, Object arg4) {
        return new Object[]{arg1, arg2, arg3, arg4};
    }
    
    public static Object[] pack(int arg1, int arg2, Object arg3, int arg4, Object arg5, int arg6, short arg7) {
        return new Object[]{arg1, arg2, arg3, arg4, arg5, arg6, arg7};
    }
    
    public static Object[] pack(int arg1, Object arg2, Object arg3, long arg4) {
        return new Object[]{ arg1, arg2, arg3, arg4};
    }
    
    public static Object[] pack(int arg1, Object arg2, int arg3, long arg4) {
        return new Object[]{ arg1, arg2, arg3, arg4 };
    }
    
    public static Object[] pack(long arg1, int arg2, Object arg3, int arg4) {
        return new Object[]{ arg1, arg2, arg3, arg4 };
    }
    
    public static Object[] pack(int arg1, int arg2, int arg3, Object arg4, int arg5, int arg6, short arg7) {
        return new Object[]{ arg1, arg2, arg3, arg4, arg5, arg6, arg7};
    }
    
    public static Object[] pack(int arg1, int arg2, int arg3, int arg4, int arg5, short arg6) {
        return new Object[]{arg1, arg2, arg3, arg4, arg5, arg6};
    }
    
    public static Object[] pack(int arg1, int arg2, int arg3 , Object arg4) {
        return new Object[]{arg1, arg2, arg3, arg4};
    }
    
    public static Object[] pack(long arg1, char arg2) {
        return new Object[]{arg1, arg2};
    }
    
    public static Object[] pack(int arg1, int arg2, long arg3) {
        return new Object[]{ arg1, arg2, arg3 };
    }
    
    public static Object[] pack(int arg1, char arg2, int arg3, short arg4) {
        return new Object[]{arg1, arg2, arg3, arg4};
    }
    
    public static Object[] pack(boolean arg1, Object arg2, long arg3) {
        return new Object[]{arg1, arg2, arg3};
    }
    
    public static Object[] pack(boolean arg1, int arg2, int arg3, short arg4, int arg5) {
        return new Object[]{arg1, arg2, arg3, arg4, arg5};
    }
    
    public static Object[] pack(boolean arg1, int arg2, Object arg3, long arg4) {
        return new Object[]{ arg1, arg2, arg3, arg4};
    }
    
    public static Object[] pack(Object arg1, long arg2, int arg3, int arg4, short arg5) {
        return new Object[]{ arg1, arg2, arg3, arg4, arg5};
    }
    
    public static Object[] pack(int arg1, Object arg2, int arg3) {
        return new Object[]{ arg1, arg2, arg3};
    }
    
    public static Object[] pack(int arg1, int arg2, Object arg3, short arg4, int arg5) {
        return new Object[]{ arg1, arg2, arg3, arg4, arg5};
    }
    
    public static Object[] pack(Object arg1, Object arg2, long arg3, int arg4) {
        return new Object[]{ arg1, arg2, arg3, arg4};
    }
    
    public static Object[] pack(Object arg1, int arg2, int arg3, int arg4, short arg5) {
        return new Object[]{arg1, arg2, arg3, arg4, arg5};
    }
    
    public static Object[] pack(long arg1, Object arg2, Object arg3, int arg4) {
        return new Object[]{ arg1, arg2, arg3, arg4 };
    }
    
    public static Object[] pack(Object arg1, long arg2, byte arg3) {
        return new Object[] { arg1, arg2, arg3 };
    }
    
    public static Object[] pack(boolean arg1, int arg2, Object arg3, int arg4, long arg5, int arg6, byte arg7) {
        return new Object[] { arg1, arg2, arg3, arg4, arg5, arg6, arg7 };
    }
    
    public static Object[] pack(boolean arg1, int arg2, long arg3) {
        return new Object[] { arg1, arg2, arg3 };
    }
    
    public static Object[] pack(int arg1, int arg2, Object arg3, short arg4, boolean arg5) {
        return new Object[] { arg1, arg2, arg3, arg4, arg5 };
    }
    
    public static Object[] pack(int arg1, int arg2, byte arg3, short arg4) {
        return new Object[] { arg1, arg2, arg3, arg4 };
    }
    
    public static Object[] pack(long arg1, int arg2, int arg3, short arg4) {
        return new Object[] { arg1, arg2, arg3, arg4 };
    }
    
    public static Object[] pack(int arg1, int arg2, int arg3) {
        return new Object[] { arg1, arg2, arg3 };
    }
    
    public static Object[] pack(int arg1, int arg2, short arg3, Object arg4, int arg5, Object arg6) {
        return new Object[] { arg1, arg2, arg3, arg4, arg5, arg6 };
    }
    
    public static Object[] pack(long arg1, int arg2, Object arg3, int arg4, int arg5, short arg6) {
        return new Object[] { arg1, arg2, arg3, arg4, arg5, arg6 };
    }
    
    public static Object[] pack(Object arg1, long arg2, int arg3, int arg4, Object arg5) {
        return new Object[] { arg1, arg2, arg3, arg4, arg5 };
    }
    
    public static Object[] pack(long arg1, Object arg2, int arg3, int arg4, Object arg5, int arg6) {
        return new Object[] { arg1, arg2, arg3, arg4, arg5, arg6 };
    }
    
    public static Object[] pack(Object arg1, long arg2, char arg3) {
        return new Object[] { arg1, arg2, arg3 };
    }
    
    public static Object[] pack(int arg1, Object arg2, Object arg3, Object arg4) {
        return new Object[] { arg1, arg2, arg3, arg4 };
    }
    
    // Decodes the encoded string at the slot derived from id, using key, and caches the result.
    private static String decode(int id, int key) {
        // The XOR and 16-bit mask keep the slot in 0..65535 and ignore the upper bits of id. For
        // example, id 0x2d12 maps to slot 0 and id 0x2d13 maps to slot 1.
        int index = (id ^ 0x2d12) & 0xffff;
        // A slot is decoded only once. Later calls return the cached string even if they pass a
        // different key.
        if (DECODED_STRINGS[index] == null) {
            // toCharArray gives a copy, so decoding in place leaves ENCODED_STRINGS unchanged. An
            // empty encoded string would throw at chars[0].
            char[] chars = ConstantTable.ENCODED_STRINGS[index].toCharArray();
            // Seed chosen by the first character of the encoded string
            int[] seeds = {
                61, 104, 83, 135, 38, 242, 7, 252, 122, 102,
                87, 156, 59, 100, 238, 54, 33, 77, 179, 229,
                138, 251, 16, 153, 96, 152, 124, 15, 6, 233,
                67, 220, 9, 154, 44, 241, 205, 89, 128, 66,
                26, 93, 204, 134, 197, 75, 97, 199, 78, 25,
                81, 163, 245, 74, 118, 147, 48, 236, 231, 222,
                132, 52, 247, 109, 161, 98, 41, 253, 173, 117,
                107, 223, 43, 181, 90, 106, 130, 11, 45, 142,
                3, 149, 53, 37, 23, 92, 174, 50, 184, 64,
                216, 183, 101, 63, 201, 111, 12, 148, 34, 178,
                58, 2, 196, 177, 80, 40, 215, 208, 155, 103,
                188, 36, 95, 114, 180, 206, 144, 198, 76, 151,
                30, 125, 28, 141, 94, 217, 49, 79, 249, 85,
                255, 224, 240, 194, 209, 17, 119, 227, 166, 162,
                56, 190, 71, 250, 237, 84, 19, 24, 202, 170,
                126, 69, 176, 221, 243, 116, 200, 65, 5, 187,
                39, 20, 193, 146, 195, 143, 4, 112, 157, 213,
                42, 175, 218, 115, 246, 32, 108, 203, 88, 1,
                86, 113, 230, 150, 55, 10, 186, 168, 171, 14,
                192, 57, 172, 139, 158, 62, 120, 82, 70, 110,
                210, 185, 235, 219, 121, 189, 47, 22, 51, 105,
                214, 8, 27, 248, 68, 140, 18, 73, 239, 133,
                60, 29, 164, 165, 46, 211, 131, 0, 207, 228,
                123, 127, 167, 129, 72, 182, 31, 145, 160, 35,
                191, 21, 244, 212, 225, 254, 234, 91, 99, 13,
                169, 137, 159, 232, 226, 136
            };
            // The seed is picked by the raw, still-encoded first character. Only its low byte is
            // used, which is why the table needs 256 entries.
            int seed = seeds[chars[0] & 0xff];
            // Wraps (low byte of key minus seed) into 0..255. For example, key 0x1234 with seed
            // 100 gives 52 - 100 + 256 = 208.
            int evenKey = (key & 0xff) - seed;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // Uses bits 8..15 of key and ignores anything above them. For key 0x1234 this byte is
            // 0x12, or 18, before the seed is subtracted.
            int oddKey = ((key & 0xffff) >>> 8) - seed;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions form two independent streams, each with its own rolling key.
            // The first character is decoded as well.
            for (int i = 0; i < chars.length; i++) {
                char current = chars[i];
                if (i % 2 == 0) {
                    // The key is in 0..255, so only the low 8 bits of a character change and any
                    // higher bits pass through unchanged.
                    chars[i] = (char) (current ^ evenKey);
                    // The next key rotates the 8-bit key right by 3 and XORs in the decoded
                    // character, not the encoded one. Each position therefore depends on the plain
                    // text before it in the same stream, so the order of steps matters. For
                    // example, key 208 rotates to 0x1A1A before masking; XOR with 'A' (0x41) and
                    // mask 0xff gives 0x5B, or 91. The mask keeps the key in 0..255 even when the
                    // character is above 0xff.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (current ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            // Interning makes equal decoded strings share one instance, and that instance is what
            // the slot caches.
            DECODED_STRINGS[index] = new String(chars).intern();
        }
        return DECODED_STRINGS[index];
    }

}
