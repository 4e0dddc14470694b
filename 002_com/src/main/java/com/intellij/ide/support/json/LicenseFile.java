package com.intellij.ide.support.json;

import com.intellij.account.data.ValueHolder;
import com.intellij.ide.support.Certificate2;
import com.intellij.ide.support.RequestException;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.text.Strings;
import com.intellij.util.EnvironmentUtil;
import com.jetbrains.codeWithMe.model.ReflectionCache;
import com.jetbrains.ls.responses.EncodedAsset;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.StringTokenizer;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LicenseFile implements Config {
    private static final Logger LOG;

    @NotNull
    private final Certificate2 certificate;

    private final Date created;
    private final Date expiration;
    private final String hash;

    private final String path;
    private final String url;

    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    // Decodes the string table in two passes
    static {
        long key = 103552502847013L;
        String[] table = new String[20];
        int count = 0;
        String data = "";
        int dataLength = ""
                .length();
        char chunkLength = '\u0004';
        int offset = -1;
        int mask = 80;
        boolean lastPass = false;
        while (true) {
            offset++;
            char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                int salt;
                switch (index % 7) {
                    case 0: salt = 115; break;
                    case 1: salt = 62; break;
                    case 2: salt = 21; break;
                    case 3: salt = 8; break;
                    case 4: salt = 4; break;
                    case 5: salt = 108; break;
                    default: salt = 72; break;
                }
                chars[index] = (char) (chars[index] ^ (mask ^ salt));
                index++;
            } while (index < chars.length);
            table[count++] = new String(chars).intern();
            if ((offset += chunkLength) < dataLength) {
                chunkLength = data.charAt(offset);
                continue;
            }
            if (lastPass) {
                break;
            }
            data = "";
            dataLength = ""
                    .length();
            chunkLength = '\u0017';
            offset = -1;
            mask = 52;
            lastPass = true;
        }
        encodedStrings = table;
        decodedStrings = new String[20];
        LOG = Logger.getInstance(decrypt(-841338330 - -1802, -841338330 - -232, (int) key));
    }

    public LicenseFile(@NotNull Certificate2 certificate, Date created, Date expiration, @Nullable String hash, @NonNls long key, @NonNls String path, @NonNls String url) {
        this.certificate = certificate;

        this.path = path;
        this.url = url;

        this.created = created;
        this.expiration = expiration;
        this.hash = hash;
    }

    @Override
    public boolean exists(long key) {
        try {
            return new File((String) ReflectionCache.getField(-2938223874520828883L, key).get(this)).exists();
        }
        catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public boolean delete(long key) {
        try {
            return FileUtil.delete(new File((String) ReflectionCache.getField(4203663706369284418L, key).get(this)));
        }
        catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public void writeTo(ValueHolder valueHolder, long key) throws ErrorInfo {
        try {
            long nameKey = key ^ 0x2d6d12cffdc3L;
            long packedKey = key ^ 0xe9e916533c4L;
            int keyHigh = (int) (packedKey >>> 32);
            int keyMid = (int) (packedKey << 32 >>> 48);
            int keyLow = (int) (packedKey << 48 >>> 48);
            long serializeKey = key ^ 0x70b34ee84f32L;
            long textKey = key ^ 0x7624ae932995L;
            String[] markers = StringTable.getStrings();
            try {
                try (OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(
                        (String) ReflectionCache.getField(50991771785880481L, key).get(this)))) {
                    outputStream.write(255);
                    outputStream.write(255);

                    int kind = valueHolder instanceof BuildRecord ? 1 : 0;
                    if (markers != null) {
                        if (kind != 0) {
                            BuildRecord record = (BuildRecord) valueHolder;
                            String name = (String) invoke(record, ReflectionCache.packArgs(nameKey),
                                    ReflectionCache.getMethod(176210303559703253L, key));
                            invoke(null, ReflectionCache.packArgs(keyHigh, outputStream,
                                    decrypt(-1091813100 - 21595, 1091813100 + 22578, (int) key) + name, keyMid,
                                    (short) keyLow), ReflectionCache.getMethod(51204671025205603L, key));
                            return;
                        }
                        kind = valueHolder instanceof LicenseItem ? 1 : 0;
                    }

                    if (key >= 0L && markers != null) {
                        if (kind != 0) {
                            invoke(null, ReflectionCache.packArgs(keyHigh, outputStream,
                                    decrypt(-1091813100 - 21596, 1091813100 + (char) -21419, (int) key), keyMid,
                                    (short) keyLow), ReflectionCache.getMethod(51204671025205603L, key));
                            Object encoder = invoke(null, ReflectionCache.packArgs(),
                                    ReflectionCache.getMethod(48442080922220053L, key));
                            byte[] serialized = (byte[]) invoke(null,
                                    ReflectionCache.packArgs((LicenseItem) valueHolder, serializeKey),
                                    ReflectionCache.getMethod(51106049022546448L, key));
                            Object encoded = invoke(encoder, ReflectionCache.packArgs(serialized),
                                    ReflectionCache.getMethod(51043403771930438L, key));
                            invoke(null, ReflectionCache.packArgs(keyHigh, outputStream, encoded, keyMid, (short) keyLow),
                                    ReflectionCache.getMethod(51204671025205603L, key));
                            return;
                        }
                        kind = valueHolder instanceof ReleaseChannel ? 1 : 0;
                    }

                    if (key > 0L) {
                        if (kind == 0) {
                            return;
                        }
                        kind = keyHigh;
                    }
                    invoke(null, ReflectionCache.packArgs(kind, outputStream,
                            decrypt(-1091813100 - 21593, -1091813100 + -(char) -30507, (int) key), keyMid,
                            (short) keyLow), ReflectionCache.getMethod(51204671025205603L, key));
                    Object text = invoke(valueHolder, ReflectionCache.packArgs(textKey),
                            ReflectionCache.getMethod(167084899591732172L, key));
                    invoke(null, ReflectionCache.packArgs(keyHigh, outputStream, text, keyMid, (short) keyLow),
                            ReflectionCache.getMethod(51204671025205603L, key));
                }
            }
            catch (Throwable err) {
                Logger logger = (Logger) ReflectionCache.getField(51638460731123983L, key).get(null);
                String message = err.getMessage();
                logger.info(decrypt(-1091813100 - 21594, -1091813100 + -(char) -24778, (int) key) + message);
                throw new LicenseException(this, err);
            }
        }
        catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private static byte[] serialize(LicenseItem item, long key) throws IOException {
        try {
            long nameKey = key ^ 0xe0c29ad5ea9L;
            long textKey = key ^ 0x4a4787fea079L;
            long packedKey = key ^ 0x3528a46777f2L;
            int keyHigh = (int) (packedKey >>> 32);
            int keyMid = (int) (packedKey << 32 >>> 48);
            int keyLow = (int) (packedKey << 48 >>> 48);

            ByteArrayOutputStream output = new ByteArrayOutputStream();
            String[] markers = StringTable.getStrings();
            try (DataOutputStream stream = new DataOutputStream(output)) {
                String name = (String) invoke(item, ReflectionCache.packArgs(nameKey),
                        ReflectionCache.getMethod(5558366979539364933L, key));
                stream.writeUTF(name);
                String text = (String) invoke(item, ReflectionCache.packArgs(textKey),
                        ReflectionCache.getMethod(5558432074281024578L, key));
                if (markers != null && text == null) {
                    text = "";
                }
                stream.writeUTF(text);
                Object asset = invoke(item, ReflectionCache.packArgs(keyHigh, keyMid, (short) keyLow),
                        ReflectionCache.getMethod(5558566692822438774L, key));
                String encoded = (String) invoke(asset, ReflectionCache.packArgs(),
                        ReflectionCache.getMethod(5730271727217266177L, key));
                if (markers != null && encoded == null) {
                    encoded = "";
                }
                stream.writeUTF(encoded);
            }
            return output.toByteArray();
        }
        catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Nullable
    private ValueHolder resolveAsset(String value, long key) {
        try {
            long itemKey = key ^ 0x695349502046L;
            long entryKey = key ^ 0x5be0b6ae18d9L;
            String[] markers = StringTable.getStrings();

            boolean startsWith = value.startsWith(decrypt(634772010 - (char) -9241, -634640940 + -(char) -11055, (int) key));
            if (markers != null) {
                if (startsWith) {
                    return (LicenseItem) invoke(this, ReflectionCache.packArgs(itemKey,
                            value.substring(decrypt(634772010 - (char) -9241, -634640940 + -(char) -11055, (int) key).length()),
                            ReflectionCache.getField(1318053901253966146L, key).get(this),
                            ReflectionCache.getField(1318114925098073788L, key).get(this)),
                            ReflectionCache.getMethod(1316482246847456689L, key));
                }
                startsWith = value.startsWith(decrypt(634772010 - (char) -9240, -634640940 + -(char) -15287, (int) key));
            }
            if (startsWith) {
                return (TrialEntry) invoke(this, ReflectionCache.packArgs(
                        value.substring(decrypt(634772010 - (char) -9240, -634640940 + -(char) -15287, (int) key).length()),
                        ReflectionCache.getField(1318053901253966146L, key).get(this),
                        ReflectionCache.getField(1318114925098073788L, key).get(this), entryKey),
                        ReflectionCache.getMethod(1316538802902615657L, key));
            }
            return null;
        }
        catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Two bytes per char, low byte first
    private static void writeChars(int keyHigh, OutputStream outputStream, String value, int keyMid, short keyLow) throws IOException {
        long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        String[] markers = StringTable.getStrings();
        int index = 0;
        while (index < value.length()) {
            char ch = value.charAt(index);
            byte low = (byte) (ch & 0xff);
            byte high = (byte) (ch >> 8 & 0xff);
            outputStream.write(low);
            outputStream.write(high);
            index++;
            if (markers == null) {
                break;
            }
        }
    }

    @Override
    @Nullable
    public ValueHolder readAsset(int type, int modif, short lic) {
        try {
            long key = (long) type << 32 | (long) modif << 48 >>> 32 | (long) lic << 48 >>> 48;
            long readKey = key ^ 0x1b46130dea27L;
            long resolveKey = key ^ 0x684949228a49L;
            try {
                Object text = invoke(this, ReflectionCache.packArgs(readKey), ReflectionCache.getMethod(-7493798750595154221L, key));
                return (ValueHolder) invoke(this, ReflectionCache.packArgs(text, resolveKey),
                        ReflectionCache.getMethod(-7493104062344514776L, key));
            }
            catch (FileNotFoundException ignored) {
            }
            catch (Throwable err) {
                ((Logger) ReflectionCache.getField(-7493890605412650568L, key).get(null)).info(err.getMessage());
            }
            return null;
        }
        catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    @Nullable
    public BuildRecord readRecord(int type, int modif, short lic) {
        try {
            long key = (long) type << 32 | (long) modif << 48 >>> 32 | (long) lic << 48 >>> 48;
            long readKey = key ^ 0x32988dce90c5L;
            long parseKey = key ^ 0x7100cb68478L;
            int parseHigh = (int) (parseKey >>> 32);
            int parseMid = (int) (parseKey << 32 >>> 48);
            int parseLow = (int) (parseKey << 48 >>> 48);
            long normalizeKey = key ^ 0x7b048edc6fddL;
            long loadKey = key ^ 0x5749f10bf838L;
            String[] markers = StringTable.getStrings();
            try {
                Object text = invoke(this, ReflectionCache.packArgs(readKey), ReflectionCache.getMethod(-2097968911868689359L, key));
                return (BuildRecord) invoke(null, ReflectionCache.packArgs(text, parseHigh, parseMid, (short) parseLow),
                        ReflectionCache.getMethod(-2097712542758016704L, key));
            }
            catch (IOException ignored) {
                String location = (String) invoke(null,
                        ReflectionCache.packArgs(ReflectionCache.getField(-2097824411475532628L, key).get(this), normalizeKey),
                        ReflectionCache.getMethod(-2097578818301471267L, key));
                if (markers != null && location == null) {
                    location = (String) invoke(null, ReflectionCache.packArgs(EnvironmentUtil.getValue(
                            decrypt(-231338550 + -(char) -288, 231338550 + (char) -10434, (int) key)), normalizeKey),
                            ReflectionCache.getMethod(-2097578818301471267L, key));
                    if (type < 0) {
                        return (BuildRecord) (Object) location;
                    }
                    if (location == null) {
                        Object fallback = invoke(null, ReflectionCache.packArgs(
                                decrypt(-231338550 + -(char) -289, -231338550 + -(char) -24155, (int) key), null),
                                ReflectionCache.getMethod(-2271766815368614265L, key));
                        location = (String) invoke(null, ReflectionCache.packArgs(fallback, normalizeKey),
                                ReflectionCache.getMethod(-2097578818301471267L, key));
                    }
                }
                return (BuildRecord) invoke(null, ReflectionCache.packArgs(location, loadKey),
                        ReflectionCache.getMethod(-2097688683275539278L, key));
            }
            catch (Throwable err) {
                return null;
            }
        }
        catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private static String normalizePath(String path, long key) {
        try {
            String[] markers = StringTable.getStrings();
            if (key > 0L && markers != null) {
                if (path == null) {
                    return null;
                }
                path = Strings.toLowerCase(path.strip());
            }
            if (markers == null) {
                return path;
            }
            if (path.startsWith(decrypt(2095678230 - 8669, 2095678230 - 31633, (int) key))) {
                return path;
            }
            if (!path.startsWith(decrypt(2095678230 - 8670, -2095678230 - -14064, (int) key))) {
                return null;
            }
            return path;
        }
        catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Nullable
    private static BuildRecord baseType(String db, int keyHigh, int keyMid, short keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long recordKey = key ^ 0x5059fdbd7c40L;
            String[] markers = StringTable.getStrings();

            StringTokenizer tokenizer = new StringTokenizer(db, decrypt(-24903300 - 30430, 24903300 + 18952, (int) key));
            if (markers != null) {
                boolean hasMoreTokens = (Boolean) invoke(tokenizer, ReflectionCache.packArgs(),
                        ReflectionCache.getMethod(7392347340375907139L, key));
                if (!hasMoreTokens) {
                    return null;
                }
            }

            String token = (String) invoke(tokenizer, ReflectionCache.packArgs(),
                    ReflectionCache.getMethod(7392302056322749067L, key));
            if (keyMid >= 0 && markers != null && token == null) {
                return null;
            }

            int start = -24903300 - 30429;
            if (keyMid >= 0) {
                String prefix = decrypt(-24903300 - 30429, 24903300 + 24818, (int) key);
                if (markers != null && !token.startsWith(prefix)) {
                    return null;
                }
                start = prefix.length();
            }

            return (BuildRecord) invoke(null, ReflectionCache.packArgs(token.substring(start), recordKey),
                    ReflectionCache.getMethod(7393648699852171466L, key));
        }
        catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private String readText(long key) throws IOException {
        try {
            String[] markers = StringTable.getStrings();
            try (InputStream inputStream = new BufferedInputStream(new FileInputStream(
                    (String) ReflectionCache.getField(8226482543704486634L, key).get(this)))) {
                inputStream.read();
                inputStream.read();

                StringBuilder text = new StringBuilder();
                while (true) {
                    int low = inputStream.read();
                    if (low == -1) {
                        break;
                    }
                    int high = inputStream.read();
                    if (key > 0L && markers != null) {
                        if (high == -1) {
                            break;
                        }
                        text.append((char) ((high << 8) + low));
                    }
                    if (markers == null) {
                        break;
                    }
                }

                return text.toString();
            }
        }
        catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private TrialEntry createEntry(String entryName, Date min, Date issued, long key) {
        try {
            long nameKey = key ^ 0x5f5d43f8b654L;
            long entryKey = key ^ 0x15ed8e4c3a8eL;
            long detailKey = key ^ 0x55146e061315L;
            String[] markers = StringTable.getStrings();
            try {
                Object source = ReflectionCache.getField(761163585121723270L, key).get(this);
                String name = (String) invoke(source, ReflectionCache.packArgs(nameKey),
                        ReflectionCache.getMethod(640757859504630005L, key));
                return new TrialEntry(entryName, entryKey, name, min, issued);
            }
            catch (RequestException err) {
                String detail = (String) invoke(err, ReflectionCache.packArgs(detailKey),
                        ReflectionCache.getMethod(587206983344513174L, key));
                StringBuilder message = new StringBuilder(err.getMessage());
                if (markers == null) {
                    return null;
                }
                Object logger = detail;
                if (key > 0L) {
                    if (detail != null) {
                        message.append(decrypt(-1820693370 - -31244, 1820693370 - 9911, (int) key)).append(detail);
                    }
                    logger = ReflectionCache.getField(761224452023345960L, key).get(null);
                }
                ((Logger) logger).info(message.toString());
                return null;
            }
        }
        catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private LicenseItem deserialize(long key, String data, Date required, Date expire) {
        try {
            long itemKey = key ^ 0x7c0169c54ebeL;
            long detailKey = key ^ 0x67a791f82b8aL;
            String[] markers = StringTable.getStrings();
            try {
                Object decoder = invoke(null, ReflectionCache.packArgs(), ReflectionCache.getMethod(3731385027274794425L, key));
                byte[] bytes = (byte[]) invoke(decoder, ReflectionCache.packArgs(data),
                        ReflectionCache.getMethod(3607368602088943150L, key));

                LicenseItem item;
                try (DataInputStream stream = new DataInputStream(new ByteArrayInputStream(bytes))) {
                    String name = stream.readUTF();
                    String text = stream.readUTF();
                    String methodName = stream.readUTF();
                    item = (LicenseItem) invoke(null, ReflectionCache.packArgs(itemKey, text, name,
                            ReflectionCache.getField(3607102430205614873L, key).get(this), required, expire,
                            new EncodedAsset(methodName)), ReflectionCache.getMethod(3710141237643519394L, key));
                }
                return item;
            }
            catch (RequestException err) {
                String detail = (String) invoke(err, ReflectionCache.packArgs(detailKey),
                        ReflectionCache.getMethod(3510871538563733513L, key));
                StringBuilder message = new StringBuilder(err.getMessage());
                if (markers == null) {
                    return null;
                }
                Object logger = detail;
                if (key > 0L) {
                    if (detail != null) {
                        message.append(decrypt(1820693370 - (char) -19090, -1820693370 - -(char) -11613, (int) key))
                                .append(detail);
                    }
                    logger = ReflectionCache.getField(3607202057642007479L, key).get(null);
                }
                ((Logger) logger).info(message.toString());
            }
            catch (Throwable err) {
                ((Logger) ReflectionCache.getField(3607202057642007479L, key).get(null))
                        .info(decrypt(1820693370 - (char) -19093, 1820693370 - (char) -10861, (int) key));
            }
            return null;
        }
        catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Members are resolved through MemberLookup by encoded indices; the target's own exception is rethrown
    private static Object invoke(Object target, Object[] arguments, Method method) throws Throwable {
        try {
            return method.invoke(target, arguments);
        }
        catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    private static String decrypt(int id, int salt, int key) {
        int slot = (id ^ key ^ 0xffffef1a) & 0xffff;
        if (decodedStrings[slot] == null) {
            char[] chars = encodedStrings[slot].toCharArray();
            int seed;
            switch (chars[0] & 0xff) {
                case 0: seed = 83; break;
                case 1: seed = 178; break;
                case 2: seed = 246; break;
                case 3: seed = 184; break;
                case 4: seed = 206; break;
                case 5: seed = 224; break;
                case 6: seed = 230; break;
                case 7: seed = 176; break;
                case 8: seed = 72; break;
                case 9: seed = 199; break;
                case 10: seed = 191; break;
                case 11: seed = 71; break;
                case 12: seed = 118; break;
                case 13: seed = 7; break;
                case 14: seed = 240; break;
                case 15: seed = 44; break;
                case 16: seed = 106; break;
                case 17: seed = 10; break;
                case 18: seed = 101; break;
                case 19: seed = 18; break;
                case 20: seed = 115; break;
                case 21: seed = 112; break;
                case 22: seed = 19; break;
                case 23: seed = 82; break;
                case 24: seed = 50; break;
                case 25: seed = 125; break;
                case 26: seed = 219; break;
                case 27: seed = 26; break;
                case 28: seed = 0; break;
                case 29: seed = 91; break;
                case 30: seed = 47; break;
                case 31: seed = 55; break;
                case 32: seed = 214; break;
                case 33: seed = 61; break;
                case 34: seed = 126; break;
                case 35: seed = 177; break;
                case 36: seed = 221; break;
                case 37: seed = 100; break;
                case 38: seed = 218; break;
                case 39: seed = 216; break;
                case 40: seed = 16; break;
                case 41: seed = 20; break;
                case 42: seed = 159; break;
                case 43: seed = 23; break;
                case 44: seed = 183; break;
                case 45: seed = 255; break;
                case 46: seed = 121; break;
                case 47: seed = 48; break;
                case 48: seed = 229; break;
                case 49: seed = 69; break;
                case 50: seed = 110; break;
                case 51: seed = 14; break;
                case 52: seed = 103; break;
                case 53: seed = 231; break;
                case 54: seed = 151; break;
                case 55: seed = 58; break;
                case 56: seed = 204; break;
                case 57: seed = 138; break;
                case 58: seed = 150; break;
                case 59: seed = 99; break;
                case 60: seed = 210; break;
                case 61: seed = 164; break;
                case 62: seed = 152; break;
                case 63: seed = 140; break;
                case 64: seed = 196; break;
                case 65: seed = 89; break;
                case 66: seed = 105; break;
                case 67: seed = 49; break;
                case 68: seed = 25; break;
                case 69: seed = 136; break;
                case 70: seed = 217; break;
                case 71: seed = 77; break;
                case 72: seed = 197; break;
                case 73: seed = 244; break;
                case 74: seed = 129; break;
                case 75: seed = 22; break;
                case 76: seed = 205; break;
                case 77: seed = 32; break;
                case 78: seed = 141; break;
                case 79: seed = 66; break;
                case 80: seed = 59; break;
                case 81: seed = 254; break;
                case 82: seed = 86; break;
                case 83: seed = 87; break;
                case 84: seed = 34; break;
                case 85: seed = 236; break;
                case 86: seed = 195; break;
                case 87: seed = 37; break;
                case 88: seed = 147; break;
                case 89: seed = 235; break;
                case 90: seed = 143; break;
                case 91: seed = 109; break;
                case 92: seed = 117; break;
                case 93: seed = 198; break;
                case 94: seed = 76; break;
                case 95: seed = 17; break;
                case 96: seed = 131; break;
                case 97: seed = 104; break;
                case 98: seed = 234; break;
                case 99: seed = 238; break;
                case 100: seed = 43; break;
                case 101: seed = 81; break;
                case 102: seed = 142; break;
                case 103: seed = 189; break;
                case 104: seed = 241; break;
                case 105: seed = 63; break;
                case 106: seed = 251; break;
                case 107: seed = 182; break;
                case 108: seed = 144; break;
                case 109: seed = 35; break;
                case 110: seed = 28; break;
                case 111: seed = 188; break;
                case 112: seed = 113; break;
                case 113: seed = 114; break;
                case 114: seed = 153; break;
                case 115: seed = 148; break;
                case 116: seed = 171; break;
                case 117: seed = 163; break;
                case 118: seed = 213; break;
                case 119: seed = 13; break;
                case 120: seed = 243; break;
                case 121: seed = 225; break;
                case 122: seed = 102; break;
                case 123: seed = 30; break;
                case 124: seed = 93; break;
                case 125: seed = 29; break;
                case 126: seed = 166; break;
                case 127: seed = 90; break;
                case 128: seed = 36; break;
                case 129: seed = 119; break;
                case 130: seed = 190; break;
                case 131: seed = 6; break;
                case 132: seed = 107; break;
                case 133: seed = 187; break;
                case 134: seed = 134; break;
                case 135: seed = 239; break;
                case 136: seed = 54; break;
                case 137: seed = 179; break;
                case 138: seed = 202; break;
                case 139: seed = 223; break;
                case 140: seed = 174; break;
                case 141: seed = 9; break;
                case 142: seed = 169; break;
                case 143: seed = 132; break;
                case 144: seed = 39; break;
                case 145: seed = 146; break;
                case 146: seed = 123; break;
                case 147: seed = 42; break;
                case 148: seed = 84; break;
                case 149: seed = 237; break;
                case 150: seed = 168; break;
                case 151: seed = 38; break;
                case 152: seed = 1; break;
                case 153: seed = 133; break;
                case 154: seed = 252; break;
                case 155: seed = 11; break;
                case 156: seed = 211; break;
                case 157: seed = 12; break;
                case 158: seed = 3; break;
                case 159: seed = 192; break;
                case 160: seed = 98; break;
                case 161: seed = 165; break;
                case 162: seed = 250; break;
                case 163: seed = 186; break;
                case 164: seed = 127; break;
                case 165: seed = 68; break;
                case 166: seed = 21; break;
                case 167: seed = 62; break;
                case 168: seed = 2; break;
                case 169: seed = 194; break;
                case 170: seed = 162; break;
                case 171: seed = 40; break;
                case 172: seed = 172; break;
                case 173: seed = 253; break;
                case 174: seed = 249; break;
                case 175: seed = 203; break;
                case 176: seed = 173; break;
                case 177: seed = 226; break;
                case 178: seed = 207; break;
                case 179: seed = 228; break;
                case 180: seed = 4; break;
                case 181: seed = 149; break;
                case 182: seed = 201; break;
                case 183: seed = 157; break;
                case 184: seed = 85; break;
                case 185: seed = 167; break;
                case 186: seed = 155; break;
                case 187: seed = 51; break;
                case 188: seed = 56; break;
                case 189: seed = 80; break;
                case 190: seed = 64; break;
                case 191: seed = 79; break;
                case 192: seed = 60; break;
                case 193: seed = 128; break;
                case 194: seed = 96; break;
                case 195: seed = 53; break;
                case 196: seed = 154; break;
                case 197: seed = 73; break;
                case 198: seed = 175; break;
                case 199: seed = 215; break;
                case 200: seed = 111; break;
                case 201: seed = 222; break;
                case 202: seed = 209; break;
                case 203: seed = 130; break;
                case 204: seed = 5; break;
                case 205: seed = 88; break;
                case 206: seed = 139; break;
                case 207: seed = 46; break;
                case 208: seed = 74; break;
                case 209: seed = 185; break;
                case 210: seed = 33; break;
                case 211: seed = 242; break;
                case 212: seed = 31; break;
                case 213: seed = 92; break;
                case 214: seed = 232; break;
                case 215: seed = 52; break;
                case 216: seed = 212; break;
                case 217: seed = 245; break;
                case 218: seed = 233; break;
                case 219: seed = 158; break;
                case 220: seed = 120; break;
                case 221: seed = 156; break;
                case 222: seed = 208; break;
                case 223: seed = 135; break;
                case 224: seed = 57; break;
                case 225: seed = 193; break;
                case 226: seed = 248; break;
                case 227: seed = 41; break;
                case 228: seed = 8; break;
                case 229: seed = 67; break;
                case 230: seed = 180; break;
                case 231: seed = 24; break;
                case 232: seed = 247; break;
                case 233: seed = 45; break;
                case 234: seed = 94; break;
                case 235: seed = 124; break;
                case 236: seed = 160; break;
                case 237: seed = 227; break;
                case 238: seed = 27; break;
                case 239: seed = 116; break;
                case 240: seed = 65; break;
                case 241: seed = 181; break;
                case 242: seed = 78; break;
                case 243: seed = 108; break;
                case 244: seed = 122; break;
                case 245: seed = 220; break;
                case 246: seed = 137; break;
                case 247: seed = 161; break;
                case 248: seed = 200; break;
                case 249: seed = 70; break;
                case 250: seed = 97; break;
                case 251: seed = 15; break;
                case 252: seed = 170; break;
                case 253: seed = 145; break;
                case 254: seed = 75; break;
                default: seed = 95; break;
            }
            int mixed = salt ^ key;
            int evenKey = (mixed & 0xff) - seed;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - seed;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int position = 0; position < chars.length; position++) {
                if (position % 2 == 0) {
                    chars[position] = (char) (chars[position] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                }
                else {
                    chars[position] = (char) (chars[position] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            decodedStrings[slot] = new String(chars).intern();
        }
        return decodedStrings[slot];
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
