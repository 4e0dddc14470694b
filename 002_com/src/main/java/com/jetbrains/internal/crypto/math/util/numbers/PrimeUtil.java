/*
 * Provides BigInteger helpers built on java.math.BigInteger and SecureRandom: drawing a random
 * value of a given bit size, picking a value bounded by a and p, building a result from a and m
 * through int word arrays, and running a word-array test on n and k. Almost every arithmetic step
 * goes through ReflectionCache, which returns a Method for a pair of long ids; that Method is then
 * invoked on an instance or statically. Each InvocationTargetException is unwrapped, so callers
 * see the target's own exception. Each public method mixes its key with constants and splits it
 * into, or joins it from, a high int, a middle int and a short, and branches also test key signs
 * and whether StringTable.entries() returned null. Error messages come from decodeString, which
 * needs the static initializer to have filled strArr and decodedStrings first.
 */
package com.jetbrains.internal.crypto.math.util.numbers;

import com.intellij.ide.consent.ConsentAction;
import com.jetbrains.codeWithMe.model.ReflectionCache;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.SecureRandom;

public final class PrimeUtil {
  /**
   * Set in the static initializer by invoking one cached static method with the long 0; ONE, TWO
   * and THREE use the same method id with 1, 2 and 3, so all four depend on that single lookup
   * succeeding while the class initializes.
   */
  public static final BigInteger ZERO;
  public static final BigInteger ONE;
  public static final BigInteger TWO;
  private static final BigInteger THREE;
  /**
   * Parsed as base-16 digits from a decodeString entry; text that is not valid hex makes the
   * BigInteger constructor throw NumberFormatException during class initialization.
   */
  private static final BigInteger MODULUS;
  /**
   * Holds the int returned by a no-argument cached method invoked on the object that the constant
   * factory builds from 743.
   */
  private static final int ROUNDS;
  /**
   * Holds the stored, still masked entries in the order the initializer decoded its chunks;
   * decodeString reads it by index and never writes to it.
   */
  private static final String[] strArr;
  /**
   * Lazily filled cache parallel to strArr, also 8 slots: a null slot means that entry has not
   * been decoded yet, and decodeString fills it on first use.
   */
  private static final String[] decodedStrings;

  // Decodes the string table, then loads the constants reflectively.
  static {
    try {
      // The same key goes to every ReflectionCache.getMethod call below and, truncated to its low
      // 32 bits, to decodeString for the MODULUS text.
      long key = 16826598294973L;
      String[] table = new String[8];
      int count = 0;
      String data = "";
      int dataLength = ""
          .length();
      // data is read as a run of chunks: the first has length chunkLength, and every later chunk
      // is preceded by one char whose code gives that chunk's length. '#' is 35, so the first
      // chunk spans 35 chars.
      char chunkLength = '#';
      // Starts at -1 because position is incremented before each substring; that lands on 0 for
      // the first chunk and steps over the length char in front of every later chunk.
      int position = -1;
      chunks: while (true) {
        // Seed 47 applies to every chunk of the first block; chunks of the second block are loaded
        // below with seed 38.
        int seed = 47;
        position++;
        String chunk = data.substring(position, position + chunkLength);
        // Stage -1 marks the first block and 0 the second; only stage 0 goes on to build the
        // constants once its data runs out.
        int stage = -1;
        while (true) {
          int currentStage = stage;
          char[] chars = chunk.toCharArray();
          int charCount = chars.length;
          int index = 0;
          int limit = charCount;
          int currentSeed = seed;
          int ready;
          // A chunk of at most one char starts with ready 0 and goes straight to the XOR loop; a
          // longer chunk starts at the limit check, which sends it to the XOR loop while index is
          // below limit.
          if (charCount <= 1) {
            ready = 0;
          } else {
            ready = 1;
          }
          while (true) {
            if (ready != 0) {
              if (limit <= index) {
                // Every char of the chunk has been XORed once at this point; interning lets equal
                // decoded entries share one String instance.
                String decoded = new String(chars).intern();
                switch (currentStage) {
                  case 0:
                    {
                      // count runs across both blocks, so stage 0 entries follow the first block's
                      // entries in table.
                      table[count++] = decoded;
                      // Skips past the chunk just read; if data remains, the char now at position
                      // is the next chunk's length, and the break leaves the switch for the code
                      // below, which increments position past that char and loads the chunk with
                      // seed 38.
                      if ((position += chunkLength) < dataLength) {
                        chunkLength = data.charAt(position);
                        break;
                      }
                      // Reached only when the second block is exhausted: the table is published
                      // and the constants are built, and an exception from any invoked factory is
                      // unwrapped and escapes through the outer catch.
                      strArr = table;
                      decodedStrings = new String[8];
                      // packArgs wraps its arguments in the Object[] that Method.invoke takes;
                      // invoking with a null receiver works only for a static method, otherwise
                      // invoke throws NullPointerException.
                      Object[] zeroArgs = ReflectionCache.packArgs(0L);
                      Method zeroFactory = ReflectionCache.getMethod(485914020464142581L, key);
                      BigInteger zero;
                      try {
                        zero = (BigInteger) zeroFactory.invoke(null, zeroArgs);
                      } catch (InvocationTargetException e) {
                        // Unwraps the reflection wrapper so the outer catch rethrows the exception
                        // the invoked method itself threw.
                        throw e.getTargetException();
                      }
                      ZERO = zero;
                      Object[] oneArgs = ReflectionCache.packArgs(1L);
                      Method oneFactory = ReflectionCache.getMethod(485914020464142581L, key);
                      BigInteger one;
                      try {
                        one = (BigInteger) oneFactory.invoke(null, oneArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      ONE = one;
                      Object[] twoArgs = ReflectionCache.packArgs(2L);
                      Method twoFactory = ReflectionCache.getMethod(485914020464142581L, key);
                      BigInteger two;
                      try {
                        two = (BigInteger) twoFactory.invoke(null, twoArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      TWO = two;
                      Object[] threeArgs = ReflectionCache.packArgs(3L);
                      Method threeFactory = ReflectionCache.getMethod(485914020464142581L, key);
                      BigInteger three;
                      try {
                        three = (BigInteger) threeFactory.invoke(null, threeArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      THREE = three;
                      // The first two arguments are constant expressions that decodeString mixes
                      // with the key to choose and unmask one table entry; the result is read as
                      // hexadecimal digits.
                      MODULUS = new BigInteger(decodeString(-1083555690 - -11523, 1083555690 - 5123, (int) key), 16);
                      // 743 goes through the same factory as ZERO to THREE; its result serves only
                      // as the receiver for the no-argument call below.
                      Object[] boundArgs = ReflectionCache.packArgs(743L);
                      Method boundFactory = ReflectionCache.getMethod(485914020464142581L, key);
                      Object boundValue;
                      try {
                        boundValue = boundFactory.invoke(null, boundArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      Object[] sizeArgs = ReflectionCache.packArgs();
                      Method sizeMethod = ReflectionCache.getMethod(472615008007106130L, key);
                      int size;
                      try {
                        size = (Integer) sizeMethod.invoke(boundValue, sizeArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      ROUNDS = size;
                      // Leaves the outer chunk loop with every static final assigned, which ends
                      // class initialization.
                      break chunks;
                    }
                  default:
                    // First-block entry: stored exactly like a stage 0 entry, but the end of data
                    // leads to the second block instead of to the constant setup.
                    table[count++] = decoded;
                    if ((position += chunkLength) < dataLength) {
                      chunkLength = data.charAt(position);
                      continue chunks;
                    }
                    // Switches to the second block: position returns to -1 so the increment below
                    // lands on 0, and the first chunk of this block is 28 chars long (char code
                    // 28).
                    data = "";
                    dataLength = ""
                        .length();
                    chunkLength = '\u001c';
                    position = -1;
                    break;
                }
                // Common path after the switch for both stages: loads the next chunk with seed 38
                // and marks it stage 0; the break returns to the loop that resets chars, index and
                // limit for that chunk.
                seed = 38;
                position++;
                chunk = data.substring(position, position + chunkLength);
                stage = 0;
                break;
              }
              // Hands control to the XOR loop for the next char.
              ready = 0;
              continue;
            }
            int seedValue = currentSeed;
            int charIndex = index;
            while (true) {
              char ch = chars[charIndex];
              int mask;
              // The mask cycles through seven values by position, so chars 0 and 7 share one; with
              // seed 47 the char at index 3 is XORed with 47 ^ 65 = 110.
              switch (index % 7) {
                case 0:
                  mask = 105;
                  break;
                case 1:
                  mask = 95;
                  break;
                case 2:
                  mask = 84;
                  break;
                case 3:
                  mask = 65;
                  break;
                case 4:
                  mask = 101;
                  break;
                case 5:
                  mask = 68;
                  break;
                default:
                  mask = 6;
                  break;
              }
              // Each char is changed in place exactly once; XOR with the same seed and mask a
              // second time would give back the stored char.
              chars[charIndex] = (char) (ch ^ (seedValue ^ mask));
              index++;
              // With a nonzero seed, as both seeds here are, control returns to the limit check
              // after every char.
              if (currentSeed != 0) {
                ready = 1;
                break;
              }
              seedValue = currentSeed;
              charIndex = currentSeed;
            }
          }
        }
      }
    } catch (Throwable thrown) {
      // Any Throwable, including the unwrapped target of a failed reflective call, is rethrown
      // unchanged; leaving a static initializer, a non-Error throwable reaches the first user of
      // the class wrapped in ExceptionInInitializerError, and later uses get NoClassDefFoundError.
      throw rethrow(thrown);
    }
  }

  public static BigInteger modSqrt(BigInteger a, BigInteger p, long key, SecureRandom random) {
    try {
      // key ^ 0L equals key; it is forwarded unchanged to the range method on the direct path.
      long randomKey = key ^ 0L;
      // packedKey is split into three parts that the join in randomBigInteger and
      // passesMillerRabin reverses: for packedKey 0x123456789ABC, keyHigh is 0x1234, keyMiddle
      // 0x5678 and keyLow 0x9ABC, which becomes the negative short -25924 when cast below and
      // still rejoins correctly.
      long packedKey = key ^ 0x64a5b0397f4eL;
      int keyHigh = (int) (packedKey >>> 32);
      int keyMiddle = (int) (packedKey << 32 >>> 48);
      int keyLow = (int) (packedKey << 48 >>> 48);
      // flags is fetched once and tested against null at several branch points; when it is
      // non-null several checks are skipped and other exits taken, so results depend on
      // StringTable as well as on the arguments.
      String[] flags = StringTable.entries();
      Object[] compareArgs = ReflectionCache.packArgs(p);
      Method compareMethod = ReflectionCache.getMethod(6715502825473384181L, key);
      int comparison;
      try {
        // comparison is the Integer result of the cached method invoked on a with p as its
        // argument; only its sign matters below.
        comparison = (Integer) compareMethod.invoke(a, compareArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      IllegalArgumentException failure;
      IllegalArgumentException rethrown;
      failed: {
        int number;
        Object state;
        stateLoaded: {
          flagsLoaded: {
            belowUpper: {
              IllegalArgumentException caught;
              IllegalArgumentException wrapped;
              handleCaught: {
                try {
                  // Routing: a negative key or non-null flags skips the bound check on a, a
                  // negative comparison goes on to measure a, and otherwise a is checked against
                  // p.
                  number = comparison;
                  state = flags;
                  if (key < 0L) {
                    break stateLoaded;
                  }
                  if (state != null) {
                    break flagsLoaded;
                  }
                  if (number < 0) {
                    break belowUpper;
                  }
                } catch (IllegalArgumentException e) {
                  try {
                    throw passThrough(e);
                  } catch (IllegalArgumentException inner) {
                    caught = inner;
                    break handleCaught;
                  }
                }
                try {
                  try {
                    // Here comparison is not negative: zero returns a unchanged, while a positive
                    // value throws IllegalArgumentException with a decoded message. Example:
                    // comparison 0 returns a, comparison 1 throws.
                    if (comparison <= 0) {
                      return a;
                    }
                  } catch (IllegalArgumentException e) {
                    caught = e;
                    break handleCaught;
                  }
                  throw new IllegalArgumentException(decodeString(171308490 - (char) -16470, -171308490 - -31467,
                      (int) key));
                } catch (IllegalArgumentException e) {
                  wrapped = e;
                  // passThrough returns its argument, so every throw in these chains rethrows the
                  // same exception object with its original stack trace.
                  throw passThrough(wrapped);
                }
              }
              try {
                throw passThrough(caught);
              } catch (IllegalArgumentException e) {
                wrapped = e;
              }
              throw passThrough(wrapped);
            }
            Object[] sizeArgs = ReflectionCache.packArgs();
            Method sizeMethod = ReflectionCache.getMethod(6715232297934091756L, key);
            try {
              // number becomes the int that the cached no-argument method returns for a; the same
              // method id is later applied to p, and the two results choose between the direct
              // path and the attempt loop.
              number = (Integer) sizeMethod.invoke(a, sizeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          try {
            state = flags;
          } catch (IllegalArgumentException e) {
            failure = e;
            break failed;
          }
        }
        wholeRange: {
          halfRange: {
            try {
              InvocationTargetException invocationError;
              // With a positive key and null flags, state becomes that same measure taken on p; a
              // positive key with non-null flags jumps straight to the attempt loop with number as
              // it stands.
              if (key > 0L) {
                if (state != null) {
                  break wholeRange;
                }
                Object[] sizeArgs = ReflectionCache.packArgs();
                Method sizeMethod = ReflectionCache.getMethod(6715232297934091756L, key);
                try {
                  state = sizeMethod.invoke(p, sizeArgs);
                } catch (InvocationTargetException e) {
                  invocationError = e;
                  throw invocationError.getTargetException();
                }
              }
              int upperBits;
              try {
                if (false) {
                  throw (InvocationTargetException) null;
                }
                // The if (false) guard never throws; it only keeps the catch clause legal, since a
                // plain cast cannot raise the checked InvocationTargetException.
                upperBits = (Integer) state;
              } catch (InvocationTargetException e) {
                invocationError = e;
                throw invocationError.getTargetException();
              }
              // Integer division rounds down: with p measuring 256, a measuring 128 gives 128 <=
              // 128 and takes the attempt loop, while a measuring 129 takes the direct path below.
              if (number <= upperBits / 2) {
                break halfRange;
              }
            } catch (IllegalArgumentException e) {
              failure = e;
              break failed;
            }
            try {
              // Direct path: a value is derived from p and a, a static cached method draws from
              // this static field value, that derived value, the key and random, and its result is
              // combined with a before being returned.
              Object base = ReflectionCache.getField(6487123895323961155L, key).get(null);
              Object[] differenceArgs = ReflectionCache.packArgs(a);
              Method differenceMethod = ReflectionCache.getMethod(6486949359613595043L, key);
              Object difference;
              try {
                difference = differenceMethod.invoke(p, differenceArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] rangeArgs = ReflectionCache.packArgs(base, difference, randomKey, random);
              Method rangeMethod = ReflectionCache.getMethod(6486921040883001123L, key);
              Object offset;
              try {
                offset = rangeMethod.invoke(null, rangeArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] addArgs = ReflectionCache.packArgs(a);
              Method addMethod = ReflectionCache.getMethod(6715190830650911686L, key);
              try {
                return (BigInteger) addMethod.invoke(offset, addArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (IllegalArgumentException e) {
              rethrown = e;
              throw passThrough(rethrown);
            }
          }
          // Zero starts the attempt counter below from scratch.
          number = 0;
        }
        // attempt counts rejected candidates; it starts at number, which is zero on the halfRange
        // path, and draws are retried until it reaches 1000.
        int attempt = number;
        InvocationTargetException invocationError;
        attempts: while (true) {
          Object pending = null;
          int phase;
          // Below 1000 a fresh measure of p is fetched for each draw; at 1000 or more the loop
          // switches to phase 1, which no longer rejects anything.
          if (attempt < 1000) {
            Object[] sizeArgs = ReflectionCache.packArgs();
            Method sizeMethod = ReflectionCache.getMethod(6715232297934091756L, key);
            try {
              pending = sizeMethod.invoke(p, sizeArgs);
            } catch (InvocationTargetException e) {
              invocationError = e;
              // A failed invocation leaves the loop and is unwrapped by the throw after it.
              break;
            }
            phase = 0;
          } else {
            phase = 1;
          }
          while (true) {
            int bitCount;
            generate: {
              if (phase == 0) {
                int upperBits;
                try {
                  if (false) {
                    throw (InvocationTargetException) null;
                  }
                  upperBits = (Integer) pending;
                } catch (InvocationTargetException e) {
                  invocationError = e;
                  break;
                }
                // Arguments follow the parameter order of randomBigInteger: bit count, random
                // source, keyHigh, keyMiddle, then keyLow as a short.
                Object[] randomArgs = ReflectionCache.packArgs((Object) upperBits, random, keyHigh, keyMiddle, (short) keyLow);
                Method randomMethod = ReflectionCache.getMethod(6487040384502987651L, key);
                BigInteger candidate;
                try {
                  candidate = (BigInteger) randomMethod.invoke(null, randomArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                String[] flagsCopy;
                flagsChecked: {
                  nextAttempt: {
                    IllegalArgumentException rangeError;
                    IllegalArgumentException finalError;
                    upperFailed: {
                      IllegalArgumentException acceptError;
                      acceptFailed: {
                        IllegalArgumentException checkError;
                        checkFailed: {
                          // With a non-negative key and null flags the candidate is compared with
                          // a and then with p; a negative key or non-null flags routes to phase 1
                          // or back to the loop top without any bound check.
                          try {
                            flagsCopy = flags;
                            if (key < 0L) {
                              break flagsChecked;
                            }
                            if (flagsCopy != null) {
                              break nextAttempt;
                            }
                            Object[] lowerArgs = ReflectionCache.packArgs(a);
                            Method lowerMethod = ReflectionCache.getMethod(6715502825473384181L,
                                key);
                            try {
                              bitCount = (Integer) lowerMethod.invoke(candidate, lowerArgs);
                            } catch (InvocationTargetException e) {
                              throw e.getTargetException();
                            }
                            if (flags != null) {
                              break generate;
                            }
                          } catch (IllegalArgumentException e) {
                            try {
                              throw passThrough(e);
                            } catch (IllegalArgumentException inner) {
                              checkError = inner;
                              break checkFailed;
                            }
                          }
                          belowLower: {
                            BigInteger accepted;
                            try {
                              try {
                                // A candidate whose comparison with a is negative is rejected: the
                                // counter grows and a new candidate is drawn.
                                if (bitCount < 0) {
                                  break belowLower;
                                }
                              } catch (IllegalArgumentException e) {
                                checkError = e;
                                break checkFailed;
                              }
                              accepted = candidate;
                              if (flags != null) {
                                return accepted;
                              }
                            } catch (IllegalArgumentException e) {
                              acceptError = e;
                              break acceptFailed;
                            }
                            try {
                              try {
                                Object[] upperArgs = ReflectionCache.packArgs(p);
                                Method upperMethod = ReflectionCache.getMethod(6715502825473384181L,
                                    key);
                                int upperComparison;
                                try {
                                  upperComparison = (Integer) upperMethod.invoke(accepted, upperArgs);
                                } catch (InvocationTargetException e) {
                                  throw e.getTargetException();
                                }
                                // A candidate is returned when its comparison with p is not
                                // positive, after it already passed the check against a; one that
                                // fails here also falls through to the counter increment.
                                if (upperComparison <= 0) {
                                  return candidate;
                                }
                              } catch (IllegalArgumentException e) {
                                rangeError = e;
                                break upperFailed;
                              }
                            } catch (IllegalArgumentException e) {
                              finalError = e;
                              throw passThrough(finalError);
                            }
                          }
                          // Counts one rejection; once the count reaches 1000 the next pass goes
                          // to phase 1.
                          attempt++;
                          break nextAttempt;
                        }
                        try {
                          throw passThrough(checkError);
                        } catch (IllegalArgumentException e) {
                          acceptError = e;
                        }
                      }
                      try {
                        throw passThrough(acceptError);
                      } catch (IllegalArgumentException e) {
                        rangeError = e;
                      }
                    }
                    try {
                      throw passThrough(rangeError);
                    } catch (IllegalArgumentException e) {
                      finalError = e;
                    }
                    throw passThrough(finalError);
                  }
                  flagsCopy = flags;
                }
                // Non-null flagsCopy sends control straight to phase 1; null restarts the attempt
                // loop, where the counter decides between another draw and the fallback.
                if (flagsCopy != null) {
                  phase = 1;
                  continue;
                }
                continue attempts;
              }
              // Fallback: the value derived from p and a by the same cached method as the direct
              // path is measured, and one less than that measure becomes the bit count of the
              // final draw. Example: a measure of 10 gives a 9-bit draw.
              Object[] differenceArgs = ReflectionCache.packArgs(a);
              Method differenceMethod = ReflectionCache.getMethod(6486949359613595043L, key);
              try {
                pending = differenceMethod.invoke(p, differenceArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // A negative key sends the derived value back to phase 0 as pending instead of
              // measuring it.
              if (key < 0L) {
                phase = 0;
                continue;
              }
              Object[] sizeArgs = ReflectionCache.packArgs();
              Method sizeMethod = ReflectionCache.getMethod(6715232297934091756L, key);
              try {
                bitCount = ((Integer) sizeMethod.invoke(pending, sizeArgs)).intValue() - 1;
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            // Whichever path set bitCount, one draw of that size is combined with a and returned
            // with no further bound check.
            Object[] randomArgs = ReflectionCache.packArgs((Object) bitCount, random, keyHigh, keyMiddle, (short) keyLow);
            Method randomMethod = ReflectionCache.getMethod(6487040384502987651L, key);
            Object offset;
            try {
              offset = randomMethod.invoke(null, randomArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] addArgs = ReflectionCache.packArgs(a);
            Method addMethod = ReflectionCache.getMethod(6715190830650911686L, key);
            try {
              return (BigInteger) addMethod.invoke(offset, addArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          break;
        }
        // Reached only through the breaks taken when a reflective call in the attempt loop fails;
        // the target exception is rethrown.
        throw invocationError.getTargetException();
      }
      try {
        // Reached when reading flags raised an IllegalArgumentException; it is handed on
        // unchanged.
        throw passThrough(failure);
      } catch (IllegalArgumentException e) {
        rethrown = e;
      }
      throw passThrough(rethrown);
    } catch (Throwable thrown) {
      // Throwables from reflection targets, checked ones included, leave modSqrt unchanged and
      // undeclared.
      throw rethrow(thrown);
    }
  }

  public static BigInteger modInverse(BigInteger a, long key, BigInteger m) {
    try {
      // Three derived keys: arrayKey goes to the word-array conversion, inverseKey to the routine
      // that fills resultWords, and packedKey is split into the parts passed when the result is
      // built.
      long arrayKey = key ^ 0x7c220fab1a21L;
      long inverseKey = key ^ 0x3c1be70db8adL;
      long packedKey = key ^ 0xd4a91f1c5d9L;
      int keyHigh = (int) (packedKey >>> 32);
      int keyMiddle = (int) (packedKey << 32 >>> 48);
      int keyLow = (int) (packedKey << 48 >>> 48);
      String[] flags = StringTable.entries();
      int size;
      sizeKnown: {
        reduced: {
          BigInteger reducedValue;
          valueReady: {
            checked: {
              IllegalArgumentException failure;
              IllegalArgumentException rethrown;
              failed: {
                String[] flagsCopy;
                oddTested: {
                  sizeLoaded: {
                    isOdd: {
                      IllegalArgumentException error;
                      try {
                        // Stores the Boolean from the cached method called on a with the int 0 as
                        // 1 or 0 in size; with a non-negative key and null flags, 0 leads to
                        // IllegalArgumentException and 1 goes on to read a second int from a into
                        // size.
                        Object[] bitArgs = ReflectionCache.packArgs(0);
                        Method bitMethod = ReflectionCache.getMethod(-4742436494288379031L,
                            key);
                        try {
                          size = ((Boolean) bitMethod.invoke(a, bitArgs)).booleanValue()
                              ? 1 : 0;
                        } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                        }
                        flagsCopy = flags;
                        if (key < 0L) {
                          break oddTested;
                        }
                        if (flagsCopy != null) {
                          break sizeLoaded;
                        }
                        if (size != 0) {
                          break isOdd;
                        }
                      } catch (IllegalArgumentException e) {
                        try {
                          throw passThrough(e);
                        } catch (IllegalArgumentException inner) {
                          error = inner;
                          throw passThrough(error);
                        }
                      }
                      try {
                        throw new IllegalArgumentException(decodeString(-375646620 - 16680,
                            -375646620 - 11617, (int) key));
                      } catch (IllegalArgumentException e) {
                        error = e;
                      }
                      throw passThrough(error);
                    }
                    Object[] signArgs = ReflectionCache.packArgs();
                    Method signMethod = ReflectionCache.getMethod(-5107824428985420007L, key);
                    try {
                      size = (Integer) signMethod.invoke(a, signArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  }
                  // A key of 0 or less skips the sign test and jumps to the reduction checks with
                  // size as it stands.
                  try {
                    if (key <= 0L) {
                      break checked;
                    }
                    flagsCopy = flags;
                  } catch (IllegalArgumentException e) {
                    failure = e;
                    break failed;
                  }
                }
                signOk: {
                  try {
                    if (flagsCopy != null) {
                      break checked;
                    }
                    // size must equal 1 here; any other value, such as 0 or -1, raises an
                    // ArithmeticException.
                    if (size == 1) {
                      break signOk;
                    }
                  } catch (IllegalArgumentException e) {
                    failure = e;
                    break failed;
                  }
                  try {
                    // ArithmeticException is not an IllegalArgumentException, so the catch below
                    // does not take it; it reaches the outer Throwable handler and leaves the
                    // method unchanged.
                    throw new ArithmeticException(decodeString(-375646620 - 16677, 375646620 + 30366, (int) key));
                  } catch (IllegalArgumentException e) {
                    rethrown = e;
                    throw passThrough(rethrown);
                  }
                }
                try {
                  // reducedValue starts as m, so the exit to valueReady on non-null flags leaves m
                  // as it was.
                  reducedValue = m;
                  Object[] signArgs = flags;
                  if (key > 0L) {
                    if (signArgs != null) {
                      break valueReady;
                    }
                    signArgs = ReflectionCache.packArgs();
                  }
                  Method signMethod = ReflectionCache.getMethod(-5107824428985420007L, key);
                  try {
                    // size now holds the int read from m by the same method used on a above; a
                    // negative value forces reduction.
                    size = (Integer) signMethod.invoke(reducedValue, signArgs);
                    break checked;
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                } catch (IllegalArgumentException e) {
                  throw passThrough(e);
                }
              }
              try {
                throw passThrough(failure);
              } catch (IllegalArgumentException e) {
                rethrown = e;
              }
              throw passThrough(rethrown);
            }
            IllegalArgumentException reduceFailure;
            needsReduction: {
              IllegalArgumentException compareFailure;
              compareFailed: {
                try {
                  // m is reduced when that int is negative or, failing that, when the length-style
                  // int read from m exceeds the one read from a; otherwise m is kept.
                  if (key > 0L) {
                    if (size < 0) {
                      break needsReduction;
                    }
                    Object[] lengthArgs = ReflectionCache.packArgs();
                    Method lengthMethod = ReflectionCache.getMethod(-4743379277037594895L, key);
                    try {
                      size = (Integer) lengthMethod.invoke(m, lengthArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  }
                  if (flags != null) {
                    break sizeKnown;
                  }
                } catch (IllegalArgumentException e) {
                  try {
                    throw passThrough(e);
                  } catch (IllegalArgumentException inner) {
                    compareFailure = inner;
                    break compareFailed;
                  }
                }
                try {
                  try {
                    Object[] lengthArgs = ReflectionCache.packArgs();
                    Method lengthMethod = ReflectionCache.getMethod(-4743379277037594895L, key);
                    int modulusLength;
                    try {
                      modulusLength = (Integer) lengthMethod.invoke(a, lengthArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    // Strict comparison: values 9 for m and 8 for a reduce m, while 8 and 8 keep
                    // it.
                    if (size > modulusLength) {
                      break needsReduction;
                    }
                    break reduced;
                  } catch (IllegalArgumentException e) {
                    compareFailure = e;
                  }
                } catch (IllegalArgumentException e) {
                  reduceFailure = e;
                  throw passThrough(reduceFailure);
                }
              }
              try {
                throw passThrough(compareFailure);
              } catch (IllegalArgumentException e) {
                reduceFailure = e;
                throw passThrough(reduceFailure);
              }
            }
            try {
              Object[] modArgs = ReflectionCache.packArgs(a);
              Method modMethod = ReflectionCache.getMethod(-4742601311661055820L, key);
              try {
                // The cached method is invoked on m with a, and its BigInteger result replaces m
                // before both are turned into word arrays.
                reducedValue = (BigInteger) modMethod.invoke(m, modArgs);
                break valueReady;
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (IllegalArgumentException e) {
              reduceFailure = e;
            }
            throw passThrough(reduceFailure);
          }
          m = reducedValue;
        }
        Object[] lengthArgs = ReflectionCache.packArgs();
        Method lengthMethod = ReflectionCache.getMethod(-4743379277037594895L, key);
        try {
          // size ends as the int read from a on every path except the non-null-flags exit above,
          // where it keeps the value read from m; it sets the word-array length for both
          // conversions.
          size = (Integer) lengthMethod.invoke(a, lengthArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      int length = size;
      // a and m are converted with the same length and arrayKey, so aWords and mWords share one
      // layout; resultWords is then sized from aWords.length.
      Object[] aArgs = ReflectionCache.packArgs(arrayKey, length, a);
      Method aArrayMethod = ReflectionCache.getMethod(-5107760957456579722L, key);
      int[] aWords;
      try {
        aWords = (int[]) aArrayMethod.invoke(null, aArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] mArgs = ReflectionCache.packArgs(arrayKey, length, m);
      Method mArrayMethod = ReflectionCache.getMethod(-5107760957456579722L, key);
      int[] mWords;
      try {
        mWords = (int[]) mArrayMethod.invoke(null, mArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      int wordCount = aWords.length;
      Object[] allocArgs = ReflectionCache.packArgs(wordCount);
      Method allocMethod = ReflectionCache.getMethod(-5108657606822755553L, key);
      int[] resultWords;
      try {
        resultWords = (int[]) allocMethod.invoke(null, allocArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      int resultLength;
      Object result;
      resultReady: {
        inverted: {
          IllegalArgumentException inverseFailure;
          try {
            resultLength = 0;
            // resultLength 0 with result aWords is also the outcome when flags is non-null, which
            // skips the inverse routine.
            result = aWords;
            InvocationTargetException invocationError;
            if (key > 0L) {
              if (flags != null) {
                break resultReady;
              }
              // The routine receives aWords, inverseKey, mWords and the fresh resultWords and
              // returns an Integer status; afterwards the code reads resultWords as the output.
              Object[] inverseArgs = ReflectionCache.packArgs(result, inverseKey, mWords, resultWords);
              Method inverseMethod = ReflectionCache.getMethod(-5108626142813018245L, key);
              try {
                result = inverseMethod.invoke(null, inverseArgs);
              } catch (InvocationTargetException e) {
                invocationError = e;
                throw invocationError.getTargetException();
              }
            }
            int status;
            try {
              if (false) {
                throw (InvocationTargetException) null;
              }
              status = (Integer) result;
            } catch (InvocationTargetException e) {
              invocationError = e;
              throw invocationError.getTargetException();
            }
            // A status of 0 raises ArithmeticException; any other status takes resultWords with
            // length wordCount as the result. Example: status 1 with 4-word arrays builds the
            // result from 4 words.
            if (resultLength != status) {
              break inverted;
            }
          } catch (IllegalArgumentException e) {
            try {
              throw passThrough(e);
            } catch (IllegalArgumentException inner) {
              inverseFailure = inner;
              throw passThrough(inverseFailure);
            }
          }
          try {
            // Like the sign failure above, this ArithmeticException bypasses the
            // IllegalArgumentException handler and leaves the method unchanged.
            throw new ArithmeticException(decodeString(-375646620 - 16678, -375646620 - 16342, (int) key));
          } catch (IllegalArgumentException e) {
            inverseFailure = e;
          }
          throw passThrough(inverseFailure);
        }
        resultLength = wordCount;
        result = resultWords;
      }
      Object words = result;
      try {
        // The build method receives the word count, the key parts and the words, in an order that
        // differs from the parameters of the random draw.
        Object[] createArgs = ReflectionCache.packArgs(resultLength, keyHigh, keyMiddle, words, (short) keyLow);
        Method createMethod = ReflectionCache.getMethod(-5108526860380268874L, key);
        BigInteger inverse;
        try {
          inverse = (BigInteger) createMethod.invoke(null, createArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // With non-null flags one extra call is made before returning; it does not touch inverse.
        if (flags != null) {
          ConsentAction.apply(new int[5]);
        }
        return inverse;
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public static boolean passesMillerRabin(BigInteger n, BigInteger k, int keyHigh, int keyMiddle, short keyLow) {
    try {
      // Rejoins the parts: keyHigh fills bits 32 to 63, the low 16 bits of keyMiddle fill bits 16
      // to 31 and the low 16 bits of keyLow fill bits 0 to 15, so 0x1234, 0x5678 and (short)
      // 0x9ABC give back 0x123456789ABC despite the negative short.
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      // arrayKey feeds the conversion of n and k into word arrays; compareKey goes to the final
      // test.
      long arrayKey = key ^ 0x7e727d4983acL;
      long compareKey = key ^ 0x5fdee355ea71L;
      String[] flags = StringTable.entries();
      IllegalArgumentException failure;
      IllegalArgumentException rethrown;
      failed: {
        int size;
        String[] flagsCopy;
        flagsLoaded: {
          oneTested: {
            reduced: {
              BigInteger reducedValue;
              valueReady: {
                checked: {
                  IllegalArgumentException checkFailure;
                  IllegalArgumentException checkRethrown;
                  checkFailed: {
                    String[] flagsSnapshot;
                    oddTested: {
                      sizeLoaded: {
                        isOdd: {
                          IllegalArgumentException error;
                          try {
                            // Same shape as the checks in modInverse, with n in place of a and k
                            // in place of m, but the routing tests the signs of keyLow, keyHigh
                            // and keyMiddle instead of the key.
                            Object[] bitArgs = ReflectionCache.packArgs(0);
                            Method bitMethod = ReflectionCache.getMethod(2855978648517032676L,
                                key);
                            try {
                              size = ((Boolean) bitMethod.invoke(n, bitArgs))
                                  .booleanValue() ? 1 : 0;
                            } catch (InvocationTargetException e) {
                              throw e.getTargetException();
                            }
                            flagsSnapshot = flags;
                            // A keyLow of 0 or less skips the check on this Boolean; a positive
                            // keyLow with null flags throws IllegalArgumentException when it is
                            // false.
                            if (keyLow <= 0) {
                              break oddTested;
                            }
                            if (flagsSnapshot != null) {
                              break sizeLoaded;
                            }
                            if (size != 0) {
                              break isOdd;
                            }
                          } catch (IllegalArgumentException e) {
                            try {
                              throw passThrough(e);
                            } catch (IllegalArgumentException inner) {
                              error = inner;
                              throw passThrough(error);
                            }
                          }
                          try {
                            throw new IllegalArgumentException(decodeString(-1686608760 - -(char) -6100,
                                -1686608760 - -(char) -24687, (int) key));
                          } catch (IllegalArgumentException e) {
                            error = e;
                          }
                          throw passThrough(error);
                        }
                        Object[] signArgs = ReflectionCache.packArgs();
                        Method signMethod = ReflectionCache.getMethod(2346479786276187796L,
                            key);
                        try {
                          size = (Integer) signMethod.invoke(n, signArgs);
                        } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                        }
                      }
                      try {
                        // A keyHigh of 0 or less skips the sign test on n.
                        if (keyHigh <= 0) {
                          break checked;
                        }
                        flagsSnapshot = flags;
                      } catch (IllegalArgumentException e) {
                        checkFailure = e;
                        break checkFailed;
                      }
                    }
                    signOk: {
                      try {
                        if (flagsSnapshot != null) {
                          break checked;
                        }
                        // Otherwise size, the int read from n, must be 1 or an ArithmeticException
                        // leaves the method.
                        if (size == 1) {
                          break signOk;
                        }
                      } catch (IllegalArgumentException e) {
                        checkFailure = e;
                        break checkFailed;
                      }
                      try {
                        throw new ArithmeticException(decodeString(-1686608760 - -(char) -6099,
                            -1686608760 - -(char) -14411, (int) key));
                      } catch (IllegalArgumentException e) {
                        checkRethrown = e;
                        throw passThrough(checkRethrown);
                      }
                    }
                    try {
                      reducedValue = k;
                      Object[] signArgs = flags;
                      if (keyHigh > 0) {
                        if (signArgs != null) {
                          break valueReady;
                        }
                        signArgs = ReflectionCache.packArgs();
                      }
                      Method signMethod = ReflectionCache.getMethod(2346479786276187796L, key);
                      try {
                        size = (Integer) signMethod.invoke(reducedValue, signArgs);
                        break checked;
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                    } catch (IllegalArgumentException e) {
                      throw passThrough(e);
                    }
                  }
                  try {
                    throw passThrough(checkFailure);
                  } catch (IllegalArgumentException e) {
                    checkRethrown = e;
                  }
                  throw passThrough(checkRethrown);
                }
                IllegalArgumentException reduceFailure;
                needsReduction: {
                  IllegalArgumentException compareFailure;
                  compareFailed: {
                    try {
                      // A non-negative keyMiddle uses the int read from k: a negative value forces
                      // reduction, otherwise k's length-style int is read for the size comparison
                      // with n.
                      if (keyMiddle >= 0) {
                        if (size < 0) {
                          break needsReduction;
                        }
                        Object[] lengthArgs = ReflectionCache.packArgs();
                        Method lengthMethod = ReflectionCache.getMethod(2855603211079454588L,
                            key);
                        try {
                          size = (Integer) lengthMethod.invoke(k, lengthArgs);
                        } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                        }
                      }
                      flagsCopy = flags;
                      // A keyMiddle of 0 or less skips both the reduction and the check against
                      // the static field, carrying size into the length step as it stands.
                      if (keyMiddle <= 0) {
                        break flagsLoaded;
                      }
                      if (flagsCopy != null) {
                        break oneTested;
                      }
                    } catch (IllegalArgumentException e) {
                      try {
                        throw passThrough(e);
                      } catch (IllegalArgumentException inner) {
                        compareFailure = inner;
                        break compareFailed;
                      }
                    }
                    try {
                      try {
                        Object[] lengthArgs = ReflectionCache.packArgs();
                        Method lengthMethod = ReflectionCache.getMethod(2855603211079454588L,
                            key);
                        int modulusLength;
                        try {
                          modulusLength = (Integer) lengthMethod.invoke(n, lengthArgs);
                        } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                        }
                        // Strict comparison: k is reduced only when its length-style int exceeds
                        // n's; equal values keep k.
                        if (size > modulusLength) {
                          break needsReduction;
                        }
                        break reduced;
                      } catch (IllegalArgumentException e) {
                        compareFailure = e;
                      }
                    } catch (IllegalArgumentException e) {
                      reduceFailure = e;
                      throw passThrough(reduceFailure);
                    }
                  }
                  try {
                    throw passThrough(compareFailure);
                  } catch (IllegalArgumentException e) {
                    reduceFailure = e;
                    throw passThrough(reduceFailure);
                  }
                }
                try {
                  Object[] modArgs = ReflectionCache.packArgs(n);
                  Method modMethod = ReflectionCache.getMethod(2856381041634359609L, key);
                  try {
                    // k is replaced by the result of the cached method invoked on k with n as its
                    // argument.
                    reducedValue = (BigInteger) modMethod.invoke(k, modArgs);
                    break valueReady;
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                } catch (IllegalArgumentException e) {
                  reduceFailure = e;
                }
                throw passThrough(reduceFailure);
              }
              k = reducedValue;
            }
            BigInteger value = k;
            Object[] equalsArgs = ReflectionCache.packArgs(ReflectionCache.getField(2346593942449242630L,
                key).get(null));
            Method equalsMethod = ReflectionCache.getMethod(2856244961439049722L, key);
            try {
              // size becomes 1 when the Boolean method invoked on k with the static field value
              // returns true, and 0 otherwise.
              size = ((Boolean) equalsMethod.invoke(value, equalsArgs)).booleanValue() ? 1 : 0;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          try {
            flagsCopy = flags;
          } catch (IllegalArgumentException e) {
            failure = e;
            break failed;
          }
        }
        lengthReady: {
          needsLength: {
            try {
              // Non-null flags carries size into the word-array length unchanged; otherwise size 0
              // goes on to read n's length-style int, and size 1 returns true at once without
              // building any arrays.
              if (flagsCopy != null) {
                break lengthReady;
              }
              if (size == 0) {
                break needsLength;
              }
            } catch (IllegalArgumentException e) {
              failure = e;
              break failed;
            }
            try {
              return true;
            } catch (IllegalArgumentException e) {
              rethrown = e;
              throw passThrough(rethrown);
            }
          }
          Object[] lengthArgs = ReflectionCache.packArgs();
          Method lengthMethod = ReflectionCache.getMethod(2855603211079454588L, key);
          try {
            size = (Integer) lengthMethod.invoke(n, lengthArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        int length = size;
        // n and k are converted with the same length and arrayKey, so the test routine receives
        // two arrays of matching layout.
        Object[] nArgs = ReflectionCache.packArgs(arrayKey, length, n);
        Method nArrayMethod = ReflectionCache.getMethod(2346538309000600315L, key);
        int[] nWords;
        try {
          nWords = (int[]) nArrayMethod.invoke(null, nArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] kArgs = ReflectionCache.packArgs(arrayKey, length, k);
        Method kArrayMethod = ReflectionCache.getMethod(2346538309000600315L, key);
        int[] kWords;
        try {
          kWords = (int[]) kArrayMethod.invoke(null, kArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] testArgs = ReflectionCache.packArgs(compareKey, nWords, kWords);
        Method testMethod = ReflectionCache.getMethod(2348414734309878689L, key);
        try {
          // The Boolean from the cached test routine, called with compareKey and both arrays, is
          // the method's answer.
          return (Boolean) testMethod.invoke(null, testArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      try {
        throw passThrough(failure);
      } catch (IllegalArgumentException e) {
        rethrown = e;
      }
      throw passThrough(rethrown);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Method to find a pseudo-random number
   */
  public static BigInteger randomBigInteger(int numBits, SecureRandom random, int keyHigh, int keyMiddle, short keyLow) {
    try {
      // Same join as in passesMillerRabin; the rejoined key selects the byte source, and a copy
      // XORed with a constant is passed to it.
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      Object[] bytesArgs = ReflectionCache.packArgs(numBits, random, key ^ 0x4825b9ab4c98L);
      Method bytesMethod = ReflectionCache.getMethod(2687262528590278184L, key);
      byte[] byteBuffer;
      try {
        byteBuffer = (byte[]) bytesMethod.invoke(null, bytesArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Signum 1 reads the big-endian bytes as a non-negative magnitude, so the result is never
      // negative even when the top byte has its high bit set; bytes {0x80} give 128, not -128.
      return new BigInteger(1, byteBuffer);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Method to generate pseudo-random bytes for a bit length
   */
  private static byte[] randomBytes(int numBits, SecureRandom random, long key) throws IllegalArgumentException {
    try {
      // The key sign and flags choose the byte count: a negative key uses numBits itself, non-null
      // flags divide numBits by 1, and otherwise numBits must be at least 1 and is rounded up to
      // whole bytes.
      String[] flags = StringTable.entries();
      int byteCount;
      computed: {
        int divisor;
        divide: {
          valid: {
            IllegalArgumentException error;
            try {
              byteCount = numBits;
              if (key < 0L) {
                break computed;
              }
              divisor = 1;
              if (flags != null) {
                break divide;
              }
              if (byteCount >= divisor) {
                break valid;
              }
            } catch (IllegalArgumentException e) {
              try {
                throw passThrough(e);
              } catch (IllegalArgumentException inner) {
                error = inner;
                throw passThrough(error);
              }
            }
            try {
              // numBits below 1 throws with a message from decodeString.
              throw new IllegalArgumentException(decodeString(61340760 - (char) -2456, 61340760 - 32045, (int) key));
            } catch (IllegalArgumentException e) {
              error = e;
            }
            throw passThrough(error);
          }
          // Rounds up: numBits 12 gives (12 + 7) / 8 = 2 bytes, and numBits 16 gives 23 / 8 = 2
          // with no spare byte.
          byteCount = numBits + 7;
          divisor = 8;
        }
        byteCount /= divisor;
      }
      int size = byteCount;
      byte[] byteBuffer = new byte[size];
      Object[] fillArgs = ReflectionCache.packArgs(byteBuffer);
      Method fillMethod = ReflectionCache.getMethod(7926523372539291287L, key);
      try {
        // The cached method is invoked on random with the buffer object itself, so any filling
        // happens in place; its return value is ignored.
        fillMethod.invoke(random, fillArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // make sure only the requested bits are used
      byteBuffer[0] &= (byte) (255 >>> 8 * size - numBits);
      // The mask shift 8 * size - numBits is the number of surplus bits, all cleared from the
      // first, most significant byte: numBits 12 in 2 bytes shifts by 4, so 255 >>> 4 = 15 keeps 4
      // bits of byte 0 plus all 8 of byte 1, and a multiple of 8 shifts by 0 and keeps the whole
      // byte.
      return byteBuffer;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Returns the given exception unchanged.
  private static IllegalArgumentException passThrough(IllegalArgumentException e) {
    // Every throw passThrough(x) in this class therefore rethrows the very instance x, so the
    // nested catch-and-rethrow chains hand the original exception, with its original stack trace,
    // to the caller.
    return e;
  }

  // Decodes an entry of the string table and caches it.
  private static String decodeString(int n, int k, int key) {
    // The slot index comes from n, the key and a fixed constant, kept to 16 bits; k and the key
    // then set the starting values of the two rolling keys below.
    int index = (n ^ key ^ 0x6823) & 0xffff;
    // A null slot means first use; later calls return the cached interned string without decoding
    // again. Two threads may both decode the same slot, and each stores an equal result since the
    // inputs are the same.
    if (decodedStrings[index] == null) {
      char[] chars = strArr[index].toCharArray();
      int mask;
      // The low byte of the first stored char selects an offset from a fixed 256-way table; that
      // first char is still unmasked below like every other.
      switch (chars[0] & 0xff) {
        case 0:
          mask = 35;
          break;
        case 1:
          mask = 193;
          break;
        case 2:
          mask = 53;
          break;
        case 3:
          mask = 131;
          break;
        case 4:
          mask = 116;
          break;
        case 5:
          mask = 122;
          break;
        case 6:
          mask = 182;
          break;
        case 7:
          mask = 139;
          break;
        case 8:
          mask = 91;
          break;
        case 9:
          mask = 153;
          break;
        case 10:
          mask = 158;
          break;
        case 11:
          mask = 198;
          break;
        case 12:
          mask = 0;
          break;
        case 13:
          mask = 27;
          break;
        case 14:
          mask = 70;
          break;
        case 15:
          mask = 59;
          break;
        case 16:
          mask = 21;
          break;
        case 17:
          mask = 196;
          break;
        case 18:
          mask = 62;
          break;
        case 19:
          mask = 31;
          break;
        case 20:
          mask = 170;
          break;
        case 21:
          mask = 205;
          break;
        case 22:
          mask = 57;
          break;
        case 23:
          mask = 190;
          break;
        case 24:
          mask = 210;
          break;
        case 25:
          mask = 138;
          break;
        case 26:
          mask = 103;
          break;
        case 27:
          mask = 144;
          break;
        case 28:
          mask = 155;
          break;
        case 29:
          mask = 200;
          break;
        case 30:
          mask = 219;
          break;
        case 31:
          mask = 152;
          break;
        case 32:
          mask = 239;
          break;
        case 33:
          mask = 68;
          break;
        case 34:
          mask = 217;
          break;
        case 35:
          mask = 108;
          break;
        case 36:
          mask = 120;
          break;
        case 37:
          mask = 97;
          break;
        case 38:
          mask = 101;
          break;
        case 39:
          mask = 207;
          break;
        case 40:
          mask = 148;
          break;
        case 41:
          mask = 51;
          break;
        case 42:
          mask = 169;
          break;
        case 43:
          mask = 55;
          break;
        case 44:
          mask = 174;
          break;
        case 45:
          mask = 61;
          break;
        case 46:
          mask = 176;
          break;
        case 47:
          mask = 201;
          break;
        case 48:
          mask = 25;
          break;
        case 49:
          mask = 209;
          break;
        case 50:
          mask = 123;
          break;
        case 51:
          mask = 220;
          break;
        case 52:
          mask = 250;
          break;
        case 53:
          mask = 107;
          break;
        case 54:
          mask = 78;
          break;
        case 55:
          mask = 142;
          break;
        case 56:
          mask = 54;
          break;
        case 57:
          mask = 248;
          break;
        case 58:
          mask = 20;
          break;
        case 59:
          mask = 63;
          break;
        case 60:
          mask = 113;
          break;
        case 61:
          mask = 175;
          break;
        case 62:
          mask = 133;
          break;
        case 63:
          mask = 4;
          break;
        case 64:
          mask = 38;
          break;
        case 65:
          mask = 93;
          break;
        case 66:
          mask = 137;
          break;
        case 67:
          mask = 86;
          break;
        case 68:
          mask = 85;
          break;
        case 69:
          mask = 180;
          break;
        case 70:
          mask = 111;
          break;
        case 71:
          mask = 216;
          break;
        case 72:
          mask = 16;
          break;
        case 73:
          mask = 232;
          break;
        case 74:
          mask = 64;
          break;
        case 75:
          mask = 118;
          break;
        case 76:
          mask = 77;
          break;
        case 77:
          mask = 159;
          break;
        case 78:
          mask = 187;
          break;
        case 79:
          mask = 18;
          break;
        case 80:
          mask = 156;
          break;
        case 81:
          mask = 33;
          break;
        case 82:
          mask = 90;
          break;
        case 83:
          mask = 240;
          break;
        case 84:
          mask = 161;
          break;
        case 85:
          mask = 65;
          break;
        case 86:
          mask = 214;
          break;
        case 87:
          mask = 230;
          break;
        case 88:
          mask = 154;
          break;
        case 89:
          mask = 231;
          break;
        case 90:
          mask = 19;
          break;
        case 91:
          mask = 186;
          break;
        case 92:
          mask = 82;
          break;
        case 93:
          mask = 213;
          break;
        case 94:
          mask = 26;
          break;
        case 95:
          mask = 125;
          break;
        case 96:
          mask = 143;
          break;
        case 97:
          mask = 112;
          break;
        case 98:
          mask = 13;
          break;
        case 99:
          mask = 43;
          break;
        case 100:
          mask = 72;
          break;
        case 101:
          mask = 163;
          break;
        case 102:
          mask = 28;
          break;
        case 103:
          mask = 94;
          break;
        case 104:
          mask = 251;
          break;
        case 105:
          mask = 32;
          break;
        case 106:
          mask = 202;
          break;
        case 107:
          mask = 83;
          break;
        case 108:
          mask = 223;
          break;
        case 109:
          mask = 237;
          break;
        case 110:
          mask = 195;
          break;
        case 111:
          mask = 24;
          break;
        case 112:
          mask = 126;
          break;
        case 113:
          mask = 129;
          break;
        case 114:
          mask = 39;
          break;
        case 115:
          mask = 74;
          break;
        case 116:
          mask = 9;
          break;
        case 117:
          mask = 188;
          break;
        case 118:
          mask = 157;
          break;
        case 119:
          mask = 236;
          break;
        case 120:
          mask = 253;
          break;
        case 121:
          mask = 179;
          break;
        case 122:
          mask = 136;
          break;
        case 123:
          mask = 80;
          break;
        case 124:
          mask = 71;
          break;
        case 125:
          mask = 229;
          break;
        case 126:
          mask = 167;
          break;
        case 127:
          mask = 222;
          break;
        case 128:
          mask = 40;
          break;
        case 129:
          mask = 69;
          break;
        case 130:
          mask = 241;
          break;
        case 131:
          mask = 12;
          break;
        case 132:
          mask = 128;
          break;
        case 133:
          mask = 160;
          break;
        case 134:
          mask = 6;
          break;
        case 135:
          mask = 95;
          break;
        case 136:
          mask = 141;
          break;
        case 137:
          mask = 225;
          break;
        case 138:
          mask = 173;
          break;
        case 139:
          mask = 127;
          break;
        case 140:
          mask = 247;
          break;
        case 141:
          mask = 76;
          break;
        case 142:
          mask = 147;
          break;
        case 143:
          mask = 117;
          break;
        case 144:
          mask = 99;
          break;
        case 145:
          mask = 60;
          break;
        case 146:
          mask = 178;
          break;
        case 147:
          mask = 110;
          break;
        case 148:
          mask = 84;
          break;
        case 149:
          mask = 36;
          break;
        case 150:
          mask = 67;
          break;
        case 151:
          mask = 96;
          break;
        case 152:
          mask = 50;
          break;
        case 153:
          mask = 44;
          break;
        case 154:
          mask = 184;
          break;
        case 155:
          mask = 134;
          break;
        case 156:
          mask = 2;
          break;
        case 157:
          mask = 17;
          break;
        case 158:
          mask = 181;
          break;
        case 159:
          mask = 206;
          break;
        case 160:
          mask = 254;
          break;
        case 161:
          mask = 224;
          break;
        case 162:
          mask = 162;
          break;
        case 163:
          mask = 115;
          break;
        case 164:
          mask = 29;
          break;
        case 165:
          mask = 252;
          break;
        case 166:
          mask = 130;
          break;
        case 167:
          mask = 249;
          break;
        case 168:
          mask = 140;
          break;
        case 169:
          mask = 121;
          break;
        case 170:
          mask = 109;
          break;
        case 171:
          mask = 226;
          break;
        case 172:
          mask = 41;
          break;
        case 173:
          mask = 164;
          break;
        case 174:
          mask = 73;
          break;
        case 175:
          mask = 7;
          break;
        case 176:
          mask = 34;
          break;
        case 177:
          mask = 242;
          break;
        case 178:
          mask = 211;
          break;
        case 179:
          mask = 194;
          break;
        case 180:
          mask = 185;
          break;
        case 181:
          mask = 79;
          break;
        case 182:
          mask = 87;
          break;
        case 183:
          mask = 88;
          break;
        case 184:
          mask = 189;
          break;
        case 185:
          mask = 81;
          break;
        case 186:
          mask = 52;
          break;
        case 187:
          mask = 56;
          break;
        case 188:
          mask = 221;
          break;
        case 189:
          mask = 132;
          break;
        case 190:
          mask = 49;
          break;
        case 191:
          mask = 177;
          break;
        case 192:
          mask = 199;
          break;
        case 193:
          mask = 215;
          break;
        case 194:
          mask = 150;
          break;
        case 195:
          mask = 15;
          break;
        case 196:
          mask = 145;
          break;
        case 197:
          mask = 191;
          break;
        case 198:
          mask = 135;
          break;
        case 199:
          mask = 197;
          break;
        case 200:
          mask = 92;
          break;
        case 201:
          mask = 106;
          break;
        case 202:
          mask = 245;
          break;
        case 203:
          mask = 45;
          break;
        case 204:
          mask = 22;
          break;
        case 205:
          mask = 228;
          break;
        case 206:
          mask = 208;
          break;
        case 207:
          mask = 42;
          break;
        case 208:
          mask = 227;
          break;
        case 209:
          mask = 5;
          break;
        case 210:
          mask = 172;
          break;
        case 211:
          mask = 14;
          break;
        case 212:
          mask = 23;
          break;
        case 213:
          mask = 47;
          break;
        case 214:
          mask = 98;
          break;
        case 215:
          mask = 119;
          break;
        case 216:
          mask = 218;
          break;
        case 217:
          mask = 235;
          break;
        case 218:
          mask = 146;
          break;
        case 219:
          mask = 212;
          break;
        case 220:
          mask = 46;
          break;
        case 221:
          mask = 192;
          break;
        case 222:
          mask = 75;
          break;
        case 223:
          mask = 102;
          break;
        case 224:
          mask = 124;
          break;
        case 225:
          mask = 114;
          break;
        case 226:
          mask = 246;
          break;
        case 227:
          mask = 58;
          break;
        case 228:
          mask = 203;
          break;
        case 229:
          mask = 183;
          break;
        case 230:
          mask = 8;
          break;
        case 231:
          mask = 66;
          break;
        case 232:
          mask = 166;
          break;
        case 233:
          mask = 255;
          break;
        case 234:
          mask = 165;
          break;
        case 235:
          mask = 11;
          break;
        case 236:
          mask = 100;
          break;
        case 237:
          mask = 171;
          break;
        case 238:
          mask = 238;
          break;
        case 239:
          mask = 105;
          break;
        case 240:
          mask = 89;
          break;
        case 241:
          mask = 48;
          break;
        case 242:
          mask = 104;
          break;
        case 243:
          mask = 10;
          break;
        case 244:
          mask = 168;
          break;
        case 245:
          mask = 243;
          break;
        case 246:
          mask = 3;
          break;
        case 247:
          mask = 234;
          break;
        case 248:
          mask = 30;
          break;
        case 249:
          mask = 149;
          break;
        case 250:
          mask = 204;
          break;
        case 251:
          mask = 244;
          break;
        case 252:
          mask = 233;
          break;
        case 253:
          mask = 151;
          break;
        case 254:
          mask = 1;
          break;
        default:
          mask = 37;
          break;
      }
      int offset = mask;
      int combined;
      // combined is k ^ key; its low byte minus the offset seeds the key for even positions,
      // wrapped into 0 to 255: low byte 10 with offset 40 gives -30, then 226.
      int evenKey = ((combined = k ^ key) & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // The second byte of combined, minus the same offset and wrapped the same way, seeds the key
      // for odd positions.
      int oddKey = ((combined & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate rolling keys, each starting from its own seed and
      // never affecting the other.
      for (int i = 0; i < chars.length; i++) {
        int parity = i % 2;
        char c = chars[i];
        if (parity == 0) {
          chars[i] = (char) (c ^ evenKey);
          // After each char the key is rotated right by 3 within 8 bits and XORed with the char
          // just produced, so every later char of that parity depends on all earlier ones.
          // Example: key 16 gives 2 | 512 = 514, XOR with produced char 65 gives 579, and masking
          // leaves 67.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // Interning makes equal texts from different slots share one instance.
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  // Throws any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is unchecked and does nothing at runtime, so the original throwable is thrown
    // as is; T is inferred as an unchecked type at call sites, which lets checked exceptions
    // through without a throws clause, and the RuntimeException return type lets callers write
    // throw rethrow(x) so the compiler sees the path end.
    throw (T) thrown;
  }
}
