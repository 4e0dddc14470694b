package com.jetbrains.codeWithMe.model;

public class ConstantTable {
  private static final int TAG_SIZE = 6;

  private static final Object[] encodedStrings;
  private static final String[] names;

  // Decodes the string entry selected by the key pair once, caches it and returns its index.
  private static int decodeString(long value1, long value2) {
    // The second key is copied into both bit 0 and bit 48 before the XOR with the first key.
    long value = value1 ^ (value2 << 48 | value2);
    // The top 18 bits give the table index, so it is never negative. Its low two bits overlap the
    // selector read below.
    int nameRef = (int)(value >>> 46);
    // The result is cached per index, so only the first call for an index decodes. An entry that
    // is not a String stays null, but its index is still returned.
    if (names[nameRef] == null) {
      Object source = encodedStrings[nameRef];
      if (source instanceof String) {
        int shift;
        // The selector is bits 42–47, so 0–63. Only 63 falls to the default.
        switch ((int)(value >>> 7 * TAG_SIZE & 0x3f)) {
          case 62: shift = 27; break;
          case 61: shift = 3; break;
          case 60: shift = 31; break;
          case 59: shift = 49; break;
          case 58: shift = 20; break;
          case 57: shift = 39; break;
          case 56: shift = 51; break;
          case 55: shift = 58; break;
          case 54: shift = 23; break;
          case 53: shift = 0; break;
          case 52: shift = 12; break;
          case 51: shift = 62; break;
          case 50: shift = 28; break;
          case 49: shift = 54; break;
          case 48: shift = 53; break;
          case 47: shift = 15; break;
          case 46: shift = 59; break;
          case 45: shift = 37; break;
          case 44: shift = 33; break;
          case 43: shift = 40; break;
          case 42: shift = 43; break;
          case 41: shift = 9; break;
          case 40: shift = 57; break;
          case 39: shift = 52; break;
          case 38: shift = 63; break;
          case 37: shift = 36; break;
          case 36: shift = 11; break;
          case 35: shift = 30; break;
          case 34: shift = 17; break;
          case 33: shift = 42; break;
          case 32: shift = 45; break;
          case 31: shift = 60; break;
          case 30: shift = 1; break;
          case 29: shift = 29; break;
          case 28: shift = 24; break;
          case 27: shift = 6; break;
          case 26: shift = 16; break;
          case 25: shift = 7; break;
          case 24: shift = 2; break;
          case 23: shift = 61; break;
          case 22: shift = 4; break;
          case 21: shift = 56; break;
          case 20: shift = 21; break;
          case 19: shift = 5; break;
          case 18: shift = 44; break;
          case 17: shift = 50; break;
          case 16: shift = 18; break;
          case 15: shift = 26; break;
          case 14: shift = 35; break;
          case 13: shift = 38; break;
          case 12: shift = 32; break;
          case 11: shift = 10; break;
          case 10: shift = 48; break;
          case 9: shift = 19; break;
          case 8: shift = 25; break;
          case 7: shift = 41; break;
          case 6: shift = 14; break;
          case 5: shift = 46; break;
          case 4: shift = 34; break;
          case 3: shift = 13; break;
          case 2: shift = 22; break;
          case 1: shift = 55; break;
          case 0: shift = 47; break;
          default: shift = 8; break;
        }
        int[] values = new int[TAG_SIZE];
        for (int i = 0; i < TAG_SIZE; ++i) {
          // Bits 0–35 hold six 7-bit fields, first field highest. Each is reduced by the shift
          // modulo 128, e.g. 5 - 8 = -3, which becomes 125.
          int oneValue = (int)((value >>> 7 * (TAG_SIZE - 1 - i)) & 0x7f) - shift;
          if (oneValue < 0) {
            oneValue += 128;
          }
          values[i] = oneValue;
        }
        char[] s = ((String)source).toCharArray();
        for (int i = 0; i < s.length; ++i) {
          int delta = values[i % values.length];
          // A zero delta ends decoding, leaving the remaining characters unchanged.
          if (delta == 0) {
            break;
          }
          s[i] ^= delta;
        }
        names[nameRef] = new String(s);
      }
    }
    return nameRef;
  }
}
