/*
 * Obtains, prolongs, releases and pings tickets against a remote server URL, restores a stored
 * ticket, and clears the current one. Server replies and failures are turned into TicketStatus
 * values, booleans or the License exceptions. Almost every step is a reflective call: a method or
 * field is looked up in ReflectionCache by a numeric id together with a 64-bit key, with the
 * arguments packed into an Object[] first. Keys arrive either as one long or as a high int, a
 * middle and a low part, and each method XORs its key with fixed constants to get the keys it
 * passes on. Many branches also depend on whether StringTable.getStrings() returned null and on
 * the key's sign. Message text comes from decode(), which lazily decodes entries of the table
 * built by the static initializer, and throwables escape through sneakyThrow.
 */
package com.intellij.ide.support.json;

import com.intellij.openapi.diagnostic.Logger;
import com.jetbrains.ls.responses.AbstractFloatingResponse;
import com.jetbrains.ls.responses.ObtainTicketResponse;
import com.jetbrains.ls.responses.PingResponse;
import com.jetbrains.ls.responses.ProlongTicketResponse;
import com.jetbrains.ls.responses.ReleaseTicketResponse;
import com.jetbrains.ls.responses.ResponseCode;
import com.jetbrains.codeWithMe.model.ReflectionCache;
import com.jetbrains.R.xml.Connection;
import com.jetbrains.R.xml.ProtocolException;
import com.jetbrains.R.xml.ProtocolFactory;
import com.jetbrains.client.xml.TransportException;
import com.intellij.ide.support.AppInfoService;
import com.intellij.ide.support.ConnectionBackend;
import com.intellij.ide.support.License;
import com.intellij.ide.support.RemoteEditableEntity;
import com.intellij.ide.support.RequestException;
import com.intellij.codeWithMe.ClientId;
import com.intellij.account.data.ValueHolder;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.UnknownHostException;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;

/**
 * Keeps two values fetched once in the constructor, resultCode and session. The superclass
 * receives three key parts and an endpoint, and the overridden methods below carry out the ticket
 * steps.
 */
public final class TicketProxy extends AbstractRemoteService implements RemoteEditableEntity {
  /**
   * Set once in the constructor from the Integer returned by a static reflective call. That call
   * receives the object first obtained from appInfo, together with resultKey.
   */
  private final int resultCode;
  /**
   * Config returned by a reflective call on appInfo with configKey. It is assigned once in the
   * constructor, after resultCode and before the client id step.
   */
  private final Config session;
  /**
   * Filled once by the static initializer. decode() reads it by index, and that index must fall
   * inside its 24 slots.
   */
  private static final String[] encodedStrings;
  /**
   * Cache parallel to encodedStrings, with the same 24 slots. A null slot means the entry has not
   * been decoded yet, and decode() fills it on first use.
   */
  private static final String[] decodedStrings;

  // Unpacks the encoded string table; entries are decoded lazily by decode().
  static {
    // Exactly 24 slots. decode() indexes this table and decodedStrings with the same index, so
    // this size and the size allocated for decodedStrings must stay equal.
    String[] table = new String[24];
    int count = 0;
    String packed = "";
    int packedLength = ""
        .length();
    // Length of the first chunk only. Every later chunk length is read from the packed data
    // itself, at the char just past the previous chunk.
    char chunkLength = '\u0018';
    // Starts at -1 because the loop increments offset before cutting a chunk, which places the
    // first chunk at index 0.
    int offset = -1;
    unpack: while (true) {
      // The first packed run is processed with salt 43. The second run, set up further down, uses
      // salt 26.
      int salt = 43;
      offset++;
      // The chunk starts right after the char that held its length and spans chunkLength chars.
      String chunk = packed.substring(offset, offset + chunkLength);
      // pass -1 marks the first run. Once that run is exhausted, pass becomes 0, and case 0 of the
      // switch below publishes the table and leaves the outer loop.
      int pass = -1;
      while (true) {
        int mode = pass;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int limit = charCount;
        char[] buffer = chars;
        int chunkSalt = salt;
        int checkLimit;
        // A chunk longer than one char is tested against its end before its first XOR. A one-char
        // chunk goes straight to the XOR of its single char and is tested after it.
        if (charCount <= 1) {
          checkLimit = 0;
        } else {
          checkLimit = 1;
        }
        // Alternates between a bound test, run while checkLimit is set, and one XOR step. Each XOR
        // sets checkLimit again, so the bound is checked after every char and the chunk is stored
        // once index reaches its length.
        while (true) {
          if (checkLimit != 0) {
            if (limit <= index) {
              // Interned, so equal entries share one String instance.
              String value = new String(buffer).intern();
              // mode is -1 during the first run and 0 during the second. The first run keeps
              // cutting chunks until its packed data is used up, then reloads packed,
              // packedLength, chunkLength and offset for the second run.
              switch (mode) {
                case 0:
                  table[count++] = value;
                  // Advances past the stored chunk and, if data remains, reads the next length
                  // char. The break here only leaves the switch, so the setup code below cuts the
                  // next chunk with salt 26.
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    break;
                  }
                  // Both runs are done: the filled table is published and an empty cache of the
                  // same size is allocated.
                  encodedStrings = table;
                  decodedStrings = new String[24];
                  break unpack;
                default:
                  table[count++] = value;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    // In the first run the next chunk is cut at the top of the outer loop, which
                    // also resets the salt to 43 and steps over the length char.
                    continue unpack;
                  }
                  // First run exhausted: the second run's data and first chunk length are loaded,
                  // then control falls through to the setup below.
                  packed = "";
                  packedLength = ""
                      .length();
                  chunkLength = '\u0016';
                  offset = -1;
                  break;
              }
              // Second-run setup: salt 26, a step over the length char, a new chunk, and mode 0
              // for the next store. The inner loop then restarts on that chunk.
              salt = 26;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              pass = 0;
              break;
            }
            checkLimit = 0;
            continue;
          }
          // XORs one char with salt ^ mask, where mask cycles through seven fixed values by index
          // % 7. For example, index 8 takes the case 1 mask, so with salt 43 the char is XORed
          // with 43 ^ 98 = 73.
          int saltValue = chunkSalt;
          char[] target = buffer;
          int targetIndex = index;
          while (true) {
            char original = target[targetIndex];
            int mask;
            switch (index % 7) {
              case 0:
                mask = 10;
                break;
              case 1:
                mask = 98;
                break;
              case 2:
                mask = 35;
                break;
              case 3:
                mask = 51;
                break;
              case 4:
                mask = 44;
                break;
              case 5:
                mask = 95;
                break;
              default:
                mask = 39;
                break;
            }
            // Writes the result back in place, so the buffer ends up holding the processed chunk
            // that is stored after the bound test.
            target[targetIndex] = (char) (original ^ (saltValue ^ mask));
            index++;
            // chunkSalt is 43 or 26 here, so this branch is taken and control returns to the bound
            // test after each char.
            if (chunkSalt != 0) {
              checkLimit = 1;
              break;
            }
            saltValue = chunkSalt;
            target = buffer;
            targetIndex = chunkSalt;
          }
        }
      }
    }
  }

  // The three seed arguments together form the key that selects the reflective targets.
  public TicketProxy(@NotNull int seedHigh, @NotNull AppInfoService appInfo, int seedMid, short seedLow, StringTable strings) {
    // Each super and getEndpoint argument rebuilds the same 64-bit key, XORs it with a constant
    // and splits it back into three parts: bits 32..63, bits 16..31 and bits 0..15. The super call
    // must come first in a constructor, so these expressions cannot reuse the local key computed
    // below.
    super((int) ((((long) seedHigh << 32 | (long) seedMid << 48 >>> 32 | (long) seedLow << 48 >>> 48) ^ 0x6fbb964daa4fL) >>> 32),
        appInfo,
        (int) ((((long) seedHigh << 32 | (long) seedMid << 48 >>> 32 | (long) seedLow << 48 >>> 48) ^ 0x6fbb964daa4fL) << 32 >>> 48),
        (short) (int) ((((long) seedHigh << 32 | (long) seedMid << 48 >>> 32 | (long) seedLow << 48 >>> 48) ^ 0x6fbb964daa4fL) << 48 >>> 48),
        appInfo.getEndpoint(
            (int) ((((long) seedHigh << 32 | (long) seedMid << 48 >>> 32 | (long) seedLow << 48 >>> 48) ^ 0xfa2028174a0L) >>> 32),
            (int) ((((long) seedHigh << 32 | (long) seedMid << 48 >>> 32 | (long) seedLow << 48 >>> 48) ^ 0xfa2028174a0L) << 32 >>> 48),
            (short) (int) ((((long) seedHigh << 32 | (long) seedMid << 48 >>> 32 | (long) seedLow << 48 >>> 48) ^ 0xfa2028174a0L) << 48 >>> 48)),
        strings);
    // Packs the seeds: seedHigh fills bits 32..63, the low 16 bits of seedMid fill bits 16..31,
    // and the low 16 bits of seedLow fill bits 0..15. For example, seedHigh 1, seedMid 2 and
    // seedLow 3 give 0x0000000100020003. Any higher bits of seedMid or seedLow, including the sign
    // bits, are dropped by the shift pairs.
    long key = (long) seedHigh << 32 | (long) seedMid << 48 >>> 32 | (long) seedLow << 48 >>> 48;
    // The constant is below 2^48, so the XOR leaves the top 16 bits of seedHigh untouched. Traced
    // through the splits, codeHigh is seedHigh ^ 0x1312, codeMid is (seedMid & 0xffff) ^ 0xd57e,
    // and codeLow is (seedLow & 0xffff) ^ 0xab0a.
    long codeKey = key ^ 0x1312d57eab0aL;
    int codeHigh = (int) (codeKey >>> 32);
    int codeMid = (int) (codeKey << 32 >>> 48);
    int codeLow = (int) (codeKey << 48 >>> 48);
    // resultKey, configKey and registerKey are passed whole as longs rather than split, because
    // their targets take a single long key argument.
    long resultKey = key ^ 0x4c792d59ba5L;
    long configKey = key ^ 0x71cb12bb4660L;
    long registerKey = key ^ 0x3be210d254e8L;
    // The four reflective steps run in a fixed order, and later steps use earlier results. The
    // object from appInfo feeds the static call that yields resultCode, then the config is read,
    // then the current client id value is handed on.
    try {
      Object[] codeArgs = ReflectionCache.packArgs(codeHigh, codeMid, (short) codeLow);
      // ReflectionCache receives the unmodified key beside the id, while the packed arguments
      // carry the XOR-derived keys. Both must stay in step with the values used where the members
      // are defined.
      Method codeGetter = ReflectionCache.getMethod(2014159225179402505L, key);
      Object codeSource;
      try {
        codeSource = codeGetter.invoke(appInfo, codeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The object returned by appInfo is passed on with resultKey to a static method. Its Integer
      // result becomes resultCode.
      Object[] resultArgs = ReflectionCache.packArgs(codeSource, resultKey);
      Method resultGetter = ReflectionCache.getMethod(2010934581783320826L, key);
      int code;
      try {
        // Unboxes the Integer result. A null return would throw NullPointerException here, and
        // resultCode would never be assigned.
        code = (Integer) resultGetter.invoke(null, resultArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      resultCode = code;
      // Only configKey is passed, and the call goes to appInfo rather than to a static method.
      Object[] configArgs = ReflectionCache.packArgs(configKey);
      Method configGetter = ReflectionCache.getMethod(1742026551167540045L, key);
      Config config;
      try {
        // The cast requires the returned object to be a Config or null.
        config = (Config) configGetter.invoke(appInfo, configArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      session = config;
      // Reads the current ClientId at construction time and passes its value, cast to String, with
      // registerKey to a static method. Nothing else in the class reads ClientId again.
      Object[] registerArgs = ReflectionCache.packArgs(registerKey, (String) ClientId.getCurrent().getValue());
      Method register = ReflectionCache.getMethod(1864696737976907284L, key);
      try {
        register.invoke(null, registerArgs);
        // The return sits inside the try so that the catch for InvocationTargetException stays
        // limited to the invoke call.
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      // Any throwable from the steps above, including unwrapped target exceptions, leaves the
      // constructor unchanged, so construction fails with the original exception.
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Derives three parts from key ^ 0x541de9da782f and returns the String a static method produces
   * from them. No instance state is read.
   */
  @Override
  protected String getServiceName(int seedHigh, int seedMid, short seedLow) {
    try {
      long key = (long) seedHigh << 32 | (long) seedMid << 48 >>> 32 | (long) seedLow << 48 >>> 48;
      long nameKey = key ^ 0x541de9da782fL;
      Object[] nameArgs = ReflectionCache.packArgs((int) (nameKey >>> 32), (int) (nameKey << 32 >>> 48),
          (short) (int) (nameKey << 48 >>> 48));
      Method nameGetter = ReflectionCache.getMethod(-8449395216113286762L, key);
      try {
        // The cast requires the target to return a String or null. Any exception the target throws
        // surfaces unwrapped.
        return (String) nameGetter.invoke(null, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Resolves a name in up to three tiers, each tried only when the one before yielded null. First,
   * a value read from this object is formatted. Second, a static fallback is called. Third, a
   * value read from a config field is formatted the same way. Which tiers run also depends on the
   * key's sign and on whether the guard array is null.
   */
  public String resolveDisplayName(long key) {
    try {
      // formatKey is shared by the first and third tiers, so both go through the same formatter
      // lookup (id 3148195869772338306L) with the same key.
      long formatKey = key ^ 0xc0f7cb96098L;
      long fallbackKey = key ^ 0x267cecfc097eL;
      int fallbackHigh = (int) (fallbackKey >>> 32);
      int fallbackMid = (int) (fallbackKey << 32 >>> 48);
      int fallbackLow = (int) (fallbackKey << 48 >>> 48);
      long configKey = key ^ 0x5023f2bcc9f6L;
      int configHigh = (int) (configKey >>> 32);
      int configMid = (int) (configKey << 32 >>> 48);
      int configLow = (int) (configKey << 48 >>> 48);
      // This method only compares the guard array with null; it never reads its contents.
      String[] guard = StringTable.getStrings();
      Object[] valueArgs = ReflectionCache.packArgs();
      Method valueGetter = ReflectionCache.getMethod(3013819740086968788L, key);
      Object value;
      try {
        value = valueGetter.invoke(this, valueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The formatter is static and receives formatKey and the value read from this.
      Object[] formatArgs = ReflectionCache.packArgs(formatKey, value);
      Method formatter = ReflectionCache.getMethod(3148195869772338306L, key);
      String name;
      String[] guardCopy;
      try {
        // guardCopy is taken here, so every later branch tests the same reference.
        name = (String) formatter.invoke(null, formatArgs);
        guardCopy = guard;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String result;
      String[] currentGuard;
      IllegalArgumentException failure;
      resolved: {
        checked: {
          fallback: {
            IllegalArgumentException caught;
            try {
              result = name;
              currentGuard = guardCopy;
              // Negative key: the static fallback is skipped. The final checks then return the
              // name if the guard is null or the name is non-null, and otherwise go to the config
              // tier.
              if (key < 0L) {
                break resolved;
              }
              // Null guard: the fallback is skipped too, and the final check returns result as is,
              // even when it is null.
              if (currentGuard == null) {
                break checked;
              }
              // Guard present and name missing: the static fallback tier runs before the final
              // checks.
              if (result == null) {
                break fallback;
              }
            } catch (IllegalArgumentException e) {
              try {
                throw passThrough(e);
              } catch (IllegalArgumentException rethrown) {
                caught = rethrown;
                throw passThrough(caught);
              }
            }
            try {
              // Common path: non-negative key, guard present and a name found. The first tier's
              // result is returned directly.
              return name;
            } catch (IllegalArgumentException e) {
              caught = e;
            }
            throw passThrough(caught);
          }
          // Second tier: a static method receives three parts of key ^ 0x267cecfc097e, and its
          // result replaces both name and result.
          Object[] fallbackArgs = ReflectionCache.packArgs(fallbackHigh, fallbackMid, (short) fallbackLow);
          Method fallbackGetter = ReflectionCache.getMethod(3088123590918084294L, key);
          try {
            name = (String) fallbackGetter.invoke(null, fallbackArgs);
            result = name;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        try {
          currentGuard = guardCopy;
        } catch (IllegalArgumentException e) {
          failure = e;
          throw passThrough(failure);
        }
      }
      // Worked case: key 5, guard present, first tier null, fallback returns "x". Control arrives
      // here with result "x" and a non-null guard, so "x" is returned and the config tier is
      // skipped.
      try {
        if (currentGuard == null) {
          return result;
        }
        if (result != null) {
          return name;
        }
      } catch (IllegalArgumentException e) {
        failure = e;
        throw passThrough(failure);
      }
      // Third tier: reached only with a guard present and result still null. It reads a field of
      // this, calls a method on it with three parts of key ^ 0x5023f2bcc9f6, and formats the value
      // with formatKey.
      Object config = ReflectionCache.getField(3147081184764103440L, key).get(this);
      Object[] configArgs = ReflectionCache.packArgs(configHigh, configMid, (short) configLow);
      Method configGetter = ReflectionCache.getMethod(3147141919360638467L, key);
      Object configValue;
      try {
        configValue = configGetter.invoke(config, configArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] configFormatArgs = ReflectionCache.packArgs(formatKey, configValue);
      Method configFormatter = ReflectionCache.getMethod(3148195869772338306L, key);
      try {
        result = (String) configFormatter.invoke(null, configFormatArgs);
        return result;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Loads a ticket, either parsed from a static source or read from a store field, and writes a
   * ticket back through a saver method on this. When a static check passes, it first tries to keep
   * or replace the loaded ticket. The loaded ticket is saved as the fallback when that attempt
   * throws RequestException. If no ticket is found, nothing is saved.
   */
  @Override
  public void restoreTicket(int seedHigh, int seedMid, short seedLow) {
    try {
      long key = (long) seedHigh << 32 | (long) seedMid << 48 >>> 32 | (long) seedLow << 48 >>> 48;
      // Split keys are passed as int, int and short in the order the callee expects. The keys left
      // whole (parseKey, validKey, requestKey, obtainKey) go out as single longs.
      long sourceKey = key ^ 0xf1044e72a7bL;
      int sourceHigh = (int) (sourceKey >>> 32);
      int sourceMid = (int) (sourceKey << 32 >>> 48);
      int sourceLow = (int) (sourceKey << 48 >>> 48);
      long parseKey = key ^ 0x2e06abac12cbL;
      long storedKey = key ^ 0x794f5aa7eaf3L;
      int storedHigh = (int) (storedKey >>> 32);
      int storedMid = (int) (storedKey << 32 >>> 48);
      int storedLow = (int) (storedKey << 48 >>> 48);
      long enabledKey = key ^ 0x1d705f4c9aa6L;
      int enabledHigh = (int) (enabledKey >>> 32);
      int enabledMid = (int) (enabledKey << 32 >>> 48);
      int enabledLow = (int) (enabledKey << 48 >>> 48);
      long validKey = key ^ 0x2d242ac58a5eL;
      long requestKey = key ^ 0x532604b6f565L;
      long obtainKey = key ^ 0x7b959e566f45L;
      long saveKey = key ^ 0x3572cf75be85L;
      int saveHigh = (int) (saveKey >>> 32);
      int saveMid = (int) (saveKey << 32 >>> 48);
      int saveLow = (int) (saveKey << 48 >>> 48);
      String[] guard = StringTable.getStrings();
      Object[] sourceArgs = ReflectionCache.packArgs(sourceHigh, sourceMid, (short) sourceLow);
      Method sourceGetter = ReflectionCache.getMethod(711024929330836931L, key);
      Object source;
      try {
        // A static source, then a static parser given that source and parseKey, produce the
        // candidate ticket.
        source = sourceGetter.invoke(null, sourceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] parseArgs = ReflectionCache.packArgs(source, parseKey);
      Method parser = ReflectionCache.getMethod(581239293904078401L, key);
      BuildRecord ticket;
      String[] guardCopy;
      try {
        // The cast requires the parser to return a BuildRecord or null. A null result leads to the
        // store lookup below.
        ticket = (BuildRecord) parser.invoke(null, parseArgs);
        guardCopy = guard;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      BuildRecord current;
      loaded: {
        parsed: {
          try {
            if (false) {
              throw (RequestException) null;
            }
            current = ticket;
            // With a null guard, the parsed ticket is taken as is, null or not, and the store is
            // not consulted.
            if (guardCopy == null) {
              break loaded;
            }
            // A parsed ticket wins. Only a null parse result falls through to the store.
            if (current != null) {
              break parsed;
            }
          } catch (RequestException e) {
            throw passThrough(e);
          }
          // Fallback: asks the object held in a field for its stored ticket, using three parts of
          // key ^ 0x794f5aa7eaf3.
          Object store = ReflectionCache.getField(624176006239168533L, key).get(this);
          Object[] storedArgs = ReflectionCache.packArgs(storedHigh, storedMid, (short) storedLow);
          Method storedGetter = ReflectionCache.getMethod(624256017720442118L, key);
          try {
            ticket = (BuildRecord) storedGetter.invoke(store, storedArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        current = ticket;
      }
      // No ticket from either source: nothing is validated, requested or saved.
      if (current == null) {
        return;
      }
      Object[] enabledArgs = ReflectionCache.packArgs(enabledHigh, enabledMid, (short) enabledLow);
      Method enabledCheck = ReflectionCache.getMethod(756749472785497761L, key);
      boolean enabled;
      try {
        // A static boolean check decides whether the keep-or-replace attempt runs at all. When it
        // is false, control skips to the plain save of the loaded ticket below.
        enabled = (Boolean) enabledCheck.invoke(null, enabledArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      RequestException error;
      if (enabled) {
        try {
          BuildRecord restored;
          chosen: {
            TicketProxy owner;
            Object request;
            requested: {
              reload: {
                invalid: {
                  RequestException failure;
                  try {
                    owner = this;
                    request = guardCopy;
                    // A negative seedLow bypasses the validity check and the request read and goes
                    // straight to the obtain call.
                    if (seedLow < 0) {
                      break requested;
                    }
                    // A null guard also bypasses the validity check, but the request value is
                    // still read from the ticket.
                    if (request == null) {
                      break reload;
                    }
                    try {
                      Object validator = ReflectionCache.getField(778121805495920264L, key)
                          .get(owner);
                      Object[] validArgs = ReflectionCache.packArgs(validKey);
                      Method validCheck = ReflectionCache.getMethod(754727725949256560L, key);
                      boolean valid;
                      try {
                        // Asks a validator held in a field whether the loaded ticket is still
                        // valid. If it is, that same ticket is saved and no new one is obtained.
                        valid = (Boolean) validCheck.invoke(validator, validArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      if (valid) {
                        restored = ticket;
                        break chosen;
                      }
                      // Not valid: control falls through to reading a request value from the
                      // ticket and obtaining a new ticket from it.
                      break invalid;
                    } catch (RequestException e) {
                      failure = e;
                    }
                  } catch (RequestException e) {
                    try {
                      throw passThrough(e);
                    } catch (RequestException rethrown) {
                      failure = rethrown;
                    }
                  }
                  throw passThrough(failure);
                }
                owner = this;
              }
              BuildRecord requestSource = ticket;
              Object[] requestArgs = ReflectionCache.packArgs(requestKey);
              Method requestGetter = ReflectionCache.getMethod(780380703321330291L, key);
              try {
                // The request value comes from a method on the loaded ticket, called with
                // requestKey.
                request = requestGetter.invoke(requestSource, requestArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            // The three arguments match obtainTicket's parameter count and order, with null where
            // obtainTicket takes a Consumer. The record returned replaces the loaded one for the
            // save.
            Object[] obtainArgs = ReflectionCache.packArgs(request, null, obtainKey);
            Method obtainer = ReflectionCache.getMethod(779545937233768548L, key);
            TicketProxy obtainTarget = owner;
            try {
              restored = (BuildRecord) obtainer.invoke(obtainTarget, obtainArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          // Saves the chosen record, either the still-valid loaded one or the new one, together
          // with three parts of key ^ 0x3572cf75be85, then returns.
          Object[] saveArgs = ReflectionCache.packArgs(restored, saveHigh, saveMid, (short) saveLow);
          Method saver = ReflectionCache.getMethod(762625810373231006L, key);
          try {
            saver.invoke(this, saveArgs);
            return;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (RequestException failure) {
          try {
            Object[] saveArgs = ReflectionCache.packArgs(ticket, saveHigh, saveMid, (short) saveLow);
            Method saver = ReflectionCache.getMethod(762625810373231006L, key);
            try {
              saver.invoke(this, saveArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // With a negative seedLow or a guard present, the method ends after the fallback save.
            // Otherwise control also reaches the save below.
            if (seedLow < 0 || guardCopy != null) {
              return;
            }
          } catch (RequestException nested) {
            error = nested;
            throw passThrough(error);
          }
        }
      }
      // Plain save of the loaded ticket, which is the path taken when the static check returned
      // false.
      try {
        Object[] saveArgs = ReflectionCache.packArgs(ticket, saveHigh, saveMid, (short) saveLow);
        Method saver = ReflectionCache.getMethod(762625810373231006L, key);
        try {
          saver.invoke(this, saveArgs);
          return;
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (RequestException failure) {
        // A RequestException from this save is not swallowed: it is kept and rethrown right after
        // the try.
        error = failure;
      }
      throw passThrough(error);
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Clears the current ticket. It reads the ticket held by this and releases it at its server URL,
   * then runs a reset step and a store step with null. Finally it notifies and dispatches the URL
   * to a target taken from a listener field.
   */
  @Override
  public void refreshSession(int seedHigh, int seedLow) {
    try {
      // Two-part key: seedHigh fills bits 32..63 and all 32 bits of seedLow fill bits 0..31,
      // unlike the three-part form used elsewhere. For example, seedHigh 1 and seedLow -1 give
      // 0x00000001FFFFFFFF.
      long key = (long) seedHigh << 32 | (long) seedLow << 32 >>> 32;
      long urlKey = key ^ 0x7ab14514a123L;
      long ticketIdKey = key ^ 0x445b8080ad58L;
      int ticketIdHigh = (int) (ticketIdKey >>> 32);
      int ticketIdMid = (int) (ticketIdKey << 32 >>> 48);
      int ticketIdLow = (int) (ticketIdKey << 48 >>> 48);
      long releaseKey = key ^ 0x490ee102c599L;
      int releaseHigh = (int) (releaseKey >>> 32);
      int releaseMid = (int) (releaseKey << 32 >>> 48);
      int releaseLow = (int) (releaseKey << 48 >>> 48);
      long resetKey = key ^ 0x41d29fbe748aL;
      int resetHigh = (int) (resetKey >>> 32);
      int resetMid = (int) (resetKey << 32 >>> 48);
      int resetLow = (int) (resetKey << 48 >>> 48);
      long storeKey = key ^ 0x1ce58ed7eac3L;
      int storeHigh = (int) (storeKey >>> 32);
      int storeMid = (int) (storeKey << 32 >>> 48);
      int storeLow = (int) (storeKey << 48 >>> 48);
      long notifyKey = key ^ 0x16bd294f6603L;
      long listenerKey = key ^ 0x6dc4e68efb14L;
      long dispatchKey = key ^ 0x1549ae7c6caaL;
      Object[] ticketArgs = ReflectionCache.packArgs();
      Method ticketGetter = ReflectionCache.getMethod(6814014329047275159L, key);
      BuildRecord ticket;
      try {
        // The current ticket comes from a no-argument method on this. It may be null, and the
        // branches below handle that case.
        ticket = (BuildRecord) ticketGetter.invoke(this, ticketArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      BuildRecord current = ticket;
      String[] guard = StringTable.getStrings();
      String serverUrl = null;
      String ticketId = null;
      String[] guardCopy = guard;
      ticketRead: {
        BuildRecord source;
        Object[] urlArgs;
        urlArgsReady: {
          try {
            source = current;
            urlArgs = guardCopy;
            if (seedHigh < 0) {
              break urlArgsReady;
            }
            // Guard present and no ticket: serverUrl and ticketId stay null, and no getter is
            // called on the ticket.
            if (urlArgs != null) {
              if (source == null) {
                break ticketRead;
              }
              source = current;
            }
          } catch (IllegalArgumentException e) {
            throw passThrough(e);
          }
          urlArgs = ReflectionCache.packArgs(urlKey);
        }
        // The URL getter runs on the ticket with urlKey. Its String result is kept for both the
        // release and the final dispatch.
        Method urlGetter = ReflectionCache.getMethod(6814598840162436661L, key);
        BuildRecord urlSource = source;
        Object[] urlCallArgs = urlArgs;
        String url;
        try {
          url = (String) urlGetter.invoke(urlSource, urlCallArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        serverUrl = url;
        Object[] ticketIdArgs = ReflectionCache.packArgs(ticketIdHigh, ticketIdMid, (short) ticketIdLow);
        // ticketId comes from the same ticket, through three parts of key ^ 0x445b8080ad58.
        Method ticketIdGetter = ReflectionCache.getMethod(6814697204398648620L, key);
        try {
          ticketId = (String) ticketIdGetter.invoke(current, ticketIdArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object target;
      dispatch: {
        listen: {
          IllegalArgumentException failure;
          try {
            // The argument order (serverUrl, int, int, ticketId, short) matches releaseTicket's
            // parameter list. The boolean the release returns is not inspected, so the reset and
            // store steps run after it either way.
            Object[] releaseArgs = ReflectionCache.packArgs(serverUrl, releaseHigh, releaseMid, ticketId, (short) releaseLow);
            Method releaseMethod = ReflectionCache.getMethod(6697766483820787720L, key);
            try {
              releaseMethod.invoke(this, releaseArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // The reset, then the store with a null first argument, run even when no ticket was
            // found. This clears local state whatever the release answered.
            Object[] resetArgs = ReflectionCache.packArgs(resetHigh, resetMid, (short) resetLow);
            Method resetMethod = ReflectionCache.getMethod(6811794207226869791L, key);
            try {
              resetMethod.invoke(this, resetArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] storeArgs = ReflectionCache.packArgs(null, storeHigh, storeMid, (short) storeLow);
            Method storeMethod = ReflectionCache.getMethod(6832890499611039192L, key);
            try {
              storeMethod.invoke(this, storeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            target = guardCopy;
            if (seedLow <= 0) {
              break dispatch;
            }
            if (target == null) {
              break listen;
            }
            // Guard present but no server URL, meaning no ticket was found: the method ends after
            // clearing, without notification or dispatch.
            if (serverUrl == null) {
              return;
            }
          } catch (IllegalArgumentException e) {
            try {
              throw passThrough(e);
            } catch (IllegalArgumentException rethrown) {
              failure = rethrown;
              throw passThrough(failure);
            }
          }
          try {
            Object notifier = ReflectionCache.getField(6696761738766285907L, key).get(this);
            Object[] notifyArgs = ReflectionCache.packArgs(notifyKey);
            Method notifyMethod = ReflectionCache.getMethod(6713471019813498319L, key);
            try {
              // Notifies the object held in a field with notifyKey, then continues to the listener
              // lookup.
              notifyMethod.invoke(notifier, notifyArgs);
              break listen;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (IllegalArgumentException e) {
            failure = e;
          }
          throw passThrough(failure);
        }
        // A null guard lands here directly, skipping the notification but still dispatching.
        Object listeners = ReflectionCache.getField(6812354416393564878L, key).get(this);
        Object[] listenerArgs = ReflectionCache.packArgs(listenerKey);
        Method listenerGetter = ReflectionCache.getMethod(6835016523225331100L, key);
        try {
          // The dispatch target is the object returned for listenerKey by the listener field.
          target = listenerGetter.invoke(listeners, listenerArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] dispatchArgs = ReflectionCache.packArgs(dispatchKey, serverUrl);
      Method dispatcher = ReflectionCache.getMethod(6697781833128308233L, key);
      Object receiver = target;
      try {
        // Dispatches serverUrl with dispatchKey on the chosen target. This is the last step, after
        // local state was cleared.
        dispatcher.invoke(receiver, dispatchArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Hands holder and listenerKey to a method on the object stored in a field of this, then
   * returns. Any throwable, checked or not, leaves through sneakyThrow, whatever the throws clause
   * names.
   */
  @Override
  public void verifyValue(int seedHigh, int seedMid, short seedLow, ValueHolder holder) throws ErrorInfo {
    try {
      long key = (long) seedHigh << 32 | (long) seedMid << 48 >>> 32 | (long) seedLow << 48 >>> 48;
      long listenerKey = key ^ 0x65a733de177dL;
      Object listeners = ReflectionCache.getField(1689587810481354702L, key).get(this);
      Object[] listenerArgs = ReflectionCache.packArgs(holder, listenerKey);
      Method adder = ReflectionCache.getMethod(1636633080076786655L, key);
      try {
        adder.invoke(listeners, listenerArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Asks the ticket's server to prolong the ticket and maps the outcome to a TicketStatus read
   * from static fields. An inactive ticket, an accepted reply, a reply code, a completed
   * prolongation, an expected failure and an unexpected failure each end in their own return. On
   * the completed path, the reply is announced, a value from it is applied to the ticket, and the
   * ticket is saved before the status is returned. Before each return, a null status triggers a
   * static reporter call with a distinct code from 1 to 6.
   */
  @Override
  @NotNull
  protected TicketStatus prolongTicket(long key, BuildRecord ticket) {
    try {
      long urlKey = key ^ 0x1eb623d8c1f3L;
      long traceKey = key ^ 0xc8366477245L;
      long activeKey = key ^ 0x7a485490c35dL;
      long requestKey = key ^ 0x2e09c086d10bL;
      int requestHigh = (int) (requestKey >>> 32);
      int requestMid = (int) (requestKey << 32 >>> 48);
      int requestLow = (int) (requestKey << 48 >>> 48);
      long clientKey = key ^ 0x9c380429bc4L;
      long prolongKey = key ^ 0x77fa7b2ee207L;
      long describeKey = key ^ 0x2e1fea9676a8L;
      long notifyKey = key ^ 0x3c16b713985bL;
      long updateKey = key ^ 0x15b6ffa635f8L;
      long labelKey = key ^ 0x205ce64ccd88L;
      int labelHigh = (int) (labelKey >>> 32);
      int labelMid = (int) (labelKey << 32 >>> 48);
      int labelLow = (int) (labelKey << 48 >>> 48);
      String[] guard = StringTable.getStrings();
      Object[] urlArgs = ReflectionCache.packArgs(urlKey);
      Method urlGetter = ReflectionCache.getMethod(4486207059937175269L, key);
      String serverUrl;
      String[] guardCopy;
      try {
        // The server URL is read from the ticket and used for both the trace call and the prolong
        // request.
        serverUrl = (String) urlGetter.invoke(ticket, urlArgs);
        guardCopy = guard;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      TicketStatus inactiveStatus;
      inactive: {
        TicketStatus acceptedStatus;
        accepted: {
          TicketStatus codeStatus;
          byCode: {
            TicketStatus prolongedStatus;
            try {
              Object[] traceArgs = ReflectionCache.packArgs(traceKey, serverUrl);
              // A static trace call receives traceKey and the URL before any check of the ticket.
              Method tracer = ReflectionCache.getMethod(4492561135338148502L, key);
              try {
                tracer.invoke(null, traceArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] activeArgs = ReflectionCache.packArgs(activeKey);
              Method activeCheck = ReflectionCache.getMethod(4472372764545903567L, key);
              boolean active;
              try {
                active = (Boolean) activeCheck.invoke(ticket, activeArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // Inactive ticket: no request is sent. The status comes from static field id
              // 4415842258763294419, the same field used for unmatched reply codes below.
              if (!active) {
                inactiveStatus = (TicketStatus) ReflectionCache.getField(4415842258763294419L, key).get(null);
                break inactive;
              }
              Object[] predicateArgs = ReflectionCache.packArgs();
              Method predicateGetter = ReflectionCache.getMethod(4339232996588341795L, key);
              ResponsePredicate predicate;
              try {
                // The predicate comes from a static no-argument method. It is passed into the
                // prolong request and reused below to judge the reply.
                predicate = (ResponsePredicate) predicateGetter.invoke(null, predicateArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              ResponsePredicate checkPredicate = predicate;
              // The request object is built from three parts of key ^ 0x2e09c086d10b, this,
              // serverUrl and the ticket. A boolean field of it is read once the reply arrives.
              TicketRequest request = new TicketRequest(requestHigh, this, requestMid, (short) requestLow, serverUrl, ticket);
              Object client = ReflectionCache.getField(4492969793632064030L, key).get(this);
              Object[] clientArgs = ReflectionCache.packArgs(clientKey);
              Method clientGetter = ReflectionCache.getMethod(4470595960938501452L, key);
              Object service;
              try {
                // The service object comes from a method on the client field, called with
                // clientKey.
                service = clientGetter.invoke(client, clientArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] prolongArgs = ReflectionCache.packArgs(serverUrl, request, prolongKey, checkPredicate);
              Method prolonger = ReflectionCache.getMethod(4339498138874356786L, key);
              Object prolongResult;
              try {
                prolongResult = prolonger.invoke(service, prolongArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // A reply of another type fails this cast with ClassCastException, which is handled
              // by the generic Throwable branch below.
              ProlongTicketResponse response = (ProlongTicketResponse) prolongResult;
              ProlongTicketResponse checkedResponse;
              Object[] messageArgs;
              readMessage: {
                defaultArgs: {
                  codeCheck: {
                    notAccepted: {
                      boolean acceptedFlag;
                      decided: {
                        ProtocolException failure;
                        failed: {
                          ProtocolException innerFailure;
                          innerFailed: {
                            ProtocolException outerFailure;
                            try {
                              checkedResponse = response;
                              messageArgs = guardCopy;
                              // A non-positive key skips every code check and goes straight to the
                              // completed-prolongation steps.
                              if (key <= 0L) {
                                break readMessage;
                              }
                              // A null guard also skips the code checks, and the message getter is
                              // then called with an empty argument array.
                              if (messageArgs == null) {
                                break defaultArgs;
                              }
                              try {
                                // A reply code different from the static code at id
                                // 4529069359197320322 means no prolongation. An equal code takes
                                // the completed path through break codeCheck.
                                if (checkedResponse.getResponseCode()
                                    != (ResponseCode) ReflectionCache.getField(4529069359197320322L,
                                    key).get(null)) {
                                  try {
                                    // A boolean field is read straight from the request object.
                                    // Only when it is true is the predicate consulted; a false
                                    // flag goes to the reply-code mapping.
                                    acceptedFlag = ReflectionCache.getField(4339409260728570377L,
                                        key).getBoolean(request);
                                    if (guardCopy != null) {
                                      try {
                                        if (acceptedFlag) {
                                          Object[] checkArgs = ReflectionCache.packArgs(response,
                                              null);
                                          Method checker = ReflectionCache.getMethod(4525810123286815292L,
                                              key);
                                          try {
                                            // The predicate receives the reply and a null error,
                                            // and its answer chooses between the accepted status
                                            // and the code mapping.
                                            acceptedFlag = (Boolean) checker.invoke(checkPredicate, checkArgs);
                                            break decided;
                                          } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                          }
                                        }
                                        break notAccepted;
                                      } catch (ProtocolException e) {
                                        failure = e;
                                        break failed;
                                      }
                                    }
                                    // With a null guard, the flag read from the request decides on
                                    // its own.
                                    break decided;
                                  } catch (ProtocolException e) {
                                    innerFailure = e;
                                    break innerFailed;
                                  }
                                }
                                break codeCheck;
                              } catch (ProtocolException e) {
                                outerFailure = e;
                              }
                            } catch (ProtocolException e) {
                              try {
                                throw passThrough(e);
                              } catch (ProtocolException rethrown) {
                                outerFailure = rethrown;
                              }
                            }
                            try {
                              throw passThrough(outerFailure);
                            } catch (ProtocolException e) {
                              innerFailure = e;
                            }
                          }
                          try {
                            throw passThrough(innerFailure);
                          } catch (ProtocolException e) {
                            failure = e;
                          }
                        }
                        throw passThrough(failure);
                      }
                      // Accepted: the status at id 4416011929314966650 is returned. The same field
                      // is read for a matching code below and after unexpected failures.
                      if (acceptedFlag) {
                        acceptedStatus = (TicketStatus) ReflectionCache.getField(4416011929314966650L, key)
                            .get(null);
                        break accepted;
                      }
                    }
                    Object responseCode;
                    byResponse: {
                      try {
                        if (false) {
                          throw (ProtocolException) null;
                        }
                        responseCode = response.getResponseCode();
                        if (key < 0L) {
                          break byResponse;
                        }
                        // A second static code maps to the same status as acceptance. Any other
                        // code falls back to the status used for inactive tickets.
                        if (responseCode
                            == (ResponseCode) ReflectionCache.getField(4408480341908213433L,
                            key).get(null)) {
                          codeStatus = (TicketStatus) ReflectionCache.getField(4416011929314966650L,
                              key).get(null);
                          break byCode;
                        }
                      } catch (ProtocolException e) {
                        throw passThrough(e);
                      }
                      responseCode = ReflectionCache.getField(4415842258763294419L, key)
                          .get(null);
                    }
                    codeStatus = (TicketStatus) responseCode;
                    break byCode;
                  }
                  checkedResponse = response;
                }
                messageArgs = ReflectionCache.packArgs();
              }
              Method messageGetter = ReflectionCache.getMethod(4482061339029183863L, key);
              ProlongTicketResponse messageSource = checkedResponse;
              Object[] messageCallArgs = messageArgs;
              String responseMessage;
              try {
                responseMessage = (String) messageGetter.invoke(messageSource, messageCallArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              String description;
              String shownMessage;
              try {
                // The description comes from a static method given describeKey and the whole
                // reply, separately from the reply's own message.
                Object[] describeArgs = ReflectionCache.packArgs(describeKey, response);
                Method describer = ReflectionCache.getMethod(4481960333406578517L, key);
                try {
                  description = (String) describer.invoke(null, describeArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // With a guard present, a null message is shown as an empty string. With a null
                // guard, the raw message, possibly null, is passed on.
                shownMessage = responseMessage;
                if (guardCopy != null) {
                  shownMessage = shownMessage == null ? "" : responseMessage;
                }
              } catch (ProtocolException e) {
                throw passThrough(e);
              }
              // A one-element array holding a static ProtocolFactory goes to a static notifier
              // with the description and the message.
              ProtocolFactory[] factories = {(ProtocolFactory) ReflectionCache.getField(4391193562082157693L,
                  key).get(null)};
              String notifyMessage = shownMessage;
              Object[] notifyArgs = ReflectionCache.packArgs(notifyKey, description, notifyMessage, factories);
              Method notifier = ReflectionCache.getMethod(4471120782966785496L, key);
              try {
                notifier.invoke(null, notifyArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] updateValueArgs = ReflectionCache.packArgs();
              Method updateValueGetter = ReflectionCache.getMethod(4341278992427803640L, key);
              Object updateValue;
              try {
                updateValue = updateValueGetter.invoke(response, updateValueArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // A value from the reply is applied to the ticket with updateKey before the save, so
              // the stored copy carries the new value.
              Object[] updateArgs = ReflectionCache.packArgs(updateValue, updateKey);
              Method updater = ReflectionCache.getMethod(4341205052791950828L, key);
              try {
                updater.invoke(ticket, updateArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // The save goes through a storage object returned by the store field's getter, not
              // through the field itself.
              Object store = ReflectionCache.getField(4493021027346377767L, key).get(this);
              Object[] storageArgs = ReflectionCache.packArgs();
              Method storageGetter = ReflectionCache.getMethod(4492819842589610657L, key);
              Object storage;
              try {
                storage = storageGetter.invoke(store, storageArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] saveArgs = ReflectionCache.packArgs(ticket);
              Method saver = ReflectionCache.getMethod(4492426144539798140L, key);
              try {
                saver.invoke(storage, saveArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // Set only after the save succeeded, so a failure in any earlier step lands in a
              // catch branch instead.
              prolongedStatus = (TicketStatus) ReflectionCache.getField(4415981378452077060L, key).get(null);
            } catch (ProtocolException | TicketException expected) {
              try {
                TicketStatus errorStatus = (TicketStatus) ReflectionCache.getField(4417860945446277068L, key).get(null);
                if (key > 0L && errorStatus == null) {
                  // Code 5 identifies this return to the static reporter, which also receives 1,
                  // 2, 3, 4 and 6 for the other returns.
                  Object[] reportArgs = ReflectionCache.packArgs(5);
                  Method reporter = ReflectionCache.getMethod(4339324336610463113L, key);
                  try {
                    reporter.invoke(null, reportArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
                return errorStatus;
              } catch (ProtocolException e) {
                throw passThrough(e);
              }
            } catch (Throwable error) {
              StringBuilder builder = new StringBuilder();
              StringBuilder prefix = builder.append(decode(1879281660 - 7752, 1879281660 - 13481, (int) key));
              Object[] labelArgs = ReflectionCache.packArgs(labelHigh, labelMid, (short) labelLow);
              Method labelGetter = ReflectionCache.getMethod(4486375808034344444L, key);
              String label;
              try {
                // The label comes from the ticket through three parts of key ^ 0x205ce64ccd88.
                label = (String) labelGetter.invoke(ticket, labelArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              prefix.append(label).append(decode(1879281660 - 7751, -1879281660 - -24067, (int) key)).append(serverUrl)
                  .append(decode(1879281660 - 7750, -1879281660 - -21767, (int) key));
              // The class name follows the prefix, label and URL. The exception message, when
              // there is one, is appended last behind a separator.
              builder.append(error.getClass().getName());
              String message = error.getMessage();
              Object outcome;
              ProtocolException failure;
              statusChosen: {
                logged: {
                  Object sink;
                  loggerChosen: {
                    messageAppended: {
                      ProtocolException innerFailure;
                      try {
                        if (false) {
                          throw (ProtocolException) null;
                        }
                        outcome = guardCopy;
                        if (key < 0L) {
                          break statusChosen;
                        }
                        // A null guard skips logging entirely but still returns the status.
                        if (outcome == null) {
                          break logged;
                        }
                        sink = message;
                        if (key <= 0L) {
                          break loggerChosen;
                        }
                        // A null exception message leaves out both the separator and the message,
                        // and only the logger is fetched.
                        if (sink == null) {
                          break messageAppended;
                        }
                      } catch (ProtocolException e) {
                        try {
                          throw passThrough(e);
                        } catch (ProtocolException rethrown) {
                          innerFailure = rethrown;
                          throw passThrough(innerFailure);
                        }
                      }
                      try {
                        if (false) {
                          throw (ProtocolException) null;
                        }
                        builder.append(decode(1879281660 - 7749, 1879281660 - (char) -32744,
                            (int) key)).append(message);
                        break messageAppended;
                      } catch (ProtocolException e) {
                        innerFailure = e;
                      }
                      throw passThrough(innerFailure);
                    }
                    // The logger comes from a static field and logs at info level. The caller sees
                    // a status, not the exception.
                    sink = ReflectionCache.getField(4493558088437192751L, key).get(null);
                  }
                  ((Logger) sink).info(builder.toString());
                }
                try {
                  if (false) {
                    throw (ProtocolException) null;
                  }
                  // Same status field as acceptance (id 4416011929314966650).
                  outcome = ReflectionCache.getField(4416011929314966650L, key).get(null);
                } catch (ProtocolException e) {
                  failure = e;
                  throw passThrough(failure);
                }
              }
              try {
                TicketStatus errorStatus = (TicketStatus) outcome;
                if (key >= 0L && errorStatus == null) {
                  Object[] reportArgs = ReflectionCache.packArgs(6);
                  Method reporter = ReflectionCache.getMethod(4339324336610463113L, key);
                  try {
                    reporter.invoke(null, reportArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
                return errorStatus;
              } catch (ProtocolException e) {
                failure = e;
              }
              throw passThrough(failure);
            }
            // Code 4 for the completed-prolongation return, checked only when the key is
            // non-negative.
            if (key >= 0L && prolongedStatus == null) {
              Object[] reportArgs = ReflectionCache.packArgs(4);
              Method reporter = ReflectionCache.getMethod(4339324336610463113L, key);
              try {
                reporter.invoke(null, reportArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            return prolongedStatus;
          }
          try {
            // Code 3 for the reply-code return, checked only when the key is positive.
            if (key > 0L && codeStatus == null) {
              Object[] reportArgs = ReflectionCache.packArgs(3);
              Method reporter = ReflectionCache.getMethod(4339324336610463113L, key);
              try {
                reporter.invoke(null, reportArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            return codeStatus;
          } catch (ProtocolException e) {
            throw passThrough(e);
          }
        }
        // Code 2 for the accepted return.
        if (key >= 0L && acceptedStatus == null) {
          Object[] reportArgs = ReflectionCache.packArgs(2);
          Method reporter = ReflectionCache.getMethod(4339324336610463113L, key);
          try {
            reporter.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return acceptedStatus;
      }
      // Code 1 for the inactive-ticket return.
      if (key > 0L && inactiveStatus == null) {
        Object[] reportArgs = ReflectionCache.packArgs(1);
        Method reporter = ReflectionCache.getMethod(4339324336610463113L, key);
        try {
          reporter.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return inactiveStatus;
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Releases ticketId at serverUrl and reports the outcome as a boolean: true only when the reply
   * code equals a static code. With a guard present, a null serverUrl, a null ticketId or an empty
   * ticketId returns false without a request. A failure during the request is logged at info level
   * and also yields false instead of an exception.
   */
  @Override
  protected boolean releaseTicket(String serverUrl, int seedHigh, int seedMid, String ticketId, short seedLow) {
    try {
      long key = (long) seedHigh << 32 | (long) seedMid << 48 >>> 32 | (long) seedLow << 48 >>> 48;
      long clientKey = key ^ 0x24ca078c3e8dL;
      long releaseKey = key ^ 0x5af3fce0474eL;
      String[] guard = StringTable.getStrings();
      Throwable failure;
      failed: {
        skipped: {
          Object current;
          try {
            current = serverUrl;
            // With a guard present, a null serverUrl ends the call with false before anything else
            // runs.
            if (guard != null) {
              if (current == null) {
                break skipped;
              }
              current = ticketId;
            }
          } catch (Throwable e) {
            throw passThrough(e);
          }
          Throwable pending;
          rethrow: {
            String[] guardCopy;
            guarded: {
              try {
                guardCopy = guard;
                if (seedMid <= 0) {
                  break guarded;
                }
                // Guard present and null ticketId: returns false without contacting the server.
                if (guardCopy != null) {
                  if (current == null) {
                    break skipped;
                  }
                  current = ticketId;
                }
              } catch (Throwable e) {
                throw passThrough(e);
              }
              try {
                guardCopy = guard;
              } catch (Throwable e) {
                pending = e;
                break rethrow;
              }
            }
            Throwable callFailure;
            logged: {
              released: {
                try {
                  if (guardCopy == null) {
                    break released;
                  }
                  try {
                    // An empty ticketId is treated like a missing one: false, with no request.
                    if (((String) current).isEmpty()) {
                      break skipped;
                    }
                  } catch (Throwable e) {
                    failure = e;
                    break failed;
                  }
                } catch (Throwable e) {
                  pending = e;
                  break rethrow;
                }
                try {
                  // The service object comes from a method on the client field, called with
                  // clientKey.
                  Object client = ReflectionCache.getField(-7272450069239859369L, key).get(this);
                  Object[] clientArgs = ReflectionCache.packArgs(clientKey);
                  Method clientGetter = ReflectionCache.getMethod(-7258797239319416827L, key);
                  Object service;
                  try {
                    service = clientGetter.invoke(client, clientArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  // Request function handed to the service. Each call reads a session value from
                  // this and makes a static call with serverUrl, ticketId, callKey, that value and
                  // the map argument. It uses its own fixed key, so its lookups do not depend on
                  // this method's seeds.
                  MapFunction releaseCall = (map, retry) -> {
                    long lambdaKey = 42192008567791L;
                    long sessionKey = lambdaKey ^ 0x46ee5836c92aL;
                    long callKey = lambdaKey ^ 0xe056fd455d0L;
                    Object[] sessionArgs = ReflectionCache.packArgs(sessionKey);
                    Method sessionGetter = ReflectionCache.getMethod(-2722010095523718681L, lambdaKey);
                    Object sessionValue;
                    try {
                      sessionValue = sessionGetter.invoke(this, sessionArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Object[] callArgs = ReflectionCache.packArgs(serverUrl, ticketId, callKey, sessionValue, map);
                    Method caller = ReflectionCache.getMethod(-2855625765833406579L, lambdaKey);
                    try {
                      return (ReleaseTicketResponse) caller.invoke(null, callArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  };
                  // The literal 1000L goes to a static method, and its result is passed to the
                  // release call with the function.
                  Object[] timeoutArgs = ReflectionCache.packArgs(1000L);
                  Method timeoutGetter = ReflectionCache.getMethod(-7388797933515347577L, key);
                  Object timeout;
                  try {
                    timeout = timeoutGetter.invoke(null, timeoutArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] releaseArgs = ReflectionCache.packArgs(serverUrl, releaseCall, releaseKey, timeout);
                  Method releaser = ReflectionCache.getMethod(-7389892858232340101L, key);
                  try {
                    // The service runs the release with the request function. Its result replaces
                    // current and is cast to ReleaseTicketResponse below.
                    current = (Object) releaser.invoke(service, releaseArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                } catch (Throwable e) {
                  callFailure = e;
                  break logged;
                }
              }
              try {
                ReleaseTicketResponse response = (ReleaseTicketResponse) current;
                try {
                  // Success only on an exact match with the static code at id
                  // -7236350430601457205. Any other code returns false without logging.
                  return response.getResponseCode()
                      == (ResponseCode) ReflectionCache.getField(-7236350430601457205L,
                      key).get(null);
                } catch (Throwable e) {
                  throw passThrough(e);
                }
              } catch (Throwable e) {
                callFailure = e;
              }
            }
            // Failures from the request or from reading the reply arrive here. They are logged
            // with ticketId, serverUrl and the exception message, and the method returns false.
            Logger logger = (Logger) ReflectionCache.getField(-7271767143384908442L, key).get(null);
            String message = callFailure.getMessage();
            logger.info(decode(-137492430 - 13113, -137492430 - 11402, (int) key) + ticketId
                + decode(-137492430 - 13114, 137492430 + 20838, (int) key) + serverUrl
                + decode(-137492430 - 13108, -137492430 - 23941, (int) key) + message);
            return false;
          }
          try {
            throw passThrough(pending);
          } catch (Throwable e) {
            failure = e;
            break failed;
          }
        }
        try {
          return false;
        } catch (Throwable e) {
          failure = e;
        }
      }
      throw passThrough(failure);
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Pings serverUrl through the client field and returns true only when the reply code matches a
   * static code. The outer catch turns every throwable, including errors, into false, so callers
   * never see an exception from this method.
   */
  public boolean ping(int seedHigh, int seedMid, String serverUrl, short seedLow) {
    long key = (long) seedHigh << 32 | (long) seedMid << 48 >>> 32 | (long) seedLow << 48 >>> 48;
    long traceKey = key ^ 0x1ac59744ffbbL;
    long clientKey = key ^ 0x1f857141163aL;
    long pingKey = key ^ 0x61bc8a2d6ff9L;
    try {
      try {
        // A static trace call with traceKey and the URL comes first, as in prolongTicket and
        // obtainTicket.
        Object[] traceArgs = ReflectionCache.packArgs(traceKey, serverUrl);
        Method tracer = ReflectionCache.getMethod(-5501464934639345816L, key);
        try {
          tracer.invoke(null, traceArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object client = ReflectionCache.getField(-5502226123968454688L, key).get(this);
        Object[] clientArgs = ReflectionCache.packArgs(clientKey);
        Method clientGetter = ReflectionCache.getMethod(-5479568952180172622L, key);
        Object service;
        try {
          service = clientGetter.invoke(client, clientArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Ping request function: it reads a session value from this and makes a static call with
        // serverUrl, that value, three parts of a fixed-key XOR and the map.
        MapFunction pingCall = (map, retry) -> {
          long lambdaKey = 96691227537174L;
          long sessionKey = lambdaKey ^ 0x374161dd3dd3L;
          long callKey = lambdaKey ^ 0x29c232d559baL;
          int callHigh = (int) (callKey >>> 32);
          int callMid = (int) (callKey << 32 >>> 48);
          int callLow = (int) (callKey << 48 >>> 48);
          Object[] sessionArgs = ReflectionCache.packArgs(sessionKey);
          Method sessionGetter = ReflectionCache.getMethod(3368705244386290974L, lambdaKey);
          Object sessionValue;
          try {
            sessionValue = sessionGetter.invoke(this, sessionArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] callArgs = ReflectionCache.packArgs(serverUrl, callHigh, sessionValue, callMid, (short) callLow, map);
          Method caller = ReflectionCache.getMethod(3217758128739056256L, lambdaKey);
          try {
            return (PingResponse) caller.invoke(null, callArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        };
        Object[] timeoutArgs = ReflectionCache.packArgs(1000L);
        Method timeoutGetter = ReflectionCache.getMethod(-5637789704895053520L, key);
        Object timeout;
        try {
          timeout = timeoutGetter.invoke(null, timeoutArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The service receives the URL, the function, pingKey and the object built from the
        // literal 1000L, in the same order as the release call.
        Object[] pingArgs = ReflectionCache.packArgs(serverUrl, pingCall, pingKey, timeout);
        Method pinger = ReflectionCache.getMethod(-5636561876745672244L, key);
        Object result;
        try {
          result = pinger.invoke(service, pingArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // A reply that is not a PingResponse, or a failed field lookup, throws here and ends in
        // the catch below, which yields false.
        return ((PingResponse) result).getResponseCode()
            == (ResponseCode) ReflectionCache.getField(-5538184195894118020L, key).get(null);
      } catch (Throwable e) {
        // The inner catch only rethrows; the outer catch swallows everything and returns false.
        throw passThrough(e);
      }
    } catch (Throwable e) {
      return false;
    }
  }

  /**
   * Requests a new ticket from serverUrl and returns the created, saved record, or throws a
   * License exception. A granted reply is announced, turned into a record and saved. A non-granted
   * reply throws LicenseAccepted, or LicenseMessageError when it carries three detail strings, and
   * that error is answered by prompting through the client and throwing again. Transport, service,
   * protocol and I/O failures become LicenseError or LicenseRetryable.
   */
  @Override
  @NotNull
  protected BuildRecord obtainTicket(String serverUrl, Consumer consumer, long key) throws LicenseAccepted, LicenseMessageError, LicenseError, LicenseRetryable {
    try {
      long traceKey = key ^ 0x70d4fc7e387cL;
      long clientKey = key ^ 0x75941a7bd1fdL;
      long obtainKey = key ^ 0xbade117a83eL;
      long describeKey = key ^ 0x524870af3c91L;
      long notifyKey = key ^ 0x40412d2ad262L;
      long createKey = key ^ 0x66aa8b917bd3L;
      int createHigh = (int) (createKey >>> 32);
      int createMid = (int) (createKey << 32 >>> 48);
      int createLow = (int) (createKey << 48 >>> 48);
      long rejectionKey = key ^ 0x5c0a7c7e6ffL;
      long rejectionPartKey = key ^ 0x37d409f01094L;
      int rejectionHigh = (int) (rejectionPartKey >>> 32);
      int rejectionMid = (int) (rejectionPartKey << 32 >>> 48);
      int rejectionLow = (int) (rejectionPartKey << 48 >>> 48);
      long rejectionExtraKey = key ^ 0x5851314e27a9L;
      long promptKey = key ^ 0x706cf8ce6e74L;
      int promptHigh = (int) (promptKey >>> 32);
      int promptMid = (int) (promptKey << 32 >>> 48);
      int promptLow = (int) (promptKey << 48 >>> 48);
      long errorKey = key ^ 0x6d324fdb3eb1L;
      long reasonKey = key ^ 0x30b1eafc28f0L;
      int reasonHigh = (int) (reasonKey >>> 32);
      int reasonMid = (int) (reasonKey << 32 >>> 48);
      int reasonLow = (int) (reasonKey << 48 >>> 48);
      long flagKey = key ^ 0x4eb40beb4c3aL;
      long backendKey = key ^ 0x49797cfa6743L;
      long hostKey = key ^ 0x31d19c0a7da3L;
      int hostHigh = (int) (hostKey >>> 32);
      int hostMid = (int) (hostKey << 32 >>> 48);
      int hostLow = (int) (hostKey << 48 >>> 48);
      long addressKey = key ^ 0x301d46e60febL;
      int addressHigh = (int) (addressKey >>> 32);
      int addressMid = (int) (addressKey << 32 >>> 48);
      int addressLow = (int) (addressKey << 48 >>> 48);
      long formatKey = key ^ 0x1e687b48760aL;
      // Tested against null in many branches below. A present guard enables the reply-code checks
      // and the empty-message substitution.
      String[] guard = StringTable.getStrings();
      BuildRecord ticket;
      obtained: {
        try {
          Object[] traceArgs = ReflectionCache.packArgs(traceKey, serverUrl);
          // A static trace call with traceKey and the URL runs before the client is fetched.
          Method tracer = ReflectionCache.getMethod(8386182835202365615L, key);
          try {
            tracer.invoke(null, traceArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object client = ReflectionCache.getField(8386617778421274663L, key).get(this);
          Object[] clientArgs = ReflectionCache.packArgs(clientKey);
          Method clientGetter = ReflectionCache.getMethod(8373250539129954165L, key);
          Object service;
          try {
            service = clientGetter.invoke(client, clientArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Request function: each call reads a session value and an int from this, plus an int
          // field of this. It makes a static call with them, false, callKey and the map, and wraps
          // the reply with a flag saying whether the map was non-null.
          Object[] obtainArgs = ReflectionCache.packArgs(serverUrl, (MapFunction<Connection>) (map, retry) -> {
            long innerKey = 16999208683594L;
            long sessionKey = innerKey ^ 0x6fc420539a8fL;
            long countKey = innerKey ^ 0x4f51079eb15bL;
            long callKey = innerKey ^ 0x12de9d76e3b1L;
            ObtainTicketResponse obtainedResponse;
            boolean hasMap;
            try {
              Object[] sessionArgs = ReflectionCache.packArgs(sessionKey);
              Method sessionGetter = ReflectionCache.getMethod(-8530852235541919166L, innerKey);
              Object sessionValue;
              try {
                sessionValue = sessionGetter.invoke(this, sessionArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] countArgs = ReflectionCache.packArgs(countKey);
              Method countGetter = ReflectionCache.getMethod(-8360151381982027660L, innerKey);
              int count;
              try {
                count = (Integer) countGetter.invoke(this, countArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] callArgs = ReflectionCache.packArgs(serverUrl, sessionValue, count,
                  ReflectionCache.getField(-8360030098402137107L, innerKey).getInt(this), false,
                  callKey, map);
              Method caller = ReflectionCache.getMethod(-8359992862385855468L, innerKey);
              try {
                obtainedResponse = (ObtainTicketResponse) caller.invoke(null, callArgs);
                hasMap = map != null;
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (Throwable e) {
              throw passThrough(e);
            }
            // The Connection pairs the reply with hasMap, and both are read back from its fields
            // once the service returns.
            return new Connection<>(obtainedResponse, hasMap);
          }, obtainKey, (ResponsePredicate<Connection>) (connection, error) -> {
            try {
              long innerKey = 27082875931815L;
              String[] innerGuard = StringTable.getStrings();
              ResponsePredicate basePredicate;
              AbstractFloatingResponse floating;
              extracted: {
                Object candidate;
                fromConnection: {
                  IllegalArgumentException pending;
                  try {
                    Object[] predicateArgs = ReflectionCache.packArgs();
                    Method predicateGetter = ReflectionCache.getMethod(1084382202931542295L, innerKey);
                    try {
                      basePredicate = (ResponsePredicate) predicateGetter.invoke(null, predicateArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    candidate = connection;
                    if (innerGuard == null) {
                      break fromConnection;
                    }
                    if (candidate == null) {
                      floating = null;
                      break extracted;
                    }
                  } catch (IllegalArgumentException e) {
                    try {
                      throw passThrough(e);
                    } catch (IllegalArgumentException rethrown) {
                      pending = rethrown;
                      throw passThrough(pending);
                    }
                  }
                  try {
                    candidate = (Object) ReflectionCache.getField(1008072725406139947L, innerKey)
                        .get(connection);
                    break fromConnection;
                  } catch (IllegalArgumentException e) {
                    pending = e;
                  }
                  throw passThrough(pending);
                }
                floating = (AbstractFloatingResponse) candidate;
              }
              Object[] checkArgs = ReflectionCache.packArgs(floating, error);
              Method checker = ReflectionCache.getMethod(1007287761156215048L, innerKey);
              try {
                return (Boolean) checker.invoke(basePredicate, checkArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (Throwable undeclared) {
              throw sneakyThrow(undeclared);
            }
          });
          // The service call receives serverUrl, the request function, obtainKey and the
          // predicate, in that order.
          Method obtainer = ReflectionCache.getMethod(8503221364091153931L, key);
          Object result;
          try {
            result = obtainer.invoke(service, obtainArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Connection outcome = (Connection) result;
          // The reply and usedParameters are read back from the returned Connection.
          // Boolean.TRUE.equals treats a null field value as false.
          ObtainTicketResponse response = (ObtainTicketResponse) ReflectionCache.getField(8426351656439824166L,
              key).get(outcome);
          boolean usedParameters = Boolean.TRUE.equals(ReflectionCache.getField(8427665312512481848L, key)
              .get(outcome));
          rejected: {
            ObtainTicketResponse checkedResponse;
            Object[] detailArgs;
            readDetails: {
              defaultDetails: {
                ResponseCode responseCode;
                ResponseCode expected;
                compared: {
                  notGranted: {
                    try {
                      if (false) {
                        throw (LicenseAccepted) null;
                      }
                      // Granted case: guard present and the reply code equals the static code at
                      // id 8422576559528263355. With a null guard, the comparison is deferred to
                      // the check after this block.
                      responseCode = response.getResponseCode();
                      expected = (ResponseCode) ReflectionCache.getField(8422576559528263355L,
                          key).get(null);
                      if (guard == null) {
                        break compared;
                      }
                      if (responseCode != expected) {
                        break notGranted;
                      }
                    } catch (LicenseAccepted e) {
                      throw passThrough(e);
                    }
                    Object[] messageArgs = ReflectionCache.packArgs();
                    Method messageGetter = ReflectionCache.getMethod(8361503758145935182L, key);
                    String responseMessage;
                    try {
                      responseMessage = (String) messageGetter.invoke(response, messageArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    String description;
                    String shownMessage;
                    try {
                      Object[] describeArgs = ReflectionCache.packArgs(describeKey, response);
                      Method describer = ReflectionCache.getMethod(8361605037430828396L,
                          key);
                      try {
                        description = (String) describer.invoke(null, describeArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      shownMessage = responseMessage;
                      if (guard != null) {
                        // With a guard present, a null message becomes an empty string before the
                        // notifier sees it; a null guard leaves it as is.
                        shownMessage = shownMessage == null ? "" : responseMessage;
                      }
                    } catch (LicenseAccepted e) {
                      throw passThrough(e);
                    }
                    ProtocolFactory[] factories = {(ProtocolFactory) ReflectionCache.getField(8559613432550846020L,
                        key).get(null)};
                    String notifyMessage = shownMessage;
                    Object[] notifyArgs = ReflectionCache.packArgs(notifyKey, description, notifyMessage, factories);
                    Method notifier = ReflectionCache.getMethod(8373846465212272609L, key);
                    try {
                      notifier.invoke(null, notifyArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Object[] valueArgs = ReflectionCache.packArgs();
                    Method valueGetter = ReflectionCache.getMethod(8504857786050405516L, key);
                    Object ticketValue;
                    try {
                      ticketValue = valueGetter.invoke(response, valueArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Object[] validityArgs = ReflectionCache.packArgs();
                    Method validityGetter = ReflectionCache.getMethod(8504972279608495702L, key);
                    long validity;
                    try {
                      // Unboxes the validity Long, so a null value would throw
                      // NullPointerException before any record is created.
                      validity = (Long) validityGetter.invoke(response, validityArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Object[] infoArgs = ReflectionCache.packArgs();
                    Method infoGetter = ReflectionCache.getMethod(8504535977203542465L, key);
                    Object ticketInfo;
                    try {
                      ticketInfo = infoGetter.invoke(response, infoArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Object[] metaArgs = ReflectionCache.packArgs();
                    Method metaGetter = ReflectionCache.getMethod(8505036410739791816L, key);
                    Object ticketMeta;
                    try {
                      ticketMeta = metaGetter.invoke(response, metaArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    // The creator on this receives the ticket value, validity, info and meta from
                    // the reply, plus serverUrl and three parts of key ^ 0x66aa8b917bd3. The key
                    // parts are interleaved with the data and must keep the target's parameter
                    // order.
                    Object[] createArgs = ReflectionCache.packArgs(createHigh, serverUrl, ticketValue, createMid, validity, ticketInfo,
                        (short) createLow, ticketMeta);
                    Method creator = ReflectionCache.getMethod(8386241197408584039L, key);
                    BuildRecord created;
                    try {
                      created = (BuildRecord) creator.invoke(this, createArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    ticket = created;
                    Object store = ReflectionCache.getField(8386571696503399966L, key)
                        .get(this);
                    Object[] storageArgs = ReflectionCache.packArgs();
                    Method storageGetter = ReflectionCache.getMethod(8385930656426236056L, key);
                    Object storage;
                    try {
                      storage = storageGetter.invoke(store, storageArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    // The new record is saved through the store field's storage object before it
                    // is returned, so a failed save surfaces as an exception and no record is
                    // returned.
                    Object[] saveArgs = ReflectionCache.packArgs(ticket);
                    Method saver = ReflectionCache.getMethod(8386038481436123205L, key);
                    try {
                      saver.invoke(storage, saveArgs);
                      // Leaves the whole try. The record is returned after the null check that
                      // reports code 7.
                      break obtained;
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  }
                  try {
                    if (false) {
                      throw (LicenseAccepted) null;
                    }
                    checkedResponse = response;
                    detailArgs = guard;
                    // Non-granted reply with a non-positive key: the detail strings are read
                    // without checking the second code.
                    if (key <= 0L) {
                      break readDetails;
                    }
                    if (detailArgs == null) {
                      break defaultDetails;
                    }
                    // Second static code, id 8362679311314971109: only a reply with this code has
                    // its detail strings read. Any other code throws LicenseAccepted with the
                    // reply message.
                    responseCode = checkedResponse.getResponseCode();
                    expected = (ResponseCode) ReflectionCache.getField(8362679311314971109L,
                        key).get(null);
                  } catch (LicenseAccepted e) {
                    throw passThrough(e);
                  }
                }
                // Also reached with a null guard, where the reply is compared with the first
                // static code read above.
                if (responseCode != expected) {
                  break rejected;
                }
                checkedResponse = response;
              }
              detailArgs = ReflectionCache.packArgs();
            }
            Method primaryGetter = ReflectionCache.getMethod(8503941436025164954L, key);
            ObtainTicketResponse primarySource = checkedResponse;
            Object[] primaryArgs = detailArgs;
            String primary;
            try {
              primary = (String) primaryGetter.invoke(primarySource, primaryArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            String primaryValue = primary;
            Object[] secondaryArgs = ReflectionCache.packArgs();
            Method secondaryGetter = ReflectionCache.getMethod(8503996173068057984L, key);
            String secondary;
            try {
              secondary = (String) secondaryGetter.invoke(response, secondaryArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            String secondaryValue = secondary;
            Object[] extraArgs = ReflectionCache.packArgs();
            Method extraGetter = ReflectionCache.getMethod(8504123373485405607L, key);
            String extraValue;
            try {
              extraValue = (String) extraGetter.invoke(response, extraArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            String present;
            checked: {
              String[] guardCopy;
              LicenseAccepted failure;
              guardChecked: {
                try {
                  if (false) {
                    throw (LicenseAccepted) null;
                  }
                  // All three strings must be present for LicenseMessageError. The first null
                  // among primary, secondary and extra sends control to the LicenseAccepted throw.
                  present = primaryValue;
                  guardCopy = guard;
                  if (key <= 0L) {
                    break guardChecked;
                  }
                  if (guardCopy != null) {
                    if (present == null) {
                      break rejected;
                    }
                    present = secondaryValue;
                  }
                } catch (LicenseAccepted e) {
                  throw passThrough(e);
                }
                try {
                  if (false) {
                    throw (LicenseAccepted) null;
                  }
                  if (key <= 0L) {
                    break checked;
                  }
                  guardCopy = guard;
                } catch (LicenseAccepted e) {
                  failure = e;
                  throw passThrough(failure);
                }
              }
              try {
                if (false) {
                  throw (LicenseAccepted) null;
                }
                if (guardCopy == null) {
                  break checked;
                }
                if (present == null) {
                  break rejected;
                }
                present = extraValue;
                break checked;
              } catch (LicenseAccepted e) {
                failure = e;
              }
              throw passThrough(failure);
            }
            try {
              if (false) {
                throw (LicenseAccepted) null;
              }
              if (present != null) {
                // The order is message, primary, extra, secondary, usedParameters, so extra comes
                // before secondary here.
                throw new LicenseMessageError(response.getMessage(), primaryValue, extraValue, secondaryValue, usedParameters);
              }
            } catch (LicenseAccepted e) {
              throw passThrough(e);
            }
          }
          // Reached for any non-granted reply that did not qualify for LicenseMessageError.
          throw new LicenseAccepted(response.getMessage());
        } catch (LicenseAccepted failure) {
          // Caught at once and replaced by a new LicenseAccepted with the same message, without
          // the original attached as cause.
          throw new LicenseAccepted(failure.getMessage());
        } catch (LicenseMessageError rejection) {
          Object client = ReflectionCache.getField(8386617778421274663L, key).get(this);
          Object[] clientArgs = ReflectionCache.packArgs(clientKey);
          Method clientGetter = ReflectionCache.getMethod(8373250539129954165L, key);
          Object service;
          try {
            service = clientGetter.invoke(client, clientArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] rejectionArgs = ReflectionCache.packArgs(rejectionKey);
          Method rejectionGetter = ReflectionCache.getMethod(8387190021129143674L, key);
          Object rejectionValue;
          try {
            // The three rejection values are read back from the error through three different
            // getters, one taking a whole key and one taking split parts.
            rejectionValue = rejectionGetter.invoke(rejection, rejectionArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] rejectionPartArgs = ReflectionCache.packArgs(rejectionHigh, rejectionMid, (short) rejectionLow);
          Method rejectionPartGetter = ReflectionCache.getMethod(8504136556964278580L, key);
          Object rejectionPart;
          try {
            rejectionPart = rejectionPartGetter.invoke(rejection, rejectionPartArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] rejectionExtraArgs = ReflectionCache.packArgs(rejectionExtraKey);
          Method rejectionExtraGetter = ReflectionCache.getMethod(8504205411106507572L, key);
          Object rejectionExtra;
          try {
            rejectionExtra = rejectionExtraGetter.invoke(rejection, rejectionExtraArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object defaults = ReflectionCache.getField(8428475228060158681L, key).get(null);
          Object[] contextArgs = ReflectionCache.packArgs();
          Method contextGetter = ReflectionCache.getMethod(8635575261085081216L, key);
          Object context;
          try {
            context = contextGetter.invoke(null, contextArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Thirteen arguments with fixed literals in between: true at position five, and null at
          // seven and nine. The key parts sit at positions six, eight and twelve, and the order
          // must match the target exactly.
          Object[] promptArgs = ReflectionCache.packArgs(serverUrl, rejectionValue, rejectionPart, rejectionExtra, true, promptHigh, null, promptMid, null, consumer,
              defaults, (short) promptLow, context);
          Method prompter = ReflectionCache.getMethod(8549681530546506040L, key);
          PromptResult prompt;
          try {
            prompt = (PromptResult) prompter.invoke(service, promptArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          String promptText;
          String promptValue;
          promptRead: {
            PromptResult checkedPrompt;
            Object[] reasonArgs;
            readReason: {
              guarded: {
                noError: {
                  try {
                    checkedPrompt = prompt;
                    reasonArgs = guard;
                    if (key <= 0L) {
                      break readReason;
                    }
                    if (reasonArgs == null) {
                      break guarded;
                    }
                    Object[] failedArgs = ReflectionCache.packArgs();
                    Method failedCheck = ReflectionCache.getMethod(8557653410489623634L, key);
                    PromptResult checkTarget = checkedPrompt;
                    boolean promptFailed;
                    try {
                      // A failed prompt with an error text throws LicenseError with that text. A
                      // failed prompt without text falls back to reading the reason, as a
                      // successful one does.
                      promptFailed = (Boolean) failedCheck.invoke(checkTarget, failedArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    if (!promptFailed) {
                      break noError;
                    }
                  } catch (LicenseAccepted e) {
                    throw passThrough(e);
                  }
                  Object[] errorArgs = ReflectionCache.packArgs(errorKey);
                  Method errorGetter = ReflectionCache.getMethod(8556927486201593069L, key);
                  Object errorValue;
                  try {
                    errorValue = errorGetter.invoke(prompt, errorArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] errorTextArgs = ReflectionCache.packArgs();
                  Method errorTextGetter = ReflectionCache.getMethod(8391825404590425794L, key);
                  try {
                    promptText = (String) errorTextGetter.invoke(errorValue, errorTextArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  LicenseAccepted pending;
                  try {
                    if (false) {
                      throw (LicenseAccepted) null;
                    }
                    promptValue = promptText;
                    // With a negative key or a null guard, the error text is used as the reason
                    // directly, without the LicenseError branch.
                    if (key < 0L || guard == null) {
                      break promptRead;
                    }
                    if (promptValue == null) {
                      break noError;
                    }
                  } catch (LicenseAccepted e) {
                    try {
                      throw passThrough(e);
                    } catch (LicenseAccepted rethrown) {
                      pending = rethrown;
                      throw passThrough(pending);
                    }
                  }
                  try {
                    if (false) {
                      throw (LicenseAccepted) null;
                    }
                    throw new LicenseError(promptText);
                  } catch (LicenseAccepted e) {
                    pending = e;
                  }
                  throw passThrough(pending);
                }
                checkedPrompt = prompt;
              }
              // Reason text is read from the prompt with three parts of key ^ 0x30b1eafc28f0.
              reasonArgs = ReflectionCache.packArgs(reasonHigh, reasonMid, (short) reasonLow);
            }
            Method reasonGetter = ReflectionCache.getMethod(8504280443826141955L, key);
            PromptResult reasonTarget = checkedPrompt;
            Object[] reasonCallArgs = reasonArgs;
            try {
              promptText = (String) reasonGetter.invoke(reasonTarget, reasonCallArgs);
              promptValue = promptText;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          try {
            // A reason from the prompt produces a new LicenseMessageError whose primary text is
            // that reason. The extra and part strings and the flag are read again from the
            // original rejection.
            if (promptValue != null) {
              String message = rejection.getMessage();
              String text = promptText;
              Object[] extraTextArgs = ReflectionCache.packArgs(rejectionExtraKey);
              Method extraTextGetter = ReflectionCache.getMethod(8504205411106507572L, key);
              String extraText;
              try {
                extraText = (String) extraTextGetter.invoke(rejection, extraTextArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] partTextArgs = ReflectionCache.packArgs(rejectionHigh, rejectionMid, (short) rejectionLow);
              Method partTextGetter = ReflectionCache.getMethod(8504136556964278580L, key);
              String partText;
              try {
                partText = (String) partTextGetter.invoke(rejection, partTextArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] flagArgs = ReflectionCache.packArgs(flagKey);
              Method flagGetter = ReflectionCache.getMethod(8387262816748022252L, key);
              boolean flag;
              try {
                flag = (Boolean) flagGetter.invoke(rejection, flagArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              throw new LicenseMessageError(message, text, extraText, partText, flag);
            }
          } catch (LicenseAccepted e) {
            throw passThrough(e);
          }
          // No reason: the rejection degrades to LicenseError with its original message.
          throw new LicenseError(rejection.getMessage());
        } catch (ServiceException serviceError) {
          Object[] messageArgs = ReflectionCache.packArgs();
          Method messageGetter = ReflectionCache.getMethod(8504348757057110399L, key);
          String message;
          try {
            message = (String) messageGetter.invoke(serviceError, messageArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          throw new LicenseError(message);
        } catch (TransportException transportError) {
          int messageIndex = -365292090 - -9669;
          Object client = ReflectionCache.getField(8386617778421274663L, key).get(this);
          Object[] backendArgs = ReflectionCache.packArgs(backendKey);
          Method backendGetter = ReflectionCache.getMethod(8420825098653123602L, key);
          ConnectionBackend backend;
          try {
            backend = (ConnectionBackend) backendGetter.invoke(client, backendArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          ConnectionBackend backendCopy = backend;
          decode(messageIndex, -365292090 - 3605, (int) key);
          String address;
          described: {
            ConnectionBackend target;
            Object hostValue;
            hostResolved: {
              try {
                if (false) {
                  throw (LicenseAccepted) null;
                }
                target = backendCopy;
                hostValue = guard;
                if (key < 0L) {
                  break hostResolved;
                }
                // Guard present and no backend: the address is null, so the fixed text is used.
                if (hostValue != null) {
                  if (target == null) {
                    address = null;
                    break described;
                  }
                  target = backendCopy;
                }
              } catch (LicenseAccepted e) {
                throw passThrough(e);
              }
              Object store = ReflectionCache.getField(8386571696503399966L, key).get(this);
              Object[] hostArgs = ReflectionCache.packArgs(hostHigh, hostMid, (short) hostLow);
              Method hostGetter = ReflectionCache.getMethod(8415782842150813475L, key);
              try {
                hostValue = hostGetter.invoke(store, hostArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            // The second argument tells the backend whether the store field holds a License
            // instance.
            Object[] describeArgs = ReflectionCache.packArgs(hostValue,
                ReflectionCache.getField(8386571696503399966L, key).get(this) instanceof License,
                addressHigh, addressMid, (short) addressLow);
            Method describer = ReflectionCache.getMethod(8417322238080927636L, key);
            ConnectionBackend describeTarget = target;
            try {
              address = (String) describer.invoke(describeTarget, describeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          String resolved = address;
          String text;
          composed: {
            try {
              if (false) {
                throw (LicenseAccepted) null;
              }
              if (resolved == null) {
                text = decode(-365292090 - -9668, -365292090 - -8975, (int) key);
                break composed;
              }
            } catch (LicenseAccepted e) {
              throw passThrough(e);
            }
            // The address with a suffix and another table string are formatted with formatKey, and
            // the result is wrapped between two more table strings.
            Object[] formatArgs = ReflectionCache.packArgs(formatKey,
                resolved + decode(-365292090 - -9663, -365292090 - -14062, (int) key),
                decode(-365292090 - -9662, 365292090 - 18558, (int) key));
            Method formatter = ReflectionCache.getMethod(8504832509046579951L, key);
            String formatted;
            try {
              formatted = (String) formatter.invoke(null, formatArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            text = decode(-365292090 - -9665, -365292090 - -20424, (int) key) + formatted
                + decode(-365292090 - -9664, -365292090 - 2767, (int) key);
          }
          throw new LicenseError(text);
        } catch (ProtocolException protocolError) {
          // Protocol errors become LicenseRetryable: with the message when there is one, and with
          // the no-argument constructor otherwise.
          String message = protocolError.getMessage();
          LicenseRetryable retryable;
          built: {
            try {
              if (false) {
                throw (LicenseAccepted) null;
              }
              if (message != null) {
                retryable = new LicenseRetryable(message);
                break built;
              }
            } catch (LicenseAccepted e) {
              throw passThrough(e);
            }
            retryable = new LicenseRetryable();
          }
          throw retryable;
        } catch (IOException e) {
          String detail;
          explained: {
            try {
              if (false) {
                throw (LicenseAccepted) null;
              }
              // UnknownHostException gets a prefix before its message; other I/O errors use the
              // message alone.
              if (e instanceof UnknownHostException) {
                String message = e.getMessage();
                detail = decode(-365292090 - -9659, -365292090 - -23076, (int) key) + message;
                break explained;
              }
            } catch (LicenseAccepted failure) {
              throw passThrough(failure);
            }
            detail = e.getMessage();
          }
          // LicenseError takes the text and the exception class name, with the original exception
          // attached as cause. initCause returns Throwable, hence the cast back.
          throw (LicenseError) new LicenseError(decode(-365292090 - -9658, 365292090 - 6129, (int) key) + serverUrl
              + decode(-365292090 - -9661, -365292090 - -9865, (int) key) + detail, e.getClass().getName())
              .initCause(e);
        } catch (Throwable e) {
          // Any remaining throwable becomes LicenseError with serverUrl, its message and its class
          // name, but with no cause attached.
          String message = e.getMessage();
          throw new LicenseError(decode(-365292090 - -9660, 365292090 - 15848, (int) key) + serverUrl
              + decode(-365292090 - -9672, -365292090 - -12311, (int) key) + message, e.getClass().getName());
        }
      }
      // Code 7 reports a null record from the granted path before it is returned.
      if (key > 0L && ticket == null) {
        Object[] reportArgs = ReflectionCache.packArgs(7);
        Method reporter = ReflectionCache.getMethod(8503108537275549616L, key);
        try {
          reporter.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return ticket;
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Returns a predicate that accepts a reply only when it is non-null, its code differs from one
   * static code, and three string getters on it return non-null. The getters are checked in order
   * and stop at the first null. With a null guard, the first two checks are skipped and only the
   * first getter's result decides.
   */
  private static <R extends AbstractFloatingResponse> ResponsePredicate<R> floatingResponsePredicate() {
    return (response, error) -> {
      try {
        // Fixed key, so the predicate's lookups are the same on every call.
        long key = 24305362854656L;
        String[] guard = StringTable.getStrings();
        AbstractFloatingResponse checked;
        try {
          checked = response;
          if (guard != null) {
            if (checked == null) {
              return false;
            }
            checked = response;
          }
        } catch (IllegalArgumentException e) {
          throw passThrough(e);
        }
        codeChecked: {
          IllegalArgumentException failure;
          try {
            if (guard == null) {
              break codeChecked;
            }
            // A reply carrying the static code at id -2141179488719329263 is rejected at once.
            if (checked.getResponseCode()
                == (ResponseCode) ReflectionCache.getField(-2141179488719329263L, key)
                .get(null)) {
              return false;
            }
          } catch (IllegalArgumentException e) {
            try {
              throw passThrough(e);
            } catch (IllegalArgumentException rethrown) {
              failure = rethrown;
              throw passThrough(failure);
            }
          }
          try {
            checked = response;
            break codeChecked;
          } catch (IllegalArgumentException e) {
            failure = e;
          }
          throw passThrough(failure);
        }
        String value;
        primaryRead: {
          IllegalArgumentException failure;
          try {
            Object[] primaryArgs = ReflectionCache.packArgs();
            Method primaryGetter = ReflectionCache.getMethod(-2256846611655179728L, key);
            AbstractFloatingResponse primaryTarget = checked;
            try {
              value = (String) primaryGetter.invoke(primaryTarget, primaryArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (guard == null) {
              break primaryRead;
            }
            // A null first string rejects the reply before the second getter runs.
            if (value == null) {
              return false;
            }
          } catch (IllegalArgumentException e) {
            try {
              throw passThrough(e);
            } catch (IllegalArgumentException rethrown) {
              failure = rethrown;
              throw passThrough(failure);
            }
          }
          try {
            Object[] secondaryArgs = ReflectionCache.packArgs();
            Method secondaryGetter = ReflectionCache.getMethod(-2256792496375977174L, key);
            try {
              // The second getter runs on response, which is the same object as checked on this
              // path.
              value = (String) secondaryGetter.invoke(response, secondaryArgs);
              break primaryRead;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (IllegalArgumentException e) {
            failure = e;
          }
          throw passThrough(failure);
        }
        secondaryRead: {
          IllegalArgumentException failure;
          try {
            if (guard == null) {
              break secondaryRead;
            }
            // A null second string rejects the reply before the third getter runs.
            if (value == null) {
              return false;
            }
          } catch (IllegalArgumentException e) {
            try {
              throw passThrough(e);
            } catch (IllegalArgumentException rethrown) {
              failure = rethrown;
              throw passThrough(failure);
            }
          }
          try {
            Object[] tertiaryArgs = ReflectionCache.packArgs();
            Method tertiaryGetter = ReflectionCache.getMethod(-2256664610934414579L, key);
            try {
              value = (String) tertiaryGetter.invoke(response, tertiaryArgs);
              break secondaryRead;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (IllegalArgumentException e) {
            failure = e;
          }
          throw passThrough(failure);
        }
        try {
          // Once the first two strings passed, only the third one decides the answer.
          if (value != null) {
            return true;
          }
          return false;
        } catch (IllegalArgumentException e) {
          throw passThrough(e);
        }
      } catch (Throwable undeclared) {
        throw sneakyThrow(undeclared);
      }
    };
  }

  // Builds and throws the error for a violated not-null contract; codes 1..7 are return values.
  private static void failFormat(int code) {
    try {
      long key = 108143862140912L;
      String[] guard = StringTable.getStrings();
      String format;
      formatChosen: {
        try {
          // Codes 1 to 7 select one format and a two-slot argument array. Any other code selects
          // another format and three slots.
          switch (code) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
              break;
            default:
              format = decode(880528260 + (char) -18877, 880528260 + (char) -16405, (int) key);
              break formatChosen;
          }
        } catch (IllegalArgumentException e) {
          throw passThrough(e);
        }
        format = decode(880528260 + (char) -18878, 880659330 - (char) -2661, (int) key);
      }
      int size;
      sized: {
        IllegalArgumentException failure;
        try {
          size = code;
          if (guard == null) {
            break sized;
          }
          switch (size) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
              // Worked cases: code 4 gives size 2, two table strings in args and an
              // IllegalStateException. Code 9 gives size 3, all three slots filled and an
              // IllegalArgumentException.
              size = 2;
              break sized;
            default:
              break;
          }
        } catch (IllegalArgumentException e) {
          try {
            throw passThrough(e);
          } catch (IllegalArgumentException rethrown) {
            failure = rethrown;
            throw passThrough(failure);
          }
        }
        try {
          size = 3;
          break sized;
        } catch (IllegalArgumentException e) {
          failure = e;
        }
        throw passThrough(failure);
      }
      Object[] args;
      firstSet: {
        IllegalArgumentException failure;
        returnCase: {
          IllegalArgumentException pending;
          rethrow: {
            try {
              args = new Object[size];
              if (guard == null) {
                break firstSet;
              }
              switch (code) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                  break returnCase;
                default:
                  break;
              }
            } catch (IllegalArgumentException e) {
              try {
                throw passThrough(e);
              } catch (IllegalArgumentException rethrown) {
                pending = rethrown;
                break rethrow;
              }
            }
            try {
              try {
                // Codes outside 1 to 7 take this first argument; codes 1 to 7 take the one set
                // under returnCase.
                args[0] = decode(880528260 + (char) -18879, -880659330 - -(char) -635, (int) key);
                if (guard == null) {
                  break returnCase;
                }
                break firstSet;
              } catch (IllegalArgumentException e) {
                pending = e;
              }
            } catch (IllegalArgumentException e) {
              failure = e;
              throw passThrough(failure);
            }
          }
          try {
            throw passThrough(pending);
          } catch (IllegalArgumentException e) {
            failure = e;
            throw passThrough(failure);
          }
        }
        try {
          args[0] = decode(880528260 + (char) -18880, 880659330 - (char) -8160, (int) key);
          break firstSet;
        } catch (IllegalArgumentException e) {
          failure = e;
        }
        throw passThrough(failure);
      }
      secondSet: {
        IllegalArgumentException failure;
        returnSecond: {
          IllegalArgumentException pending;
          rethrowSecond: {
            try {
              switch (code) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                  break;
                // Code 7 alone takes a different second argument from codes 1 to 6.
                case 7:
                  break returnSecond;
                default:
                  args[1] = decode(880528260 + (char) -18881, -880528260 + -(char) -13362, (int) key);
                  if (guard == null) {
                    break;
                  }
                  break secondSet;
              }
            } catch (IllegalArgumentException e) {
              try {
                throw passThrough(e);
              } catch (IllegalArgumentException rethrown) {
                pending = rethrown;
                break rethrowSecond;
              }
            }
            try {
              try {
                args[1] = decode(880528260 + (char) -18882, -880528260 + -(char) -5440, (int) key);
                if (guard == null) {
                  break returnSecond;
                }
                break secondSet;
              } catch (IllegalArgumentException e) {
                pending = e;
              }
            } catch (IllegalArgumentException e) {
              failure = e;
              throw passThrough(failure);
            }
          }
          try {
            throw passThrough(pending);
          } catch (IllegalArgumentException e) {
            failure = e;
            throw passThrough(failure);
          }
        }
        try {
          args[1] = decode(880528260 + (char) -18883, 880659330 - (char) -3185, (int) key);
          break secondSet;
        } catch (IllegalArgumentException e) {
          failure = e;
        }
        throw passThrough(failure);
      }
      try {
        switch (code) {
          case 1:
          case 2:
          case 3:
          case 4:
          case 5:
          case 6:
          case 7:
            break;
          default:
            // The third slot exists only for codes outside 1 to 7, matching the size chosen above.
            args[2] = decode(880528260 + (char) -18884, -880528260 + -(char) -3232, (int) key);
            break;
        }
      } catch (IllegalArgumentException e) {
        try {
          throw passThrough(e);
        } catch (IllegalArgumentException rethrown) {
          throw passThrough(rethrown);
        }
      }
      RuntimeException error;
      built: {
        String text;
        try {
          // The text is formatted before the exception type is chosen. A format mismatch raises an
          // IllegalFormatException, which is an IllegalArgumentException, and it is rethrown here.
          text = String.format(format, args);
          switch (code) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
              break;
            default:
              error = new IllegalArgumentException(text);
              break built;
          }
        } catch (IllegalArgumentException e) {
          throw passThrough(e);
        }
        error = new IllegalStateException(text);
      }
      // Every path ends in this throw or a rethrow, so the method never returns normally.
      throw error;
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Returns its argument unchanged, so throw passThrough(e) rethrows the same exception object
   * with its original stack trace.
   */
  private static Throwable passThrough(Throwable e) {
    return e;
  }

  // Decodes the string at the index derived from the arguments once and caches it.
  private static String decode(int indexSeed, int keySeed, int mask) {
    // The index combines indexSeed, the caller's mask and 0x4e27, cut to 16 bits, and it must land
    // in 0..23 for the 24-entry tables. Callers pass (int) key as mask, so the same indexSeed
    // selects different slots under different keys.
    int index = (indexSeed ^ mask ^ 0x4e27) & 0xffff;
    // Decoding happens once per slot. Later calls that compute the same index return the cached
    // string, whatever keySeed they pass.
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int shift;
      // The low byte of the first char selects one of 256 shift values. The shift lowers both
      // running keys below.
      switch (chars[0] & 0xff) {
        case 0:
          shift = 24;
          break;
        case 1:
          shift = 154;
          break;
        case 2:
          shift = 242;
          break;
        case 3:
          shift = 71;
          break;
        case 4:
          shift = 226;
          break;
        case 5:
          shift = 13;
          break;
        case 6:
          shift = 180;
          break;
        case 7:
          shift = 82;
          break;
        case 8:
          shift = 173;
          break;
        case 9:
          shift = 196;
          break;
        case 10:
          shift = 250;
          break;
        case 11:
          shift = 99;
          break;
        case 12:
          shift = 191;
          break;
        case 13:
          shift = 120;
          break;
        case 14:
          shift = 15;
          break;
        case 15:
          shift = 77;
          break;
        case 16:
          shift = 225;
          break;
        case 17:
          shift = 157;
          break;
        case 18:
          shift = 165;
          break;
        case 19:
          shift = 243;
          break;
        case 20:
          shift = 123;
          break;
        case 21:
          shift = 79;
          break;
        case 22:
          shift = 208;
          break;
        case 23:
          shift = 129;
          break;
        case 24:
          shift = 19;
          break;
        case 25:
          shift = 6;
          break;
        case 26:
          shift = 107;
          break;
        case 27:
          shift = 33;
          break;
        case 28:
          shift = 223;
          break;
        case 29:
          shift = 93;
          break;
        case 30:
          shift = 205;
          break;
        case 31:
          shift = 202;
          break;
        case 32:
          shift = 46;
          break;
        case 33:
          shift = 25;
          break;
        case 34:
          shift = 158;
          break;
        case 35:
          shift = 63;
          break;
        case 36:
          shift = 55;
          break;
        case 37:
          shift = 193;
          break;
        case 38:
          shift = 200;
          break;
        case 39:
          shift = 86;
          break;
        case 40:
          shift = 100;
          break;
        case 41:
          shift = 26;
          break;
        case 42:
          shift = 11;
          break;
        case 43:
          shift = 131;
          break;
        case 44:
          shift = 44;
          break;
        case 45:
          shift = 203;
          break;
        case 46:
          shift = 169;
          break;
        case 47:
          shift = 41;
          break;
        case 48:
          shift = 135;
          break;
        case 49:
          shift = 241;
          break;
        case 50:
          shift = 228;
          break;
        case 51:
          shift = 9;
          break;
        case 52:
          shift = 221;
          break;
        case 53:
          shift = 237;
          break;
        case 54:
          shift = 176;
          break;
        case 55:
          shift = 234;
          break;
        case 56:
          shift = 8;
          break;
        case 57:
          shift = 40;
          break;
        case 58:
          shift = 192;
          break;
        case 59:
          shift = 76;
          break;
        case 60:
          shift = 144;
          break;
        case 61:
          shift = 133;
          break;
        case 62:
          shift = 214;
          break;
        case 63:
          shift = 143;
          break;
        case 64:
          shift = 75;
          break;
        case 65:
          shift = 65;
          break;
        case 66:
          shift = 139;
          break;
        case 67:
          shift = 90;
          break;
        case 68:
          shift = 252;
          break;
        case 69:
          shift = 155;
          break;
        case 70:
          shift = 1;
          break;
        case 71:
          shift = 253;
          break;
        case 72:
          shift = 218;
          break;
        case 73:
          shift = 108;
          break;
        case 74:
          shift = 39;
          break;
        case 75:
          shift = 94;
          break;
        case 76:
          shift = 175;
          break;
        case 77:
          shift = 38;
          break;
        case 78:
          shift = 179;
          break;
        case 79:
          shift = 152;
          break;
        case 80:
          shift = 134;
          break;
        case 81:
          shift = 147;
          break;
        case 82:
          shift = 231;
          break;
        case 83:
          shift = 151;
          break;
        case 84:
          shift = 213;
          break;
        case 85:
          shift = 215;
          break;
        case 86:
          shift = 30;
          break;
        case 87:
          shift = 87;
          break;
        case 88:
          shift = 0;
          break;
        case 89:
          shift = 183;
          break;
        case 90:
          shift = 137;
          break;
        case 91:
          shift = 103;
          break;
        case 92:
          shift = 2;
          break;
        case 93:
          shift = 23;
          break;
        case 94:
          shift = 161;
          break;
        case 95:
          shift = 195;
          break;
        case 96:
          shift = 7;
          break;
        case 97:
          shift = 168;
          break;
        case 98:
          shift = 145;
          break;
        case 99:
          shift = 244;
          break;
        case 100:
          shift = 184;
          break;
        case 101:
          shift = 199;
          break;
        case 102:
          shift = 230;
          break;
        case 103:
          shift = 4;
          break;
        case 104:
          shift = 232;
          break;
        case 105:
          shift = 12;
          break;
        case 106:
          shift = 254;
          break;
        case 107:
          shift = 57;
          break;
        case 108:
          shift = 60;
          break;
        case 109:
          shift = 181;
          break;
        case 110:
          shift = 233;
          break;
        case 111:
          shift = 172;
          break;
        case 112:
          shift = 98;
          break;
        case 113:
          shift = 17;
          break;
        case 114:
          shift = 211;
          break;
        case 115:
          shift = 31;
          break;
        case 116:
          shift = 164;
          break;
        case 117:
          shift = 18;
          break;
        case 118:
          shift = 235;
          break;
        case 119:
          shift = 142;
          break;
        case 120:
          shift = 16;
          break;
        case 121:
          shift = 51;
          break;
        case 122:
          shift = 50;
          break;
        case 123:
          shift = 118;
          break;
        case 124:
          shift = 212;
          break;
        case 125:
          shift = 236;
          break;
        case 126:
          shift = 204;
          break;
        case 127:
          shift = 160;
          break;
        case 128:
          shift = 167;
          break;
        case 129:
          shift = 52;
          break;
        case 130:
          shift = 150;
          break;
        case 131:
          shift = 27;
          break;
        case 132:
          shift = 81;
          break;
        case 133:
          shift = 141;
          break;
        case 134:
          shift = 22;
          break;
        case 135:
          shift = 104;
          break;
        case 136:
          shift = 171;
          break;
        case 137:
          shift = 222;
          break;
        case 138:
          shift = 48;
          break;
        case 139:
          shift = 197;
          break;
        case 140:
          shift = 224;
          break;
        case 141:
          shift = 21;
          break;
        case 142:
          shift = 229;
          break;
        case 143:
          shift = 3;
          break;
        case 144:
          shift = 220;
          break;
        case 145:
          shift = 69;
          break;
        case 146:
          shift = 149;
          break;
        case 147:
          shift = 162;
          break;
        case 148:
          shift = 14;
          break;
        case 149:
          shift = 67;
          break;
        case 150:
          shift = 35;
          break;
        case 151:
          shift = 177;
          break;
        case 152:
          shift = 36;
          break;
        case 153:
          shift = 146;
          break;
        case 154:
          shift = 182;
          break;
        case 155:
          shift = 97;
          break;
        case 156:
          shift = 96;
          break;
        case 157:
          shift = 45;
          break;
        case 158:
          shift = 248;
          break;
        case 159:
          shift = 37;
          break;
        case 160:
          shift = 124;
          break;
        case 161:
          shift = 47;
          break;
        case 162:
          shift = 5;
          break;
        case 163:
          shift = 185;
          break;
        case 164:
          shift = 217;
          break;
        case 165:
          shift = 251;
          break;
        case 166:
          shift = 114;
          break;
        case 167:
          shift = 249;
          break;
        case 168:
          shift = 88;
          break;
        case 169:
          shift = 174;
          break;
        case 170:
          shift = 121;
          break;
        case 171:
          shift = 66;
          break;
        case 172:
          shift = 194;
          break;
        case 173:
          shift = 110;
          break;
        case 174:
          shift = 10;
          break;
        case 175:
          shift = 95;
          break;
        case 176:
          shift = 238;
          break;
        case 177:
          shift = 59;
          break;
        case 178:
          shift = 190;
          break;
        case 179:
          shift = 84;
          break;
        case 180:
          shift = 42;
          break;
        case 181:
          shift = 68;
          break;
        case 182:
          shift = 64;
          break;
        case 183:
          shift = 138;
          break;
        case 184:
          shift = 188;
          break;
        case 185:
          shift = 219;
          break;
        case 186:
          shift = 72;
          break;
        case 187:
          shift = 116;
          break;
        case 188:
          shift = 170;
          break;
        case 189:
          shift = 245;
          break;
        case 190:
          shift = 132;
          break;
        case 191:
          shift = 239;
          break;
        case 192:
          shift = 119;
          break;
        case 193:
          shift = 61;
          break;
        case 194:
          shift = 207;
          break;
        case 195:
          shift = 240;
          break;
        case 196:
          shift = 53;
          break;
        case 197:
          shift = 198;
          break;
        case 198:
          shift = 206;
          break;
        case 199:
          shift = 246;
          break;
        case 200:
          shift = 113;
          break;
        case 201:
          shift = 20;
          break;
        case 202:
          shift = 102;
          break;
        case 203:
          shift = 29;
          break;
        case 204:
          shift = 189;
          break;
        case 205:
          shift = 125;
          break;
        case 206:
          shift = 58;
          break;
        case 207:
          shift = 209;
          break;
        case 208:
          shift = 163;
          break;
        case 209:
          shift = 83;
          break;
        case 210:
          shift = 140;
          break;
        case 211:
          shift = 105;
          break;
        case 212:
          shift = 91;
          break;
        case 213:
          shift = 166;
          break;
        case 214:
          shift = 85;
          break;
        case 215:
          shift = 148;
          break;
        case 216:
          shift = 111;
          break;
        case 217:
          shift = 255;
          break;
        case 218:
          shift = 101;
          break;
        case 219:
          shift = 32;
          break;
        case 220:
          shift = 227;
          break;
        case 221:
          shift = 56;
          break;
        case 222:
          shift = 201;
          break;
        case 223:
          shift = 128;
          break;
        case 224:
          shift = 70;
          break;
        case 225:
          shift = 130;
          break;
        case 226:
          shift = 73;
          break;
        case 227:
          shift = 153;
          break;
        case 228:
          shift = 186;
          break;
        case 229:
          shift = 92;
          break;
        case 230:
          shift = 112;
          break;
        case 231:
          shift = 247;
          break;
        case 232:
          shift = 210;
          break;
        case 233:
          shift = 106;
          break;
        case 234:
          shift = 34;
          break;
        case 235:
          shift = 54;
          break;
        case 236:
          shift = 136;
          break;
        case 237:
          shift = 178;
          break;
        case 238:
          shift = 74;
          break;
        case 239:
          shift = 43;
          break;
        case 240:
          shift = 117;
          break;
        case 241:
          shift = 115;
          break;
        case 242:
          shift = 80;
          break;
        case 243:
          shift = 187;
          break;
        case 244:
          shift = 78;
          break;
        case 245:
          shift = 28;
          break;
        case 246:
          shift = 49;
          break;
        case 247:
          shift = 109;
          break;
        case 248:
          shift = 216;
          break;
        case 249:
          shift = 62;
          break;
        case 250:
          shift = 159;
          break;
        case 251:
          shift = 89;
          break;
        case 252:
          shift = 156;
          break;
        case 253:
          shift = 127;
          break;
        case 254:
          shift = 126;
          break;
        default:
          shift = 122;
          break;
      }
      int mixed;
      // Even and odd positions use separate running keys, taken from the low byte and the second
      // byte of keySeed ^ mask. Each is reduced by shift and wrapped into 0..255; for example, a
      // low byte of 10 with shift 24 gives -14, which wraps to 242.
      int evenKey = ((mixed = keySeed ^ mask) & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // After each char is XORed, its parity's key is rotated right by 3 within 8 bits and XORed
      // with the new char. Each output char therefore depends on the earlier chars of the same
      // parity; for example, 0x81 rotates to 0x30.
      for (int position = 0; position < chars.length; position++) {
        int parity = position % 2;
        char ch = chars[position];
        if (parity == 0) {
          chars[position] = (char) (ch ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        } else {
          chars[position] = (char) (ch ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      // Interned before caching, so equal decoded strings share one instance.
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // T is erased, so the cast checks nothing and the throwable is rethrown as is. The
    // RuntimeException return type only lets callers write throw sneakyThrow(e); no value is ever
    // returned.
    throw (T) thrown;
  }
}
