package com.intellij.account;

import com.intellij.ide.support.ConsentAction;
import com.intellij.ide.support.json.AccountSessionManager;
import com.intellij.ide.support.json.BuildInfoSource;
import com.intellij.ide.support.json.ChannelInfo;
import com.intellij.ide.support.json.LicenseItem;
import com.intellij.ide.support.json.OptionDefault;
import com.intellij.ide.support.json.ReleaseChannel;
import com.intellij.ide.support.json.RemoteApplication;
import com.intellij.ide.access.checks.ConsentSession;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.ui.JBAccountInfoService;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.codeWithMe.model.ReflectionCache;
import com.jetbrains.R.xml.ProductInfo;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Instant;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class JbaAccountHelper {

    private static ConsentAction[] services;
    private static final String[] stringTable;
    private static final String[] stringCache;

    static {
        String[] table = new String[22];
        int count = 0;
        String data = "";
        int dataLength = ""
                .length();
        ConsentAction[] initial = new ConsentAction[3];
        char chunkLength = '\u0006';
        int position = -1;
        setServices(initial);
        int seed = 83;
        boolean secondPart = false;
        // Each chunk is XOR-decoded; the char after a chunk holds the length of the next one
        while (true) {
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 38;
                        break;
                    case 1:
                        mask = 6;
                        break;
                    case 2:
                        mask = 13;
                        break;
                    case 3:
                        mask = 70;
                        break;
                    case 4:
                        mask = 10;
                        break;
                    case 5:
                        mask = 71;
                        break;
                    default:
                        mask = 68;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (seed ^ mask));
                index++;
            } while (index < chars.length);
            table[count++] = new String(chars).intern();
            if ((position += chunkLength) < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            if (secondPart) {
                break;
            }
            data = "";
            dataLength = ""
                    .length();
            chunkLength = '\u001e';
            position = -1;
            seed = 18;
            secondPart = true;
        }
        stringTable = table;
        stringCache = new String[22];
    }

    @Nullable
    public static JBAccountInfoService.JBAData loadJbaData(@Nullable long key, @Nullable ConsentSession session) {
        try {
            long secondArg = key ^ 0x22a67a7bc626L;
            long thirdArg = key ^ 0x1c4f5bfb37dfL;
            int thirdHigh = (int) (thirdArg >>> 32);
            int thirdMid = (int) (thirdArg << 32 >>> 48);
            int thirdLow = (int) (thirdArg << 48 >>> 48);
            long fourthArg = key ^ 0x223d5361924eL;
            ConsentAction[] current = getServices();
            if (current != null && session == null) {
                return null;
            }
            Object[] args = ReflectionCache.packArgs();
            Method method = ReflectionCache.getMethod(9205434600713362617L, key);
            String first;
            try {
                first = (String) method.invoke(session, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (first == null) {
                return null;
            }
            Object[] secondArgs = ReflectionCache.packArgs(secondArg);
            Method secondMethod = ReflectionCache.getMethod(9208859119161225529L, key);
            String second;
            try {
                second = (String) secondMethod.invoke(session, secondArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] thirdArgs = ReflectionCache.packArgs(thirdHigh, thirdMid, (short) thirdLow);
            Method thirdMethod = ReflectionCache.getMethod(9191373688454358104L, key);
            String third;
            try {
                third = (String) thirdMethod.invoke(session, thirdArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] fourthArgs = ReflectionCache.packArgs(fourthArg);
            Method fourthMethod = ReflectionCache.getMethod(9205375030549113522L, key);
            String fourth;
            try {
                fourth = (String) fourthMethod.invoke(session, fourthArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return new JBAccountInfoService.JBAData(first, second, third, fourth);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @NotNull
    public static JBAccountInfoService.LicenseListResult.LicenseList getLicenseList(@NotNull ChannelInfo channel, long key) {
        try {
            ConsentAction[] current = getServices();
            Object[] args;
            if (key <= 0L) {
                // the services array itself is passed as the argument array
                args = current;
            } else {
                if (current != null && channel == null) {
                    Object[] reportArgs = ReflectionCache.packArgs(0);
                    Method report = ReflectionCache.getMethod(2433115079170628889L, key);
                    try {
                        report.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                args = ReflectionCache.packArgs();
            }
            Method method = ReflectionCache.getMethod(2315984878335618014L, key);
            List list;
            try {
                list = (List) method.invoke(channel, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            List licenses = ContainerUtil.map(list, item -> toJbaLicense((LicenseItem) item));
            return new JBAccountInfoService.LicenseListResult.LicenseList(licenses);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @NotNull
    public static JBAccountInfoService.JbaLicense createJbaLicense(@NotNull int keyHigh, int keyMid, @NotNull LicenseItem item, short keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long codeArg = key ^ 0xb77f6c1df56L;
            long productArg = key ^ 0x679c23a70565L;
            long kindArg = key ^ 0x493587fc33aeL;
            int kindHigh = (int) (kindArg >>> 32);
            int kindMid = (int) (kindArg << 32 >>> 48);
            int kindLow = (int) (kindArg << 48 >>> 48);
            long typeArg = key ^ 0x7bbaa7455305L;
            long licenseeArg = key ^ 0xae16e84f7d8L;
            long dateArg = key ^ 0x55bb031cf180L;
            int dateHigh = (int) (dateArg >>> 32);
            int dateMid = (int) (dateArg << 32 >>> 48);
            int dateLow = (int) (dateArg << 48 >>> 48);
            ConsentAction[] current = getServices();
            if (current != null && item == null) {
                Object[] reportArgs = ReflectionCache.packArgs(1);
                Method report = ReflectionCache.getMethod(1504898839859800127L, key);
                try {
                    report.invoke(null, reportArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object[] codeArgs = ReflectionCache.packArgs(codeArg);
            Method codeMethod = ReflectionCache.getMethod(1548254372768235849L, key);
            String code;
            try {
                code = (String) codeMethod.invoke(item, codeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] productArgs = ReflectionCache.packArgs(productArg);
            Method productMethod = ReflectionCache.getMethod(1652575603863205769L, key);
            String productName;
            try {
                productName = (String) productMethod.invoke(item, productArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] kindArgs = ReflectionCache.packArgs(kindHigh, kindMid, (short) kindLow, item);
            Method kindMethod = ReflectionCache.getMethod(1505028809201944925L, key);
            JBAccountInfoService.LicenseKind kind;
            try {
                kind = (JBAccountInfoService.LicenseKind) kindMethod.invoke(null, kindArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] typeArgs = ReflectionCache.packArgs(typeArg);
            Method typeMethod = ReflectionCache.getMethod(1504827277395577868L, key);
            char typeCode;
            try {
                typeCode = (Character) typeMethod.invoke(item, typeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            JBAccountInfoService.LicenseeType licenseeType;
            switch (typeCode) {
                case 'C':
                    licenseeType = JBAccountInfoService.LicenseeType.COMPANY;
                    break;
                case 'E':
                    licenseeType = JBAccountInfoService.LicenseeType.STUDENT;
                    break;
                case 'F':
                case 'P':
                    licenseeType = JBAccountInfoService.LicenseeType.INDIVIDUAL;
                    break;
                case 'L':
                    licenseeType = JBAccountInfoService.LicenseeType.CLASSROOM;
                    break;
                case 'O':
                    licenseeType = JBAccountInfoService.LicenseeType.OPENSOURCE;
                    break;
                default:
                    licenseeType = JBAccountInfoService.LicenseeType.UNKNOWN;
                    break;
            }
            Object[] licenseeArgs = ReflectionCache.packArgs(licenseeArg);
            Method licenseeMethod = ReflectionCache.getMethod(1644145274791582273L, key);
            String licenseeName;
            try {
                licenseeName = (String) licenseeMethod.invoke(item, licenseeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] dateArgs = ReflectionCache.packArgs(dateHigh, dateMid, (short) dateLow);
            Method dateMethod = ReflectionCache.getMethod(1622514433788251338L, key);
            Date date;
            try {
                date = (Date) dateMethod.invoke(item, dateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Instant expirationDate;
            if (current == null || date != null) {
                expirationDate = date.toInstant();
            } else {
                expirationDate = Instant.MAX;
            }
            JBAccountInfoService.JbaLicense license = new JBAccountInfoService.JbaLicense(code, productName, kind,
                    licenseeType, licenseeName, expirationDate);
            if (keyMid >= 0 && current == null) {
                ConsentAction.verify(new int[3]);
            }
            return license;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @NotNull
    private static JBAccountInfoService.LicenseKind parseLicenseKind(@NotNull int keyHigh, int keyMid, short keyLow, @NotNull LicenseItem item) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long optionsArg = key ^ 0x2555f0d5cbf5L;
            long valueArg = key ^ 0x160949e5ac95L;
            ConsentAction[] current = getServices();
            if (current != null && item == null) {
                Object[] reportArgs = ReflectionCache.packArgs(2);
                Method report = ReflectionCache.getMethod(2831691798236208017L, key);
                try {
                    report.invoke(null, reportArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            String text;
            if (current != null && !(item instanceof ReleaseChannel)) {
                text = "";
            } else {
                ReleaseChannel channel = (ReleaseChannel) item;
                Object[] optionsArgs = ReflectionCache.packArgs(optionsArg);
                Method optionsMethod = ReflectionCache.getMethod(2702187609716214198L, key);
                Object options;
                try {
                    options = optionsMethod.invoke(channel, optionsArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] valueArgs = ReflectionCache.packArgs(valueArg, new OptionDefault());
                Method valueMethod = ReflectionCache.getMethod(2702244546169154449L, key);
                Object value;
                try {
                    value = valueMethod.invoke(options, valueArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                text = String.valueOf(value);
            }
            boolean matches = text.startsWith(decode(-2113241610 - 5195, 2113241610 + 5297, (int) key));
            if (keyLow > 0 && current != null) {
                if (matches) {
                    JBAccountInfoService.LicenseKind kind = JBAccountInfoService.LicenseKind.TRIAL;
                    if (kind != null) {
                        return kind;
                    }
                    Object[] reportArgs = ReflectionCache.packArgs(3);
                    Method report = ReflectionCache.getMethod(2831691798236208017L, key);
                    try {
                        report.invoke(null, reportArgs);
                        return kind;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                matches = text.startsWith(decode(-2113241610 - 5196, -2113241610 - 24906, (int) key));
            }
            if (matches) {
                JBAccountInfoService.LicenseKind kind = JBAccountInfoService.LicenseKind.FREE;
                if (kind != null) {
                    return kind;
                }
                Object[] reportArgs = ReflectionCache.packArgs(4);
                Method report = ReflectionCache.getMethod(2831691798236208017L, key);
                try {
                    report.invoke(null, reportArgs);
                    return kind;
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            JBAccountInfoService.LicenseKind kind = JBAccountInfoService.LicenseKind.STANDARD;
            if (keyMid >= 0 && kind == null) {
                Object[] reportArgs = ReflectionCache.packArgs(5);
                Method report = ReflectionCache.getMethod(2831691798236208017L, key);
                try {
                    report.invoke(null, reportArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return kind;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @NotNull
    public static JBAccountInfoService.JbaServiceConfiguration loadServiceConfiguration(long key) throws IOException {
        try {
            long firstArg = key ^ 0x101306f9446bL;
            int firstHigh = (int) (firstArg >>> 32);
            int firstMid = (int) (firstArg << 32 >>> 48);
            int firstLow = (int) (firstArg << 48 >>> 48);
            long secondArg = key ^ 0x5df1a3ca28e9L;
            int secondHigh = (int) (secondArg >>> 32);
            int secondMid = (int) (secondArg << 32 >>> 48);
            int secondLow = (int) (secondArg << 48 >>> 48);
            long thirdArg = key ^ 0xd5080ab029eL;
            long sourceArg = key ^ 0x399961cc5be5L;
            long providersArg = key ^ 0x49d10d68e3f2L;
            int providersHigh = (int) (providersArg >>> 32);
            int providersMid = (int) (providersArg << 32 >>> 48);
            int providersLow = (int) (providersArg << 48 >>> 48);
            Object[] firstArgs = ReflectionCache.packArgs(firstHigh, firstMid, (short) firstLow);
            Method firstMethod = ReflectionCache.getMethod(4005593655572277878L, key);
            String first;
            try {
                first = (String) firstMethod.invoke(null, firstArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] secondArgs = ReflectionCache.packArgs(secondHigh, secondMid, (short) secondLow);
            Method secondMethod = ReflectionCache.getMethod(3952225582819248346L, key);
            String second;
            try {
                second = (String) secondMethod.invoke(null, secondArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] thirdArgs = ReflectionCache.packArgs(thirdArg);
            Method thirdMethod = ReflectionCache.getMethod(3979513869121370298L, key);
            String third;
            try {
                third = (String) thirdMethod.invoke(null, thirdArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] sourceArgs = ReflectionCache.packArgs(sourceArg);
            Method sourceMethod = ReflectionCache.getMethod(4030808517784705386L, key);
            Object source;
            try {
                source = sourceMethod.invoke(null, sourceArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] providersArgs = ReflectionCache.packArgs(providersHigh, providersMid, (short) providersLow);
            Method providersMethod = ReflectionCache.getMethod(4030755180814528152L, key);
            List list;
            try {
                list = (List) providersMethod.invoke(source, providersArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            List providers = ContainerUtil.map(list, provider -> toOAuthProvider((ProductInfo) provider));
            return new JBAccountInfoService.JbaServiceConfiguration(first, second, third, providers);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @NotNull
    private static JBAccountInfoService.JbaOAuthProvider toOAuthProvider(@NotNull ProductInfo provider) {
        try {
            long key = 97227924407612L;
            long firstArg = key ^ 0x6ef05fd909f5L;
            long secondArg = key ^ 0x774d78dfcdaaL;
            long thirdArg = key ^ 0x18d0e08dc1e4L;
            long fourthArg = key ^ 0x714090e1c939L;
            int fourthHigh = (int) (fourthArg >>> 32);
            int fourthMid = (int) (fourthArg << 32 >>> 48);
            int fourthLow = (int) (fourthArg << 48 >>> 48);
            ConsentAction[] current = getServices();
            if (current != null && provider == null) {
                Object[] reportArgs = ReflectionCache.packArgs(6);
                Method report = ReflectionCache.getMethod(-8754046580288505250L, key);
                try {
                    report.invoke(null, reportArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object[] firstArgs = ReflectionCache.packArgs(firstArg);
            Method firstMethod = ReflectionCache.getMethod(-8699960911582542073L, key);
            String first;
            try {
                first = (String) firstMethod.invoke(provider, firstArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] secondArgs = ReflectionCache.packArgs(secondArg);
            Method secondMethod = ReflectionCache.getMethod(-8719848537365237231L, key);
            String second;
            try {
                second = (String) secondMethod.invoke(provider, secondArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] thirdArgs = ReflectionCache.packArgs(thirdArg);
            Method thirdMethod = ReflectionCache.getMethod(-8680432677061264145L, key);
            String third;
            try {
                third = (String) thirdMethod.invoke(provider, thirdArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] fourthArgs = ReflectionCache.packArgs(fourthHigh, fourthMid, (short) fourthLow);
            Method fourthMethod = ReflectionCache.getMethod(-8680625007465132134L, key);
            String fourth;
            try {
                fourth = (String) fourthMethod.invoke(provider, fourthArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return new JBAccountInfoService.JbaOAuthProvider(first, second, third, fourth);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Nullable
    private static String fetchServiceString(long key) {
        try {
            long valueArg = key ^ 0x4993ac5dba3bL;
            try {
                Object[] args = ReflectionCache.packArgs(valueArg);
                Method method = ReflectionCache.getMethod(3865396005203473366L, key);
                try {
                    return (String) method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (IOException e) {
                return null;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static void notifyAuthStateChanged(@Nullable int keyHigh, int keyMid, @Nullable JBAccountInfoService.JBAData data, short keyLow) {
        long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        ConsentAction[] current = getServices();
        Application application = ApplicationManager.getApplication();
        Object listener = application;
        if (current != null) {
            if (listener == null) {
                return;
            }
            listener = application.getMessageBus().syncPublisher(JBAccountInfoService.AuthStateListener.TOPIC);
        }
        ((JBAccountInfoService.AuthStateListener) listener).authStateChanged(data);
    }

    @NotNull
    public static ConsentSession loadAccount(long key) {
        try {
            long managerArg = key ^ 0x7239284e71ffL;
            int managerHigh = (int) (managerArg >>> 32);
            int managerMid = (int) (managerArg << 32 >>> 48);
            int managerLow = (int) (managerArg << 48 >>> 48);
            long sessionArg = key ^ 0x21da65738711L;
            ConsentAction[] current = getServices();
            Object[] managerArgs = ReflectionCache.packArgs(managerHigh, managerMid, (short) managerLow);
            Method managerMethod = ReflectionCache.getMethod(-7684519802136772357L, key);
            AccountSessionManager manager;
            try {
                manager = (AccountSessionManager) managerMethod.invoke(null, managerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] args;
            if (key < 0L) {
                // the services array itself is passed as the argument array
                args = current;
            } else {
                if (current != null && manager == null) {
                    ConsentSession fallback = (ConsentSession) ReflectionCache.getField(-7668362616204401093L, key).get(null);
                    if (fallback != null) {
                        return fallback;
                    }
                    Object[] reportArgs = ReflectionCache.packArgs(7);
                    Method report = ReflectionCache.getMethod(-7699962948367603207L, key);
                    try {
                        report.invoke(null, reportArgs);
                        return fallback;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                args = ReflectionCache.packArgs(sessionArg);
            }
            Method sessionMethod = ReflectionCache.getMethod(-7563016900862618527L, key);
            ConsentSession session;
            try {
                session = (ConsentSession) sessionMethod.invoke(manager, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (key >= 0L && session == null) {
                Object[] reportArgs = ReflectionCache.packArgs(8);
                Method report = ReflectionCache.getMethod(-7699962948367603207L, key);
                try {
                    report.invoke(null, reportArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return session;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @NotNull
    public static AccountSessionManager requireSessionManager(long key) {
        try {
            long prepareArg = key ^ 0x67134c1d5f31L;
            long managerArg = key ^ 0x7d219250ac15L;
            int managerHigh = (int) (managerArg >>> 32);
            int managerMid = (int) (managerArg << 32 >>> 48);
            int managerLow = (int) (managerArg << 48 >>> 48);
            ConsentAction[] current = getServices();
            Object[] prepareArgs = ReflectionCache.packArgs(prepareArg);
            Method prepareMethod = ReflectionCache.getMethod(5243458419874630938L, key);
            try {
                prepareMethod.invoke(null, prepareArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] managerArgs = ReflectionCache.packArgs(managerHigh, managerMid, (short) managerLow);
            Method managerMethod = ReflectionCache.getMethod(5237993048607038737L, key);
            AccountSessionManager manager;
            try {
                manager = (AccountSessionManager) managerMethod.invoke(null, managerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (key >= 0L && current != null && manager == null) {
                throw new IllegalStateException(decode(-1514907060 - 21537, -1514907060 - 13030, (int) key));
            }
            if (key > 0L && manager == null) {
                Object[] reportArgs = ReflectionCache.packArgs(9);
                Method report = ReflectionCache.getMethod(5246187129733641235L, key);
                try {
                    report.invoke(null, reportArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return manager;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Nullable
    public static AccountSessionManager findRemoteCredentials(int keyHigh, int keyMid, short keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long enabledArg = key ^ 0x5b5ce011cf7fL;
            long serviceArg = key ^ 0x66778ffbe5cfL;
            int serviceHigh = (int) (serviceArg >>> 32);
            int serviceMid = (int) (serviceArg << 32 >>> 48);
            int serviceLow = (int) (serviceArg << 48 >>> 48);
            long buildArg = key ^ 0x3f1cd978cb0cL;
            int buildHigh = (int) (buildArg >>> 32);
            int buildMid = (int) (buildArg << 32 >>> 48);
            int buildLow = (int) (buildArg << 48 >>> 48);
            long remoteArg = key ^ 0x36f57c1a18d6L;
            ConsentAction[] current = getServices();
            ConsentAction service;
            Object[] enabledArgs = ReflectionCache.packArgs(enabledArg);
            Method enabledMethod = ReflectionCache.getMethod(-1827115632190697851L, key);
            boolean enabled;
            try {
                enabled = (Boolean) enabledMethod.invoke(null, enabledArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (enabled) {
                Object[] serviceArgs = ReflectionCache.packArgs(serviceHigh, serviceMid, (short) serviceLow);
                Method serviceMethod = ReflectionCache.getMethod(-1872131932499274257L, key);
                try {
                    service = (ConsentAction) serviceMethod.invoke(null, serviceArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } else {
                service = null;
            }
            boolean matches = service instanceof BuildInfoSource;
            if (current != null) {
                if (matches) {
                    BuildInfoSource buildSource = (BuildInfoSource) service;
                    Object[] buildArgs = ReflectionCache.packArgs(buildHigh, buildMid, (short) buildLow);
                    Method buildMethod = ReflectionCache.getMethod(-1866435752777361365L, key);
                    try {
                        return (AccountSessionManager) buildMethod.invoke(buildSource, buildArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                matches = service instanceof RemoteApplication;
            }
            if (!matches) {
                return null;
            }
            RemoteApplication remote = (RemoteApplication) service;
            Object[] remoteArgs = ReflectionCache.packArgs(remoteArg);
            Method remoteMethod = ReflectionCache.getMethod(-1955803015050174414L, key);
            try {
                return (AccountSessionManager) remoteMethod.invoke(remote, remoteArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @NotNull
    public static ConsentAction getService(long key) {
        try {
            long readyArg = key ^ 0x416e3e5c3c5bL;
            long serviceArg = key ^ 0x7c4551b616ebL;
            int serviceHigh = (int) (serviceArg >>> 32);
            int serviceMid = (int) (serviceArg << 32 >>> 48);
            int serviceLow = (int) (serviceArg << 48 >>> 48);
            Object[] readyArgs = ReflectionCache.packArgs(readyArg);
            Method readyMethod = ReflectionCache.getMethod(1549469382092537249L, key);
            boolean ready;
            try {
                ready = (Boolean) readyMethod.invoke(null, readyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (!ready) {
                throw new IllegalStateException(decode(-374729130 + -(char) -17093, 374860200 - (char) -5483, (int) key));
            }
            Object[] serviceArgs = ReflectionCache.packArgs(serviceHigh, serviceMid, (short) serviceLow);
            Method serviceMethod = ReflectionCache.getMethod(1522432040773543627L, key);
            ConsentAction service;
            try {
                service = (ConsentAction) serviceMethod.invoke(null, serviceArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (key > 0L && service == null) {
                Object[] reportArgs = ReflectionCache.packArgs(10);
                Method report = ReflectionCache.getMethod(1729193645181152034L, key);
                try {
                    report.invoke(null, reportArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return service;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static void validateIdentifier(@NotNull long key, @NotNull String identifier) {
        try {
            ConsentAction[] current = getServices();
            if (current != null && identifier == null) {
                Object[] reportArgs = ReflectionCache.packArgs(11);
                Method report = ReflectionCache.getMethod(3032412696328836808L, key);
                try {
                    report.invoke(null, reportArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            char[] chars = identifier.toCharArray();
            int length = chars.length;
            int index = 0;
            while (index < length) {
                char c = chars[index];
                if (key > 0L && current != null) {
                    if (c != '_' && !Character.isLetterOrDigit(c)) {
                        throw new IllegalArgumentException(decode(1750833060 - 12974, 1750833060 - 27365, (int) key)
                                + identifier);
                    }
                    index++;
                }
                if (current == null) {
                    break;
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static JBAccountInfoService.JbaLicense toJbaLicense(LicenseItem item) {
        try {
            long key = 28789102634479L;
            long licenseArg = key ^ 0x5ac2f9ca72b2L;
            Object[] args = ReflectionCache.packArgs((int) (licenseArg >>> 32), (int) (licenseArg << 32 >>> 48), item,
                    (short) (int) (licenseArg << 48 >>> 48));
            Method method = ReflectionCache.getMethod(7362848560067490654L, key);
            try {
                return (JBAccountInfoService.JbaLicense) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Builds the error message for the given check index and throws it
    private static void getFormattedError(int index) {
        long key = 60334573380618L;
        ConsentAction[] current = getServices();
        String format;
        switch (index) {
            case 3:
            case 4:
            case 5:
            case 7:
            case 8:
            case 9:
            case 10:
                format = decode(-1127202000 - 6620, -1127202000 - 8735, (int) key);
                break;
            default:
                format = decode(-1127202000 - 6617, 1127202000 - 5783, (int) key);
                break;
        }
        int size;
        if (current == null) {
            size = index;
        } else {
            switch (index) {
                case 3:
                case 4:
                case 5:
                case 7:
                case 8:
                case 9:
                case 10:
                    size = 2;
                    break;
                default:
                    size = 3;
                    break;
            }
        }
        Object[] formatArgs = new Object[size];
        if (current != null) {
            switch (index) {
                default:
                    formatArgs[0] = decode(-1127202000 - 6619, -1127202000 - -12902, (int) key);
                    if (current != null) {
                        break;
                    }
                case 1:
                case 2:
                    formatArgs[0] = decode(-1127202000 - 6614, 1127202000 + 7696, (int) key);
                    if (current != null) {
                        break;
                    }
                case 3:
                case 4:
                case 5:
                case 7:
                case 8:
                case 9:
                case 10:
                    formatArgs[0] = decode(-1127202000 - 6613, -1127202000 - 6831, (int) key);
                    if (current != null) {
                        break;
                    }
                case 6:
                    formatArgs[0] = decode(-1127202000 - 6616, -1127202000 - 4578, (int) key);
                    if (current != null) {
                        break;
                    }
                case 11:
                    formatArgs[0] = decode(-1127202000 - 6615, 1127202000 - 11679, (int) key);
            }
        }
        switch (index) {
            default:
                formatArgs[1] = decode(-1127202000 - 6610, 1127202000 + 7477, (int) key);
                if (current != null) {
                    break;
                }
            case 3:
            case 4:
            case 5:
                formatArgs[1] = decode(-1127202000 - 6609, -1127202000 - -1905, (int) key);
                if (current != null) {
                    break;
                }
            case 7:
            case 8:
                formatArgs[1] = decode(-1127202000 - 6612, -1127202000 - 14636, (int) key);
                if (current != null) {
                    break;
                }
            case 9:
                formatArgs[1] = decode(-1127202000 - 6611, -1127202000 - 9926, (int) key);
                if (current != null) {
                    break;
                }
            case 10:
                formatArgs[1] = decode(-1127202000 - 6638, 1127202000 - 13452, (int) key);
        }
        switch (index) {
            default:
                formatArgs[2] = decode(-1127202000 - 6637, -1127202000 - 10231, (int) key);
                if (current != null) {
                    break;
                }
            case 1:
                formatArgs[2] = decode(-1127202000 - 6640, 1127202000 + 8183, (int) key);
                if (current != null) {
                    break;
                }
            case 2:
                formatArgs[2] = decode(-1127202000 - 6639, -1127202000 - 9281, (int) key);
                if (current != null) {
                    break;
                }
            case 3:
            case 4:
            case 5:
            case 7:
            case 8:
            case 9:
            case 10:
                if (current != null) {
                    break;
                }
            case 6:
                formatArgs[2] = decode(-1127202000 - 6634, 1127202000 - 7267, (int) key);
                if (current != null) {
                    break;
                }
            case 11:
                formatArgs[2] = decode(-1127202000 - 6633, -1127202000 - -11426, (int) key);
        }
        String message = String.format(format, formatArgs);
        RuntimeException error;
        switch (index) {
            case 3:
            case 4:
            case 5:
            case 7:
            case 8:
            case 9:
            case 10:
                error = new IllegalStateException(message);
                break;
            default:
                error = new IllegalArgumentException(message);
                break;
        }
        throw error;
    }

    public static void setServices(ConsentAction[] actions) {
        services = actions;
    }

    public static ConsentAction[] getServices() {
        return services;
    }

    private static String decode(int id, int salt, int key) {
        int index = (id ^ key ^ 0x4d58) & 0xffff;
        if (stringCache[index] == null) {
            char[] chars = stringTable[index].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0: shift = 119; break;
                case 1: shift = 133; break;
                case 2: shift = 74; break;
                case 3: shift = 84; break;
                case 4: shift = 39; break;
                case 5: shift = 29; break;
                case 6: shift = 31; break;
                case 7: shift = 115; break;
                case 8: shift = 166; break;
                case 9: shift = 132; break;
                case 10: shift = 120; break;
                case 11: shift = 156; break;
                case 12: shift = 169; break;
                case 13: shift = 64; break;
                case 14: shift = 102; break;
                case 15: shift = 91; break;
                case 16: shift = 13; break;
                case 17: shift = 27; break;
                case 18: shift = 199; break;
                case 19: shift = 118; break;
                case 20: shift = 30; break;
                case 21: shift = 79; break;
                case 22: shift = 12; break;
                case 23: shift = 54; break;
                case 24: shift = 170; break;
                case 25: shift = 71; break;
                case 26: shift = 67; break;
                case 27: shift = 127; break;
                case 28: shift = 144; break;
                case 29: shift = 139; break;
                case 30: shift = 143; break;
                case 31: shift = 49; break;
                case 32: shift = 73; break;
                case 33: shift = 191; break;
                case 34: shift = 88; break;
                case 35: shift = 107; break;
                case 36: shift = 87; break;
                case 37: shift = 222; break;
                case 38: shift = 197; break;
                case 39: shift = 15; break;
                case 40: shift = 251; break;
                case 41: shift = 86; break;
                case 42: shift = 123; break;
                case 43: shift = 249; break;
                case 44: shift = 95; break;
                case 45: shift = 75; break;
                case 46: shift = 172; break;
                case 47: shift = 0; break;
                case 48: shift = 234; break;
                case 49: shift = 159; break;
                case 50: shift = 184; break;
                case 51: shift = 77; break;
                case 52: shift = 245; break;
                case 53: shift = 117; break;
                case 54: shift = 178; break;
                case 55: shift = 134; break;
                case 56: shift = 23; break;
                case 57: shift = 164; break;
                case 58: shift = 137; break;
                case 59: shift = 212; break;
                case 60: shift = 20; break;
                case 61: shift = 225; break;
                case 62: shift = 190; break;
                case 63: shift = 237; break;
                case 64: shift = 121; break;
                case 65: shift = 136; break;
                case 66: shift = 135; break;
                case 67: shift = 168; break;
                case 68: shift = 130; break;
                case 69: shift = 252; break;
                case 70: shift = 223; break;
                case 71: shift = 238; break;
                case 72: shift = 148; break;
                case 73: shift = 253; break;
                case 74: shift = 98; break;
                case 75: shift = 100; break;
                case 76: shift = 207; break;
                case 77: shift = 179; break;
                case 78: shift = 236; break;
                case 79: shift = 224; break;
                case 80: shift = 57; break;
                case 81: shift = 35; break;
                case 82: shift = 241; break;
                case 83: shift = 69; break;
                case 84: shift = 213; break;
                case 85: shift = 36; break;
                case 86: shift = 43; break;
                case 87: shift = 63; break;
                case 88: shift = 1; break;
                case 89: shift = 92; break;
                case 90: shift = 215; break;
                case 91: shift = 150; break;
                case 92: shift = 8; break;
                case 93: shift = 10; break;
                case 94: shift = 24; break;
                case 95: shift = 94; break;
                case 96: shift = 151; break;
                case 97: shift = 22; break;
                case 98: shift = 195; break;
                case 99: shift = 37; break;
                case 100: shift = 167; break;
                case 101: shift = 7; break;
                case 102: shift = 3; break;
                case 103: shift = 128; break;
                case 104: shift = 47; break;
                case 105: shift = 192; break;
                case 106: shift = 214; break;
                case 107: shift = 180; break;
                case 108: shift = 53; break;
                case 109: shift = 14; break;
                case 110: shift = 201; break;
                case 111: shift = 153; break;
                case 112: shift = 142; break;
                case 113: shift = 218; break;
                case 114: shift = 76; break;
                case 115: shift = 147; break;
                case 116: shift = 204; break;
                case 117: shift = 228; break;
                case 118: shift = 38; break;
                case 119: shift = 60; break;
                case 120: shift = 59; break;
                case 121: shift = 205; break;
                case 122: shift = 254; break;
                case 123: shift = 210; break;
                case 124: shift = 11; break;
                case 125: shift = 34; break;
                case 126: shift = 44; break;
                case 127: shift = 242; break;
                case 128: shift = 206; break;
                case 129: shift = 165; break;
                case 130: shift = 50; break;
                case 131: shift = 141; break;
                case 132: shift = 126; break;
                case 133: shift = 198; break;
                case 134: shift = 155; break;
                case 135: shift = 203; break;
                case 136: shift = 105; break;
                case 137: shift = 186; break;
                case 138: shift = 129; break;
                case 139: shift = 104; break;
                case 140: shift = 66; break;
                case 141: shift = 46; break;
                case 142: shift = 41; break;
                case 143: shift = 235; break;
                case 144: shift = 21; break;
                case 145: shift = 93; break;
                case 146: shift = 232; break;
                case 147: shift = 114; break;
                case 148: shift = 217; break;
                case 149: shift = 103; break;
                case 150: shift = 111; break;
                case 151: shift = 85; break;
                case 152: shift = 233; break;
                case 153: shift = 154; break;
                case 154: shift = 138; break;
                case 155: shift = 82; break;
                case 156: shift = 183; break;
                case 157: shift = 124; break;
                case 158: shift = 240; break;
                case 159: shift = 181; break;
                case 160: shift = 122; break;
                case 161: shift = 108; break;
                case 162: shift = 112; break;
                case 163: shift = 96; break;
                case 164: shift = 55; break;
                case 165: shift = 113; break;
                case 166: shift = 17; break;
                case 167: shift = 65; break;
                case 168: shift = 174; break;
                case 169: shift = 226; break;
                case 170: shift = 188; break;
                case 171: shift = 157; break;
                case 172: shift = 26; break;
                case 173: shift = 200; break;
                case 174: shift = 32; break;
                case 175: shift = 244; break;
                case 176: shift = 19; break;
                case 177: shift = 173; break;
                case 178: shift = 83; break;
                case 179: shift = 221; break;
                case 180: shift = 99; break;
                case 181: shift = 230; break;
                case 182: shift = 6; break;
                case 183: shift = 62; break;
                case 184: shift = 78; break;
                case 185: shift = 146; break;
                case 186: shift = 140; break;
                case 187: shift = 45; break;
                case 188: shift = 109; break;
                case 189: shift = 81; break;
                case 190: shift = 4; break;
                case 191: shift = 193; break;
                case 192: shift = 250; break;
                case 193: shift = 18; break;
                case 194: shift = 106; break;
                case 195: shift = 110; break;
                case 196: shift = 202; break;
                case 197: shift = 72; break;
                case 198: shift = 56; break;
                case 199: shift = 90; break;
                case 200: shift = 33; break;
                case 201: shift = 149; break;
                case 202: shift = 220; break;
                case 203: shift = 247; break;
                case 204: shift = 176; break;
                case 205: shift = 187; break;
                case 206: shift = 52; break;
                case 207: shift = 16; break;
                case 208: shift = 160; break;
                case 209: shift = 116; break;
                case 210: shift = 25; break;
                case 211: shift = 229; break;
                case 212: shift = 58; break;
                case 213: shift = 70; break;
                case 214: shift = 131; break;
                case 215: shift = 194; break;
                case 216: shift = 42; break;
                case 217: shift = 196; break;
                case 218: shift = 161; break;
                case 219: shift = 9; break;
                case 220: shift = 152; break;
                case 221: shift = 239; break;
                case 222: shift = 175; break;
                case 223: shift = 182; break;
                case 224: shift = 89; break;
                case 225: shift = 248; break;
                case 226: shift = 162; break;
                case 227: shift = 48; break;
                case 228: shift = 177; break;
                case 229: shift = 185; break;
                case 230: shift = 209; break;
                case 231: shift = 101; break;
                case 232: shift = 125; break;
                case 233: shift = 227; break;
                case 234: shift = 5; break;
                case 235: shift = 208; break;
                case 236: shift = 2; break;
                case 237: shift = 255; break;
                case 238: shift = 40; break;
                case 239: shift = 97; break;
                case 240: shift = 51; break;
                case 241: shift = 68; break;
                case 242: shift = 211; break;
                case 243: shift = 189; break;
                case 244: shift = 246; break;
                case 245: shift = 158; break;
                case 246: shift = 61; break;
                case 247: shift = 231; break;
                case 248: shift = 28; break;
                case 249: shift = 243; break;
                case 250: shift = 80; break;
                case 251: shift = 219; break;
                case 252: shift = 163; break;
                case 253: shift = 171; break;
                case 254: shift = 145; break;
                default: shift = 216; break;
            }
            int mixed = salt ^ key;
            int evenKey = (mixed & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions use separate rolling keys fed by the decoded chars
            for (int position = 0; position < chars.length; position++) {
                char c = chars[position];
                if (position % 2 == 0) {
                    chars[position] = (char) (c ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (c ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            stringCache[index] = new String(chars).intern();
        }
        return stringCache[index];
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
