/*
 * Keeps a remote session's displayed properties in step with the client state, and sends a request
 * whose completion updates them again. The constructor builds a RemoteSessionHandler, stores it on
 * the instance and invokes a reflectively resolved method with a derived key. dispatchSync reads
 * the client state from the stored handler and writes its primary and secondary texts, plus
 * visibility values, through a setter resolved with one id. refresh picks a list, updates a flag
 * and a property, then sends the list and attaches a completion callback. Nearly every member
 * access goes through ReflectionCache, resolved from a numeric id plus a key, and each method
 * derives its sub-keys from its own key by XOR; strings come from a table unpacked once in the
 * static initializer and decoded on demand by decodeString.
 */
package com.intellij.ide.remote.session.handler;

import com.intellij.ide.support.Certificate2;
import com.intellij.ide.R.w.ConsentContext;
import com.intellij.ide.access.checks.ActionContext;
import com.intellij.ide.access.checks.ClientContext;
import com.intellij.ide.remote.session.ClientState;
import com.intellij.ide.access.checks.RemoteSessionHandler;
import com.intellij.rpc.model.CallResult;
import com.jetbrains.codeWithMe.model.ReflectionCache;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

/**
 * Extends AbstractRemoteHandler, which receives a key derived from the constructor key, and
 * fulfils RemoteCallable through refresh.
 */
public class RemoteCallHandler extends AbstractRemoteHandler implements RemoteCallable {

  /**
   * Assigned once in the constructor from the caller's executor.
   */
  @NotNull
  private final Executor executor;
  /**
   * Not final; the constructor's new RemoteSessionHandler reaches an instance field through a
   * reflective field set rather than a direct assignment.
   */
  @NotNull
  private RemoteSessionHandler session;
  /**
   * Encoded entries filled by the static initializer, one per part across both blocks;
   * decodeString reads an entry only to decode it.
   */
  private static final String[] stringTable;
  /**
   * Lazy cache parallel to stringTable: a null slot means that entry has not been decoded yet. Two
   * threads may both see null and decode the same slot, but both write an equal interned string,
   * so the cache stays consistent.
   */
  private static final String[] decodedStrings;

  // Unpacks the encoded string table; each block is decoded with its own key.
  static {
    // Nine slots, one per part; count indexes the next free slot and grows by one for each part
    // decoded.
    String[] table = new String[9];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    // Length of the first part only; every later part's length is read from the char that comes
    // just before it.
    char partLength = '\u0011';
    // Starts at -1 because the loop pre-increments; the same increment steps past each length char
    // before its part is read.
    int position = -1;
    // XOR key for the first block; the second block switches to its own key.
    int key = 119;
    boolean lastBlock = false;
    while (true) {
      position++;
      char[] chars = packed.substring(position, position + partLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The per-char mask cycles with period seven, so index 9 uses the same mask as index 2.
        switch (index % 7) {
          case 0:
            mask = 94;
            break;
          case 1:
            mask = 5;
            break;
          case 2:
            mask = 81;
            break;
          case 3:
            mask = 52;
            break;
          case 4:
            mask = 78;
            break;
          case 5:
            mask = 115;
            break;
          default:
            mask = 6;
            break;
        }
        // XOR with key ^ mask; applying the same XOR twice restores the input, so encoding and
        // decoding are the same step.
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      // Interning lets equal strings share one instance.
      table[count++] = new String(chars).intern();
      // Move past the part; if data remains, the char at the new position is the next part's
      // length, and the loop's pre-increment skips it.
      position += partLength;
      if (position < packedLength) {
        partLength = packed.charAt(position);
        continue;
      }
      // Both blocks done: stop. Otherwise reset the state for the second block, which has its own
      // first-part length and key.
      if (lastBlock) {
        break;
      }
      packed = "";
      packedLength = packed.length();
      partLength = '\u0018';
      position = -1;
      key = 70;
      lastBlock = true;
    }
    // Both arrays have nine slots, so decodeString can index them in parallel.
    stringTable = table;
    decodedStrings = new String[9];
  }

  /**
   * The raw key is never handed on as is: the superclass, the session handler and the sync call
   * each get key XOR a different constant, while the reflective lookups below take the raw key.
   */
  public RemoteCallHandler(@NotNull Certificate2 certificate, @NotNull ClientContext clientContext, @NotNull ConsentContext consentContext, @NotNull Executor executor, @NotNull long key, @NotNull ActionContext actionContext) {
    // The superclass call must come first; it receives its own derived key along with the
    // certificate and contexts.
    super(certificate, key ^ 0x72c84ca17686L, clientContext, consentContext, actionContext);
    long sessionKey = key ^ 0x606a8498127aL;
    long syncKey = key ^ 0x3d576980d5ecL;
    // Any throwable from the body, checked or not, leaves through rethrow unchanged.
    try {
      this.executor = executor;
      // The session handler shares this handler's consent context, client context and certificate
      // but receives its own derived key.
      RemoteSessionHandler sessionHandler = new RemoteSessionHandler(consentContext, clientContext, sessionKey, certificate);
      // Stores the new handler on this instance by a reflective field lookup, before the sync call
      // runs.
      ReflectionCache.getField(8989580783161877728L, key).set(this, sessionHandler);
      // packArgs builds the argument array for the reflective invoke that follows.
      Object[] syncArgs = ReflectionCache.packArgs(syncKey);
      Method sync = ReflectionCache.getMethod(8989297769944717179L, key);
      try {
        sync.invoke(this, syncArgs);
      } catch (InvocationTargetException e) {
        // Unwraps InvocationTargetException so the invoked method's own exception, not the
        // reflection wrapper, reaches rethrow; every reflective call in this class follows this
        // pattern.
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Resets a property, writes the primary text of the current client state, hides one property and
   * clears another, possibly shows it again, then writes the secondary text. An early return in
   * the visibility step skips the secondary text.
   */
  private void dispatchSync(long key) {
    try {
      // Each derived key is XOR of the method key with its own constant, so a different method key
      // changes every sub-key together.
      long propertyKey = key ^ 0x528e61ba512aL;
      // Splits propertyKey into parts passed as separate arguments: for 0x123456789ABC, high is
      // 0x1234, middle 0x5678 and low 0x9ABC. << 32 >>> 48 keeps bits 16 to 31, and << 48 >>> 48
      // keeps bits 0 to 15.
      int propertyHigh = (int) (propertyKey >>> 32);
      int propertyMiddle = (int) (propertyKey << 32 >>> 48);
      int propertyLow = (int) (propertyKey << 48 >>> 48);
      long stateKey = key ^ 0x28ee13da52fdL;
      long checkKey = key ^ 0x3c7575c11e86L;
      // Read once, so a change to the flag during the method does not alter the visibility
      // decision.
      boolean forced = ControlFlags.isForced();

      // First write: a static property value set to false through the setter id used for every
      // write in this method.
      Object[] resetArgs = ReflectionCache.packArgs(propertyHigh,
          ReflectionCache.getField(-6233861879759121272L, key).get(null), Boolean.valueOf(false), propertyMiddle,
          (short) propertyLow);
      Method setProperty = ReflectionCache.getMethod(-6119705285096377906L, key);
      try {
        setProperty.invoke(this, resetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Primary text of the current client state, or "" when there is none
      Object primaryProperty = ReflectionCache.getField(-6234070441678789633L, key).get(null);
      // The session handler is fetched from this instance at each use rather than kept in a local,
      // so each read sees what the field holds at that moment.
      Object sessionHandler = ReflectionCache.getField(-6292514437220045056L, key).get(this);
      Object[] stateArgs = ReflectionCache.packArgs(stateKey);
      Method getState = ReflectionCache.getMethod(-6256133745151912747L, key);
      Object state;
      try {
        // Asks the session handler for the current state with a derived key; the wrap, map and
        // fallback that follow handle a missing state.
        state = getState.invoke(sessionHandler, stateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] wrapArgs = ReflectionCache.packArgs(state);
      Method wrap = ReflectionCache.getMethod(-6283997848477479668L, key);
      Object wrapped;
      try {
        // Static wrap of the state; the result is then mapped and given a fallback, each step
        // through a separate reflective call.
        wrapped = wrap.invoke(null, wrapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The cast to Function gives the method reference a target type, which it needs when passed
      // as an Object argument.
      Object[] mapArgs = ReflectionCache.packArgs((Function<ClientState, String>) ClientState::getPrimaryText);
      Method map = ReflectionCache.getMethod(-6284009634036836307L, key);
      Object mapped;
      try {
        mapped = map.invoke(wrapped, mapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] fallbackArgs = ReflectionCache.packArgs("");
      Method orElse = ReflectionCache.getMethod(-6320405105590577924L, key);
      Object text;
      try {
        text = orElse.invoke(mapped, fallbackArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Writes the primary text; the cast is needed because the reflective result is typed Object.
      Object[] primaryArgs = ReflectionCache.packArgs(propertyHigh, primaryProperty, (String) text, propertyMiddle, (short) propertyLow);
      Method setPrimary = ReflectionCache.getMethod(-6119705285096377906L, key);
      try {
        setPrimary.invoke(this, primaryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Labeled block: break update skips both the early return and the show step and goes
      // straight to the secondary text.
      update: {
        // Starts as forced; only when key is non-negative and forced is false can the check result
        // replace it.
        boolean showDetails = forced;
        try {
          // Hides a property with false and, next, clears another to the empty string, before
          // deciding whether to show the first again.
          Object[] hideArgs = ReflectionCache.packArgs(propertyHigh,
              ReflectionCache.getField(-6233909823041602323L, key).get(null),
              Boolean.valueOf(false), propertyMiddle, (short) propertyLow);
          Method setHidden = ReflectionCache.getMethod(-6119705285096377906L, key);
          try {
            setHidden.invoke(this, hideArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] clearArgs = ReflectionCache.packArgs(propertyHigh,
              ReflectionCache.getField(-6233139703188961451L, key).get(null), "", propertyMiddle, (short) propertyLow);
          Method setCleared = ReflectionCache.getMethod(-6119705285096377906L, key);
          try {
            setCleared.invoke(this, clearArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Cases: key non-negative and forced breaks out, leaving the hidden value false; key
          // non-negative and not forced lets a static check with checkKey decide; a negative key
          // leaves forced alone to decide.
          if (key >= 0L) {
            if (showDetails) {
              break update;
            }
            Object[] checkArgs = ReflectionCache.packArgs(checkKey);
            Method check = ReflectionCache.getMethod(-6270098498069549554L, key);
            try {
              // The cast unboxes the Boolean; a null result would throw NullPointerException,
              // which rethrow passes on.
              showDetails = (Boolean) check.invoke(null, checkArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          // With showDetails false the method ends here: the hidden property stays false, the
          // cleared one stays empty and the secondary text is not written.
          if (!showDetails) {
            return;
          }
        } catch (IllegalArgumentException e) {
          // unwrap returns its argument unchanged, so the same IllegalArgumentException is thrown
          // again and then leaves through the outer catch and rethrow.
          throw unwrap(e);
        }
        try {
          // Reached only when showDetails is true and no break fired; sets the hidden property
          // back to true, using the same field id.
          Object[] showArgs = ReflectionCache.packArgs(propertyHigh,
              ReflectionCache.getField(-6233909823041602323L, key).get(null),
              Boolean.valueOf(true), propertyMiddle, (short) propertyLow);
          Method setShown = ReflectionCache.getMethod(-6119705285096377906L, key);
          try {
            setShown.invoke(this, showArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (IllegalArgumentException e) {
          throw unwrap(e);
        }
      }

      // Secondary text of the current client state, or "" when there is none
      Object secondaryProperty = ReflectionCache.getField(-6233139703188961451L, key).get(null);
      // Repeats the primary-text sequence for the secondary text with a fresh state fetch, so a
      // state change between the two fetches can give texts from different states.
      Object secondarySession = ReflectionCache.getField(-6292514437220045056L, key).get(this);
      Object[] secondaryStateArgs = ReflectionCache.packArgs(stateKey);
      Method getSecondaryState = ReflectionCache.getMethod(-6256133745151912747L, key);
      Object secondaryState;
      try {
        secondaryState = getSecondaryState.invoke(secondarySession, secondaryStateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondaryWrapArgs = ReflectionCache.packArgs(secondaryState);
      Method secondaryWrap = ReflectionCache.getMethod(-6283997848477479668L, key);
      Object secondaryWrapped;
      try {
        secondaryWrapped = secondaryWrap.invoke(null, secondaryWrapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Same Function cast as for the primary text, now mapping to the secondary text.
      Object[] secondaryMapArgs = ReflectionCache.packArgs((Function<ClientState, String>) ClientState::getSecondaryText);
      Method secondaryMap = ReflectionCache.getMethod(-6284009634036836307L, key);
      Object secondaryMapped;
      try {
        secondaryMapped = secondaryMap.invoke(secondaryWrapped, secondaryMapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondaryFallbackArgs = ReflectionCache.packArgs("");
      Method secondaryOrElse = ReflectionCache.getMethod(-6320405105590577924L, key);
      Object secondaryText;
      try {
        secondaryText = secondaryOrElse.invoke(secondaryMapped, secondaryFallbackArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Final write, with the same split key parts as every other write in this method.
      Object[] secondaryArgs = ReflectionCache.packArgs(propertyHigh, secondaryProperty, (String) secondaryText, propertyMiddle, (short) propertyLow);
      Method setSecondary = ReflectionCache.getMethod(-6119705285096377906L, key);
      try {
        setSecondary.invoke(this, secondaryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      // Any failure in the method, including unwrapped reflective targets, surfaces unchanged.
      throw rethrow(t);
    }
  }

  /**
   * Chooses a list to send, updates a static flag and a property, then, while holding a lock on
   * the client context, sends a request and attaches a completion callback.
   */
  @Override
  public void refresh() {
    try {
      // Fixed method key; changing it changes every derived key and every reflective lookup below
      // together.
      long key = 127543560179078L;
      long queryKey = key ^ 0x3e78cac71c4eL;
      long flagKey = key ^ 0x3c3ceb93f67fL;
      // Same 16-bit split as elsewhere: flagHigh takes bits 32 and up, flagMiddle bits 16 to 31,
      // flagLow bits 0 to 15.
      int flagHigh = (int) (flagKey >>> 32);
      int flagMiddle = (int) (flagKey << 32 >>> 48);
      int flagLow = (int) (flagKey << 48 >>> 48);
      long propertyKey = key ^ 0x7982056ff645L;
      int propertyHigh = (int) (propertyKey >>> 32);
      int propertyMiddle = (int) (propertyKey << 32 >>> 48);
      int propertyLow = (int) (propertyKey << 48 >>> 48);
      long requestKey = key ^ 0x6726555395f0L;
      int requestHigh = (int) (requestKey >>> 32);
      int requestMiddle = (int) (requestKey << 32 >>> 48);
      int requestLow = (int) (requestKey << 48 >>> 48);
      List urls;
      // Labeled block: urls is definitely assigned on both exits, either the one-element list or
      // the empty list.
      select: {
        try {
          // Queries with a static field value and queryKey; the Boolean result picks which list is
          // sent.
          Object[] args = ReflectionCache.packArgs(ReflectionCache.getField(1014423353996243943L, key).get(null), queryKey);
          Method query = ReflectionCache.getMethod(1124960430203632796L, key);
          Object hasEntries;
          try {
            hasEntries = query.invoke(this, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if ((Boolean) hasEntries) {
            // decodeString computes its table index from the first argument and the seed, here the
            // low 32 bits of key after the int cast.
            Object[] listArgs = ReflectionCache.packArgs(decodeString(-211415910 - -(char) -19946,
                -211415910 - -(char) -16703, (int) key));
            Method listOf = ReflectionCache.getMethod(1123642975002619136L, key);
            try {
              urls = (List) listOf.invoke(null, listArgs);
              // Leaves the block so the empty-list fallback is skipped.
              break select;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (IllegalArgumentException e) {
          throw unwrap(e);
        }
        // Reached when the query returned false: an empty list from a no-argument static call.
        Object[] emptyArgs = ReflectionCache.packArgs();
        Method emptyList = ReflectionCache.getMethod(927768093550816571L, key);
        try {
          urls = (List) emptyList.invoke(null, emptyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // Same query method id as above, with a different static field; its result feeds a static
      // flag update.
      Object[] flagQueryArgs = ReflectionCache.packArgs(ReflectionCache.getField(1014329193755630466L, key).get(null), queryKey);
      Method flagQuery = ReflectionCache.getMethod(1124960430203632796L, key);
      Object flag;
      try {
        flag = flagQuery.invoke(this, flagQueryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Flag parts are split from flagKey the same way as the property parts.
      Object[] flagUpdateArgs = ReflectionCache.packArgs(flagHigh, (Boolean) flag, flagMiddle, (short) flagLow);
      Method flagUpdate = ReflectionCache.getMethod(1129976383223905540L, key);
      try {
        flagUpdate.invoke(null, flagUpdateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Reads a value from a static no-argument call and writes it to a property through a setter
      // with its own id.
      Object property = ReflectionCache.getField(1133803717553803017L, key).get(null);
      Object[] valueArgs = ReflectionCache.packArgs();
      Method valueQuery = ReflectionCache.getMethod(1137042224273885991L, key);
      Object value;
      try {
        value = valueQuery.invoke(null, valueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] propertyArgs = ReflectionCache.packArgs(propertyHigh, property, value, propertyMiddle, (short) propertyLow);
      Method propertyUpdate = ReflectionCache.getMethod(899976084843026081L, key);
      try {
        propertyUpdate.invoke(this, propertyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Locks the ClientContext held on this instance while the request is sent and the callback
      // attached; the lock is released once attachment returns, not held until the request
      // completes.
      synchronized ((ClientContext) ReflectionCache.getField(1135844409790613615L, key).get(this)) {
        Object requestSource = ReflectionCache.getField(1027522533657663075L, key).get(this);
        // Sends urls with the split request key parts; the returned object is then used as the
        // target of the completion hook.
        Object[] requestArgs = ReflectionCache.packArgs(requestHigh, requestMiddle, urls, (short) requestLow);
        Method request = ReflectionCache.getMethod(1027400028018158022L, key);
        Object future;
        try {
          future = request.invoke(requestSource, requestArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Reports the request's result, or its failure, once it completes
        Object[] callbackArgs = ReflectionCache.packArgs((BiConsumer<CallResult, Throwable>) (result, error) -> {
          try {
            // The callback has its own fixed key, separate from refresh's, from which its sub-keys
            // and lookups derive.
            long callbackKey = 25926186745335L;
            long statusKey = callbackKey ^ 0x1a1660d04634L;
            int statusHigh = (int) (statusKey >>> 32);
            int statusMiddle = (int) (statusKey << 32 >>> 48);
            int statusLow = (int) (statusKey << 48 >>> 48);
            long completionKey = callbackKey ^ 0xd6f436b8362L;
            long errorKey = callbackKey ^ 0x6950aed8f7fdL;
            int errorHigh = (int) (errorKey >>> 32);
            int errorMiddle = (int) (errorKey << 32 >>> 48);
            int errorLow = (int) (errorKey << 48 >>> 48);
            // Read each time the callback runs, so it reflects the flag at completion rather than
            // at request time.
            boolean enabled = ControlFlags.isEnabled();
            // Cases: enabled with no error sets the status from the result, calls the completion
            // step and returns; enabled with an error sets the status from null, then falls
            // through to the error report; disabled skips straight to the error report, which then
            // runs even with a null error.
            report: {
              if (!enabled) {
                break report;
              }
              if (error == null) {
                try {
                  Object statusProperty = ReflectionCache.getField(-4625909381635997832L, callbackKey).get(null);
                  Object[] statusArgs = ReflectionCache.packArgs(result);
                  Method statusOf = ReflectionCache.getMethod(-4626237729753379917L, callbackKey);
                  Object status;
                  try {
                    // Status comes from the result through a static call, then is written through
                    // the callback's setter.
                    status = statusOf.invoke(null, statusArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] updateArgs = ReflectionCache.packArgs(statusHigh, statusProperty, status, statusMiddle, (short) statusLow);
                  Method update = ReflectionCache.getMethod(-4896476093582285104L, callbackKey);
                  try {
                    update.invoke(this, updateArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  // Completion call with a static field value, completionKey and null; its field
                  // id matches the error property read below.
                  Object[] completeArgs = ReflectionCache.packArgs(ReflectionCache.getField(-4632111271394566435L,
                      callbackKey).get(null), completionKey, null);
                  Method complete = ReflectionCache.getMethod(-4632929936934598348L, callbackKey);
                  try {
                    complete.invoke(this, completeArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  // Returns so the success path never reaches the error report.
                  return;
                } catch (IllegalArgumentException e) {
                  throw unwrap(e);
                }
              }
              try {
                // Failure path: the status is computed from a null argument in place of a result,
                // then written.
                Object statusProperty = ReflectionCache.getField(-4625909381635997832L, callbackKey).get(null);
                Object[] statusArgs = ReflectionCache.packArgs(null);
                Method statusOf = ReflectionCache.getMethod(-4626237729753379917L, callbackKey);
                Object status;
                try {
                  status = statusOf.invoke(null, statusArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] updateArgs = ReflectionCache.packArgs(statusHigh, statusProperty, status, statusMiddle, (short) statusLow);
                Method update = ReflectionCache.getMethod(-4896476093582285104L, callbackKey);
                try {
                  update.invoke(this, updateArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (IllegalArgumentException e) {
                throw unwrap(e);
              }
            }
            Object errorProperty = ReflectionCache.getField(-4632111271394566435L, callbackKey).get(null);
            // Describes the error through a static call with the split error key parts; the
            // description is then written with the status key parts.
            Object[] errorArgs = ReflectionCache.packArgs(errorHigh, error, errorMiddle, (short) errorLow);
            Method describe = ReflectionCache.getMethod(-4633004243992426681L, callbackKey);
            Object description;
            try {
              description = describe.invoke(null, errorArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] updateArgs = ReflectionCache.packArgs(statusHigh, errorProperty, description, statusMiddle, (short) statusLow);
            Method update = ReflectionCache.getMethod(-4896476093582285104L, callbackKey);
            try {
              update.invoke(this, updateArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable t) {
            // Exceptions inside the callback propagate from it unchanged.
            throw rethrow(t);
          }
        }, ReflectionCache.getField(1027638675167200928L, key).get(this));
        Method whenComplete = ReflectionCache.getMethod(1136145088198465526L, key);
        try {
          // Attaches the callback to the object the request returned.
          whenComplete.invoke(future, callbackArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Returns its argument as is; callers write throw unwrap(e), so the original exception and its
   * stack trace are kept.
   */
  private static IllegalArgumentException unwrap(IllegalArgumentException e) {
    return e;
  }

  /**
   * Returns the cached string for the index derived from t and seed, decoding it on first use. The
   * first char's low byte selects u from a 256-entry substitution, and u is subtracted modulo 256
   * from the two low bytes of mask ^ seed to give the starting keys for even and odd positions.
   */
  private static String decodeString(int t, int mask, int seed) {
    // Index is t XOR seed XOR a constant, kept to 16 bits; a value outside the nine table slots
    // makes the array access throw.
    int index = (t ^ seed ^ 0xffffb336) & 0xffff;
    // Decode only on a cache miss; later calls with the same index return the cached value.
    if (decodedStrings[index] == null) {
      char[] chars = stringTable[index].toCharArray();
      int u;
      // Masked to a byte: values 0 to 254 have explicit cases and 255 falls to default, so every
      // byte maps to exactly one u.
      switch (chars[0] & 0xff) {
        case 0:
          u = 114;
          break;
        case 1:
          u = 146;
          break;
        case 2:
          u = 25;
          break;
        case 3:
          u = 75;
          break;
        case 4:
          u = 12;
          break;
        case 5:
          u = 240;
          break;
        case 6:
          u = 23;
          break;
        case 7:
          u = 242;
          break;
        case 8:
          u = 164;
          break;
        case 9:
          u = 91;
          break;
        case 10:
          u = 181;
          break;
        case 11:
          u = 90;
          break;
        case 12:
          u = 213;
          break;
        case 13:
          u = 153;
          break;
        case 14:
          u = 183;
          break;
        case 15:
          u = 188;
          break;
        case 16:
          u = 45;
          break;
        case 17:
          u = 52;
          break;
        case 18:
          u = 241;
          break;
        case 19:
          u = 57;
          break;
        case 20:
          u = 77;
          break;
        case 21:
          u = 44;
          break;
        case 22:
          u = 63;
          break;
        case 23:
          u = 18;
          break;
        case 24:
          u = 141;
          break;
        case 25:
          u = 185;
          break;
        case 26:
          u = 140;
          break;
        case 27:
          u = 127;
          break;
        case 28:
          u = 144;
          break;
        case 29:
          u = 92;
          break;
        case 30:
          u = 220;
          break;
        case 31:
          u = 33;
          break;
        case 32:
          u = 211;
          break;
        case 33:
          u = 100;
          break;
        case 34:
          u = 11;
          break;
        case 35:
          u = 8;
          break;
        case 36:
          u = 9;
          break;
        case 37:
          u = 200;
          break;
        case 38:
          u = 103;
          break;
        case 39:
          u = 40;
          break;
        case 40:
          u = 222;
          break;
        case 41:
          u = 214;
          break;
        case 42:
          u = 198;
          break;
        case 43:
          u = 147;
          break;
        case 44:
          u = 38;
          break;
        case 45:
          u = 230;
          break;
        case 46:
          u = 41;
          break;
        case 47:
          u = 58;
          break;
        case 48:
          u = 145;
          break;
        case 49:
          u = 238;
          break;
        case 50:
          u = 66;
          break;
        case 51:
          u = 117;
          break;
        case 52:
          u = 232;
          break;
        case 53:
          u = 80;
          break;
        case 54:
          u = 196;
          break;
        case 55:
          u = 76;
          break;
        case 56:
          u = 84;
          break;
        case 57:
          u = 253;
          break;
        case 58:
          u = 247;
          break;
        case 59:
          u = 162;
          break;
        case 60:
          u = 26;
          break;
        case 61:
          u = 109;
          break;
        case 62:
          u = 47;
          break;
        case 63:
          u = 64;
          break;
        case 64:
          u = 35;
          break;
        case 65:
          u = 5;
          break;
        case 66:
          u = 21;
          break;
        case 67:
          u = 250;
          break;
        case 68:
          u = 42;
          break;
        case 69:
          u = 87;
          break;
        case 70:
          u = 94;
          break;
        case 71:
          u = 155;
          break;
        case 72:
          u = 116;
          break;
        case 73:
          u = 223;
          break;
        case 74:
          u = 55;
          break;
        case 75:
          u = 96;
          break;
        case 76:
          u = 179;
          break;
        case 77:
          u = 227;
          break;
        case 78:
          u = 32;
          break;
        case 79:
          u = 113;
          break;
        case 80:
          u = 119;
          break;
        case 81:
          u = 149;
          break;
        case 82:
          u = 61;
          break;
        case 83:
          u = 115;
          break;
        case 84:
          u = 175;
          break;
        case 85:
          u = 136;
          break;
        case 86:
          u = 137;
          break;
        case 87:
          u = 177;
          break;
        case 88:
          u = 203;
          break;
        case 89:
          u = 83;
          break;
        case 90:
          u = 79;
          break;
        case 91:
          u = 72;
          break;
        case 92:
          u = 245;
          break;
        case 93:
          u = 95;
          break;
        case 94:
          u = 138;
          break;
        case 95:
          u = 50;
          break;
        case 96:
          u = 219;
          break;
        case 97:
          u = 195;
          break;
        case 98:
          u = 1;
          break;
        case 99:
          u = 132;
          break;
        case 100:
          u = 210;
          break;
        case 101:
          u = 187;
          break;
        case 102:
          u = 53;
          break;
        case 103:
          u = 158;
          break;
        case 104:
          u = 180;
          break;
        case 105:
          u = 173;
          break;
        case 106:
          u = 193;
          break;
        case 107:
          u = 16;
          break;
        case 108:
          u = 169;
          break;
        case 109:
          u = 13;
          break;
        case 110:
          u = 156;
          break;
        case 111:
          u = 212;
          break;
        case 112:
          u = 171;
          break;
        case 113:
          u = 142;
          break;
        case 114:
          u = 121;
          break;
        case 115:
          u = 182;
          break;
        case 116:
          u = 239;
          break;
        case 117:
          u = 150;
          break;
        case 118:
          u = 174;
          break;
        case 119:
          u = 126;
          break;
        case 120:
          u = 0;
          break;
        case 121:
          u = 218;
          break;
        case 122:
          u = 249;
          break;
        case 123:
          u = 54;
          break;
        case 124:
          u = 208;
          break;
        case 125:
          u = 143;
          break;
        case 126:
          u = 24;
          break;
        case 127:
          u = 168;
          break;
        case 128:
          u = 206;
          break;
        case 129:
          u = 85;
          break;
        case 130:
          u = 128;
          break;
        case 131:
          u = 30;
          break;
        case 132:
          u = 62;
          break;
        case 133:
          u = 22;
          break;
        case 134:
          u = 254;
          break;
        case 135:
          u = 130;
          break;
        case 136:
          u = 15;
          break;
        case 137:
          u = 97;
          break;
        case 138:
          u = 235;
          break;
        case 139:
          u = 224;
          break;
        case 140:
          u = 209;
          break;
        case 141:
          u = 104;
          break;
        case 142:
          u = 178;
          break;
        case 143:
          u = 17;
          break;
        case 144:
          u = 228;
          break;
        case 145:
          u = 56;
          break;
        case 146:
          u = 129;
          break;
        case 147:
          u = 82;
          break;
        case 148:
          u = 4;
          break;
        case 149:
          u = 2;
          break;
        case 150:
          u = 28;
          break;
        case 151:
          u = 197;
          break;
        case 152:
          u = 190;
          break;
        case 153:
          u = 243;
          break;
        case 154:
          u = 88;
          break;
        case 155:
          u = 34;
          break;
        case 156:
          u = 163;
          break;
        case 157:
          u = 225;
          break;
        case 158:
          u = 110;
          break;
        case 159:
          u = 233;
          break;
        case 160:
          u = 78;
          break;
        case 161:
          u = 252;
          break;
        case 162:
          u = 125;
          break;
        case 163:
          u = 139;
          break;
        case 164:
          u = 107;
          break;
        case 165:
          u = 148;
          break;
        case 166:
          u = 65;
          break;
        case 167:
          u = 154;
          break;
        case 168:
          u = 248;
          break;
        case 169:
          u = 234;
          break;
        case 170:
          u = 27;
          break;
        case 171:
          u = 166;
          break;
        case 172:
          u = 194;
          break;
        case 173:
          u = 106;
          break;
        case 174:
          u = 14;
          break;
        case 175:
          u = 215;
          break;
        case 176:
          u = 111;
          break;
        case 177:
          u = 118;
          break;
        case 178:
          u = 192;
          break;
        case 179:
          u = 189;
          break;
        case 180:
          u = 226;
          break;
        case 181:
          u = 37;
          break;
        case 182:
          u = 101;
          break;
        case 183:
          u = 43;
          break;
        case 184:
          u = 255;
          break;
        case 185:
          u = 10;
          break;
        case 186:
          u = 151;
          break;
        case 187:
          u = 71;
          break;
        case 188:
          u = 167;
          break;
        case 189:
          u = 217;
          break;
        case 190:
          u = 49;
          break;
        case 191:
          u = 236;
          break;
        case 192:
          u = 69;
          break;
        case 193:
          u = 205;
          break;
        case 194:
          u = 105;
          break;
        case 195:
          u = 81;
          break;
        case 196:
          u = 133;
          break;
        case 197:
          u = 3;
          break;
        case 198:
          u = 122;
          break;
        case 199:
          u = 246;
          break;
        case 200:
          u = 6;
          break;
        case 201:
          u = 237;
          break;
        case 202:
          u = 134;
          break;
        case 203:
          u = 51;
          break;
        case 204:
          u = 251;
          break;
        case 205:
          u = 199;
          break;
        case 206:
          u = 102;
          break;
        case 207:
          u = 67;
          break;
        case 208:
          u = 68;
          break;
        case 209:
          u = 135;
          break;
        case 210:
          u = 191;
          break;
        case 211:
          u = 165;
          break;
        case 212:
          u = 36;
          break;
        case 213:
          u = 207;
          break;
        case 214:
          u = 120;
          break;
        case 215:
          u = 186;
          break;
        case 216:
          u = 184;
          break;
        case 217:
          u = 70;
          break;
        case 218:
          u = 131;
          break;
        case 219:
          u = 123;
          break;
        case 220:
          u = 93;
          break;
        case 221:
          u = 98;
          break;
        case 222:
          u = 221;
          break;
        case 223:
          u = 216;
          break;
        case 224:
          u = 157;
          break;
        case 225:
          u = 152;
          break;
        case 226:
          u = 60;
          break;
        case 227:
          u = 59;
          break;
        case 228:
          u = 19;
          break;
        case 229:
          u = 172;
          break;
        case 230:
          u = 160;
          break;
        case 231:
          u = 20;
          break;
        case 232:
          u = 124;
          break;
        case 233:
          u = 86;
          break;
        case 234:
          u = 39;
          break;
        case 235:
          u = 108;
          break;
        case 236:
          u = 74;
          break;
        case 237:
          u = 99;
          break;
        case 238:
          u = 159;
          break;
        case 239:
          u = 112;
          break;
        case 240:
          u = 48;
          break;
        case 241:
          u = 73;
          break;
        case 242:
          u = 161;
          break;
        case 243:
          u = 46;
          break;
        case 244:
          u = 31;
          break;
        case 245:
          u = 201;
          break;
        case 246:
          u = 231;
          break;
        case 247:
          u = 7;
          break;
        case 248:
          u = 89;
          break;
        case 249:
          u = 202;
          break;
        case 250:
          u = 204;
          break;
        case 251:
          u = 244;
          break;
        case 252:
          u = 170;
          break;
        case 253:
          u = 29;
          break;
        case 254:
          u = 229;
          break;
        default:
          u = 176;
          break;
      }

      // Only the low 16 bits of r are used below.
      int r = mask ^ seed;
      // Subtraction wraps into 0 to 255: a low byte of 10 and a u of 25 give -15, raised to 241.
      int v = (r & 0xff) - u;
      if (v < 0) {
        v += 256;
      }

      // Same for the second byte: (r & 0xffff) >>> 8 isolates bits 8 to 15.
      int y = ((r & 0xffff) >>> 8) - u;
      if (y < 0) {
        y += 256;
      }

      // Even and odd positions use separate rolling keys
      for (int i = 0; i < chars.length; i++) {
        // Index 0 is decoded too, even though its encoded value chose u.
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ v);
          // Next key: rotate the 8-bit key right by 3 and XOR with the decoded char; for v = 0x41
          // the rotation gives 0x28. Each key therefore depends on every earlier char of the same
          // parity.
          v = ((v >>> 3 | v << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ y);
          y = ((y >>> 3 | y << 5) ^ chars[i]) & 0xff;
        }
      }

      // Interned and cached, so repeated calls return the same instance.
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  // Rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased, so no runtime check happens and the throwable leaves unchanged; the
    // RuntimeException return type lets callers write throw rethrow(t), so the compiler sees the
    // path end.
    throw (T) thrown;
  }
}
