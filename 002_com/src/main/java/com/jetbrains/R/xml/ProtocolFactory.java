/*
 * Picks a digest-and-tag Connection for a service identifier and checks a tag against data,
 * resolving every member lookup and string constant at run time from numeric ids and keys. The
 * static initializer unmasks a packed string table into strings, then builds one instance of each
 * of five implementations and stores each in a static field found through ReflectionCache.
 * decodeString turns a table slot into readable text on first use and caches it. Every error
 * message and identifier comparison goes through decodeString, so the table must be filled before
 * any other method runs. createProtocolHandler maps an identifier to one of five digest types,
 * verifyTag hashes data and compares a processed tag with an expected encoding, and decodeHex
 * turns hex text into bytes through a reflected digit routine.
 */
package com.jetbrains.R.xml;

import com.jetbrains.codeWithMe.model.ConstantTable;
import com.jetbrains.codeWithMe.model.ReflectionCache;
import com.jetbrains.security.xml.impl.crypto.digest.Digest;
import com.jetbrains.security.xml.impl.crypto.digest.algorithms.FifthDigest;
import com.jetbrains.security.xml.impl.crypto.digest.algorithms.FirstDigest;
import com.jetbrains.security.xml.impl.crypto.digest.algorithms.FourthDigest;
import com.jetbrains.security.xml.impl.crypto.digest.algorithms.SecondDigest;
import com.jetbrains.security.xml.impl.crypto.digest.algorithms.ThirdDigest;
import com.jetbrains.security.xml.impl.crypto.digest.engine.CipherEngine;
import com.jetbrains.security.xml.impl.crypto.digest.params.VerifierKey;
import com.jetbrains.security.xml.impl.crypto.digest.session.CryptoSession;
import com.jetbrains.security.xml.impl.crypto.encoding.AlgorithmTag;
import com.jetbrains.security.xml.impl.crypto.encoding.EncodingElement;
import com.jetbrains.security.xml.impl.crypto.encoding.structure.AlgorithmEntry;
import com.jetbrains.security.xml.impl.crypto.encoding.structure.DigestEntry;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Abstract base for factories that return a Connection from connect, plus static helpers that
 * share the string table and one key scheme. Under that scheme a 64-bit key is passed either whole
 * or split into a high int, a middle 16-bit part and a low short, and the callee rebuilds it with
 * shifts.
 */
abstract public class ProtocolFactory {

   /**
    * Volatile, so a value written by one thread is seen by later reads in any other thread.
    */
   private static volatile String cachedText;

   /**
    * Five public, static and non-final slots of the factory type. Because they are non-final,
    * reflection can set them after class initialization, as the static block does for the fields
    * it resolves by id.
    */
   public static ProtocolFactory handshakeFactory;
   public static ProtocolFactory negotiatorFactory;
   public static ProtocolFactory channelFactory;
   public static ProtocolFactory frameCodecFactory;
   public static ProtocolFactory frameFactory;

   static {
      try {
         // Paired with each numeric id below when ReflectionCache resolves the target static
         // fields; the same value serves all five lookups.
         long key = 131332442860705L;
         // Unmasks the packed string table: length-prefixed chunks, first group with seed 68, second with seed 30.
         String[] decoded = new String[7];
         // Counts the chunks unmasked so far and indexes decoded, whose 7 slots bound the total
         // over both groups.
         int count = 0;
         String packed = "";
         int packedLength = packed.length();
         // Length of the first chunk in each group; later chunk lengths are read from the packed
         // text itself.
         int chunkLength = 33;
         // Starts one before the chunk because the loop pre-increments it, which also steps past
         // the length character that precedes every later chunk.
         int pos = -1;
         int seed = 68;
         boolean lastGroup = false;
         while (true) {
            pos++;
            char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
            int charIndex = 0;
            do {
               int mask;
               // The XOR mask cycles with period 7 over character positions and is combined with
               // the group's seed. For example, position 8 of a first-group chunk uses 8 % 7 = 1,
               // so that character is XORed with 68 ^ 110 = 42.
               switch (charIndex % 7) {
               case 0:
                  mask = 82;
                  break;
               case 1:
                  mask = 110;
                  break;
               case 2:
                  mask = 67;
                  break;
               case 3:
                  mask = 26;
                  break;
               case 4:
                  mask = 74;
                  break;
               case 5:
                  mask = 65;
                  break;
               default:
                  mask = 58;
                  break;
               }
               chars[charIndex] = (char) (chars[charIndex] ^ (seed ^ mask));
               charIndex++;
            } while (charIndex < chars.length);
            // Interned and stored in order of appearance, so slot numbers follow the chunk order
            // across both groups.
            decoded[count++] = new String(chars).intern();
            // Moves past the chunk. If text remains, the next character is the following chunk's
            // length and the loop stays within the group.
            if ((pos += chunkLength) < packedLength) {
               chunkLength = packed.charAt(pos);
               continue;
            }
            // Reached at the end of a group: the end of the second group stops the loop, and the
            // end of the first switches to the second.
            if (lastGroup) {
               break;
            }
            // Resets the reader for the second group: new packed text, a first chunk of 13
            // characters and seed 30.
            packed = "";
            packedLength = packed.length();
            chunkLength = 13;
            pos = -1;
            seed = 30;
            lastGroup = true;
         }
         // Publishing the table here is what makes decodeString usable; nothing in this class
         // reads strings before this point.
         strings = decoded;
         // Readable text per slot, the same size as strings and filled lazily by decodeString.
         decodedCache = new String[7];

         // Creates the five instances in turn and writes each into a static field that
         // ReflectionCache resolves from an id and the key. Field.set takes null as its target
         // because the fields are static.
         Handshake handshake = new Handshake();
         ReflectionCache.getField(-5883641209754992300L, key)
            .set((Object)null, handshake);
         Negotiator negotiator = new Negotiator();
         ReflectionCache.getField(-5782166178170972926L, key)
            .set((Object)null, negotiator);
         Channel channel = new Channel();
         ReflectionCache.getField(-5980276634319565928L, key)
            .set((Object)null, channel);
         FrameCodec frameCodec = new FrameCodec();
         ReflectionCache.getField(-5781854319880292529L, key)
            .set((Object)null, frameCodec);
         Frame2 frame = new Frame2();
         ReflectionCache.getField(-5811489853624648780L, key)
            .set((Object)null, frame);
      } catch(Throwable reflectiveException) {
         // Rethrown unchanged, so class initialization fails with this throwable; the JVM wraps
         // any non-Error throwable in ExceptionInInitializerError.
         throw sneakyThrow(reflectiveException);
      }
   }

   /**
    * Writes str into a static field resolved from a fixed id together with the caller's key. Any
    * reflective failure is rethrown unchecked through sneakyThrow.
    */
   public static void setCachedText(long key, String str) {
      try {
         ReflectionCache.getField(5573792385984880431L, key).set((Object)null, str);
      } catch( Throwable reflectiveException) {
         throw sneakyThrow(reflectiveException);
      }
   }

   /**
    * Package-private, so subclasses can only be declared in this package.
    */
   ProtocolFactory() {}

   /**
    * Implemented by each subclass; failures are reported as ProtocolException.
    */
   public abstract Connection connect(long key, String address, String data) throws ProtocolException;

   /**
    * Converts hex text to bytes, two characters per byte with the first as the high nibble. The
    * buffer holds text.length() / 2 bytes, so the loop ends before a trailing odd character. For
    * example, "3f" gives (3 << 4) + 15 = 63.
    */
   private static byte[] decodeHex( long key, String text) throws ProtocolException {
      try {
         // Derives the key for the digit routine and splits it into bits 32-63, bits 16-31 and
         // bits 0-15, the same layout hexDigitValue rebuilds with shifts.
         long key2 = key ^ 0x46fb06ceb6dL;
         int key1_high = (int)(key2 >>> 32);
         int key1_mid = (int)(key2 << 32 >>> 48);
         int key1_low = (int)(key2 << 48 >>> 48);
         // The branches below depend on this marker and on the sign of the key.
         int[] flow = ProtocolException.state();
         byte[] resultBuffer = new byte[text.length() / 2];
         int inputIdx = 0;
         int idxOut = 0;
         outer:
         while(idxOut < resultBuffer.length){
            // The arguments follow hexDigitValue's parameter order (int, int, char, short), while
            // the method itself is resolved by id at run time.
            Object[] highArgs = ConstantTable.pack(key1_high, key1_mid, text.charAt(inputIdx++), (short) key1_low);
            Method digitMethod = ReflectionCache.getMethod(-1989857171456710326L, key);
            int charVal1;
            try {
               // A null target means the resolved method is static; the Integer result is unboxed
               // to the nibble value.
               charVal1 = (Integer) digitMethod.invoke((Object)null, highArgs);
            } catch (InvocationTargetException e) {
               // Unwraps the reflective wrapper, so the routine's own exception reaches the outer
               // handler unchanged.
               throw e.getTargetException();
            }
            do {
               Object[] lowArgs = ConstantTable.pack(key1_high, key1_mid, text.charAt(inputIdx++), (short) key1_low);
               Method lowDigitMethod = ReflectionCache.getMethod(-1989857171456710326L, key);
               int charVal;
               try {
                  charVal = (Integer) lowDigitMethod.invoke((Object)null, lowArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               // With a non-negative key and the marker set, the two nibbles become one byte and
               // the outer loop resumes at the next pair. A null marker returns the buffer as
               // filled so far.
               if (key >= 0L) {
                  if (flow == null) {
                     return resultBuffer;
                  }
                  resultBuffer[idxOut++] = (byte)((charVal1 << 4) + charVal);
               }
               if (flow != null) {
                  continue outer;
               }
            } while (key <= 0L);
            break;
         }

         return resultBuffer;
      } catch( Throwable reflectiveException) {
         throw sneakyThrow(reflectiveException);
      }
   }

   /**
    * Returns the value 0-15 of one hex character from 0-9, A-F or a-f, and throws
    * ProtocolException for any other character. Each block tests one range through the pair lower
    * and upper, then reassigns both for the next test.
    */
   private static int hexDigitValue(int keyHigh, int keyMid, char hexChar, short shortKey)
      throws ProtocolException {
      // Rebuilds the 64-bit key: keyHigh goes in bits 32-63, the low 16 bits of keyMid in bits
      // 16-31 and shortKey in bits 0-15. Shifting through bit 48 drops the sign extension of the
      // smaller parts.
      long key = (long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)shortKey << 48 >>> 48;
      // The branches below depend on this marker and on the signs of the key parts.
      int[] flow = ProtocolException.state();
      // The first test is '0' <= hexChar. A character below '0' fails every later lower bound as
      // well and ends in the throw below.
      int lower = '0';
      int upper = hexChar;
      digits: {
         if (flow == null) {
            break digits;
         }
         // For example, '7' passes '0' <= '7' <= '9' and returns 7, while 'C' fails the upper
         // bound and moves on to the A-F test.
         if (lower <= upper) {
            lower = hexChar;
            upper = '9';
            if (keyHigh < 0) {
               break digits;
            }
            if (lower <= upper) {
               return hexChar - '0';
            }
         }
         lower = 'A';
         upper = hexChar;
      }
      upperCase: {
         if (flow == null) {
            break upperCase;
         }
         // Same shape for A-F: 'C' passes both bounds and returns 'C' - 'A' + 10 = 12.
         if (lower <= upper) {
            lower = hexChar;
            upper = 'F';
            if (shortKey < 0) {
               break upperCase;
            }
            if (lower <= upper) {
               return hexChar - 'A' + 10;
            }
         }
         lower = 'a';
         upper = hexChar;
      }
      // Only characters outside 0-9 and A-F get here. When 'a' > hexChar, the character lies
      // between the ranges or below '0', and a ProtocolException is thrown with a decoded message.
      if (keyHigh > 0 && flow != null) {
         if (lower > upper) {
            throw new ProtocolException(decodeString(2147319810 - 15111, 2147319810 - 28045, (int) key));
         }
         lower = hexChar;
         upper = 'f';
      }
      // Checks the upper bound against 'f'. For 'e', lower becomes 4 and upper 10, so the sum
      // returned below is 14.
      if (flow != null) {
         if (lower > upper) {
            throw new ProtocolException(decodeString(2147319810 - 15111, 2147319810 - 28045, (int) key));
         }
         lower = hexChar - 'a';
         upper = 10;
      }
      // The offset from 'a' plus 10 gives 10-15 for a-f.
      return lower + upper;
   }

   /**
    * Hashes data with the connection's digest, processes tag through a CryptoSession initialised
    * with verifier, builds the expected encoding from the digest and the connection's algorithm
    * tag, and returns the result of comparing the two byte arrays. Every exception yields false
    * instead of propagating.
    */
   public static boolean verifyTag(Connection connection, int keyHigh, int keyMid , VerifierKey verifier, short shortKey, byte[] data, byte[] tag) {
      // Uses the same key layout as hexDigitValue. Each XOR below derives a separate key for one
      // reflected call or constructor, and key7 and key11 are split back into three parts for
      // callees that take the split form.
      long key = (long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)shortKey << 48 >>> 48;
      long key13 = key ^ 0x5c38076440cbL;
      long key2 = key ^ 0x7b2c39453466L;
      long key3 = key ^ 0x7a73cd5e831fL;
      long key4 = key ^ 0x792d261a3f3dL;
      long key5 = key ^ 0x7b7a2e122b69L;
      long key7 = key ^ 0x99f50ee5d40L;
      int key7_high = (int)(key7 >>> 32);
      int key7_mid = (int)(key7 << 32 >>> 48);
      int key7_low = (int)(key7 << 48 >>> 48);
      long key8 = key ^ 0x10fe78330e76L;
      long key9 = key ^ 0x564f87986130L;
      long key10 = key ^ 0x4b5b20b5a7c5L;
      long key11 = key ^ 0x2d0c7eb369faL;
      int key11_high = (int)(key11 >>> 32);
      int key11_mid = (int)(key11 << 32 >>> 48);
      int key11_low = (int)(key11 << 48 >>> 48);
      // The branches below depend on this marker and on the signs of the key parts.
      int[] flow = ProtocolException.state();

      try {
         // The digest is read from a field of connection, so calls on the same connection share
         // one Digest instance. The next call on it takes only key13, before data is fed in.
         Digest ciphertext = (Digest)ReflectionCache.getField(3194766053431633792L,
            key).get(connection);
         Object[] resetArgs = ReflectionCache.packArgs(key13);
         Method resetMethod = ReflectionCache.getMethod(3384945325104054084L, key);
         try {
            resetMethod.invoke(ciphertext, resetArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         // Feeds all of data from offset 0 for data.length bytes; an empty array adds nothing.
         Object[] updateArgs = ConstantTable.pack(key2, data, 0, data.length);
         Method updateMethod = ReflectionCache.getMethod(3385152803545773056L, key);
         try {
            updateMethod.invoke(ciphertext, updateArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         // Each call gets a fresh session over a new CipherEngine. It is configured with false and
         // verifier before the tag is processed.
         CryptoSession cryptSession = new CryptoSession(new CipherEngine(), key3);
         Object[] initArgs = ReflectionCache.packArgs(key4, false, verifier);
         Method initMethod = ReflectionCache.getMethod(3385040297817950303L, key);
         try {
            initMethod.invoke(cryptSession, initArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] sizeArgs = ReflectionCache.packArgs();
         // The size reported by the digest sets the output array's length, and the following call
         // writes the digest output into it from offset 0.
         Method sizeMethod = ReflectionCache.getMethod(3385249680164128547L, key);
         int tagLength;
         try {
            tagLength = (Integer) sizeMethod.invoke(ciphertext, sizeArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         byte[] decryptedTag1 = new byte[tagLength];
         Object[] finishArgs = ReflectionCache.packArgs(decryptedTag1, 0, key5);
         Method finishMethod = ReflectionCache.getMethod(3385198516036986887L, key);
         try {
            finishMethod.invoke(ciphertext, finishArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         byte[] decryptedTag2;
         byte[] computedTag;

         // Any Exception while processing the tag or building the expected encoding ends the check
         // with false, before any comparison.
         try {
            // The whole tag array is processed, with key7 passed in split form between the offset
            // and the length.
            Object[] processArgs = ConstantTable.pack(tag, 0, key7_high,
               key7_mid, (short) key7_low, tag.length);
            Method processMethod = ReflectionCache.getMethod(3385389356030736406L, key);
            try {
               decryptedTag2 = (byte[]) processMethod.invoke(cryptSession, processArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            // The expected structure pairs an algorithm entry, built from the connection's
            // AlgorithmTag and a static EncodingElement, with the digest bytes computed above.
            DigestEntry entry = new DigestEntry(
               new AlgorithmEntry(
                  (AlgorithmTag)ReflectionCache.getField(3194010980542202526L, key)
                     .get(connection),
                  (EncodingElement)ReflectionCache.getField(3385360376123544941L, key)
                     .get((Object)null), key8), decryptedTag1, key9);
            // Encodes the structure to bytes; the second argument is a string decoded from the
            // table.
            Object[] encodeArgs = ReflectionCache.packArgs(key10, decodeString(
                        -1277146080 - -6369,
                        -1277146080 - 14760,
                        (int) key
                ));
            Method encodeMethod = ReflectionCache.getMethod(3385530538515297054L, key);
            try {
               computedTag = (byte[]) encodeMethod.invoke(entry, encodeArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         } catch( Exception ignored) {
            return false;
         }

         int decryptedLength = decryptedTag2.length;
         int computedLength = computedTag.length;
         // Equal lengths go to a reflected comparison of both arrays. Otherwise the expected
         // length is lowered by 2, so a processed tag exactly 2 bytes shorter can still be checked
         // below.
         if (flow != null) {
            if (decryptedLength == computedLength) {
               Object[] compareArgs = ReflectionCache.packArgs(key11_high, decryptedTag2, key11_mid, computedTag, (short) key11_low);
               Method compareMethod = ReflectionCache.getMethod(3385460522001101414L, key);
               try {
                  return (Boolean) compareMethod.invoke((Object)null, compareArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
            computedLength = computedTag.length - 2;
         }

         if (decryptedLength == computedLength) {
            // Adjusts the length bytes of the expected block, then accumulates the byte differences.
            computedTag[1] -= 2;
            computedTag[3] -= 2;
            // For example, if computedTag[3] held 13, it now holds 11, so headerLength is 15 and
            // digestOffset is 17. The two expected bytes at positions 15 and 16 have no
            // counterpart and are skipped, and the bytes on either side line up with the shorter
            // array. Only the local computedTag is altered.
            int headerLength = 4 + computedTag[3];
            int digestOffset = headerLength + 2;
            int diff = 0;
            int index = 0;
            int current = 0;
            boolean checkHeader;
            while (true) {
               // The first pass ORs the XOR of each tail byte pair into diff and never leaves
               // early on a mismatch. A positive keyHigh keeps this pass going to the end of the
               // tail.
               if (index < computedTag.length - digestOffset) {
                  current = diff | decryptedTag2[headerLength + index] ^ computedTag[digestOffset + index];
                  if (keyHigh > 0) {
                     diff = current;
                     index++;
                     if (flow == null) {
                        checkHeader = false;
                        break;
                     }
                     continue;
                  }
                  checkHeader = true;
                  break;
               }
               // After the tail, index restarts at 0 for the header bytes.
               index = 0;
               checkHeader = false;
               break;
            }
            // The second pass compares the first headerLength bytes of both arrays in the same
            // accumulating way, with current carrying the index between steps. With a non-negative
            // keyMid and the marker set, the result is true only if every compared pair in both
            // passes was equal.
            while (true) {
               if (checkHeader) {
                  if (keyMid >= 0) {
                     if (current < headerLength) {
                        diff |= decryptedTag2[index] ^ computedTag[index];
                        index++;
                        if (keyHigh > 0 && flow == null) {
                           return false;
                        }
                        if (flow != null) {
                           checkHeader = false;
                           continue;
                        }
                     }
                     current = diff;
                  }
                  if (flow == null) {
                     return (current & 1) != 0;
                  }
                  return current == 0;
               }
               current = index;
               checkHeader = true;
            }
         }
         // Lengths that differ by anything other than 0 or 2 fail here.
         return false;
      } catch( Throwable failure) {
         return false;
      }
   }

   /**
    * Maps serviceId to a new Connection that pairs a digest implementation with a static
    * AlgorithmTag. Up to five decoded identifiers are tested in a fixed order, and the first match
    * is returned. With a positive key and the marker set, the whole chain is tested. A serviceId
    * with no match, including null, yields null, because String.equals(null) is false.
    */
   public static Connection createProtocolHandler(long key, String serviceId) {
      try {
         // The branches below depend on this marker and on the sign of the key.
         int[] flow = ProtocolException.state();
         // Each test decodes its identifier through decodeString, using a distinct slot argument
         // and the key's low 32 bits.
         boolean matches = decodeString(-1257354510 - 22129, 1257354510 + (char) -25319, (int)key).equals(
            serviceId);
         if(key >= 0L && flow != null) {
            if(matches) {
               return new Connection<>(new FirstDigest(), (AlgorithmTag)ReflectionCache.getField(-4649970191044928139L, key
               ).get((Object)null));
            }
            matches = decodeString(-1257354510 - 22130, -1257354510 + -(char) -24899, (int)key)
               .equals(serviceId);
         }

         if(key >= 0L && flow != null) {
            if(matches) {
               return new Connection<>(new SecondDigest(), (AlgorithmTag)ReflectionCache.getField(-4650505654179223251L, key
               ).get((Object)null));
            }
            matches = decodeString(-1257354510 - 22123, -1257354510 + -(char) -32378, (int)key)
               .equals(serviceId);
         }

         if(key > 0L && flow != null) {
            if(matches) {
               return new Connection<>(new ThirdDigest(), (AlgorithmTag)ReflectionCache.getField(-4650444116570972509L, key
               ).get((Object)null));
            }
            matches = decodeString(-1257354510 - 22124, 1257354510 + (char) -17415, (int)key)
               .equals(serviceId);
         }

         if(flow != null) {
            if(matches) {
               return new Connection<>(new FourthDigest(),
                  (AlgorithmTag)ReflectionCache.getField(-4650362744514930331L, key).get((Object)null));
            }
            matches = decodeString(-1257354510 - 22125, 1257354510 + 24705, (int)key)
               .equals(serviceId);
         }

         // The last candidate is tested outside any key or marker condition.
         if(matches) {
            return new Connection<>(new FifthDigest(), (AlgorithmTag)ReflectionCache.getField(-4650267229783382277L, key
            ).get((Object)null));
         }
         return null;
      } catch( Throwable rawException) {
         throw sneakyThrow(rawException);
      }
   }

   /**
    * Returns the readable text of one table slot, chosen from key, index and a constant, and the
    * slot must fall within the 7 entries. data only shapes the masks on the first decode, so later
    * calls get the cached text whatever data they pass.
    */
   private static String decodeString(int key, int data, int index) {
      // Each slot is unmasked once from the string table and then served from the cache.
      int masterIndex = (key ^ index ^ 0x480c) & 0xffff;

      // On the first request for a slot, it is unmasked here; later requests go straight to the
      // cached result.
      if (decodedCache[masterIndex] == null) {
         char[] dateKeyRemainders = strings[masterIndex].toCharArray();
         byte key1;

         // The low byte of the slot's first masked character selects key1 from a fixed 256-entry
         // table, so each slot can start from a different base value.
         switch(dateKeyRemainders[0] & 255) {
         case 0:
            key1 = 76;
            break;
         case 1:
            key1 = 51;
            break;
         case 2:
            key1 = 115;
            break;
         case 3:
            key1 = -97;
            break;
         case 4:
            key1 = 127;
            break;
         case 5:
            key1 = -27;
            break;
         case 6:
            key1 = -126;
            break;
         case 7:
            key1 = -80;
            break;
         case 8:
            key1 = 34;
            break;
         case 9:
            key1 = -93;
            break;
         case 10:
            key1 = -46;
            break;
         case 11:
            key1 = 117;
            break;
         case 12:
            key1 = -6;
            break;
         case 13:
            key1 = -112;
            break;
         case 14:
            key1 = 3;
            break;
         case 15:
            key1 = 39;
            break;
         case 16:
            key1 = 121;
            break;
         case 17:
            key1 = 55;
            break;
         case 18:
            key1 = 90;
            break;
         case 19:
            key1 = 118;
            break;
         case 20:
            key1 = -36;
            break;
         case 21:
            key1 = 5;
            break;
         case 22:
            key1 = 73;
            break;
         case 23:
            key1 = -8;
            break;
         case 24:
            key1 = -19;
            break;
         case 25:
            key1 = 19;
            break;
         case 26:
            key1 = 47;
            break;
         case 27:
            key1 = 36;
            break;
         case 28:
            key1 = -26;
            break;
         case 29:
            key1 = 74;
            break;
         case 30:
            key1 = -107;
            break;
         case 31:
            key1 = -76;
            break;
         case 32:
            key1 = -74;
            break;
         case 33:
            key1 = 124;
            break;
         case 34:
            key1 = -118;
            break;
         case 35:
            key1 = 29;
            break;
         case 36:
            key1 = -105;
            break;
         case 37:
            key1 = 104;
            break;
         case 38:
            key1 = 112;
            break;
         case 39:
            key1 = 40;
            break;
         case 40:
            key1 = -117;
            break;
         case 41:
            key1 = 27;
            break;
         case 42:
            key1 = 58;
            break;
         case 43:
            key1 = 14;
            break;
         case 44:
            key1 = -39;
            break;
         case 45:
            key1 = 0;
            break;
         case 46:
            key1 = 114;
            break;
         case 47:
            key1 = 101;
            break;
         case 48:
            key1 = -121;
            break;
         case 49:
            key1 = -60;
            break;
         case 50:
            key1 = -2;
            break;
         case 51:
            key1 = 107;
            break;
         case 52:
            key1 = -109;
            break;
         case 53:
            key1 = 110;
            break;
         case 54:
            key1 = -101;
            break;
         case 55:
            key1 = -84;
            break;
         case 56:
            key1 = -9;
            break;
         case 57:
            key1 = -87;
            break;
         case 58:
            key1 = -55;
            break;
         case 59:
            key1 = 65;
            break;
         case 60:
            key1 = 82;
            break;
         case 61:
            key1 = 26;
            break;
         case 62:
            key1 = 80;
            break;
         case 63:
            key1 = 23;
            break;
         case 64:
            key1 = 43;
            break;
         case 65:
            key1 = 4;
            break;
         case 66:
            key1 = 119;
            break;
         case 67:
            key1 = 13;
            break;
         case 68:
            key1 = -77;
            break;
         case 69:
            key1 = 49;
            break;
         case 70:
            key1 = -108;
            break;
         case 71:
            key1 = -44;
            break;
         case 72:
            key1 = -98;
            break;
         case 73:
            key1 = -94;
            break;
         case 74:
            key1 = -51;
            break;
         case 75:
            key1 = 45;
            break;
         case 76:
            key1 = 52;
            break;
         case 77:
            key1 = -15;
            break;
         case 78:
            key1 = -37;
            break;
         case 79:
            key1 = -110;
            break;
         case 80:
            key1 = -73;
            break;
         case 81:
            key1 = 10;
            break;
         case 82:
            key1 = 91;
            break;
         case 83:
            key1 = 116;
            break;
         case 84:
            key1 = 70;
            break;
         case 85:
            key1 = -68;
            break;
         case 86:
            key1 = -34;
            break;
         case 87:
            key1 = 123;
            break;
         case 88:
            key1 = 78;
            break;
         case 89:
            key1 = 18;
            break;
         case 90:
            key1 = -91;
            break;
         case 91:
            key1 = -102;
            break;
         case 92:
            key1 = 99;
            break;
         case 93:
            key1 = -41;
            break;
         case 94:
            key1 = 113;
            break;
         case 95:
            key1 = -48;
            break;
         case 96:
            key1 = 69;
            break;
         case 97:
            key1 = -18;
            break;
         case 98:
            key1 = 68;
            break;
         case 99:
            key1 = -12;
            break;
         case 100:
            key1 = -35;
            break;
         case 101:
            key1 = -116;
            break;
         case 102:
            key1 = -25;
            break;
         case 103:
            key1 = 126;
            break;
         case 104:
            key1 = -125;
            break;
         case 105:
            key1 = -59;
            break;
         case 106:
            key1 = -42;
            break;
         case 107:
            key1 = 53;
            break;
         case 108:
            key1 = 87;
            break;
         case 109:
            key1 = 102;
            break;
         case 110:
            key1 = -123;
            break;
         case 111:
            key1 = 120;
            break;
         case 112:
            key1 = -122;
            break;
         case 113:
            key1 = 111;
            break;
         case 114:
            key1 = -45;
            break;
         case 115:
            key1 = 50;
            break;
         case 116:
            key1 = 81;
            break;
         case 117:
            key1 = 31;
            break;
         case 118:
            key1 = -21;
            break;
         case 119:
            key1 = -7;
            break;
         case 120:
            key1 = 20;
            break;
         case 121:
            key1 = 60;
            break;
         case 122:
            key1 = -70;
            break;
         case 123:
            key1 = 125;
            break;
         case 124:
            key1 = 94;
            break;
         case 125:
            key1 = -81;
            break;
         case 126:
            key1 = 33;
            break;
         case 127:
            key1 = 109;
            break;
         case 128:
            key1 = -53;
            break;
         case 129:
            key1 = -61;
            break;
         case 130:
            key1 = 79;
            break;
         case 131:
            key1 = -40;
            break;
         case 132:
            key1 = 44;
            break;
         case 133:
            key1 = -96;
            break;
         case 134:
            key1 = 17;
            break;
         case 135:
            key1 = -1;
            break;
         case 136:
            key1 = -58;
            break;
         case 137:
            key1 = 56;
            break;
         case 138:
            key1 = 32;
            break;
         case 139:
            key1 = 103;
            break;
         case 140:
            key1 = -11;
            break;
         case 141:
            key1 = 22;
            break;
         case 142:
            key1 = -99;
            break;
         case 143:
            key1 = 85;
            break;
         case 144:
            key1 = 122;
            break;
         case 145:
            key1 = -111;
            break;
         case 146:
            key1 = 35;
            break;
         case 147:
            key1 = 106;
            break;
         case 148:
            key1 = -57;
            break;
         case 149:
            key1 = -79;
            break;
         case 150:
            key1 = 21;
            break;
         case 151:
            key1 = 84;
            break;
         case 152:
            key1 = 8;
            break;
         case 153:
            key1 = -64;
            break;
         case 154:
            key1 = -29;
            break;
         case 155:
            key1 = 93;
            break;
         case 156:
            key1 = 88;
            break;
         case 157:
            key1 = -127;
            break;
         case 158:
            key1 = -56;
            break;
         case 159:
            key1 = -85;
            break;
         case 160:
            key1 = 38;
            break;
         case 161:
            key1 = -124;
            break;
         case 162:
            key1 = -4;
            break;
         case 163:
            key1 = -120;
            break;
         case 164:
            key1 = -95;
            break;
         case 165:
            key1 = 61;
            break;
         case 166:
            key1 = 11;
            break;
         case 167:
            key1 = 72;
            break;
         case 168:
            key1 = 12;
            break;
         case 169:
            key1 = 57;
            break;
         case 170:
            key1 = 66;
            break;
         case 171:
            key1 = -113;
            break;
         case 172:
            key1 = -119;
            break;
         case 173:
            key1 = -69;
            break;
         case 174:
            key1 = 96;
            break;
         case 175:
            key1 = -92;
            break;
         case 176:
            key1 = 59;
            break;
         case 177:
            key1 = 6;
            break;
         case 178:
            key1 = 15;
            break;
         case 179:
            key1 = 16;
            break;
         case 180:
            key1 = -5;
            break;
         case 181:
            key1 = -33;
            break;
         case 182:
            key1 = -66;
            break;
         case 183:
            key1 = -103;
            break;
         case 184:
            key1 = -22;
            break;
         case 185:
            key1 = 67;
            break;
         case 186:
            key1 = -47;
            break;
         case 187:
            key1 = -86;
            break;
         case 188:
            key1 = -30;
            break;
         case 189:
            key1 = -72;
            break;
         case 190:
            key1 = 46;
            break;
         case 191:
            key1 = -65;
            break;
         case 192:
            key1 = 95;
            break;
         case 193:
            key1 = -114;
            break;
         case 194:
            key1 = 63;
            break;
         case 195:
            key1 = -82;
            break;
         case 196:
            key1 = -38;
            break;
         case 197:
            key1 = -10;
            break;
         case 198:
            key1 = -104;
            break;
         case 199:
            key1 = 9;
            break;
         case 200:
            key1 = 30;
            break;
         case 201:
            key1 = -32;
            break;
         case 202:
            key1 = -23;
            break;
         case 203:
            key1 = -20;
            break;
         case 204:
            key1 = 48;
            break;
         case 205:
            key1 = 83;
            break;
         case 206:
            key1 = -54;
            break;
         case 207:
            key1 = 28;
            break;
         case 208:
            key1 = -106;
            break;
         case 209:
            key1 = -71;
            break;
         case 210:
            key1 = -75;
            break;
         case 211:
            key1 = -62;
            break;
         case 212:
            key1 = -16;
            break;
         case 213:
            key1 = 41;
            break;
         case 214:
            key1 = 75;
            break;
         case 215:
            key1 = -115;
            break;
         case 216:
            key1 = -31;
            break;
         case 217:
            key1 = 97;
            break;
         case 218:
            key1 = -28;
            break;
         case 219:
            key1 = -90;
            break;
         case 220:
            key1 = 1;
            break;
         case 221:
            key1 = -24;
            break;
         case 222:
            key1 = 64;
            break;
         case 223:
            key1 = 86;
            break;
         case 224:
            key1 = -100;
            break;
         case 225:
            key1 = -49;
            break;
         case 226:
            key1 = 54;
            break;
         case 227:
            key1 = 2;
            break;
         case 228:
            key1 = -89;
            break;
         case 229:
            key1 = 92;
            break;
         case 230:
            key1 = 77;
            break;
         case 231:
            key1 = -88;
            break;
         case 232:
            key1 = 89;
            break;
         case 233:
            key1 = -14;
            break;
         case 234:
            key1 = 100;
            break;
         case 235:
            key1 = 71;
            break;
         case 236:
            key1 = 108;
            break;
         case 237:
            key1 = 98;
            break;
         case 238:
            key1 = -52;
            break;
         case 239:
            key1 = 25;
            break;
         case 240:
            key1 = 42;
            break;
         case 241:
            key1 = 105;
            break;
         case 242:
            key1 = -13;
            break;
         case 243:
            key1 = 24;
            break;
         case 244:
            key1 = -78;
            break;
         case 245:
            key1 = 7;
            break;
         case 246:
            key1 = -67;
            break;
         case 247:
            key1 = -50;
            break;
         case 248:
            key1 = -3;
            break;
         case 249:
            key1 = -128;
            break;
         case 250:
            key1 = -63;
            break;
         case 251:
            key1 = 62;
            break;
         case 252:
            key1 = -43;
            break;
         case 253:
            key1 = -17;
            break;
         case 254:
            key1 = 37;
            break;
         default:
            key1 = -83;
            break;
         }

         // The two starting masks come from the low byte and the second byte of data ^ index, each
         // reduced by key1 modulo 256. For example, a low byte of 5 with key1 & 255 of 200 gives 5
         // - 200 + 256 = 61.
         int evenMask = ((data ^ index) & 0xff) - (key1 & 255);
         if (evenMask < 0) {
            evenMask += 256;
         }
         int oddMask = (((data ^ index) & 0xffff) >>> 8) - (key1 & 255);
         if (oddMask < 0) {
            oddMask += 256;
         }

         // Even and odd positions are unmasked with separate running masks, starting at position
         // 0. After each character, its mask is rotated right by 3 within 8 bits, XORed with the
         // character just unmasked and cut to 8 bits, so each result steers the next character of
         // the same parity. For example, a mask of 1 rotates to 32.
         for (int pos = 0; pos < dateKeyRemainders.length; pos++) {
            int parity = pos % 2;
            if (parity == 0) {
               dateKeyRemainders[pos] ^= evenMask;
               evenMask = ((evenMask >>> 3 | evenMask << 5) ^ dateKeyRemainders[pos]) & 0xff;
            } else {
               dateKeyRemainders[pos] ^= oddMask;
               oddMask = ((oddMask >>> 3 | oddMask << 5) ^ dateKeyRemainders[pos]) & 0xff;
            }
         }

         // Interned and cached, so repeated calls return the same instance.
         decodedCache[masterIndex] = new String(dateKeyRemainders).intern();
      }

      return decodedCache[masterIndex];
   }

   // Rethrows any throwable without wrapping and without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is unchecked and erased, so the compiler accepts throwing any throwable
      // here. The RuntimeException return type lets callers write throw sneakyThrow(e) to end a
      // path.
      throw (T) thrown;
   }

   /**
    * Masked chunks in order of appearance across both groups, set once by the static initializer.
    */
   private static final String[] strings;
   /**
    * Slot-for-slot readable counterpart of strings; a null entry means that slot has not been
    * decoded yet.
    */
   private static final String[] decodedCache;

}
