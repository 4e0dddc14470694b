/*
 * A DynamicPluginListener that reacts to plugins being loaded or unloaded by turning the plugin id
 * into a value through a reflective call and passing it, along with a 64-bit key split into three
 * parts, to an instance method whose argument shape matches notifyPluginsChanged. That method may
 * schedule copyPendingPlugins, which snapshots and clears a shared set under its lock and passes
 * the copy on in the argument shape of syncPlugins. Calls to other methods, including ones
 * declared here, go through ReflectionCache by a numeric id plus a long key. Whether
 * BuildInfoSource.controlFlags() returns null picks between branches in most methods. Error
 * messages use a five-entry string table that the static initializer fills and decryptString
 * decodes on demand.
 */
package com.intellij.ide.support.json;

import com.intellij.ide.plugins.DynamicPluginListener;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.openapi.extensions.PluginId;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import com.jetbrains.codeWithMe.model.ReflectionCache;
import org.jetbrains.annotations.NotNull;

/**
 * The platform calls pluginLoaded and pluginUnloaded on a DynamicPluginListener when a plugin is
 * added or removed without a restart; everything else in the class hangs off those two callbacks.
 */
class PluginSyncListener implements DynamicPluginListener {

    /**
     * Set once in the constructor and exposed package-wide; nothing else in the shown code reads
     * it by name.
     */
    final BuildInfoSource source;
    /**
     * Created as false in the constructor; later state reads use ReflectionCache.getField by id
     * rather than field names.
     */
    private final AtomicBoolean loadedFlag;
    /**
     * Created as false in the constructor, next to loadedFlag.
     */
    private final AtomicBoolean unloadedFlag;
    /**
     * Holds the Set returned by the reflective call in the constructor, which is handed a fresh
     * HashSet; its concrete type depends on that call.
     */
    private final Set<PluginId> pendingPlugins;
    /**
     * Filled once by the static initializer with the raw chunks, each stored as an interned
     * String; decryptString indexes into it by slot.
     */
    private static final String[] encryptedStrings;
    /**
     * Same length as encryptedStrings; a slot stays null until decryptString decodes that entry
     * for the first time, and later calls return the cached value.
     */
    private static final String[] decryptedStrings;

    // unpacks the encoded string table
    static {
        // Five slots, so the two segments read below may together hold at most five chunks; count
        // is shared across both segments and a sixth chunk would overflow the array.
        String[] decoded = new String[5];
        // Next free slot in decoded; only ever incremented, never reset between the two segments.
        int count = 0;
        // The segment being read; each chunk in it is preceded by one char giving that chunk's
        // length, except the first, whose length is the initial chunkLength.
        String data = "";
        int dataLength = ""
                .length();
        // Length of the first chunk; later lengths are read from data itself at the position just
        // after each chunk.
        char chunkLength = '>';
        // Starts at -1 so that the offset++ below moves to index 0 for the first chunk, the same
        // step that later skips over each length char.
        int offset = -1;
        outer: while (true) {
            // The first segment is decoded with this seed; the second segment switches to another
            // seed at the point where data is replaced.
            int seed = 102;
            // Skips the length char (or, on the very first chunk, moves from -1 to 0), so offset
            // now points at the first char of the chunk.
            offset++;
            // For example, with offset 4 and chunkLength 7 this takes chars 4 to 10; after
            // storing, offset += chunkLength lands on 11, the length char of the next chunk.
            String chunk = data.substring(offset, offset + chunkLength);
            // -1 marks the first segment and selects the default branch of the switch below; the
            // second segment sets pass to 0.
            int pass = -1;
            while (true) {
                // currentPass is what the switch tests; pass itself is only reassigned when moving
                // to the second segment.
                int currentPass = pass;
                int passCopy = pass;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int limit = charCount;
                char[] buffer = chars;
                int seedCopy = seed;
                int decoding;
                // The flag chooses where the inner loop starts: 0 jumps straight to decoding the
                // first char, 1 first runs the end-of-chunk check, which for a chunk longer than
                // one char never ends the loop at index 0.
                if (charCount <= 1) {
                    decoding = 0;
                } else {
                    decoding = 1;
                }
                while (true) {
                    // Each pass through this branch checks whether every char of the chunk has
                    // been decoded; if not, decoding is cleared and the next char is handled
                    // below.
                    if (decoding != 0) {
                        int limitCopy = limit;
                        char[] bufferCopy = buffer;
                        int seedAlias = seedCopy;
                        limit = limitCopy;
                        // index counts decoded chars, so the chunk is finished once it reaches the
                        // chunk length.
                        if (limitCopy <= index) {
                            // buffer was rewritten in place char by char, so this builds the
                            // decoded chunk; intern makes equal entries share one String instance.
                            String value = new String(buffer).intern();
                            int limitAlias = limit;
                            // Selects the segment being read: case 0 is the second segment,
                            // default is the first.
                            switch (currentPass) {
                                case 0:
                                    // In the second segment, a further chunk breaks out of the
                                    // switch and reaches the shared step below that skips the
                                    // length char and reads the next chunk with the same seed.
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        break;
                                    }
                                    // Only reached when the second segment is exhausted;
                                    // publishing the table and allocating the cache is the last
                                    // work of the initializer.
                                    encryptedStrings = decoded;
                                    // The cache length is fixed at five, matching decoded, so a
                                    // slot index valid in one array is valid in the other.
                                    decryptedStrings = new String[5];
                                    break outer;
                                default:
                                    // In the first segment, a further chunk restarts the outer
                                    // loop, which resets seed and pass and skips the length char
                                    // again.
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        continue outer;
                                    }
                                    // When the first segment is exhausted, the second segment is
                                    // loaded with its own initial chunk length and offset reset to
                                    // -1, mirroring the start of the outer loop.
                                    data = "";
                                    dataLength = ""
                                            .length();
                                    chunkLength = '\f';
                                    offset = -1;
                                    break;
                            }
                            // The seed and pass changes here apply to every chunk of the second
                            // segment, since case 0 always falls through to this block instead of
                            // restarting the outer loop.
                            seed = 126;
                            offset++;
                            chunk = data.substring(offset, offset + chunkLength);
                            // pass = 0 makes the next round of the loop at the top take case 0 of
                            // the switch.
                            pass = 0;
                            break;
                        }
                        decoding = 0;
                        continue;
                    }
                    // The loop decodes one char per entry: it XORs the char at index with the seed
                    // and a position mask, then returns control to the end check.
                    int keyPart = seedCopy;
                    char[] target = buffer;
                    int position = index;
                    while (true) {
                        char[] output = target;
                        int outputIndex = position;
                        int key = keyPart;
                        char original = target[position];
                        int mask;
                        // The mask repeats every seven positions: index 8 gives 8 % 7 = 1 and uses
                        // the same mask as index 1.
                        switch (index % 7) {
                            case 0:
                                mask = 19;
                                break;
                            case 1:
                                mask = 126;
                                break;
                            case 2:
                                mask = 117;
                                break;
                            case 3:
                                mask = 80;
                                break;
                            case 4:
                                mask = 7;
                                break;
                            case 5:
                                mask = 33;
                                break;
                            default:
                                mask = 12;
                                break;
                        }
                        // Each char is XORed with seed ^ mask, which is its own inverse, so
                        // applying the same step twice would restore the input.
                        output[outputIndex] = (char) (original ^ (key ^ mask));
                        // index advances before the end check, so after the last char index equals
                        // the chunk length and the check above ends the chunk.
                        index++;
                        // Both seeds used here are non-zero, so this always hands control back to
                        // the end check after a single char.
                        if (seedCopy != 0) {
                            decoding = 1;
                            break;
                        }
                        keyPart = seedCopy;
                        target = buffer;
                        position = seedCopy;
                    }
                }
            }
        }
    }

    /**
     * key is not stored; it is passed as the second argument of ReflectionCache.getMethod to
     * resolve the method that builds the shared set.
     */
    PluginSyncListener(long key, BuildInfoSource source) {
        try {
            // All final fields are assigned inside the try; because rethrow never returns, the
            // compiler still treats each field as definitely assigned on every normal path.
            this.source = source;
            loadedFlag = new AtomicBoolean(false);
            unloadedFlag = new AtomicBoolean(false);
            // The fresh HashSet is the only argument to a static method found by id; its return
            // value, cast to Set, becomes the shared set.
            Object[] args = ReflectionCache.packArgs(new HashSet());
            Method method = ReflectionCache.getMethod(-4282535363219336576L, key);
            Set set;
            try {
                // Reflection wraps any exception of the target in InvocationTargetException;
                // unwrapping it here means callers see the original exception, a pattern used at
                // every invoke in the class.
                set = (Set) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Assigned last, so a failure in the reflective call leaves the constructor without a
            // usable instance.
            pendingPlugins = set;
        } catch (Throwable throwable) {
            // rethrow hands the Throwable back unchanged, including checked ones, so nothing is
            // wrapped or logged here.
            throw rethrow(throwable);
        }
    }

    /**
     * Builds the key parts for the next stage, checks the descriptor, then forwards only
     * descriptors with a non-null product code.
     */
    public void pluginLoaded(@NotNull IdeaPluginDescriptor descriptor) {
        try {
            // key is the lookup key for every ReflectionCache call in this method; derived is the
            // key handed to the next stage in three parts.
            long key = 75911004342102L;
            long derived = key ^ 0x366cc921a3f1L;
            // The top 32 bits; if derived were 0x0000123456789ABC this would be 0x1234.
            int keyHigh = (int) (derived >>> 32);
            // Shifting left 32 then unsigned right 48 keeps bits 16 to 31; for 0x0000123456789ABC
            // that is 0x5678.
            int keyMiddle = (int) (derived << 32 >>> 48);
            // Keeps the low 16 bits, 0x9ABC in the same example; the (short) cast below makes it
            // negative, and the receiver masks the sign extension off again.
            int keyLow = (int) (derived << 48 >>> 48);
            // A null result skips the null check of the descriptor entirely, and checked is simply
            // the descriptor.
            String[] flags = BuildInfoSource.controlFlags();
            IdeaPluginDescriptor checked;
            resolved: {
                notNull: {
                    IllegalArgumentException error;
                    try {
                        checked = descriptor;
                        // With flags null the resolved block is left at once, so a null descriptor
                        // reaches getProductCode unchecked.
                        if (flags == null) {
                            break resolved;
                        }
                        // The normal path: a non-null descriptor goes straight to the product code
                        // check.
                        if (checked != null) {
                            break notNull;
                        }
                    } catch (IllegalArgumentException caught) {
                        try {
                            // passThrough returns its argument, so this pair of throw and catch
                            // ends by rethrowing the same IllegalArgumentException; the outer
                            // catch then passes it through rethrow.
                            throw passThrough(caught);
                        } catch (IllegalArgumentException rethrown) {
                            error = rethrown;
                            throw passThrough(error);
                        }
                    }
                    try {
                        // Reached only for a null descriptor with flags present; the single int
                        // argument 0 matches the kind parameter of throwInvalidArgument.
                        Object[] reportArgs = ReflectionCache.packArgs(0);
                        Method reportMethod = ReflectionCache.getMethod(-4320047152352546421L, key);
                        try {
                            reportMethod.invoke(null, reportArgs);
                            // If the reporting call returns normally, execution continues as if
                            // the descriptor had passed the check.
                            break notNull;
                        } catch (InvocationTargetException caught) {
                            throw caught.getTargetException();
                        }
                    } catch (IllegalArgumentException caught) {
                        error = caught;
                    }
                    throw passThrough(error);
                }
                // Both exits of the inner block converge here with checked holding the descriptor.
                checked = descriptor;
            }
            try {
                // Descriptors without a product code end the method here with no further call;
                // pluginUnloaded has no such filter.
                if (checked.getProductCode() != null) {
                    // The plugin id is converted by a static method found by id, and the result is
                    // passed on as the first argument below.
                    Object[] idArgs = ReflectionCache.packArgs(descriptor.getPluginId());
                    Method method2 = ReflectionCache.getMethod(-4132584885114432700L, key);
                    Object converted;
                    try {
                        converted = method2.invoke(null, idArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The key parts go in the order high, middle, low, the parameter order of
                    // notifyPluginsChanged, which rebuilds the long from them.
                    Object[] args = ReflectionCache.packArgs(converted, keyHigh, keyMiddle, (short) keyLow);
                    Method method = ReflectionCache.getMethod(-4319458000486604299L, key);
                    try {
                        // Invoked on this, so the resolved method is an instance method of this
                        // listener.
                        method.invoke(this, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return;
            } catch (IllegalArgumentException e) {
                // An IllegalArgumentException from this block is rethrown unchanged and then
                // reaches the outer catch like any other Throwable.
                throw passThrough(e);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * isUpdate is not read; loads and updates are handled the same way on unload.
     */
    public void pluginUnloaded(@NotNull IdeaPluginDescriptor descriptor, boolean isUpdate) {
        try {
            // Same key scheme as pluginLoaded, with its own constants for the lookup key and the
            // derived key.
            long key = 23913357384440L;
            long derived = key ^ 0x66d9627f7e5fL;
            int keyHigh = (int) (derived >>> 32);
            int keyMiddle = (int) (derived << 32 >>> 48);
            int keyLow = (int) (derived << 48 >>> 48);
            try {
                // Unlike pluginLoaded, this check does not depend on
                // BuildInfoSource.controlFlags().
                if (descriptor == null) {
                    // Kind 1 here versus 0 in pluginLoaded; throwInvalidArgument picks a different
                    // third message argument for kind 1.
                    Object[] reportArgs = ReflectionCache.packArgs(1);
                    Method reportMethod = ReflectionCache.getMethod(1847123138727930917L, key);
                    try {
                        reportMethod.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                // A failure from the reporting call stops the method before the plugin id is read.
                throw passThrough(e);
            }
            // No product code filter here, so every unloaded descriptor is forwarded, unlike the
            // load path.
            Object[] idArgs = ReflectionCache.packArgs(descriptor.getPluginId());
            Method method = ReflectionCache.getMethod(1947889596780367594L, key);
            Object converted;
            try {
                converted = method.invoke(null, idArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Passes the converted id and the three key parts in the same argument order as the
            // load path.
            Object[] args = ReflectionCache.packArgs(converted, keyHigh, keyMiddle, (short) keyLow);
            Method method2 = ReflectionCache.getMethod(1846585111887756379L, key);
            try {
                // A normal return from the forwarded call ends the unload handling; there is no
                // other work after it.
                method2.invoke(this, args);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Records a change and decides whether to schedule copyPendingPlugins; keyHigh, keyMiddle and
     * keyLow are the three parts that pluginLoaded and pluginUnloaded split off.
     */
    void notifyPluginsChanged(Set plugins, int keyHigh, int keyMiddle, short keyLow) {
        try {
            // Inverse of the split in the callers: keyMiddle << 48 >>> 32 puts it in bits 16 to 31
            // and keyLow << 48 >>> 48 drops the sign bits of the short, so 0x1234, 0x5678 and
            // (short) 0x9ABC give back 0x0000123456789ABC.
            long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            // scheduleKey is passed on as a value to the scheduling call; key remains the lookup
            // key.
            long scheduleKey = key ^ 0x3b0d81d24f16L;
            // Decides between the two ways the result of the first call is handled below.
            String[] flags = BuildInfoSource.controlFlags();
            boolean result;
            decided: {
                IllegalArgumentException error;
                try {
                    // A field of this instance, found by id, receives plugins through a
                    // one-argument method that returns a Boolean.
                    Object enabledPlugins = ReflectionCache.getField(7489750156236446093L, key).get(this);
                    Object[] addArgs = ReflectionCache.packArgs(plugins);
                    Method addMethod = ReflectionCache.getMethod(7489663051521126127L, key);
                    try {
                        // The Boolean is unboxed directly, so a null return would fail with a
                        // NullPointerException and reach rethrow.
                        result = (Boolean) addMethod.invoke(enabledPlugins, addArgs);
                    } catch (InvocationTargetException caught) {
                        throw caught.getTargetException();
                    }
                    // Without flags the first result alone decides scheduling: the callback is
                    // scheduled when it is false.
                    if (flags == null) {
                        break decided;
                    }
                    // With flags, a false first result means nothing further happens and no
                    // callback is scheduled.
                    if (!result) {
                        return;
                    }
                } catch (IllegalArgumentException caught) {
                    try {
                        throw passThrough(caught);
                    } catch (IllegalArgumentException rethrown) {
                        error = rethrown;
                        throw passThrough(error);
                    }
                }
                try {
                    // A second field, found by id, is called with true; its Boolean result
                    // replaces the first one.
                    Object flag = ReflectionCache.getField(7493778980676904815L, key).get(this);
                    Object[] flagArgs = ReflectionCache.packArgs(true);
                    Method flagMethod = ReflectionCache.getMethod(7349278689098563115L, key);
                    try {
                        // With flags present the callback is scheduled only when this second call
                        // returns false, so a run of calls that all see true schedules nothing
                        // more.
                        result = (Boolean) flagMethod.invoke(flag, flagArgs);
                        break decided;
                    } catch (InvocationTargetException caught) {
                        throw caught.getTargetException();
                    }
                } catch (IllegalArgumentException caught) {
                    error = caught;
                }
                // Only reached with the IllegalArgumentException caught above; it is rethrown
                // unchanged.
                throw passThrough(error);
            }
            try {
                // result here is either the first call's value (flags null) or the second call's
                // value (flags present).
                if (!result) {
                    // schedule callback to check plugins changed
                    Object[] args = ReflectionCache.packArgs(5000L, scheduleKey, (Runnable) this::copyPendingPlugins);
                    // The arguments are 5000L, scheduleKey and the method reference to
                    // copyPendingPlugins, passed as a Runnable to a static method found by id.
                    Method method = ReflectionCache.getMethod(7298244847656974069L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // Returning here covers both the scheduled and the unscheduled case.
                return;
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Handles one snapshot of plugins: returns early on one check, takes a flag, runs a waiting
     * step and state checks, may apply the set, clears the flag, and may call a follow-up with the
     * same set.
     */
    private void syncPlugins(int keyHigh, Set plugins, int keyMiddle, short keyLow) {
        try {
            // Same reassembly as notifyPluginsChanged; note the parameter order differs here, with
            // plugins between keyHigh and keyMiddle.
            long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            // waitKey is handed whole to the waiting call; applyKey and finishKey are split into
            // three parts for the calls that take them.
            long waitKey = key ^ 0x673b2b021e84L;
            long applyKey = key ^ 0xd3780ca0176L;
            int applyHigh = (int) (applyKey >>> 32);
            int applyMiddle = (int) (applyKey << 32 >>> 48);
            int applyLow = (int) (applyKey << 48 >>> 48);
            long finishKey = key ^ 0x985a6e84177L;
            int finishHigh = (int) (finishKey >>> 32);
            int finishMiddle = (int) (finishKey << 32 >>> 48);
            int finishLow = (int) (finishKey << 48 >>> 48);
            // Most branches below behave differently when this is null.
            String[] flags = BuildInfoSource.controlFlags();
            boolean result;
            try {
                // A no-argument method called on plugins that returns a Boolean.
                Object[] emptyArgs = ReflectionCache.packArgs();
                Method emptyMethod = ReflectionCache.getMethod(2776714564612954630L, key);
                try {
                    result = (Boolean) emptyMethod.invoke(plugins, emptyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // With flags present a true result ends the method at once; otherwise result is
                // forced to false before continuing.
                if (flags != null) {
                    if (result) {
                        return;
                    }
                    result = false;
                }
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
            // modified decides whether the follow-up call runs at the end; it starts from the
            // check above and is overwritten only on some paths.
            boolean modified = result;
            finished: {
                try {
                    boolean flagResult;
                    flagDone: {
                        IllegalArgumentException flagError;
                        flagHeld: {
                            try {
                                // This field (looked up by the same id that the reset steps below
                                // use) is called with true, and its result decides whether the
                                // waiting branch runs at all.
                                Object flag = ReflectionCache.getField(2776609944209897085L, key).get(this);
                                Object[] flagArgs = ReflectionCache.packArgs(true);
                                Method flagMethod = ReflectionCache.getMethod(2633175876635279196L, key);
                                try {
                                    flagResult = (Boolean) flagMethod.invoke(flag, flagArgs);
                                } catch (InvocationTargetException caught) {
                                    throw caught.getTargetException();
                                }
                                // Without flags the branch ends here, and flagResult becomes
                                // modified.
                                if (flags == null) {
                                    break flagDone;
                                }
                                // A true result with flags present skips the waiting branch;
                                // modified is then set to true at the flagDone exit.
                                if (flagResult) {
                                    break flagHeld;
                                }
                            } catch (IllegalArgumentException caught) {
                                throw passThrough(caught);
                            }
                            // Entered only with flags present and a false flagResult; breaking out
                            // of release runs the reset below, while breaking out of afterRelease
                            // skips it.
                            afterRelease: {
                                release: {
                                    try {
                                        boolean innerResult;
                                        innerDone: {
                                            IllegalArgumentException stepError;
                                            innerFailed: {
                                                markTrue: {
                                                    IllegalArgumentException checkError;
                                                    checkFailed: {
                                                        IllegalArgumentException readError;
                                                        readFailed: {
                                                            IllegalArgumentException callError;
                                                            try {
                                                                // A static method found by id is handed waitKey and
                                                                // returns a Boolean.
                                                                Object[] waitArgs = ReflectionCache.packArgs(waitKey);
                                                                Method waitMethod = ReflectionCache.getMethod(2800888508207417078L,
                                                                        key);
                                                                try {
                                                                    innerResult = (Boolean) waitMethod.invoke(null, waitArgs);
                                                                } catch (InvocationTargetException caught) {
                                                                    throw caught.getTargetException();
                                                                }
                                                                if (flags == null) {
                                                                    break innerDone;
                                                                }
                                                                try {
                                                                    // A false result from the waiting call falls through
                                                                    // to markTrue, so modified ends as true on that
                                                                    // path.
                                                                    if (innerResult) {
                                                                        try {
                                                                            // Reads a field of this, then a field of that
                                                                            // object, and calls a no-argument method on the
                                                                            // second one.
                                                                            Object owner = ReflectionCache.getField(2776826332195425980L,
                                                                                    key).get(this);
                                                                            Object state = ReflectionCache.getField(2630058816487800785L,
                                                                                    key).get(owner);
                                                                            Object[] stateArgs = ReflectionCache.packArgs();
                                                                            Method stateMethod = ReflectionCache.getMethod(2644789297030325041L,
                                                                                    key);
                                                                            try {
                                                                                innerResult = (Boolean) stateMethod.invoke(state,
                                                                                        stateArgs);
                                                                            } catch (InvocationTargetException caught) {
                                                                                throw caught.getTargetException();
                                                                            }
                                                                            // When flags is null or keyLow is not positive, the
                                                                            // state result is kept as is and becomes modified.
                                                                            if (flags != null && keyLow > 0) {
                                                                                try {
                                                                                    // A false state result with a positive keyLow
                                                                                    // applies plugins; a true one goes to markTrue.
                                                                                    if (!innerResult) {
                                                                                        try {
                                                                                            // The same field id as owner above, read again to
                                                                                            // obtain the object the apply method is called on.
                                                                                            Object target = ReflectionCache.getField(2776826332195425980L,
                                                                                                    key).get(this);
                                                                                            // The apply call receives plugins together with the
                                                                                            // three parts of applyKey, in the same order as
                                                                                            // notifyPluginsChanged takes them.
                                                                                            Object[] applyArgs = ReflectionCache.packArgs(plugins,
                                                                                                    applyHigh, applyMiddle, (short) applyLow);
                                                                                            Method applyMethod = ReflectionCache.getMethod(2776760863807032962L,
                                                                                                    key);
                                                                                            try {
                                                                                                applyMethod.invoke(target, applyArgs);
                                                                                            } catch (InvocationTargetException caught) {
                                                                                                throw caught.getTargetException();
                                                                                            }
                                                                                            // After the apply call modified is left as set
                                                                                            // before, so the closing follow-up runs only if it
                                                                                            // was already true.
                                                                                            if (keyHigh >= 0) {
                                                                                                if (flags == null) {
                                                                                                    break markTrue;
                                                                                                }
                                                                                                // Leaves the release block normally, which runs the
                                                                                                // reset of the flag below.
                                                                                                break release;
                                                                                            }
                                                                                            // With a negative keyHigh this jumps past the reset
                                                                                            // below, so the flag set with true above is not
                                                                                            // reset on this path.
                                                                                            break afterRelease;
                                                                                        } catch (IllegalArgumentException caught) {
                                                                                            stepError = caught;
                                                                                            break innerFailed;
                                                                                        }
                                                                                    }
                                                                                    // A true state result ends up setting innerResult to
                                                                                    // true and so modified to true.
                                                                                    break markTrue;
                                                                                } catch (IllegalArgumentException caught) {
                                                                                    checkError = caught;
                                                                                    break checkFailed;
                                                                                }
                                                                            }
                                                                            break innerDone;
                                                                        } catch (IllegalArgumentException caught) {
                                                                            readError = caught;
                                                                            break readFailed;
                                                                        }
                                                                    }
                                                                    // Reached when the waiting call returned false.
                                                                    break markTrue;
                                                                } catch (IllegalArgumentException caught) {
                                                                    callError = caught;
                                                                }
                                                            } catch (IllegalArgumentException caught) {
                                                                try {
                                                                    throw passThrough(caught);
                                                                } catch (IllegalArgumentException rethrown) {
                                                                    callError = rethrown;
                                                                }
                                                            }
                                                            // Each nested catch only rethrows the same
                                                            // IllegalArgumentException, so whichever step
                                                            // failed, the original exception reaches the
                                                            // Throwable handler below.
                                                            try {
                                                                throw passThrough(callError);
                                                            } catch (IllegalArgumentException caught) {
                                                                readError = caught;
                                                            }
                                                        }
                                                        try {
                                                            throw passThrough(readError);
                                                        } catch (IllegalArgumentException caught) {
                                                            checkError = caught;
                                                        }
                                                    }
                                                    try {
                                                        throw passThrough(checkError);
                                                    } catch (IllegalArgumentException caught) {
                                                        stepError = caught;
                                                        break innerFailed;
                                                    }
                                                }
                                                try {
                                                    // markTrue is a single assignment; every path into
                                                    // it results in modified being true.
                                                    innerResult = true;
                                                    break innerDone;
                                                } catch (IllegalArgumentException caught) {
                                                    stepError = caught;
                                                }
                                            }
                                            throw passThrough(stepError);
                                        }
                                        // Not reached after the apply branch, which breaks out
                                        // above this line.
                                        modified = innerResult;
                                    } catch (Throwable failure) {
                                        // On any failure in the waiting branch the flag is reset
                                        // with false before the failure is rethrown, so it does
                                        // not stay set after an exception.
                                        Object flag = ReflectionCache.getField(2776609944209897085L, key)
                                                .get(this);
                                        Object[] resetArgs = ReflectionCache.packArgs(false);
                                        Method resetMethod = ReflectionCache.getMethod(2641776710544541618L, key);
                                        try {
                                            resetMethod.invoke(flag, resetArgs);
                                        } catch (InvocationTargetException caught) {
                                            throw caught.getTargetException();
                                        }
                                        // The original failure continues to the outer handler,
                                        // which may still run the follow-up.
                                        throw failure;
                                    }
                                }
                                // The normal-path twin of the reset in the catch above, same field
                                // id and argument false.
                                Object flag = ReflectionCache.getField(2776609944209897085L, key).get(this);
                                Object[] resetArgs = ReflectionCache.packArgs(false);
                                Method resetMethod = ReflectionCache.getMethod(2641776710544541618L, key);
                                try {
                                    resetMethod.invoke(flag, resetArgs);
                                } catch (InvocationTargetException caught) {
                                    throw caught.getTargetException();
                                }
                            }
                            try {
                                // With flags present this always leaves through finished, keeping
                                // modified as the waiting branch left it.
                                if (keyLow < 0 || flags != null) {
                                    break finished;
                                }
                            } catch (IllegalArgumentException caught) {
                                flagError = caught;
                                throw passThrough(flagError);
                            }
                        }
                        try {
                            // Only taken when flags is null and keyLow is not negative; the flag
                            // path then marks the set as modified.
                            flagResult = true;
                            break flagDone;
                        } catch (IllegalArgumentException caught) {
                            flagError = caught;
                        }
                        throw passThrough(flagError);
                    }
                    // Assigned on the paths that leave through flagDone: a null flags check, or a
                    // flag that was already true.
                    modified = flagResult;
                } catch (Throwable failure) {
                    try {
                        // On failure the follow-up runs only when keyLow is positive and modified
                        // is true, then the failure is rethrown; the normal path tests keyHigh
                        // instead.
                        if (keyLow > 0 && modified) {
                            Object[] finishArgs = ReflectionCache.packArgs(plugins, finishHigh, finishMiddle, (short) finishLow);
                            Method postsyncMethod = ReflectionCache.getMethod(2776482626088665971L, key);
                            try {
                                postsyncMethod.invoke(this, finishArgs);
                            } catch (InvocationTargetException caught) {
                                throw caught.getTargetException();
                            }
                        }
                    } catch (IllegalArgumentException caught) {
                        throw passThrough(caught);
                    }
                    // The follow-up on the failure path does not suppress the original exception.
                    throw failure;
                }
            }
            try {
                // The follow-up receives plugins and the three parts of finishKey, the argument
                // shape of notifyPluginsChanged, and is invoked on this.
                if (keyHigh >= 0 && modified) {
                    Object[] finishArgs = ReflectionCache.packArgs(plugins, finishHigh, finishMiddle, (short) finishLow);
                    Method postsyncMethod = ReflectionCache.getMethod(2776482626088665971L, key);
                    try {
                        postsyncMethod.invoke(this, finishArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return;
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Scheduled from notifyPluginsChanged; resets a flag, moves the shared set into a local copy,
     * and passes the copy on with the sync key parts.
     */
    private void copyPendingPlugins() {
        try {
            // The derived syncKey is split the same way as in the listener callbacks, for the call
            // at the end.
            long key = 36672942664539L;
            long syncKey = key ^ 0x5bb992034e8bL;
            int syncHigh = (int) (syncKey >>> 32);
            int syncMiddle = (int) (syncKey << 32 >>> 48);
            int syncLow = (int) (syncKey << 48 >>> 48);
            // The reset with false comes before the snapshot, so any change recorded after this
            // point sees the flag cleared.
            Object flag = ReflectionCache.getField(7494854525646416019L, key).get(this);
            Object[] resetArgs = ReflectionCache.packArgs(false);
            Method resetMethod = ReflectionCache.getMethod(7647712854789523769L, key);
            try {
                resetMethod.invoke(flag, resetArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            HashSet currentPlugins;
            // The copy and the clear happen under the lock of the set itself, so no other code
            // that locks the same set can add an element between the two and have it lost.
            synchronized ((Set) ReflectionCache.getField(7497545779226957425L, key).get(this)) {
                // A copy is taken so the later sync works on a set that no longer changes when the
                // shared one does.
                currentPlugins = new HashSet<>((Set) ReflectionCache.getField(7497545779226957425L, key).get(this));
                Object pending = ReflectionCache.getField(7497545779226957425L, key).get(this);
                Object[] clearArgs = ReflectionCache.packArgs();
                // Clearing the shared set means each recorded plugin reaches at most one snapshot.
                Method clearMethod = ReflectionCache.getMethod(7494706161351151445L, key);
                try {
                    clearMethod.invoke(pending, clearArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // Arguments follow the syncPlugins order: high part, set, middle part, short low part.
            Object[] syncArgs = ReflectionCache.packArgs(syncHigh, currentPlugins, syncMiddle, (short) syncLow);
            Method syncMethod = ReflectionCache.getMethod(7494807380646270164L, key);
            try {
                // The sync step runs outside the lock, so new changes can be recorded while it
                // works.
                syncMethod.invoke(this, syncArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Always throws; kind selects one of two third arguments for the message, with kind 1 being
     * the case that differs.
     */
    private static void throwInvalidArgument(int kind) {
        // Only its low 32 bits are used: (int) key truncates it before each decryptString call.
        long key = 61033650258841L;
        // When null, the message is formatted with args[2] left null.
        String[] flags = BuildInfoSource.controlFlags();
        String format;
        Object[] args;
        formatted: {
            IllegalArgumentException error;
            secondKind: {
                IllegalArgumentException failure;
                failed: {
                    try {
                        // (char) of a negative int wraps into 0 to 65535 (for example (char) -1 is
                        // 65535), so each index and seed expression is plain int arithmetic.
                        format = decryptString(2130018570 - (char) -7015, -2130018570 - -(char) -3277, (int) key);
                        // Three arguments, but only the first two are filled before the kind
                        // check.
                        args = new Object[3];
                        args[0] = decryptString(2130018570 - (char) -7014, -2130018570 - -(char) -3695, (int) key);
                        args[1] = decryptString(2130018570 - (char) -7017, -2130018570 - -(char) -27608, (int) key);
                        // This exit skips both assignments of args[2].
                        if (flags == null) {
                            break formatted;
                        }
                        // Kind 1 takes the second branch below; every other value, including 0,
                        // takes the first.
                        switch (kind) {
                            case 1:
                                break secondKind;
                            default:
                                break;
                        }
                    } catch (IllegalArgumentException caught) {
                        try {
                            throw passThrough(caught);
                        } catch (IllegalArgumentException rethrown) {
                            failure = rethrown;
                            break failed;
                        }
                    }
                    try {
                        try {
                            // The third argument for every kind other than 1.
                            args[2] = decryptString(2130018570 - (char) -7016, 2130018570 - (char) -1745, (int) key);
                            if (flags == null) {
                                break secondKind;
                            }
                            break formatted;
                        } catch (IllegalArgumentException caught) {
                            failure = caught;
                        }
                    } catch (IllegalArgumentException caught) {
                        error = caught;
                        throw passThrough(error);
                    }
                }
                try {
                    throw passThrough(failure);
                } catch (IllegalArgumentException caught) {
                    error = caught;
                    throw passThrough(error);
                }
            }
            try {
                // The third argument for kind 1.
                args[2] = decryptString(2130018570 - (char) -7019, 2130018570 - (char) -27212, (int) key);
                break formatted;
            } catch (IllegalArgumentException caught) {
                error = caught;
            }
            throw passThrough(error);
        }
        // String.format applies the decoded pattern to the three arguments; a pattern that does
        // not fit them would throw an IllegalFormatException instead.
        String message = String.format(format, args);
        // The resulting exception passes out unchanged through the passThrough and rethrow
        // handlers of the calling method.
        throw new IllegalArgumentException(message);
    }

    /**
     * Returns its argument unchanged, so throw passThrough(e) rethrows the same
     * IllegalArgumentException object.
     */
    private static IllegalArgumentException passThrough(IllegalArgumentException e) {
        return e;
    }

    // decodes an entry of the string table once and caches it
    private static String decryptString(int index, int seed, int key) {
        // Only the low 16 bits of index ^ key ^ 0xffff9fe8 form the slot, and callers must choose
        // index and key so that it lands between 0 and 4, the size of the table.
        int slot = (index ^ key ^ 0xffff9fe8) & 0xffff;
        // A cached slot returns at once; the decode below runs at most once per slot unless
        // threads race on the first call.
        if (decryptedStrings[slot] == null) {
            // Works on a fresh char array, so the entry in encryptedStrings is left as it was.
            char[] chars = encryptedStrings[slot].toCharArray();
            int shift;
            // Only the low byte of the first char selects the base from the switch; the first char
            // itself is still decoded like the rest.
            switch (chars[0] & 0xff) {
                case 0: shift = 60; break;
                case 1: shift = 132; break;
                case 2: shift = 30; break;
                case 3: shift = 221; break;
                case 4: shift = 72; break;
                case 5: shift = 96; break;
                case 6: shift = 195; break;
                case 7: shift = 80; break;
                case 8: shift = 201; break;
                case 9: shift = 91; break;
                case 10: shift = 149; break;
                case 11: shift = 181; break;
                case 12: shift = 4; break;
                case 13: shift = 35; break;
                case 14: shift = 82; break;
                case 15: shift = 164; break;
                case 16: shift = 33; break;
                case 17: shift = 235; break;
                case 18: shift = 101; break;
                case 19: shift = 236; break;
                case 20: shift = 226; break;
                case 21: shift = 212; break;
                case 22: shift = 89; break;
                case 23: shift = 231; break;
                case 24: shift = 166; break;
                case 25: shift = 58; break;
                case 26: shift = 8; break;
                case 27: shift = 218; break;
                case 28: shift = 90; break;
                case 29: shift = 110; break;
                case 30: shift = 84; break;
                case 31: shift = 141; break;
                case 32: shift = 52; break;
                case 33: shift = 252; break;
                case 34: shift = 125; break;
                case 35: shift = 214; break;
                case 36: shift = 153; break;
                case 37: shift = 61; break;
                case 38: shift = 120; break;
                case 39: shift = 151; break;
                case 40: shift = 48; break;
                case 41: shift = 16; break;
                case 42: shift = 10; break;
                case 43: shift = 241; break;
                case 44: shift = 87; break;
                case 45: shift = 187; break;
                case 46: shift = 57; break;
                case 47: shift = 104; break;
                case 48: shift = 250; break;
                case 49: shift = 42; break;
                case 50: shift = 117; break;
                case 51: shift = 177; break;
                case 52: shift = 138; break;
                case 53: shift = 131; break;
                case 54: shift = 47; break;
                case 55: shift = 12; break;
                case 56: shift = 157; break;
                case 57: shift = 94; break;
                case 58: shift = 27; break;
                case 59: shift = 44; break;
                case 60: shift = 17; break;
                case 61: shift = 41; break;
                case 62: shift = 206; break;
                case 63: shift = 63; break;
                case 64: shift = 192; break;
                case 65: shift = 38; break;
                case 66: shift = 180; break;
                case 67: shift = 114; break;
                case 68: shift = 146; break;
                case 69: shift = 43; break;
                case 70: shift = 173; break;
                case 71: shift = 136; break;
                case 72: shift = 31; break;
                case 73: shift = 222; break;
                case 74: shift = 9; break;
                case 75: shift = 77; break;
                case 76: shift = 51; break;
                case 77: shift = 154; break;
                case 78: shift = 142; break;
                case 79: shift = 111; break;
                case 80: shift = 46; break;
                case 81: shift = 147; break;
                case 82: shift = 40; break;
                case 83: shift = 243; break;
                case 84: shift = 75; break;
                case 85: shift = 213; break;
                case 86: shift = 191; break;
                case 87: shift = 203; break;
                case 88: shift = 165; break;
                case 89: shift = 204; break;
                case 90: shift = 169; break;
                case 91: shift = 223; break;
                case 92: shift = 23; break;
                case 93: shift = 232; break;
                case 94: shift = 21; break;
                case 95: shift = 36; break;
                case 96: shift = 255; break;
                case 97: shift = 246; break;
                case 98: shift = 193; break;
                case 99: shift = 171; break;
                case 100: shift = 199; break;
                case 101: shift = 99; break;
                case 102: shift = 176; break;
                case 103: shift = 229; break;
                case 104: shift = 126; break;
                case 105: shift = 113; break;
                case 106: shift = 148; break;
                case 107: shift = 225; break;
                case 108: shift = 20; break;
                case 109: shift = 216; break;
                case 110: shift = 210; break;
                case 111: shift = 37; break;
                case 112: shift = 240; break;
                case 113: shift = 217; break;
                case 114: shift = 78; break;
                case 115: shift = 97; break;
                case 116: shift = 2; break;
                case 117: shift = 205; break;
                case 118: shift = 70; break;
                case 119: shift = 130; break;
                case 120: shift = 67; break;
                case 121: shift = 185; break;
                case 122: shift = 83; break;
                case 123: shift = 1; break;
                case 124: shift = 197; break;
                case 125: shift = 227; break;
                case 126: shift = 100; break;
                case 127: shift = 208; break;
                case 128: shift = 34; break;
                case 129: shift = 59; break;
                case 130: shift = 115; break;
                case 131: shift = 123; break;
                case 132: shift = 211; break;
                case 133: shift = 238; break;
                case 134: shift = 112; break;
                case 135: shift = 7; break;
                case 136: shift = 172; break;
                case 137: shift = 105; break;
                case 138: shift = 182; break;
                case 139: shift = 39; break;
                case 140: shift = 198; break;
                case 141: shift = 79; break;
                case 142: shift = 22; break;
                case 143: shift = 6; break;
                case 144: shift = 53; break;
                case 145: shift = 26; break;
                case 146: shift = 5; break;
                case 147: shift = 69; break;
                case 148: shift = 144; break;
                case 149: shift = 160; break;
                case 150: shift = 220; break;
                case 151: shift = 55; break;
                case 152: shift = 179; break;
                case 153: shift = 25; break;
                case 154: shift = 13; break;
                case 155: shift = 254; break;
                case 156: shift = 29; break;
                case 157: shift = 28; break;
                case 158: shift = 95; break;
                case 159: shift = 249; break;
                case 160: shift = 183; break;
                case 161: shift = 62; break;
                case 162: shift = 228; break;
                case 163: shift = 81; break;
                case 164: shift = 150; break;
                case 165: shift = 32; break;
                case 166: shift = 18; break;
                case 167: shift = 74; break;
                case 168: shift = 93; break;
                case 169: shift = 163; break;
                case 170: shift = 152; break;
                case 171: shift = 86; break;
                case 172: shift = 209; break;
                case 173: shift = 109; break;
                case 174: shift = 190; break;
                case 175: shift = 68; break;
                case 176: shift = 73; break;
                case 177: shift = 174; break;
                case 178: shift = 128; break;
                case 179: shift = 156; break;
                case 180: shift = 14; break;
                case 181: shift = 54; break;
                case 182: shift = 103; break;
                case 183: shift = 237; break;
                case 184: shift = 116; break;
                case 185: shift = 158; break;
                case 186: shift = 56; break;
                case 187: shift = 219; break;
                case 188: shift = 50; break;
                case 189: shift = 98; break;
                case 190: shift = 137; break;
                case 191: shift = 251; break;
                case 192: shift = 66; break;
                case 193: shift = 107; break;
                case 194: shift = 233; break;
                case 195: shift = 234; break;
                case 196: shift = 119; break;
                case 197: shift = 64; break;
                case 198: shift = 3; break;
                case 199: shift = 230; break;
                case 200: shift = 106; break;
                case 201: shift = 19; break;
                case 202: shift = 155; break;
                case 203: shift = 129; break;
                case 204: shift = 242; break;
                case 205: shift = 170; break;
                case 206: shift = 135; break;
                case 207: shift = 140; break;
                case 208: shift = 167; break;
                case 209: shift = 108; break;
                case 210: shift = 200; break;
                case 211: shift = 178; break;
                case 212: shift = 127; break;
                case 213: shift = 85; break;
                case 214: shift = 194; break;
                case 215: shift = 133; break;
                case 216: shift = 143; break;
                case 217: shift = 162; break;
                case 218: shift = 88; break;
                case 219: shift = 224; break;
                case 220: shift = 253; break;
                case 221: shift = 247; break;
                case 222: shift = 92; break;
                case 223: shift = 76; break;
                case 224: shift = 189; break;
                case 225: shift = 24; break;
                case 226: shift = 45; break;
                case 227: shift = 71; break;
                case 228: shift = 202; break;
                case 229: shift = 118; break;
                case 230: shift = 11; break;
                case 231: shift = 215; break;
                case 232: shift = 161; break;
                case 233: shift = 207; break;
                case 234: shift = 168; break;
                case 235: shift = 0; break;
                case 236: shift = 15; break;
                case 237: shift = 184; break;
                case 238: shift = 196; break;
                case 239: shift = 122; break;
                case 240: shift = 245; break;
                case 241: shift = 134; break;
                case 242: shift = 124; break;
                case 243: shift = 186; break;
                case 244: shift = 159; break;
                case 245: shift = 244; break;
                case 246: shift = 145; break;
                case 247: shift = 239; break;
                case 248: shift = 49; break;
                case 249: shift = 248; break;
                case 250: shift = 139; break;
                case 251: shift = 102; break;
                case 252: shift = 175; break;
                case 253: shift = 188; break;
                case 254: shift = 65; break;
                default: shift = 121; break;
            }
            // base is subtracted from both byte keys below.
            int base = shift;
            int mixed;
            // mixed combines the seed and key; its low byte minus base gives the key for even
            // positions, for example a low byte of 10 with a base of 30 gives -20.
            int evenKey = ((mixed = seed ^ key) & 0xff) - base;
            // Wrapping keeps the key within 0 to 255, so -20 becomes 236.
            if (evenKey < 0) {
                evenKey += 256;
            }
            // The second byte of mixed, with the same subtraction and wrap, gives the key for odd
            // positions.
            int oddKey = ((mixed & 0xffff) >>> 8) - base;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions each carry their own running key, so the two sequences evolve
            // independently.
            for (int pos = 0; pos < chars.length; pos++) {
                int parity = pos % 2;
                int at = pos;
                char current = chars[at];
                // After XOR the char is replaced in place, and the key update reads the new char,
                // so each key depends on the decoded output so far.
                if (parity == 0) {
                    chars[at] = (char) (current ^ evenKey);
                    // (k >>> 3 | k << 5) & 0xff rotates the byte right by three: 1 becomes 32 and
                    // 8 becomes 1; the final mask also drops any high bits from chars above 255.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
                } else {
                    chars[at] = (char) (current ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
                }
            }
            // Interned so that equal results share one instance; the cached value is what every
            // later call returns.
            decryptedStrings[slot] = new String(chars).intern();
        }
        // Reads the slot again, so it returns the same value whether it was just decoded or
        // already cached.
        return decryptedStrings[slot];
    }

    /**
     * T is inferred as RuntimeException at each call site, so a checked Throwable passes through
     * without being declared; the return type lets callers write throw rethrow(...) to end a
     * branch.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable is thrown as it is,
        // with no wrapping.
        throw (T) thrown;
    }
}
