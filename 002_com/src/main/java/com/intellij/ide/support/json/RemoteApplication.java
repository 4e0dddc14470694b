package com.intellij.ide.support.json;

import com.intellij.ide.support.AppInfoService;
import com.intellij.ide.support.Certificate2;
import com.intellij.ide.support.json.ChangeEvent;
import com.intellij.ide.support.ClientCallback;
import com.intellij.ide.support.ConnectionBackend;
import com.intellij.ide.support.ConsentAction;
import com.intellij.ide.support.json.ProfileImpl;
import com.intellij.ide.access.checks.ApplicationCallback;
import com.intellij.ide.access.checks.ErrorDialogs;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.util.Key;
import com.intellij.util.SmartList;
import com.jetbrains.codeWithMe.model.ReflectionCache;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Future;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Fields and methods are reached through ReflectionCalls by numeric keys.
public class RemoteApplication extends ConsentAction {
    public static final Key<String> SESSION_KEY;

    private ChangeEvent settings;
    private AppInfoService appInfoService;
    private ErrorDialogs errorDialogs;
    private final ConcurrentMap<String, StringTable> tables;
    private AccountSessionManager dispatcher;

    private static final String[] encodedStrings;

    private static final String[] decodedStrings;

    public RemoteApplication() {
        long seed = 126905000820001L;
        long certificateKey = seed ^ 0x6dfad1171debL;
        int certificateKeyHigh = (int) (certificateKey >>> 32);
        int certificateKeyMid = (int) (certificateKey << 32 >>> 48);
        int certificateKeyLow = (int) (certificateKey << 48 >>> 48);
        long appInfoKey = seed ^ 0x4f47cd329961L;
        long settingsKey = seed ^ 0x4680de97c4deL;
        int settingsKeyHigh = (int) (settingsKey >>> 32);
        int settingsKeyMid = (int) (settingsKey << 32 >>> 48);
        int settingsKeyLow = (int) (settingsKey << 48 >>> 48);
        long textKey = seed ^ 0x4db142e0bf8cL;
        int textKeyHigh = (int) (textKey >>> 32);
        int textKeyMid = (int) (textKey << 32 >>> 48);
        int textKeyLow = (int) (textKey << 48 >>> 48);
        long profileKey = seed ^ 0x66844b17db4L;
        int profileKeyHigh = (int) (profileKey >>> 32);
        int profileKeyMid = (int) (profileKey << 32 >>> 48);
        int profileKeyLow = (int) (profileKey << 48 >>> 48);
        long errorDialogsKey = seed ^ 0x4bc48df60ca5L;
        long dispatcherKey = seed ^ 0x1d312c31c4c5L;
        String[] guard = StringTable.getStrings();
        try {
            tables = new ConcurrentHashMap<String, StringTable>();
            ClientSettings clientSettings = new ClientSettings();
            ReflectionCache.getField(8985722440310962440L, seed).set(null, clientSettings);
            Object[] certificateArgs = ReflectionCache.packArgs(certificateKeyHigh, certificateKeyMid,
                    ApplicationNamesInfo.getInstance().getLowercaseProductName(), (short) certificateKeyLow);
            Method method = ReflectionCache.getMethod(8979801452633911185L, seed);
            Certificate2 certificate2;
            try {
                certificate2 = (Certificate2) method.invoke(null, certificateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                if (guard == null) {
                    return;
                }
                if (certificate2 == null) {
                    Object target = ReflectionCache.getField(8998565607687388327L, seed).get(null);
                    certificate2 = (Certificate2) target;
                }
            } catch (IllegalStateException e) {
                throw unwrap(e);
            }
            appInfoService = new ExtensionHolder(appInfoKey, certificate2);
            settings = new ChangeEvent(settingsKeyHigh, certificate2, settingsKeyMid, (short) settingsKeyLow);
            Object[] textArgs = ReflectionCache.packArgs(textKeyHigh, textKeyMid, (short) textKeyLow);
            Method method0 = ReflectionCache.getMethod(8956249894428895725L, seed);
            String certificateText;
            try {
                certificateText = (String) method0.invoke(certificate2, textArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            errorDialogs = new ErrorDialogs(errorDialogsKey,
                    new ProfileImpl(profileKeyHigh, profileKeyMid, certificateText, (short) profileKeyLow));
            dispatcher = new AccountSessionManager(dispatcherKey, new AccountSessionHandler());
            ReflectionCache.getField(8955256933680215892L, seed).setBoolean(this, true);
        } catch (final Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    public AccountSessionManager getDispatcher(long key) {
        try {
            Object target = ReflectionCache.getField(-111741815764340509L, key).get(this);
            return (AccountSessionManager) target;
        } catch (final Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    public static synchronized RemoteApplication getInstance(long key) {
        try {
            long checkKey = key ^ 0x694676fcc9bfL;
            long existingKey = key ^ 0x546d1916e30fL;
            int existingKeyHigh = (int) (existingKey >>> 32);
            int existingKeyMid = (int) (existingKey << 32 >>> 48);
            int existingKeyLow = (int) (existingKey << 48 >>> 48);
            long registerKey = key ^ 0x531de986e201L;
            String[] guard = StringTable.getStrings();
            ConsentAction consentAction;
            try {
                Object[] checkArgs = ReflectionCache.packArgs(checkKey);
                Method method = ReflectionCache.getMethod(-2277420522950571963L, key);
                boolean exists;
                try {
                    exists = (Boolean) method.invoke(null, checkArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (exists) {
                    Object[] existingArgs = ReflectionCache.packArgs(existingKeyHigh, existingKeyMid, (short) existingKeyLow);
                    Method method0 = ReflectionCache.getMethod(-2250414464730262737L, key);
                    try {
                        consentAction = (ConsentAction) method0.invoke(null, existingArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } else {
                    Object[] registerArgs = ReflectionCache.packArgs(new RemoteApplication(), registerKey);
                    Method method0 = ReflectionCache.getMethod(-2277661305822853302L, key);
                    try {
                        consentAction = (ConsentAction) method0.invoke(null, registerArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalStateException e) {
                throw unwrap(e);
            }
            try {
                if (guard != null && !(consentAction instanceof RemoteApplication)) {
                    return null;
                }
            } catch (IllegalStateException e) {
                throw unwrap(e);
            }
            return (RemoteApplication) consentAction;
        } catch (final Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    public StringTable computeEntry(String name, Function factory, long key) {
        try {
            Object target = ReflectionCache.getField(827683377513757332L, key).get(this);
            Object[] computeArgs = ReflectionCache.packArgs(name, factory);
            Method method = ReflectionCache.getMethod(793637533750034547L, key);
            Object result;
            try {
                result = method.invoke(target, computeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (StringTable) result;
        } catch (final Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    public StringTable lookupEntry(String name, long key) {
        try {
            Object target = ReflectionCache.getField(-5155830330281080422L, key).get(this);
            Object[] lookupArgs = ReflectionCache.packArgs(name);
            Method method = ReflectionCache.getMethod(-5184334534771623924L, key);
            Object result;
            try {
                result = method.invoke(target, lookupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (StringTable) result;
        } catch (final Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    public StringTable lookupOrAttach(String name, int id, int keyMid, short keyLow) {
        try {
            long key = (long) id << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long attachKey = key ^ 0x2b73a2c34522L;
            String[] guard = StringTable.getStrings();
            Object target = ReflectionCache.getField(4923827023191913916L, key).get(this);
            Object[] lookupArgs = ReflectionCache.packArgs(name);
            Method method = ReflectionCache.getMethod(4911270471659952132L, key);
            Object result;
            try {
                result = method.invoke(target, lookupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            StringTable stringTable = (StringTable) result;
            try {
                if (guard == null) {
                    return stringTable;
                }
                if (stringTable == null) {
                    return stringTable;
                }
            } catch (IllegalStateException e) {
                throw unwrap(e);
            }
            try {
                Object[] attachArgs = ReflectionCache.packArgs(attachKey);
                Method method0 = ReflectionCache.getMethod(4911239249063338999L, key);
                try {
                    method0.invoke(stringTable, attachArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                return stringTable;
            } catch (IllegalStateException e) {
                throw unwrap(e);
            }
        } catch (final Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    @NotNull
    @Override
    public Iterable listAll(int id, int keyMid, short keyLow) {
        try {
            long key = (long) id << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            try {
                Object[] listArgs = ReflectionCache.packArgs();
                Method method = ReflectionCache.getMethod(-6657658811227045312L, key);
                List list;
                try {
                    list = (List) method.invoke(null, listArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (keyMid <= -1) {
                    return list;
                }
                if (list == null) {
                    Object[] reportArgs = ReflectionCache.packArgs(0);
                    Method reportMethod = ReflectionCache.getMethod(-6682343426268880224L, key);
                    try {
                        reportMethod.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return list;
            } catch (IllegalStateException e) {
                throw unwrap(e);
            }
        } catch (final Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    @Override
    public boolean isDismissed(long key) {
        try {
            String[] guard = StringTable.getStrings();
            try {
                Object target = ReflectionCache.getField(8698961804434901328L, key).get(this);
                Object[] stateArgs = ReflectionCache.packArgs();
                Method method = ReflectionCache.getMethod(8702335087908784568L, key);
                boolean state;
                try {
                    state = (Boolean) method.invoke(target, stateArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (guard != null) {
                    state = !state;
                }
                return state;
            } catch (IllegalStateException e) {
                throw unwrap(e);
            }
        } catch (final Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    @Override
    public void onStatusChanged(@Nullable String status, @Nullable long key, @Nullable String message, boolean flag) {
    }

    @Override
    public void attach(@NotNull long key, @NotNull ClientCallback callback) {
        try {
            try {
                if (key > 0L && callback == null) {
                    Object[] reportArgs = ReflectionCache.packArgs(1);
                    Method reportMethod = ReflectionCache.getMethod(99820292950065281L, key);
                    try {
                        reportMethod.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalStateException e) {
                throw unwrap(e);
            }
        } catch (final Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    @Override
    public ConnectionBackend createSession(long key) {
        try {
            Object[] sessionArgs = ReflectionCache.packArgs(ReflectionCache.getField(1381360506472847286L, key).get(this));
            Method method = ReflectionCache.getMethod(1381031953198428080L, key);
            try {
                return (ConnectionBackend) method.invoke(this, sessionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (final Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    private ConnectionBackend createSessionFor(ErrorDialogs errorDialogs) {
        return new SessionImpl(this, errorDialogs);
    }

    @NotNull
    @Override
    public ChangeEvent getSettings(long key) {
        try {
            long settingsKey = key ^ 0L;
            String[] guard = StringTable.getStrings();
            Object entries = ReflectionCache.getField(-6310424527722358396L, key).get(this);
            Object[] valuesArgs = ReflectionCache.packArgs();
            Method valuesMethod = ReflectionCache.getMethod(-6310278860545614345L, key);
            Object values;
            try {
                values = valuesMethod.invoke(entries, valuesArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] iteratorArgs = ReflectionCache.packArgs();
            Method iteratorMethod = ReflectionCache.getMethod(-6299602013414446238L, key);
            Iterator iterator;
            try {
                iterator = (Iterator) iteratorMethod.invoke(values, iteratorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object first;
            found:
            {
                empty:
                {
                    try {
                        first = iterator;
                        Object[] hasNextArgs = guard;
                        if (key > 0L) {
                            if (hasNextArgs == null) {
                                break found;
                            }
                            hasNextArgs = ReflectionCache.packArgs();
                        }
                        Method hasNextMethod = ReflectionCache.getMethod(-6299709878376526634L, key);
                        boolean hasNext;
                        try {
                            hasNext = (Boolean) hasNextMethod.invoke(first, hasNextArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (!hasNext) {
                            break empty;
                        }
                    } catch (IllegalStateException e) {
                        throw unwrap(e);
                    }
                    try {
                        Object[] nextArgs = ReflectionCache.packArgs();
                        Method nextMethod = ReflectionCache.getMethod(-6299818877122521825L, key);
                        try {
                            first = nextMethod.invoke(iterator, nextArgs);
                            break found;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (IllegalStateException e) {
                        throw unwrap(e);
                    }
                }
                // no entries: fall back to the stored settings
                try {
                    ChangeEvent current = (ChangeEvent) ReflectionCache.getField(-6310362406287360110L, key).get(this);
                    if (key > 0L && current == null) {
                        Object[] reportArgs = ReflectionCache.packArgs(3);
                        Method reportMethod = ReflectionCache.getMethod(-6310476817978185329L, key);
                        try {
                            reportMethod.invoke(null, reportArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    return current;
                } catch (IllegalStateException e) {
                    throw unwrap(e);
                }
            }
            StringTable stringTable = (StringTable) first;
            try {
                Object[] settingsArgs = ReflectionCache.packArgs(settingsKey);
                Method settingsMethod = ReflectionCache.getMethod(-6287646182586509929L, key);
                ChangeEvent result;
                try {
                    result = (ChangeEvent) settingsMethod.invoke(stringTable, settingsArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (key > 0L && result == null) {
                    Object[] reportArgs = ReflectionCache.packArgs(2);
                    Method reportMethod = ReflectionCache.getMethod(-6310476817978185329L, key);
                    try {
                        reportMethod.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return result;
            } catch (IllegalStateException e) {
                throw unwrap(e);
            }
        } catch (final Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    @Override
    public String describe(int id, int keyMid, short keyLow) {
        try {
            long key = (long) id << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long backendKey = key ^ 0x3e143c7da99dL;
            long responseKey = key ^ 0x37257f1dde28L;
            int responseKeyHigh = (int) (responseKey >>> 32);
            int responseKeyMid = (int) (responseKey << 32 >>> 48);
            int responseKeyLow = (int) (responseKey << 48 >>> 48);
            long textKey = key ^ 0x2e6d14b3148cL;
            int textKeyHigh = (int) (textKey >>> 32);
            int textKeyMid = (int) (textKey << 32 >>> 48);
            int textKeyLow = (int) (textKey << 48 >>> 48);
            Object[] backendArgs = ReflectionCache.packArgs(backendKey);
            Method method = ReflectionCache.getMethod(-2891273222631372658L, key);
            Object connectionBackend;
            try {
                connectionBackend = method.invoke(this, backendArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] responseArgs = ReflectionCache.packArgs(responseKeyHigh, responseKeyMid, (short) responseKeyLow);
            Method method0 = ReflectionCache.getMethod(-2935824606911636312L, key);
            Object describeResponse;
            try {
                describeResponse = method0.invoke(connectionBackend, responseArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] textArgs = ReflectionCache.packArgs(textKeyHigh, textKeyMid, (short) textKeyLow);
            Method method1 = ReflectionCache.getMethod(-2933358415935454483L, key);
            String string;
            try {
                string = (String) method1.invoke(describeResponse, textArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return string + decodeString(-154007250 - -6548, -154007250 - -13812, (int) key);
        } catch (final Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    @NotNull
    @Override
    public AppInfoService getProfile(long key) {
        try {
            long profileKey = key ^ 0L;
            String[] guard = StringTable.getStrings();
            Object entries = ReflectionCache.getField(9079961110251278314L, key).get(this);
            Object[] valuesArgs = ReflectionCache.packArgs();
            Method valuesMethod = ReflectionCache.getMethod(9080167354437225369L, key);
            Object values;
            try {
                values = valuesMethod.invoke(entries, valuesArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] iteratorArgs = ReflectionCache.packArgs();
            Method iteratorMethod = ReflectionCache.getMethod(9150487123295042828L, key);
            Iterator iterator;
            try {
                iterator = (Iterator) iteratorMethod.invoke(values, iteratorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object first;
            found:
            {
                empty:
                {
                    try {
                        first = iterator;
                        Object[] hasNextArgs = guard;
                        if (key >= 0L) {
                            if (hasNextArgs == null) {
                                break found;
                            }
                            hasNextArgs = ReflectionCache.packArgs();
                        }
                        Method hasNextMethod = ReflectionCache.getMethod(9150384156969589432L, key);
                        boolean hasNext;
                        try {
                            hasNext = (Boolean) hasNextMethod.invoke(first, hasNextArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (!hasNext) {
                            break empty;
                        }
                    } catch (IllegalStateException e) {
                        throw unwrap(e);
                    }
                    try {
                        Object[] nextArgs = ReflectionCache.packArgs();
                        Method nextMethod = ReflectionCache.getMethod(9150420321660961649L, key);
                        try {
                            first = nextMethod.invoke(iterator, nextArgs);
                            break found;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (IllegalStateException e) {
                        throw unwrap(e);
                    }
                }
                // no entries: fall back to the stored service
                try {
                    AppInfoService current = (AppInfoService) ReflectionCache.getField(9080247525221652914L, key).get(this);
                    if (key > 0L && current == null) {
                        Object[] reportArgs = ReflectionCache.packArgs(5);
                        Method reportMethod = ReflectionCache.getMethod(9080083760590061537L, key);
                        try {
                            reportMethod.invoke(null, reportArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    return current;
                } catch (IllegalStateException e) {
                    throw unwrap(e);
                }
            }
            StringTable stringTable = (StringTable) first;
            try {
                Object[] profileArgs = ReflectionCache.packArgs(profileKey);
                Method profileMethod = ReflectionCache.getMethod(9141255411337088278L, key);
                AppInfoService result;
                try {
                    result = (AppInfoService) profileMethod.invoke(stringTable, profileArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (key >= 0L && result == null) {
                    Object[] reportArgs = ReflectionCache.packArgs(4);
                    Method reportMethod = ReflectionCache.getMethod(9080083760590061537L, key);
                    try {
                        reportMethod.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return result;
            } catch (IllegalStateException e) {
                throw unwrap(e);
            }
        } catch (final Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    @NotNull
    @Override
    public Deferred loadAllAsync(int id, int keyMid, short keyLow) {
        try {
            long key = (long) id << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long asyncKey = key ^ 0x44742f1bfc15L;
            int asyncKeyHigh = (int) (asyncKey >>> 32);
            int asyncKeyMid = (int) (asyncKey << 32 >>> 48);
            int asyncKeyLow = (int) (asyncKey << 48 >>> 48);
            try {
                Object[] asyncArgs = ReflectionCache.packArgs(asyncKeyHigh, GlobalScope.INSTANCE, asyncKeyMid, (Supplier<List>) () -> {
                    try {
                        long innerSeed = 132115917081687L;
                        long loadKey = innerSeed ^ 0x35a324ae884cL;
                        int loadKeyHigh = (int) (loadKey >>> 32);
                        int loadKeyMid = (int) (loadKey << 32 >>> 48);
                        int loadKeyLow = (int) (loadKey << 48 >>> 48);
                        long awaitKey = innerSeed ^ 0x60764d87c5e0L;
                        SmartList results = new SmartList();
                        String[] guard = StringTable.getStrings();
                        Object entries = ReflectionCache.getField(-8220804288331547647L, innerSeed).get(this);
                        Object[] valuesArgs = ReflectionCache.packArgs();
                        Method valuesMethod = ReflectionCache.getMethod(-8221203944311179150L, innerSeed);
                        Object values;
                        try {
                            values = valuesMethod.invoke(entries, valuesArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] iteratorArgs = ReflectionCache.packArgs();
                        Method iteratorMethod = ReflectionCache.getMethod(-8280332985810055449L, innerSeed);
                        Iterator iterator;
                        try {
                            iterator = (Iterator) iteratorMethod.invoke(values, iteratorArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        while (true) {
                            Object[] hasNextArgs = ReflectionCache.packArgs();
                            Method hasNextMethod = ReflectionCache.getMethod(-8279894975805249197L, innerSeed);
                            boolean hasNext;
                            try {
                                hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (!hasNext) {
                                break;
                            }
                            Object[] nextArgs = ReflectionCache.packArgs();
                            Method nextMethod = ReflectionCache.getMethod(-8280003950946488166L, innerSeed);
                            Object next;
                            try {
                                next = nextMethod.invoke(iterator, nextArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            StringTable stringTable = (StringTable) next;
                            Object[] loadArgs = ReflectionCache.packArgs(loadKeyHigh, loadKeyMid, (short) loadKeyLow);
                            Method loadMethod = ReflectionCache.getMethod(-8231814999675092722L, innerSeed);
                            Deferred pending;
                            try {
                                pending = (Deferred) loadMethod.invoke(stringTable, loadArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            try {
                                // wait for the entry's result before collecting it
                                Object[] awaitArgs = ReflectionCache.packArgs(pending, awaitKey);
                                Method awaitMethod = ReflectionCache.getMethod(-8215761712303875236L, innerSeed);
                                try {
                                    awaitMethod.invoke(null, awaitArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                if (guard == null) {
                                    return results;
                                }
                                Object[] addArgs = ReflectionCache.packArgs(pending.getCompleted());
                                Method addMethod = ReflectionCache.getMethod(-8272285892878715914L, innerSeed);
                                try {
                                    addMethod.invoke(results, addArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                if (guard != null) {
                                    continue;
                                }
                            } catch (IllegalStateException e) {
                                throw unwrap(e);
                            }
                            break;
                        }
                        return results;
                    } catch (Throwable throwable) {
                        throw rethrowUnchecked(throwable);
                    }
                }, (short) asyncKeyLow);
                Method method = ReflectionCache.getMethod(422072558203663593L, key);
                Deferred deferred;
                try {
                    deferred = (Deferred) method.invoke(null, asyncArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (keyLow > 0 && deferred == null) {
                    Object[] reportArgs = ReflectionCache.packArgs(6);
                    Method reportMethod = ReflectionCache.getMethod(406893222346032198L, key);
                    try {
                        reportMethod.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return deferred;
            } catch (IllegalStateException e) {
                throw unwrap(e);
            }
        } catch (final Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    public static void runOnEdt(long key, @NotNull Future future, @NotNull ApplicationCallback applicationCallback) {
        try {
            try {
                if (key <= 0L) {
                    return;
                }
                if (applicationCallback == null) {
                    Object[] reportArgs = ReflectionCache.packArgs(7);
                    Method reportMethod = ReflectionCache.getMethod(6346842240687888887L, key);
                    try {
                        reportMethod.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalStateException e) {
                throw unwrap(e);
            }
            SwingUtilities.invokeLater(new EdtRunnable(future, applicationCallback));
        } catch (final Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    private static void throwFormattedError(int code) {
        long seed = 89462768079935L;
        String[] guard = StringTable.getStrings();
        String format;
        try {
            format = (code == 1 || code == 7)
                    ? decodeString(1400745090 - (char) -13405, -1400745090 - -(char) -15102, (int) seed)
                    : decodeString(1400745090 - (char) -13404, 1400745090 - (char) -4701, (int) seed);
        } catch (IllegalStateException e) {
            throw unwrap(e);
        }
        int size = code;
        if (guard != null) {
            size = (code == 1 || code == 7) ? 3 : 2;
        }
        Object[] arguments = new Object[size];
        try {
            if (guard != null) {
                if (code == 1 || code == 7) {
                    arguments[0] = decodeString(1400745090 - (char) -13399, -1400745090 - -(char) -13527, (int) seed);
                } else {
                    arguments[0] = decodeString(1400745090 - (char) -13398, -1400745090 - -(char) -15567, (int) seed);
                }
            }
        } catch (IllegalStateException e) {
            throw unwrap(e);
        }
        try {
            // without the guard every case falls through to the last one
            switch (code) {
                default:
                    arguments[1] = decodeString(1400745090 - (char) -13400, -1400614020 + -(char) -5707, (int) seed);
                    if (guard != null) {
                        break;
                    }
                case 1:
                case 7:
                    arguments[1] = decodeString(1400745090 - (char) -13401, 1400745090 - (char) -1541, (int) seed);
                    if (guard != null) {
                        break;
                    }
                case 2:
                case 3:
                    arguments[1] = decodeString(1400745090 - (char) -13394, -1400745090 - -(char) -18365, (int) seed);
                    if (guard != null) {
                        break;
                    }
                case 4:
                case 5:
                    arguments[1] = decodeString(1400745090 - (char) -13395, 1400614020 + (char) -7618, (int) seed);
                    if (guard != null) {
                        break;
                    }
                case 6:
                    arguments[1] = decodeString(1400745090 - (char) -13396, -1400614020 + -(char) -243, (int) seed);
            }
        } catch (IllegalStateException e) {
            throw unwrap(e);
        }
        try {
            switch (code) {
                default:
                    if (guard != null) {
                        break;
                    }
                case 1:
                    arguments[2] = decodeString(1400745090 - (char) -13397, 1400614020 + (char) -5881, (int) seed);
                    if (guard != null) {
                        break;
                    }
                case 7:
                    arguments[2] = decodeString(1400745090 - (char) -13390, -1400745090 - -(char) -5418, (int) seed);
            }
        } catch (IllegalStateException e) {
            throw unwrap(e);
        }
        RuntimeException runtimeException;
        try {
            String message = String.format(format, arguments);
            runtimeException = (code == 1 || code == 7) ? new IllegalArgumentException(message) : new IllegalStateException(message);
        } catch (IllegalStateException e) {
            throw unwrap(e);
        }
        throw runtimeException;
    }

    private static IllegalStateException unwrap(final IllegalStateException exception) {
        return exception;
    }

    private static String decodeString(int id, int keyBits, int mask) {
        int index = ((id ^ mask ^ 0xfffff4e3)) & 0xffff;
        if (((decodedStrings[index] == null))) {
            char[] chars = encodedStrings[index].toCharArray();
            int offsetKey = _keys[chars[0] & 0xff];
            int combined = keyBits ^ mask;
            int evenKey = ((combined ^ combined << 8 ^ combined << 16 ^ combined << 24) & 0xff) - offsetKey;
            while (((evenKey < 0))) {
                evenKey += 256;
            }
            int oddKey = ((combined & 0xffff) >>> 8) - offsetKey;
            while (((oddKey < 0))) {
                oddKey += 256;
            }
            for (int position = 0; ((position < chars.length)); ++position) {
                if (((position % 2 == 0))) {
                    chars[position] ^= evenKey;
                    evenKey = (chars[position] ^ (evenKey << 5 | evenKey >>> 3)) & 0xff;
                } else {
                    chars[position] ^= oddKey;
                    oddKey = (chars[position] ^ (oddKey << 5 | oddKey >>> 3)) & 0xff;
                }
            }
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

    // offset per first character of an encoded string
    private static final int[] _keys = {
            45, 25, 107, 1, 226, 96, 201, 140, 239, 117,
            142, 205, 224, 41, 148, 159, 123, 91, 3, 208,
            160, 94, 184, 151, 137, 176, 20, 207, 44, 150,
            228, 227, 145, 194, 175, 30, 113, 16, 190, 114,
            197, 76, 18, 32, 88, 236, 161, 124, 163, 122,
            52, 225, 10, 31, 235, 12, 211, 135, 187, 179,
            63, 155, 61, 191, 2, 209, 35, 216, 64, 13,
            166, 34, 84, 185, 169, 80, 182, 143, 66, 171,
            241, 79, 19, 202, 112, 219, 85, 252, 231, 136,
            71, 54, 177, 6, 120, 38, 230, 86, 215, 255,
            70, 121, 87, 186, 106, 147, 233, 4, 53, 55,
            247, 24, 153, 67, 101, 183, 250, 68, 100, 72,
            74, 33, 128, 98, 36, 138, 119, 173, 192, 139,
            108, 181, 95, 234, 75, 99, 57, 240, 8, 77,
            222, 110, 118, 245, 17, 102, 14, 127, 165, 65,
            0, 178, 223, 90, 133, 134, 158, 210, 132, 154,
            109, 156, 83, 152, 49, 237, 69, 27, 253, 42,
            198, 11, 220, 229, 22, 104, 212, 7, 9, 146,
            125, 5, 180, 164, 170, 43, 213, 37, 103, 51,
            131, 93, 172, 221, 97, 73, 56, 242, 200, 196,
            60, 126, 206, 232, 116, 47, 193, 254, 130, 188,
            40, 105, 59, 174, 246, 62, 199, 214, 48, 243,
            167, 157, 23, 162, 58, 111, 218, 29, 15, 189,
            217, 81, 39, 26, 115, 168, 82, 204, 92, 149,
            144, 50, 251, 248, 21, 89, 249, 129, 28, 238,
            78, 203, 244, 141, 195, 46
    };

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable exception) throws T {
        throw (T) exception;
    }

    // Builds the encoded string table from length-prefixed chunks, then creates the session key.
    static {
        long seed = 61624136669637L;
        String[] table = new String[13];
        int count = 0;
        String data = "";
        int dataLength = ""
                .length();
        char chunkLength = '\u0005';
        int offset = -1;
        outer:
        while (true) {
            int key = 88;
            offset++;
            String chunk = data.substring(offset, offset + chunkLength);
            int mode = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int position = 0;
                do {
                    int salt;
                    switch (position % 7) {
                        case 0:
                            salt = 76;
                            break;
                        case 1:
                            salt = 98;
                            break;
                        case 2:
                            salt = 1;
                            break;
                        case 3:
                            salt = 108;
                            break;
                        case 4:
                            salt = 112;
                            break;
                        case 5:
                            salt = 104;
                            break;
                        default:
                            salt = 39;
                            break;
                    }
                    chars[position] = (char) (chars[position] ^ (key ^ salt));
                    position++;
                } while (position < chars.length);
                String decoded = new String(chars).intern();
                switch (mode) {
                    case 0:
                        table[count++] = decoded;
                        if ((offset += chunkLength) < dataLength) {
                            chunkLength = data.charAt(offset);
                            break;
                        }
                        encodedStrings = table;
                        decodedStrings = new String[13];
                        SESSION_KEY = Key.create(decodeString(54131910 - (char) -28769, -54131910 - -(char) -29974, (int) seed));
                        break outer;
                    default:
                        table[count++] = decoded;
                        if ((offset += chunkLength) < dataLength) {
                            chunkLength = data.charAt(offset);
                            continue outer;
                        }
                        data = "";
                        dataLength = ""
                                .length();
                        chunkLength = '\u0007';
                        offset = -1;
                        break;
                }
                key = 52;
                offset++;
                chunk = data.substring(offset, offset + chunkLength);
                mode = 0;
            }
        }
    }
}
