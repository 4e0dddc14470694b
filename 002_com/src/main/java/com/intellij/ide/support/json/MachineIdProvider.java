/*
 * Builds a hardware identifier string for the current machine: a prefix chosen by whether the
 * machine looks virtualized, followed by a name-based UUID of the anonymized machine ID from
 * MachineIdManager. Virtualization is judged from a platform UUID and serial number pair, read
 * through WMI on Windows, IOKit on macOS or two files on Linux, and matched against sets and
 * prefixes of text. All text comes from a masked table that is unpacked once in the static
 * initializer into STRINGS. Entries are decoded lazily by decodeString into CACHE, keyed by the
 * caller's call ID. Each decode is selected and unmasked by integer arguments that must combine
 * with that key to a valid table index.
 */
package com.intellij.ide.support.json;

import com.intellij.internal.statistic.eventLog.fus.MachineIdManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.util.system.OS;
import com.sun.jna.Native;
import com.sun.jna.platform.mac.IOKit;
import com.sun.jna.platform.mac.IOKitUtil;
import com.sun.jna.platform.win32.COM.WbemcliUtil;
import com.sun.jna.platform.win32.Ole32;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.UUID;

final class MachineIdProvider {
  private static final Logger LOG;
  /**
   * Still-masked table entries, indexed 0 to 26; filled once by the static initializer and only
   * read afterwards.
   */
  private static final String[] STRINGS;

  /**
   * Decoded entries by table index; a null slot means not yet decoded.
   */
  private static final String[] CACHE;

  static {
    // Unpacks the masked string table: two packed blocks of length-prefixed chunks.
    String[] strings = new String[27];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    // Each chunk is preceded by a char holding its length; the first chunk's length is given here
    // instead, so pos starts at -1 and the pos++ below lands on index 0.
    char chunkLength = '\u0019';
    int pos = -1;
    int mask = 98;
    boolean lastBlock = false;
    while (true) {
      pos++;
      char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
      int j = 0;
      do {
        // The unmask value cycles through seven salts by position within the chunk, each combined
        // with the block's mask, so the same char decodes differently at different offsets.
        int salt = switch (j % 7) {
          case 0 -> 8;
          case 1 -> 113;
          case 2 -> 1;
          case 3 -> 26;
          case 4 -> 101;
          case 5 -> 96;
          default -> 15;
        };
        chars[j] = (char)(chars[j] ^ (mask ^ salt));
        j++;
      }
      while (j < chars.length);
      strings[count++] = new String(chars).intern();
      // pos now points at the next chunk's length char, or past the end of the block.
      pos += chunkLength;
      if (pos < packedLength) {
        chunkLength = packed.charAt(pos);
        continue;
      }
      if (lastBlock) {
        break;
      }
      // The first block is exhausted; switch to the second block with its own starting length and
      // mask, and stop after it ends.
      packed = "";
      packedLength = packed.length();
      chunkLength = '\n';
      pos = -1;
      mask = 104;
      lastBlock = true;
    }
    STRINGS = strings;
    CACHE = new String[27];
    // LOG is assigned last, so the table and cache are ready before anything can log.
    LOG = Logger.getInstance(MachineIdProvider.class);
  }

  static String computeHardwareId(String id, long callerCallId) {
    // The key is split into the high 32 bits, the middle 16 and the low 16 before being passed on,
    // and isVirtualized repacks it; e.g. 0x123456789ABC splits into 0x1234, 0x5678 and 0x9ABC.
    long virtualizationKey = callerCallId ^ 0x6abf062e3646L;
    int keyHigh = (int)(virtualizationKey >>> 32);
    int keyMid = (int)(virtualizationKey << 32 >>> 48);
    int keyLow = (int)(virtualizationKey << 48 >>> 48);
    // An empty id is rejected before any lookup; only the low 32 bits of callerCallId reach
    // decodeString as its key.
    if (id.isEmpty()) throw new IllegalArgumentException(decodeString(263712840 + 13031, -263712840 - 10231, (int)callerCallId));
    String anonymizedMachineId = MachineIdManager.INSTANCE.getAnonymizedMachineId(id);
    // A null anonymized ID gives a fixed table entry in place of the hash; otherwise the UTF-8
    // bytes become a version 3 name-based UUID, so the same ID always yields the same text.
    String hash = anonymizedMachineId == null
                  ? decodeString(263712840 + 13030, 263712840 + 31242, (int)callerCallId)
                  : UUID.nameUUIDFromBytes(anonymizedMachineId.getBytes(StandardCharsets.UTF_8)).toString();
    String result = isVirtualized(keyHigh, keyMid, (short)keyLow)
                    ? decodeString(263712840 + 13029, 263712840 + 31110, (int)callerCallId)
                    : decodeString(263712840 + 13028, 263712840 + 8247, (int)callerCallId);
    // The prefix comes first, so callers can tell virtualized machines apart by the start of the
    // result.
    return result + hash;
  }

  private static boolean isVirtualized(int keyHigh, int keyMid, short keyLow) {
    // the three parts are packed back into the original 64-bit key
    long callId = (long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48;
    Pair<String, String> data = doRead(callId ^ 0x15853c66bc9aL);
    // Any read failure or unsupported OS yields null, which counts as not virtualized.
    if (data == null) {
      return false;
    }
    String uuid = data.first;
    String serialNumber = data.second;
    // Set.of throws if two decoded entries are equal; a new set is built on every call.
    if (Set.of(decodeString(160822890 + 7939, -160822890 - 23135, (int)callId),
               decodeString(160822890 + 7938, -160822890 - 18494, (int)callId),
               decodeString(160822890 + 7941, -160822890 + -(char) -32169, (int)callId),
               decodeString(160822890 + 7940, -160822890 - 20722, (int)callId),
               decodeString(160822890 + 7927, -160822890 - 6388, (int)callId),
               decodeString(160822890 + 7926, -160822890 - 31193, (int)callId)).contains(uuid)) {
      return true;
    }
    if (Set.of(decodeString(160822890 + 7929, 160822890 + 5420, (int)callId),
               decodeString(160822890 + 7928, -160822890 - 30743, (int)callId),
               decodeString(160822890 + 7931, -160822890 - 6295, (int)callId),
               decodeString(160822890 + 7930, -160822890 - 7797, (int)callId)).contains(serialNumber)) {
      return true;
    }
    // Both the UUID and the serial prefix must match here.
    if (uuid.startsWith(decodeString(160822890 + 7933, 160822890 + 25902, (int)callId)) &&
        serialNumber.startsWith(decodeString(160822890 + 7932, -160822890 - 10973, (int)callId))) {
      return true;
    }
    // Since && binds tighter than ||, the last serial-number prefix on its own is enough to return
    // true.
    return uuid.startsWith(decodeString(160822890 + 7951, -160822890 + -(char) -31704, (int)callId)) &&
           (serialNumber.startsWith(decodeString(160822890 + 7950, -160822890 - 24414, (int)callId)) ||
            serialNumber.contains(decodeString(160822890 + 7953, 160822890 + 22661, (int)callId))) ||
           serialNumber.startsWith(decodeString(160822890 + 7952, -160822890 - 7494, (int)callId));
  }

  private static Pair<String, String> doRead(long callerCallId) {
    // Only the Windows key is split into three parts; the macOS and Linux keys are passed whole.
    long wmiKey = callerCallId ^ 0xce44475c977L;
    int keyHigh = (int)(wmiKey >>> 32);
    int keyMid = (int)(wmiKey << 32 >>> 48);
    int keyLow = (int)(wmiKey << 48 >>> 48);
    long macKey = callerCallId ^ 0x2947abb820f1L;
    long linuxKey = callerCallId ^ 0x1f4365e9f314L;
    try {
      switch (OS.CURRENT) {
        case Windows:
          return readWmiIdentifiers(keyHigh, keyMid, (short)keyLow);
        case macOS:
          return readMacIdentifiers(macKey);
        case Linux:
          return readFileIdentifiers(linuxKey);
        default:
          return null;
      }
    }
    catch (Throwable e) {
      LOG.debug(e);
      return null;
    }
  }

  private static Pair<String, String> readWmiIdentifiers(int keyHigh, int keyMid, short keyLow) throws Exception {
    long id = (long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48;
    // 2 is COINIT_APARTMENTTHREADED; COM must be initialized on this thread before the WMI query
    // runs.
    Ole32.INSTANCE.CoInitializeEx(null, 2);
    WbemcliUtil.WmiResult<Win32Properties> results
      = new WbemcliUtil.WmiQuery<>(decodeString(1904578170 - 11754, 1904578170 - 29236, (int)id), Win32Properties.class).execute(2000);
    if (results.getResultCount() <= 0) {
      return null;
    }
    // Only the first row is used; either value not being a String gives null.
    Object uuidValue = results.getValue(Win32Properties.UUID, 0);
    Object serialNumberValue = results.getValue(Win32Properties.SERIAL_NUMBER, 0);
    if (!(uuidValue instanceof String)) {
      return null;
    }
    if (!(serialNumberValue instanceof String)) {
      return null;
    }
    return new Pair<>((String)uuidValue, (String)serialNumberValue);
  }

  private static Pair<String, String> readMacIdentifiers(long key) {
    // getMatchingService returns the first matching registry entry, or null when none exists.
    IOKit.IOService ioRegistryRoot = IOKitUtil.getMatchingService(decodeString(-1639423560 - -10079, 1639423560 - 23118, (int)key));
    if (ioRegistryRoot == null) {
      return null;
    }
    byte[] bytes = ioRegistryRoot.getByteArrayProperty(decodeString(-1639423560 - -10076, 1639423560 - 21413, (int)key));
    // Native.toString stops at the first NUL byte, dropping the C terminator from the property
    // bytes.
    String uuid = bytes == null ? null : Native.toString(bytes, StandardCharsets.UTF_8);
    bytes = ioRegistryRoot.getByteArrayProperty(decodeString(-1639423560 - -10077, 1639423560 - 23858, (int)key));
    String serialNumber = bytes == null ? null : Native.toString(bytes, StandardCharsets.UTF_8);
    // The service handle is released only after both properties have been read.
    ioRegistryRoot.release();
    return uuid == null ||
           serialNumber == null
           ? null : new Pair<>(uuid, serialNumber);
  }

  private static Pair<String, String> readFileIdentifiers(long key) throws Exception {
    Path base =
      Path.of(decodeString(1343860710 - 21735, 1343860710 - (char) -26142, (int)key));
    // Both files are read whole and trimmed; a missing or unreadable file throws, and doRead turns
    // that into null.
    return new Pair<>(
      Files.readString(base.resolve(decodeString(1343860710 - 21736, 1343860710 - 15091, (int)key))).
        trim(), Files.readString(base.resolve(decodeString(1343860710 - 21737, -1343860710 - -(char) -25971, (int)key))).
      trim());
  }

  // Decodes an entry of the masked string table and caches the result.
  private static String decodeString(int iv, int cs, int key) {
    // iv and key must combine to an index from 0 to 26, or the table lookup below throws
    // ArrayIndexOutOfBoundsException.
    int idx = (iv ^ key ^ 0x00000675) & 0xFFFF;

    String cached = CACHE[idx];
    if (cached != null) {
      return cached;
    }

    // A fresh char copy is unmasked in place, so STRINGS keeps the masked text.
    char[] buf = STRINGS[idx].toCharArray();

    // The seed depends on the low byte of the first masked char, read before that char is
    // unmasked.
    int seed = switch (buf[0]&0xFF) {
      case 0 -> 238;
      case 1 -> 241;
      case 2 -> 28;
      case 3 -> 243;
      case 4 -> 222;
      case 5 -> 251;
      case 6 -> 9;
      case 7 -> 62;
      case 8 -> 225;
      case 9 -> 57;
      case 10 -> 122;
      case 11 -> 68;
      case 12 -> 87;
      case 13 -> 92;
      case 14 -> 56;
      case 15 -> 197;
      case 16 -> 219;
      case 17 -> 149;
      case 18 -> 232;
      case 19 -> 17;
      case 20 -> 61;
      case 21 -> 37;
      case 22 -> 13;
      case 23 -> 248;
      case 24 -> 79;
      case 25 -> 65;
      case 26 -> 164;
      case 27 -> 16;
      case 28 -> 228;
      case 29 -> 192;
      case 30 -> 33;
      case 31 -> 156;
      case 32 -> 190;
      case 33 -> 51;
      case 34 -> 89;
      case 35 -> 11;
      case 36 -> 90;
      case 37 -> 140;
      case 38 -> 196;
      case 39 -> 233;
      case 40 -> 39;
      case 41 -> 191;
      case 42 -> 107;
      case 43 -> 109;
      case 44 -> 125;
      case 45 -> 41;
      case 46 -> 224;
      case 47 -> 154;
      case 48 -> 183;
      case 49 -> 152;
      case 50 -> 240;
      case 51 -> 181;
      case 52 -> 99;
      case 53 -> 42;
      case 54 -> 155;
      case 55 -> 78;
      case 56 -> 200;
      case 57 -> 40;
      case 58 -> 55;
      case 59 -> 102;
      case 60 -> 129;
      case 61 -> 52;
      case 62 -> 34;
      case 63 -> 1;
      case 64 -> 198;
      case 65 -> 3;
      case 66 -> 175;
      case 67 -> 18;
      case 68 -> 201;
      case 69 -> 184;
      case 70 -> 142;
      case 71 -> 234;
      case 72 -> 165;
      case 73 -> 217;
      case 74 -> 199;
      case 75 -> 73;
      case 76 -> 103;
      case 77 -> 151;
      case 78 -> 138;
      case 79 -> 98;
      case 80 -> 83;
      case 81 -> 46;
      case 82 -> 178;
      case 83 -> 124;
      case 84 -> 150;
      case 85 -> 131;
      case 86 -> 76;
      case 87 -> 204;
      case 88 -> 177;
      case 89 -> 53;
      case 90 -> 174;
      case 91 -> 135;
      case 92 -> 6;
      case 93 -> 123;
      case 94 -> 97;
      case 95 -> 146;
      case 96 -> 157;
      case 97 -> 85;
      case 98 -> 182;
      case 99 -> 72;
      case 100 -> 115;
      case 101 -> 121;
      case 102 -> 19;
      case 103 -> 82;
      case 104 -> 195;
      case 105 -> 211;
      case 106 -> 252;
      case 107 -> 45;
      case 108 -> 194;
      case 109 -> 189;
      case 110 -> 21;
      case 111 -> 185;
      case 112 -> 84;
      case 113 -> 206;
      case 114 -> 80;
      case 115 -> 96;
      case 116 -> 49;
      case 117 -> 114;
      case 118 -> 35;
      case 119 -> 110;
      case 120 -> 173;
      case 121 -> 29;
      case 122 -> 25;
      case 123 -> 139;
      case 124 -> 143;
      case 125 -> 75;
      case 126 -> 63;
      case 127 -> 161;
      case 128 -> 113;
      case 129 -> 64;
      case 130 -> 128;
      case 131 -> 214;
      case 132 -> 74;
      case 133 -> 144;
      case 134 -> 253;
      case 135 -> 77;
      case 136 -> 66;
      case 137 -> 4;
      case 138 -> 247;
      case 139 -> 245;
      case 140 -> 171;
      case 141 -> 166;
      case 142 -> 69;
      case 143 -> 180;
      case 144 -> 208;
      case 145 -> 106;
      case 146 -> 254;
      case 147 -> 229;
      case 148 -> 172;
      case 149 -> 162;
      case 150 -> 104;
      case 151 -> 44;
      case 152 -> 223;
      case 153 -> 81;
      case 154 -> 179;
      case 155 -> 255;
      case 156 -> 70;
      case 157 -> 133;
      case 158 -> 23;
      case 159 -> 213;
      case 160 -> 159;
      case 161 -> 141;
      case 162 -> 170;
      case 163 -> 126;
      case 164 -> 250;
      case 165 -> 7;
      case 166 -> 207;
      case 167 -> 136;
      case 168 -> 112;
      case 169 -> 105;
      case 170 -> 86;
      case 171 -> 101;
      case 172 -> 32;
      case 173 -> 145;
      case 174 -> 216;
      case 175 -> 134;
      case 176 -> 8;
      case 177 -> 168;
      case 178 -> 20;
      case 179 -> 108;
      case 180 -> 26;
      case 181 -> 210;
      case 182 -> 95;
      case 183 -> 167;
      case 184 -> 67;
      case 185 -> 127;
      case 186 -> 116;
      case 187 -> 187;
      case 188 -> 237;
      case 189 -> 120;
      case 190 -> 153;
      case 191 -> 94;
      case 192 -> 209;
      case 193 -> 212;
      case 194 -> 230;
      case 195 -> 163;
      case 196 -> 88;
      case 197 -> 236;
      case 198 -> 244;
      case 199 -> 71;
      case 200 -> 93;
      case 201 -> 100;
      case 202 -> 2;
      case 203 -> 58;
      case 204 -> 118;
      case 205 -> 202;
      case 206 -> 91;
      case 207 -> 169;
      case 208 -> 220;
      case 209 -> 242;
      case 210 -> 160;
      case 211 -> 10;
      case 212 -> 111;
      case 213 -> 186;
      case 214 -> 235;
      case 215 -> 60;
      case 216 -> 14;
      case 217 -> 54;
      case 218 -> 193;
      case 219 -> 246;
      case 220 -> 24;
      case 221 -> 48;
      case 222 -> 249;
      case 223 -> 148;
      case 224 -> 0;
      case 225 -> 15;
      case 226 -> 12;
      case 227 -> 43;
      case 228 -> 188;
      case 229 -> 239;
      case 230 -> 176;
      case 231 -> 205;
      case 232 -> 22;
      case 233 -> 226;
      case 234 -> 27;
      case 235 -> 36;
      case 236 -> 5;
      case 237 -> 231;
      case 238 -> 50;
      case 239 -> 30;
      case 240 -> 215;
      case 241 -> 31;
      case 242 -> 137;
      case 243 -> 117;
      case 244 -> 59;
      case 245 -> 203;
      case 246 -> 47;
      case 247 -> 119;
      case 248 -> 130;
      case 249 -> 147;
      case 250 -> 132;
      case 251 -> 218;
      case 252 -> 221;
      case 253 -> 38;
      case 254 -> 158;
      default -> 0x000000e3;
    };

    // The low byte of cs ^ key minus the seed, wrapped to 0..255, unmasks even positions; e.g. a
    // low byte of 16 with seed 200 gives 16 - 200 + 256 = 72.
    int keyHi = ((cs ^ key) & 0x00FF) - seed;
    if (keyHi < 0) keyHi += 256;

    // The high byte of the low 16 bits of cs ^ key, minus the same seed, likewise unmasks odd
    // positions.
    int keyLo = (((cs ^ key) & 0xFFFF) >>> 8) - seed;
    if (keyLo < 0) keyLo += 256;

    for (int i = 0; i < buf.length; i++) {
      if ((i & 1) == 0) {
        buf[i] ^= keyHi;
        // After each char the key is rotated within 8 bits, left by 5, and mixed with the char
        // just unmasked, so each output char depends on all earlier ones in its half.
        keyHi = (keyHi << 5 | keyHi >>> 3);
        keyHi = (keyHi ^ buf[i]) & 0xFF;
      }
      else {
        buf[i] ^= keyLo;
        keyLo = (keyLo << 5 | keyLo >>> 3);
        keyLo = (keyLo ^ buf[i]) & 0xFF;
      }
    }

    // The interned result is cached, so later calls for this index skip decoding and return the
    // same instance.
    String v = new String(buf).intern();
    CACHE[idx] = v;
    return v;
  }
}
