/*
 * Holds the state behind a consent panel: a required session result model, a cancellable flag, an
 * optional title, an initialized flag and a pending Future, and it exposes text, availability,
 * request submission, release and change notification. Almost every member reaches fields and
 * methods through ReflectionCache, which looks them up by a fixed long id plus a per-call
 * descriptor, and each invocation unwraps InvocationTargetException so the target's own exception
 * reaches the caller. A descriptor arrives either as one long or split into int, int and short
 * parts, and XOR with fixed constants derives the descriptors passed to nested calls. request
 * keeps the Future it submits in a looked-up field and cancels the earlier one first if it has not
 * finished, and release does the same through its own lookup. User-facing text comes from
 * IdeBundle, with keys and format strings taken from an 18-entry string table that the static
 * initializer fills and decodeString turns into text on first use.
 */
package com.intellij.ide.R.w;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.consent.Marker;
import com.intellij.ide.access.checks.ConsentSession;
import com.intellij.ide.support.json.AsyncHandle;
import com.intellij.ide.consent.remote.RemoteFailure;
import com.intellij.ide.support.json.RemoteResult;
import com.intellij.ide.support.json.RemoteResult2;
import com.jetbrains.codeWithMe.model.ReflectionCache;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.concurrent.Future;
import java.util.function.Consumer;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Members are reached through keyed reflection lookups; the long and (int, int, short) parameters carry the keys.
public class ConsentState extends PanelImpl {
  /**
   * Required: the constructor rejects null before storing it, so later code may use it without a
   * null check.
   */
  private final @NotNull RemoteResult<ConsentSession> model;
  /**
   * Stored exactly as the constructor receives it and never reassigned.
   */
  private final boolean cancellable;
  /**
   * May be null; the constructor stores it without checking.
   */
  private final @Nullable String title;
  private boolean initialized;
  private Future<?> pending;
  /**
   * Raw table entries, published by the static initializer once every chunk of the packed input
   * has been unpacked. decodeString indexes it by slot and never changes it.
   */
  private static final String[] encryptedStrings;
  /**
   * Cache parallel to encryptedStrings, with the same length of 18. A slot stays null until
   * decodeString first needs it and then holds the interned plain text.
   */
  private static final String[] decodedStrings;

  // Unpacks the encrypted string table.
  static {
    // The size must match the number of chunks across both packed inputs, or the count++ stores
    // run past the end of the array.
    String[] decoded = new String[18];
    int count = 0;
    String packed = "";
    int packedLength = ""
        .length();
    // The first chunk's length is given directly. Every later length is read from the character
    // just after the previous chunk, which is why offset advances by chunkLength and then reads
    // one char.
    char chunkLength = '$';
    int offset = -1;
    chunks:
    while (true) {
      // Seed for the first packed input. The second input uses its own seed, set when the first
      // input runs out.
      int seed = 21;
      offset++;
      // Takes the next chunk after the length character that offset currently points at.
      String chunk = packed.substring(offset, offset + chunkLength);
      int pass = -1;
      while (true) {
        int currentPass = pass;
        char[] chars = chunk.toCharArray();
        int index = 0;
        int end = chars.length;
        int mask = seed;
        // When the chunk has more than one character, the loop checks for the end before decoding
        // the first character; a one-character chunk is decoded before the first end check.
        boolean checkEnd = chars.length > 1;
        while (true) {
          if (checkEnd) {
            if (end <= index) {
              String value = new String(chars).intern();
              // pass is -1 while the first input is consumed and 0 for the second. Exhausting the
              // first input switches to the second one; exhausting the second publishes the table
              // and leaves the outer loop.
              switch (currentPass) {
                case 0:
                  decoded[count++] = value;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    break;
                  }
                  encryptedStrings = decoded;
                  decodedStrings = new String[18];
                  break chunks;
                default:
                  decoded[count++] = value;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue chunks;
                  }
                  // Reloads the reading state for the second packed input: new text, length, first
                  // chunk length and an offset of -1, so that the offset++ below starts at 0.
                  packed = "";
                  packedLength = ""
                      .length();
                  chunkLength = '\u0011';
                  offset = -1;
                  break;
              }
              // The second input is unpacked with a different seed, so its characters use 112
              // instead of 21 in the XOR below.
              seed = 112;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              pass = 0;
              break;
            }
            checkEnd = false;
            continue;
          }
          int key = mask;
          int position = index;
          while (true) {
            char current = chars[position];
            int salt;
            // The salt cycles with the character's position modulo 7. For example, position 9
            // gives 9 % 7 = 2, so that character is XORed with 21 ^ 101 = 112 in the first input.
            switch (index % 7) {
              case 0:
                salt = 52;
                break;
              case 1:
                salt = 33;
                break;
              case 2:
                salt = 101;
                break;
              case 3:
                salt = 94;
                break;
              case 4:
                salt = 8;
                break;
              case 5:
                salt = 120;
                break;
              default:
                salt = 81;
                break;
            }
            // A single XOR with (seed ^ salt) per character. XOR is its own inverse, so the same
            // step both packs and unpacks a character.
            chars[position] = (char) (current ^ (key ^ salt));
            index++;
            if (mask != 0) {
              checkEnd = true;
              break;
            }
            key = mask;
            position = mask;
          }
        }
      }
    }
  }

  /**
   * Fails at once with the id-0 error from throwFormatted when model is null. Otherwise it stores
   * the three values without further checks and passes proxy to the superclass.
   */
  public ConsentState(SessionProxy proxy, @NotNull RemoteResult model, long dscr, @Nullable boolean cancellable, @Nullable String title) {
    super(proxy);
    // id 0 is not 3, so throwFormatted raises an IllegalArgumentException here rather than an
    // IllegalStateException.
    if (model == null) throwFormatted(0);
    
    this.model = model;
    this.cancellable = cancellable;
    this.title = title;
  }

  /**
   * Rebuilds the long descriptor from its three parts and reads a field of this through
   * ReflectionCache. It then calls a looked-up method on that field's value with a descriptor
   * derived by XOR and returns the String that the method yields.
   */
  @Nullable
  public String getText(int high, int middle, short low) {
    try {
      // Packs the parts as high in bits 32 to 63, the low 16 bits of middle in bits 16 to 31 and
      // the low 16 bits of low in bits 0 to 15. For example, high 1, middle 2 and low 3 give
      // 0x0000000100020003.
      long dscr = (long) high << 32 | (long) middle << 48 >>> 32 | (long) low << 48 >>> 48;
      // The three shifts below invert the packing: >>> 32 recovers high, << 32 >>> 48 recovers
      // bits 16 to 31 and << 48 >>> 48 recovers bits 0 to 15. The short cast at the call restores
      // the third part's type.
      long textKey = dscr ^ 0xf5370d14207L;
      int textHigh = (int) (textKey >>> 32);
      int textMiddle = (int) (textKey << 32 >>> 48);
      int textLow = (int) (textKey << 48 >>> 48);
      // The field and the method are resolved from the same descriptor, so both lookups must agree
      // on the member they name.
      Object owner = ReflectionCache.getField(2067948582546137925L, dscr).get(this);
      Object[] textArgs = ReflectionCache.packArgs(textHigh, textMiddle, (short) textLow);
      Method textMethod = ReflectionCache.getMethod(2085863593670316532L, dscr);
      try {
        return (String) textMethod.invoke(owner, textArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Reports a null node through a static looked-up method with code 1. It then hands the node to a
   * looked-up method of this with a derived long, the node and false.
   */
  @Override
  protected void attach(@NotNull RemoteResult2 node, int high, int middle, short low) {
    try {
      long dscr = (long) high << 32 | (long) middle << 48 >>> 32 | (long) low << 48 >>> 48;
      long attachKey = dscr ^ 0x659d0b041b8fL;
      // The report call does not return early by itself. Execution continues to the attach call
      // unless the report method throws.
      if (node == null) {
        Object[] reportArgs = ReflectionCache.packArgs(1);
        Method report = ReflectionCache.getMethod(1902540742709025720L, dscr);
        try {
          report.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The argument shape (long, node, boolean) matches attachTo. release makes the same kind of
      // call with true as the last argument.
      Object[] attachArgs = ReflectionCache.packArgs(attachKey, node, false);
      Method attachMethod = ReflectionCache.getMethod(1902259540865405498L, dscr);
      try {
        attachMethod.invoke(this, attachArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Queries a looked-up boolean on node and notifies listener collections read from fields of
   * this. If the node does not report true, it sets a boolean field to true and passes the visible
   * flag to every listener in a collection.
   */
  private void attachTo(@NotNull long dscr, @NotNull RemoteResult2 node, boolean visible) {
    try {
      // Derived once and reused for both boolean queries on node, so both queries receive the same
      // descriptor.
      long stateKey = dscr ^ 0x4caadbbf6a65L;
      int stateHigh = (int) (stateKey >>> 32);
      int stateMiddle = (int) (stateKey << 32 >>> 48);
      int stateLow = (int) (stateKey << 48 >>> 48);
      // The branches below depend on whether this returns null. With a non-null result, the
      // listener notifications are skipped and the method goes straight to the final readiness
      // check.
      Marker[] markers = Markers.current();
      // The report with code 2 fires only when both markers and node are null. Execution then
      // continues, and the invocation on node below depends on what the looked-up method does with
      // a null target.
      if (markers == null && node == null) {
        Object[] reportArgs = ReflectionCache.packArgs(2);
        Method report = ReflectionCache.getMethod(137442409727721527L, dscr);
        try {
          report.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object listeners;
      notify:
      {
        boolean ready;
        check:
        {
          // The first readiness query. Its result decides whether value listeners are fed and, on
          // the markers path, whether the method returns early.
          Object[] stateArgs = ReflectionCache.packArgs(stateHigh, stateMiddle, (short) stateLow);
          Method stateMethod = ReflectionCache.getMethod(286270915969291962L, dscr);
          try {
            ready = (Boolean) stateMethod.invoke(node, stateArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Skips both listener loops and the second query, so the final check uses the first
          // result.
          if (markers != null) break check;
          // When the node is not yet ready, each listener in one field collection receives a value
          // computed by a method of another field's object. The lambda uses fixed keys instead of
          // dscr, because the lambda cannot depend on the caller's descriptor.
          if (!ready) {
            ((Collection) ReflectionCache.getField(29272475327176694L, dscr).get(this))
                .forEach((Consumer<ValueListener>) listener -> {
                  try {
                    // Fixed key for the lookups inside this listener callback. valueKey is derived
                    // from it by XOR in the same way as the method-level keys.
                    long key = 117915273728833L;
                    long valueKey = key ^ 0x6fce40d462f0L;
                    Object owner = ReflectionCache.getField(1202500992106335702L, key).get(this);
                    Object[] valueArgs = ReflectionCache.packArgs(valueKey);
                    Method valueMethod = ReflectionCache.getMethod(1250561676330367425L, key);
                    Object value;
                    try {
                      value = valueMethod.invoke(owner, valueArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Object[] listenerArgs = ReflectionCache.packArgs(value);
                    Method listenerMethod = ReflectionCache.getMethod(1279960847723990779L, key);
                    try {
                      listenerMethod.invoke(listener, listenerArgs);
                      return;
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  } catch (Throwable t) {
                    throw rethrow(t);
                  }
                });
          }
          ((Collection) ReflectionCache.getField(29022965237624373L, dscr).get(this))
              .forEach((Consumer<SectionListener>) listener -> {
                // Every listener in this collection receives the node and a derived long whatever
                // the readiness result was, on the path where markers is null.
                try {
                  long key = 108971686984533L;
                  Object[] nodeArgs = ReflectionCache.packArgs(node, key ^ 0x3da9e23968cdL);
                  Method nodeMethod = ReflectionCache.getMethod(8693740239617780218L, key);
                  try {
                    nodeMethod.invoke(listener, nodeArgs);
                    return;
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                } catch (Throwable t) {
                  throw rethrow(t);
                }
              });
          // A negative descriptor skips the second query and uses markers as the collection
          // iterated at the end.
          if (dscr < 0L) {
            listeners = markers;
            break notify;
          }
          // Asks the node again, after the listeners have run, so the final decision sees any
          // change the notifications caused.
          Object[] recheckArgs = ReflectionCache.packArgs(stateHigh, stateMiddle, (short) stateLow);
          Method recheckMethod = ReflectionCache.getMethod(286270915969291962L, dscr);
          try {
            ready = (Boolean) recheckMethod.invoke(node, recheckArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // A node that reports true ends the call here, so the flag is not set and no visibility is
        // sent.
        if (ready) return;
        // Sets a boolean field of this to true before the listeners are told about visibility, so
        // a listener that reads it sees the new value.
        ReflectionCache.getField(137514056169022086L, dscr).setBoolean(this, true);
        listeners = ReflectionCache.getField(29022965237624373L, dscr).get(this);
      }
      ((Collection) listeners).forEach((Consumer<SectionListener>) listener -> {
        // Each listener receives a derived long and the visible flag passed to attachTo. attach
        // passes false and release passes true.
        try {
          long key = 120460806581246L;
          Object[] visibleArgs = ReflectionCache.packArgs(key ^ 0x79d6f7f758e1L, visible);
          Method visibleMethod = ReflectionCache.getMethod(-1725797475140667312L, key);
          try {
            visibleMethod.invoke(listener, visibleArgs);
            return;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw rethrow(t);
        }
      });
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Builds the panel message from IdeBundle. When a text lookup yields a value, a boolean query on
   * this chooses between two one-argument messages built around that text. Otherwise a heading
   * from a field, or from a fallback bundle key, goes into a three-argument message. A null result
   * with a positive descriptor is reported with code 3 before it is returned.
   */
  @NotNull
  @Nls
  public String getMessage(long dscr) {
    try {
      long textKey = dscr ^ 0x67e8fc3311c2L;
      int textHigh = (int) (textKey >>> 32);
      int textMiddle = (int) (textKey << 32 >>> 48);
      int textLow = (int) (textKey << 48 >>> 48);
      long flagKey = dscr ^ 0x184cebc23705L;
      int flagHigh = (int) (flagKey >>> 32);
      int flagMiddle = (int) (flagKey << 32 >>> 48);
      int flagLow = (int) (flagKey << 48 >>> 48);
      // A null result, the usual path, lets the label blocks below pick between the text, field
      // and fallback branches. A non-null result changes which branches are taken.
      Marker[] markers = Markers.current();
      Object[] textArgs = ReflectionCache.packArgs(textHigh, textMiddle, (short) textLow);
      Method textMethod = ReflectionCache.getMethod(967975259319853884L, dscr);
      String text;
      try {
        // This text decides the main split: when it is non-null and markers is null, control jumps
        // to the flag branch.
        text = (String) textMethod.invoke(this, textArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String message;
      done:
      {
        withText:
        {
          // Starts as the looked-up text and is replaced by a field value of this when that text
          // is null.
          String key = text;
          Object[] params = markers;
          resolved:
          {
            titled:
            {
              // A negative descriptor skips both the field read and the params reset and falls
              // into the heading selection with the text as key.
              if (dscr < 0L) break resolved;
              if (params != null) break titled;
              if (key != null) break withText;
              key = (String) ReflectionCache.getField(967875535713946716L, dscr).get(this);
            }
            params = markers;
          }
          String heading;
          headed:
          {
            format:
            {
              noParams:
              {
                defaultKey:
                {
                  // In the heading selection, a non-null key is used as the heading directly, read
                  // again from the same field. A null key falls back to a key from the string
                  // table, formatted with no parameters.
                  if (dscr < 0L) break format;
                  if (params != null) break noParams;
                  if (key == null) break defaultKey;
                  // The heading is the field value itself, not an IdeBundle lookup, so it is shown
                  // as stored.
                  heading = (String) ReflectionCache.getField(967875535713946716L, dscr).get(this);
                  break headed;
                }
                // The table slot depends on the low bits of dscr, through decodeString's slot
                // computation, so the descriptor must match the one these offsets were built for.
                key = decodeString(1943768100 + 18954, -1943768100 - 8261, (int) dscr);
              }
              params = new Object[0];
            }
            heading = IdeBundle.message(key, params);
          }
          // Three-argument message: the heading first, then two fixed entries from the string
          // table.
          message = IdeBundle.message(decodeString(1943768100 + 18955, -1943768100 - 20270, (int) dscr),
              new Object[]{heading, decodeString(1943768100 + 18952, 1943768100 + 28440, (int) dscr),
                  decodeString(1943768100 + 18953, -1943768100 - 18166, (int) dscr)});
          // Only a positive descriptor with non-null markers continues into the flag branch after
          // the three-argument message. Every other path keeps that message.
          if (dscr > 0L && markers != null) break withText;
          break done;
        }
        custom:
        {
          // Evaluated only on the branch with text. Its result picks which of two bundle entries
          // wraps the text.
          Object[] flagArgs = ReflectionCache.packArgs(flagHigh, flagMiddle, (short) flagLow);
          Method flagMethod = ReflectionCache.getMethod(967565050575444246L, dscr);
          boolean flag;
          try {
            flag = (Boolean) flagMethod.invoke(this, flagArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // false skips to the final fallback message, which also takes the text as its only
          // argument.
          if (!flag) break custom;
          message = IdeBundle.message(decodeString(1943768100 + 18950, -1943768100 - 3636, (int) dscr), new Object[]{text});
          if (dscr < 0L || markers == null) break done;
        }
        // Reached when the flag is false, or when the flag branch continues because the descriptor
        // is non-negative and markers is non-null. In the second case it overwrites the message
        // built just above.
        message = IdeBundle.message(decodeString(1943768100 + 18951, -1943768100 - 11577, (int) dscr), new Object[]{text});
      }
      String result = message;
      // The null result is still returned after the report, unless the report method throws.
      if (dscr > 0L && result == null) {
        Object[] reportArgs = ReflectionCache.packArgs(3);
        Method report = ReflectionCache.getMethod(968110558875421872L, dscr);
        try {
          report.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return result;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Reads a field of this and returns the boolean that a looked-up method on that value yields,
   * with a descriptor derived by XOR.
   */
  public boolean isAvailable(long dscr) {
    try {
      long stateKey = dscr ^ 0x561484e44e4cL;
      int stateHigh = (int) (stateKey >>> 32);
      int stateMiddle = (int) (stateKey << 32 >>> 48);
      int stateLow = (int) (stateKey << 48 >>> 48);
      // The owner comes from a field, so the availability answer belongs to that object rather
      // than to this one.
      Object owner = ReflectionCache.getField(5328204130720691718L, dscr).get(this);
      Object[] stateArgs = ReflectionCache.packArgs(stateHigh, stateMiddle, (short) stateLow);
      Method stateMethod = ReflectionCache.getMethod(5265638769731279412L, dscr);
      try {
        return (Boolean) stateMethod.invoke(owner, stateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Starts a new request for value. It first cancels the Future stored by an earlier call if that
   * Future has not finished, then stores the Future made from the new request's handle. A
   * RemoteFailure becomes a reason that is reported through a method of this instead of being
   * thrown.
   */
  public void request(@NotNull String value, long dscr) {
    try {
      // Four descriptors are derived up front from one dscr, each with its own XOR constant, for
      // the request, submit, failure and report calls.
      long requestKey = dscr ^ 0x330173bff174L;
      long submitKey = dscr ^ 0x3754b1af27e9L;
      long failureKey = dscr ^ 0x9c110ebcdbaL;
      int failureHigh = (int) (failureKey >>> 32);
      int failureMiddle = (int) (failureKey << 32 >>> 48);
      int failureLow = (int) (failureKey << 48 >>> 48);
      long reportKey = dscr ^ 0x5252098f1eecL;
      int reportHigh = (int) (reportKey >>> 32);
      int reportMiddle = (int) (reportKey << 32 >>> 48);
      int reportLow = (int) (reportKey << 48 >>> 48);
      Marker[] markers = Markers.current();
      // A null value is reported with code 4, and the request still proceeds unless the report
      // method throws.
      if (value == null) {
        Object[] nullArgs = ReflectionCache.packArgs(4);
        Method nullReport = ReflectionCache.getMethod(327492749801424212L, dscr);
        try {
          nullReport.invoke(null, nullArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Cancels the previous request while it is still running.
      Object target = this;
      // With a positive descriptor and null markers, target becomes the stored Future. A non-null
      // markers result skips cancelling entirely.
      cancel:
      {
        // When the descriptor is not positive, target stays as this, so the null check below
        // always passes and the stored field is read directly.
        if (dscr > 0L) {
          if (markers != null) break cancel;
          target = ReflectionCache.getField(327407316652612148L, dscr).get(target);
        }
        // Only a stored, non-null Future is checked. Before any request has been stored, there is
        // nothing to cancel.
        if ((Future<?>) target != null) {
          Object running = ReflectionCache.getField(327407316652612148L, dscr).get(this);
          Object[] doneArgs = ReflectionCache.packArgs();
          Method doneMethod = ReflectionCache.getMethod(444462825291661420L, dscr);
          boolean done;
          try {
            done = (Boolean) doneMethod.invoke(running, doneArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Cancels only a Future that is not finished, passing true as the single argument. A
          // finished Future is left in place and is overwritten below.
          if (!done) {
            Object future = ReflectionCache.getField(327407316652612148L, dscr).get(this);
            Object[] cancelArgs = ReflectionCache.packArgs(true);
            Method cancelMethod = ReflectionCache.getMethod(441360869633487082L, dscr);
            try {
              cancelMethod.invoke(future, cancelArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
      }
      // Only RemoteFailure is turned into a reported reason. Any other throwable from the request
      // or submit calls goes to the outer rethrow.
      RemoteFailure failure;
      try {
        Object owner = ReflectionCache.getField(330069165738130275L, dscr).get(this);
        Object[] requestArgs = ReflectionCache.packArgs(requestKey, value);
        Method requestMethod = ReflectionCache.getMethod(293236017015047919L, dscr);
        AsyncHandle handle;
        try {
          // The handle comes from a method of a field's object, not from this. It is then wrapped
          // into a Future by a method of this.
          handle = (AsyncHandle) requestMethod.invoke(owner, requestArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] submitArgs = ReflectionCache.packArgs(submitKey, handle);
        Method submitMethod = ReflectionCache.getMethod(330099880951133280L, dscr);
        Object future;
        try {
          future = submitMethod.invoke(this, submitArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Storing the Future is what lets the next request, or release, find it and cancel it.
        ReflectionCache.getField(327407316652612148L, dscr).set(this, future);
        return;
      } catch (RemoteFailure e) {
        // The remaining steps run only for a failed request. A successful one has already
        // returned.
        failure = e;
      }
      // A static method turns the failure and a derived descriptor into a reason object. Argument
      // order matters: two ints, the failure, then the short.
      Object[] failureArgs = ReflectionCache.packArgs(failureHigh, failureMiddle, failure, (short) failureLow);
      Method failureMethod = ReflectionCache.getMethod(320262659308773400L, dscr);
      Object reason;
      try {
        reason = failureMethod.invoke(null, failureArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The reason comes first here, followed by the three descriptor parts, so this call takes a
      // different argument order from the failure call.
      Object[] reportArgs = ReflectionCache.packArgs(reason, reportHigh, reportMiddle, (short) reportLow);
      Method reportMethod = ReflectionCache.getMethod(327569142116531778L, dscr);
      try {
        reportMethod.invoke(this, reportArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Rebuilds the descriptor from its three parts with the same packing as getText and returns a
   * boolean field of this found with that descriptor.
   */
  public boolean isCancellable(int high, int middle, short low) {
    try {
      return ReflectionCache.getField(4208614494197274606L,
          (long) high << 32 | (long) middle << 48 >>> 32 | (long) low << 48 >>> 48).getBoolean(this);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Returns a boolean field of this looked up with the given descriptor. The descriptor decides
   * which field is read.
   */
  @Override
  public boolean isInitialized(long dscr) {
    try {
      return ReflectionCache.getField(-5147951444914381856L, dscr).getBoolean(this);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Cancels the stored Future if one exists and has not finished, then obtains a node from a
   * static no-argument method. It passes that node to the same kind of attach call that attach
   * makes, with true as the last argument.
   */
  @Override
  public void release(long dscr) {
    try {
      long attachKey = dscr ^ 0x1552f5c0f2b9L;
      Marker[] markers = Markers.current();
      Object node;
      resolve:
      {
        // The cancel step runs only when markers is null and the stored Future is non-null.
        // Otherwise the node is fetched directly.
        if (markers == null && (Future<?>) ReflectionCache.getField(-913934244060156434L, dscr).get(this) != null) {
          // A non-positive descriptor skips both the cancel and the node lookup, so node is
          // markers, which is null on this path.
          if (dscr <= 0L) {
            node = markers;
            break resolve;
          }
          Object running = ReflectionCache.getField(-913934244060156434L, dscr).get(this);
          Object[] doneArgs = ReflectionCache.packArgs();
          Method doneMethod = ReflectionCache.getMethod(-1012977828109764682L, dscr);
          boolean done;
          try {
            done = (Boolean) doneMethod.invoke(running, doneArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (!done) {
            Object future = ReflectionCache.getField(-913934244060156434L, dscr).get(this);
            Object[] cancelArgs = ReflectionCache.packArgs(true);
            Method cancelMethod = ReflectionCache.getMethod(-1010453648367876304L, dscr);
            try {
              cancelMethod.invoke(future, cancelArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
        // Called with no target and no arguments, so the node does not depend on this or on the
        // descriptor except through the method lookup.
        Object[] nodeArgs = ReflectionCache.packArgs();
        Method nodeMethod = ReflectionCache.getMethod(-891473967116646291L, dscr);
        try {
          node = nodeMethod.invoke(null, nodeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // true is the last argument, the counterpart of the false that attach passes for the same
      // position.
      Object[] attachArgs = ReflectionCache.packArgs(attachKey, node, true);
      Method attachMethod = ReflectionCache.getMethod(-914127135295816948L, dscr);
      try {
        attachMethod.invoke(this, attachArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Rebuilds the descriptor from its three parts and passes this, with a derived long, to every
   * listener in a field collection.
   */
  @Override
  void fireChanged(int high, int middle, short low) {
    try {
      ((Collection) ReflectionCache.getField(-7401868659408259307L,
          (long) high << 32 | (long) middle << 48 >>> 32 | (long) low << 48 >>> 48).get(this))
          .forEach((Consumer<SectionListener>) listener -> {
            try {
              // Fixed key, so the listener callback does not depend on the descriptor passed to
              // fireChanged.
              long key = 92951712153509L;
              Object[] changeArgs = ReflectionCache.packArgs(key ^ 0x6ac445fc006fL, this);
              Method changeMethod = ReflectionCache.getMethod(-4875159106917319473L, key);
              try {
                changeMethod.invoke(listener, changeArgs);
                return;
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (Throwable t) {
              throw rethrow(t);
            }
          });
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Always ends by throwing. id 3 gives an IllegalStateException and every other id gives an
   * IllegalArgumentException. The message is a format entry from the string table, filled with
   * entries chosen by id.
   */
  private static void throwFormatted(int id) {
    try {
      long dscr = 71546801756266L;
      Marker[] markers = Markers.current();
      String format;
      // id 3 has its own format entry. Every other id shares the second one.
      if (id == 3) {
        format = decodeString(-1236514380 + -(char) -30504, 1236514380 + (char) -14764, (int) dscr);
      } else {
        format = decodeString(-1236514380 + -(char) -30505, 1236514380 + (char) -13945, (int) dscr);
      }
      // With null markers, the argument count is 2 for id 3 and 3 otherwise, matching the slots
      // filled below.
      int size = id;
      if (markers == null) {
        size = id == 3 ? 2 : 3;
      }
      Object[] formatArgs = new Object[size];
      // The first argument depends on id. 1 and 2 share an entry, 3 and 4 each have their own, and
      // any other id, such as 0 from the constructor, takes the default.
      if (markers == null) {
        switch (id) {
          case 1:
          case 2:
            formatArgs[0] = decodeString(-1236514380 + -(char) -30494, -1236514380 + -(char) -20375, (int) dscr);
            break;
          case 3:
            formatArgs[0] = decodeString(-1236514380 + -(char) -30493, 1236514380 + 31058, (int) dscr);
            break;
          case 4:
            formatArgs[0] = decodeString(-1236514380 + -(char) -30492, -1236514380 + -(char) -24449, (int) dscr);
            break;
          default:
            formatArgs[0] = decodeString(-1236514380 + -(char) -30495, -1236514380 + -(char) -27538, (int) dscr);
            break;
        }
      }
      // The second argument uses its own entry for id 3 and the default entry for every other id
      // when markers is null.
      switch (id) {
        default:
          formatArgs[1] = decodeString(-1236514380 + -(char) -30499, -1236514380 + -(char) -27074, (int) dscr);
          if (markers == null) break;
        case 3:
          formatArgs[1] = decodeString(-1236514380 + -(char) -30498, 1236514380 + (char) -20451, (int) dscr);
      }
      // The third argument differs for ids 1, 2 and 4 and uses the default entry otherwise. id 3
      // writes nothing here, which matches its two-slot array.
      switch (id) {
        default:
          formatArgs[2] = decodeString(-1236514380 + -(char) -30497, -1236514380 + -(char) -16333, (int) dscr);
          if (markers == null) break;
        case 1:
          formatArgs[2] = decodeString(-1236514380 + -(char) -30496, 1236514380 + (char) -24618, (int) dscr);
          if (markers == null) break;
        case 2:
          formatArgs[2] = decodeString(-1236514380 + -(char) -30487, 1236514380 + 24413, (int) dscr);
          if (markers == null) break;
        case 3:
          if (markers == null) break;
        case 4:
          formatArgs[2] = decodeString(-1236514380 + -(char) -30486, -1236514380 + -(char) -32471, (int) dscr);
      }
      // For example, the constructor's id 0 with null markers formats the shared format entry with
      // three default arguments.
      String text = String.format(format, formatArgs);
      RuntimeException failure;
      // The catch below receives this exception and rethrows it unchanged, so callers see the
      // IllegalStateException or IllegalArgumentException itself.
      if (id == 3) {
        failure = new IllegalStateException(text);
      } else {
        failure = new IllegalArgumentException(text);
      }
      throw failure;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  // Decodes and caches an entry of the encrypted string table.
  private static String decodeString(int slotKey, int cipherKey, int dscr) {
    // The slot is the low 16 bits of slotKey XOR dscr XOR a fixed mask. It must land in 0 to 17,
    // or the array access throws.
    int slot = (slotKey ^ dscr ^ 0xffffd8b1) & 0xffff;
    // Each slot is decoded once. Later calls return the cached, interned String without touching
    // the raw entry again.
    if (decodedStrings[slot] == null) {
      char[] chars = encryptedStrings[slot].toCharArray();
      int salt;
      // The first character's low byte selects a salt from the 256-entry table. The same salt
      // adjusts both starting keys below.
      switch (chars[0] & 0xff) {
        case 0: salt = 77; break;
        case 1: salt = 191; break;
        case 2: salt = 85; break;
        case 3: salt = 201; break;
        case 4: salt = 79; break;
        case 5: salt = 142; break;
        case 6: salt = 130; break;
        case 7: salt = 190; break;
        case 8: salt = 172; break;
        case 9: salt = 215; break;
        case 10: salt = 165; break;
        case 11: salt = 84; break;
        case 12: salt = 4; break;
        case 13: salt = 67; break;
        case 14: salt = 139; break;
        case 15: salt = 251; break;
        case 16: salt = 71; break;
        case 17: salt = 162; break;
        case 18: salt = 238; break;
        case 19: salt = 117; break;
        case 20: salt = 141; break;
        case 21: salt = 80; break;
        case 22: salt = 226; break;
        case 23: salt = 153; break;
        case 24: salt = 15; break;
        case 25: salt = 54; break;
        case 26: salt = 249; break;
        case 27: salt = 43; break;
        case 28: salt = 207; break;
        case 29: salt = 8; break;
        case 30: salt = 242; break;
        case 31: salt = 174; break;
        case 32: salt = 202; break;
        case 33: salt = 41; break;
        case 34: salt = 179; break;
        case 35: salt = 185; break;
        case 36: salt = 28; break;
        case 37: salt = 61; break;
        case 38: salt = 53; break;
        case 39: salt = 196; break;
        case 40: salt = 203; break;
        case 41: salt = 157; break;
        case 42: salt = 55; break;
        case 43: salt = 234; break;
        case 44: salt = 217; break;
        case 45: salt = 72; break;
        case 46: salt = 253; break;
        case 47: salt = 56; break;
        case 48: salt = 144; break;
        case 49: salt = 39; break;
        case 50: salt = 206; break;
        case 51: salt = 252; break;
        case 52: salt = 175; break;
        case 53: salt = 114; break;
        case 54: salt = 111; break;
        case 55: salt = 29; break;
        case 56: salt = 62; break;
        case 57: salt = 221; break;
        case 58: salt = 184; break;
        case 59: salt = 98; break;
        case 60: salt = 140; break;
        case 61: salt = 170; break;
        case 62: salt = 58; break;
        case 63: salt = 219; break;
        case 64: salt = 132; break;
        case 65: salt = 37; break;
        case 66: salt = 115; break;
        case 67: salt = 148; break;
        case 68: salt = 19; break;
        case 69: salt = 161; break;
        case 70: salt = 126; break;
        case 71: salt = 166; break;
        case 72: salt = 83; break;
        case 73: salt = 48; break;
        case 74: salt = 40; break;
        case 75: salt = 107; break;
        case 76: salt = 173; break;
        case 77: salt = 30; break;
        case 78: salt = 38; break;
        case 79: salt = 152; break;
        case 80: salt = 78; break;
        case 81: salt = 81; break;
        case 82: salt = 93; break;
        case 83: salt = 60; break;
        case 84: salt = 68; break;
        case 85: salt = 22; break;
        case 86: salt = 247; break;
        case 87: salt = 47; break;
        case 88: salt = 118; break;
        case 89: salt = 225; break;
        case 90: salt = 44; break;
        case 91: salt = 159; break;
        case 92: salt = 213; break;
        case 93: salt = 216; break;
        case 94: salt = 121; break;
        case 95: salt = 171; break;
        case 96: salt = 245; break;
        case 97: salt = 189; break;
        case 98: salt = 9; break;
        case 99: salt = 103; break;
        case 100: salt = 52; break;
        case 101: salt = 255; break;
        case 102: salt = 2; break;
        case 103: salt = 254; break;
        case 104: salt = 49; break;
        case 105: salt = 181; break;
        case 106: salt = 88; break;
        case 107: salt = 59; break;
        case 108: salt = 209; break;
        case 109: salt = 188; break;
        case 110: salt = 64; break;
        case 111: salt = 250; break;
        case 112: salt = 129; break;
        case 113: salt = 110; break;
        case 114: salt = 6; break;
        case 115: salt = 150; break;
        case 116: salt = 169; break;
        case 117: salt = 128; break;
        case 118: salt = 133; break;
        case 119: salt = 124; break;
        case 120: salt = 7; break;
        case 121: salt = 1; break;
        case 122: salt = 14; break;
        case 123: salt = 119; break;
        case 124: salt = 232; break;
        case 125: salt = 134; break;
        case 126: salt = 229; break;
        case 127: salt = 163; break;
        case 128: salt = 192; break;
        case 129: salt = 220; break;
        case 130: salt = 155; break;
        case 131: salt = 50; break;
        case 132: salt = 96; break;
        case 133: salt = 205; break;
        case 134: salt = 194; break;
        case 135: salt = 13; break;
        case 136: salt = 82; break;
        case 137: salt = 12; break;
        case 138: salt = 218; break;
        case 139: salt = 183; break;
        case 140: salt = 87; break;
        case 141: salt = 127; break;
        case 142: salt = 125; break;
        case 143: salt = 182; break;
        case 144: salt = 236; break;
        case 145: salt = 74; break;
        case 146: salt = 136; break;
        case 147: salt = 100; break;
        case 148: salt = 11; break;
        case 149: salt = 101; break;
        case 150: salt = 145; break;
        case 151: salt = 223; break;
        case 152: salt = 120; break;
        case 153: salt = 90; break;
        case 154: salt = 177; break;
        case 155: salt = 69; break;
        case 156: salt = 70; break;
        case 157: salt = 149; break;
        case 158: salt = 36; break;
        case 159: salt = 228; break;
        case 160: salt = 104; break;
        case 161: salt = 18; break;
        case 162: salt = 200; break;
        case 163: salt = 109; break;
        case 164: salt = 89; break;
        case 165: salt = 42; break;
        case 166: salt = 35; break;
        case 167: salt = 195; break;
        case 168: salt = 138; break;
        case 169: salt = 25; break;
        case 170: salt = 112; break;
        case 171: salt = 146; break;
        case 172: salt = 186; break;
        case 173: salt = 75; break;
        case 174: salt = 214; break;
        case 175: salt = 3; break;
        case 176: salt = 160; break;
        case 177: salt = 33; break;
        case 178: salt = 108; break;
        case 179: salt = 76; break;
        case 180: salt = 147; break;
        case 181: salt = 45; break;
        case 182: salt = 10; break;
        case 183: salt = 211; break;
        case 184: salt = 65; break;
        case 185: salt = 97; break;
        case 186: salt = 233; break;
        case 187: salt = 106; break;
        case 188: salt = 187; break;
        case 189: salt = 86; break;
        case 190: salt = 168; break;
        case 191: salt = 17; break;
        case 192: salt = 66; break;
        case 193: salt = 158; break;
        case 194: salt = 212; break;
        case 195: salt = 31; break;
        case 196: salt = 27; break;
        case 197: salt = 24; break;
        case 198: salt = 241; break;
        case 199: salt = 240; break;
        case 200: salt = 51; break;
        case 201: salt = 222; break;
        case 202: salt = 113; break;
        case 203: salt = 94; break;
        case 204: salt = 21; break;
        case 205: salt = 198; break;
        case 206: salt = 237; break;
        case 207: salt = 193; break;
        case 208: salt = 248; break;
        case 209: salt = 95; break;
        case 210: salt = 204; break;
        case 211: salt = 131; break;
        case 212: salt = 123; break;
        case 213: salt = 5; break;
        case 214: salt = 92; break;
        case 215: salt = 197; break;
        case 216: salt = 73; break;
        case 217: salt = 208; break;
        case 218: salt = 143; break;
        case 219: salt = 235; break;
        case 220: salt = 227; break;
        case 221: salt = 243; break;
        case 222: salt = 176; break;
        case 223: salt = 156; break;
        case 224: salt = 239; break;
        case 225: salt = 105; break;
        case 226: salt = 151; break;
        case 227: salt = 199; break;
        case 228: salt = 137; break;
        case 229: salt = 34; break;
        case 230: salt = 16; break;
        case 231: salt = 57; break;
        case 232: salt = 224; break;
        case 233: salt = 246; break;
        case 234: salt = 122; break;
        case 235: salt = 167; break;
        case 236: salt = 63; break;
        case 237: salt = 116; break;
        case 238: salt = 180; break;
        case 239: salt = 32; break;
        case 240: salt = 135; break;
        case 241: salt = 154; break;
        case 242: salt = 20; break;
        case 243: salt = 244; break;
        case 244: salt = 91; break;
        case 245: salt = 178; break;
        case 246: salt = 99; break;
        case 247: salt = 23; break;
        case 248: salt = 230; break;
        case 249: salt = 231; break;
        case 250: salt = 26; break;
        case 251: salt = 0; break;
        case 252: salt = 102; break;
        case 253: salt = 46; break;
        case 254: salt = 210; break;
        default: salt = 164; break;
      }
      // cipherKey and dscr are combined first, so the same slot decodes to different text under a
      // different descriptor.
      int mixed = cipherKey ^ dscr;
      // The low byte minus the salt, brought back into 0 to 255. For example, a low byte of 10 and
      // a salt of 20 give -10, which becomes 246.
      int evenKey = (mixed & 0xff) - salt;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // The odd-position key comes from bits 8 to 15 of the mixed value, minus the same salt and
      // wrapped the same way.
      int oddKey = ((mixed & 0xffff) >>> 8) - salt;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions keep separate rolling keys, so each character depends on the
      // decoded characters before it at the same parity.
      for (int index = 0; index < chars.length; index++) {
        char current = chars[index];
        if (index % 2 == 0) {
          chars[index] = (char) (current ^ evenKey);
          // Rotates the key right by 3 within a byte and XORs in the decoded character. For
          // example, a key of 1 rotates to 32 before the XOR.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
        } else {
          chars[index] = (char) (current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
        }
      }
      // Interning makes repeated decodes of the same text share one String instance.
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  /**
   * Lets a checked Throwable escape from methods that do not declare it. T is inferred as
   * RuntimeException at each call site, so the compiler accepts callers without throws clauses.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The unchecked cast is erased, so the original throwable is thrown as it is. The
    // RuntimeException return type lets callers write throw rethrow(t).
    throw (T) thrown;
  }
}
