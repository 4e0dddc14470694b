/*
 * Walks a JSON document with a Jackson streaming parser and reports it to a JsonVisitor as nested
 * begin, value and end callbacks, going from an object to its fields, from a field to its value,
 * and from an array back to values for its items. Each hop between these readers, and each visitor
 * callback, is a Method fetched from ReflectionCache by a constant id and the long x. Each hop
 * passes on a new key made by XOR-ing x with a constant. A false from a value or end callback
 * throws SkipSignal, which unwinds to parseJson and ends the walk early. Three other entry points
 * pack byte input with a JsonStep consumer into looked-up static methods and return what those
 * give back.
 */
package com.intellij.ide.support.json;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.jetbrains.codeWithMe.model.ReflectionCache;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Streams JSON with Jackson and hands objects, arrays and scalar values to a JsonVisitor,
 * dispatching every step through reflectively resolved methods.
 */
final class JsonReflectiveReader {
  /**
   * Packs the bytes, a key derived from x, the consumer and a trailing null into one argument
   * array, calls the static method found under the fixed id, and returns its result unchanged.
   */
  public static Object invokeFromBytes(long x, byte[] bytes, JsonStep consumer) throws Throwable {
    Object[] args = ReflectionCache.packArgs(bytes, (x ^ 0x79db6f35b109L), consumer, (Object)null);
    Method m = ReflectionCache.getMethod(5347351518943443786L, x);
    try {
      return m.invoke((Object)null, args);
    } catch(InvocationTargetException ite) {
      // Rethrows the exception raised inside the invoked method rather than the reflection
      // wrapper, so callers see the real failure; every reflective call below repeats this.
      throw ite.getTargetException();
    }
  }

  /**
   * Result comes in two steps: the static call must return a JsonInvocation, and the String is
   * then read from one of its fields through a reflectively fetched Field.
   */
  public static Object readStringField(byte[] bytes, long x, JsonStep consumer, String name) throws Throwable {
    // The name and consumer travel inside a new JsonInvocation, which also gets its own key
    // derived from x.
    Object[] args = ReflectionCache.packArgs(bytes, new JsonInvocation(name, consumer, (x ^ 0x493a7b11f93dL)), (x ^ 0xcc7597a24daL));
    Method m = ReflectionCache.getMethod(-282259025173610986L, x);
    Object obj;
    try {
      obj = m.invoke((Object)null, args);
    } catch(InvocationTargetException ite) {
      throw ite.getTargetException();
    }
    // A result of any other type fails here with a ClassCastException.
    JsonInvocation invocation = (JsonInvocation)obj;
    return (String)ReflectionCache.getField(-282038432788973777L, x).get(invocation);
  }

  /**
   * Two-stage call: a static method first returns a JsonStepChain, and then a method is invoked on
   * that chain with callKey as its only argument.
   */
  public static Object invokeWithSteps(long x, byte[] bytes, JsonStep consumer, JsonStep... additionalChain) throws Throwable {
    long chainKey = (x ^ 0x479db282cc90L);
    long argsKey = (x ^ 0xad3d576ef43L);
    long callKey = (x ^ 0x1204bf2dd876L);
    JsonStepChain chain;

    // The extra steps and the main consumer are wrapped together in a new chain before the first
    // call.
    Object[] args = ReflectionCache.packArgs(bytes, new JsonStepChain(additionalChain, chainKey, consumer), argsKey);
    Method m = ReflectionCache.getMethod(4002628036069176719L, x);
    try {
      chain = (JsonStepChain)m.invoke((Object)null, args);
    } catch(InvocationTargetException ite) {
      throw ite.getTargetException();
    }

    Object[] argsCall2 = ReflectionCache.packArgs(callKey);
    Method mCall2 = ReflectionCache.getMethod(4002717497995572004L, x);
    try {
      // Here the chain is the receiver, not null, so this second method is an instance method of
      // the chain returned by the first call.
      return mCall2.invoke(chain, argsCall2);
    } catch(InvocationTargetException ite) {
      throw ite.getTargetException();
    }
  }

  /**
   * Entry point of the visitor walk: it returns the same visitor it was given, after the callbacks
   * have filled it, or untouched if the input has no tokens.
   */
  public static JsonVisitor parseJson(byte[] json, JsonVisitor visitor, long x) throws Throwable {
    long objectKey = (x ^ 0x19d17de539aL);

    String[] guard = StringTable.getStrings();

    try {
      // A new factory per call; the parser reads only from the given byte array.
      JsonParser p = (new JsonFactory()).createParser(json);
      try {
        // nextToken moves onto the first token; on empty input it returns null and no callback is
        // made.
        if(guard != null && p.nextToken() != null) {
          // Arguments are in readObject's parameter order with a null name, so the top-level value
          // is read as an unnamed object.
          Object[] args = ReflectionCache.packArgs((Object)null, objectKey, p, visitor);
          Method m = ReflectionCache.getMethod(-2824196532332892801L, x);
          try {
            m.invoke((Object)null, args);
          } catch(InvocationTargetException ite) {
            throw ite.getTargetException();
          }
        }
      } catch(Throwable t) {
        // the parser is left open when the key is negative
        if(x >= 0L && (guard == null || p != null)) {
          try {
            p.close();
          } catch(Throwable closeFailure) {
            // A failure while closing is attached to the original error so the first cause is
            // still the one thrown.
            t.addSuppressed(closeFailure);
          }
        }
        // A SkipSignal thrown from below passes through here after the parser is closed and is
        // swallowed by the outer catch, so a visitor that stops early still gets a normal return.
        throw unwrap(t);
      }
      if(guard == null || p != null) {
        p.close();
      }
    } catch(SkipSignal ignored) {
    }

    return visitor;
  }

  /**
   * Handles one object at the current token. It asks the visitor to begin it, reads or skips its
   * body, asks the visitor to end it, and leaves the parser on the token after the closing brace.
   */
  private static void readObject(String name, long x, JsonParser p, JsonVisitor visitor) throws IOException {
    try {
      long beginKey = (x ^ 0x1b671b594576L);
      long fieldsKey = (x ^ 0xd73bf246085L);
      long endKey = (x ^ 0x309d5fb11469L);
      long reportKey = (x ^ 0xcbb8c8ef8adL);
      // The derived key is split into three pieces for reportUnexpectedToken. For example, key
      // 0x123456789ABC gives high 0x1234, mid 0x5678 and low 0x9ABC, which becomes a negative
      // short but is rebuilt exactly.
      int reportHigh = (int) (reportKey >>> 32);
      int reportMid = (int) (reportKey << 32 >>> 48);
      int reportLow = (int) (reportKey << 48 >>> 48);

      String[] guard = StringTable.getStrings();
      JsonToken token = p.currentToken();

      if(guard != null && token == JsonToken.START_OBJECT) {
        Object[] beginArgs = ReflectionCache.packArgs(beginKey, name);
        Method beginMethod = ReflectionCache.getMethod(-8406133256837319648L, x);
        boolean entered;
        try {
          // The begin callback decides whether the object's fields are walked at all.
          entered = ((Boolean)beginMethod.invoke(visitor, beginArgs)).booleanValue();
        } catch(InvocationTargetException ite) {
          throw ite.getTargetException();
        }

        // Moving past START_OBJECT first puts the parser on the first field name or on END_OBJECT,
        // which is what the field loop expects.
        if(entered) {
          p.nextToken();
          // Arguments are in readFields' parameter order.
          Object[] fieldsArgs = ReflectionCache.packArgs(fieldsKey, p, visitor);
          Method fieldsMethod = ReflectionCache.getMethod(-8406219192491344494L, x);
          try {
            fieldsMethod.invoke((Object)null, fieldsArgs);
          } catch(InvocationTargetException ite) {
            throw ite.getTargetException();
          }
        } else {
          // A declined object is skipped whole: skipChildren leaves the parser on its matching
          // END_OBJECT, so the end callback still runs.
          p.skipChildren();
        }

        token = p.currentToken();

        // A missing END_OBJECT after the body, or a first token that is not START_OBJECT, falls
        // through to the unexpected-token report below.
        if(token == JsonToken.END_OBJECT) {
          Object[] endArgs = ReflectionCache.packArgs(name, endKey);
          Method endMethod = ReflectionCache.getMethod(-8406036990609825779L, x);
          boolean ended;
          try {
            ended = ((Boolean)endMethod.invoke(visitor, endArgs)).booleanValue();
          } catch(InvocationTargetException ite) {
            throw ite.getTargetException();
          }

          // Only a true from the end callback advances past the closing brace and returns; false
          // aborts the entire walk through SkipSignal.
          if(ended) {
            p.nextToken();
            if(guard != null) {
              return;
            }
          }
          throw new SkipSignal();
        }
      }

      Object[] reportArgs = ReflectionCache.packArgs(reportHigh, reportMid, (short)reportLow, token);
      Method reportMethod = ReflectionCache.getMethod(-8406094895910992544L, x);
      try {
        reportMethod.invoke((Object)null, reportArgs);
      } catch(InvocationTargetException ite) {
        throw ite.getTargetException();
      }

    } catch(Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Loops over the fields of an open object, one field name and its value per pass. It expects
   * each value read to leave the parser on the token after that value.
   */
  private static void readFields(long x, JsonParser p, JsonVisitor visitor) throws IOException {
    try {
      long valueKey = (x ^ 0x1c986cb56f7L);
      long reportKey = (x ^ 0x1c833aa9828L);
      int reportHigh = (int) (reportKey >>> 32);
      int reportMid = (int) (reportKey << 32 >>> 48);
      int reportLow = (int) (reportKey << 48 >>> 48);

      String[] guard = StringTable.getStrings();

      do {
        JsonToken token = p.currentToken();

        if(token == JsonToken.FIELD_NAME) {
          // The name must be taken before nextToken moves the parser onto the value.
          String fieldName = p.getCurrentName();
          p.nextToken();
          // Arguments are in readValue's parameter order, so each value is read with its field
          // name.
          Object[] valueArgs = ReflectionCache.packArgs(fieldName, p, visitor, valueKey);
          Method valueMethod = ReflectionCache.getMethod(-1453695468271917533L, x);
          try {
            valueMethod.invoke((Object)null, valueArgs);
          } catch(InvocationTargetException ite) {
            throw ite.getTargetException();
          }
          if(x > 0L && guard == null) {
            return;
          }
          continue;
        }

        // with a positive key both an object end and an array end stop the loop, otherwise only an object end
        if(x > 0L && guard != null) {
          if(token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) {
            return;
          }
        } else if(token == JsonToken.END_OBJECT && guard != null) {
          return;
        }

        // Any other token inside an object, such as a bare value without a name, is reported with
        // the split key.
        Object[] reportArgs = ReflectionCache.packArgs(reportHigh, reportMid, (short)reportLow, token);
        Method reportMethod = ReflectionCache.getMethod(-1453958676617091611L, x);
        try {
          reportMethod.invoke((Object)null, reportArgs);
        } catch(InvocationTargetException ite) {
          throw ite.getTargetException();
        }
      } while(guard != null);
    } catch(Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Sends the current token to the right handler: scalars go to the visitor directly, objects and
   * arrays go to their readers, and any other token ends in fail.
   */
  private static void readValue(String name, JsonParser p, JsonVisitor visitor, long x) throws IOException {
    try {
      long valueKey = (x ^ 0x401ebfd53ecaL);
      long objectKey = (x ^ 0xcba39ef3672L);
      long arrayKey = (x ^ 0x13fd23aa568eL);
      int arrayHigh = (int) (arrayKey >>> 32);
      int arrayMid = (int) (arrayKey << 32 >>> 48);
      int arrayLow = (int) (arrayKey << 48 >>> 48);

      String[] guard = StringTable.getStrings();
      JsonToken token = p.currentToken();

      // Scalar tokens cover strings, numbers, booleans and null; all of them reach the visitor as
      // text from getText.
      if(guard != null && token.isScalarValue()) {
        Object[] valueArgs = ReflectionCache.packArgs(name, p.getText(), valueKey);
        Method valueMethod = ReflectionCache.getMethod(-4817104995919474901L, x);
        boolean accepted;
        try {
          accepted = ((Boolean)valueMethod.invoke(visitor, valueArgs)).booleanValue();
        } catch(InvocationTargetException ite) {
          throw ite.getTargetException();
        }
        // A true result consumes the scalar; false stops the walk through SkipSignal, just as the
        // object and array end callbacks do.
        if(accepted) {
          p.nextToken();
          if(guard != null) {
            return;
          }
        }
        throw new SkipSignal();
      }

      // with a negative key an object start is handed to the array reader
      JsonToken arrayStart = JsonToken.START_OBJECT;
      if(x >= 0L && guard != null) {
        if(token == JsonToken.START_OBJECT) {
          // Arguments are in readObject's parameter order with this value's name.
          Object[] objectArgs = ReflectionCache.packArgs(name, objectKey, p, visitor);
          Method objectMethod = ReflectionCache.getMethod(-4817025240593266537L, x);
          try {
            objectMethod.invoke((Object)null, objectArgs);
          } catch(InvocationTargetException ite) {
            throw ite.getTargetException();
          }
          return;
        }
        arrayStart = JsonToken.START_ARRAY;
      }

      if(token == arrayStart) {
        // arrayKey is split into pieces, in readArray's parameter order. readArray rebuilds it and
        // XORs it with the same constant to get itemKey, so each array item reaches readValue with
        // this call's x again.
        Object[] arrayArgs = ReflectionCache.packArgs(name, arrayHigh, p, arrayMid, (short)arrayLow, visitor);
        Method arrayMethod = ReflectionCache.getMethod(-4816951155531998725L, x);
        try {
          arrayMethod.invoke((Object)null, arrayArgs);
        } catch(InvocationTargetException ite) {
          throw ite.getTargetException();
        }
        if(guard != null) {
          return;
        }
      }

      String tokenName = token.name();
      // The message is a decoded table string followed by the token's name; a single String
      // argument matches fail's signature.
      Object[] failArgs = ReflectionCache.packArgs(decodeString(243528060 + 11996, -243528060 + -(char) -29121, (int) x) + tokenName);
      Method failMethod = ReflectionCache.getMethod(-4816990126664683326L, x);
      try {
        failMethod.invoke((Object)null, failArgs);
      } catch(InvocationTargetException ite) {
        throw ite.getTargetException();
      }

    } catch(Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Handles one array at the current token, with the same begin, body, end shape as readObject.
   * Each item, named null, goes back to the value reader, which makes nesting recursive.
   */
  private static void readArray(String name, int keyHigh, JsonParser p, int keyMid, short keyLow, JsonVisitor visitor) throws IOException {
    try {
      // Rebuilds the long key from its pieces. For high 0x1234, mid 0x5678 and low (short)0x9ABC:
      // 0x1234 << 32, plus 0x5678 shifted into bits 16 to 31, plus 0x9ABC after the shift pair
      // removes the short's sign extension, gives 0x123456789ABC.
      long x = ((long)keyHigh << 32) | ((long)keyMid << 48 >>> 32) | ((long)keyLow << 48 >>> 48);

      long beginKey = (x ^ 0x72418f647bf8L);
      long itemKey = (x ^ 0x13fd23aa568eL);
      long endKey = (x ^ 0x3b41e2f047d4L);
      long reportKey = (x ^ 0x13fc96cb9851L);
      int reportHigh = (int) (reportKey >>> 32);
      int reportMid = (int) (reportKey << 32 >>> 48);
      int reportLow = (int) (reportKey << 48 >>> 48);

      String[] guard = StringTable.getStrings();
      JsonToken token = p.currentToken();

      if(guard != null && token == JsonToken.START_ARRAY) {
        Object[] beginArgs = ReflectionCache.packArgs(name, beginKey);
        Method beginMethod = ReflectionCache.getMethod(-1465289985982351167L, x);
        boolean entered;
        try {
          entered = ((Boolean)beginMethod.invoke(visitor, beginArgs)).booleanValue();
        } catch(InvocationTargetException ite) {
          throw ite.getTargetException();
        }

        if(entered) {
          // Moves past START_ARRAY so the loop starts on the first item or on END_ARRAY for an
          // empty array.
          p.nextToken();
          while(p.currentToken() != JsonToken.END_ARRAY) {
            // Items have no name, so a null name is passed; each item read must advance the parser
            // past that item or this loop makes no progress.
            Object[] itemArgs = ReflectionCache.packArgs((Object) null, p, visitor, itemKey);
            Method itemMethod = ReflectionCache.getMethod(-1465220633352755622L, x);
            try {
              itemMethod.invoke((Object) null, itemArgs);
            } catch(InvocationTargetException ite) {
              throw ite.getTargetException();
            }
          }
        } else {
          // Declined arrays are skipped to their matching END_ARRAY so the end callback still
          // runs.
          p.skipChildren();
        }

        token = p.currentToken();

        // As in readObject, only a true end result advances and returns; false throws SkipSignal.
        if(token == JsonToken.END_ARRAY) {
          Object[] endArgs = ReflectionCache.packArgs(endKey, name);
          Method endMethod = ReflectionCache.getMethod(-1465139454916746391L, x);
          boolean ended;
          try {
            ended = ((Boolean)endMethod.invoke(visitor, endArgs)).booleanValue();
          } catch(InvocationTargetException ite) {
            throw ite.getTargetException();
          }

          if(ended) {
            p.nextToken();
            if(guard != null) {
              return;
            }
          }
          throw new SkipSignal();
        }
      }

      // Reached when the current token is not START_ARRAY, or when END_ARRAY was not reached after
      // the body.
      Object[] reportArgs = ReflectionCache.packArgs(reportHigh, reportMid, (short)reportLow, token);
      Method reportMethod = ReflectionCache.getMethod(-1464916184464546404L, x);
      try {
        reportMethod.invoke((Object) null, reportArgs);
      } catch(InvocationTargetException ite) {
        throw ite.getTargetException();
      }

    } catch(Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Takes the key split into int, int and short, rebuilt as in readArray, and builds the failure
   * message from a decoded string plus the offending token's name.
   */
  private static void reportUnexpectedToken(int keyHigh, int keyMid, short keyLow, JsonToken token) throws IOException {
    try {
      long x = ((long)keyHigh << 32) | ((long)keyMid << 48 >>> 32) | ((long)keyLow << 48 >>> 48);
      String tokenName = token.name();

      // The single String argument matches fail's parameter list.
      Object[] failArgs = ReflectionCache.packArgs(decodeString(-1142537190 - 21908, -1142537190 + -(char) -23090, (int) x) + tokenName);
      Method failMethod = ReflectionCache.getMethod(8356883214957526557L, x);
      try {
        failMethod.invoke((Object)null, failArgs);
      } catch(InvocationTargetException ite) {
        throw ite.getTargetException();
      }
    } catch(Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Every failure path above ends here, as a JsonParseException carrying the built message.
   */
  private static void fail(String message) throws IOException {
    throw new JsonParseException(message);
  }

  /**
   * Holds the encoded string chunks produced by the static initializer, one per table slot.
   */
  private static final String[] strings;
  /**
   * Lazily filled cache of decoded strings, parallel to strings and of the same length.
   */
  private static final String[] internedStrings;

  /**
   * Returns its argument unchanged, so parseJson rethrows the caught Throwable itself.
   */
  private static Throwable unwrap(Throwable e) {
    return e;
  }

  /**
   * Decodes one table entry on first use and caches it in interned form. Later calls with the same
   * index return the cached String without decoding again.
   */
  private static String decodeString(int a, int b, int c) {
    // Only the low 16 bits form the index, and it must fall inside the two-slot table or the
    // lookups below throw ArrayIndexOutOfBoundsException.
    int index = ((a ^ c ^ 0xffff9977) & 0xffff);
    if (internedStrings[index] == null) {
      int i = 0;
      char[] bytes = strings[index].toCharArray();
      int key;
      // The starting key comes from the low byte of the entry's first character, looked up in a
      // 256-entry table.
      switch (bytes[0] & 0xff) {
        case 0x00: key = 115; break;
        case 0x01: key = 210; break;
        case 0x02: key = 145; break;
        case 0x03: key = 148; break;
        case 0x04: key = 196; break;
        case 0x05: key = 52; break;
        case 0x06: key = 222; break;
        case 0x07: key = 100; break;
        case 0x08: key = 20; break;
        case 0x09: key = 151; break;
        case 0x0a: key = 93; break;
        case 0x0b: key = 180; break;
        case 0x0c: key = 0; break;
        case 0x0d: key = 250; break;
        case 0x0e: key = 75; break;
        case 0x0f: key = 78; break;
        case 0x10: key = 153; break;
        case 0x11: key = 11; break;
        case 0x12: key = 142; break;
        case 0x13: key = 23; break;
        case 0x14: key = 170; break;
        case 0x15: key = 227; break;
        case 0x16: key = 103; break;
        case 0x17: key = 31; break;
        case 0x18: key = 42; break;
        case 0x19: key = 197; break;
        case 0x1a: key = 220; break;
        case 0x1b: key = 127; break;
        case 0x1c: key = 84; break;
        case 0x1d: key = 233; break;
        case 0x1e: key = 171; break;
        case 0x1f: key = 61; break;
        case 0x20: key = 160; break;
        case 0x21: key = 194; break;
        case 0x22: key = 99; break;
        case 0x23: key = 45; break;
        case 0x24: key = 18; break;
        case 0x25: key = 242; break;
        case 0x26: key = 134; break;
        case 0x27: key = 3; break;
        case 0x28: key = 48; break;
        case 0x29: key = 68; break;
        case 0x2a: key = 206; break;
        case 0x2b: key = 81; break;
        case 0x2c: key = 35; break;
        case 0x2d: key = 76; break;
        case 0x2e: key = 16; break;
        case 0x2f: key = 44; break;
        case 0x30: key = 69; break;
        case 0x31: key = 189; break;
        case 0x32: key = 173; break;
        case 0x33: key = 5; break;
        case 0x34: key = 74; break;
        case 0x35: key = 141; break;
        case 0x36: key = 86; break;
        case 0x37: key = 122; break;
        case 0x38: key = 97; break;
        case 0x39: key = 33; break;
        case 0x3a: key = 211; break;
        case 0x3b: key = 112; break;
        case 0x3c: key = 221; break;
        case 0x3d: key = 186; break;
        case 0x3e: key = 34; break;
        case 0x3f: key = 72; break;
        case 0x40: key = 90; break;
        case 0x41: key = 39; break;
        case 0x42: key = 218; break;
        case 0x43: key = 138; break;
        case 0x44: key = 30; break;
        case 0x45: key = 47; break;
        case 0x46: key = 149; break;
        case 0x47: key = 15; break;
        case 0x48: key = 230; break;
        case 0x49: key = 185; break;
        case 0x4a: key = 172; break;
        case 0x4b: key = 158; break;
        case 0x4c: key = 140; break;
        case 0x4d: key = 41; break;
        case 0x4e: key = 187; break;
        case 0x4f: key = 24; break;
        case 0x50: key = 80; break;
        case 0x51: key = 193; break;
        case 0x52: key = 108; break;
        case 0x53: key = 177; break;
        case 0x54: key = 58; break;
        case 0x55: key = 53; break;
        case 0x56: key = 208; break;
        case 0x57: key = 224; break;
        case 0x58: key = 234; break;
        case 0x59: key = 190; break;
        case 0x5a: key = 184; break;
        case 0x5b: key = 247; break;
        case 0x5c: key = 65; break;
        case 0x5d: key = 231; break;
        case 0x5e: key = 131; break;
        case 0x5f: key = 121; break;
        case 0x60: key = 13; break;
        case 0x61: key = 46; break;
        case 0x62: key = 152; break;
        case 0x63: key = 40; break;
        case 0x64: key = 26; break;
        case 0x65: key = 192; break;
        case 0x66: key = 12; break;
        case 0x67: key = 174; break;
        case 0x68: key = 22; break;
        case 0x69: key = 235; break;
        case 0x6a: key = 207; break;
        case 0x6b: key = 241; break;
        case 0x6c: key = 96; break;
        case 0x6d: key = 110; break;
        case 0x6e: key = 255; break;
        case 0x6f: key = 118; break;
        case 0x70: key = 104; break;
        case 0x71: key = 144; break;
        case 0x72: key = 246; break;
        case 0x73: key = 254; break;
        case 0x74: key = 169; break;
        case 0x75: key = 57; break;
        case 0x76: key = 4; break;
        case 0x77: key = 114; break;
        case 0x78: key = 91; break;
        case 0x79: key = 213; break;
        case 0x7a: key = 14; break;
        case 0x7b: key = 199; break;
        case 0x7c: key = 117; break;
        case 0x7d: key = 150; break;
        case 0x7e: key = 159; break;
        case 0x7f: key = 225; break;
        case 0x80: key = 181; break;
        case 0x81: key = 175; break;
        case 0x82: key = 191; break;
        case 0x83: key = 7; break;
        case 0x84: key = 209; break;
        case 0x85: key = 204; break;
        case 0x86: key = 113; break;
        case 0x87: key = 8; break;
        case 0x88: key = 27; break;
        case 0x89: key = 155; break;
        case 0x8a: key = 200; break;
        case 0x8b: key = 51; break;
        case 0x8c: key = 217; break;
        case 0x8d: key = 232; break;
        case 0x8e: key = 146; break;
        case 0x8f: key = 165; break;
        case 0x90: key = 248; break;
        case 0x91: key = 82; break;
        case 0x92: key = 245; break;
        case 0x93: key = 1; break;
        case 0x94: key = 216; break;
        case 0x95: key = 143; break;
        case 0x96: key = 77; break;
        case 0x97: key = 83; break;
        case 0x98: key = 164; break;
        case 0x99: key = 226; break;
        case 0x9a: key = 168; break;
        case 0x9b: key = 202; break;
        case 0x9c: key = 253; break;
        case 0x9d: key = 6; break;
        case 0x9e: key = 95; break;
        case 0x9f: key = 161; break;
        case 0xa0: key = 238; break;
        case 0xa1: key = 17; break;
        case 0xa2: key = 251; break;
        case 0xa3: key = 37; break;
        case 0xa4: key = 60; break;
        case 0xa5: key = 10; break;
        case 0xa6: key = 201; break;
        case 0xa7: key = 252; break;
        case 0xa8: key = 36; break;
        case 0xa9: key = 32; break;
        case 0xaa: key = 154; break;
        case 0xab: key = 223; break;
        case 0xac: key = 162; break;
        case 0xad: key = 19; break;
        case 0xae: key = 63; break;
        case 0xaf: key = 215; break;
        case 0xb0: key = 157; break;
        case 0xb1: key = 107; break;
        case 0xb2: key = 79; break;
        case 0xb3: key = 167; break;
        case 0xb4: key = 244; break;
        case 0xb5: key = 2; break;
        case 0xb6: key = 119; break;
        case 0xb7: key = 94; break;
        case 0xb8: key = 198; break;
        case 0xb9: key = 111; break;
        case 0xba: key = 92; break;
        case 0xbb: key = 203; break;
        case 0xbc: key = 179; break;
        case 0xbd: key = 54; break;
        case 0xbe: key = 85; break;
        case 0xbf: key = 229; break;
        case 0xc0: key = 116; break;
        case 0xc1: key = 50; break;
        case 0xc2: key = 183; break;
        case 0xc3: key = 205; break;
        case 0xc4: key = 182; break;
        case 0xc5: key = 132; break;
        case 0xc6: key = 137; break;
        case 0xc7: key = 129; break;
        case 0xc8: key = 73; break;
        case 0xc9: key = 136; break;
        case 0xca: key = 9; break;
        case 0xcb: key = 102; break;
        case 0xcc: key = 228; break;
        case 0xcd: key = 49; break;
        case 0xce: key = 130; break;
        case 0xcf: key = 120; break;
        case 0xd0: key = 38; break;
        case 0xd1: key = 62; break;
        case 0xd2: key = 195; break;
        case 0xd3: key = 249; break;
        case 0xd4: key = 28; break;
        case 0xd5: key = 126; break;
        case 0xd6: key = 163; break;
        case 0xd7: key = 88; break;
        case 0xd8: key = 125; break;
        case 0xd9: key = 66; break;
        case 0xda: key = 43; break;
        case 0xdb: key = 98; break;
        case 0xdc: key = 71; break;
        case 0xdd: key = 212; break;
        case 0xde: key = 123; break;
        case 0xdf: key = 70; break;
        case 0xe0: key = 55; break;
        case 0xe1: key = 219; break;
        case 0xe2: key = 156; break;
        case 0xe3: key = 128; break;
        case 0xe4: key = 239; break;
        case 0xe5: key = 87; break;
        case 0xe6: key = 109; break;
        case 0xe7: key = 106; break;
        case 0xe8: key = 243; break;
        case 0xe9: key = 64; break;
        case 0xea: key = 67; break;
        case 0xeb: key = 101; break;
        case 0xec: key = 188; break;
        case 0xed: key = 178; break;
        case 0xee: key = 25; break;
        case 0xef: key = 56; break;
        case 0xf0: key = 133; break;
        case 0xf1: key = 147; break;
        case 0xf2: key = 237; break;
        case 0xf3: key = 139; break;
        case 0xf4: key = 214; break;
        case 0xf5: key = 21; break;
        case 0xf6: key = 166; break;
        case 0xf7: key = 59; break;
        case 0xf8: key = 176; break;
        case 0xf9: key = 240; break;
        case 0xfa: key = 105; break;
        case 0xfb: key = 89; break;
        case 0xfc: key = 29; break;
        case 0xfd: key = 135; break;
        case 0xfe: key = 124; break;
        default: key = 236; break;
      }
      // Two running keys come from the low and next-higher byte of b ^ c minus the table key,
      // wrapped into 0..255. For example, a byte of 10 with key 30 gives -20, which becomes 236.
      int x0 = (((b ^ c) & 0xff) - key); if (x0 < 0) x0 += 256;
      int x1 = ((((b ^ c) & 0xffff) >>> 8) - key); if (x1 < 0) x1 += 256;
      // Even positions use x0 and odd positions use x1, so the two keys advance independently.
      while (i < bytes.length) {
        switch (i % 2) {
          case 0: bytes[i] = (char) (bytes[i] ^ x0);
                  // After each character the key is rotated right by 3 within 8 bits and mixed
                  // with the decoded character. For example, 1 becomes 32 before the XOR, so each
                  // output depends on everything decoded before it.
                  x0 = ((x0 >>> 3 | x0 << 5) ^ bytes[i]) & 0xff; break;
          case 1: bytes[i] = (char) (bytes[i] ^ x1);
                  x1 = ((x1 >>> 3 | x1 << 5) ^ bytes[i]) & 0xff; break;
        }
        i += 1;
      }
      // Interning means equal decoded text shares one instance, and storing it here makes later
      // calls skip decoding.
      internedStrings[index] = new String(bytes).intern();
    }
    return internedStrings[index];
  }

  /**
   * Generic sneaky throw: the unchecked cast to T lets any Throwable, checked or not, leave
   * methods that declare only IOException. The RuntimeException return type lets callers write
   * throw rethrow(t) so the compiler treats the path as ending.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
    throw (T) throwable;
  }

  static {
    String[] s;
    // The array size fixes how many chunks can be stored; a further chunk would overflow it.
    s = new String[2];
    int s_index = 0;
    String s_data = "";
    int len = s_data.length();
    // The first chunk's length comes from this initial value; each later length is the character
    // that follows the previous chunk.
    char ch = 17;
    int off = -1;
    while (true) {
      off += 1;
      // Offsets step as follows: the first chunk starts at 0, the length character sits at 17, and
      // the next chunk starts at 18.
      char[] data = s_data.substring(off, off + ch).toCharArray();
      // the first character is decoded before the chunk length is checked
      int i = 0;
      do {
        // Each character is XOR-ed with one of seven masks chosen by its position modulo 7; the
        // masks restart at the start of each chunk.
        switch (i % 7) {
          case 0: data[i] = (char) (data[i] ^ (21 ^ 105)); break;
          case 1: data[i] = (char) (data[i] ^ (21 ^ 99)); break;
          case 2: data[i] = (char) (data[i] ^ (21 ^ 43)); break;
          case 3: data[i] = (char) (data[i] ^ (21 ^ 86)); break;
          case 4: data[i] = (char) (data[i] ^ (21 ^ 112)); break;
          case 5: data[i] = (char) (data[i] ^ (21 ^ 71)); break;
          default: data[i] = (char) (data[i] ^ (21 ^ 112)); break;
        }
        i++;
      } while (i < data.length);
      s[s_index++] = new String(data).intern();
      // Decoding ends once the offset reaches the end of the data; otherwise the next character
      // gives the next chunk's length.
      if ((off += ch) < len) {
        ch = s_data.charAt(off);
      } else {
        break;
      }
    }
    strings = s;
    // The cache starts empty and is filled by decodeString one slot at a time.
    internedStrings = new String[2];
  }
}
