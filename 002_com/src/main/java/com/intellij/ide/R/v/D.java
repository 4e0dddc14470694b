/*
 * Builds objects through a chain of methods and fields that ReflectionCache resolves from numeric
 * ids, and hands the result to a final call on this object. Most public instance methods derive
 * several step keys from one long key (sometimes passed split into an int, an int and a short) by
 * XOR with fixed constants. They then call, in order: a creation call on this, one attach call per
 * value, a build call, and a final call that receives a static field value, the built result and a
 * key. Other methods create, call into and clear the K-typed and U-typed instance fields. The
 * static flags array, null until i(int[]) stores one, changes branches throughout. Failed null
 * checks reach a static reporter that formats its message from a string table, which the static
 * initializer fills and a(int, int, int) decrypts lazily.
 */
package com.intellij.ide.R.v;

import com.intellij.ide.R.L;
import com.intellij.internal.statistic.eventLog.events.EventField;
import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.intellij.internal.statistic.eventLog.events.VarargEventId;
import com.jetbrains.codeWithMe.model.ReflectionCache;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class D {
    /**
     * Created with value 0 as the last act of the static initializer, after both string arrays are
     * in place.
     */
    private static final AtomicInteger i;
    /**
     * Set once in the constructor from a static no-argument reflective call whose result is
     * unboxed as a Long; final, so it never changes afterwards.
     */
    private final long R;
    /**
     * Set once in the constructor from a no-argument call on the object held in a static field,
     * unboxed as an Integer.
     */
    protected final int p;
    /**
     * K-typed holder; volatile, so a K stored by one thread is visible to later reads on another.
     * The methods below read, call into and clear a K-typed field of this object through
     * reflection.
     */
    protected volatile K w;
    /**
     * U-typed holder, volatile for the same cross-thread visibility; i_3 stores a new U in a
     * U-typed field, and several methods call into one and clear it.
     */
    protected volatile U v;
    /**
     * Shared flags array for all instances: the static initializer stores null, i(int[]) replaces
     * it and i() returns it. Many methods take a different branch when it is non-null, so
     * installing an array changes behaviour everywhere at once.
     */
    private static int[] U;
    /**
     * Encrypted string table with thirteen entries, filled once by the static initializer and
     * indexed by the slot that a(int, int, int) computes.
     */
    private static final String[] a;
    /**
     * Decryption cache parallel to a: a null entry means that slot has not been decrypted yet.
     */
    private static final String[] b;

    // Decodes the encrypted string table.
    static {
        // Thirteen slots, the same length as b allocated at the end. stringIndex advances by one
        // per decoded chunk, so the chunks of both passes together must number thirteen.
        String[] strings = new String[13];
        int stringIndex = 0;
        // Stores null in the shared flags before anything else runs, so every method starts on its
        // null-flags branches until i(int[]) installs an array.
        i(null);
        String data = "";
        int dataLength = ""
                .length();
        // '*' is char 42, the length of the first chunk. Each later length is read from the data
        // at the position just past the previous chunk, so length chars and payloads alternate in
        // one string.
        char chunkLength = '*';
        // Starts at -1 so the pre-increment lands on index 0 for the first chunk, whose length is
        // given explicitly. For later chunks offset points at a length char, and the pre-increment
        // steps past it.
        int offset = -1;
        chunks: while (true) {
            // XOR seed for the first string. The outer loop resets it to 60 on every restart; the
            // second pass sets 67 instead.
            int seed = 60;
            offset++;
            String chunk = data.substring(offset, offset + chunkLength);
            // -1 selects the default branch of the switch below, which keeps reading the first
            // string; 0 selects the branch that finishes the second string and publishes the
            // table.
            int nextMode = -1;
            while (true) {
                int mode = nextMode;
                // Both copies hold the mode fixed for the whole chunk, even though nextMode is
                // reassigned before the next chunk starts.
                int modeCopy = nextMode;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int charIndex = 0;
                int limit = charCount;
                char[] buffer = chars;
                int seedCopy = seed;
                int checkEnd;
                // A chunk of one char or none goes straight to the XOR step. A longer chunk first
                // passes the end check, which sees charIndex 0 below the limit and drops into the
                // XOR step.
                if (charCount <= 1) {
                    checkEnd = 0;
                } else {
                    checkEnd = 1;
                }
                while (true) {
                    if (checkEnd != 0) {
                        int currentLimit = limit;
                        char[] currentBuffer = buffer;
                        int currentSeed = seedCopy;
                        limit = currentLimit;
                        // Once charIndex reaches the chunk length every char has been XORed, and
                        // the decoded buffer becomes one interned table entry.
                        if (currentLimit <= charIndex) {
                            String value = new String(buffer).intern();
                            int valueLimit = limit;
                            // Mode -1 is the first pass and mode 0 the second; both append the
                            // value and advance offset to the next length char.
                            switch (mode) {
                                case 0:
                                    strings[stringIndex++] = value;
                                    // While the second string has chunks left, only the new length
                                    // is read; the break falls to the shared tail after the
                                    // switch, which slices the next chunk with seed 67 and mode 0.
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        break;
                                    }
                                    // The second string is used up: publish the decoded entries,
                                    // allocate the empty cache of the same size, create the
                                    // counter, and leave all loops.
                                    a = strings;
                                    b = new String[13];
                                    i = new AtomicInteger(0);
                                    break chunks;
                                default:
                                    strings[stringIndex++] = value;
                                    // First-pass counterpart: the continue restarts the outer
                                    // loop, which resets the seed to 60, steps past the length
                                    // char and slices the next chunk with mode -1.
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        continue chunks;
                                    }
                                    // First string used up: switch to the second data string. Its
                                    // first chunk length is set here, and offset returns to -1 for
                                    // the pre-increment in the tail below.
                                    data = "";
                                    dataLength = ""
                                            .length();
                                    chunkLength = '\u0013';
                                    offset = -1;
                                    break;
                            }
                            // Shared tail for the second pass: seed 67 and mode 0 apply to every
                            // chunk of the second string, including the first.
                            seed = 67;
                            offset++;
                            chunk = data.substring(offset, offset + chunkLength);
                            nextMode = 0;
                            // Leaves only the innermost loop; the loop around it restarts with
                            // mode taken from nextMode and a fresh char array of the new chunk.
                            break;
                        }
                        // Clearing checkEnd sends the next iteration to the XOR step for the
                        // current charIndex.
                        checkEnd = 0;
                        continue;
                    }
                    int xorSeed = seedCopy;
                    char[] target = buffer;
                    int targetIndex = charIndex;
                    while (true) {
                        char[] output = target;
                        int outputIndex = targetIndex;
                        int seedValue = xorSeed;
                        char original = target[targetIndex];
                        int mask;
                        // The mask cycles through seven values by position: index 0 uses 105,
                        // index 6 uses 9, index 7 wraps back to 105. Each char is XORed with seed
                        // ^ mask; with seed 60 the char at index 2 is XORed with 60 ^ 61 = 1.
                        switch (charIndex % 7) {
                            case 0:
                                mask = 105;
                                break;
                            case 1:
                                mask = 63;
                                break;
                            case 2:
                                mask = 61;
                                break;
                            case 3:
                                mask = 55;
                                break;
                            case 4:
                                mask = 108;
                                break;
                            case 5:
                                mask = 117;
                                break;
                            default:
                                mask = 9;
                                break;
                        }
                        // Decodes in place: buffer and chars are the same array, so new
                        // String(buffer) later reads the decoded chars.
                        output[outputIndex] = (char) (original ^ (seedValue ^ mask));
                        charIndex++;
                        // The seed here is only ever 60 or 67, never zero, so each pass decodes
                        // exactly one char and returns to the end check.
                        if (seedCopy != 0) {
                            checkEnd = 1;
                            break;
                        }
                        xorSeed = seedCopy;
                        target = buffer;
                        targetIndex = seedCopy;
                    }
                }
            }
        }
    }

    /**
     * Fills both final fields once. R gets the unboxed Long from a static no-argument call, and p
     * gets the unboxed Integer from a no-argument call on the object held in a static field. All
     * three lookups share one fixed key. Any failure, including a target's own exception unwrapped
     * from InvocationTargetException, aborts construction and is rethrown unchanged through
     * rethrow.
     */
    D() {
        try {
            long key = 110990414095156L;
            Object[] clockArgs = ReflectionCache.packArgs();
            Method clockMethod = ReflectionCache.getMethod(-6752351607874471099L, key);
            long created;
            try {
                // A null receiver makes this a static call; the empty args array matches a method
                // with no parameters.
                created = (Long) clockMethod.invoke(null, clockArgs);
            } catch (InvocationTargetException e) {
                // Unwrapping means the caller sees the invoked method's own exception rather than
                // the reflection wrapper; the same pattern follows every reflective call below.
                throw e.getTargetException();
            }
            R = created;
            // The receiver comes from a static field rather than from this, so p reflects that
            // shared object's state when construction runs.
            Object counter = ReflectionCache.getField(-6785586151225843251L, key).get(null);
            Object[] counterArgs = ReflectionCache.packArgs();
            Method counterMethod = ReflectionCache.getMethod(-6785774863022080347L, key);
            int number;
            try {
                number = (Integer) counterMethod.invoke(counter, counterArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            p = number;
        } catch (Throwable thrown) {
            // rethrow never returns; writing throw keeps the compiler satisfied that p and R are
            // assigned on every completing path.
            throw rethrow(thrown);
        }
    }

    /**
     * Wraps id.log(list) in a Runnable and passes it, together with a key derived from key, to a
     * static method that ReflectionCache resolves by id. When and on which thread the Runnable
     * runs depends on that method. The final step of the other builder methods calls this object
     * with a static field value, a built result and a key, the same shape as these parameters.
     */
    protected void i(VarargEventId id, List list, long key) {
        try {
            // The lambda captures id and list, so both are used whenever the Runnable runs, not
            // when this line runs; key ^ 0x5c20074a6130L is the key passed with it.
            Object[] args = ReflectionCache.packArgs(key ^ 0x5c20074a6130L, (Runnable) () -> id.log(list));
            Method method = ReflectionCache.getMethod(9075003080018763862L, key);
            try {
                method.invoke(null, args);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Starts a fresh w and attaches two values through the same lookup (same id and key). The
     * first pairs a static field with an int read reflectively from this object. The second pairs
     * a static EventField with a static call's long minus a long field of this object: if the call
     * returns 5000 and the field holds 3200, the Long 1800 is attached. A null result with a
     * positive key is reported with code 0, a code the default branch of i(int) turns into
     * IllegalStateException.
     */
    @NotNull
    protected w i(long key) {
        try {
            // One pair key serves both attach steps; the unmodified key is used only for the
            // lookups.
            long pairKey = key ^ 0xf086a03d258L;
            try {
                w fresh = new w();
                // The field value is boxed with Integer.valueOf because the args array holds
                // objects; getInt reads it from this instance, not from a static.
                Object[] versionArgs = ReflectionCache.packArgs(pairKey, ReflectionCache.getField(436730967157804968L, key).get(null),
                        Integer.valueOf(ReflectionCache.getField(436307615539875806L, key).getInt(this)));
                Method versionMethod = ReflectionCache.getMethod(436529825355679094L, key);
                Object withVersion;
                try {
                    // The attach call runs on the fresh w, and its return value, not fresh,
                    // becomes the receiver of the second attach.
                    withVersion = versionMethod.invoke(fresh, versionArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                EventField field = (EventField) ReflectionCache.getField(436385946150192584L, key).get(null);
                Object[] clockArgs = ReflectionCache.packArgs();
                Method clockMethod = ReflectionCache.getMethod(401369171386703006L, key);
                long now;
                try {
                    // Static no-argument call read as a Long; its value is the minuend of the
                    // difference attached next.
                    now = (Long) clockMethod.invoke(null, clockArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Subtraction happens in long arithmetic before boxing, so large values wrap
                // instead of throwing.
                Object[] durationArgs = ReflectionCache.packArgs(pairKey, field, Long.valueOf(now - ReflectionCache.getField(436477544099084327L, key).getLong(this)));
                // Same id and key as the first attach lookup, so the same method handles both
                // values.
                Method durationMethod = ReflectionCache.getMethod(436529825355679094L, key);
                w result;
                try {
                    result = (w) durationMethod.invoke(withVersion, durationArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Only a positive key triggers the report, so a zero or negative key lets a null
                // result return unreported.
                if (key > 0L && result == null) {
                    Object[] reportArgs = ReflectionCache.packArgs(0);
                    Method reportMethod = ReflectionCache.getMethod(436078658420035000L, key);
                    try {
                        reportMethod.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return result;
            } catch (IllegalStateException e) {
                // a(e) returns e unchanged, so this rethrows the same IllegalStateException; the
                // outer catch passes it through rethrow, again unchanged.
                throw a(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Derives packed from key and passes it to a static method split into its top 32 bits, bits 16
     * to 31 and the low 16 bits, as int, int and short. This reverses the reassembly used by
     * methods such as D(int, int, short), so a callee with that parameter shape rebuilds packed
     * exactly.
     */
    public void w(long key) {
        try {
            long packed = key ^ 0x30546e02a950L;
            // For packed 0x0000000100020003 the arguments are 1, 2 and 3: >>> 32 keeps bits 32 to
            // 63, << 32 >>> 48 isolates bits 16 to 31, and << 48 >>> 48 keeps bits 0 to 15. The
            // (short) cast turns that last part negative when bit 15 is set.
            Object[] args = ReflectionCache.packArgs((int) (packed >>> 32), (int) (packed << 32 >>> 48), (short) (int) (packed << 48 >>> 48));
            Method method = ReflectionCache.getMethod(1086402811088632146L, key);
            try {
                method.invoke(null, args);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Builds one object carrying three booleans and sends it. key yields four step keys by XOR
     * with fixed constants: one for the creation call on this, one shared by all attach steps, one
     * for the build call and one for the final call. The three attach steps use one lookup, and
     * each pairs a different static field with one boolean.
     */
    public void i(boolean first, boolean second, boolean third, long key) {
        try {
            long eventKey = key ^ 0x333a2244e435L;
            long pairKey = key ^ 0x3c324847366dL;
            long listKey = key ^ 0x6fdb89c5a30L;
            long sendKey = key ^ 0x1f92214a9cdaL;
            // Creation runs on this with eventKey alone; its result is the receiver of the first
            // attach step.
            Object[] createArgs = ReflectionCache.packArgs(eventKey);
            Method createMethod = ReflectionCache.getMethod(-2145556943528744984L, key);
            Object event;
            try {
                event = createMethod.invoke(this, createArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The static field is read fresh on each call and passed as the first value of the
            // pair; the boolean is boxed with Boolean.valueOf.
            Object[] firstArgs = ReflectionCache.packArgs(pairKey, ReflectionCache.getField(-2145902996642961306L, key).get(null), Boolean.valueOf(first));
            Method firstMethod = ReflectionCache.getMethod(-2144858383256870589L, key);
            Object withFirst;
            try {
                withFirst = firstMethod.invoke(event, firstArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Each attach runs on the previous step's return value, so values are attached in the
            // order first, second, third.
            Object[] secondArgs = ReflectionCache.packArgs(pairKey, ReflectionCache.getField(-2145738862802689045L, key).get(null), Boolean.valueOf(second));
            Method secondMethod = ReflectionCache.getMethod(-2144858383256870589L, key);
            Object withSecond;
            try {
                withSecond = secondMethod.invoke(withFirst, secondArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] thirdArgs = ReflectionCache.packArgs(pairKey, ReflectionCache.getField(-2145794589257979829L, key).get(null), Boolean.valueOf(third));
            // Same id and key as the first two attach lookups; only the paired field and value
            // change.
            Method thirdMethod = ReflectionCache.getMethod(-2144858383256870589L, key);
            Object withThird;
            try {
                withThird = thirdMethod.invoke(withSecond, thirdArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The build call takes only listKey and runs on the last attach result; the cast
            // requires a List, so any other return fails here with ClassCastException.
            Object[] buildArgs = ReflectionCache.packArgs(listKey);
            Method buildMethod = ReflectionCache.getMethod(-2145641530856511209L, key);
            List list;
            try {
                list = (List) buildMethod.invoke(withThird, buildArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The final call goes to this with a static field value, the list and sendKey, the
            // same argument shape as i(VarargEventId, List, long).
            Object[] logArgs = ReflectionCache.packArgs(ReflectionCache.getField(-2145416268360551565L, key).get(null), list, sendKey);
            Method logMethod = ReflectionCache.getMethod(-2145491739855798573L, key);
            try {
                logMethod.invoke(this, logArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Same sequence as the three-boolean method, with two values, but the key arrives in three
     * parts and is rebuilt first. The key parts are interleaved with the booleans, so callers pass
     * keyHigh, keyMiddle, first, keyLow, second in that order.
     */
    public void i(int keyHigh, int keyMiddle, boolean first, short keyLow, boolean second) {
        try {
            // keyHigh fills bits 32 to 63, the low 16 bits of keyMiddle fill bits 16 to 31, and
            // the low 16 bits of keyLow fill bits 0 to 15; higher bits and sign bits are shifted
            // out. keyHigh 1, keyMiddle 2, keyLow 3 give 0x0000000100020003, and keyLow -1
            // contributes 0xFFFF.
            long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long eventKey = key ^ 0x26badc85978bL;
            long pairKey = key ^ 0x29b2b68645d3L;
            long listKey = key ^ 0x137d465d298eL;
            long sendKey = key ^ 0xa12df8bef64L;
            Object[] createArgs = ReflectionCache.packArgs(eventKey);
            Method createMethod = ReflectionCache.getMethod(-7960280759236176810L, key);
            Object event;
            try {
                event = createMethod.invoke(this, createArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Both attach steps share pairKey and one lookup; each pairs its own static field with
            // a boxed boolean.
            Object[] firstArgs = ReflectionCache.packArgs(pairKey, ReflectionCache.getField(-7962015435037294670L, key).get(null), Boolean.valueOf(first));
            Method firstMethod = ReflectionCache.getMethod(-7960680604562500867L, key);
            Object withFirst;
            try {
                withFirst = firstMethod.invoke(event, firstArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Chained on withFirst, so first is attached before second.
            Object[] secondArgs = ReflectionCache.packArgs(pairKey, ReflectionCache.getField(-7961854359256613394L, key).get(null), Boolean.valueOf(second));
            Method secondMethod = ReflectionCache.getMethod(-7960680604562500867L, key);
            Object withSecond;
            try {
                withSecond = secondMethod.invoke(withFirst, secondArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Built from the second attach result, then cast to List for the final call.
            Object[] buildArgs = ReflectionCache.packArgs(listKey);
            Method buildMethod = ReflectionCache.getMethod(-7960336754773747031L, key);
            List list;
            try {
                list = (List) buildMethod.invoke(withSecond, buildArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The static field for the final call is read only after the list is built.
            Object[] logArgs = ReflectionCache.packArgs(ReflectionCache.getField(-7961891785542147723L, key).get(null), list, sendKey);
            Method logMethod = ReflectionCache.getMethod(-7960188062730990227L, key);
            try {
                logMethod.invoke(this, logArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Two-boolean variant with the key passed last in parts. Unlike i(int, int, boolean, short,
     * boolean), it reads the final call's static field before creating anything and forwards the
     * built result without a List cast.
     */
    public void R(boolean first, boolean second, int keyHigh, int keyMiddle, short keyLow) {
        try {
            // Same reassembly as the other split-key methods: keyHigh bits 32 to 63, keyMiddle
            // bits 16 to 31, keyLow bits 0 to 15.
            long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long eventKey = key ^ 0x4e6871a19016L;
            long pairKey = key ^ 0x41601ba2424eL;
            long listKey = key ^ 0x7bafeb792e13L;
            long sendKey = key ^ 0x62c072afe8f9L;
            // Read up front, so a failing field lookup aborts before any object is created.
            Object eventId = ReflectionCache.getField(-7629184022314026994L, key).get(null);
            Object[] createArgs = ReflectionCache.packArgs(eventKey);
            Method createMethod = ReflectionCache.getMethod(-7630771218945289269L, key);
            Object event;
            try {
                event = createMethod.invoke(this, createArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // first is attached before second, both under one lookup with pairKey.
            Object[] firstArgs = ReflectionCache.packArgs(pairKey, ReflectionCache.getField(-7629329413626082010L, key).get(null), Boolean.valueOf(first));
            Method firstMethod = ReflectionCache.getMethod(-7631186874017393312L, key);
            Object withFirst;
            try {
                withFirst = firstMethod.invoke(event, firstArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] secondArgs = ReflectionCache.packArgs(pairKey, ReflectionCache.getField(-7629306062107659176L, key).get(null), Boolean.valueOf(second));
            Method secondMethod = ReflectionCache.getMethod(-7631186874017393312L, key);
            Object withSecond;
            try {
                withSecond = secondMethod.invoke(withFirst, secondArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] buildArgs = ReflectionCache.packArgs(listKey);
            // The build result stays an Object and is passed to the final call without a cast.
            Method buildMethod = ReflectionCache.getMethod(-7630686326809060044L, key);
            Object built;
            try {
                built = buildMethod.invoke(withSecond, buildArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The args pair the early-read field value with the built result and sendKey.
            Object[] logArgs = ReflectionCache.packArgs(eventId, built, sendKey);
            Method logMethod = ReflectionCache.getMethod(-7630553577681237264L, key);
            try {
                logMethod.invoke(this, logArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Single-value variant: creation, one attach pairing a static field with the boxed flag, a
     * build cast to List, and the final call on this.
     */
    public void v(boolean flag, long key) {
        try {
            long eventKey = key ^ 0x6ea549322297L;
            long pairKey = key ^ 0x61ad2331f0cfL;
            long listKey = key ^ 0x5b62d3ea9c92L;
            long sendKey = key ^ 0x420d4a3c5a78L;
            Object[] createArgs = ReflectionCache.packArgs(eventKey);
            Method createMethod = ReflectionCache.getMethod(2637753463633502538L, key);
            Object event;
            try {
                event = createMethod.invoke(this, createArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // One attach step only, so the build call's receiver is withFlag.
            Object[] flagArgs = ReflectionCache.packArgs(pairKey, ReflectionCache.getField(2637531614561742532L, key).get(null), Boolean.valueOf(flag));
            Method flagMethod = ReflectionCache.getMethod(2637336099147638753L, key);
            Object withFlag;
            try {
                withFlag = flagMethod.invoke(event, flagArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] buildArgs = ReflectionCache.packArgs(listKey);
            Method buildMethod = ReflectionCache.getMethod(2637838321409994677L, key);
            List list;
            try {
                list = (List) buildMethod.invoke(withFlag, buildArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The final call's static field is read after the list is built, as in the
            // three-boolean method.
            Object[] logArgs = ReflectionCache.packArgs(ReflectionCache.getField(2638025617582388633L, key).get(null), list, sendKey);
            Method logMethod = ReflectionCache.getMethod(2637969455076538481L, key);
            try {
                logMethod.invoke(this, logArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * First checks action: when it is null, a static method is called with code 1, which i(int)
     * maps to IllegalArgumentException. It then creates the object, attaches action and then view
     * under one lookup, builds it and sends it. view is not checked and is attached as it arrives,
     * null included.
     */
    public void R(@NotNull i action, @Nullable long key, @Nullable p view) {
        try {
            long eventKey = key ^ 0x635321618597L;
            long pairKey = key ^ 0x6c5b4b6257cfL;
            long listKey = key ^ 0x5694bbb93b92L;
            long sendKey = key ^ 0x4ffb226ffd78L;
            try {
                // The check sits inside a try that catches IllegalStateException only to rethrow
                // it unchanged through a(e).
                if (action == null) {
                    Object[] reportArgs = ReflectionCache.packArgs(1);
                    Method reportMethod = ReflectionCache.getMethod(-8963816470431610833L, key);
                    try {
                        reportMethod.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalStateException e) {
                throw a(e);
            }
            // Read before creation, so this value goes to the final call whatever creation and the
            // attach steps do to static state.
            Object eventId = ReflectionCache.getField(-8962440099919461072L, key).get(null);
            Object[] createArgs = ReflectionCache.packArgs(eventKey);
            Method createMethod = ReflectionCache.getMethod(-8963531897766558134L, key);
            Object event;
            try {
                event = createMethod.invoke(this, createArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // action goes in as the object itself, with no boxing, paired with its static field.
            Object[] actionArgs = ReflectionCache.packArgs(pairKey, ReflectionCache.getField(-8962480702214926305L, key).get(null), action);
            Method actionMethod = ReflectionCache.getMethod(-8963923838185127711L, key);
            Object withAction;
            try {
                withAction = actionMethod.invoke(event, actionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // view is attached after action, under the same id and key as the action step.
            Object[] viewArgs = ReflectionCache.packArgs(pairKey, ReflectionCache.getField(-8963058739908017676L, key).get(null), view);
            Method viewMethod = ReflectionCache.getMethod(-8963923838185127711L, key);
            Object withView;
            try {
                withView = viewMethod.invoke(withAction, viewArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] buildArgs = ReflectionCache.packArgs(listKey);
            Method buildMethod = ReflectionCache.getMethod(-8963440838048905035L, key);
            Object built;
            try {
                built = buildMethod.invoke(withView, buildArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The built result passes to the final call as an Object, without a List cast.
            Object[] logArgs = ReflectionCache.packArgs(eventId, built, sendKey);
            Method logMethod = ReflectionCache.getMethod(-8963290497288675471L, key);
            try {
                logMethod.invoke(this, logArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Single-value counterpart of R(i, long, p): a null action is reported with code 2, then
     * action alone is attached, built and sent.
     */
    public void i(@NotNull long key, @NotNull i action) {
        try {
            long eventKey = key ^ 0x53e6aa70a9cdL;
            long pairKey = key ^ 0x5ceec0737b95L;
            long listKey = key ^ 0x662130a817c8L;
            long sendKey = key ^ 0x7f4ea97ed122L;
            try {
                // Codes differ per call site, so the reporter's message names which method's check
                // failed.
                if (action == null) {
                    Object[] reportArgs = ReflectionCache.packArgs(2);
                    Method reportMethod = ReflectionCache.getMethod(-5782603384142830475L, key);
                    try {
                        reportMethod.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalStateException e) {
                throw a(e);
            }
            // The final call's static field is read before the creation call, as in R(i, long, p).
            Object eventId = ReflectionCache.getField(-5781127155966416337L, key).get(null);
            Object[] createArgs = ReflectionCache.packArgs(eventKey);
            Method createMethod = ReflectionCache.getMethod(-5782318940060587504L, key);
            Object event;
            try {
                event = createMethod.invoke(this, createArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The only attach step: action paired with its static field under pairKey.
            Object[] actionArgs = ReflectionCache.packArgs(pairKey, ReflectionCache.getField(-5781232152448418747L, key).get(null), action);
            Method actionMethod = ReflectionCache.getMethod(-5781620856534799173L, key);
            Object withAction;
            try {
                withAction = actionMethod.invoke(event, actionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] buildArgs = ReflectionCache.packArgs(listKey);
            Method buildMethod = ReflectionCache.getMethod(-5782262682530044689L, key);
            Object built;
            try {
                built = buildMethod.invoke(withAction, buildArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] logArgs = ReflectionCache.packArgs(eventId, built, sendKey);
            Method logMethod = ReflectionCache.getMethod(-5782113406921706709L, key);
            try {
                logMethod.invoke(this, logArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * A null action is reported with code 3; then action and view are attached in that order, and
     * the result is built and sent. view may be null and is attached unchecked.
     */
    public void i(@NotNull i action, @Nullable p view, long key) {
        try {
            long eventKey = key ^ 0x58204a5be9a1L;
            long pairKey = key ^ 0x572820583bf9L;
            long listKey = key ^ 0x6de7d08357a4L;
            long sendKey = key ^ 0x74884955914eL;
            try {
                // Only action is checked; view reaches its attach step even when null.
                if (action == null) {
                    Object[] reportArgs = ReflectionCache.packArgs(3);
                    Method reportMethod = ReflectionCache.getMethod(-1176535600088832999L, key);
                    try {
                        reportMethod.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalStateException e) {
                throw a(e);
            }
            Object eventId = ReflectionCache.getField(-1177209446013197489L, key).get(null);
            Object[] createArgs = ReflectionCache.packArgs(eventKey);
            Method createMethod = ReflectionCache.getMethod(-1176257222648812932L, key);
            Object event;
            try {
                event = createMethod.invoke(this, createArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // action first, then view, both through the same attach lookup.
            Object[] actionArgs = ReflectionCache.packArgs(pairKey, ReflectionCache.getField(-1177440363907515351L, key).get(null), action);
            Method actionMethod = ReflectionCache.getMethod(-1175573984672240425L, key);
            Object withAction;
            try {
                withAction = actionMethod.invoke(event, actionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] viewArgs = ReflectionCache.packArgs(pairKey, ReflectionCache.getField(-1176870091625009726L, key).get(null), view);
            Method viewMethod = ReflectionCache.getMethod(-1175573984672240425L, key);
            Object withView;
            try {
                withView = viewMethod.invoke(withAction, viewArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] buildArgs = ReflectionCache.packArgs(listKey);
            Method buildMethod = ReflectionCache.getMethod(-1176198718846147453L, key);
            Object built;
            try {
                built = buildMethod.invoke(withView, buildArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] logArgs = ReflectionCache.packArgs(eventId, built, sendKey);
            Method logMethod = ReflectionCache.getMethod(-1176066520032005305L, key);
            try {
                logMethod.invoke(this, logArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * A null action is reported with code 4; then inputEvent, view and action are attached in
     * parameter order under one lookup, built and sent. inputEvent and view are not checked.
     */
    public void i(@Nullable FusInputEvent inputEvent, @Nullable long key, @Nullable @NotNull p view, @NotNull i action) {
        try {
            long eventKey = key ^ 0x6dd8fc9616ffL;
            long pairKey = key ^ 0x62d09695c4a7L;
            long listKey = key ^ 0x581f664ea8faL;
            long sendKey = key ^ 0x4170ff986e10L;
            try {
                // The check runs before the early field read and the creation call, so a rejected
                // call creates nothing.
                if (action == null) {
                    Object[] reportArgs = ReflectionCache.packArgs(4);
                    Method reportMethod = ReflectionCache.getMethod(1221089998340053831L, key);
                    try {
                        reportMethod.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalStateException e) {
                throw a(e);
            }
            Object eventId = ReflectionCache.getField(1222731231111234616L, key).get(null);
            Object[] createArgs = ReflectionCache.packArgs(eventKey);
            Method createMethod = ReflectionCache.getMethod(1221370162335864098L, key);
            Object event;
            try {
                event = createMethod.invoke(this, createArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // inputEvent is attached first even when null, paired with its own static field.
            Object[] inputArgs = ReflectionCache.packArgs(pairKey, ReflectionCache.getField(1222675284388891684L, key).get(null), inputEvent);
            Method inputMethod = ReflectionCache.getMethod(1220950800678146953L, key);
            Object withInput;
            try {
                withInput = inputMethod.invoke(event, inputArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] viewArgs = ReflectionCache.packArgs(pairKey, ReflectionCache.getField(1221846708785582748L, key).get(null), view);
            Method viewMethod = ReflectionCache.getMethod(1220950800678146953L, key);
            Object withView;
            try {
                withView = viewMethod.invoke(withInput, viewArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // action is attached last, so its pair ends up after inputEvent and view in the chain.
            Object[] actionArgs = ReflectionCache.packArgs(pairKey, ReflectionCache.getField(1222394982243500919L, key).get(null), action);
            Method actionMethod = ReflectionCache.getMethod(1220950800678146953L, key);
            Object withAction;
            try {
                withAction = actionMethod.invoke(withView, actionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] buildArgs = ReflectionCache.packArgs(listKey);
            Method buildMethod = ReflectionCache.getMethod(1221452447565355997L, key);
            Object built;
            try {
                built = buildMethod.invoke(withAction, buildArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // eventId was read before creation; the built result passes on uncast.
            Object[] logArgs = ReflectionCache.packArgs(eventId, built, sendKey);
            Method logMethod = ReflectionCache.getMethod(1221584097177947161L, key);
            try {
                logMethod.invoke(this, logArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Calls one method, passing stateKey, on a K-typed field of this object (the class declares w
     * of that type). With the shared flags null, a null field makes the method return at once, and
     * the field is read a second time before the call. With flags non-null, the null test is
     * skipped and the first value read receives the call.
     */
    public void R(long key) {
        try {
            long stateKey = key ^ 0x1e24e6acd28bL;
            // A snapshot of the shared flags; a change by another thread after this read does not
            // alter this call's branches.
            int[] flags = i();
            K current;
            resolve: {
                IllegalStateException fault;
                try {
                    current = (K) ReflectionCache.getField(-266410178964530069L, key).get(this);
                    if (flags != null) {
                        break resolve;
                    }
                    // Returns quietly rather than reporting, so calling this with no K stored is a
                    // no-op.
                    if (current == null) {
                        return;
                    }
                } catch (IllegalStateException caught) {
                    // The nested try only routes the exception through a(), which returns it
                    // unchanged, so the original IllegalStateException propagates.
                    try {
                        throw a(caught);
                    } catch (IllegalStateException rethrown) {
                        fault = rethrown;
                        throw a(fault);
                    }
                }
                try {
                    // Re-reads instead of reusing the first value, so a write between the two
                    // reads decides which K receives the call.
                    current = (K) ReflectionCache.getField(-266410178964530069L, key).get(this);
                    break resolve;
                } catch (IllegalStateException caught) {
                    fault = caught;
                }
                throw a(fault);
            }
            Object[] args = ReflectionCache.packArgs(stateKey);
            Method method = ReflectionCache.getMethod(-266193829596672501L, key);
            // The receiver is whichever K the chosen branch left in current.
            K receiver = current;
            try {
                method.invoke(receiver, args);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Starts a K-backed interaction. It checks action (code 5) and, for a non-negative key, view
     * (code 6). It stores a new K built from this, action, view, text, stateKey and inputEvent in
     * a K-typed field, replacing any earlier one, then creates the object. view, text, inputEvent
     * and action are attached in that order, and the result is built and sent. Finally it may
     * install a flags array with i(int[]), which changes the branches of every method that reads
     * i().
     */
    public void i(@NotNull i action, @NotNull p view, @Nullable long key, @Nullable String text, @Nullable FusInputEvent inputEvent) {
        try {
            long stateKey = key ^ 0x5af394ccb624L;
            long eventKey = key ^ 0x34bc394cb1d6L;
            long pairKey = key ^ 0x3bb4534f638eL;
            long listKey = key ^ 0x17ba3940fd3L;
            long sendKey = key ^ 0x18143a42c939L;
            // The flags returned here are discarded; the flags decided at the end come from L.i().
            i();
            try {
                if (action == null) {
                    Object[] reportArgs = ReflectionCache.packArgs(5);
                    Method reportMethod = ReflectionCache.getMethod(-5198429925311382418L, key);
                    try {
                        reportMethod.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalStateException e) {
                throw a(e);
            }
            Object event;
            prepare: {
                try {
                    event = view;
                    // A negative key skips the view check, the new K and the creation call.
                    if (key < 0L) {
                        break prepare;
                    }
                    if (event == null) {
                        // Code 6 is the only code in this class raised for view rather than
                        // action; i(int) still maps it to IllegalArgumentException.
                        Object[] reportArgs = ReflectionCache.packArgs(6);
                        Method reportMethod = ReflectionCache.getMethod(-5198429925311382418L, key);
                        try {
                            reportMethod.invoke(null, reportArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                } catch (IllegalStateException e) {
                    throw a(e);
                }
                // Built only after both checks pass, so a rejected call leaves the previously
                // stored K in place.
                K session = new K(this, action, view, text, stateKey, inputEvent);
                // Stored before the creation call, so any read of the field from then on sees this
                // interaction's K.
                ReflectionCache.getField(-5201110844088248329L, key).set(this, session);
                Object[] createArgs = ReflectionCache.packArgs(eventKey);
                Method createMethod = ReflectionCache.getMethod(-5198714358236909045L, key);
                try {
                    event = createMethod.invoke(this, createArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // Attach order: view, text, inputEvent, action, all under one id and key with pairKey.
            Object[] viewArgs = ReflectionCache.packArgs(pairKey, ReflectionCache.getField(-5197850513235790411L, key).get(null), view);
            Method viewMethod = ReflectionCache.getMethod(-5199149394351557472L, key);
            Object receiver = event;
            Object withView;
            try {
                withView = viewMethod.invoke(receiver, viewArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // text is attached as given, null included; only action and view are checked.
            Object[] textArgs = ReflectionCache.packArgs(pairKey, ReflectionCache.getField(-5201345666192432744L, key).get(null), text);
            Method textMethod = ReflectionCache.getMethod(-5199149394351557472L, key);
            Object withText;
            try {
                withText = textMethod.invoke(withView, textArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] inputArgs = ReflectionCache.packArgs(pairKey, ReflectionCache.getField(-5197565368989848819L, key).get(null), inputEvent);
            Method inputMethod = ReflectionCache.getMethod(-5199149394351557472L, key);
            Object withInput;
            try {
                withInput = inputMethod.invoke(withText, inputArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] actionArgs = ReflectionCache.packArgs(pairKey, ReflectionCache.getField(-5197285197241736098L, key).get(null), action);
            Method actionMethod = ReflectionCache.getMethod(-5199149394351557472L, key);
            Object withAction;
            try {
                withAction = actionMethod.invoke(withInput, actionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The build result is cast to List for the final call.
            Object[] buildArgs = ReflectionCache.packArgs(listKey);
            Method buildMethod = ReflectionCache.getMethod(-5198805559747232524L, key);
            List list;
            try {
                list = (List) buildMethod.invoke(withAction, buildArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                // The final call's static field is read inside the same try, so its failures and
                // the send share one catch.
                Object[] logArgs = ReflectionCache.packArgs(ReflectionCache.getField(-5201212647768942357L, key).get(null), list, sendKey);
                Method logMethod = ReflectionCache.getMethod(-5198656833361515728L, key);
                try {
                    logMethod.invoke(this, logArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // For a non-negative key, a non-null L.i() result returns without touching the
                // shared flags, and a null one installs a fresh int[3] of zeros. For a negative
                // key the L.i() result, null or not, is installed as it is.
                int[] flags = L.i();
                if (key >= 0L) {
                    if (flags != null) {
                        return;
                    }
                    flags = new int[3];
                }
                // After this, i() returns a non-null array in every thread, so the methods that
                // test flags take their non-null branches from the next call on.
                i(flags);
                return;
            } catch (IllegalStateException e) {
                throw a(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Ends the interaction held in a K-typed field. With the shared flags null and a K present,
     * one method on it receives the derived key split into int, int and short, plus the flag.
     * Every path that completes without throwing then sets the field to null. With flags non-null
     * the call is skipped and only the field is cleared.
     */
    public void w(int keyHigh, boolean flag, int keyMiddle, short keyLow) {
        try {
            // Same reassembly as the other split-key methods: keyHigh bits 32 to 63, keyMiddle
            // bits 16 to 31, keyLow bits 0 to 15.
            long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long packed = key ^ 0x41aa50249e53L;
            // The derived key is split again into the same three parts for the call below, as in
            // w(long).
            int high = (int) (packed >>> 32);
            int middle = (int) (packed << 32 >>> 48);
            int low = (int) (packed << 48 >>> 48);
            int[] flags = i();
            D owner;
            finish: {
                release: {
                    IllegalStateException fault;
                    try {
                        owner = this;
                        if (flags != null) {
                            // Jumps past the call and straight to clearing; owner is already this.
                            break finish;
                        }
                        // A null field needs no call but still reaches the clearing step.
                        if ((K) ReflectionCache.getField(-4261654581819448067L, key).get(owner) == null) {
                            break release;
                        }
                    } catch (IllegalStateException caught) {
                        try {
                            throw a(caught);
                        } catch (IllegalStateException rethrown) {
                            fault = rethrown;
                            throw a(fault);
                        }
                    }
                    try {
                        // Re-reads the field for the receiver instead of reusing the value tested
                        // above.
                        Object current = ReflectionCache.getField(-4261654581819448067L, key).get(this);
                        Object[] args = ReflectionCache.packArgs(high, middle, (short) low, flag);
                        Method method = ReflectionCache.getMethod(-4262457578878894763L, key);
                        try {
                            method.invoke(current, args);
                            break release;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (IllegalStateException caught) {
                        fault = caught;
                    }
                    throw a(fault);
                }
                // Reached after the call or when the field was null; both then clear the field.
                owner = this;
            }
            // Clears after the call, so the K is still in the field while its method runs.
            ReflectionCache.getField(-4261654581819448067L, key).set(owner, null);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Same control shape as R(long), applied to a U-typed field (the class declares v of that
     * type). The derived key is passed split into int, int and short. With flags null, a missing U
     * makes this a no-op.
     */
    public void U(long key) {
        try {
            long packed = key ^ 0x2bfef44d3d4dL;
            // Top 32 bits, bits 16 to 31 and bits 0 to 15 of packed; the last part is cast to
            // short when packed into the args.
            int high = (int) (packed >>> 32);
            int middle = (int) (packed << 32 >>> 48);
            int low = (int) (packed << 48 >>> 48);
            int[] flags = i();
            U current;
            resolve: {
                IllegalStateException fault;
                try {
                    current = (U) ReflectionCache.getField(-4700714552631178399L, key).get(this);
                    // Non-null flags skip the null test and use the first value read.
                    if (flags != null) {
                        break resolve;
                    }
                    if (current == null) {
                        return;
                    }
                } catch (IllegalStateException caught) {
                    try {
                        throw a(caught);
                    } catch (IllegalStateException rethrown) {
                        fault = rethrown;
                        throw a(fault);
                    }
                }
                try {
                    // Second read with null flags: the U present now, not at the first read,
                    // receives the call.
                    current = (U) ReflectionCache.getField(-4700714552631178399L, key).get(this);
                    break resolve;
                } catch (IllegalStateException caught) {
                    fault = caught;
                }
                throw a(fault);
            }
            Object[] args = ReflectionCache.packArgs(high, middle, (short) low);
            Method method = ReflectionCache.getMethod(-4700519352249532365L, key);
            U receiver = current;
            try {
                method.invoke(receiver, args);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Calls one method on the U-typed field with the flag and a derived key. With flags null, a
     * missing U returns quietly and the field is read twice, as in R(long).
     */
    public void R(long key, boolean flag) {
        try {
            long flagKey = key ^ 0x9efb06b1fdcL;
            int[] flags = i();
            U current;
            resolve: {
                IllegalStateException fault;
                try {
                    current = (U) ReflectionCache.getField(7724405733880045200L, key).get(this);
                    if (flags != null) {
                        break resolve;
                    }
                    // No U stored means nothing to call, so the method returns without reporting.
                    if (current == null) {
                        return;
                    }
                } catch (IllegalStateException caught) {
                    try {
                        throw a(caught);
                    } catch (IllegalStateException rethrown) {
                        fault = rethrown;
                        throw a(fault);
                    }
                }
                try {
                    current = (U) ReflectionCache.getField(7724405733880045200L, key).get(this);
                    break resolve;
                } catch (IllegalStateException caught) {
                    fault = caught;
                }
                throw a(fault);
            }
            // The flag is boxed inside packArgs; flagKey follows it as the second argument.
            Object[] args = ReflectionCache.packArgs(flag, flagKey);
            Method method = ReflectionCache.getMethod(7725109610070398992L, key);
            U receiver = current;
            try {
                method.invoke(receiver, args);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Calls one method on the U-typed field with stateKey; same null handling and double read as
     * R(long, boolean).
     */
    public void v(long key) {
        try {
            long stateKey = key ^ 0x7447dccedd78L;
            int[] flags = i();
            U current;
            resolve: {
                IllegalStateException fault;
                try {
                    current = (U) ReflectionCache.getField(-3137333654349766185L, key).get(this);
                    if (flags != null) {
                        break resolve;
                    }
                    // Quiet return when no U is stored and flags are null.
                    if (current == null) {
                        return;
                    }
                } catch (IllegalStateException caught) {
                    try {
                        throw a(caught);
                    } catch (IllegalStateException rethrown) {
                        fault = rethrown;
                        throw a(fault);
                    }
                }
                try {
                    current = (U) ReflectionCache.getField(-3137333654349766185L, key).get(this);
                    break resolve;
                } catch (IllegalStateException caught) {
                    fault = caught;
                }
                throw a(fault);
            }
            // stateKey is the only argument; the receiver decides what to do with it.
            Object[] args = ReflectionCache.packArgs(stateKey);
            Method method = ReflectionCache.getMethod(-3138241957952074265L, key);
            U receiver = current;
            try {
                method.invoke(receiver, args);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Builds a new U bound to this object with a derived key and stores it through reflection,
     * replacing any earlier value without calling into it. This is the store that the U-field
     * methods here later read and clear.
     */
    public void i_3(long key) {
        try {
            U created = new U(this, key ^ 0x39d6bd5a1407L);
            ReflectionCache.getField(-726337804602998711L, key).set(this, created);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Counterpart of w(int, boolean, int, short) for the U-typed field. With flags null and a U
     * present, one method on it receives the flag and flagKey. The field is then cleared on every
     * path that completes, and with non-null flags only the clearing happens.
     */
    public void i(boolean flag, long key) {
        try {
            long flagKey = key ^ 0x59616d806709L;
            int[] flags = i();
            D owner;
            finish: {
                release: {
                    IllegalStateException fault;
                    try {
                        owner = this;
                        if (flags != null) {
                            // Non-null flags jump straight to clearing, skipping both the null
                            // test and the call.
                            break finish;
                        }
                        // A null field skips the call but still reaches the clearing step.
                        if ((U) ReflectionCache.getField(-4655151351426266425L, key).get(owner) == null) {
                            break release;
                        }
                    } catch (IllegalStateException caught) {
                        try {
                            throw a(caught);
                        } catch (IllegalStateException rethrown) {
                            fault = rethrown;
                            throw a(fault);
                        }
                    }
                    try {
                        // The receiver is re-read rather than taken from the null test above.
                        Object current = ReflectionCache.getField(-4655151351426266425L, key).get(this);
                        Object[] args = ReflectionCache.packArgs(flag, flagKey);
                        Method method = ReflectionCache.getMethod(-4655953480870291756L, key);
                        try {
                            method.invoke(current, args);
                            break release;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (IllegalStateException caught) {
                        fault = caught;
                    }
                    throw a(fault);
                }
                owner = this;
            }
            // The field is cleared after the call, so the U is still stored while its method runs.
            ReflectionCache.getField(-4655151351426266425L, key).set(owner, null);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Smallest shape: read the final call's static field, create the object, build it with no
     * values attached, and send it. Only three step keys are derived because there is no attach
     * step.
     */
    public void j(long key) {
        try {
            long eventKey = key ^ 0x670c3f263612L;
            long listKey = key ^ 0x52cba5fe8817L;
            long sendKey = key ^ 0x4ba43c284efdL;
            // Read before creation, as in the other methods whose build result goes out uncast.
            Object eventId = ReflectionCache.getField(3465239550212635321L, key).get(null);
            Object[] createArgs = ReflectionCache.packArgs(eventKey);
            Method createMethod = ReflectionCache.getMethod(3467252081272452559L, key);
            Object event;
            try {
                event = createMethod.invoke(this, createArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] buildArgs = ReflectionCache.packArgs(listKey);
            Method buildMethod = ReflectionCache.getMethod(3467334465214888752L, key);
            Object built;
            try {
                // The build runs directly on the created object, since nothing is attached.
                built = buildMethod.invoke(event, buildArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] logArgs = ReflectionCache.packArgs(eventId, built, sendKey);
            Method logMethod = ReflectionCache.getMethod(3467484291116494068L, key);
            try {
                logMethod.invoke(this, logArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Same no-value shape as j(long), with its own constants and ids.
     */
    public void K(long key) {
        try {
            long eventKey = key ^ 0x18911cf3355L;
            long listKey = key ^ 0x344e8b178d50L;
            long sendKey = key ^ 0x2d2112c14bbaL;
            // Read first; a failing lookup here stops the method before creation.
            Object eventId = ReflectionCache.getField(3841594974203356314L, key).get(null);
            Object[] createArgs = ReflectionCache.packArgs(eventKey);
            Method createMethod = ReflectionCache.getMethod(3844176191092387976L, key);
            Object event;
            try {
                event = createMethod.invoke(this, createArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] buildArgs = ReflectionCache.packArgs(listKey);
            Method buildMethod = ReflectionCache.getMethod(3844126667944705655L, key);
            Object built;
            try {
                // No attach step: the created object is built directly.
                built = buildMethod.invoke(event, buildArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] logArgs = ReflectionCache.packArgs(eventId, built, sendKey);
            Method logMethod = ReflectionCache.getMethod(3844275359987526067L, key);
            try {
                logMethod.invoke(this, logArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Attaches flag and then result under one lookup. The second attach's return is cast to w, so
     * that step must return a w or fail with ClassCastException. The final call's static field is
     * read after the attach steps but before the build, and the build result goes out uncast.
     */
    public void i(long key, boolean flag, R result) {
        try {
            long eventKey = key ^ 0x23a5fb678d97L;
            long pairKey = key ^ 0x2cad91645fcfL;
            long listKey = key ^ 0x166261bf3392L;
            long sendKey = key ^ 0xf0df869f578L;
            Object[] createArgs = ReflectionCache.packArgs(eventKey);
            Method createMethod = ReflectionCache.getMethod(-8387000152975749558L, key);
            Object event;
            try {
                event = createMethod.invoke(this, createArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // flag is boxed; result is passed as the object itself, null included.
            Object[] flagArgs = ReflectionCache.packArgs(pairKey, ReflectionCache.getField(-8387347342079753788L, key).get(null), Boolean.valueOf(flag));
            Method flagMethod = ReflectionCache.getMethod(-8387393323969034015L, key);
            Object withFlag;
            try {
                withFlag = flagMethod.invoke(event, flagArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] resultArgs = ReflectionCache.packArgs(pairKey, ReflectionCache.getField(-8386820873878669023L, key).get(null), result);
            Method resultMethod = ReflectionCache.getMethod(-8387393323969034015L, key);
            w withResult;
            try {
                // The cast to w happens here, before the static field read that follows.
                withResult = (w) resultMethod.invoke(withFlag, resultArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            w completed = withResult;
            // Read between attaching and building, unlike j(long), which reads it before creation.
            Object eventId = ReflectionCache.getField(-8386557889014414402L, key).get(null);
            Object[] buildArgs = ReflectionCache.packArgs(listKey);
            Method buildMethod = ReflectionCache.getMethod(-8387049431381606219L, key);
            Object built;
            try {
                built = buildMethod.invoke(completed, buildArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] logArgs = ReflectionCache.packArgs(eventId, built, sendKey);
            Method logMethod = ReflectionCache.getMethod(-8386900704991684751L, key);
            try {
                logMethod.invoke(this, logArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Attaches flag, result and view in that order under one lookup; the third step's return is
     * cast to w before building. result and view are attached unchecked, null included.
     */
    public void i(boolean flag, R result, @Nullable long key, @Nullable p view) {
        try {
            long eventKey = key ^ 0x7b41177229b6L;
            long pairKey = key ^ 0x74497d71fbeeL;
            long listKey = key ^ 0x4e868daa97b3L;
            long sendKey = key ^ 0x57e9147c5159L;
            Object[] createArgs = ReflectionCache.packArgs(eventKey);
            Method createMethod = ReflectionCache.getMethod(3439126312238606955L, key);
            Object event;
            try {
                event = createMethod.invoke(this, createArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // flag goes first; each later step runs on the previous step's return.
            Object[] flagArgs = ReflectionCache.packArgs(pairKey, ReflectionCache.getField(3439466861351183845L, key).get(null), Boolean.valueOf(flag));
            Method flagMethod = ReflectionCache.getMethod(3438681732633750720L, key);
            Object withFlag;
            try {
                withFlag = flagMethod.invoke(event, flagArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] resultArgs = ReflectionCache.packArgs(pairKey, ReflectionCache.getField(3440009307904859392L, key).get(null), result);
            Method resultMethod = ReflectionCache.getMethod(3438681732633750720L, key);
            Object withResult;
            try {
                withResult = resultMethod.invoke(withFlag, resultArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] viewArgs = ReflectionCache.packArgs(pairKey, ReflectionCache.getField(3440127251851587029L, key).get(null), view);
            Method viewMethod = ReflectionCache.getMethod(3438681732633750720L, key);
            w withView;
            try {
                // Only the last attach is cast to w; the earlier returns stay Objects.
                withView = (w) viewMethod.invoke(withResult, viewArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            w completed = withView;
            // The final call's static field is read after the cast and before the build.
            Object eventId = ReflectionCache.getField(3439626145128054830L, key).get(null);
            Object[] buildArgs = ReflectionCache.packArgs(listKey);
            Method buildMethod = ReflectionCache.getMethod(3439182342270100628L, key);
            Object built;
            try {
                built = buildMethod.invoke(completed, buildArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] logArgs = ReflectionCache.packArgs(eventId, built, sendKey);
            Method logMethod = ReflectionCache.getMethod(3439315091381220176L, key);
            try {
                logMethod.invoke(this, logArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * No-value shape of j(long), but the key arrives in three parts and is reassembled first.
     */
    public void D(int keyHigh, int keyMiddle, short keyLow) {
        try {
            // keyHigh bits 32 to 63, keyMiddle bits 16 to 31, keyLow bits 0 to 15: parts 1, 2 and
            // 3 give 0x0000000100020003.
            long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long eventKey = key ^ 0x4e744e7aef22L;
            long listKey = key ^ 0x7bb3d4a25127L;
            long sendKey = key ^ 0x62dc4d7497cdL;
            // Read before creation, as in j(long).
            Object eventId = ReflectionCache.getField(-1646149783232182949L, key).get(null);
            Object[] createArgs = ReflectionCache.packArgs(eventKey);
            Method createMethod = ReflectionCache.getMethod(-1644361293078549249L, key);
            Object event;
            try {
                event = createMethod.invoke(this, createArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] buildArgs = ReflectionCache.packArgs(listKey);
            Method buildMethod = ReflectionCache.getMethod(-1644276572665486848L, key);
            Object built;
            try {
                built = buildMethod.invoke(event, buildArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] logArgs = ReflectionCache.packArgs(eventId, built, sendKey);
            Method logMethod = ReflectionCache.getMethod(-1644143789731596860L, key);
            try {
                logMethod.invoke(this, logArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Same no-value shape as j(long), with its own constants and ids.
     */
    public void Q(long key) {
        try {
            long eventKey = key ^ 0x386a1193f262L;
            long listKey = key ^ 0xdad8b4b4c67L;
            long sendKey = key ^ 0x14c2129d8a8dL;
            // Read up front, before any object exists.
            Object eventId = ReflectionCache.getField(-835533570633709537L, key).get(null);
            Object[] createArgs = ReflectionCache.packArgs(eventKey);
            Method createMethod = ReflectionCache.getMethod(-833596922906299969L, key);
            Object event;
            try {
                event = createMethod.invoke(this, createArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] buildArgs = ReflectionCache.packArgs(listKey);
            Method buildMethod = ReflectionCache.getMethod(-833679173713133760L, key);
            Object built;
            try {
                built = buildMethod.invoke(event, buildArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] logArgs = ReflectionCache.packArgs(eventId, built, sendKey);
            Method logMethod = ReflectionCache.getMethod(-833546424589539196L, key);
            try {
                logMethod.invoke(this, logArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Split-key variant of the no-value shape, identical in flow to D(int, int, short).
     */
    public void p(int keyHigh, int keyMiddle, short keyLow) {
        try {
            // Reassembled exactly as in D(int, int, short).
            long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long eventKey = key ^ 0x3b181431ad2dL;
            long listKey = key ^ 0xedf8ee91328L;
            long sendKey = key ^ 0x17b0173fd5c2L;
            Object eventId = ReflectionCache.getField(-6113265679313126860L, key).get(null);
            Object[] createArgs = ReflectionCache.packArgs(eventKey);
            Method createMethod = ReflectionCache.getMethod(-6115471089940435216L, key);
            Object event;
            try {
                event = createMethod.invoke(this, createArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] buildArgs = ReflectionCache.packArgs(listKey);
            Method buildMethod = ReflectionCache.getMethod(-6115555934777532401L, key);
            Object built;
            try {
                built = buildMethod.invoke(event, buildArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] logArgs = ReflectionCache.packArgs(eventId, built, sendKey);
            Method logMethod = ReflectionCache.getMethod(-6115423735422289973L, key);
            try {
                logMethod.invoke(this, logArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Single-value shape for a Q: creation, one attach pairing a static field with query, a build
     * cast to List, and the final call on this.
     */
    public void i(Q query, long key) {
        try {
            long eventKey = key ^ 0x1b5f62f4de87L;
            long pairKey = key ^ 0x145708f70cdfL;
            long listKey = key ^ 0x2e98f82c6082L;
            long sendKey = key ^ 0x37f761faa668L;
            Object[] createArgs = ReflectionCache.packArgs(eventKey);
            Method createMethod = ReflectionCache.getMethod(-2843078449731953318L, key);
            Object event;
            try {
                event = createMethod.invoke(this, createArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // query is attached as given; nothing checks it for null.
            Object[] queryArgs = ReflectionCache.packArgs(pairKey, ReflectionCache.getField(-2845925079012387186L, key).get(null), query);
            Method queryMethod = ReflectionCache.getMethod(-2843523095925056527L, key);
            Object withQuery;
            try {
                withQuery = queryMethod.invoke(event, queryArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] buildArgs = ReflectionCache.packArgs(listKey);
            Method buildMethod = ReflectionCache.getMethod(-2843163346301561947L, key);
            List list;
            try {
                list = (List) buildMethod.invoke(withQuery, buildArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The final call's static field is read after the build, as in the other List-cast
            // methods.
            Object[] logArgs = ReflectionCache.packArgs(ReflectionCache.getField(-2845773182051397663L, key).get(null), list, sendKey);
            Method logMethod = ReflectionCache.getMethod(-2843030563350379423L, key);
            try {
                logMethod.invoke(this, logArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Single-value shape for a view, with the key passed in parts around it: keyHigh, keyMiddle,
     * view, keyLow. The result is built, cast to List and sent.
     */
    public void i(@Nullable int keyHigh, int keyMiddle, @Nullable p view, short keyLow) {
        try {
            // Reassembly ignores the parameter order: keyHigh bits 32 to 63, keyMiddle bits 16 to
            // 31, keyLow bits 0 to 15.
            long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long eventKey = key ^ 0x327cd47e25e2L;
            long pairKey = key ^ 0x3d74be7df7baL;
            long listKey = key ^ 0x7bb4ea69be7L;
            long sendKey = key ^ 0x1ed4d7705d0dL;
            Object[] createArgs = ReflectionCache.packArgs(eventKey);
            Method createMethod = ReflectionCache.getMethod(2589132270868784703L, key);
            Object event;
            try {
                event = createMethod.invoke(this, createArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // view is attached as given, null included.
            Object[] viewArgs = ReflectionCache.packArgs(pairKey, ReflectionCache.getField(2587741021140754817L, key).get(null), view);
            Method viewMethod = ReflectionCache.getMethod(2588707686519300244L, key);
            Object withView;
            try {
                withView = viewMethod.invoke(event, viewArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] buildArgs = ReflectionCache.packArgs(listKey);
            Method buildMethod = ReflectionCache.getMethod(2589049869876472000L, key);
            List list;
            try {
                list = (List) buildMethod.invoke(withView, buildArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Static field read after the list is built, then sent with sendKey.
            Object[] logArgs = ReflectionCache.packArgs(ReflectionCache.getField(2586293384705462418L, key).get(null), list, sendKey);
            Method logMethod = ReflectionCache.getMethod(2589200245533900548L, key);
            try {
                logMethod.invoke(this, logArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Builds and throws the exception for a failed argument check.
    private static void i(int code) {
        // Fixed key whose low 32 bits, via (int) key, go to every table lookup below. The first
        // argument to a() selects the slot and the second feeds the decryption masks.
        long key = 136229208497948L;
        // With null flags, the branches below follow code directly. With non-null flags several
        // steps are skipped or fall through, which changes the array size and which entries get
        // filled.
        int[] flags = i();
        String format;
        pickFormat: {
            try {
                // Codes 1 to 6 pick one format entry and any other code, including 0, picks
                // another. The two ids differ by one: (char) -5844 is 59692 and (char) -5843 is
                // 59693.
                switch (code) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        break;
                    default:
                        format = a(1435740780 + (char) -5844, 1435871850 - (char) -14267, (int) key);
                        break pickFormat;
                }
            } catch (IllegalStateException e) {
                throw a(e);
            }
            // Reached only by codes 1 to 6, which leave the switch without assigning.
            format = a(1435740780 + (char) -5843, -1435740780 + -(char) -6932, (int) key);
        }
        int size;
        pickSize: {
            IllegalStateException fault;
            try {
                // With non-null flags the array length is code itself. Otherwise codes 1 to 6 get
                // three slots and every other code gets two.
                size = code;
                if (flags != null) {
                    break pickSize;
                }
                switch (size) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        size = 3;
                        break pickSize;
                    default:
                        break;
                }
            } catch (IllegalStateException caught) {
                try {
                    throw a(caught);
                } catch (IllegalStateException rethrown) {
                    fault = rethrown;
                    throw a(fault);
                }
            }
            try {
                // Default codes land here: two slots, enough for the two values the default path
                // fills.
                size = 2;
                break pickSize;
            } catch (IllegalStateException caught) {
                fault = caught;
            }
            throw a(fault);
        }
        Object[] values;
        firstSet: {
            IllegalStateException fault;
            firstForSix: {
                IllegalStateException sixFault;
                firstTwoFailed: {
                    firstForTwo: {
                        IllegalStateException twoFault;
                        firstOneFailed: {
                            firstForOne: {
                                IllegalStateException oneFault;
                                firstDefaultFailed: {
                                    try {
                                        // With non-null flags, the first value stays null and
                                        // control goes straight to the second set.
                                        values = new Object[size];
                                        if (flags != null) {
                                            break firstSet;
                                        }
                                        // Routing for the first value: codes 1, 4 and 5 take the
                                        // step after firstForOne, 2 and 3 the step after
                                        // firstForTwo, 6 the step after firstForSix. Other codes
                                        // fill the default entry next; code 3, for example,
                                        // reaches the entry with the -5840 offset.
                                        switch (code) {
                                            case 1:
                                            case 4:
                                            case 5:
                                                break firstForOne;
                                            case 2:
                                            case 3:
                                                break firstForTwo;
                                            case 6:
                                                break firstForSix;
                                            default:
                                                break;
                                        }
                                    } catch (IllegalStateException caught) {
                                        // a() returns its argument, so this catch-and-rethrow pair
                                        // passes the same exception outward.
                                        try {
                                            throw a(caught);
                                        } catch (IllegalStateException rethrown) {
                                            oneFault = rethrown;
                                            break firstDefaultFailed;
                                        }
                                    }
                                    try {
                                        try {
                                            // With null flags, this is the first value for every
                                            // code outside 1 to 6.
                                            values[0] = a(1435740780 + (char) -5842, 1435871850 - (char) -8320, (int) key);
                                            if (flags != null) {
                                                break firstForOne;
                                            }
                                            break firstSet;
                                        } catch (IllegalStateException caught) {
                                            oneFault = caught;
                                        }
                                    } catch (IllegalStateException caught) {
                                        twoFault = caught;
                                        break firstOneFailed;
                                    }
                                }
                                // Chains like this one only hand the same exception object outward
                                // through a(), which returns it unchanged.
                                try {
                                    throw a(oneFault);
                                } catch (IllegalStateException caught) {
                                    twoFault = caught;
                                    break firstOneFailed;
                                }
                            }
                            try {
                                try {
                                    // First value for codes 1, 4 and 5.
                                    values[0] = a(1435740780 + (char) -5841, 1435871850 - (char) -15333, (int) key);
                                    if (flags != null) {
                                        break firstForTwo;
                                    }
                                    break firstSet;
                                } catch (IllegalStateException caught) {
                                    twoFault = caught;
                                }
                            } catch (IllegalStateException caught) {
                                sixFault = caught;
                                break firstTwoFailed;
                            }
                        }
                        try {
                            throw a(twoFault);
                        } catch (IllegalStateException caught) {
                            sixFault = caught;
                            break firstTwoFailed;
                        }
                    }
                    try {
                        try {
                            // First value for codes 2 and 3.
                            values[0] = a(1435740780 + (char) -5840, 1435871850 - (char) -331, (int) key);
                            if (flags != null) {
                                break firstForSix;
                            }
                            break firstSet;
                        } catch (IllegalStateException caught) {
                            sixFault = caught;
                        }
                    } catch (IllegalStateException caught) {
                        fault = caught;
                        throw a(fault);
                    }
                }
                try {
                    throw a(sixFault);
                } catch (IllegalStateException caught) {
                    fault = caught;
                    throw a(fault);
                }
            }
            try {
                // First value for code 6.
                values[0] = a(1435740780 + (char) -5839, 1435871850 - (char) -20006, (int) key);
                break firstSet;
            } catch (IllegalStateException caught) {
                fault = caught;
            }
            throw a(fault);
        }
        secondSet: {
            IllegalStateException fault;
            try {
                // Second value: codes 1 to 6 share one entry and every other code takes another.
                switch (code) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        break;
                    default:
                        // Default codes fill slot 1 and, with null flags, stop here.
                        values[1] = a(1435740780 + (char) -5838, 1435740780 + (char) -8979, (int) key);
                        if (flags != null) {
                            break;
                        }
                        break secondSet;
                }
            } catch (IllegalStateException caught) {
                try {
                    throw a(caught);
                } catch (IllegalStateException rethrown) {
                    fault = rethrown;
                    throw a(fault);
                }
            }
            try {
                // Second value for codes 1 to 6, and the fall-through target of the default branch
                // when flags are non-null.
                values[1] = a(1435740780 + (char) -5837, 1435871850 - (char) -4046, (int) key);
                break secondSet;
            } catch (IllegalStateException caught) {
                fault = caught;
            }
            throw a(fault);
        }
        thirdSet: {
            IllegalStateException fault;
            thirdForFive: {
                IllegalStateException fiveFault;
                thirdFourFailed: {
                    thirdForFour: {
                        IllegalStateException fourFault;
                        thirdThreeFailed: {
                            thirdForThree: {
                                IllegalStateException threeFault;
                                thirdTwoFailed: {
                                    thirdForTwo: {
                                        IllegalStateException twoFault;
                                        thirdOneFailed: {
                                            try {
                                                // Third value, only for codes 1 to 6: code 1 gets
                                                // the first entry, codes 2, 3 and 4 each get their
                                                // own, and 5 and 6 share the last. Default codes
                                                // with null flags skip this set, matching their
                                                // two-slot array.
                                                switch (code) {
                                                    case 1:
                                                        break;
                                                    case 2:
                                                        break thirdForTwo;
                                                    case 3:
                                                        break thirdForThree;
                                                    case 4:
                                                        break thirdForFour;
                                                    case 5:
                                                    case 6:
                                                        break thirdForFive;
                                                    default:
                                                        if (flags != null) {
                                                            break;
                                                        }
                                                        break thirdSet;
                                                }
                                            } catch (IllegalStateException caught) {
                                                try {
                                                    throw a(caught);
                                                } catch (IllegalStateException rethrown) {
                                                    twoFault = rethrown;
                                                    break thirdOneFailed;
                                                }
                                            }
                                            try {
                                                try {
                                                    // Third value for code 1.
                                                    values[2] = a(1435740780 + (char) -5852, 1435871850 - (char) -3009,
                                                            (int) key);
                                                    if (flags != null) {
                                                        break thirdForTwo;
                                                    }
                                                    break thirdSet;
                                                } catch (IllegalStateException caught) {
                                                    twoFault = caught;
                                                }
                                            } catch (IllegalStateException caught) {
                                                threeFault = caught;
                                                break thirdTwoFailed;
                                            }
                                        }
                                        try {
                                            throw a(twoFault);
                                        } catch (IllegalStateException caught) {
                                            threeFault = caught;
                                            break thirdTwoFailed;
                                        }
                                    }
                                    try {
                                        try {
                                            // Third value for code 2.
                                            values[2] = a(1435740780 + (char) -5851, -1435740780 + -(char) -6758, (int) key);
                                            if (flags != null) {
                                                break thirdForThree;
                                            }
                                            break thirdSet;
                                        } catch (IllegalStateException caught) {
                                            threeFault = caught;
                                        }
                                    } catch (IllegalStateException caught) {
                                        fourFault = caught;
                                        break thirdThreeFailed;
                                    }
                                }
                                try {
                                    throw a(threeFault);
                                } catch (IllegalStateException caught) {
                                    fourFault = caught;
                                    break thirdThreeFailed;
                                }
                            }
                            try {
                                try {
                                    // Third value for code 3.
                                    values[2] = a(1435740780 + (char) -5850, 1435740780 + (char) -9445, (int) key);
                                    if (flags != null) {
                                        break thirdForFour;
                                    }
                                    break thirdSet;
                                } catch (IllegalStateException caught) {
                                    fourFault = caught;
                                }
                            } catch (IllegalStateException caught) {
                                fiveFault = caught;
                                break thirdFourFailed;
                            }
                        }
                        try {
                            throw a(fourFault);
                        } catch (IllegalStateException caught) {
                            fiveFault = caught;
                            break thirdFourFailed;
                        }
                    }
                    try {
                        try {
                            // Third value for code 4.
                            values[2] = a(1435740780 + (char) -5849, 1435740780 + (char) -8699, (int) key);
                            if (flags != null) {
                                break thirdForFive;
                            }
                            break thirdSet;
                        } catch (IllegalStateException caught) {
                            fiveFault = caught;
                        }
                    } catch (IllegalStateException caught) {
                        fault = caught;
                        throw a(fault);
                    }
                }
                try {
                    throw a(fiveFault);
                } catch (IllegalStateException caught) {
                    fault = caught;
                    throw a(fault);
                }
            }
            try {
                // Third value shared by codes 5 and 6.
                values[2] = a(1435740780 + (char) -5848, -1435740780 + -(char) -7299, (int) key);
                break thirdSet;
            } catch (IllegalStateException caught) {
                fault = caught;
            }
            throw a(fault);
        }
        RuntimeException error;
        raise: {
            String message;
            try {
                // The array goes to String.format as its varargs, so slot 0 fills the first
                // specifier, slot 1 the second, and so on.
                message = String.format(format, values);
                // Codes 1 to 6 produce IllegalArgumentException and all others
                // IllegalStateException. Code 0, as passed at the null-result check in i(long),
                // gets the two-value message and IllegalStateException.
                switch (code) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        break;
                    default:
                        error = new IllegalStateException(message);
                        break raise;
                }
            } catch (IllegalStateException caught) {
                throw a(caught);
            }
            error = new IllegalArgumentException(message);
        }
        // Every path through the method ends by throwing, so it never returns normally.
        throw error;
    }

    /**
     * Replaces the shared flags for all instances at once. The array is stored without copying, so
     * later writes to the caller's array show through i().
     */
    public static void i(int[] flags) {
        U = flags;
    }

    /**
     * Returns the stored array itself, not a copy; it is null until a non-null array is installed,
     * because the static initializer stores null.
     */
    public static int[] i() {
        return U;
    }

    /**
     * Returns its argument, so throw a(e) rethrows the original exception with its stack trace
     * intact.
     */
    private static IllegalStateException a(IllegalStateException e) {
        return e;
    }

    // Decrypts a string of the table on first use and caches it.
    private static String a(int id, int salt, int key) {
        // Only the low 16 bits of id ^ key ^ 0xc84 are kept, and the result must fall inside the
        // thirteen entries of a and b. The callers in i(int) pass the same key each time and ids
        // that differ by one.
        int slot = (id ^ key ^ 0xc84) & 0xffff;
        // Decryption runs once per slot; later calls return the cached interned string.
        if (b[slot] == null) {
            char[] chars = a[slot].toCharArray();
            int shift;
            // The low byte of the encrypted first char picks a value from this 256-way table.
            // Cases 0 to 254 are listed, so the default case covers byte 255.
            switch (chars[0] & 0xff) {
                case 0:
                    shift = 85;
                    break;
                case 1:
                    shift = 6;
                    break;
                case 2:
                    shift = 252;
                    break;
                case 3:
                    shift = 101;
                    break;
                case 4:
                    shift = 203;
                    break;
                case 5:
                    shift = 201;
                    break;
                case 6:
                    shift = 98;
                    break;
                case 7:
                    shift = 45;
                    break;
                case 8:
                    shift = 147;
                    break;
                case 9:
                    shift = 251;
                    break;
                case 10:
                    shift = 4;
                    break;
                case 11:
                    shift = 149;
                    break;
                case 12:
                    shift = 7;
                    break;
                case 13:
                    shift = 90;
                    break;
                case 14:
                    shift = 190;
                    break;
                case 15:
                    shift = 5;
                    break;
                case 16:
                    shift = 237;
                    break;
                case 17:
                    shift = 165;
                    break;
                case 18:
                    shift = 2;
                    break;
                case 19:
                    shift = 48;
                    break;
                case 20:
                    shift = 138;
                    break;
                case 21:
                    shift = 151;
                    break;
                case 22:
                    shift = 245;
                    break;
                case 23:
                    shift = 156;
                    break;
                case 24:
                    shift = 116;
                    break;
                case 25:
                    shift = 221;
                    break;
                case 26:
                    shift = 64;
                    break;
                case 27:
                    shift = 73;
                    break;
                case 28:
                    shift = 217;
                    break;
                case 29:
                    shift = 139;
                    break;
                case 30:
                    shift = 41;
                    break;
                case 31:
                    shift = 24;
                    break;
                case 32:
                    shift = 146;
                    break;
                case 33:
                    shift = 233;
                    break;
                case 34:
                    shift = 8;
                    break;
                case 35:
                    shift = 38;
                    break;
                case 36:
                    shift = 99;
                    break;
                case 37:
                    shift = 187;
                    break;
                case 38:
                    shift = 97;
                    break;
                case 39:
                    shift = 54;
                    break;
                case 40:
                    shift = 119;
                    break;
                case 41:
                    shift = 207;
                    break;
                case 42:
                    shift = 175;
                    break;
                case 43:
                    shift = 125;
                    break;
                case 44:
                    shift = 93;
                    break;
                case 45:
                    shift = 69;
                    break;
                case 46:
                    shift = 79;
                    break;
                case 47:
                    shift = 170;
                    break;
                case 48:
                    shift = 189;
                    break;
                case 49:
                    shift = 211;
                    break;
                case 50:
                    shift = 254;
                    break;
                case 51:
                    shift = 218;
                    break;
                case 52:
                    shift = 14;
                    break;
                case 53:
                    shift = 16;
                    break;
                case 54:
                    shift = 227;
                    break;
                case 55:
                    shift = 168;
                    break;
                case 56:
                    shift = 246;
                    break;
                case 57:
                    shift = 248;
                    break;
                case 58:
                    shift = 143;
                    break;
                case 59:
                    shift = 166;
                    break;
                case 60:
                    shift = 212;
                    break;
                case 61:
                    shift = 31;
                    break;
                case 62:
                    shift = 86;
                    break;
                case 63:
                    shift = 228;
                    break;
                case 64:
                    shift = 67;
                    break;
                case 65:
                    shift = 173;
                    break;
                case 66:
                    shift = 22;
                    break;
                case 67:
                    shift = 136;
                    break;
                case 68:
                    shift = 178;
                    break;
                case 69:
                    shift = 180;
                    break;
                case 70:
                    shift = 135;
                    break;
                case 71:
                    shift = 128;
                    break;
                case 72:
                    shift = 37;
                    break;
                case 73:
                    shift = 53;
                    break;
                case 74:
                    shift = 148;
                    break;
                case 75:
                    shift = 132;
                    break;
                case 76:
                    shift = 50;
                    break;
                case 77:
                    shift = 199;
                    break;
                case 78:
                    shift = 112;
                    break;
                case 79:
                    shift = 47;
                    break;
                case 80:
                    shift = 229;
                    break;
                case 81:
                    shift = 42;
                    break;
                case 82:
                    shift = 171;
                    break;
                case 83:
                    shift = 108;
                    break;
                case 84:
                    shift = 213;
                    break;
                case 85:
                    shift = 59;
                    break;
                case 86:
                    shift = 17;
                    break;
                case 87:
                    shift = 82;
                    break;
                case 88:
                    shift = 114;
                    break;
                case 89:
                    shift = 235;
                    break;
                case 90:
                    shift = 220;
                    break;
                case 91:
                    shift = 191;
                    break;
                case 92:
                    shift = 176;
                    break;
                case 93:
                    shift = 100;
                    break;
                case 94:
                    shift = 105;
                    break;
                case 95:
                    shift = 89;
                    break;
                case 96:
                    shift = 222;
                    break;
                case 97:
                    shift = 115;
                    break;
                case 98:
                    shift = 71;
                    break;
                case 99:
                    shift = 159;
                    break;
                case 100:
                    shift = 152;
                    break;
                case 101:
                    shift = 239;
                    break;
                case 102:
                    shift = 117;
                    break;
                case 103:
                    shift = 177;
                    break;
                case 104:
                    shift = 66;
                    break;
                case 105:
                    shift = 209;
                    break;
                case 106:
                    shift = 184;
                    break;
                case 107:
                    shift = 232;
                    break;
                case 108:
                    shift = 58;
                    break;
                case 109:
                    shift = 40;
                    break;
                case 110:
                    shift = 121;
                    break;
                case 111:
                    shift = 249;
                    break;
                case 112:
                    shift = 49;
                    break;
                case 113:
                    shift = 253;
                    break;
                case 114:
                    shift = 230;
                    break;
                case 115:
                    shift = 43;
                    break;
                case 116:
                    shift = 36;
                    break;
                case 117:
                    shift = 0;
                    break;
                case 118:
                    shift = 39;
                    break;
                case 119:
                    shift = 74;
                    break;
                case 120:
                    shift = 200;
                    break;
                case 121:
                    shift = 30;
                    break;
                case 122:
                    shift = 142;
                    break;
                case 123:
                    shift = 78;
                    break;
                case 124:
                    shift = 51;
                    break;
                case 125:
                    shift = 76;
                    break;
                case 126:
                    shift = 155;
                    break;
                case 127:
                    shift = 12;
                    break;
                case 128:
                    shift = 21;
                    break;
                case 129:
                    shift = 68;
                    break;
                case 130:
                    shift = 57;
                    break;
                case 131:
                    shift = 52;
                    break;
                case 132:
                    shift = 223;
                    break;
                case 133:
                    shift = 62;
                    break;
                case 134:
                    shift = 182;
                    break;
                case 135:
                    shift = 145;
                    break;
                case 136:
                    shift = 87;
                    break;
                case 137:
                    shift = 32;
                    break;
                case 138:
                    shift = 109;
                    break;
                case 139:
                    shift = 96;
                    break;
                case 140:
                    shift = 130;
                    break;
                case 141:
                    shift = 123;
                    break;
                case 142:
                    shift = 110;
                    break;
                case 143:
                    shift = 234;
                    break;
                case 144:
                    shift = 9;
                    break;
                case 145:
                    shift = 20;
                    break;
                case 146:
                    shift = 181;
                    break;
                case 147:
                    shift = 210;
                    break;
                case 148:
                    shift = 81;
                    break;
                case 149:
                    shift = 160;
                    break;
                case 150:
                    shift = 15;
                    break;
                case 151:
                    shift = 179;
                    break;
                case 152:
                    shift = 153;
                    break;
                case 153:
                    shift = 193;
                    break;
                case 154:
                    shift = 231;
                    break;
                case 155:
                    shift = 113;
                    break;
                case 156:
                    shift = 65;
                    break;
                case 157:
                    shift = 238;
                    break;
                case 158:
                    shift = 243;
                    break;
                case 159:
                    shift = 161;
                    break;
                case 160:
                    shift = 11;
                    break;
                case 161:
                    shift = 107;
                    break;
                case 162:
                    shift = 163;
                    break;
                case 163:
                    shift = 60;
                    break;
                case 164:
                    shift = 10;
                    break;
                case 165:
                    shift = 174;
                    break;
                case 166:
                    shift = 240;
                    break;
                case 167:
                    shift = 214;
                    break;
                case 168:
                    shift = 158;
                    break;
                case 169:
                    shift = 236;
                    break;
                case 170:
                    shift = 27;
                    break;
                case 171:
                    shift = 124;
                    break;
                case 172:
                    shift = 46;
                    break;
                case 173:
                    shift = 242;
                    break;
                case 174:
                    shift = 206;
                    break;
                case 175:
                    shift = 172;
                    break;
                case 176:
                    shift = 72;
                    break;
                case 177:
                    shift = 77;
                    break;
                case 178:
                    shift = 216;
                    break;
                case 179:
                    shift = 95;
                    break;
                case 180:
                    shift = 63;
                    break;
                case 181:
                    shift = 94;
                    break;
                case 182:
                    shift = 80;
                    break;
                case 183:
                    shift = 103;
                    break;
                case 184:
                    shift = 13;
                    break;
                case 185:
                    shift = 205;
                    break;
                case 186:
                    shift = 18;
                    break;
                case 187:
                    shift = 29;
                    break;
                case 188:
                    shift = 120;
                    break;
                case 189:
                    shift = 204;
                    break;
                case 190:
                    shift = 26;
                    break;
                case 191:
                    shift = 131;
                    break;
                case 192:
                    shift = 164;
                    break;
                case 193:
                    shift = 186;
                    break;
                case 194:
                    shift = 61;
                    break;
                case 195:
                    shift = 185;
                    break;
                case 196:
                    shift = 127;
                    break;
                case 197:
                    shift = 134;
                    break;
                case 198:
                    shift = 194;
                    break;
                case 199:
                    shift = 154;
                    break;
                case 200:
                    shift = 167;
                    break;
                case 201:
                    shift = 23;
                    break;
                case 202:
                    shift = 169;
                    break;
                case 203:
                    shift = 55;
                    break;
                case 204:
                    shift = 215;
                    break;
                case 205:
                    shift = 56;
                    break;
                case 206:
                    shift = 157;
                    break;
                case 207:
                    shift = 195;
                    break;
                case 208:
                    shift = 188;
                    break;
                case 209:
                    shift = 70;
                    break;
                case 210:
                    shift = 126;
                    break;
                case 211:
                    shift = 255;
                    break;
                case 212:
                    shift = 197;
                    break;
                case 213:
                    shift = 75;
                    break;
                case 214:
                    shift = 250;
                    break;
                case 215:
                    shift = 91;
                    break;
                case 216:
                    shift = 34;
                    break;
                case 217:
                    shift = 92;
                    break;
                case 218:
                    shift = 224;
                    break;
                case 219:
                    shift = 150;
                    break;
                case 220:
                    shift = 122;
                    break;
                case 221:
                    shift = 141;
                    break;
                case 222:
                    shift = 241;
                    break;
                case 223:
                    shift = 192;
                    break;
                case 224:
                    shift = 19;
                    break;
                case 225:
                    shift = 83;
                    break;
                case 226:
                    shift = 247;
                    break;
                case 227:
                    shift = 1;
                    break;
                case 228:
                    shift = 196;
                    break;
                case 229:
                    shift = 202;
                    break;
                case 230:
                    shift = 219;
                    break;
                case 231:
                    shift = 208;
                    break;
                case 232:
                    shift = 111;
                    break;
                case 233:
                    shift = 144;
                    break;
                case 234:
                    shift = 44;
                    break;
                case 235:
                    shift = 25;
                    break;
                case 236:
                    shift = 84;
                    break;
                case 237:
                    shift = 133;
                    break;
                case 238:
                    shift = 3;
                    break;
                case 239:
                    shift = 28;
                    break;
                case 240:
                    shift = 102;
                    break;
                case 241:
                    shift = 129;
                    break;
                case 242:
                    shift = 226;
                    break;
                case 243:
                    shift = 35;
                    break;
                case 244:
                    shift = 225;
                    break;
                case 245:
                    shift = 33;
                    break;
                case 246:
                    shift = 140;
                    break;
                case 247:
                    shift = 162;
                    break;
                case 248:
                    shift = 137;
                    break;
                case 249:
                    shift = 118;
                    break;
                case 250:
                    shift = 183;
                    break;
                case 251:
                    shift = 104;
                    break;
                case 252:
                    shift = 244;
                    break;
                case 253:
                    shift = 106;
                    break;
                case 254:
                    shift = 88;
                    break;
                default:
                    shift = 198;
                    break;
            }
            int offset = shift;
            int mixed;
            // The two starting masks come from the low and second bytes of salt ^ key, each
            // reduced by the table value and wrapped into 0 to 255. A low byte of 10 with table
            // value 85 gives 10 - 85 = -75, which wraps to 181.
            int evenMask = ((mixed = salt ^ key) & 0xff) - offset;
            if (evenMask < 0) {
                evenMask += 256;
            }
            int oddMask = ((mixed & 0xffff) >>> 8) - offset;
            if (oddMask < 0) {
                oddMask += 256;
            }
            // Even positions use one running mask and odd positions the other. The first char,
            // which chose the table value, is decrypted like the rest.
            for (int index = 0; index < chars.length; index++) {
                int parity = index % 2;
                int position = index;
                char current = chars[position];
                if (parity == 0) {
                    chars[position] = (char) (current ^ evenMask);
                    // The mask is rotated right by 3 within eight bits and then XORed with the
                    // char just decrypted, so each output depends on every earlier output at the
                    // same parity. For mask 181 (10110101) the rotation gives 10110110, which is
                    // 182, before the XOR.
                    evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[index]) & 0xff;
                } else {
                    chars[position] = (char) (current ^ oddMask);
                    // The odd-position mask follows the same rotate-and-mix rule on its own chain,
                    // independent of the even one.
                    oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[index]) & 0xff;
                }
            }
            // Interned like the static table entries; once cached, later calls with the same slot
            // skip decryption.
            b[slot] = new String(chars).intern();
        }
        return b[slot];
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original Throwable, checked or not,
        // propagates unchanged. The declared RuntimeException return type only lets callers write
        // throw rethrow(...); no value is ever returned.
        throw (T) thrown;
    }
}
