/*
 * Defines an abstract wrapper over an inner object of type M that implements the same interface
 * and sends most calls on through reflection. Each reflective method looks up a field and a method
 * through ReflectionCache, using a fixed numeric id together with a caller-supplied long key. It
 * reads the delegate or a static value, invokes the method with the original arguments, and
 * unwraps InvocationTargetException so that the callee's own exception reaches the caller. The
 * class initializer installs a static array shared by all instances, and i_5, the static resolver
 * and R take different branches when that array is null. Message text comes from a small string
 * table built at class load and finished lazily, one entry at a time, in b.
 */
package com.intellij.ide.R.i.R.i;

import com.intellij.ide.R.L;
import com.intellij.ide.R.i.R.E;
import com.intellij.ide.R.i.R.Z;
import com.intellij.ide.R.i.R.f;
import com.intellij.ide.R.i.R.g;
import com.intellij.ide.R.i.R.r;
import com.intellij.ide.R.i.it;
import com.jetbrains.codeWithMe.model.ReflectionCache;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Keeps the wrapped object in R and implements the interface methods of com.intellij.ide.R.i.R.R.
 * Subclasses choose M and supply the instance through the protected constructor.
 */
public abstract class i<M extends com.intellij.ide.R.i.R.R> implements com.intellij.ide.R.i.R.R {
    /**
     * Wrapped object handed to the constructor. It is final, so it cannot be replaced after
     * construction.
     */
    protected final M R;
    /**
     * Shared by all instances and set through i(L[]). The static initializer installs a three-slot
     * array whose elements are all null, so i() returns non-null unless a caller later passes
     * null. Every method that reads this field tests only whether it is null and never looks at
     * the elements.
     */
    private static L[] i_2;
    /**
     * Raw entries produced by the static initializer, filled in order. b reads an entry by index
     * and never writes here.
     */
    private static final String[] c;
    /**
     * Per-index cache that runs parallel to c. An entry stays null until b first decodes c at that
     * index, and after that the interned result is reused.
     */
    private static final String[] d;

    // Unpacks the encrypted string table read by b(int, int, int)
    static {
        // Holds the decoded segments, and count advances by one for each segment stored.
        String[] strings = new String[4];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        L[] actions = new L[3];
        // Length of the first segment. Each later segment's length is read from the character just
        // before that segment.
        char partLength = '*';
        // Installs a fresh three-slot array in i_2 before the table is built, so i() is non-null
        // once class setup reaches this point.
        i(actions);
        // Starts at -1 because the increment at the top of the loop must land on 0 for the first
        // segment and just past the length character for later ones.
        int pos = -1;
        outer:
        while(true) {
            // Key for the first source. Because continue outer comes back here, every segment of
            // that source uses 54, while the second source uses 63, set further down.
            int key = 54;
            pos++;
            String part = data.substring(pos, pos + partLength);
            // -1 marks the first source. The second source runs with mode 0, and the mode decides
            // whether reaching the end switches sources or finishes.
            int mode = -1;
            while(true) {
                char[] chars = part.toCharArray();
                int charCount = chars.length;
                int index = 0;
                // With fewer than two characters the loop body still runs once, because checkEnd
                // starts false.
                boolean checkEnd = charCount > 1;
                while(!checkEnd || index < charCount) {
                    int target = index;
                    // The do-while body runs exactly once per character, because key is 54 or 63
                    // here and never zero.
                    do {
                        int salt;
                        // Salt cycles with period 7 over the character position. For example,
                        // position 9 uses 9 % 7 = 2, so salt is 101, and with key 54 that
                        // character is XORed with 54 ^ 101 = 83.
                        switch(index % 7) {
                            case 0: salt = 39; break;
                            case 1: salt = 52; break;
                            case 2: salt = 101; break;
                            case 3: salt = 118; break;
                            case 4: salt = 5; break;
                            case 5: salt = 45; break;
                            default: salt = 11; break;
                        }
                        chars[target] = (char) (chars[target] ^ (key ^ salt));
                        index++;
                        target = key;
                    } while(key == 0);
                    checkEnd = true;
                }
                // Interning lets equal strings share one instance.
                String value = new String(chars).intern();
                // In the first source (default), reaching the end switches to the second source.
                // In the second source (case 0), reaching the end leaves the outer loop.
                switch(mode) {
                    case 0:
                        strings[count++] = value;
                        // Moves past the segment. If data remains, the character at the new
                        // position gives the length of the following segment.
                        if((pos += partLength) < dataLength) {
                            partLength = data.charAt(pos);
                            // This break leaves only the switch, so control falls through to the
                            // key = 63 step and decodes the next segment of the second source.
                            break;
                        }
                        break outer;
                    default:
                        strings[count++] = value;
                        if((pos += partLength) < dataLength) {
                            partLength = data.charAt(pos);
                            // continue outer restarts at the top with key 54 for the next segment
                            // of the first source.
                            continue outer;
                        }
                        // Switches to the second source. Its first segment length is 9, and pos
                        // restarts at -1 so the increment below lands on 0.
                        data = "";
                        dataLength = "".length();
                        partLength = '\t';
                        pos = -1;
                        break;
                }
                // Segments of the second source use key 63, and mode 0 routes the next
                // end-of-segment through case 0.
                key = 63;
                pos++;
                part = data.substring(pos, pos + partLength);
                mode = 0;
            }
        }
        // Publishes the table. d has the same size as c so that b can cache by index.
        c = strings;
        d = new String[4];
    }

    /**
     * Stores the wrapped object as given, with no null check.
     */
    protected i(M target) {
        R = target;
    }

    /**
     * Returns the event the AWT EventQueue is currently dispatching, as an ActionEvent. When the
     * shared array is set and the current event is not an ActionEvent, the result is null. A null
     * current event also yields null on either branch, since instanceof fails and casting null
     * succeeds.
     */
    @Nullable
    protected ActionEvent i_5(long secretKey) {
        L[] actions = i();
        AWTEvent event = EventQueue.getCurrentEvent();
        if(actions != null && !(event instanceof ActionEvent)) return(null);
        return((ActionEvent) event);
    }

    /**
     * Obtains a context object by reading a delegate from an instance field and invoking its
     * method with the same key (XOR with 0L leaves it unchanged). For a non-negative key, a null
     * result makes the method call a static reporting method with argument 0 and then return the
     * null. A negative key skips that step.
     */
    @Override
    @NotNull
    public it i(long secretKey) {
        try {
            long mixedKey = secretKey ^ 0L;
            try {
                // Both lookups depend on the fixed id and on secretKey.
                Object delegate = ReflectionCache.getField(5088952310054521258L, secretKey).get(this);
                Object[] args = ReflectionCache.packArgs(mixedKey);
                Method method = ReflectionCache.getMethod(4684243265474725152L, secretKey);
                it context;
                try {
                    context = (it) method.invoke(delegate, args);
                } catch(InvocationTargetException e) {
                    // Rethrowing the target exception means callers see the delegate's own
                    // exception rather than the reflective wrapper. Every reflective call below
                    // uses the same pattern.
                    throw e.getTargetException();
                }
                if(secretKey >= 0L && context == null) {
                    Object[] errorArgs = ReflectionCache.packArgs(0);
                    Method error = ReflectionCache.getMethod(5112621430112662094L, secretKey);
                    try {
                        error.invoke(null, errorArgs);
                    } catch(InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return(context);
            } catch(IllegalStateException e) {
                throw a(e);
            }
        } catch(Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Maps the context returned by a reflective call on this to one of two static constants, using
     * a static int table indexed by the context's ordinal(). A table value of 1 selects one field,
     * 2 selects the other, and any other value throws IncompatibleClassChangeError. As in i(long),
     * a non-negative key with a null result calls the static reporting method, here with argument
     * 1.
     */
    @NotNull
    protected com.intellij.ide.R.v.i i_6(long secretKey) {
        try {
            // The callee receives secretKey XOR 0x618bdaaccc6 rather than the key itself. For
            // example, a key of 0 forwards 0x618bdaaccc6.
            long mixedKey = secretKey ^ 0x618bdaaccc6L;
            com.intellij.ide.R.v.i result;
            try {
                // This is a static field, hence get(null). The cast requires that field to hold an
                // int array.
                int[] switchMap = (int[]) ReflectionCache.getField(-8486396939916036894L, secretKey).get(null);
                Object[] args = ReflectionCache.packArgs(mixedKey);
                Method method = ReflectionCache.getMethod(-8486422756610908954L, secretKey);
                it context;
                try {
                    // Invoked on this rather than on a delegate read from a field.
                    context = (it) method.invoke(this, args);
                } catch(InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // A null context fails here with NullPointerException before the table is read. An
                // ordinal beyond the table's length raises ArrayIndexOutOfBoundsException.
                switch(switchMap[context.ordinal()]) {
                    case 1:
                        result = (com.intellij.ide.R.v.i) ReflectionCache.getField(-8293615312431689595L, secretKey).get(null);
                        break;
                    case 2:
                        result = (com.intellij.ide.R.v.i) ReflectionCache.getField(-8332366235460223969L, secretKey).get(null);
                        break;
                    default:
                        // Reached for any table entry other than 1 or 2, including 0.
                        throw new IncompatibleClassChangeError();
                }
            } catch(IllegalStateException e) {
                throw a(e);
            }
            try {
                // Sits in its own try so that the same IllegalStateException handling covers the
                // reporting call.
                if(secretKey >= 0L && result == null) {
                    Object[] errorArgs = ReflectionCache.packArgs(1);
                    Method error = ReflectionCache.getMethod(-8487693192253079928L, secretKey);
                    try {
                        error.invoke(null, errorArgs);
                    } catch(InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return(result);
            } catch(IllegalStateException e) {
                throw a(e);
            }
        } catch(Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Reads an instance field of this and passes its value, together with secretKey XOR
     * 0x406498609e13, to a static method. Whatever that method returns is returned, null included.
     * For a key of 0 the forwarded key is 0x406498609e13.
     */
    @Nullable
    public com.intellij.ide.R.v.p i_7(long secretKey) {
        try {
            Object[] args = ReflectionCache.packArgs(ReflectionCache.getField(-3885302275210246879L, secretKey).get(this), secretKey ^ 0x406498609e13L);
            Method method = ReflectionCache.getMethod(-3886572695626930031L, secretKey);
            try {
                return((com.intellij.ide.R.v.p) method.invoke(null, args));
            } catch(InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch(Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Chooses a result for target from its runtime type, whether the shared array is null, and the
     * sign of secretKey. Some cases return a static constant directly and some return null. The
     * rest pick a static field id, fetch a child from target through a reflective call with
     * secretKey XOR 0x5fb44b3e41d4, and pass that child with the unchanged key to a static
     * reflective method. A null target yields null on every path, because every instanceof test
     * fails.
     */
    @Nullable
    protected static com.intellij.ide.R.v.p i(@Nullable com.intellij.ide.R.i.R.R target, long secretKey) {
        try {
            long childKey = secretKey ^ 0x5fb44b3e41d4L;
            long resolveKey = secretKey ^ 0L;
            // The tests below are ordered: E is checked before the key sign, and j before f. A
            // target matching several types therefore takes the earliest matching branch.
            L[] actions = i();
            long fieldKey;
            // With no shared array, only E is handled, through the same field id that Z uses
            // later. Every other target gives null.
            if(actions == null) {
                if(!(target instanceof E)) return(null);
                fieldKey = 5951899383705629897L;
            } else if(target instanceof E) {
                return((com.intellij.ide.R.v.p) ReflectionCache.getField(5916218472849326685L, secretKey).get(null));
            } else if(secretKey < 0L) {
                // negative keys skip the remaining type checks
                if(!(target instanceof com.intellij.ide.R.i.R.j)) return((com.intellij.ide.R.v.p) (Object) target);
                // Under a negative key, a j target goes to the child lookup with the field id that
                // r uses. Any other target is returned after an unchecked cast, which raises
                // ClassCastException unless the target is a com.intellij.ide.R.v.p or null.
                fieldKey = 5942355003513285870L;
            } else if(target instanceof com.intellij.ide.R.i.R.j) {
                // Non-negative keys return a fixed constant for j before the key is split any
                // further.
                return((com.intellij.ide.R.v.p) ReflectionCache.getField(5916386223177879918L, secretKey).get(null));
            } else if(secretKey == 0L) {
                // A key of exactly 0 maps f to the id that r uses for positive keys and maps Z to
                // its usual id. p, Q, r and every other target give null.
                if(target instanceof f) fieldKey = 5942355003513285870L;
                else if(target instanceof Z) fieldKey = 5951899383705629897L;
                else return(null);
            } else if(target instanceof f) {
                // Only positive keys reach this point. f and p return constants, while Q, r and Z
                // go on to the child lookup. For example, key 5 with a Q target picks the Q id,
                // fetches the child with key 5 ^ 0x5fb44b3e41d4 = 0x5fb44b3e41d1, and resolves it
                // with key 5.
                return((com.intellij.ide.R.v.p) ReflectionCache.getField(5916306092142800503L, secretKey).get(null));
            } else if(target instanceof com.intellij.ide.R.i.R.p) {
                return((com.intellij.ide.R.v.p) ReflectionCache.getField(5960854662587673526L, secretKey).get(null));
            } else if(target instanceof com.intellij.ide.R.i.R.Q) {
                fieldKey = 5931907918785614728L;
            } else if(target instanceof r) {
                fieldKey = 5942355003513285870L;
            } else if(target instanceof Z) {
                fieldKey = 5951899383705629897L;
            } else {
                return(null);
            }
            // fetch the nested source from the target, then resolve it recursively
            Object[] args = ReflectionCache.packArgs(ReflectionCache.getField(fieldKey, secretKey).get(null), childKey);
            Method method = ReflectionCache.getMethod(5921203846659052903L, secretKey);
            Object child;
            try {
                // The child comes from a method on target itself, called with the static value
                // behind fieldKey and the derived child key.
                child = method.invoke(target, args);
            } catch(InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The child is cast to the interface type before the call. A child of another type
            // raises ClassCastException here, while a null child passes the cast.
            Object[] resolveArgs = ReflectionCache.packArgs((com.intellij.ide.R.i.R.R) child, resolveKey);
            Method resolve = ReflectionCache.getMethod(6053786628253300354L, secretKey);
            try {
                return((com.intellij.ide.R.v.p) resolve.invoke(null, resolveArgs));
            } catch(InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch(Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Forwards to a delegate read from an instance field, splitting the packed key back into its
     * three parts. n fills the upper 32 bits, the low 16 bits of secretScope fill bits 16 to 31,
     * and the low 16 bits of secretType fill bits 0 to 15. For example, n 2, secretScope 3 and
     * secretType -1 give 0x000000020003FFFF, so high is 2, middle is 3, low is 0xFFFF, and the
     * cast back to short restores -1.
     */
    @Override
    public void i(int n, com.intellij.ide.R.i.R.M userDetails, Object newValue, int secretScope, short secretType) {
        try {
            // Shifts bind tighter than |, so each part is positioned before the OR. Only 16 bits
            // of secretScope survive, so a value outside 0 to 65535 reaches the delegate as
            // secretScope & 0xFFFF, and -1, for instance, arrives as 65535.
            long secretKey = (long) n << 32 | (long) secretScope << 48 >>> 32 | (long) secretType << 48 >>> 48;
            long mixedKey = secretKey ^ 0L;
            int high = (int) (mixedKey >>> 32);
            int middle = (int) (mixedKey << 32 >>> 48);
            int low = (int) (mixedKey << 48 >>> 48);
            // The lookups use the combined long key, not any single part.
            Object delegate = ReflectionCache.getField(-10984119451930387L, secretKey).get(this);
            Object[] args = ReflectionCache.packArgs(high, userDetails, newValue, middle, (short) low);
            Method method = ReflectionCache.getMethod(-436584017526524703L, secretKey);
            try {
                method.invoke(delegate, args);
            } catch(InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch(Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns whatever the delegate's method returns for userDetails and the unchanged key. The
     * delegate is read from its field on every call, not held in a local field of this class.
     */
    @Override
    public Object i(com.intellij.ide.R.i.R.M userDetails, long secretKey) {
        try {
            long mixedKey = secretKey ^ 0L;
            Object delegate = ReflectionCache.getField(1572809579179104998L, secretKey).get(this);
            Object[] args = ReflectionCache.packArgs(userDetails, mixedKey);
            Method method = ReflectionCache.getMethod(1438909094369186995L, secretKey);
            try {
                return(method.invoke(delegate, args));
            } catch(InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch(Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Passes userDetails, the key, owner and notifyProvider in that order to a delegate read from
     * an instance field, and casts the reply to g. A reply of another type raises
     * ClassCastException, and a null reply is returned as null.
     */
    @Override
    public g i(com.intellij.ide.R.i.R.M userDetails, long secretKey, com.intellij.ide.R.i.R.M owner, Function notifyProvider) {
        try {
            long mixedKey = secretKey ^ 0L;
            Object delegate = ReflectionCache.getField(-7674462468619707829L, secretKey).get(this);
            Object[] args = ReflectionCache.packArgs(userDetails, mixedKey, owner, notifyProvider);
            Method method = ReflectionCache.getMethod(-7701795886349562424L, secretKey);
            try {
                return((g) method.invoke(delegate, args));
            } catch(InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch(Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Same forwarding as the Function variant, but the key sits third and a target and a
     * BiFunction combiner follow it. The argument order here must match the delegate method found
     * by the lookup.
     */
    @Override
    public g i(com.intellij.ide.R.i.R.M userDetails, com.intellij.ide.R.i.R.M owner, long secretKey, com.intellij.ide.R.i.R.M target,
            BiFunction combiner) {
        try {
            long mixedKey = secretKey ^ 0L;
            Object delegate = ReflectionCache.getField(-7102838269527535016L, secretKey).get(this);
            Object[] args = ReflectionCache.packArgs(userDetails, owner, mixedKey, target, combiner);
            Method method = ReflectionCache.getMethod(-7129562574571920328L, secretKey);
            try {
                return((g) method.invoke(delegate, args));
            } catch(InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch(Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Forwards userDetails, the unchanged key and the listener, in that order, to the delegate,
     * and casts the reply to g.
     */
    @Override
    public g i(com.intellij.ide.R.i.R.M userDetails, long secretKey, Consumer listener) {
        try {
            long mixedKey = secretKey ^ 0L;
            Object delegate = ReflectionCache.getField(2913438591537014619L, secretKey).get(this);
            Object[] args = ReflectionCache.packArgs(userDetails, mixedKey, listener);
            Method method = ReflectionCache.getMethod(3334050541669722554L, secretKey);
            try {
                return((g) method.invoke(delegate, args));
            } catch(InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch(Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Variant with the key last, after owner and listener. The order is passed through as is, so
     * it must match the delegate method found by the lookup.
     */
    @Override
    public g i(com.intellij.ide.R.i.R.M userDetails, com.intellij.ide.R.i.R.M owner, Consumer listener, long secretKey) {
        try {
            long mixedKey = secretKey ^ 0L;
            Object delegate = ReflectionCache.getField(-8127656025353961471L, secretKey).get(this);
            Object[] args = ReflectionCache.packArgs(userDetails, owner, listener, mixedKey);
            Method method = ReflectionCache.getMethod(-8539529714423128925L, secretKey);
            try {
                return((g) method.invoke(delegate, args));
            } catch(InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch(Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Builds a message from table entries and throws IllegalStateException, so it never returns
     * normally. The format string and the first argument are fixed. The second argument is chosen
     * by n only when the shared array is set: n equal to 1 picks one entry and any other n picks
     * another. With no shared array the second argument stays null, which String.format prints as
     * null.
     */
    private static void R(int n) {
        // Only the low 32 bits of this constant reach b, through the (int) cast.
        long secretKey = 70869308136564L;
        L[] actions = i();
        String message;
        Object[] args;
        try {
            // The char casts wrap the negative literals into 0 to 65535 before the arithmetic, so
            // (char) -22309 becomes 43227.
            message = b(1947175920 + (char) -22309, -1947175920 + -(char) -29654, (int) secretKey);
            args = new Object[2];
            args[0] = b(1947175920 + (char) -22310, 1947175920 + (char) -15458, (int) secretKey);
            if(actions != null) {
                if(n == 1) {
                    args[1] = b(1947175920 + (char) -22312, -1947175920 + -(char) -11989, (int) secretKey);
                } else {
                    args[1] = b(1947175920 + (char) -22311, 1947175920 + (char) -11921, (int) secretKey);
                }
            }
        } catch(IllegalStateException e) {
            throw a(e);
        }
        // Formatting happens outside the try, so a lookup failure surfaces before any message is
        // built.
        message = String.format(message, args);
        throw new IllegalStateException(message);
    }

    /**
     * Replaces the shared array for every instance. Passing null sends i_5, the static resolver
     * and R down their no-array branches.
     */
    public static void i(L[] consentActions) {
        i.i_2 = consentActions;
    }

    /**
     * Returns the shared array itself, so callers see later replacements only by calling again.
     */
    public static L[] i() {
        return(i_2);
    }

    /**
     * Identity helper, so each catch that calls it throws the very exception it caught.
     */
    private static IllegalStateException a(IllegalStateException exception) {
        return(exception);
    }

    // Decrypts the string selected by the keys and caches it
    private static String b(int indexKey, int seedKey, int key) {
        // The index is indexKey ^ key ^ 0xffffe8bf masked to 16 bits, and it must fall inside the
        // bounds of c and d. Each index is decoded once: the low byte of the first character
        // selects shift from a 256-entry table, and the two running XOR values start from the low
        // and second bytes of seedKey ^ key, each reduced by shift.
        int index = (indexKey ^ key ^ 0xffffe8bf) & 0xffff;
        if(d[index] == null) {
            char[] chars = c[index].toCharArray();
            int shift;
            // Only the low byte of the first character matters here, and 255 takes the default.
            switch(chars[0] & 0xff) {
                case 0: shift = 185; break;
                case 1: shift = 255; break;
                case 2: shift = 164; break;
                case 3: shift = 115; break;
                case 4: shift = 4; break;
                case 5: shift = 30; break;
                case 6: shift = 137; break;
                case 7: shift = 167; break;
                case 8: shift = 136; break;
                case 9: shift = 152; break;
                case 10: shift = 72; break;
                case 11: shift = 208; break;
                case 12: shift = 50; break;
                case 13: shift = 105; break;
                case 14: shift = 169; break;
                case 15: shift = 193; break;
                case 16: shift = 63; break;
                case 17: shift = 56; break;
                case 18: shift = 192; break;
                case 19: shift = 244; break;
                case 20: shift = 70; break;
                case 21: shift = 223; break;
                case 22: shift = 88; break;
                case 23: shift = 45; break;
                case 24: shift = 166; break;
                case 25: shift = 254; break;
                case 26: shift = 47; break;
                case 27: shift = 73; break;
                case 28: shift = 215; break;
                case 29: shift = 225; break;
                case 30: shift = 5; break;
                case 31: shift = 14; break;
                case 32: shift = 205; break;
                case 33: shift = 95; break;
                case 34: shift = 176; break;
                case 35: shift = 204; break;
                case 36: shift = 28; break;
                case 37: shift = 153; break;
                case 38: shift = 108; break;
                case 39: shift = 51; break;
                case 40: shift = 98; break;
                case 41: shift = 130; break;
                case 42: shift = 52; break;
                case 43: shift = 76; break;
                case 44: shift = 162; break;
                case 45: shift = 21; break;
                case 46: shift = 42; break;
                case 47: shift = 217; break;
                case 48: shift = 145; break;
                case 49: shift = 159; break;
                case 50: shift = 89; break;
                case 51: shift = 231; break;
                case 52: shift = 34; break;
                case 53: shift = 13; break;
                case 54: shift = 234; break;
                case 55: shift = 135; break;
                case 56: shift = 214; break;
                case 57: shift = 87; break;
                case 58: shift = 86; break;
                case 59: shift = 67; break;
                case 60: shift = 148; break;
                case 61: shift = 138; break;
                case 62: shift = 116; break;
                case 63: shift = 150; break;
                case 64: shift = 111; break;
                case 65: shift = 90; break;
                case 66: shift = 238; break;
                case 67: shift = 252; break;
                case 68: shift = 49; break;
                case 69: shift = 0; break;
                case 70: shift = 165; break;
                case 71: shift = 178; break;
                case 72: shift = 129; break;
                case 73: shift = 55; break;
                case 74: shift = 112; break;
                case 75: shift = 249; break;
                case 76: shift = 242; break;
                case 77: shift = 113; break;
                case 78: shift = 239; break;
                case 79: shift = 174; break;
                case 80: shift = 110; break;
                case 81: shift = 154; break;
                case 82: shift = 71; break;
                case 83: shift = 64; break;
                case 84: shift = 163; break;
                case 85: shift = 202; break;
                case 86: shift = 196; break;
                case 87: shift = 54; break;
                case 88: shift = 247; break;
                case 89: shift = 79; break;
                case 90: shift = 75; break;
                case 91: shift = 180; break;
                case 92: shift = 78; break;
                case 93: shift = 62; break;
                case 94: shift = 119; break;
                case 95: shift = 32; break;
                case 96: shift = 19; break;
                case 97: shift = 126; break;
                case 98: shift = 241; break;
                case 99: shift = 250; break;
                case 100: shift = 175; break;
                case 101: shift = 172; break;
                case 102: shift = 160; break;
                case 103: shift = 60; break;
                case 104: shift = 94; break;
                case 105: shift = 144; break;
                case 106: shift = 230; break;
                case 107: shift = 195; break;
                case 108: shift = 83; break;
                case 109: shift = 200; break;
                case 110: shift = 203; break;
                case 111: shift = 221; break;
                case 112: shift = 3; break;
                case 113: shift = 36; break;
                case 114: shift = 248; break;
                case 115: shift = 197; break;
                case 116: shift = 224; break;
                case 117: shift = 81; break;
                case 118: shift = 149; break;
                case 119: shift = 7; break;
                case 120: shift = 199; break;
                case 121: shift = 20; break;
                case 122: shift = 253; break;
                case 123: shift = 191; break;
                case 124: shift = 53; break;
                case 125: shift = 22; break;
                case 126: shift = 106; break;
                case 127: shift = 143; break;
                case 128: shift = 210; break;
                case 129: shift = 133; break;
                case 130: shift = 141; break;
                case 131: shift = 58; break;
                case 132: shift = 92; break;
                case 133: shift = 91; break;
                case 134: shift = 31; break;
                case 135: shift = 38; break;
                case 136: shift = 156; break;
                case 137: shift = 251; break;
                case 138: shift = 43; break;
                case 139: shift = 181; break;
                case 140: shift = 233; break;
                case 141: shift = 161; break;
                case 142: shift = 232; break;
                case 143: shift = 41; break;
                case 144: shift = 33; break;
                case 145: shift = 35; break;
                case 146: shift = 134; break;
                case 147: shift = 194; break;
                case 148: shift = 8; break;
                case 149: shift = 184; break;
                case 150: shift = 10; break;
                case 151: shift = 117; break;
                case 152: shift = 100; break;
                case 153: shift = 74; break;
                case 154: shift = 173; break;
                case 155: shift = 2; break;
                case 156: shift = 228; break;
                case 157: shift = 147; break;
                case 158: shift = 188; break;
                case 159: shift = 59; break;
                case 160: shift = 18; break;
                case 161: shift = 125; break;
                case 162: shift = 104; break;
                case 163: shift = 65; break;
                case 164: shift = 121; break;
                case 165: shift = 6; break;
                case 166: shift = 213; break;
                case 167: shift = 220; break;
                case 168: shift = 158; break;
                case 169: shift = 46; break;
                case 170: shift = 68; break;
                case 171: shift = 171; break;
                case 172: shift = 96; break;
                case 173: shift = 93; break;
                case 174: shift = 118; break;
                case 175: shift = 99; break;
                case 176: shift = 109; break;
                case 177: shift = 23; break;
                case 178: shift = 25; break;
                case 179: shift = 61; break;
                case 180: shift = 17; break;
                case 181: shift = 102; break;
                case 182: shift = 229; break;
                case 183: shift = 142; break;
                case 184: shift = 245; break;
                case 185: shift = 39; break;
                case 186: shift = 122; break;
                case 187: shift = 168; break;
                case 188: shift = 237; break;
                case 189: shift = 151; break;
                case 190: shift = 57; break;
                case 191: shift = 66; break;
                case 192: shift = 40; break;
                case 193: shift = 15; break;
                case 194: shift = 206; break;
                case 195: shift = 69; break;
                case 196: shift = 155; break;
                case 197: shift = 226; break;
                case 198: shift = 24; break;
                case 199: shift = 82; break;
                case 200: shift = 157; break;
                case 201: shift = 11; break;
                case 202: shift = 211; break;
                case 203: shift = 146; break;
                case 204: shift = 212; break;
                case 205: shift = 227; break;
                case 206: shift = 131; break;
                case 207: shift = 201; break;
                case 208: shift = 246; break;
                case 209: shift = 219; break;
                case 210: shift = 16; break;
                case 211: shift = 27; break;
                case 212: shift = 182; break;
                case 213: shift = 48; break;
                case 214: shift = 209; break;
                case 215: shift = 107; break;
                case 216: shift = 127; break;
                case 217: shift = 128; break;
                case 218: shift = 103; break;
                case 219: shift = 198; break;
                case 220: shift = 44; break;
                case 221: shift = 114; break;
                case 222: shift = 240; break;
                case 223: shift = 9; break;
                case 224: shift = 170; break;
                case 225: shift = 29; break;
                case 226: shift = 85; break;
                case 227: shift = 132; break;
                case 228: shift = 1; break;
                case 229: shift = 222; break;
                case 230: shift = 139; break;
                case 231: shift = 123; break;
                case 232: shift = 207; break;
                case 233: shift = 12; break;
                case 234: shift = 183; break;
                case 235: shift = 218; break;
                case 236: shift = 26; break;
                case 237: shift = 216; break;
                case 238: shift = 243; break;
                case 239: shift = 37; break;
                case 240: shift = 77; break;
                case 241: shift = 235; break;
                case 242: shift = 80; break;
                case 243: shift = 97; break;
                case 244: shift = 124; break;
                case 245: shift = 101; break;
                case 246: shift = 236; break;
                case 247: shift = 187; break;
                case 248: shift = 179; break;
                case 249: shift = 190; break;
                case 250: shift = 120; break;
                case 251: shift = 84; break;
                case 252: shift = 186; break;
                case 253: shift = 140; break;
                case 254: shift = 189; break;
                default: shift = 177; break;
            }
            int mixed = seedKey ^ key;
            // Subtraction modulo 256. For example, a low byte of 10 with shift 30 gives -20, which
            // is corrected to 236.
            int even = (mixed & 0xff) - shift;
            if(even < 0) even += 256;
            // The same step for bits 8 to 15 of mixed. The & 0xffff drops the higher bits before
            // the shift.
            int odd = ((mixed & 0xffff) >>> 8) - shift;
            if(odd < 0) odd += 256;
            // Even positions use one running value and odd positions the other. After each
            // character, that value is rotated right by 3 within 8 bits and XORed with the
            // just-decoded character, so each output depends on the earlier outputs of the same
            // parity. For example, a running value of 1 rotates to 0x20 before the XOR.
            for(int j = 0; j < chars.length; j++) {
                if(j % 2 == 0) {
                    chars[j] = (char) (chars[j] ^ even);
                    even = ((even >>> 3 | even << 5) ^ chars[j]) & 0xff;
                } else {
                    chars[j] = (char) (chars[j] ^ odd);
                    odd = ((odd >>> 3 | odd << 5) ^ chars[j]) & 0xff;
                }
            }
            // Cached so that later calls with the same index skip the decoding.
            d[index] = new String(chars).intern();
        }
        return(d[index]);
    }

    // Throws any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type variable is unchecked and erased, so nothing is checked at run time
        // and checked exceptions pass through. The RuntimeException return type only lets callers
        // write throw rethrow(t) so the compiler sees each path end; the method itself never
        // returns.
        throw (T) thrown;
    }
}
