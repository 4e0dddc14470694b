/*
 * Builds handler lists and result objects for entries of a context, holding one Executor for the
 * tasks it creates. The public list overload reads a state from the context and wraps it with a
 * static value in a scope. It then walks the entries, creates a handler for each and adds it to a
 * builder v, and finally builds and wraps the outcome as an r. The public single-entry overload
 * builds the same kind of scope, collects handlers, creates a Q with a task object a, and attaches
 * a merged value to an owner A. Each call goes through ReflectionCache by numeric id plus the
 * caller's key, with wrapped exceptions unwrapped and rethrown unchecked.
 */
package com.intellij.ide.R.i.R;

import com.intellij.ide.R.i.it;
import com.intellij.ide.R.p.iL;
import com.intellij.ide.R.p.iR;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

import org.jetbrains.annotations.NotNull;

/**
 * Keeps no mutable instance state besides the executor, so its handler-building methods depend
 * only on their arguments, the key and static values read through ReflectionCache.
 */
public class V {
  /**
   * Set once by the constructor; the task objects built here receive an Executor read from this
   * instance through ReflectionCache.
   */
  private final Executor i;
  /**
   * Strings unpacked by the static initializer, indexed by slot; a(int, int, int) decodes them a
   * second time on first use.
   */
  private static final String[] a;
  /**
   * Lazy cache parallel to a: slot n stays null until a(int, int, int) first decodes a[n], then
   * holds the interned result.
   */
  private static final String[] b;

  static {
    // At most three chunks can be stored, because count indexes this fixed array of three.
    final String[] decoded = new String[3];
    int count = 0;
    final String packed = "";
    final int packedLength = "".length();
    // The first chunk's length is the char '*' (42); every later length is read from the packed
    // text itself.
    char chunkLength = '*';
    // Starts at -1 so the increment at the top of the loop puts the first chunk at index 0.
    int offset = -1;
    while (true) {
      // After the first pass this increment skips the length character just read, so a chunk
      // begins one past its length char: with a 42-char first chunk, index 42 holds the next
      // length and that chunk starts at 43.
      offset++;
      final char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      final int charCount = chars.length;
      int pos = 0;
      // Every character is XOR-ed with 107 and a mask that repeats every 7 positions.
      do {
        int mask;
        switch (pos % 7) {
          case 0:
            mask = 99;
            break;
          case 1:
            mask = 78;
            break;
          case 2:
            mask = 98;
            break;
          case 3:
            mask = 53;
            break;
          case 4:
            mask = 96;
            break;
          case 5:
            mask = 96;
            break;
          default:
            mask = 48;
            break;
        }
        // The combined key 107 ^ mask is applied, so changing either constant changes every output
        // character.
        chars[pos] = (char) (chars[pos] ^ (107 ^ mask));
        pos++;
      } while (pos < charCount);
      // Interning lets equal decoded strings share one instance.
      decoded[count++] = new String(chars).intern();
      // The next chunk starts with its length.
      if ((offset += chunkLength) < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }
      break;
    }
    a = decoded;
    // Left empty here; entries are filled lazily by a(int, int, int).
    b = new String[3];
  }

  /**
   * No check is made on the argument; a null executor is stored as given.
   */
  public V(Executor executor) {
    this.i = executor;
  }

  /**
   * The long key must match the one ReflectionCache expects for the numeric ids used below, since
   * every lookup passes it; each step's own key is derived from it by XOR with a fixed constant.
   */
  public r i(com.intellij.ide.R.i.K context, List entries, long key) {
    try {
      final long stateKey = key ^ 0x522ae9685a31L;
      final long builderKey = key ^ 0x5e947844bb40L;
      final long handlerKey = key ^ 0x7bf38b879887L;
      final long addKey = key ^ 0x3b3b6e20f7d1L;
      final long buildKey = key ^ 0x182133e7f2f5L;
      final long resultKey = key ^ 0x6ea948bf9f22L;
      // Splits resultKey into three parts for the final call: bits 32-63 as an int, bits 16-31 as
      // an int and bits 0-15, later cast to short, the same layout that the private i(A, int, int,
      // short) reassembles.
      final int resultHigh = (int) (resultKey >>> 32);
      final int resultMid = (int) (resultKey << 32 >>> 48);
      final int resultLow = (int) (resultKey << 48 >>> 48);
      final boolean flag = M.R();

      final Object[] stateArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(stateKey);
      // The resolved method is invoked on the context with stateKey, and its result must be an iR
      // or the cast fails.
      final Method getState = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-831957131288050123L, key);
      iR state;
      try {
        state = (iR) getState.invoke(context, stateArgs);
      } catch (InvocationTargetException e) {
        // Unwraps the reflective wrapper so the outer catch passes on the callee's own exception
        // rather than InvocationTargetException.
        throw e.getTargetException();
      }

      // The scope pairs the context's state with a static iL field value; it is shared by the
      // builder and by every handler created in the loop.
      final com.intellij.ide.R.w.d scope = new com.intellij.ide.R.w.d(state,
          (iL) com.jetbrains.codeWithMe.model.ReflectionCache.getField(-830092519317777738L, key).get(null));
      final v builder = new v(scope, builderKey, context);

      final Object[] iteratorArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs();
      final Method iteratorMethod = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-803291720444749322L, key);
      Iterator iterator;
      try {
        // The iterator is obtained reflectively from the entries list, and hasNext and next are
        // resolved the same way on each pass, so each entry must be an A or the cast below fails.
        iterator = (Iterator) iteratorMethod.invoke(entries, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      v result;
      while (true) {
        final Object[] hasNextArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs();
        final Method hasNextMethod = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-802561428866707304L, key);
        boolean hasNext;
        try {
          hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // On normal exhaustion the result is reset to the builder itself, so build runs on the
        // builder and not on whatever the last add call returned.
        if (!hasNext) {
          result = builder;
          break;
        }

        final Object[] nextArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs();
        final Method nextMethod = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-802527471790552751L, key);
        Object next;
        try {
          next = nextMethod.invoke(iterator, nextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        final com.intellij.ide.R.A entry = (com.intellij.ide.R.A) next;

        try {
          // These arguments (long, A, K, scope) match the shape of the private overload that
          // returns a Z; the resolved method runs on this instance.
          final Object[] handlerArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(handlerKey, entry, context, scope);
          final Method createHandler = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-586671864977844992L, key);
          Object handler;
          try {
            handler = createHandler.invoke(this, handlerArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          final Object[] addArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(entry, handler, addKey);
          final Method addHandler = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-586641782332502699L, key);
          try {
            // The value returned by the add step is kept only for the early exit below.
            result = (v) addHandler.invoke(builder, addArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // When flag is true the loop stops after the first entry, and build then runs on the
          // value returned by that add call.
          if (flag) {
            break;
          }
        } catch (IllegalStateException e) {
          // a(e) returns e unchanged, so this rethrows the same IllegalStateException.
          throw a(e);
        }
      }

      final Object[] buildArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(buildKey);
      final Method build = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-588811895364295243L, key);
      Object built;
      try {
        // Build gets its own derived key and runs on the builder, or on the add result after an
        // early exit.
        built = build.invoke(result, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The split resultKey parts surround the built value as int, value, int, short, the argument
      // order the static factory resolved next requires.
      final Object[] resultArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(resultHigh, built, resultMid, (short) resultLow);
      final Method createResult = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-588775064982449344L, key);
      try {
        return (r) createResult.invoke(null, resultArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      // Converts any checked throwable into an unchecked throw so the method needs no throws
      // clause.
      throw rethrow$(thrown);
    }
  }

  /**
   * Handles one entry: collects its handlers, creates a Q from a task object and then attaches a
   * merged value to the owner, in that order because merge needs the created Q and attach needs
   * the merged value.
   */
  public Q i(long key, com.intellij.ide.R.i.K context, com.intellij.ide.R.A entry) {
    try {
      final long stateKey = key ^ 0x53d1ab0649bcL;
      final long handlersKey = key ^ 0xa05e4d7ed37L;
      final long ownerKey = key ^ 0x2fda3d3682dL;
      // ownerKey, createKey and attachKey are each split into high int, middle int and low short,
      // the three-part key form the called code takes.
      final int ownerHigh = (int) (ownerKey >>> 32);
      final int ownerMid = (int) (ownerKey << 32 >>> 48);
      final int ownerLow = (int) (ownerKey << 48 >>> 48);
      final long taskKey = key ^ 0x175d5af59e16L;
      final long createKey = key ^ 0x6b47400c5687L;
      final int createHigh = (int) (createKey >>> 32);
      final int createMid = (int) (createKey << 32 >>> 48);
      final int createLow = (int) (createKey << 48 >>> 48);
      final long mergeKey = key ^ 0x32f46d6b936eL;
      final long attachKey = key ^ 0x29937db81dd2L;
      final int attachHigh = (int) (attachKey >>> 32);
      final int attachMid = (int) (attachKey << 32 >>> 48);
      final int attachLow = (int) (attachKey << 48 >>> 48);

      final Object[] stateArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(stateKey);
      final Method getState = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-1731270535467821640L, key);
      iR state;
      try {
        state = (iR) getState.invoke(context, stateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      final com.intellij.ide.R.w.d scope = new com.intellij.ide.R.w.d(state,
          (iL) com.jetbrains.codeWithMe.model.ReflectionCache.getField(-1731657442062450373L, key).get(null));

      // Argument shape (A, K, long, scope, static value) matches the private @NotNull List
      // overload, so the static field supplies its last, it-typed parameter.
      final Object[] handlersArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(entry, context, handlersKey, scope,
          com.jetbrains.codeWithMe.model.ReflectionCache.getField(-1992169613888558362L, key).get(null));
      final Method collectHandlers = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-1992786748600166938L, key);
      List handlers;
      try {
        handlers = (List) collectHandlers.invoke(this, handlersArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The owner is built before the task object because the task receives it and the final
      // attach call targets it.
      final A owner = new A(ownerHigh, entry, ownerMid, (short) ownerLow, context);
      // The task object a gets the entry, its key, context, scope, owner, handler list and the
      // executor read from this instance.
      final Object[] createArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(createHigh,
          new a(entry, taskKey, context, scope, owner, handlers,
              (Executor) com.jetbrains.codeWithMe.model.ReflectionCache.getField(-1992683328662333743L, key).get(this)), scope, createMid,
          (short) createLow);
      final Method create = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-1992083628477625504L, key);
      Q result;
      try {
        // Invoked statically with the split createKey around the task and scope.
        result = (Q) create.invoke(null, createArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Read before merging, then passed to attach alongside the merged value.
      final Object marker = com.jetbrains.codeWithMe.model.ReflectionCache.getField(-1992062511088579070L, key).get(null);
      final Object[] mergeArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(result, handlers, mergeKey);
      final Method merge = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-1991406427148725045L, key);
      Object merged;
      try {
        merged = merge.invoke(null, mergeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      final Object[] attachArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(attachHigh, marker, merged, attachMid,
          (short) attachLow);
      final Method attach = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-1735562154830086858L, key);
      try {
        attach.invoke(owner, attachArgs);
        // The Q is returned only after attach succeeds; an exception from attach replaces the
        // return.
        return result;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Builds the handler for one entry: the collected handlers plus a check object h are wrapped in
   * an H, which is also appended to a separate chain list passed with three static defaults to a
   * g.
   */
  private Z i(long key, com.intellij.ide.R.A entry, com.intellij.ide.R.i.K context, com.intellij.ide.R.w.E scope) {
    try {
      final long handlersKey = key ^ 0x700d2d3e663dL;
      final long checkKey = key ^ 0xf23b908f8a8L;
      final long wrapperKey = key ^ 0x2412d2d4905L;
      final long chainKey = key ^ 0x394055489f2fL;

      // Same five-argument shape as in the public single-entry method, with a different static
      // value for the last parameter.
      final Object[] handlersArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(entry, context, handlersKey, scope,
          com.jetbrains.codeWithMe.model.ReflectionCache.getField(8022031671225563337L, key).get(null));
      final Method collectHandlers = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(8021554195234381548L, key);
      List handlers;
      try {
        handlers = (List) collectHandlers.invoke(this, handlersArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      final Object[] checkArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(new h(entry, context, checkKey));
      final Method addCheck = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(7817908096148492986L, key);
      try {
        // The check object h is appended to the collected handlers before the wrapper is built, so
        // the handler list the wrapper receives already contains it.
        addCheck.invoke(handlers, checkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      final H wrapper = new H(wrapperKey, entry, context, handlers);
      // A fresh ArrayList, so appending the wrapper below grows only chain and leaves the handlers
      // list unchanged.
      final ArrayList chain = new ArrayList<>(handlers);
      final Object[] wrapperArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(wrapper);
      // Same numeric id as the earlier append, so both resolve to the same method, called here on
      // chain.
      final Method addWrapper = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(7817908096148492986L, key);
      try {
        addWrapper.invoke(chain, wrapperArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      final Object[] listArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(
          com.jetbrains.codeWithMe.model.ReflectionCache.getField(8007750198320279444L, key).get(null),
          com.jetbrains.codeWithMe.model.ReflectionCache.getField(8023233363302625890L, key).get(null),
          com.jetbrains.codeWithMe.model.ReflectionCache.getField(8021911906299873660L, key).get(null));
      final Method listOf = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(8021492847186856352L, key);
      List defaults;
      try {
        // Static call on three static field values, producing the defaults list given to g.
        defaults = (List) listOf.invoke(null, listArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      new com.intellij.ide.R.i.g(chain, defaults, chainKey);
      // The H built above is returned, which the compiler accepts only because H is assignable to
      // Z.
      return wrapper;
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Returns a new ArrayList, never null, holding up to three wrapped tasks (c, n, N) chosen by two
   * boolean checks, the flag and the sign of key.
   */
  @NotNull
  private List i(com.intellij.ide.R.A entry, com.intellij.ide.R.i.K context, long key, com.intellij.ide.R.w.E scope,
                 it options) {
    try {
      // checkKey is split into high, middle and low parts to match the four-argument boolean
      // overload this method calls first.
      final long checkKey = key ^ 0x18165e6bb413L;
      final int checkHigh = (int) (checkKey >>> 32);
      final int checkMid = (int) (checkKey << 32 >>> 48);
      final int checkLow = (int) (checkKey << 48 >>> 48);
      final long firstKey = key ^ 0x4c4f91557423L;
      final long secondCheckKey = key ^ 0x1ae343dd5e6L;
      final long secondKey = key ^ 0x20dd880ae04dL;
      final long lastKey = key ^ 0x2ae805624c14L;
      final long lastWrapKey = key ^ 0x675a2f3edf98L;
      // The flag gates most of the branches below; when it is false the list stays empty.
      final boolean flag = M.i();
      final ArrayList list = new ArrayList<>();

      done:
      {
        try {
          // Argument shape (A, int, int, short) matches the private boolean overload, which
          // reassembles checkKey from the three parts.
          final Object[] checkArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(entry, checkHigh, checkMid, (short) checkLow);
          final Method check = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(680019022565621348L, key);
          boolean enabled;
          try {
            enabled = (Boolean) check.invoke(this, checkArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          boolean active = flag;

          // Trace: with key > 0 and flag true, c is added if the first check passes, the second
          // check (i_3 shape) then decides whether n is added, and N is always added last.
          if (key >= 0L) {
            if (active) {
              if (enabled) {
                final Object[] wrapArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(new c(entry, context, scope,
                    (Executor) com.jetbrains.codeWithMe.model.ReflectionCache.getField(679932579392715750L, key).get(this), firstKey,
                    options));
                final Method wrap = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(678943859453760661L, key);
                Object wrapped;
                try {
                  wrapped = wrap.invoke(null, wrapArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                final Object[] addArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(wrapped);
                final Method add = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(739639217695143047L, key);
                try {
                  add.invoke(list, addArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }

              // Argument shape (long, K, A) matches i_3; its result replaces enabled, so the first
              // check no longer matters for the n step.
              final Object[] secondCheckArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(secondCheckKey, context, entry);
              final Method secondCheck = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(678990126102867659L, key);
              try {
                enabled = (Boolean) secondCheck.invoke(this, secondCheckArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            // Reached only with key >= 0, so this exits when key is exactly 0, leaving at most c
            // in the list.
            if (key <= 0L) {
              break done;
            }
            active = flag;
          }

          // With a negative key this is the first gate: flag false leaves the list empty, flag
          // true adds n on the first check's result and then N.
          if (!active) {
            break done;
          }

          if (enabled) {
            // Each wrapped task receives the executor read from this instance and the options
            // value.
            final Object[] wrapArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(new n(entry, context, scope,
                (Executor) com.jetbrains.codeWithMe.model.ReflectionCache.getField(679932579392715750L, key).get(this), options,
                secondKey));
            final Method wrap = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(679088783296435078L, key);
            Object wrapped;
            try {
              wrapped = wrap.invoke(null, wrapArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            final Object[] addArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(wrapped);
            final Method add = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(739639217695143047L, key);
            try {
              add.invoke(list, addArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }

          // Unlike the c and n steps, the wrap call here takes its own key lastWrapKey before the
          // task.
          final Object[] lastArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(lastWrapKey,
              new N(entry, lastKey, context, scope,
                  (Executor) com.jetbrains.codeWithMe.model.ReflectionCache.getField(679932579392715750L, key).get(this), options));
          final Method wrapLast = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(679165429712907902L, key);
          Object wrapped;
          try {
            wrapped = wrapLast.invoke(null, lastArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          final Object[] addArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(wrapped);
          final Method add = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(739639217695143047L, key);
          try {
            ((Boolean) add.invoke(list, addArgs)).booleanValue();
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (IllegalStateException e) {
          throw a(e);
        }
      }

      try {
        if (key > 0L && list == null) {
          final Object[] failArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(0);
          final Method fail = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(679205933956841447L, key);
          try {
            fail.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // The list may be empty; callers get it as built, with no copy made.
        return list;
      } catch (IllegalStateException e) {
        throw a(e);
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * The three parts restore the caller's full key, which then drives the ReflectionCache lookups
   * below.
   */
  private boolean i(com.intellij.ide.R.A entry, int high, int mid, short low) {
    try {
      // The key arrives split into three parts.
      final long key = (long) high << 32 | (long) mid << 48 >>> 32 | (long) low << 48 >>> 48;
      final long enabledKey = key ^ 0x6445f824c0a3L;
      final long handlerKey = key ^ 0x275b76edbd9eL;
      final int handlerHigh = (int) (handlerKey >>> 32);
      final int handlerMid = (int) (handlerKey << 32 >>> 48);
      final int handlerLow = (int) (handlerKey << 48 >>> 48);
      final long invokeKey = key ^ 0x3ca2b35a3e6eL;
      // flag selects between returning each check result as it is and the stricter path that can
      // return early.
      final boolean flag = M.R();

      try {
        final Object[] enabledArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(enabledKey);
        final Method isEnabled = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-4816399122697003128L, key);
        boolean enabled;
        try {
          enabled = (Boolean) isEnabled.invoke(entry, enabledArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // With flag true the entry's enabled result is returned directly and no handler is looked
        // up.
        if (flag) {
          return enabled;
        }
        if (!enabled) {
          return false;
        }
      } catch (IllegalStateException e) {
        throw a(e);
      }

      final Object[] handlerArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(handlerHigh, handlerMid, (short) handlerLow);
      final Method getHandler = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-4731707875034837570L, key);
      com.intellij.ide.R.L handler;
      try {
        // Looked up statically with the split handlerKey; the result must be an L or the cast
        // fails.
        handler = (com.intellij.ide.R.L) getHandler.invoke(null, handlerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      try {
        Object value = handler;
        // The handler is called only when the low part of the key is zero or negative; with flag
        // false a null handler returns false first.
        if (low <= 0) {
          if (!flag) {
            if (value == null) {
              return false;
            }
            value = handler;
          }
          final Object[] invokeArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(invokeKey);
          final Method invokeHandler = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-4735177286011603136L, key);
          try {
            value = invokeHandler.invoke(value, invokeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        final boolean result = (Boolean) value;
        if (flag) {
          return result;
        }
        // With flag false the handler result is inverted: true yields false and false yields true.
        if (result) {
          return false;
        }
        return true;
      } catch (IllegalStateException e) {
        throw a(e);
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Works like the four-argument check, but the handler call is gated on key >= 0 and a true
   * handler result leads to a further static check.
   */
  private boolean i_3(long key, com.intellij.ide.R.i.K context, com.intellij.ide.R.A entry) {
    try {
      final long enabledKey = key ^ 0x1d06c69d707fL;
      final long handlerKey = key ^ 0x3ee31cbbdc6bL;
      final int handlerHigh = (int) (handlerKey >>> 32);
      final int handlerMid = (int) (handlerKey << 32 >>> 48);
      final int handlerLow = (int) (handlerKey << 48 >>> 48);
      final long invokeKey = key ^ 0x251ad90c5f9bL;
      final long checkKey = key ^ 0x46a7bdf9eaffL;
      final int checkHigh = (int) (checkKey >>> 32);
      final int checkMid = (int) (checkKey << 32 >>> 48);
      final int checkLow = (int) (checkKey << 48 >>> 48);
      // As in the other check, flag true returns the first boolean obtained and skips the rest.
      final boolean flag = M.R();

      try {
        final Object[] enabledArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(enabledKey);
        final Method isEnabled = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-2531826385097101776L, key);
        boolean enabled;
        try {
          enabled = (Boolean) isEnabled.invoke(entry, enabledArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (flag) {
          return enabled;
        }
        if (!enabled) {
          return false;
        }
      } catch (IllegalStateException e) {
        throw a(e);
      }

      final Object[] handlerArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(handlerHigh, handlerMid, (short) handlerLow);
      final Method getHandler = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-2332722247234016181L, key);
      com.intellij.ide.R.L handler;
      try {
        handler = (com.intellij.ide.R.L) getHandler.invoke(null, handlerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      try {
        Object value = handler;
        // Here the sign of the full key, not a split part, decides whether the handler is invoked.
        if (key >= 0L) {
          if (!flag) {
            if (value == null) {
              return false;
            }
            value = handler;
          }
          final Object[] invokeArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(invokeKey);
          final Method invokeHandler = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-2324881187189696843L, key);
          try {
            value = invokeHandler.invoke(value, invokeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        boolean result = (Boolean) value;
        if (flag) {
          return result;
        }
        // Trace with flag false: handler false returns true; handler true runs the static check
        // and returns that check's result, so false comes only from a disabled entry, a null
        // handler or a failed second check.
        if (result) {
          // checkKey's parts go as int, entry, int, short, context, the argument order the static
          // check requires.
          final Object[] checkArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(checkHigh, entry, checkMid, (short) checkLow,
              context);
          final Method check = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-2531753452409257546L, key);
          try {
            result = (Boolean) check.invoke(null, checkArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (flag) {
            return result;
          }
          if (!result) {
            return false;
          }
        }
        return true;
      } catch (IllegalStateException e) {
        throw a(e);
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Always throws; the message is formatted from three strings decoded by a(int, int, int) with
   * the same seed, the first serving as the format pattern.
   */
  private static void i(int line) {
    final long seed = 41756614037769L;
    final String message =
        String.format(
            a(942000090 + 5195, -942000090 -(-14834), (int) seed),
            a(942000090 + 5194, -942000090 -(-5992), (int) seed),
            a(942000090 + 5197, -942000090  -(-14941) , (int) seed));
    throw new IllegalStateException(message);
  }

  /**
   * Identity function: catch blocks call throw a(e) so the original exception object reaches the
   * caller.
   */
  private static IllegalStateException a(IllegalStateException e) {
    return e;
  }

  /**
   * Decodes the a entry at the slot computed from index and salt once and caches the interned
   * result in b; later calls for that slot return the cached string whatever seed they pass.
   */
  private static String a(int index, int seed, int salt) {
    // The slot must fall in 0 to 2, the size of a and b, or the array access throws
    // ArrayIndexOutOfBoundsException.
    final int slot = (index ^ salt ^ 0x4d2c) & 0xffff;
    if (b[slot] == null ) {
      final char[] buffer = a[slot].toCharArray();
      // The low byte of the first character selects one of 256 table bytes, which offsets both
      // stream bytes below.
      final int head = buffer[0] & 0xff;
      final int key =  
              head == 0 ? 0x25 :
              head == 1 ? 0xb3 :
              head == 2 ? 0x98 :
              head == 3 ? 0x18 :
              head == 4 ? 0x74 :
              head == 5 ? 0x1b :
              head == 6 ? 0xea :
              head == 7 ? 0xbf :
              head == 8 ? 0x90 :
              head == 9 ? 0x30 :
              head == 10 ? 0xac :
              head == 11 ? 0x6f :
              head == 12 ? 0x7c :
              head == 13 ? 0x7b :
              head == 14 ? 0x17 :
              head == 15 ? 0x57 :
              head == 16 ? 0x36 :
              head == 17 ? 0x7e :
              head == 18 ? 0xf1 :
              head == 19 ? 0x47 :
              head == 20 ? 0x15 :
              head == 21 ? 0xd0 :
              head == 22 ? 0xb2 :
              head == 23 ? 0xe0 :
              head == 24 ? 0x9b :
              head == 25 ? 0x1d :
              head == 26 ? 0x79 :
              head == 27 ? 0xaa :
              head == 28 ? 0x51 :
              head == 29 ? 0xf7 :
              head == 30 ? 0x5 :
              head == 31 ? 0x6d :
              head == 32 ? 0xcb :
              head == 33 ? 0x50 :
              head == 34 ? 0x41 :
              head == 35 ? 0xbc :
              head == 36 ? 0xa4 :
              head == 37 ? 0xbe :
              head == 38 ? 0xc0 :
              head == 39 ? 0x26 :
              head == 40 ? 0xb8 :
              head == 41 ? 0x4c :
              head == 42 ? 0x9a :
              head == 43 ? 0xcc :
              head == 44 ? 0x5c :
              head == 45 ? 0x2 :
              head == 46 ? 0x9c :
              head == 47 ? 0x70 :
              head == 48 ? 0x7a :
              head == 49 ? 0xc2 :
              head == 50 ? 0x7 :
              head == 51 ? 0x2f :
              head == 52 ? 0xaf :
              head == 53 ? 0x6 :
              head == 54 ? 0x29 :
              head == 55 ? 0x49 :
              head == 56 ? 0x82 :
              head == 57 ? 0xe5 :
              head == 58 ? 0xe7 :
              head == 59 ? 0xcf :
              head == 60 ? 0x31 :
              head == 61 ? 0x0 :
              head == 62 ? 0x3e :
              head == 63 ? 0xd8 :
              head == 64 ? 0x2a :
              head == 65 ? 0xcd :
              head == 66 ? 0xc5 :
              head == 67 ? 0x61 :
              head == 68 ? 0x1 :
              head == 69 ? 0xe9 :
              head == 70 ? 0x54 :
              head == 71 ? 0x5d :
              head == 72 ? 0xb9 :
              head == 73 ? 0xf6 :
              head == 74 ? 0xff :
              head == 75 ? 0x91 :
              head == 76 ? 0x39 :
              head == 77 ? 0xc1 :
              head == 78 ? 0xbd :
              head == 79 ? 0x9f :
              head == 80 ? 0x8b :
              head == 81 ? 0x3a :
              head == 82 ? 0xc6 :
              head == 83 ? 0xeb :
              head == 84 ? 0xa7 :
              head == 85 ? 0x5b :
              head == 86 ? 0xc8 :
              head == 87 ? 0xb5 :
              head == 88 ? 0xf3 :
              head == 89 ? 0x10 :
              head == 90 ? 0x75 :
              head == 91 ? 0x97 :
              head == 92 ? 0xa5 :
              head == 93 ? 0x23 :
              head == 94 ? 0x65 :
              head == 95 ? 0xf2 :
              head == 96 ? 0x55 :
              head == 97 ? 0x77 :
              head == 98 ? 0x85 :
              head == 99 ? 0xa3 :
              head == 100 ? 0xad :
              head == 101 ? 0x5f :
              head == 102 ? 0x87 :
              head == 103 ? 0x44 :
              head == 104 ? 0x8f :
              head == 105 ? 0x11 :
              head == 106 ? 0x38 :
              head == 107 ? 0xef :
              head == 108 ? 0x22 :
              head == 109 ? 0x35 :
              head == 110 ? 0x96 :
              head == 111 ? 0x9d :
              head == 112 ? 0x3d :
              head == 113 ? 0xe1 :
              head == 114 ? 0xe2 :
              head == 115 ? 0x80 :
              head == 116 ? 0x94 :
              head == 117 ? 0xb0 :
              head == 118 ? 0x7f :
              head == 119 ? 0xfd :
              head == 120 ? 0x3c :
              head == 121 ? 0x73 :
              head == 122 ? 0xc9 :
              head == 123 ? 0x19 :
              head == 124 ? 0x9 :
              head == 125 ? 0xfa :
              head == 126 ? 0xb1 :
              head == 127 ? 0x2b :
              head == 128 ? 0xd2 :
              head == 129 ? 0x1e :
              head == 130 ? 0x5a :
              head == 131 ? 0x2e :
              head == 132 ? 0x93 :
              head == 133 ? 0xa9 :
              head == 134 ? 0x37 :
              head == 135 ? 0x4b :
              head == 136 ? 0x67 :
              head == 137 ? 0xee :
              head == 138 ? 0xa1 :
              head == 139 ? 0xd5 :
              head == 140 ? 0x8d :
              head == 141 ? 0x4e :
              head == 142 ? 0x20 :
              head == 143 ? 0x72 :
              head == 144 ? 0x6c :
              head == 145 ? 0x45 :
              head == 146 ? 0x42 :
              head == 147 ? 0x83 :
              head == 148 ? 0xc3 :
              head == 149 ? 0x81 :
              head == 150 ? 0x88 :
              head == 151 ? 0xed :
              head == 152 ? 0xfc :
              head == 153 ? 0xdd :
              head == 154 ? 0x48 :
              head == 155 ? 0x21 :
              head == 156 ? 0xfe :
              head == 157 ? 0x68 :
              head == 158 ? 0xf :
              head == 159 ? 0xca :
              head == 160 ? 0x8e :
              head == 161 ? 0xde :
              head == 162 ? 0x53 :
              head == 163 ? 0xb :
              head == 164 ? 0xe8 :
              head == 165 ? 0xc4 :
              head == 166 ? 0xe3 :
              head == 167 ? 0x2d :
              head == 168 ? 0xc7 :
              head == 169 ? 0x1f :
              head == 170 ? 0x28 :
              head == 171 ? 0xf8 :
              head == 172 ? 0xe4 :
              head == 173 ? 0x9e :
              head == 174 ? 0x6a :
              head == 175 ? 0xbb :
              head == 176 ? 0xa6 :
              head == 177 ? 0xb6 :
              head == 178 ? 0x84 :
              head == 179 ? 0xd7 :
              head == 180 ? 0x6b :
              head == 181 ? 0xc :
              head == 182 ? 0xa0 :
              head == 183 ? 0xd4 :
              head == 184 ? 0xf4 :
              head == 185 ? 0x64 :
              head == 186 ? 0x13 :
              head == 187 ? 0x86 :
              head == 188 ? 0x8c :
              head == 189 ? 0xab :
              head == 190 ? 0xf5 :
              head == 191 ? 0x43 :
              head == 192 ? 0x99 :
              head == 193 ? 0x58 :
              head == 194 ? 0x24 :
              head == 195 ? 0x8 :
              head == 196 ? 0xae :
              head == 197 ? 0x1a :
              head == 198 ? 0x52 :
              head == 199 ? 0x6e :
              head == 200 ? 0xe6 :
              head == 201 ? 0xd9 :
              head == 202 ? 0xfb :
              head == 203 ? 0xf9 :
              head == 204 ? 0xa8 :
              head == 205 ? 0x69 :
              head == 206 ? 0x95 :
              head == 207 ? 0x40 :
              head == 208 ? 0x3f :
              head == 209 ? 0xdc :
              head == 210 ? 0x4 :
              head == 211 ? 0x33 :
              head == 212 ? 0x27 :
              head == 213 ? 0xd3 :
              head == 214 ? 0x4a :
              head == 215 ? 0x92 :
              head == 216 ? 0x32 :
              head == 217 ? 0xba :
              head == 218 ? 0xb7 :
              head == 219 ? 0x12 :
              head == 220 ? 0x1c :
              head == 221 ? 0x16 :
              head == 222 ? 0xb4 :
              head == 223 ? 0xce :
              head == 224 ? 0x76 :
              head == 225 ? 0xdf :
              head == 226 ? 0xd1 :
              head == 227 ? 0x60 :
              head == 228 ? 0xdb :
              head == 229 ? 0x59 :
              head == 230 ? 0x62 :
              head == 231 ? 0x8a :
              head == 232 ? 0x2c :
              head == 233 ? 0x78 :
              head == 234 ? 0xe :
              head == 235 ? 0xa2 :
              head == 236 ? 0x7d :
              head == 237 ? 0x89 :
              head == 238 ? 0xd :
              head == 239 ? 0xec :
              head == 240 ? 0x5e :
              head == 241 ? 0xf0 :
              head == 242 ? 0xda :
              head == 243 ? 0x4d :
              head == 244 ? 0x3 :
              head == 245 ? 0x46 :
              head == 246 ? 0xd6 :
              head == 247 ? 0x56 :
              head == 248 ? 0x66 :
              head == 249 ? 0x4f :
              head == 250 ? 0x63 :
              head == 251 ? 0x3b :
              head == 252 ? 0x71 :
              head == 253 ? 0x34 :
              head == 254 ? 0xa : 0x14;

      // b1 starts as the low byte of seed ^ salt minus the table byte, wrapped into 0 to 255 by
      // adding 256 when negative.
      int keycode = (seed ^ salt) & 0xff;
      int b1 = (keycode  - key) < 0 ? (keycode - key) + 256 :  (keycode - key);
      // b2 uses the second byte of seed ^ salt in the same way.
      int b2 = (((seed ^ salt) & 0xffff) >>> 8) - key;
      b2 = b2 < 0 ? 256 + b2 : b2;

      // Even positions use b1 and odd positions use b2, including the first character that
      // selected the table byte.
      for (int i = 0; i < buffer.length; i++) {
        if (i % 2 == 0) {
          buffer[i] ^= b1;
          // The stream byte is rotated right by 3 within 8 bits and then XOR-ed with the character
          // just produced; for example b1 = 0x01 becomes 0x20 before that XOR, and the mask keeps
          // the result in 0 to 255.
          b1 =  ((b1 >>> 3) | (b1 << 5)) ^ buffer[i];
          b1 = b1 & 0xff;
        } else {
          buffer[i] ^= b2;
          b2 =  ((b2 >>> 3) | (b2 << 5)) ^ buffer[i];
          b2 = b2 & 0xff;
        }
      }
      // Stored interned, so every caller that hits this slot gets the same String instance.
      b[slot] = new String(buffer).intern();
    }

    return b[slot];


  }

  // Throws any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    // Erasure makes this cast unchecked, so any Throwable leaves without a throws clause; the
    // declared RuntimeException return lets callers write throw rethrow$(...) and keep the
    // compiler's flow checks satisfied.
    throw (T) thrown;
  }
}
