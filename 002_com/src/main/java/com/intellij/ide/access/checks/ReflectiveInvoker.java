package com.intellij.ide.access.checks;

import com.intellij.ide.support.Certificate2;
import com.intellij.ide.support.json.ChangeEvent;
import com.intellij.platform.ide.bootstrap.StartupUtil;
import com.jetbrains.codeWithMe.model.ReflectionCache;

import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import kotlinx.coroutines.CompletableDeferred;

import org.jetbrains.annotations.NotNull;

public final class ReflectiveInvoker {
  public static void startSession(int clientHash, ClientContext context, int serverBuildLow, short serverBuildByte) {
    // The three arguments together form the key for the reflective lookups.
    long key = (long) clientHash << 32 | (long) serverBuildLow << 48 >>> 32 | (long) serverBuildByte << 48 >>> 48;
    long beginKey = key ^ 0x38fe31255d89L;
    long applyKey = key ^ 0x360753e34a96L;
    long endKey = key ^ 0x16f072859f3fL;

    invoke(null, ReflectionCache.packArgs(beginKey), ReflectionCache.getMethod(-7829820490993498530L, key));
    try {
      String value = (String) invoke(null,
          ReflectionCache.packArgs(decodeString(1089453840 + 4358, -1089453840 - -15326, (int) key)),
          ReflectionCache.getMethod(-8025072260340299503L, key));

      Object dialogManager;
      if (value != null) dialogManager = new DialogHelper(); else dialogManager = new DialogManager();
      invoke(dialogManager, ReflectionCache.packArgs(applyKey, context), ReflectionCache.getMethod(-7955086084177386801L, key));
    } catch (Throwable e) {
      Object session = invoke(null, ReflectionCache.packArgs(beginKey), ReflectionCache.getMethod(-7829820490993498530L, key));
      invoke(session, ReflectionCache.packArgs(endKey), ReflectionCache.getMethod(-7831423575721310617L, key));
      throw e;
    }
    Object session = invoke(null, ReflectionCache.packArgs(beginKey), ReflectionCache.getMethod(-7829820490993498530L, key));
    invoke(session, ReflectionCache.packArgs(endKey), ReflectionCache.getMethod(-7831423575721310617L, key));
  }

  public static boolean hasVisibleWindow(long clientVersion) {
    Window[] windows = Window.getWindows();
    String[] flags = FlowGuard.flags();
    int length = windows.length;
    int i = 0;
    while (i < length) {
      Window window = windows[i];
      if (flags == null) break;
      // A negative key never advances to the next window.
      if (clientVersion >= 0L) {
        if (window instanceof Frame) {
          boolean visible = window.isVisible();
          if (visible) return true;
        }
        i++;
      }
    }
    return false;
  }

  public static boolean isStartupCompleted(long clientVersion) {
    String[] flags = FlowGuard.flags();
    CompletableDeferred isInitialStart = StartupUtil.isInitialStart;
    if (clientVersion >= 0L && flags != null && isInitialStart == null) return false;
    boolean completed = isInitialStart.isCompleted();
    if (flags == null) return completed;
    return !completed;
  }

  public static boolean matchesClient(@NotNull Certificate2 certificate2, @NotNull long clientVersion, @NotNull ClientContext context) {
    long keys = clientVersion ^ 0x3b9eb911f9bL;
    int keyHigh = (int) (keys >>> 32);
    int keyMiddle = (int) (keys << 32 >>> 48);
    int keyLow = (int) (keys << 48 >>> 48);
    String[] flags = FlowGuard.flags();
    if (certificate2 == null) {
      invoke(null, ReflectionCache.packArgs(0), ReflectionCache.getMethod(2952311392751669695L, clientVersion));
    }
    if (clientVersion > 0L) {
      if (context == null) {
        invoke(null, ReflectionCache.packArgs(1), ReflectionCache.getMethod(2952311392751669695L, clientVersion));
      }
    }
    String expectedValue = decodeString(-221508300 - -23618, -221508300 - -22403, (int) clientVersion);
    String actualValue = (String) invoke(null,
        ReflectionCache.packArgs(decodeString(-221508300 - -23617, -221508300 - -20542, (int) clientVersion)),
        ReflectionCache.getMethod(3008465767045853296L, clientVersion));
    boolean matches = expectedValue.equalsIgnoreCase(actualValue);
    if (flags == null) return matches;
    if (matches) return true;
    boolean isTrusted = (Boolean) invoke(null,
        ReflectionCache.packArgs(keyHigh, certificate2, keyMiddle, (short) keyLow, context),
        ReflectionCache.getMethod(3006472401194054866L, clientVersion));
    return isTrusted;
  }

  public static boolean isTrustedClient(@NotNull int clientHash, @NotNull Certificate2 certificate2, int serverBuildLow, short serverBuildByte, @NotNull ClientContext context) {
    long key = (long) clientHash << 32 | (long) serverBuildLow << 48 >>> 32 | (long) serverBuildByte << 48 >>> 48;
    long lookupKeys = key ^ 0x41ac13a1003eL;
    int lookupHigh = (int) (lookupKeys >>> 32);
    int lookupMiddle = (int) (lookupKeys << 32 >>> 48);
    int lookupLow = (int) (lookupKeys << 48 >>> 48);
    long denyKeys = key ^ 0x6eac78a3aacaL;
    int denyHigh = (int) (denyKeys >>> 32);
    int denyMiddle = (int) (denyKeys << 32 >>> 48);
    int denyLow = (int) (denyKeys << 48 >>> 48);
    String[] flags = FlowGuard.flags();
    if (certificate2 == null) {
      invoke(null, ReflectionCache.packArgs(2), ReflectionCache.getMethod(3991231779693153828L, key));
    }
    if (serverBuildLow > 0) {
      if (context == null) {
        invoke(null, ReflectionCache.packArgs(3), ReflectionCache.getMethod(3991231779693153828L, key));
      }
    }
    Certificate2 accessCertificate = (Certificate2) invoke(context,
        ReflectionCache.packArgs(lookupHigh, lookupMiddle, (short) lookupLow),
        ReflectionCache.getMethod(3880913446801451459L, key));
    boolean matches = certificate2.equals(accessCertificate);
    if (clientHash > 0 && flags != null) {
      if (matches) return false;
      matches = (Boolean) invoke(context,
          ReflectionCache.packArgs(denyHigh, denyMiddle, (short) denyLow, certificate2),
          ReflectionCache.getMethod(3937252503622912284L, key));
    }
    if (flags == null) return matches;
    return !matches;
  }

  public static boolean isAllowed(@NotNull long serverBuildNumber, @NotNull Certificate2 certificate2, @NotNull ClientContext context) {
    long lookupKey = serverBuildNumber ^ 0x2dd42540ff57L;
    long queryKey = serverBuildNumber ^ 0x6ee82438532bL;
    String[] flags = FlowGuard.flags();
    if (certificate2 == null) {
      invoke(null, ReflectionCache.packArgs(4), ReflectionCache.getMethod(1396373464337836583L, serverBuildNumber));
    }
    Object[] lookupArgs = flags;
    if (serverBuildNumber > 0L) {
      if (flags != null && context == null) {
        invoke(null, ReflectionCache.packArgs(5), ReflectionCache.getMethod(1396373464337836583L, serverBuildNumber));
      }
      lookupArgs = ReflectionCache.packArgs(certificate2, lookupKey);
    }
    ChangeEvent event = (ChangeEvent) invoke(context, lookupArgs, ReflectionCache.getMethod(1286335068087566290L, serverBuildNumber));
    Object[] queryArgs = flags;
    if (serverBuildNumber >= 0L) {
      if (flags != null && event == null) return false;
      queryArgs = ReflectionCache.packArgs(queryKey);
    }
    boolean result = (Boolean) invoke(event, queryArgs, ReflectionCache.getMethod(1246736803844634438L, serverBuildNumber));
    return result;
  }

  private static void throwInvalidArgument(int n) {
    long key = 73044131090747L;
    String[] flags = FlowGuard.flags();
    final String format = decodeString(-377743740 - -(char) -17049, -377743740 - -28370, (int) key);
    Object[] paramNames = new Object[3];
    if (flags != null) {
      switch (n) {
        case 1:
        case 3:
        case 5:
          paramNames[0] = decodeString(-377743740 - -(char) -17047, 377743740 - (char) -10900, (int) key);
          break;
        default:
          paramNames[0] = decodeString(-377743740 - -(char) -17048, 377743740 - 28631, (int) key);
      }
    }
    paramNames[1] = decodeString(-377743740 - -(char) -17046, -377743740 - -(char) -7643, (int) key);
    if (flags != null) {
      switch (n) {
        case 2:
        case 3:
          paramNames[2] = decodeString(-377743740 - -(char) -17060, -377743740 - -(char) -6847, (int) key);
          break;
        case 4:
        case 5:
          paramNames[2] = decodeString(-377743740 - -(char) -17059, -377743740 - -(char) -15983, (int) key);
          break;
        default:
          paramNames[2] = decodeString(-377743740 - -(char) -17045, -377743740 - -(char) -28648, (int) key);
      }
    }
    String message = String.format(format, paramNames);
    throw new IllegalArgumentException(message);
  }

  private static String decodeString(int traceId, int rngSeed, int mode) {
    int keyShift = 0x42d3;
    int hash = (traceId ^ mode ^ keyShift) & 0xffff;
    if (decodedStrings[hash] == null) {
      char[] data = encodedStrings[hash].toCharArray();
      int xorTable;
      switch (data[0] & 0xff) {
      case 0: xorTable = 222; break;
      case 1: xorTable = 146; break;
      case 2: xorTable = 3; break;
      case 3: xorTable = 26; break;
      case 4: xorTable = 172; break;
      case 5: xorTable = 157; break;
      case 6: xorTable = 114; break;
      case 7: xorTable = 79; break;
      case 8: xorTable = 206; break;
      case 9: xorTable = 250; break;
      case 10: xorTable = 41; break;
      case 11: xorTable = 201; break;
      case 12: xorTable = 197; break;
      case 13: xorTable = 143; break;
      case 14: xorTable = 121; break;
      case 15: xorTable = 234; break;
      case 16: xorTable = 188; break;
      case 17: xorTable = 99; break;
      case 18: xorTable = 32; break;
      case 19: xorTable = 96; break;
      case 20: xorTable = 48; break;
      case 21: xorTable = 214; break;
      case 22: xorTable = 212; break;
      case 23: xorTable = 191; break;
      case 24: xorTable = 211; break;
      case 25: xorTable = 190; break;
      case 26: xorTable = 160; break;
      case 27: xorTable = 50; break;
      case 28: xorTable = 165; break;
      case 29: xorTable = 53; break;
      case 30: xorTable = 144; break;
      case 31: xorTable = 68; break;
      case 32: xorTable = 49; break;
      case 33: xorTable = 28; break;
      case 34: xorTable = 163; break;
      case 35: xorTable = 138; break;
      case 36: xorTable = 13; break;
      case 37: xorTable = 246; break;
      case 38: xorTable = 226; break;
      case 39: xorTable = 198; break;
      case 40: xorTable = 140; break;
      case 41: xorTable = 8; break;
      case 42: xorTable = 156; break;
      case 43: xorTable = 34; break;
      case 44: xorTable = 210; break;
      case 45: xorTable = 231; break;
      case 46: xorTable = 36; break;
      case 47: xorTable = 2; break;
      case 48: xorTable = 244; break;
      case 49: xorTable = 213; break;
      case 50: xorTable = 45; break;
      case 51: xorTable = 70; break;
      case 52: xorTable = 178; break;
      case 53: xorTable = 30; break;
      case 54: xorTable = 98; break;
      case 55: xorTable = 174; break;
      case 56: xorTable = 136; break;
      case 57: xorTable = 107; break;
      case 58: xorTable = 135; break;
      case 59: xorTable = 44; break;
      case 60: xorTable = 128; break;
      case 61: xorTable = 19; break;
      case 62: xorTable = 12; break;
      case 63: xorTable = 167; break;
      case 64: xorTable = 124; break;
      case 65: xorTable = 193; break;
      case 66: xorTable = 207; break;
      case 67: xorTable = 104; break;
      case 68: xorTable = 247; break;
      case 69: xorTable = 162; break;
      case 70: xorTable = 39; break;
      case 71: xorTable = 54; break;
      case 72: xorTable = 120; break;
      case 73: xorTable = 148; break;
      case 74: xorTable = 137; break;
      case 75: xorTable = 25; break;
      case 76: xorTable = 106; break;
      case 77: xorTable = 62; break;
      case 78: xorTable = 159; break;
      case 79: xorTable = 76; break;
      case 80: xorTable = 208; break;
      case 81: xorTable = 195; break;
      case 82: xorTable = 60; break;
      case 83: xorTable = 86; break;
      case 84: xorTable = 1; break;
      case 85: xorTable = 29; break;
      case 86: xorTable = 117; break;
      case 87: xorTable = 37; break;
      case 88: xorTable = 125; break;
      case 89: xorTable = 164; break;
      case 90: xorTable = 196; break;
      case 91: xorTable = 33; break;
      case 92: xorTable = 105; break;
      case 93: xorTable = 254; break;
      case 94: xorTable = 202; break;
      case 95: xorTable = 88; break;
      case 96: xorTable = 145; break;
      case 97: xorTable = 255; break;
      case 98: xorTable = 155; break;
      case 99: xorTable = 126; break;
      case 100: xorTable = 18; break;
      case 101: xorTable = 113; break;
      case 102: xorTable = 123; break;
      case 103: xorTable = 215; break;
      case 104: xorTable = 66; break;
      case 105: xorTable = 228; break;
      case 106: xorTable = 112; break;
      case 107: xorTable = 55; break;
      case 108: xorTable = 56; break;
      case 109: xorTable = 217; break;
      case 110: xorTable = 101; break;
      case 111: xorTable = 183; break;
      case 112: xorTable = 9; break;
      case 113: xorTable = 149; break;
      case 114: xorTable = 238; break;
      case 115: xorTable = 134; break;
      case 116: xorTable = 218; break;
      case 117: xorTable = 115; break;
      case 118: xorTable = 161; break;
      case 119: xorTable = 158; break;
      case 120: xorTable = 249; break;
      case 121: xorTable = 236; break;
      case 122: xorTable = 139; break;
      case 123: xorTable = 223; break;
      case 124: xorTable = 230; break;
      case 125: xorTable = 59; break;
      case 126: xorTable = 38; break;
      case 127: xorTable = 17; break;
      case 128: xorTable = 103; break;
      case 129: xorTable = 233; break;
      case 130: xorTable = 141; break;
      case 131: xorTable = 122; break;
      case 132: xorTable = 170; break;
      case 133: xorTable = 22; break;
      case 134: xorTable = 184; break;
      case 135: xorTable = 154; break;
      case 136: xorTable = 58; break;
      case 137: xorTable = 242; break;
      case 138: xorTable = 27; break;
      case 139: xorTable = 169; break;
      case 140: xorTable = 177; break;
      case 141: xorTable = 150; break;
      case 142: xorTable = 109; break;
      case 143: xorTable = 43; break;
      case 144: xorTable = 85; break;
      case 145: xorTable = 4; break;
      case 146: xorTable = 90; break;
      case 147: xorTable = 40; break;
      case 148: xorTable = 132; break;
      case 149: xorTable = 175; break;
      case 150: xorTable = 151; break;
      case 151: xorTable = 69; break;
      case 152: xorTable = 23; break;
      case 153: xorTable = 67; break;
      case 154: xorTable = 116; break;
      case 155: xorTable = 100; break;
      case 156: xorTable = 11; break;
      case 157: xorTable = 93; break;
      case 158: xorTable = 108; break;
      case 159: xorTable = 81; break;
      case 160: xorTable = 186; break;
      case 161: xorTable = 171; break;
      case 162: xorTable = 187; break;
      case 163: xorTable = 47; break;
      case 164: xorTable = 221; break;
      case 165: xorTable = 5; break;
      case 166: xorTable = 153; break;
      case 167: xorTable = 129; break;
      case 168: xorTable = 216; break;
      case 169: xorTable = 57; break;
      case 170: xorTable = 182; break;
      case 171: xorTable = 209; break;
      case 172: xorTable = 83; break;
      case 173: xorTable = 251; break;
      case 174: xorTable = 77; break;
      case 175: xorTable = 204; break;
      case 176: xorTable = 80; break;
      case 177: xorTable = 73; break;
      case 178: xorTable = 61; break;
      case 179: xorTable = 111; break;
      case 180: xorTable = 220; break;
      case 181: xorTable = 0; break;
      case 182: xorTable = 91; break;
      case 183: xorTable = 133; break;
      case 184: xorTable = 65; break;
      case 185: xorTable = 180; break;
      case 186: xorTable = 84; break;
      case 187: xorTable = 94; break;
      case 188: xorTable = 131; break;
      case 189: xorTable = 14; break;
      case 190: xorTable = 10; break;
      case 191: xorTable = 72; break;
      case 192: xorTable = 95; break;
      case 193: xorTable = 219; break;
      case 194: xorTable = 225; break;
      case 195: xorTable = 253; break;
      case 196: xorTable = 51; break;
      case 197: xorTable = 185; break;
      case 198: xorTable = 6; break;
      case 199: xorTable = 42; break;
      case 200: xorTable = 152; break;
      case 201: xorTable = 179; break;
      case 202: xorTable = 181; break;
      case 203: xorTable = 227; break;
      case 204: xorTable = 224; break;
      case 205: xorTable = 97; break;
      case 206: xorTable = 199; break;
      case 207: xorTable = 229; break;
      case 208: xorTable = 142; break;
      case 209: xorTable = 239; break;
      case 210: xorTable = 205; break;
      case 211: xorTable = 127; break;
      case 212: xorTable = 235; break;
      case 213: xorTable = 194; break;
      case 214: xorTable = 119; break;
      case 215: xorTable = 240; break;
      case 216: xorTable = 64; break;
      case 217: xorTable = 147; break;
      case 218: xorTable = 74; break;
      case 219: xorTable = 241; break;
      case 220: xorTable = 92; break;
      case 221: xorTable = 35; break;
      case 222: xorTable = 203; break;
      case 223: xorTable = 248; break;
      case 224: xorTable = 24; break;
      case 225: xorTable = 16; break;
      case 226: xorTable = 78; break;
      case 227: xorTable = 245; break;
      case 228: xorTable = 102; break;
      case 229: xorTable = 168; break;
      case 230: xorTable = 130; break;
      case 231: xorTable = 75; break;
      case 232: xorTable = 110; break;
      case 233: xorTable = 89; break;
      case 234: xorTable = 52; break;
      case 235: xorTable = 166; break;
      case 236: xorTable = 46; break;
      case 237: xorTable = 63; break;
      case 238: xorTable = 232; break;
      case 239: xorTable = 87; break;
      case 240: xorTable = 243; break;
      case 241: xorTable = 82; break;
      case 242: xorTable = 192; break;
      case 243: xorTable = 7; break;
      case 244: xorTable = 71; break;
      case 245: xorTable = 200; break;
      case 246: xorTable = 21; break;
      case 247: xorTable = 31; break;
      case 248: xorTable = 237; break;
      case 249: xorTable = 118; break;
      case 250: xorTable = 252; break;
      case 251: xorTable = 15; break;
      case 252: xorTable = 20; break;
      case 253: xorTable = 189; break;
      case 254: xorTable = 173; break;
      default: xorTable = 176;
      }
      int keyHash = xorTable;
      int seed = rngSeed ^ mode;
      int chainKey = (seed & 0xFF) - keyHash;
      if (chainKey < 0) {
        chainKey += 256;
      }
      int xorParityKey = ((seed & 0xFFFF) >>> 8) - keyHash;
      if (xorParityKey < 0) {
        xorParityKey += 256;
      }
      // Even and odd positions use separate rolling keys, each fed by the decoded character.
      for (int pos = 0; pos < data.length; pos++) {
        char c = data[pos];
        if (pos % 2 == 0) {
          data[pos] = ((char) (c ^ chainKey));
          chainKey = ((chainKey >>> 3 | chainKey << 5) ^ data[pos]) & 0xFF;
        } else {
          data[pos] = ((char) (c ^ xorParityKey));
          xorParityKey = ((xorParityKey >>> 3 | xorParityKey << 5) ^ data[pos]) & 0xFF;
        }
      }
      decodedStrings[hash] = new String(data).intern();
    }
    return decodedStrings[hash];
  }

  // Invokes the method and rethrows the target's exception unchecked.
  private static Object invoke(Object target, Object[] args, Method method) {
    try {
      return method.invoke(target, args);
    } catch (InvocationTargetException e) {
      throw sneakyThrow(e.getTargetException());
    } catch (IllegalAccessException e) {
      throw sneakyThrow(e);
    }
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  private static final String[] encodedStrings;

  private static final String[] decodedStrings;

  static {
    // Splits the two length-prefixed blobs into chunks and unmasks each chunk.
    String[] arrayOfString = new String[10];
    int count = 0;
    String blob = "";
    int blobLength = blob.length();
    char chunkLength = '\u0019';
    int position = -1;
    int key = 65;
    boolean lastBlob = false;
    while (true) {
      position++;
      char[] chunk = blob.substring(position, position + chunkLength).toCharArray();
      int j = 0;
      do {
        int mask;
        switch (j % 7) {
        case 0: mask = 33; break;
        case 1: mask = 66; break;
        case 2: mask = 25; break;
        case 3: mask = 42; break;
        case 4: mask = 119; break;
        case 5: mask = 106; break;
        default: mask = 57;
        }
        chunk[j] = (char) (chunk[j] ^ (key ^ mask));
        j++;
      } while (j < chunk.length);
      arrayOfString[count++] = new String(chunk).intern();
      position += chunkLength;
      if (position < blobLength) {
        chunkLength = blob.charAt(position);
        continue;
      }
      if (lastBlob) {
        break;
      }
      blob = "";
      blobLength = blob.length();
      chunkLength = '\u000e';
      position = -1;
      key = 15;
      lastBlob = true;
    }
    encodedStrings = arrayOfString;
    decodedStrings = new String[10];
  }
}
