/*
 * Holds a sequence of bits in the byte array data, whose leading byte gives how many low bits of
 * the final byte are unused, and defines equality and hashing over only the bits in use. Both
 * constructors check their input before storing data: one stores the array returned by a helper
 * invoked with the caller's array, the other stores the caller's array as given. Most work is
 * handed to methods and fields fetched from ReflectionCache by a constant id plus a long key k,
 * and k is also XORed with constants to form the keys passed on. Error messages come from
 * decodeString, which lazily fills a cache from the strings built in the static initializer.
 * toCanonicalForm splits a 64-bit key into int, int and short parts, and toPlainForm joins such
 * parts back into one long using the same layout.
 */
package com.jetbrains.runtime.encoding.binary.structure.bits;

import com.jetbrains.codeWithMe.model.ConstantTable;
import com.jetbrains.codeWithMe.model.ReflectionCache;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Every overriding method wraps its whole body in a catch of Throwable that rethrows through
 * unwrap, so reflective and checked exceptions reach the caller unchanged and undeclared.
 */
public abstract class ByteSequence extends AbstractByteSequence implements ByteSequenceView, ByteSequenceOps {
  /**
   * Built last in the static initializer, from codecKey, this class and the number 3.
   */
  static final Codec codec;
  /**
   * Sixteen uppercase hex digit characters in order, so index n gives the digit for the value n.
   */
  private static final char[] HEX_DIGITS;
  // The first byte holds the number of unused bits (0..7) in the last byte.
  final byte[] data;
  /**
   * Filled by the static initializer loop; each entry is later read by decodeString, which looks
   * it up by a 16-bit index.
   */
  private static final String[] encodedStrings;
  /**
   * Cache with the same length as encodedStrings; an entry stays null until decodeString first
   * decodes the string at that index.
   */
  private static final String[] decodedStrings;

  static {
    long codecKey = 0x3affecb01c7aL ^ 0x67693dcfdf7fL;
    String[] strings = new String[8];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    // A char serves as the segment length; after each segment, the next length is read from the
    // char just past it.
    char segmentLength = '\u0015';
    int position = -1;
    int mask = 97;
    boolean lastPart = false;
    // Each packed literal holds length-prefixed segments, each masked with a rotating salt.
    while (true) {
      // Steps over the length char, since position points at it when the loop resumes.
      position++;
      char[] chars = packed.substring(position, position + segmentLength).toCharArray();
      int index = 0;
      do {
        int salt;
        // The salt cycles with period 7 over a segment's characters, and each character is XORed
        // with mask ^ salt.
        switch (index % 7) {
          case 0:
            salt = 127;
            break;
          case 1:
            salt = 74;
            break;
          case 2:
            salt = 11;
            break;
          case 3:
            salt = 16;
            break;
          case 4:
            salt = 46;
            break;
          case 5:
            salt = 124;
            break;
          default:
            salt = 106;
            break;
        }
        chars[index] = (char) (chars[index] ^ (mask ^ salt));
        index++;
      } while (index < chars.length);
      // Interned so that equal decoded text shares one String instance.
      strings[count++] = new String(chars).intern();
      // Advances past the segment just handled; if characters remain, the one at the new position
      // is the next segment's length.
      if ((position += segmentLength) < packedLength) {
        segmentLength = packed.charAt(position);
        continue;
      }
      // The second literal is handled only once; lastPart ends the loop after it.
      if (lastPart) {
        break;
      }
      // Switches to the second literal with its own first length and mask, and restarts position
      // one before its start.
      packed = "";
      packedLength = packed.length();
      segmentLength = '0';
      position = -1;
      mask = 86;
      lastPart = true;
    }
    encodedStrings = strings;
    decodedStrings = new String[8];
    codec = new CodecKeyed(codecKey, ByteSequence.class, 3);
    HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
  }

  ByteSequence(final byte[] a0, final long k, final int a2) {
    try {
      long callKey = k ^ 0x153b4351e799L;
      // Order of checks: a null array is rejected first, then an empty array with a nonzero count,
      // then any count outside 0..7. So an empty array with a2 = 0 passes, an empty array with a2
      // = 3 fails, and any array with a2 = 8 fails.
      if (a0 == null) {
        // The message is looked up through decodeString from constant arguments and the low 32
        // bits of k.
        throw new NullPointerException(decodeString(807260130 - 26534, 807260130 - (char) -20098, (int) k));
      }
      if (a0.length == 0 && a2 != 0) {
        throw new IllegalArgumentException(decodeString(807260130 - 26533, 807260130 - (char) -24530, (int) k));
      }
      if (a2 > 7 || a2 < 0) {
        throw new IllegalArgumentException(decodeString(807260130 - 26532, -807260130 - -(char) -16146, (int) k));
      }
      // The array, a key derived from k and the count narrowed to a byte are handed to a static
      // method resolved by id and k; its result, not a0, becomes data.
      Object[] args = ReflectionCache.packArgs(a0, callKey, (byte) a2);
      Method method = ReflectionCache.getMethod(3322846549052771380L, k);
      byte[] prepended;
      try {
        prepended = (byte[]) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        // Unwraps the reflective wrapper so callers see the exception the invoked method threw.
        throw e.getTargetException();
      }
      data = prepended;
    } catch (final Throwable thrown) {
      throw unwrap(thrown);
    }
  }

  ByteSequence(final byte[] a0, final boolean a1, final long k) {
    try {
      // With a1 false, no check is made at all and a0 is stored as is, even if it is null.
      if (a1) {
        if (null == a0) {
          throw new NullPointerException(decodeString(51117300 + (char) -18297, -51117300 + -(char) -20987, (int) k));
        }
        if (a0.length < 1) {
          throw new IllegalArgumentException(decodeString(51117300 + (char) -18296, 51117300 + (char) -25612, (int) k));
        }
        // Masking with 255 reads the leading byte as 0..255, so a value such as 0xF9 counts as 249
        // and fails the range check below, rather than counting as negative.
        int padBits = a0[0] & 255;
        // A count of 0 needs only the leading byte, so {0} is accepted as a sequence with no bits.
        // A nonzero count needs at least one data byte and must not exceed 7, so {3, 0xA8} passes
        // while {3} and {9, 0} fail.
        if (padBits > 0) {
          if (a0.length < 2) {
            throw new IllegalArgumentException(decodeString(51117300 + (char) -18295, -51117300 + -(char) -28707, (int) k));
          }
          if (padBits > 7) {
            throw new IllegalArgumentException(decodeString(51117300 + (char) -18294, -51248370 - -(char) -15, (int) k));
          }
        }
      }
      // Stores the caller's array itself, so later changes to that array show through this object.
      data = a0;
    } catch (final Throwable thrown) {
      throw unwrap(thrown);
    }
  }

  @Override
  public String toHexString(final long a0) throws IllegalAccessException {
    try {
      // Two keys are derived from a0, one for the helper that yields the bytes and one for the
      // EncodingException built if that helper throws IOException.
      long encodeKey = a0 ^ 0x7277deeebf57L;
      long errorKey = a0 ^ 0x2e08e76cbc6eL;
      byte[] a1;
      try {
        Object[] args = ReflectionCache.packArgs(encodeKey);
        Method method = ReflectionCache.getMethod(2050114120268738107L, a0);
        try {
          a1 = (byte[]) method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (IOException e) {
        // The wrapped exception keeps the IOException as its cause, and its message is a decoded
        // prefix followed by the original message.
        throw new EncodingException(errorKey,
            decodeString(586145040 - (char) -32069, -586145040 - -(char) -19054, (int) a0) + e.getMessage(), e);
      }
      // Capacity is exact: one char for the leading '#', plus two digits for each byte.
      final StringBuffer a2 = new StringBuffer(1 + a1.length * 2);
      a2.append('#');
      for (int i = 0; i != a1.length; i++) {
        byte b = a1[i];
        // The high nibble comes first. For b = (byte) 0xA5, sign extension gives 0xFFFFFFA5, >>> 4
        // gives 0x0FFFFFFA, and & 0xf leaves 10, so the mask removes the sign bits that the shift
        // moved down. The fetched char array is then indexed at 10, and at 5 for the low nibble on
        // the next line.
        a2.append(((char[]) ReflectionCache.getField(2050124315467148672L, a0).get(null))[b >>> 4 & 0xf]);
        a2.append(((char[]) ReflectionCache.getField(2050124315467148672L, a0).get(null))[b & 0xf]);
      }
      return a2.toString();
    } catch (final Throwable thrown) {
      throw unwrap(thrown);
    }
  }

  @Override
  public String toString() {
    try {
      long k = 27847866062349L;
      Object[] args = ReflectionCache.packArgs(k ^ 0x321ef4c50e90L);
      Method method = ReflectionCache.getMethod(1361146055086839362L, k);
      try {
        // The whole string form comes from the invoked method; this class adds nothing to it.
        return (String) method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (final Throwable thrown) {
      throw unwrap(thrown);
    }
  }

  @Override
  public int hashCode() {
    try {
      long k = 36149186847398L;
      long hashKey = k ^ 0x536d685678e8L;
      // An array holding only the count byte, or nothing at all, has no bits, and every such
      // sequence hashes to 1.
      if (((byte[]) ReflectionCache.getField(-1852894971099972349L, k).get(this)).length < 2) {
        return 1;
      }
      // The count byte is read as 0..255, as in the constructors.
      int padBits = ((byte[]) ReflectionCache.getField(-1852894971099972349L, k).get(this))[0] & 255;
      int last = ((byte[]) ReflectionCache.getField(-1852894971099972349L, k).get(this)).length - 1;
      // Unused bits of the last byte do not take part in the hash.
      byte lastOctet = (byte) (((byte[]) ReflectionCache.getField(-1852894971099972349L, k).get(this))[last]
          & 255 << padBits);
      // The helper is given data from index 0 up to, but not including, last, so the count byte is
      // hashed and the last byte is not; the masked last byte is folded in below.
      Object[] args = ConstantTable.pack(hashKey,
          (byte[]) ReflectionCache.getField(-1852894971099972349L, k).get(this), 0, last);
      Method method = ReflectionCache.getMethod(-1852871451807689403L, k);
      int hash;
      try {
        hash = (Integer) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // lastOctet is sign-extended when widened for the XOR, so a masked value of 0xA8 contributes
      // 0xFFFFFFA8 and changes the high bits of the result too.
      return hash * 257 ^ lastOctet;
    } catch (final Throwable thrown) {
      throw unwrap(thrown);
    }
  }

  @Override
  boolean contentEquals(AbstractByteSequence other, long k) {
    try {
      // Any other kind of AbstractByteSequence, or null, is reported as unequal.
      if (!(other instanceof ByteSequence)) {
        return false;
      }
      ByteSequence that = (ByteSequence) other;
      byte[] thisData = (byte[]) ReflectionCache.getField(732512790087635296L, k).get(this);
      byte[] thatData = (byte[]) ReflectionCache.getField(732512790087635296L, k).get(that);
      int length = thisData.length;
      // Arrays of different length are unequal before any byte is read.
      if (thatData.length != length) {
        return false;
      }
      // A single-byte array holds only the count, so two such sequences are equal whatever their
      // count bytes hold; this matches hashCode returning 1 for both.
      if (length == 1) {
        return true;
      }
      int last = length - 1;
      // Index 0 is part of this loop, so the counts must match before the last bytes are compared.
      // That is why the count read below can be taken from thisData alone.
      for (int i = 0; i < last; i++) {
        if (thisData[i] != thatData[i]) {
          return false;
        }
      }
      // Only the used bits of the last byte are compared.
      int padBits = thisData[0] & 0xff;
      // Shift binds tighter than &, so this is data[last] & (255 << padBits). With padBits = 3,
      // 0xAF & 0x7F8 gives 0x7A8, and the byte cast leaves 0xA8, so the three unused low bits
      // never affect the result.
      byte thisLast = (byte) (thisData[last] & 255 << padBits);
      byte thatLast = (byte) (thatData[last] & 255 << padBits);
      return thisLast == thatLast;
    } catch (final Throwable thrown) {
      throw unwrap(thrown);
    }
  }

  @Override
  AbstractByteSequence toCanonicalForm(long k) {
    try {
      long splitKey = k ^ 0x65cc8bf905b2L;
      // splitKey is cut into its top 32 bits, bits 16..31 and bottom 16 bits. toPlainForm puts
      // parts with this layout back together. The current data array is passed along, with false
      // as the fourth argument.
      return new CanonicalByteSequence((byte[]) ReflectionCache.getField(-3137759294265143490L, k).get(this),
          (int) (splitKey >>> 32), (int) (splitKey << 32 >>> 48), false, (short) (int) (splitKey << 48 >>> 48));
    } catch (final Throwable thrown) {
      throw unwrap(thrown);
    }
  }

  @Override
  AbstractByteSequence toPlainForm(int keyHigh, int keyMiddle, short keyLow) {
    try {
      // Rebuilds a long from three parts. keyHigh fills bits 32..63. keyMiddle << 48 >>> 32 keeps
      // its low 16 bits and puts them at bits 16..31, so 0x1234 becomes 0x12340000. keyLow << 48
      // >>> 48 keeps only its low 16 bits, which stops sign extension: (short) 0x8001 widens to
      // 0xFFFFFFFFFFFF8001 but ends up as 0x8001.
      long k = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      // The rebuilt key is used unchanged for the field lookup, and XORed with a constant for the
      // constructor, which also receives the current data array and false.
      return new PlainByteSequence(k ^ 0x7862bd5028c7L,
          (byte[]) ReflectionCache.getField(-3989795083014155285L, k).get(this), false);
    } catch (final Throwable thrown) {
      throw unwrap(thrown);
    }
  }

  private static String decodeString(final int a0, final int a8, final int k) {
    // The cache index comes from a0, k and a constant, limited to 16 bits. The text is decoded
    // only on the first call for an index; later calls return the cached instance.
    final int a6 = (a0 ^ k ^ 0x42cf) & 0xffff;
    if (decodedStrings[a6] == null) {
      final char[] a2 = encodedStrings[a6].toCharArray();
      int a7;
      // The low 8 bits of the first stored char, read before any char is decoded, choose the
      // offset a7 that both running keys start from.
      switch (a2[0] & 0xff) {
        case 0:
          a7 = 235;
          break;
        case 1:
          a7 = 231;
          break;
        case 2:
          a7 = 23;
          break;
        case 3:
          a7 = 21;
          break;
        case 4:
          a7 = 31;
          break;
        case 5:
          a7 = 61;
          break;
        case 6:
          a7 = 218;
          break;
        case 7:
          a7 = 132;
          break;
        case 8:
          a7 = 208;
          break;
        case 9:
          a7 = 24;
          break;
        case 10:
          a7 = 234;
          break;
        case 11:
          a7 = 39;
          break;
        case 12:
          a7 = 55;
          break;
        case 13:
          a7 = 34;
          break;
        case 14:
          a7 = 51;
          break;
        case 15:
          a7 = 33;
          break;
        case 16:
          a7 = 67;
          break;
        case 17:
          a7 = 72;
          break;
        case 18:
          a7 = 182;
          break;
        case 19:
          a7 = 124;
          break;
        case 20:
          a7 = 32;
          break;
        case 21:
          a7 = 140;
          break;
        case 22:
          a7 = 18;
          break;
        case 23:
          a7 = 73;
          break;
        case 24:
          a7 = 194;
          break;
        case 25:
          a7 = 144;
          break;
        case 26:
          a7 = 66;
          break;
        case 27:
          a7 = 16;
          break;
        case 28:
          a7 = 184;
          break;
        case 29:
          a7 = 156;
          break;
        case 30:
          a7 = 27;
          break;
        case 31:
          a7 = 85;
          break;
        case 32:
          a7 = 96;
          break;
        case 33:
          a7 = 71;
          break;
        case 34:
          a7 = 141;
          break;
        case 35:
          a7 = 129;
          break;
        case 36:
          a7 = 211;
          break;
        case 37:
          a7 = 114;
          break;
        case 38:
          a7 = 230;
          break;
        case 39:
          a7 = 243;
          break;
        case 40:
          a7 = 146;
          break;
        case 41:
          a7 = 195;
          break;
        case 42:
          a7 = 236;
          break;
        case 43:
          a7 = 199;
          break;
        case 44:
          a7 = 162;
          break;
        case 45:
          a7 = 197;
          break;
        case 46:
          a7 = 242;
          break;
        case 47:
          a7 = 196;
          break;
        case 48:
          a7 = 78;
          break;
        case 49:
          a7 = 202;
          break;
        case 50:
          a7 = 9;
          break;
        case 51:
          a7 = 45;
          break;
        case 52:
          a7 = 10;
          break;
        case 53:
          a7 = 105;
          break;
        case 54:
          a7 = 163;
          break;
        case 55:
          a7 = 220;
          break;
        case 56:
          a7 = 97;
          break;
        case 57:
          a7 = 128;
          break;
        case 58:
          a7 = 91;
          break;
        case 59:
          a7 = 36;
          break;
        case 60:
          a7 = 148;
          break;
        case 61:
          a7 = 121;
          break;
        case 62:
          a7 = 57;
          break;
        case 63:
          a7 = 152;
          break;
        case 64:
          a7 = 147;
          break;
        case 65:
          a7 = 207;
          break;
        case 66:
          a7 = 75;
          break;
        case 67:
          a7 = 203;
          break;
        case 68:
          a7 = 3;
          break;
        case 69:
          a7 = 49;
          break;
        case 70:
          a7 = 87;
          break;
        case 71:
          a7 = 80;
          break;
        case 72:
          a7 = 135;
          break;
        case 73:
          a7 = 172;
          break;
        case 74:
          a7 = 238;
          break;
        case 75:
          a7 = 123;
          break;
        case 76:
          a7 = 205;
          break;
        case 77:
          a7 = 125;
          break;
        case 78:
          a7 = 255;
          break;
        case 79:
          a7 = 155;
          break;
        case 80:
          a7 = 38;
          break;
        case 81:
          a7 = 29;
          break;
        case 82:
          a7 = 133;
          break;
        case 83:
          a7 = 251;
          break;
        case 84:
          a7 = 212;
          break;
        case 85:
          a7 = 69;
          break;
        case 86:
          a7 = 25;
          break;
        case 87:
          a7 = 30;
          break;
        case 88:
          a7 = 88;
          break;
        case 89:
          a7 = 177;
          break;
        case 90:
          a7 = 116;
          break;
        case 91:
          a7 = 6;
          break;
        case 92:
          a7 = 48;
          break;
        case 93:
          a7 = 179;
          break;
        case 94:
          a7 = 150;
          break;
        case 95:
          a7 = 127;
          break;
        case 96:
          a7 = 142;
          break;
        case 97:
          a7 = 28;
          break;
        case 98:
          a7 = 83;
          break;
        case 99:
          a7 = 153;
          break;
        case 100:
          a7 = 232;
          break;
        case 101:
          a7 = 219;
          break;
        case 102:
          a7 = 138;
          break;
        case 103:
          a7 = 95;
          break;
        case 104:
          a7 = 253;
          break;
        case 105:
          a7 = 226;
          break;
        case 106:
          a7 = 134;
          break;
        case 107:
          a7 = 176;
          break;
        case 108:
          a7 = 227;
          break;
        case 109:
          a7 = 77;
          break;
        case 110:
          a7 = 186;
          break;
        case 111:
          a7 = 111;
          break;
        case 112:
          a7 = 50;
          break;
        case 113:
          a7 = 106;
          break;
        case 114:
          a7 = 0;
          break;
        case 115:
          a7 = 206;
          break;
        case 116:
          a7 = 198;
          break;
        case 117:
          a7 = 241;
          break;
        case 118:
          a7 = 26;
          break;
        case 119:
          a7 = 187;
          break;
        case 120:
          a7 = 102;
          break;
        case 121:
          a7 = 214;
          break;
        case 122:
          a7 = 107;
          break;
        case 123:
          a7 = 216;
          break;
        case 124:
          a7 = 240;
          break;
        case 125:
          a7 = 188;
          break;
        case 126:
          a7 = 109;
          break;
        case 127:
          a7 = 100;
          break;
        case 128:
          a7 = 193;
          break;
        case 129:
          a7 = 174;
          break;
        case 130:
          a7 = 22;
          break;
        case 131:
          a7 = 192;
          break;
        case 132:
          a7 = 42;
          break;
        case 133:
          a7 = 245;
          break;
        case 134:
          a7 = 143;
          break;
        case 135:
          a7 = 164;
          break;
        case 136:
          a7 = 113;
          break;
        case 137:
          a7 = 104;
          break;
        case 138:
          a7 = 131;
          break;
        case 139:
          a7 = 110;
          break;
        case 140:
          a7 = 62;
          break;
        case 141:
          a7 = 237;
          break;
        case 142:
          a7 = 64;
          break;
        case 143:
          a7 = 228;
          break;
        case 144:
          a7 = 204;
          break;
        case 145:
          a7 = 2;
          break;
        case 146:
          a7 = 225;
          break;
        case 147:
          a7 = 217;
          break;
        case 148:
          a7 = 149;
          break;
        case 149:
          a7 = 68;
          break;
        case 150:
          a7 = 17;
          break;
        case 151:
          a7 = 40;
          break;
        case 152:
          a7 = 43;
          break;
        case 153:
          a7 = 5;
          break;
        case 154:
          a7 = 74;
          break;
        case 155:
          a7 = 53;
          break;
        case 156:
          a7 = 213;
          break;
        case 157:
          a7 = 59;
          break;
        case 158:
          a7 = 130;
          break;
        case 159:
          a7 = 101;
          break;
        case 160:
          a7 = 200;
          break;
        case 161:
          a7 = 46;
          break;
        case 162:
          a7 = 180;
          break;
        case 163:
          a7 = 170;
          break;
        case 164:
          a7 = 145;
          break;
        case 165:
          a7 = 185;
          break;
        case 166:
          a7 = 84;
          break;
        case 167:
          a7 = 165;
          break;
        case 168:
          a7 = 54;
          break;
        case 169:
          a7 = 52;
          break;
        case 170:
          a7 = 60;
          break;
        case 171:
          a7 = 229;
          break;
        case 172:
          a7 = 181;
          break;
        case 173:
          a7 = 99;
          break;
        case 174:
          a7 = 248;
          break;
        case 175:
          a7 = 79;
          break;
        case 176:
          a7 = 168;
          break;
        case 177:
          a7 = 118;
          break;
        case 178:
          a7 = 15;
          break;
        case 179:
          a7 = 126;
          break;
        case 180:
          a7 = 112;
          break;
        case 181:
          a7 = 246;
          break;
        case 182:
          a7 = 41;
          break;
        case 183:
          a7 = 70;
          break;
        case 184:
          a7 = 157;
          break;
        case 185:
          a7 = 117;
          break;
        case 186:
          a7 = 252;
          break;
        case 187:
          a7 = 94;
          break;
        case 188:
          a7 = 160;
          break;
        case 189:
          a7 = 58;
          break;
        case 190:
          a7 = 37;
          break;
        case 191:
          a7 = 222;
          break;
        case 192:
          a7 = 86;
          break;
        case 193:
          a7 = 63;
          break;
        case 194:
          a7 = 47;
          break;
        case 195:
          a7 = 44;
          break;
        case 196:
          a7 = 189;
          break;
        case 197:
          a7 = 19;
          break;
        case 198:
          a7 = 139;
          break;
        case 199:
          a7 = 122;
          break;
        case 200:
          a7 = 103;
          break;
        case 201:
          a7 = 221;
          break;
        case 202:
          a7 = 4;
          break;
        case 203:
          a7 = 136;
          break;
        case 204:
          a7 = 191;
          break;
        case 205:
          a7 = 76;
          break;
        case 206:
          a7 = 35;
          break;
        case 207:
          a7 = 223;
          break;
        case 208:
          a7 = 115;
          break;
        case 209:
          a7 = 224;
          break;
        case 210:
          a7 = 201;
          break;
        case 211:
          a7 = 175;
          break;
        case 212:
          a7 = 178;
          break;
        case 213:
          a7 = 120;
          break;
        case 214:
          a7 = 108;
          break;
        case 215:
          a7 = 166;
          break;
        case 216:
          a7 = 183;
          break;
        case 217:
          a7 = 233;
          break;
        case 218:
          a7 = 93;
          break;
        case 219:
          a7 = 137;
          break;
        case 220:
          a7 = 89;
          break;
        case 221:
          a7 = 12;
          break;
        case 222:
          a7 = 8;
          break;
        case 223:
          a7 = 250;
          break;
        case 224:
          a7 = 98;
          break;
        case 225:
          a7 = 119;
          break;
        case 226:
          a7 = 249;
          break;
        case 227:
          a7 = 169;
          break;
        case 228:
          a7 = 161;
          break;
        case 229:
          a7 = 171;
          break;
        case 230:
          a7 = 254;
          break;
        case 231:
          a7 = 159;
          break;
        case 232:
          a7 = 247;
          break;
        case 233:
          a7 = 1;
          break;
        case 234:
          a7 = 11;
          break;
        case 235:
          a7 = 81;
          break;
        case 236:
          a7 = 173;
          break;
        case 237:
          a7 = 14;
          break;
        case 238:
          a7 = 244;
          break;
        case 239:
          a7 = 167;
          break;
        case 240:
          a7 = 209;
          break;
        case 241:
          a7 = 56;
          break;
        case 242:
          a7 = 158;
          break;
        case 243:
          a7 = 239;
          break;
        case 244:
          a7 = 92;
          break;
        case 245:
          a7 = 13;
          break;
        case 246:
          a7 = 7;
          break;
        case 247:
          a7 = 210;
          break;
        case 248:
          a7 = 20;
          break;
        case 249:
          a7 = 65;
          break;
        case 250:
          a7 = 190;
          break;
        case 251:
          a7 = 151;
          break;
        case 252:
          a7 = 154;
          break;
        case 253:
          a7 = 215;
          break;
        case 254:
          a7 = 82;
          break;
        default:
          a7 = 90;
          break;
      }
      int a12 = a7;
      int mixed = a8 ^ k;
      // Both starting keys are bytes taken from mixed minus the offset, kept in 0..255 by adding
      // 256 when negative. For a low byte of 16 and an offset of 40, 16 - 40 = -24, which becomes
      // 232. The second key uses bits 8..15 of mixed the same way.
      int a14 = (mixed & 0xff) - a12;
      if (a14 < 0) a14 += 256;
      int a13 = ((mixed & 0xffff) >>> 8) - a12;
      if (a13 < 0) a13 += 256;
      // Even-indexed chars use one running key and odd-indexed chars the other. The first char is
      // decoded as well, even though it also chose the offset.
      for (int a5 = 0; a5 < a2.length; a5++) {
        if (a5 % 2 == 0) {
          a2[a5] = (char) (a2[a5] ^ a14);
          // The key is rotated right by 3 within 8 bits, then XORed with the char just decoded, so
          // each key depends on the decoded text before it. For example, 0x81 rotates to 0x30.
          a14 = (((a14 >>> 3 | a14 << 5) ^ a2[a5]) & 0xff);
        }
        else {
          a2[a5] = (char) (a2[a5] ^ a13);
          a13 = (((a13 >>> 3 | a13 << 5) ^ a2[a5]) & 0xff);
        }
      }
      decodedStrings[a6] = new String(a2).intern();
    }
    return decodedStrings[a6];
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException unwrap(final Throwable a0) throws T {
    // The unchecked cast to T is erased at run time, so any Throwable is thrown as is. The
    // RuntimeException return type lets callers write throw unwrap(e) as a statement that ends the
    // method, although nothing is ever returned.
    throw (T) a0;
  }
}
