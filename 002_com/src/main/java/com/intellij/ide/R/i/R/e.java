/*
 * Keeps a value holder and a listener list per property for one context object, and links
 * properties by pushing new values to subscribers. Setting a value wraps it in a fresh G, stores
 * it, compares the old and new value, and notifies that property's listeners with the new value
 * when the comparison reports a change. Subscribing adds a consumer to the property's list and may
 * hand it the present value at once; it returns a g handle that removes the consumer again. The
 * paired and derived subscriptions build listeners that read the other property and either deliver
 * a Pair or write a computed value back through the setter. Most field reads and calls go through
 * seeded reflective lookups; InvocationTargetException is unwrapped, and every throwable leaves
 * through rethrow$ without being declared.
 */
package com.intellij.ide.R.i.R;

import com.intellij.ide.R.i.it;
import com.intellij.openapi.util.Pair;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

// Fields and methods are reached through the seeded lookups of com.jetbrains.codeWithMe.model.l.
public class e implements R {
    /**
     * Context supplied at construction and returned by the one-argument accessor; the field is
     * final and set after both maps are created.
     */
    @NotNull
    private final it i;
    // listeners registered per property
    private final Map<M<?>, List<Consumer<?>>> R;
    // current value holder per property
    private final Map<M<?>, G<?>> v;

    /**
     * The seed takes seedHigh in bits 32 to 63, the low 16 bits of seedMiddle in bits 16 to 31 and
     * the low 16 bits of seedLow in bits 0 to 15; for example 1, 2 and 3 give 0x0000000100020003.
     * Shifting left and then unsigned right drops sign extension, so a negative seedMiddle or
     * seedLow cannot spill into the higher bits.
     */
    public e(@NotNull int seedHigh, int seedMiddle, @NotNull it context, short seedLow) {
        // the split arguments form the lookup seed
        long seed = (long) seedHigh << 32 | (long) seedMiddle << 48 >>> 32 | (long) seedLow << 48 >>> 48;
        R = new HashMap<>();
        v = new HashMap<>();
        this.i = context;
    }

    /**
     * Returns the stored context by reading a field of this through the seeded lookup and casting
     * it to it; the caller's seed decides which field the lookup resolves.
     */
    @Override
    @NotNull
    public it i(long seed) {
        try {
            try {
                it context = (it) com.jetbrains.codeWithMe.model.ReflectionCache.getField(4621991634005996588L, seed).get(this);
                return context;
            } catch (IllegalArgumentException error) {
                // An IllegalArgumentException from the reflective read comes back from e as the
                // same object, is rethrown, and then reaches the outer handler like any other
                // throwable.
                throw e(error);
            }
        } catch (Throwable thrown) {
            // Checked or unchecked, any throwable leaves through rethrow$, so callers see the
            // original exception type although no throws clause is declared.
            throw rethrow$(thrown);
        }
    }

    /**
     * Registers a listener for one property and returns a handle that removes it again. The list
     * comes from a field of this, looked up with the property and a list factory. The listener is
     * appended to that list, and then the property's holder is read so the listener can get the
     * present value straight away.
     */
    @Override
    public g i(M property, long seed, Consumer listener) {
        try {
            Object listenerMap = com.jetbrains.codeWithMe.model.ReflectionCache.getField(3380983370301968512L, seed).get(this);
            // The factory ignores its argument and makes a new CopyOnWriteArrayList; a list made
            // here iterates over a snapshot, so listeners added or removed during a notification
            // pass over it do not disturb that pass.
            Object[] listenerLookupArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(property, (Function<M, List>) missing -> new CopyOnWriteArrayList<>());
            Method listenerLookup = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(3380634391370824184L, seed);
            Object listenerResult;
            try {
                listenerResult = listenerLookup.invoke(listenerMap, listenerLookupArgs);
            } catch (InvocationTargetException ex) {
                // Unwrapping the InvocationTargetException makes the exception thrown by the
                // invoked method itself propagate instead of the reflective wrapper; each
                // reflective call in this class does the same.
                throw ex.getTargetException();
            }
            // The list is kept in a local because the returned handle removes the listener from
            // this exact list instead of looking it up again.
            List list = (List) listenerResult;
            Object[] addArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(listener);
            Method addListener = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(3247373041224291284L, seed);
            try {
                addListener.invoke(list, addArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // The listener is already registered when the current holder is read, so any initial
            // call below comes after registration.
            Object valueMap = com.jetbrains.codeWithMe.model.ReflectionCache.getField(3380558117193554701L, seed).get(this);
            Object[] valueLookupArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(property);
            Method valueLookup = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(3258988516137052268L, seed);
            Object valueResult;
            try {
                valueResult = valueLookup.invoke(valueMap, valueLookupArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            G holder = (G) valueResult;
            // The initial call happens only for a non-negative seed and a non-null holder; a seed
            // of -1, for example, subscribes without pushing anything. The listener receives a
            // field read from the holder, not the holder itself.
            try {
                // hand the current value to the new listener
                if (seed >= 0L && holder != null) {
                    Object[] notifyArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(com.jetbrains.codeWithMe.model.ReflectionCache.getField(3380777931083433534L,
                            seed).get(holder));
                    Method notify = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(3254570421605208732L, seed);
                    try {
                        notify.invoke(listener, notifyArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
            } catch (IllegalArgumentException error) {
                throw e(error);
            }
            // The handle captures the list and the listener and resolves the removal with its own
            // fixed seed, so removal does not depend on the seed this subscription was made with.
            return () -> {
                try {
                    long removeSeed = 27216924503934L;
                    Object[] removeArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(listener);
                    Method removeListener = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-1306518511303898445L, removeSeed);
                    try {
                        removeListener.invoke(list, removeArgs);
                        return;
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            };
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Subscribes one consumer to two properties and delivers them together as a Pair. The first
     * element always comes from first and the second from second, whichever property changed.
     */
    @Override
    public g i(M first, M second, Consumer consumer, long seed) {
        try {
            // Both inner subscriptions receive this derived seed, while the subscribe method
            // itself is resolved with the caller's seed.
            long subscribeSeed = seed ^ 0x5f1ebb4ca75aL;
            // On a change to first, the other half of the pair is read through a method of this
            // resolved by seed, which takes the property and a seed, so the pair holds whatever
            // second yields at that moment.
            Consumer firstListener = firstValue -> {
                try {
                    long lambdaSeed = 50215428287317L;
                    Object[] readArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(second, lambdaSeed ^ 0x67d3769dfa9dL);
                    Method read = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-1634824090744087985L, lambdaSeed);
                    Object secondValue;
                    try {
                        secondValue = read.invoke(this, readArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    Object[] acceptArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(new Pair(firstValue, secondValue));
                    Method accept = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-1582232067575425604L, lambdaSeed);
                    try {
                        accept.invoke(consumer, acceptArgs);
                        return;
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            };
            // This mirrors the first listener: a change to second reads first at that moment and
            // keeps the Pair order first, then second.
            Consumer secondListener = secondValue -> {
                try {
                    long lambdaSeed = 3921555498727L;
                    Object[] readArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(first, lambdaSeed ^ 0x49e9c8b2372fL);
                    Method read = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(2665530766563039229L, lambdaSeed);
                    Object firstValue;
                    try {
                        firstValue = read.invoke(this, readArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    Object[] acceptArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(new Pair(firstValue, secondValue));
                    Method accept = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(2862290914552879118L, lambdaSeed);
                    try {
                        accept.invoke(consumer, acceptArgs);
                        return;
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            };
            // Each property is subscribed through a method of this that receives the property, the
            // derived seed and the listener; the two handles it returns feed the combined handle
            // below.
            Object[] firstArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(first, subscribeSeed, firstListener);
            Method subscribeFirst = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-8558073724385512560L, seed);
            g firstResult;
            try {
                firstResult = (g) subscribeFirst.invoke(this, firstArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            g firstSubscription = firstResult;
            Object[] secondArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(second, subscribeSeed, secondListener);
            Method subscribeSecond = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-8558073724385512560L, seed);
            g secondSubscription;
            try {
                secondSubscription = (g) subscribeSecond.invoke(this, secondArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // The combined handle disposes the first subscription and then the second through the
            // same no-argument method; an exception from the first disposal propagates before the
            // second one runs.
            return () -> {
                try {
                    long lambdaSeed = 103320408928131L;
                    Object[] disposeFirstArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs();
                    Method disposeFirst = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-5971200654717660716L, lambdaSeed);
                    try {
                        disposeFirst.invoke(firstSubscription, disposeFirstArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    Object[] disposeSecondArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs();
                    Method disposeSecond = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-5971200654717660716L, lambdaSeed);
                    try {
                        disposeSecond.invoke(secondSubscription, disposeSecondArgs);
                        return;
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            };
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Stores a new value for a property and, unless the comparison reports no change, notifies
     * that property's listeners with it. The seed is rebuilt from the three split parts exactly as
     * in the constructor, which lets the binding listeners pass a packed seed back through this
     * signature.
     */
    @Override
    public void i(int seedHigh, M property, Object value, int seedMiddle, short seedLow) {
        try {
            long seed = (long) seedHigh << 32 | (long) seedMiddle << 48 >>> 32 | (long) seedLow << 48 >>> 48;
            // The flag is read before storing. When M.R() returns true, the comparison and the
            // listener lookup are both skipped, and control goes straight to the notification loop
            // with whatever the store step returned.
            boolean flag = M.R();
            Object valueMap = com.jetbrains.codeWithMe.model.ReflectionCache.getField(-478435697083200325L, seed).get(this);
            // The new value is always wrapped in a fresh G and stored before any comparison, so a
            // value judged unchanged still replaces the holder; the store call's result is taken
            // as the previous holder.
            Object[] storeArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(property, new G(value));
            Method store = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-394832012699346354L, seed);
            Object storeResult;
            try {
                storeResult = store.invoke(valueMap, storeArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            G previous = (G) storeResult;
            boolean skip = flag;
            Object current;
            // The labelled blocks route control. Leaving resolved goes to the notification loop,
            // and leaving changed fetches the listener list. readFailed and compareFailed pass an
            // IllegalArgumentException through e before it is rethrown.
            resolved: {
                IllegalArgumentException error;
                changed: {
                    IllegalArgumentException middleError;
                    compareFailed: {
                        IllegalArgumentException innerError;
                        readFailed: {
                            try {
                                current = previous;
                                if (skip) {
                                    break resolved;
                                }
                                // A missing previous holder counts as a change, so listeners are
                                // notified without any comparison.
                                if (current == null) {
                                    break changed;
                                }
                            } catch (IllegalArgumentException ex) {
                                try {
                                    throw e(ex);
                                } catch (IllegalArgumentException wrapped) {
                                    innerError = wrapped;
                                    break readFailed;
                                }
                            }
                            try {
                                try {
                                    // The old value is read from a field of the previous holder
                                    // and then compared with the new value by a static method
                                    // resolved by seed.
                                    current = com.jetbrains.codeWithMe.model.ReflectionCache.getField(-478356366274424440L, seed).get(previous);
                                    if (skip) {
                                        break resolved;
                                    }
                                } catch (IllegalArgumentException ex) {
                                    innerError = ex;
                                    break readFailed;
                                }
                                Object[] compareArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(current, value);
                                Method compare = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-405672263984880352L, seed);
                                boolean unchanged;
                                try {
                                    // A true result ends the call with no notification; a false
                                    // result, or a null previous holder, leads to notification.
                                    // For example, if the comparison treats a stored 5 and a new 5
                                    // as equal, the holder is still replaced but no listener runs.
                                    unchanged = (Boolean) compare.invoke(null, compareArgs);
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                                if (!unchanged) {
                                    break changed;
                                }
                                return;
                            } catch (IllegalArgumentException ex) {
                                middleError = ex;
                                break compareFailed;
                            }
                        }
                        try {
                            throw e(innerError);
                        } catch (IllegalArgumentException ex) {
                            middleError = ex;
                        }
                    }
                    // Each path through this block rethrows an IllegalArgumentException, so the
                    // code after the labelled blocks is reached only by a break to changed or
                    // resolved.
                    try {
                        throw e(middleError);
                    } catch (IllegalArgumentException ex) {
                        error = ex;
                        throw e(error);
                    }
                }
                try {
                    Object listenerMap = com.jetbrains.codeWithMe.model.ReflectionCache.getField(-478001132404881610L, seed).get(this);
                    Object[] factoryArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs();
                    // The list factory comes from a static no-argument method, and the lookup on
                    // the listener field receives the property together with that factory.
                    Method factory = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-385794817153148034L, seed);
                    Object listFactory;
                    try {
                        listFactory = factory.invoke(null, factoryArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    Object[] lookupArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(property, listFactory);
                    Method lookup = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-478269455357073044L, seed);
                    try {
                        current = lookup.invoke(listenerMap, lookupArgs);
                        // After this break, current holds the list that the loop below walks.
                        break resolved;
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                } catch (IllegalArgumentException ex) {
                    error = ex;
                }
                throw e(error);
            }
            ((List) current).forEach((Consumer<Consumer>) listener -> {
                try {
                    // Every listener receives the new value, not the previous one, in list order.
                    // An exception from one listener stops the loop and reaches the caller through
                    // rethrow$.
                    long lambdaSeed = 128496529893827L;
                    Object[] acceptArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(value);
                    Method accept = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-1685312563498690774L, lambdaSeed);
                    try {
                        accept.invoke(listener, acceptArgs);
                        return;
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            });
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Reads a property's current value. The holder looked up in a field of this is cast to G and
     * passed to a static method, the result is mapped through G::i, and a last method on the
     * mapped object is called with null; its result is returned.
     */
    @Override
    public Object i(M property, long seed) {
        try {
            Object valueMap = com.jetbrains.codeWithMe.model.ReflectionCache.getField(1393590024902387376L, seed).get(this);
            Object[] lookupArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(property);
            Method lookup = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(1191028129332336081L, seed);
            Object holder;
            try {
                holder = lookup.invoke(valueMap, lookupArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] wrapArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs((G) holder);
            Method wrap = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(1435474228571600429L, seed);
            Object wrapped;
            try {
                wrapped = wrap.invoke(null, wrapArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] mapArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs((Function<G<Object>, Object>) G::i);
            Method map = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(1435421211122770700L, seed);
            Object mapped;
            try {
                mapped = map.invoke(wrapped, mapArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] fallbackArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(null);
            Method fallback = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(1398504572198580189L, seed);
            try {
                return fallback.invoke(mapped, fallbackArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Keeps target derived from source. Each value delivered for source goes through function, and
     * the result is written to target by a method of this that takes the setter's five arguments.
     * The handle returned is the one the source subscription produced.
     */
    @Override
    public g i(M target, long seed, M source, Function function) {
        try {
            // The subscription seed is derived from the caller's seed, but the listener resolves
            // every lookup with its own constant seed, so updates do not depend on the seed given
            // here.
            Object[] subscribeArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(source, seed ^ 0x49fd38a0bd10L, (Consumer<Object>) sourceValue -> {
                try {
                    long lambdaSeed = 7955404984711L;
                    // The packed seed is split back into the setter's three parts, the inverse of
                    // its rebuild: high takes bits 32 to 63, middle bits 16 to 31 and low bits 0
                    // to 15. For example, 0x0000000100020003 splits into 1, 2 and 3. A low part
                    // above 0x7FFF turns negative in the short cast, but the setter keeps only its
                    // 16 bits, so the same long is reassembled.
                    long packed = lambdaSeed ^ 0xabe4ae06a44L;
                    int high = (int) (packed >>> 32);
                    int middle = (int) (packed << 32 >>> 48);
                    int low = (int) (packed << 48 >>> 48);
                    Object[] applyArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(sourceValue);
                    Method apply = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-8062712979200642450L, lambdaSeed);
                    Object mappedValue;
                    try {
                        mappedValue = apply.invoke(function, applyArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    Object[] setArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(high, target, mappedValue, middle, (short) low);
                    Method set = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-8035503348303672672L, lambdaSeed);
                    try {
                        set.invoke(this, setArgs);
                        return;
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            });
            Method subscribe = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-7822317516251092518L, seed);
            try {
                return (g) subscribe.invoke(this, subscribeArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Keeps target at function applied to the values of first and second. A change to either
     * property reads the other one, applies function with first's value as the first argument, and
     * writes the result to target through the setter signature. The returned handle disposes both
     * inner subscriptions.
     */
    @Override
    public g i(M target, M first, long seed, M second, BiFunction function) {
        try {
            long subscribeSeed = seed ^ 0x3acf6cb8b503L;
            Consumer firstListener = firstValue -> {
                try {
                    long lambdaSeed = 110396640561317L;
                    // One lambda seed yields two values: one passed along when reading second, and
                    // a packed seed split into the setter's three parts as in the single-source
                    // binding.
                    long readSeed = lambdaSeed ^ 0x2e1f7ed5996dL;
                    long packed = lambdaSeed ^ 0x69e5b17d7366L;
                    int high = (int) (packed >>> 32);
                    int middle = (int) (packed << 32 >>> 48);
                    int low = (int) (packed << 48 >>> 48);
                    Object[] readArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(second, readSeed);
                    Method read = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-8448829958151013953L, lambdaSeed);
                    Object secondValue;
                    try {
                        secondValue = read.invoke(this, readArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    // The argument order is first, then second, here and in the other listener, so
                    // function never sees the two values swapped.
                    Object[] applyArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(firstValue, secondValue);
                    Method apply = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-8501112463260441235L, lambdaSeed);
                    Object combined;
                    try {
                        combined = apply.invoke(function, applyArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    Object[] setArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(high, target, combined, middle, (short) low);
                    Method set = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-8548312456127523966L, lambdaSeed);
                    try {
                        set.invoke(this, setArgs);
                        return;
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            };
            // This is the first listener with the roles swapped: first is read at the moment
            // second changes, and the combined result is written to target.
            Consumer secondListener = secondValue -> {
                try {
                    long lambdaSeed = 80421464975176L;
                    long readSeed = lambdaSeed ^ 0x35c52843680L;
                    long packed = lambdaSeed ^ 0x44a69d2cdc8bL;
                    int high = (int) (packed >>> 32);
                    int middle = (int) (packed << 32 >>> 48);
                    int low = (int) (packed << 48 >>> 48);
                    Object[] readArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(first, readSeed);
                    Method read = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(2689375383562442322L, lambdaSeed);
                    Object firstValue;
                    try {
                        firstValue = read.invoke(this, readArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    Object[] applyArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(firstValue, secondValue);
                    Method apply = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(2731668479351884416L, lambdaSeed);
                    Object combined;
                    try {
                        combined = apply.invoke(function, applyArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    Object[] setArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(high, target, combined, middle, (short) low);
                    Method set = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(2788685154680929391L, lambdaSeed);
                    try {
                        set.invoke(this, setArgs);
                        return;
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            };
            // Both subscriptions share the derived seed and the same resolved subscribe method,
            // and their handles are captured by the combined handle below.
            Object[] firstArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(first, subscribeSeed, firstListener);
            Method subscribeFirst = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-7249959103234989623L, seed);
            g firstResult;
            try {
                firstResult = (g) subscribeFirst.invoke(this, firstArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            g firstSubscription = firstResult;
            Object[] secondArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(second, subscribeSeed, secondListener);
            Method subscribeSecond = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-7249959103234989623L, seed);
            g secondSubscription;
            try {
                secondSubscription = (g) subscribeSecond.invoke(this, secondArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // Disposal runs first, then second; an exception while disposing the first
            // subscription propagates before the second is disposed.
            return () -> {
                try {
                    long lambdaSeed = 20839926381180L;
                    Object[] disposeFirstArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs();
                    Method disposeFirst = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-5125862013312678869L, lambdaSeed);
                    try {
                        disposeFirst.invoke(firstSubscription, disposeFirstArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    Object[] disposeSecondArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs();
                    Method disposeSecond = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-5125862013312678869L, lambdaSeed);
                    try {
                        disposeSecond.invoke(secondSubscription, disposeSecondArgs);
                        return;
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            };
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // returns the exception unchanged so callers can rethrow it
    private static IllegalArgumentException e(IllegalArgumentException error) {
        // Since the same object comes back, the nested catch-and-rethrow chains in the setter end
        // up throwing the original IllegalArgumentException with its original stack trace.
        return error;
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the throwable is thrown unchanged, checked or
        // not; T is inferred as RuntimeException at each call site. The RuntimeException return
        // type only lets callers write throw rethrow$(x) so the compiler treats the path as ended,
        // and the method never returns normally.
        throw (T) thrown;
    }
}
