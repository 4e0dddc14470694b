package com.intellij.ide.R.p;

import com.jetbrains.codeWithMe.model.ReflectionCache;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Invocation handler that creates an instance of a reflectively loaded class and fills its fields.
 */
public final class it implements InvocationHandler {
    private final com.intellij.ide.R.L consent;
    private static final String[] decodedStrings;
    private static final String[] decodeCache;

    // Unpacks the string table that decryptString works on
    static {
        String[] strings = new String[38];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        char chunkLength = '\u001f';
        int offset = -1;
        int seed = 67;
        boolean lastPart = false;
        while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int position = 0;
            do {
                int mask;
                switch (position % 7) {
                    case 0:
                        mask = 117;
                        break;
                    case 1:
                        mask = 85;
                        break;
                    case 2:
                        mask = 64;
                        break;
                    case 3:
                        mask = 36;
                        break;
                    case 4:
                        mask = 3;
                        break;
                    case 5:
                        mask = 105;
                        break;
                    default:
                        mask = 14;
                        break;
                }
                chars[position] = (char) (chars[position] ^ (seed ^ mask));
                position++;
            } while (position < chars.length);
            strings[count++] = new String(chars).intern();
            if ((offset += chunkLength) < packedLength) {
                chunkLength = packed.charAt(offset);
                continue;
            }
            if (lastPart) {
                break;
            }
            lastPart = true;
            packed = "";
            packedLength = packed.length();
            chunkLength = '\u0006';
            offset = -1;
            seed = 92;
        }
        decodedStrings = strings;
        decodeCache = new String[38];
    }

    public it(com.intellij.ide.R.L consent) {
        this.consent = consent;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        long key = 46479417576190L;
        long eventKey = key ^ 0x5a303dad232cL;
        long eventsKey = key ^ 0x78fa7aac2803L;
        int eventsHigh = (int) (eventsKey >>> 32);
        int eventsMid = (int) (eventsKey << 32 >>> 48);
        int eventsLow = (int) (eventsKey << 48 >>> 48);
        long valueKey = key ^ 0x471ff05515abL;
        long certificateKey = key ^ 0x5b7c1f59eda8L;
        long certificateFieldKey = key ^ 0x31a4fa51352eL;
        long consentFieldKey = key ^ 0x3af2dc015cdfL;
        int consentFieldHigh = (int) (consentFieldKey >>> 32);
        int consentFieldMid = (int) (consentFieldKey << 32 >>> 48);
        int consentFieldLow = (int) (consentFieldKey << 48 >>> 48);
        long eventFlagKey = key ^ 0x756b04d8e2baL;
        int eventFlagHigh = (int) (eventFlagKey >>> 32);
        int eventFlagMid = (int) (eventFlagKey << 32 >>> 48);
        int eventFlagLow = (int) (eventFlagKey << 48 >>> 48);
        long consentValueKey = key ^ 0x7332b243eb06L;
        long queryKey = key ^ 0x6c9a7f365f8L;
        long nameKey = key ^ 0x1ee7ab04109cL;
        int nameHigh = (int) (nameKey >>> 32);
        int nameMid = (int) (nameKey << 32 >>> 48);
        int nameLow = (int) (nameKey << 48 >>> 48);
        long filterKey = key ^ 0xfcfd4dc9f10L;
        long lookupKey = key ^ 0x35951ec30298L;
        long hostFieldKey = key ^ 0x3f12d3c66c23L;
        int hostFieldHigh = (int) (hostFieldKey >>> 32);
        int hostFieldMid = (int) (hostFieldKey << 32 >>> 48);
        int hostFieldLow = (int) (hostFieldKey << 48 >>> 48);
        long ruleFieldKey = key ^ 0x4a86d830ee65L;
        int ruleFieldHigh = (int) (ruleFieldKey >>> 32);
        int ruleFieldMid = (int) (ruleFieldKey << 32 >>> 48);
        int ruleFieldLow = (int) (ruleFieldKey << 48 >>> 48);
        long ruleFlagKey = key ^ 0x3a19f1bf7630L;
        long ruleTextKey = key ^ 0x11908f3ec51dL;
        long matchKey = key ^ 0x1547c9fa5d41L;
        long describeKey = key ^ 0x565d90a09d78L;
        long fillKey = key ^ 0xf0708284386L;
        long tableKey = key ^ 0x62773bb0a696L;
        int tableHigh = (int) (tableKey >>> 32);
        int tableMid = (int) (tableKey << 32 >>> 48);
        int tableLow = (int) (tableKey << 48 >>> 48);
        long tableEntryKey = key ^ 0xe88aff59b74L;
        long tableValueKey = key ^ 0x79f5b567c373L;
        int tableValueHigh = (int) (tableValueKey >>> 32);
        int tableValueMid = (int) (tableValueKey << 32 >>> 48);
        int tableValueLow = (int) (tableValueKey << 48 >>> 48);
        // Flow guard: a null result selects the alternate branches below
        String[] guard = i7.i_17();
        try {
            Class<?> cls = Class.forName(decryptString(718525740 - (char) -28967, -718525740 - -30104, (int) key));
            Constructor<?> constructor = cls.getDeclaredConstructor();
            Object[] callArgs = ReflectionCache.packArgs(new Object[0]);
            Method call = ReflectionCache.getMethod(-8420545082056801219L, key);
            Object instance;
            try {
                instance = call.invoke(constructor, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                Object result;
                Field declaredField;
                com.intellij.ide.R.L consent = (com.intellij.ide.R.L) ReflectionCache.getField(-8420496004801521500L, key).get(this);
                callArgs = ReflectionCache.packArgs(eventKey);
                call = ReflectionCache.getMethod(-8389765012646119749L, key);
                com.intellij.ide.R.E changeEvent;
                try {
                    changeEvent = (com.intellij.ide.R.E) call.invoke(consent, callArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                callArgs = ReflectionCache.packArgs(eventsHigh, eventsMid, (short) eventsLow);
                call = ReflectionCache.getMethod(-8420455878863346726L, key);
                Iterable<?> changeEvents;
                try {
                    changeEvents = (Iterable<?>) call.invoke(consent, callArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                callArgs = ReflectionCache.packArgs(valueKey);
                call = ReflectionCache.getMethod(-8391119617690248815L, key);
                com.intellij.i.i.U hostValue;
                try {
                    hostValue = (com.intellij.i.i.U) call.invoke(changeEvent, callArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Map<String, String> customStringKeys = new HashMap<>();
                Map<String, Date> customDateKeys = new HashMap<>();
                Map<String, Object> customKeys = new HashMap<>();
                callArgs = ReflectionCache.packArgs(certificateKey);
                call = ReflectionCache.getMethod(-8389675615391563917L, key);
                com.intellij.ide.R.A certificate2;
                try {
                    certificate2 = (com.intellij.ide.R.A) call.invoke(changeEvent, callArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                hostDetails: {
                    declaredField = cls.getDeclaredField(decryptString(718525740 - (char) -28966,
                            -718525740 - -(char) -11296, (int) key));
                    callArgs = ReflectionCache.packArgs(certificateFieldKey);
                    call = ReflectionCache.getMethod(-8386262048539300977L, key);
                    try {
                        result = call.invoke(certificate2, callArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    callArgs = ReflectionCache.packArgs(instance, result);
                    call = ReflectionCache.getMethod(-8420382050188351958L, key);
                    try {
                        call.invoke(declaredField, callArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (guard != null) {
                        if (hostValue == null) {
                            break hostDetails;
                        }
                        declaredField = cls.getDeclaredField(decryptString(718525740 - (char) -28965,
                                718525740 - 31475, (int) key));
                        callArgs = ReflectionCache.packArgs(consentFieldHigh, consentFieldMid, (short) consentFieldLow);
                        call = ReflectionCache.getMethod(-8420318565491436174L, key);
                        try {
                            result = call.invoke(consent, callArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        callArgs = ReflectionCache.packArgs(instance, result);
                        call = ReflectionCache.getMethod(-8420382050188351958L, key);
                        try {
                            call.invoke(declaredField, callArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        declaredField = cls.getDeclaredField(decryptString(718525740 - (char) -28964,
                                718525740 - (char) -18239, (int) key));
                        callArgs = ReflectionCache.packArgs(eventFlagHigh, eventFlagMid, (short) eventFlagLow);
                        call = ReflectionCache.getMethod(-8393257288317934018L, key);
                        boolean eventFlag;
                        try {
                            eventFlag = (Boolean) call.invoke(changeEvent, callArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        callArgs = ReflectionCache.packArgs(instance, Boolean.valueOf(eventFlag));
                        call = ReflectionCache.getMethod(-8420382050188351958L, key);
                        try {
                            call.invoke(declaredField, callArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        declaredField = cls.getDeclaredField(decryptString(718525740 - (char) -28971,
                                -718525740 - -26560, (int) key));
                        callArgs = ReflectionCache.packArgs(consentValueKey);
                        call = ReflectionCache.getMethod(-8420200688015709470L, key);
                        try {
                            result = call.invoke(consent, callArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        callArgs = ReflectionCache.packArgs(instance, result);
                        call = ReflectionCache.getMethod(-8420382050188351958L, key);
                        try {
                            call.invoke(declaredField, callArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    summary: {
                        typed: {
                            boolean matches;
                            typeCheck: {
                                matches = hostValue instanceof i0;
                                if (guard == null) {
                                    break typeCheck;
                                }
                                if (matches) {
                                    i0 query = (i0) hostValue;
                                    Object source;
                                    String name;
                                    declaredField = cls.getDeclaredField(decryptString(718525740 - (char) -28970,
                                            718525740 - (char) -21661, (int) key));
                                    callArgs = ReflectionCache.packArgs(queryKey);
                                    call = ReflectionCache.getMethod(-8390985882223614021L, key);
                                    try {
                                        source = call.invoke(query, callArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    callArgs = ReflectionCache.packArgs(nameHigh, nameMid, (short) nameLow);
                                    call = ReflectionCache.getMethod(-8392335146644373215L, key);
                                    try {
                                        name = (String) call.invoke(query, callArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    callArgs = ReflectionCache.packArgs(lookupKey, new il(filterKey, name));
                                    call = ReflectionCache.getMethod(-8390929014662855268L, key);
                                    try {
                                        result = call.invoke(source, callArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    callArgs = ReflectionCache.packArgs(instance, result);
                                    call = ReflectionCache.getMethod(-8420382050188351958L, key);
                                    try {
                                        call.invoke(declaredField, callArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    declaredField = cls.getDeclaredField(decryptString(718525740
                                            - (char) -28969, 718525740 - (char) -31601, (int) key));
                                    callArgs = ReflectionCache.packArgs(queryKey);
                                    call = ReflectionCache.getMethod(-8390985882223614021L, key);
                                    try {
                                        source = call.invoke(query, callArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    callArgs = ReflectionCache.packArgs(nameHigh, nameMid, (short) nameLow);
                                    call = ReflectionCache.getMethod(-8392335146644373215L, key);
                                    try {
                                        name = (String) call.invoke(query, callArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    callArgs = ReflectionCache.packArgs(lookupKey, new iW(name));
                                    call = ReflectionCache.getMethod(-8390929014662855268L, key);
                                    try {
                                        result = call.invoke(source, callArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    callArgs = ReflectionCache.packArgs(instance, result);
                                    call = ReflectionCache.getMethod(-8420382050188351958L, key);
                                    try {
                                        call.invoke(declaredField, callArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    declaredField = cls.getDeclaredField(decryptString(718525740
                                            - (char) -28968, -718525740 - -(char) -27539, (int) key));
                                    callArgs = ReflectionCache.packArgs(queryKey);
                                    call = ReflectionCache.getMethod(-8390985882223614021L, key);
                                    try {
                                        source = call.invoke(query, callArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    callArgs = ReflectionCache.packArgs(lookupKey, new F());
                                    call = ReflectionCache.getMethod(-8390929014662855268L, key);
                                    try {
                                        result = call.invoke(source, callArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    callArgs = ReflectionCache.packArgs(instance, result);
                                    call = ReflectionCache.getMethod(-8420382050188351958L, key);
                                    try {
                                        call.invoke(declaredField, callArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    declaredField = cls.getDeclaredField(decryptString(718525740
                                            - (char) -28975, 718525740 - 28934, (int) key));
                                    Boolean expected = Boolean.TRUE;
                                    callArgs = ReflectionCache.packArgs(queryKey);
                                    call = ReflectionCache.getMethod(-8390985882223614021L, key);
                                    try {
                                        source = call.invoke(query, callArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    callArgs = ReflectionCache.packArgs(lookupKey, new iN(decryptString(718525740 - (char) -28974,
                                            -718525740 - -(char) -25210, (int) key)));
                                    call = ReflectionCache.getMethod(-8390929014662855268L, key);
                                    try {
                                        result = call.invoke(source, callArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    callArgs = ReflectionCache.packArgs(instance, Boolean.valueOf(expected.equals(result)));
                                    call = ReflectionCache.getMethod(-8420382050188351958L, key);
                                    try {
                                        call.invoke(declaredField, callArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    break typed;
                                }
                                declaredField = cls.getDeclaredField(decryptString(718525740 - (char) -28973,
                                        718525740 - (char) -12945, (int) key));
                                callArgs = ReflectionCache.packArgs(hostFieldHigh, hostFieldMid, (short) hostFieldLow);
                                call = ReflectionCache.getMethod(-8419691785814666903L, key);
                                try {
                                    result = call.invoke(hostValue, callArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                callArgs = ReflectionCache.packArgs(instance, result);
                                call = ReflectionCache.getMethod(-8420382050188351958L, key);
                                try {
                                    call.invoke(declaredField, callArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                matches = hostValue instanceof Rl;
                            }
                            if (matches) {
                                Rl rule = (Rl) hostValue;
                                declaredField = cls.getDeclaredField(decryptString(718525740 - (char) -28972,
                                        718525740 - (char) -16368, (int) key));
                                callArgs = ReflectionCache.packArgs(ruleFieldHigh, ruleFieldMid, (short) ruleFieldLow);
                                call = ReflectionCache.getMethod(-8418185635244945175L, key);
                                try {
                                    result = call.invoke(rule, callArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                callArgs = ReflectionCache.packArgs(instance, result);
                                call = ReflectionCache.getMethod(-8420382050188351958L, key);
                                try {
                                    call.invoke(declaredField, callArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                if (guard == null) {
                                    break summary;
                                }
                                callArgs = ReflectionCache.packArgs(ruleFlagKey);
                                call = ReflectionCache.getMethod(-8395748723358146910L, key);
                                boolean ruleFlag;
                                try {
                                    ruleFlag = (Boolean) call.invoke(rule, callArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                if (!ruleFlag) {
                                    break typed;
                                }
                                callArgs = ReflectionCache.packArgs(ruleTextKey);
                                call = ReflectionCache.getMethod(-8418073171656499769L, key);
                                String ruleText;
                                try {
                                    ruleText = (String) call.invoke(rule, callArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                declaredField = cls.getDeclaredField(decryptString(718525740 - (char) -28979,
                                        718525740 - 28600, (int) key));
                                boolean contains;
                                if (guard != null && ruleText == null) {
                                    contains = true;
                                } else {
                                    callArgs = ReflectionCache.packArgs(ruleText.split(""));
                                    call = ReflectionCache.getMethod(-8419551587855765487L, key);
                                    Object parts;
                                    try {
                                        parts = call.invoke(null, callArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    callArgs = ReflectionCache.packArgs();
                                    call = ReflectionCache.getMethod(-8378896802775259500L, key);
                                    Object partSource;
                                    try {
                                        partSource = call.invoke(parts, callArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    String expected = decryptString(718525740 - (char) -28978, 718525740 - (char) -25400,
                                            (int) key);
                                    callArgs = ReflectionCache.packArgs(partSource, (Predicate<String>) part -> expected.equals(part), matchKey);
                                    call = ReflectionCache.getMethod(-8397412175793435089L, key);
                                    Object matchResult;
                                    try {
                                        matchResult = call.invoke(null, callArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    callArgs = ReflectionCache.packArgs();
                                    call = ReflectionCache.getMethod(-8377059184810381318L, key);
                                    try {
                                        contains = (Boolean) call.invoke(matchResult, callArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                }
                                callArgs = ReflectionCache.packArgs(instance, Boolean.valueOf(contains));
                                call = ReflectionCache.getMethod(-8420382050188351958L, key);
                                try {
                                    call.invoke(declaredField, callArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                        }
                        declaredField = cls.getDeclaredField(decryptString(718525740 - (char) -28977,
                                718525740 - (char) -26136, (int) key));
                        callArgs = ReflectionCache.packArgs(describeKey, hostValue);
                        call = ReflectionCache.getMethod(-8420175956362088852L, key);
                        try {
                            result = call.invoke(null, callArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        callArgs = ReflectionCache.packArgs(instance, result);
                        call = ReflectionCache.getMethod(-8420382050188351958L, key);
                        try {
                            call.invoke(declaredField, callArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    callArgs = ReflectionCache.packArgs(certificate2, hostValue, customKeys, fillKey, customStringKeys, customDateKeys);
                    call = ReflectionCache.getMethod(-8420104125379433324L, key);
                    try {
                        call.invoke(null, callArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                if (consent instanceof i7) {
                    declaredField = cls.getDeclaredField(decryptString(718525740 - (char) -28976,
                            718525740 - (char) -14072, (int) key));
                    i7 table = (i7) consent;
                    callArgs = ReflectionCache.packArgs(tableHigh, tableMid, (short) tableLow);
                    call = ReflectionCache.getMethod(-8393781744627239503L, key);
                    Object tableSource;
                    try {
                        tableSource = call.invoke(table, callArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    callArgs = ReflectionCache.packArgs(tableEntryKey);
                    call = ReflectionCache.getMethod(-8399235974767785980L, key);
                    Object tableEntry;
                    try {
                        tableEntry = call.invoke(tableSource, callArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    callArgs = ReflectionCache.packArgs(tableValueHigh, tableValueMid, (short) tableValueLow);
                    call = ReflectionCache.getMethod(-8421111105129197324L, key);
                    try {
                        result = call.invoke(tableEntry, callArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    callArgs = ReflectionCache.packArgs(instance, result);
                    call = ReflectionCache.getMethod(-8420382050188351958L, key);
                    try {
                        call.invoke(declaredField, callArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                Iterator<?> iterator = changeEvents.iterator();
                while (true) {
                    callArgs = ReflectionCache.packArgs();
                    call = ReflectionCache.getMethod(-8377059184810381318L, key);
                    boolean hasNext;
                    try {
                        hasNext = (Boolean) call.invoke(iterator, callArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    stringKeysField: {
                        if (hasNext) {
                            callArgs = ReflectionCache.packArgs();
                            call = ReflectionCache.getMethod(-8377022773160905165L, key);
                            try {
                                result = call.invoke(iterator, callArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            com.intellij.ide.R.E _changeEvent = (com.intellij.ide.R.E) result;
                            callArgs = ReflectionCache.packArgs(valueKey);
                            call = ReflectionCache.getMethod(-8391119617690248815L, key);
                            com.intellij.i.i.U eventValue;
                            try {
                                eventValue = (com.intellij.i.i.U) call.invoke(_changeEvent, callArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (guard == null) {
                                break stringKeysField;
                            }
                            if (eventValue != null) {
                                callArgs = ReflectionCache.packArgs(certificateKey);
                                call = ReflectionCache.getMethod(-8389675615391563917L, key);
                                try {
                                    result = call.invoke(_changeEvent, callArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                callArgs = ReflectionCache.packArgs(result, eventValue, customKeys, fillKey, customStringKeys, customDateKeys);
                                call = ReflectionCache.getMethod(-8420104125379433324L, key);
                                try {
                                    call.invoke(null, callArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                            continue;
                        }
                        declaredField = cls.getDeclaredField(decryptString(718525740 - (char) -28951,
                                718525740 - (char) -30235, (int) key));
                        Map<?, ?> stringKeys;
                        wrapStrings: {
                            if (guard != null) {
                                callArgs = ReflectionCache.packArgs();
                                call = ReflectionCache.getMethod(-8378334291261842324L, key);
                                boolean empty;
                                try {
                                    empty = (Boolean) call.invoke(customStringKeys, callArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                if (empty) {
                                    callArgs = ReflectionCache.packArgs();
                                    call = ReflectionCache.getMethod(-8421029551484853203L, key);
                                    try {
                                        stringKeys = (Map<?, ?>) call.invoke(null, callArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    break wrapStrings;
                                }
                            }
                            callArgs = ReflectionCache.packArgs(customStringKeys);
                            call = ReflectionCache.getMethod(-8419510043508045546L, key);
                            try {
                                stringKeys = (Map<?, ?>) call.invoke(null, callArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        callArgs = ReflectionCache.packArgs(instance, stringKeys);
                        call = ReflectionCache.getMethod(-8420382050188351958L, key);
                        try {
                            call.invoke(declaredField, callArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    declaredField = cls.getDeclaredField(decryptString(718525740 - (char) -28950,
                            -718525740 - -23627, (int) key));
                    Map<?, ?> dateKeys;
                    wrapDates: {
                        if (guard != null) {
                            callArgs = ReflectionCache.packArgs();
                            call = ReflectionCache.getMethod(-8378334291261842324L, key);
                            boolean empty;
                            try {
                                empty = (Boolean) call.invoke(customDateKeys, callArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (empty) {
                                callArgs = ReflectionCache.packArgs();
                                call = ReflectionCache.getMethod(-8421029551484853203L, key);
                                try {
                                    dateKeys = (Map<?, ?>) call.invoke(null, callArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                break wrapDates;
                            }
                        }
                        callArgs = ReflectionCache.packArgs(customDateKeys);
                        call = ReflectionCache.getMethod(-8419510043508045546L, key);
                        try {
                            dateKeys = (Map<?, ?>) call.invoke(null, callArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    callArgs = ReflectionCache.packArgs(instance, dateKeys);
                    call = ReflectionCache.getMethod(-8420382050188351958L, key);
                    try {
                        call.invoke(declaredField, callArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    declaredField = cls.getDeclaredField(decryptString(718525740 - (char) -28949,
                            -718525740 - -(char) -11305, (int) key));
                    Map<?, ?> keys;
                    wrapKeys: {
                        if (guard != null) {
                            callArgs = ReflectionCache.packArgs();
                            call = ReflectionCache.getMethod(-8378334291261842324L, key);
                            boolean empty;
                            try {
                                empty = (Boolean) call.invoke(customKeys, callArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (empty) {
                                callArgs = ReflectionCache.packArgs();
                                call = ReflectionCache.getMethod(-8421029551484853203L, key);
                                try {
                                    keys = (Map<?, ?>) call.invoke(null, callArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                break wrapKeys;
                            }
                        }
                        callArgs = ReflectionCache.packArgs(customKeys);
                        call = ReflectionCache.getMethod(-8419510043508045546L, key);
                        try {
                            keys = (Map<?, ?>) call.invoke(null, callArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    callArgs = ReflectionCache.packArgs(instance, keys);
                    call = ReflectionCache.getMethod(-8420382050188351958L, key);
                    try {
                        call.invoke(declaredField, callArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    break;
                }
            } catch (Throwable failure) {
                Method declaredMethod = cls.getDeclaredMethod(decryptString(718525740 - (char) -28955,
                        -718525740 - -(char) -21423, (int) key), cls);
                callArgs = ReflectionCache.packArgs(null, new Object[]{});
                call = ReflectionCache.getMethod(-8419645119955220272L, key);
                try {
                    call.invoke(declaredMethod, callArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                throw failure;
            }
            Method declaredMethod = cls.getDeclaredMethod(decryptString(718525740 - (char) -28948, -718525740 - -21822,
                    (int) key), cls);
            callArgs = ReflectionCache.packArgs(null, new Object[]{});
            call = ReflectionCache.getMethod(-8419645119955220272L, key);
            try {
                call.invoke(declaredMethod, callArgs);
                return instance;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            return null;
        }
    }

    private static String describeValue(long key, com.intellij.i.i.U hostValue) {
        try {
            long queryKey = key ^ 0x50943753f880L;
            long lookupKey = key ^ 0x63c88e639fe0L;
            long firstCheckKey = key ^ 0x537d13ef1065L;
            long secondCheckKey = key ^ 0x2749bc7da859L;
            long thirdCheckKey = key ^ 0x27cd5e79182L;
            long fourthCheckKey = key ^ 0x5f597062fc2bL;
            long fifthCheckKey = key ^ 0x63f2af019df3L;
            String[] guard = i7.i_17();
            Object[] callArgs;
            Method call;
            known: {
                int state = hostValue instanceof Rn ? 1 : 0;
                if (guard != null) {
                    if (state != 0) {
                        break known;
                    }
                    state = hostValue instanceof i0 ? 1 : 0;
                    checked: {
                        if (state != 0) {
                            i0 query = (i0) hostValue;
                            Boolean expected = Boolean.TRUE;
                            callArgs = ReflectionCache.packArgs(queryKey);
                            call = ReflectionCache.getMethod(1654347811210066627L, key);
                            Object source;
                            try {
                                source = call.invoke(query, callArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            callArgs = ReflectionCache.packArgs(lookupKey, new k());
                            call = ReflectionCache.getMethod(1654290943745988836L, key);
                            Object found;
                            try {
                                found = call.invoke(source, callArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            state = expected.equals(found) ? 1 : 0;
                            if (key <= 0L) {
                                break checked;
                            }
                            if (state != 0) {
                                break known;
                            }
                        }
                        state = hostValue instanceof Rl ? 1 : 0;
                    }
                }
                String stringB;
                if (key >= 0L) {
                    if (state == 0) {
                        stringB = "";
                    } else {
                        state = -1166785140 - 27215;
                        stringB = decryptString(state, -1166785140 + -(char) -21926, (int) key);
                    }
                } else {
                    stringB = decryptString(state, -1166785140 + -(char) -21926, (int) key);
                }
                String stringA;
                resolved: {
                    callArgs = ReflectionCache.packArgs(firstCheckKey);
                    call = ReflectionCache.getMethod(1610105766899511319L, key);
                    int flag;
                    try {
                        flag = ((Boolean) call.invoke(hostValue, callArgs)).booleanValue() ? 1 : 0;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (key > 0L) {
                        if (guard != null) {
                            if (flag != 0) {
                                stringA = decryptString(-1166785140 - 27216, 1166785140 + 25564, (int) key);
                                break resolved;
                            }
                            callArgs = ReflectionCache.packArgs(secondCheckKey);
                            call = ReflectionCache.getMethod(1610837295271424682L, key);
                            try {
                                flag = ((Boolean) call.invoke(hostValue, callArgs)).booleanValue() ? 1 : 0;
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (flag != 0) {
                                stringA = decryptString(-1166785140 - 27225, 1166785140 + 19976, (int) key);
                                break resolved;
                            }
                            callArgs = ReflectionCache.packArgs(thirdCheckKey);
                            call = ReflectionCache.getMethod(1610311902260494446L, key);
                            try {
                                flag = ((Boolean) call.invoke(hostValue, callArgs)).booleanValue() ? 1 : 0;
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (flag != 0) {
                                stringA = decryptString(-1166785140 - 27226, 1166785140 + (char) -19434, (int) key);
                                break resolved;
                            }
                            callArgs = ReflectionCache.packArgs(fourthCheckKey);
                            call = ReflectionCache.getMethod(1610225644506222607L, key);
                            try {
                                flag = ((Boolean) call.invoke(hostValue, callArgs)).booleanValue() ? 1 : 0;
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (flag != 0) {
                                stringA = decryptString(-1166785140 - 27227, 1166785140 + 30571, (int) key);
                                break resolved;
                            }
                            callArgs = ReflectionCache.packArgs(fifthCheckKey);
                            call = ReflectionCache.getMethod(1610399015984904313L, key);
                            try {
                                flag = ((Boolean) call.invoke(hostValue, callArgs)).booleanValue() ? 1 : 0;
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        if (flag != 0) {
                            stringA = decryptString(-1166785140 - 27228, -1166785140 - 20176, (int) key);
                            break resolved;
                        }
                        flag = -1166785140 - 27221;
                    } else if (guard != null) {
                        if (key == 0L) {
                            if (flag != 0) {
                                stringA = decryptString(-1166785140 - 27225, 1166785140 + 19976, (int) key);
                                break resolved;
                            }
                            callArgs = ReflectionCache.packArgs(thirdCheckKey);
                            call = ReflectionCache.getMethod(1610311902260494446L, key);
                            try {
                                flag = ((Boolean) call.invoke(hostValue, callArgs)).booleanValue() ? 1 : 0;
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        if (flag != 0) {
                            stringA = decryptString(-1166785140 - 27227, 1166785140 + 30571, (int) key);
                            break resolved;
                        }
                        callArgs = ReflectionCache.packArgs(fifthCheckKey);
                        call = ReflectionCache.getMethod(1610399015984904313L, key);
                        try {
                            flag = ((Boolean) call.invoke(hostValue, callArgs)).booleanValue() ? 1 : 0;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    stringA = decryptString(flag, 1166785140 + 31633, (int) key);
                }
                return stringB + stringA;
            }
            return decryptString(-1166785140 - 27214, 1166785140 + 32176, (int) key);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private static void fillFields(com.intellij.ide.R.A certificate2, com.intellij.i.i.U hostValue,
            Map<String, Object> customKeys, long key, Map<String, String> customStringKeys,
            Map<String, Date> customDateKeys) throws ReflectiveOperationException {
        try {
            long nameKey = key ^ 0x3ea3f27976a8L;
            long describeKey = key ^ 0x53c95666c377L;
            long dateKey = key ^ 0x3015dbee2fa5L;
            int dateHigh = (int) (dateKey >>> 32);
            int dateMid = (int) (dateKey << 32 >>> 48);
            int dateLow = (int) (dateKey << 48 >>> 48);
            long flagKey = key ^ 0x7e1324f576a7L;
            Object[] callArgs = ReflectionCache.packArgs(nameKey);
            Method call = ReflectionCache.getMethod(-4028456541893826551L, key);
            String name;
            try {
                name = (String) call.invoke(certificate2, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            callArgs = ReflectionCache.packArgs(certificate2, hostValue, describeKey);
            call = ReflectionCache.getMethod(-3988804045636972717L, key);
            String description;
            try {
                description = (String) call.invoke(null, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            callArgs = ReflectionCache.packArgs(dateHigh, dateMid, (short) dateLow);
            call = ReflectionCache.getMethod(-3989852917336747281L, key);
            Date date;
            try {
                date = (Date) call.invoke(hostValue, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            String[] guard = i7.i_17();
            Class<?> cls = Class.forName(decryptString(586931460 - (char) -10436, 586931460 - 29013, (int) key));
            Constructor<?> constructor = cls.getDeclaredConstructor();
            callArgs = ReflectionCache.packArgs(new Object[0]);
            call = ReflectionCache.getMethod(-3989562704300881989L, key);
            Object entry;
            try {
                entry = call.invoke(constructor, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Field declaredField = cls.getDeclaredField(decryptString(586931460 - (char) -10439,
                    586931460 - (char) -10030, (int) key));
            callArgs = ReflectionCache.packArgs(entry, name);
            call = ReflectionCache.getMethod(-3989410658962971220L, key);
            try {
                call.invoke(declaredField, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            declaredField = cls.getDeclaredField(decryptString(586931460 - (char) -10438, -586931460 - -24993,
                    (int) key));
            callArgs = ReflectionCache.packArgs(entry, description);
            call = ReflectionCache.getMethod(-3989410658962971220L, key);
            try {
                call.invoke(declaredField, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            declaredField = cls.getDeclaredField(decryptString(586931460 - (char) -10459,
                    586931460 - (char) -26423, (int) key));
            callArgs = ReflectionCache.packArgs(entry, date);
            call = ReflectionCache.getMethod(-3989410658962971220L, key);
            try {
                call.invoke(declaredField, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            declaredField = cls.getDeclaredField(decryptString(586931460 - (char) -10481,
                    -586931460 - -(char) -14097, (int) key));
            callArgs = ReflectionCache.packArgs(flagKey);
            call = ReflectionCache.getMethod(-3988906522585174956L, key);
            boolean flag;
            try {
                flag = (Boolean) call.invoke(hostValue, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            callArgs = ReflectionCache.packArgs(entry, Boolean.valueOf(flag));
            call = ReflectionCache.getMethod(-3989410658962971220L, key);
            try {
                call.invoke(declaredField, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            callArgs = ReflectionCache.packArgs(name, entry);
            call = ReflectionCache.getMethod(-4017652181713262347L, key);
            try {
                call.invoke(customKeys, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (guard != null && description != null) {
                callArgs = ReflectionCache.packArgs(name, description);
                call = ReflectionCache.getMethod(-4017652181713262347L, key);
                try {
                    call.invoke(customStringKeys, callArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            if (guard == null || date == null) {
                return;
            }
            callArgs = ReflectionCache.packArgs(name, date);
            call = ReflectionCache.getMethod(-4017652181713262347L, key);
            try {
                call.invoke(customDateKeys, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private static String describeObject(com.intellij.ide.R.A certificate2, Object hostValue, long key) {
        try {
            long queryKey = key ^ 0x5a07f9bde509L;
            long lookupKey = key ^ 0x695b408d8269L;
            long nameKey = key ^ 0x4229f54a906dL;
            int nameHigh = (int) (nameKey >>> 32);
            int nameMid = (int) (nameKey << 32 >>> 48);
            int nameLow = (int) (nameKey << 48 >>> 48);
            long typeKey = key ^ 0x596064e52039L;
            long instanceQueryKey = key ^ 0x5a07f9bde509L;
            long textKey = key ^ 0x1fa532e0c62cL;
            long sourceKey = key ^ 0x6d6aa41fb5dfL;
            long formatKey = key ^ 0x738dd5ac853eL;
            long flagKey = key ^ 0x66d7aff1f6c1L;
            long labelKey = key ^ 0x3cc31d2df814L;
            int labelHigh = (int) (labelKey >>> 32);
            int labelMid = (int) (labelKey << 32 >>> 48);
            int labelLow = (int) (labelKey << 48 >>> 48);
            long dateKey = key ^ 0x63dc8d88ecd2L;
            int dateHigh = (int) (dateKey >>> 32);
            int dateMid = (int) (dateKey << 32 >>> 48);
            int dateLow = (int) (dateKey << 48 >>> 48);
            String[] guard = i7.i_17();
            Object[] callArgs;
            Method call;
            Object candidate = hostValue;
            boolean matches = hostValue instanceof RB;
            if (guard != null) {
                if (matches) {
                    RB container = (RB) hostValue;
                    callArgs = ReflectionCache.packArgs(queryKey);
                    call = ReflectionCache.getMethod(851974064330554987L, key);
                    Object query;
                    try {
                        query = call.invoke(container, callArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    callArgs = ReflectionCache.packArgs(lookupKey, new iS());
                    call = ReflectionCache.getMethod(827591729095771501L, key);
                    Object found;
                    try {
                        found = call.invoke(query, callArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (key > 0L && found != null) {
                        callArgs = ReflectionCache.packArgs(nameHigh, nameMid, (short) nameLow);
                        call = ReflectionCache.getMethod(851788079823378096L, key);
                        String name;
                        try {
                            name = (String) call.invoke(container, callArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        return decryptString(1956481890 + 15137, 1956481890 + 5826, (int) key) + name + "" + found;
                    }
                    if (key > 0L) {
                        return null;
                    }
                    candidate = guard;
                }
                matches = candidate instanceof R_;
            }
            if (key >= 0L && guard != null) {
                if (matches) {
                    R_ root = (R_) hostValue;
                    callArgs = ReflectionCache.packArgs(nameHigh, nameMid, (short) nameLow);
                    call = ReflectionCache.getMethod(851788079823378096L, key);
                    String name;
                    try {
                        name = (String) call.invoke(root, callArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    callArgs = ReflectionCache.packArgs(typeKey);
                    call = ReflectionCache.getMethod(851886342066440521L, key);
                    String type;
                    try {
                        type = (String) call.invoke(root, callArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    return decryptString(1956481890 + 15134, -1956481890 - 7446, (int) key) + name + "" + type;
                }
                matches = hostValue instanceof i0;
            }
            if (key > 0L && guard != null) {
                if (matches) {
                    i0 instanceQuery = (i0) hostValue;
                    callArgs = ReflectionCache.packArgs(instanceQueryKey);
                    call = ReflectionCache.getMethod(827648592334350154L, key);
                    Object query;
                    try {
                        query = call.invoke(instanceQuery, callArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    callArgs = ReflectionCache.packArgs(lookupKey, new RQ());
                    call = ReflectionCache.getMethod(827591729095771501L, key);
                    Object found;
                    try {
                        found = call.invoke(query, callArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (found != null) {
                        return decryptString(1956481890 + 15135, -1956481890 - 14462, (int) key) + found;
                    }
                    return null;
                }
                matches = hostValue instanceof Rl;
            }
            dated: {
                ruleCheck: {
                    if (guard == null) {
                        break ruleCheck;
                    }
                    afterRule: {
                        if (matches) {
                            Rl rule = (Rl) hostValue;
                            callArgs = ReflectionCache.packArgs(textKey);
                            call = ReflectionCache.getMethod(855251135601077363L, key);
                            String text;
                            try {
                                text = (String) call.invoke(rule, callArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (text != null) {
                                callArgs = ReflectionCache.packArgs(sourceKey);
                                call = ReflectionCache.getMethod(823982634881723262L, key);
                                Object source;
                                try {
                                    source = call.invoke(certificate2, callArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                callArgs = ReflectionCache.packArgs(formatKey, source);
                                call = ReflectionCache.getMethod(851880032722431064L, key);
                                String formatted;
                                try {
                                    formatted = (String) call.invoke(null, callArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                return decryptString(1956481890 + 15140, -1956481890 - 7124, (int) key) + formatted + ""
                                        + text;
                            }
                            callArgs = ReflectionCache.packArgs(flagKey);
                            call = ReflectionCache.getMethod(832343266962890323L, key);
                            boolean flag;
                            try {
                                flag = (Boolean) call.invoke(rule, callArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (!flag) {
                                callArgs = ReflectionCache.packArgs(labelHigh, labelMid, (short) labelLow);
                                call = ReflectionCache.getMethod(855353633157036128L, key);
                                String label;
                                try {
                                    label = (String) call.invoke(rule, callArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                if ("".equals(label)) {
                                    return "";
                                }
                            }
                            candidate = guard;
                            if (key <= 0L) {
                                break afterRule;
                            }
                            return null;
                        }
                        candidate = hostValue;
                    }
                    if (key < 0L) {
                        break dated;
                    }
                    matches = candidate instanceof Rn;
                }
                if (!matches) {
                    return null;
                }
                Rn record = (Rn) hostValue;
                callArgs = ReflectionCache.packArgs(dateHigh, dateMid, (short) dateLow);
                call = ReflectionCache.getMethod(851577442621648380L, key);
                try {
                    candidate = call.invoke(record, callArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Date date = (Date) candidate;
            callArgs = ReflectionCache.packArgs();
            call = ReflectionCache.getMethod(827354159663927187L, key);
            long time;
            try {
                time = (Long) call.invoke(date, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return decryptString(1956481890 + 15141, -1956481890 - 2223, (int) key) + time;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Second decoding layer; results are cached per table index
    private static String decryptString(int code, int seed, int key) {
        int index = (code ^ key ^ 0xffffccad) & 0xffff;
        if (decodeCache[index] == null) {
            char[] encodedChars = decodedStrings[index].toCharArray();
            int base;
            switch (encodedChars[0] & 0xff) {
                case 0:
                    base = 75;
                    break;
                case 1:
                    base = 211;
                    break;
                case 2:
                    base = 253;
                    break;
                case 3:
                    base = 171;
                    break;
                case 4:
                    base = 100;
                    break;
                case 5:
                    base = 174;
                    break;
                case 6:
                    base = 137;
                    break;
                case 7:
                    base = 31;
                    break;
                case 8:
                    base = 5;
                    break;
                case 9:
                    base = 221;
                    break;
                case 10:
                    base = 17;
                    break;
                case 11:
                    base = 70;
                    break;
                case 12:
                    base = 54;
                    break;
                case 13:
                    base = 43;
                    break;
                case 14:
                    base = 217;
                    break;
                case 15:
                    base = 132;
                    break;
                case 16:
                    base = 82;
                    break;
                case 17:
                    base = 170;
                    break;
                case 18:
                    base = 104;
                    break;
                case 19:
                    base = 108;
                    break;
                case 20:
                    base = 186;
                    break;
                case 21:
                    base = 133;
                    break;
                case 22:
                    base = 113;
                    break;
                case 23:
                    base = 134;
                    break;
                case 24:
                    base = 244;
                    break;
                case 25:
                    base = 103;
                    break;
                case 26:
                    base = 93;
                    break;
                case 27:
                    base = 64;
                    break;
                case 28:
                    base = 122;
                    break;
                case 29:
                    base = 81;
                    break;
                case 30:
                    base = 176;
                    break;
                case 31:
                    base = 205;
                    break;
                case 32:
                    base = 76;
                    break;
                case 33:
                    base = 41;
                    break;
                case 34:
                    base = 89;
                    break;
                case 35:
                    base = 159;
                    break;
                case 36:
                    base = 85;
                    break;
                case 37:
                    base = 251;
                    break;
                case 38:
                    base = 42;
                    break;
                case 39:
                    base = 146;
                    break;
                case 40:
                    base = 175;
                    break;
                case 41:
                    base = 230;
                    break;
                case 42:
                    base = 29;
                    break;
                case 43:
                    base = 183;
                    break;
                case 44:
                    base = 61;
                    break;
                case 45:
                    base = 39;
                    break;
                case 46:
                    base = 196;
                    break;
                case 47:
                    base = 177;
                    break;
                case 48:
                    base = 10;
                    break;
                case 49:
                    base = 178;
                    break;
                case 50:
                    base = 182;
                    break;
                case 51:
                    base = 212;
                    break;
                case 52:
                    base = 28;
                    break;
                case 53:
                    base = 214;
                    break;
                case 54:
                    base = 249;
                    break;
                case 55:
                    base = 136;
                    break;
                case 56:
                    base = 158;
                    break;
                case 57:
                    base = 65;
                    break;
                case 58:
                    base = 228;
                    break;
                case 59:
                    base = 8;
                    break;
                case 60:
                    base = 23;
                    break;
                case 61:
                    base = 219;
                    break;
                case 62:
                    base = 189;
                    break;
                case 63:
                    base = 73;
                    break;
                case 64:
                    base = 238;
                    break;
                case 65:
                    base = 240;
                    break;
                case 66:
                    base = 247;
                    break;
                case 67:
                    base = 152;
                    break;
                case 68:
                    base = 128;
                    break;
                case 69:
                    base = 15;
                    break;
                case 70:
                    base = 55;
                    break;
                case 71:
                    base = 149;
                    break;
                case 72:
                    base = 234;
                    break;
                case 73:
                    base = 162;
                    break;
                case 74:
                    base = 209;
                    break;
                case 75:
                    base = 243;
                    break;
                case 76:
                    base = 105;
                    break;
                case 77:
                    base = 198;
                    break;
                case 78:
                    base = 201;
                    break;
                case 79:
                    base = 145;
                    break;
                case 80:
                    base = 123;
                    break;
                case 81:
                    base = 88;
                    break;
                case 82:
                    base = 227;
                    break;
                case 83:
                    base = 11;
                    break;
                case 84:
                    base = 21;
                    break;
                case 85:
                    base = 232;
                    break;
                case 86:
                    base = 199;
                    break;
                case 87:
                    base = 210;
                    break;
                case 88:
                    base = 6;
                    break;
                case 89:
                    base = 172;
                    break;
                case 90:
                    base = 0;
                    break;
                case 91:
                    base = 184;
                    break;
                case 92:
                    base = 141;
                    break;
                case 93:
                    base = 195;
                    break;
                case 94:
                    base = 80;
                    break;
                case 95:
                    base = 191;
                    break;
                case 96:
                    base = 160;
                    break;
                case 97:
                    base = 46;
                    break;
                case 98:
                    base = 9;
                    break;
                case 99:
                    base = 130;
                    break;
                case 100:
                    base = 62;
                    break;
                case 101:
                    base = 239;
                    break;
                case 102:
                    base = 142;
                    break;
                case 103:
                    base = 22;
                    break;
                case 104:
                    base = 185;
                    break;
                case 105:
                    base = 102;
                    break;
                case 106:
                    base = 83;
                    break;
                case 107:
                    base = 155;
                    break;
                case 108:
                    base = 131;
                    break;
                case 109:
                    base = 47;
                    break;
                case 110:
                    base = 96;
                    break;
                case 111:
                    base = 241;
                    break;
                case 112:
                    base = 20;
                    break;
                case 113:
                    base = 48;
                    break;
                case 114:
                    base = 114;
                    break;
                case 115:
                    base = 213;
                    break;
                case 116:
                    base = 71;
                    break;
                case 117:
                    base = 156;
                    break;
                case 118:
                    base = 34;
                    break;
                case 119:
                    base = 144;
                    break;
                case 120:
                    base = 60;
                    break;
                case 121:
                    base = 231;
                    break;
                case 122:
                    base = 237;
                    break;
                case 123:
                    base = 168;
                    break;
                case 124:
                    base = 169;
                    break;
                case 125:
                    base = 50;
                    break;
                case 126:
                    base = 218;
                    break;
                case 127:
                    base = 57;
                    break;
                case 128:
                    base = 150;
                    break;
                case 129:
                    base = 148;
                    break;
                case 130:
                    base = 154;
                    break;
                case 131:
                    base = 107;
                    break;
                case 132:
                    base = 118;
                    break;
                case 133:
                    base = 97;
                    break;
                case 134:
                    base = 51;
                    break;
                case 135:
                    base = 119;
                    break;
                case 136:
                    base = 112;
                    break;
                case 137:
                    base = 192;
                    break;
                case 138:
                    base = 206;
                    break;
                case 139:
                    base = 37;
                    break;
                case 140:
                    base = 181;
                    break;
                case 141:
                    base = 4;
                    break;
                case 142:
                    base = 224;
                    break;
                case 143:
                    base = 79;
                    break;
                case 144:
                    base = 53;
                    break;
                case 145:
                    base = 25;
                    break;
                case 146:
                    base = 204;
                    break;
                case 147:
                    base = 252;
                    break;
                case 148:
                    base = 194;
                    break;
                case 149:
                    base = 69;
                    break;
                case 150:
                    base = 173;
                    break;
                case 151:
                    base = 163;
                    break;
                case 152:
                    base = 164;
                    break;
                case 153:
                    base = 66;
                    break;
                case 154:
                    base = 95;
                    break;
                case 155:
                    base = 193;
                    break;
                case 156:
                    base = 86;
                    break;
                case 157:
                    base = 190;
                    break;
                case 158:
                    base = 135;
                    break;
                case 159:
                    base = 49;
                    break;
                case 160:
                    base = 13;
                    break;
                case 161:
                    base = 207;
                    break;
                case 162:
                    base = 121;
                    break;
                case 163:
                    base = 188;
                    break;
                case 164:
                    base = 101;
                    break;
                case 165:
                    base = 94;
                    break;
                case 166:
                    base = 222;
                    break;
                case 167:
                    base = 165;
                    break;
                case 168:
                    base = 229;
                    break;
                case 169:
                    base = 2;
                    break;
                case 170:
                    base = 139;
                    break;
                case 171:
                    base = 36;
                    break;
                case 172:
                    base = 157;
                    break;
                case 173:
                    base = 63;
                    break;
                case 174:
                    base = 161;
                    break;
                case 175:
                    base = 236;
                    break;
                case 176:
                    base = 56;
                    break;
                case 177:
                    base = 32;
                    break;
                case 178:
                    base = 74;
                    break;
                case 179:
                    base = 44;
                    break;
                case 180:
                    base = 143;
                    break;
                case 181:
                    base = 250;
                    break;
                case 182:
                    base = 226;
                    break;
                case 183:
                    base = 87;
                    break;
                case 184:
                    base = 120;
                    break;
                case 185:
                    base = 12;
                    break;
                case 186:
                    base = 30;
                    break;
                case 187:
                    base = 3;
                    break;
                case 188:
                    base = 246;
                    break;
                case 189:
                    base = 16;
                    break;
                case 190:
                    base = 166;
                    break;
                case 191:
                    base = 179;
                    break;
                case 192:
                    base = 129;
                    break;
                case 193:
                    base = 18;
                    break;
                case 194:
                    base = 116;
                    break;
                case 195:
                    base = 35;
                    break;
                case 196:
                    base = 26;
                    break;
                case 197:
                    base = 225;
                    break;
                case 198:
                    base = 1;
                    break;
                case 199:
                    base = 91;
                    break;
                case 200:
                    base = 38;
                    break;
                case 201:
                    base = 33;
                    break;
                case 202:
                    base = 233;
                    break;
                case 203:
                    base = 7;
                    break;
                case 204:
                    base = 153;
                    break;
                case 205:
                    base = 151;
                    break;
                case 206:
                    base = 14;
                    break;
                case 207:
                    base = 115;
                    break;
                case 208:
                    base = 220;
                    break;
                case 209:
                    base = 45;
                    break;
                case 210:
                    base = 187;
                    break;
                case 211:
                    base = 254;
                    break;
                case 212:
                    base = 109;
                    break;
                case 213:
                    base = 78;
                    break;
                case 214:
                    base = 67;
                    break;
                case 215:
                    base = 40;
                    break;
                case 216:
                    base = 19;
                    break;
                case 217:
                    base = 126;
                    break;
                case 218:
                    base = 203;
                    break;
                case 219:
                    base = 202;
                    break;
                case 220:
                    base = 111;
                    break;
                case 221:
                    base = 84;
                    break;
                case 222:
                    base = 106;
                    break;
                case 223:
                    base = 27;
                    break;
                case 224:
                    base = 235;
                    break;
                case 225:
                    base = 124;
                    break;
                case 226:
                    base = 24;
                    break;
                case 227:
                    base = 248;
                    break;
                case 228:
                    base = 92;
                    break;
                case 229:
                    base = 90;
                    break;
                case 230:
                    base = 167;
                    break;
                case 231:
                    base = 125;
                    break;
                case 232:
                    base = 140;
                    break;
                case 233:
                    base = 99;
                    break;
                case 234:
                    base = 147;
                    break;
                case 235:
                    base = 245;
                    break;
                case 236:
                    base = 117;
                    break;
                case 237:
                    base = 138;
                    break;
                case 238:
                    base = 208;
                    break;
                case 239:
                    base = 242;
                    break;
                case 240:
                    base = 110;
                    break;
                case 241:
                    base = 52;
                    break;
                case 242:
                    base = 68;
                    break;
                case 243:
                    base = 200;
                    break;
                case 244:
                    base = 223;
                    break;
                case 245:
                    base = 197;
                    break;
                case 246:
                    base = 77;
                    break;
                case 247:
                    base = 59;
                    break;
                case 248:
                    base = 98;
                    break;
                case 249:
                    base = 58;
                    break;
                case 250:
                    base = 127;
                    break;
                case 251:
                    base = 215;
                    break;
                case 252:
                    base = 180;
                    break;
                case 253:
                    base = 255;
                    break;
                case 254:
                    base = 216;
                    break;
                default:
                    base = 72;
                    break;
            }
            int mixed = seed ^ key;
            int evenKey = (mixed & 0xff) - base;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - base;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int position = 0; position < encodedChars.length; position++) {
                char encoded = encodedChars[position];
                if (position % 2 == 0) {
                    encodedChars[position] = (char) (encoded ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ encodedChars[position]) & 0xff;
                } else {
                    encodedChars[position] = (char) (encoded ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ encodedChars[position]) & 0xff;
                }
            }
            decodeCache[index] = new String(encodedChars).intern();
        }
        return decodeCache[index];
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
