/*
 * Reads a configuration out of a list of DOM nodes into an immutable object holding four required
 * text values and a list of ProductInfo entries. load receives a 64-bit key split across three
 * arguments, rebuilds it, and walks the top-level elements, comparing each tag name without regard
 * to case against strings produced by decodeString. Each matching element is handed to a method
 * obtained from ReflectionCache and invoked reflectively, with keys derived from the main key by
 * XOR. The getters also read their values reflectively through ReflectionCache. Every string the
 * class compares or reports comes from decodeString, which decodes one slot of a table built once
 * in the static initializer and caches the result.
 */
package com.jetbrains.R.xml;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.jetbrains.codeWithMe.model.ReflectionCache;

/**
 * Immutable holder for the loaded values; the constructor is private and every field is final, so
 * instances come only from load and their fields never change after load returns.
 */
public class XmlConfig {
    private final String name;
    private final String hostName;
    private final String userName;
    private final String secret;
    /**
     * Holds the view built by Collections.unmodifiableList, so add or remove through it throws
     * UnsupportedOperationException; that wrap does not copy, so it shows the list that load
     * received.
     */
    private final List<ProductInfo> entries;

    private XmlConfig(
            String name,
            String hostName,
            String userName,
            String secret,
            List<ProductInfo> entries
    ) {
        this.name = name;
        this.hostName = hostName;
        this.userName = userName;
        this.secret = secret;
        // Collections.unmodifiableList throws NullPointerException for a null list, and load
        // reaches this point with null when no element matched the entries tag, so that element is
        // required in practice; the exception then leaves load through its catch block.
        this.entries = Collections.unmodifiableList(entries);
    }

    /**
     * Walks only the direct nodes of the given list and builds one ProductInfo per element whose
     * tag matches a decoded name, that passes the enabled check and that has both title and
     * version. The result keeps document order and does not merge duplicates: two identical
     * elements give two entries. The long key is cast to int for every decodeString call, so only
     * its low 32 bits affect which strings are decoded.
     */
    private static List<ProductInfo> parseEntries(
            NodeList nodes,
            long key
    ) {
        List<ProductInfo> entries = new ArrayList<>();
        for (int i = 0; i < nodes.getLength(); ++i) {
            Node node = nodes.item(i);
            // Text, comment and other non-element nodes between entries are skipped rather than
            // rejected.
            if (!(node instanceof Element)) {
                continue;
            }
            Element element = (Element) node;
            if (!decodeString(1918602660 - 13175, 1918602660 - 30398, (int) key)
                    .equalsIgnoreCase(element.getTagName())) {
                continue;
            }
            String enabled = element.getAttribute(decodeString(
                    1918602660 - 13176,
                    -1918602660 - -(char) -31035,
                    (int) key));
            // A missing or empty flag counts as enabled; only an explicit false skips the element.
            if (enabled != null && !enabled.isEmpty() && !Boolean.parseBoolean(enabled)) {
                // Boolean.parseBoolean returns true only for "true" in any letter case, so a value
                // such as "yes" or "1" also fails the check and skips the element, while "TRUE"
                // keeps it.
                continue;
            }
            String title = element.getAttribute(decodeString(
                    1918602660 - 13173,
                    -1918602660 - -11937,
                    (int) key));
            String version = element.getAttribute(decodeString(
                    1918602660 - 13174,
                    1918602660 - 19376,
                    (int) key));
            // Only title and version gate the entry; code and launcherPath are passed on as
            // getAttribute returned them, without any check.
            if (title != null && version != null) {
                String code = element.getAttribute(decodeString(
                        1918602660 - 13179,
                        -1918602660 - -7203,
                        (int) key));
                String launcherPath = element.getAttribute(decodeString(
                        1918602660 - 13180,
                        1918602660 - (char) -31112,
                        (int) key));
                // The ProductInfo arguments run title, code, launcherPath, version, which is not
                // the order the attributes were read in; a change to that constructor must keep
                // this order in step.
                entries.add(new ProductInfo(title, code, launcherPath, version));
            }
        }
        return entries;
    }

    /**
     * Builds an XmlConfig from the top-level nodes, with the key split into keyHigh (upper 32
     * bits), keyMiddle and keyLow (16 bits each); note that nodes sits between the key parts. The
     * throws clause names Exception, but every failure is caught and rethrown through sneakyThrow.
     */
    public static XmlConfig load(
            int keyHigh,
            int keyMiddle,
            NodeList nodes,
            short keyLow
    ) throws Exception {
        try {
            // Packs the parts into one long: keyHigh fills bits 32 to 63, the shift pair on
            // keyMiddle drops its sign extension and keeps its low 16 bits at bits 16 to 31, and
            // keyLow keeps its low 16 bits at bits 0 to 15. For example keyHigh 1, keyMiddle 2 and
            // keyLow 3 give 0x0000000100020003.
            long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long textKey = key ^ 0x4ab0ddf317ffL;
            // Splitting reverses the packing on the line that builds key, so a callee that packs
            // the same way rebuilds textKey exactly; textKey 0x0000000100020003 would split into
            // 1, 2 and 3.
            int textKeyHigh = (int) (textKey >>> 32);
            int textKeyMiddle = (int) (textKey << 32 >>> 48);
            int textKeyLow = (int) (textKey << 48 >>> 48);
            // This key goes to the entries handler as one long, matching a callee whose signature
            // takes a NodeList and a long.
            long entriesKey = key ^ 0x366092f96420L;
            // Each value stays null until its element is seen; a later element with the same tag
            // overwrites the earlier value, so the last one wins.
            String name = null;
            String host = null;
            String user = null;
            String secret = null;
            List<ProductInfo> entries = null;
            // Only the direct nodes of the list are examined; deeper elements are reached only
            // through the children of the entries element.
            for (int index = 0; index < nodes.getLength(); ++index) {
                Node node = nodes.item(index);
                if (!(node instanceof Element)) {
                    continue;
                }
                Element element = (Element) node;
                String tagName = element.getTagName();
                // decodeString receives (int) key, the low 32 bits, so the tag names depend only
                // on the low 16 bits of keyMiddle and keyLow, never on keyHigh.
                if (decodeString(-526246050 - -7853, -526246050 - -20483, (int) key)
                        .equalsIgnoreCase(tagName)) {
                    // The arguments are packed as int, Element, int, short, the same order as
                    // readText's parameters; the third key part is cast back to short to fit that
                    // 16-bit position.
                    Object[] arguments = ReflectionCache.packArgs(
                            textKeyHigh,
                            element,
                            textKeyMiddle,
                            (short) textKeyLow
                    );
                    // All four text tags use the same method identifier, so the branches differ
                    // only in which local variable receives the result.
                    Method method = ReflectionCache.getMethod(-6059844589069815529L, key);
                    try {
                        name = (String) method.invoke(null, arguments);
                    }
                    catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // Because each branch ends with continue, a tag that matches more than one
                    // decoded name sets only the first matching value.
                    continue;
                }
                if (decodeString(-526246050 - -7852, -526246050 - -13184, (int) key)
                        .equalsIgnoreCase(tagName)) {
                    Object[] arguments = ReflectionCache.packArgs(
                            textKeyHigh,
                            element,
                            textKeyMiddle,
                            (short) textKeyLow
                    );
                    Method method = ReflectionCache.getMethod(-6059844589069815529L, key);
                    try {
                        host = (String) method.invoke(null, arguments);
                    }
                    catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    continue;
                }
                if (decodeString(-526246050 - -7847, -526246050 - -11101, (int) key)
                        .equalsIgnoreCase(tagName)) {
                    Object[] arguments = ReflectionCache.packArgs(
                            textKeyHigh,
                            element,
                            textKeyMiddle,
                            (short) textKeyLow
                    );
                    Method method = ReflectionCache.getMethod(-6059844589069815529L, key);
                    try {
                        user = (String) method.invoke(null, arguments);
                    }
                    catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    continue;
                }
                if (decodeString(-526246050 - -7846, -526246050 - -6023, (int) key)
                        .equalsIgnoreCase(tagName)) {
                    Object[] arguments = ReflectionCache.packArgs(
                            textKeyHigh,
                            element,
                            textKeyMiddle,
                            (short) textKeyLow
                    );
                    Method method = ReflectionCache.getMethod(-6059844589069815529L, key);
                    try {
                        secret = (String) method.invoke(null, arguments);
                    }
                    catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    continue;
                }
                // This branch is the last check, so it needs no continue; it passes the element's
                // child nodes rather than the element, together with entriesKey.
                if (decodeString(-526246050 - -7849, -526246050 - -23387, (int) key)
                        .equalsIgnoreCase(tagName)) {
                    Object[] arguments = ReflectionCache.packArgs(
                            element.getChildNodes(),
                            entriesKey
                    );
                    Method method = ReflectionCache.getMethod(-6059655614886098014L, key);
                    try {
                        // A second entries element replaces the list from an earlier one rather
                        // than adding to it.
                        entries = (List<ProductInfo>) method.invoke(null, arguments);
                    }
                    catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            }
            // The checks run in the order name, host, user, secret, so only the first missing
            // value is reported; a null returned by the invoked method for a present element
            // counts as missing too.
            if (name == null) {
                // wrapException hands back its argument unchanged, so the thrown object is exactly
                // this Exception carrying a decoded message.
                throw wrapException(new Exception(decodeString(
                        -526246050 - -7848,
                        -526246050 - -12685,
                        (int) key)));
            }
            if (host == null) {
                throw wrapException(new Exception(decodeString(
                        -526246050 - -7843,
                        -526246050 - 6110,
                        (int) key)));
            }
            if (user == null) {
                throw wrapException(new Exception(decodeString(
                        -526246050 - -7842,
                        526246050 + 5825,
                        (int) key)));
            }
            if (secret == null) {
                throw wrapException(new Exception(decodeString(
                        -526246050 - -7845,
                        -526246050 - -10424,
                        (int) key)));
            }
            // entries is not checked here; a null list fails in the constructor instead.
            return (new XmlConfig(
                    name,
                    host,
                    user,
                    secret,
                    entries));
        }
        catch (Throwable thrown) {
            // Catches both the exceptions thrown above and those unwrapped from reflective calls,
            // and rethrows the same object without wrapping, so callers see the original exception
            // type.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the trimmed value of the element's first child node, or null when the element has no
     * children or that child has no node value. Only the first child is read: text broken up by a
     * comment or a CDATA section loses its later pieces, and when the first child is itself an
     * element the DOM gives it a null node value, so the result is null. For example an element
     * holding "  a b  " yields "a b".
     */
    private static String readText(
            int keyHigh,
            Element element,
            int keyMiddle,
            short keyLow
    ) {
        long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        Node node = element.getFirstChild();
        String value = node == null ? null : node.getNodeValue();
        return value == null ? null : value.trim();
    }

    /**
     * Reads a value reflectively: ReflectionCache.getField resolves a field from the fixed
     * identifier and the caller's key, and Field.get reads it from this instance. Any failure,
     * including reflection errors or a failed cast, is rethrown unchecked through sneakyThrow.
     */
    public String getName(
            long key
    ) {
        try {
            return (String) ReflectionCache.getField(-5404452426908720802L, key).get(this);
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Same pattern as getName with a different identifier; like getName and getUserName, it takes
     * the key as one long.
     */
    public String getHostName(
            long key
    ) {
        try {
            return (String) ReflectionCache.getField(-5108460573582747285L, key).get(this);
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public String getUserName(
            long key
    ) {
        try {
            return (String) ReflectionCache.getField(5185061465364674792L, key).get(this);
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Takes the key split into three parts, as load does, and rebuilds it with the same packing
     * before the lookup, so keyHigh 1, keyMiddle 2 and keyLow 3 give the key 0x0000000100020003.
     */
    public String getSecret(
            int keyHigh,
            int keyMiddle,
            short keyLow
    ) {
        try {
            return (String) ReflectionCache
                    .getField(
                            7112821818636921058L,
                            (long) keyHigh <<
                                    32 |
                                    (long) keyMiddle <<
                                            48 >>> 32 |
                                            (long) keyLow << 48 >>> 48
                    )
                    .get(this);
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns a raw List, so callers must cast the elements themselves; the key is rebuilt from
     * its three parts as in getSecret.
     */
    public List getEntries(
            int keyHigh,
            int keyMiddle,
            short keyLow
    ) {
        try {
            return (List) ReflectionCache
                    .getField(
                            -3177034806360587893L,
                            (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48
                    )
                    .get(this);
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the exception it was given unchanged; load still routes every missing-value failure
     * through this one point before throwing.
     */
    private static Exception wrapException(
            Exception exception
    ) {
        return exception;
    }

    // Builds the table of encoded strings that decodeString reads from.
    static {
        // The table has 15 slots, filled in order by count across both passes of the loop below;
        // decodeString later indexes it by slot.
        String[] table = new String[15];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        // The first chunk has a fixed length of 8; every later chunk length is read from the data
        // itself.
        int chunkLength = 8;
        int key = 88;
        // position starts at -1 because the loop increments it before each read, so the first
        // chunk starts at index 0.
        int position = -1;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int j = 0;
            do {
                int mask;
                // The mask cycles through seven values by index within the chunk, and each char is
                // XORed with key ^ mask; with key 88 and index 0 the mask is 5 and the XOR value
                // is 88 ^ 5 = 93.
                switch (j % 7) {
                    case 0:
                        mask = 5;
                        break;
                    case 1:
                        mask = 68;
                        break;
                    case 2:
                        mask = 75;
                        break;
                    case 3:
                        mask = 89;
                        break;
                    case 4:
                        mask = 63;
                        break;
                    case 5:
                        mask = 16;
                        break;
                    default:
                        mask = 67;
                        break;
                }
                chars[j] = (char) (chars[j] ^ (key ^ mask));
                j++;
            } while (j < chars.length);
            // Interning means a decoded table string and an equal literal share one instance.
            table[count++] = new String(chars).intern();
            // After a chunk, position moves to the char just past it, and that char holds the next
            // chunk length; the increment at the top of the loop then steps over it. For example,
            // an 8-char chunk at 0 to 7 leaves the length at index 8 and the next chunk starting
            // at 9.
            if ((position += chunkLength) < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            // The loop ends after the pass that used key 66, so the data is processed in exactly
            // two passes.
            if (key == 66) {
                break;
            }
            // second block of encoded strings
            data = "";
            dataLength = data.length();
            // '%' is the char value 37, used as the first chunk length of the second pass.
            chunkLength = '%';
            key = 66;
            position = -1;
        }
        // Assigning these static final fields by simple name before their declarations is legal in
        // Java; only reading them that early is not.
        decodedStrings = table;
        decodeCache = new String[15];
    }

    /**
     * Encoded strings by slot, as built by the static initializer; decodeCache has the same length
     * and fills lazily with decoded results.
     */
    private static final String[] decodedStrings;
    private static final String[] decodeCache;

    /**
     * Maps id and key to a slot, decodes that slot once, caches the interned result and returns
     * the cached string on later calls. seed and key affect the decoded text only on the first
     * call for a slot; a later call landing on the same slot returns the cached string whatever
     * seed it passes.
     */
    private static String decodeString(
            int id,
            int seed,
            int key
    ) {
        // The slot is the low 16 bits of id ^ key ^ 0xffff9135, and it must land in 0 to 14, the
        // table's range, or the array access throws ArrayIndexOutOfBoundsException.
        int slot = ((id ^ key) ^
                0xffff9135
        ) & 0xffff;
        if (decodeCache[slot] == null) {
            char[] chars = decodedStrings[slot].toCharArray();
            // The low byte of the first char selects an offset from the switch table below; bytes
            // 0 to 254 each have a case and 255 falls to the default. The first char is itself
            // decoded afterwards like every other char.
            int c = chars[0] & 0xff;
            int decChar = 0;
            switch (c) {
                case 0:
                    decChar = 37;
                    break;
                case 1:
                    decChar = 200;
                    break;
                case 2:
                    decChar = 148;
                    break;
                case 3:
                    decChar = 51;
                    break;
                case 4:
                    decChar = 20;
                    break;
                case 5:
                    decChar = 235;
                    break;
                case 6:
                    decChar = 30;
                    break;
                case 7:
                    decChar = 198;
                    break;
                case 8:
                    decChar = 100;
                    break;
                case 9:
                    decChar = 64;
                    break;
                case 10:
                    decChar = 252;
                    break;
                case 11:
                    decChar = 241;
                    break;
                case 12:
                    decChar = 16;
                    break;
                case 13:
                    decChar = 15;
                    break;
                case 14:
                    decChar = 60;
                    break;
                case 15:
                    decChar = 184;
                    break;
                case 16:
                    decChar = 191;
                    break;
                case 17:
                    decChar = 71;
                    break;
                case 18:
                    decChar = 76;
                    break;
                case 19:
                    decChar = 31;
                    break;
                case 20:
                    decChar = 129;
                    break;
                case 21:
                    decChar = 117;
                    break;
                case 22:
                    decChar = 33;
                    break;
                case 23:
                    decChar = 195;
                    break;
                case 24:
                    decChar = 111;
                    break;
                case 25:
                    decChar = 41;
                    break;
                case 26:
                    decChar = 0;
                    break;
                case 27:
                    decChar = 68;
                    break;
                case 28:
                    decChar = 218;
                    break;
                case 29:
                    decChar = 131;
                    break;
                case 30:
                    decChar = 112;
                    break;
                case 31:
                    decChar = 142;
                    break;
                case 32:
                    decChar = 139;
                    break;
                case 33:
                    decChar = 46;
                    break;
                case 34:
                    decChar = 21;
                    break;
                case 35:
                    decChar = 54;
                    break;
                case 36:
                    decChar = 7;
                    break;
                case 37:
                    decChar = 133;
                    break;
                case 38:
                    decChar = 248;
                    break;
                case 39:
                    decChar = 6;
                    break;
                case 40:
                    decChar = 107;
                    break;
                case 41:
                    decChar = 202;
                    break;
                case 42:
                    decChar = 182;
                    break;
                case 43:
                    decChar = 98;
                    break;
                case 44:
                    decChar = 173;
                    break;
                case 45:
                    decChar = 120;
                    break;
                case 46:
                    decChar = 42;
                    break;
                case 47:
                    decChar = 143;
                    break;
                case 48:
                    decChar = 207;
                    break;
                case 49:
                    decChar = 209;
                    break;
                case 50:
                    decChar = 106;
                    break;
                case 51:
                    decChar = 246;
                    break;
                case 52:
                    decChar = 176;
                    break;
                case 53:
                    decChar = 11;
                    break;
                case 54:
                    decChar = 8;
                    break;
                case 55:
                    decChar = 103;
                    break;
                case 56:
                    decChar = 199;
                    break;
                case 57:
                    decChar = 135;
                    break;
                case 58:
                    decChar = 188;
                    break;
                case 59:
                    decChar = 85;
                    break;
                case 60:
                    decChar = 14;
                    break;
                case 61:
                    decChar = 35;
                    break;
                case 62:
                    decChar = 177;
                    break;
                case 63:
                    decChar = 175;
                    break;
                case 64:
                    decChar = 97;
                    break;
                case 65:
                    decChar = 125;
                    break;
                case 66:
                    decChar = 164;
                    break;
                case 67:
                    decChar = 221;
                    break;
                case 68:
                    decChar = 44;
                    break;
                case 69:
                    decChar = 185;
                    break;
                case 70:
                    decChar = 215;
                    break;
                case 71:
                    decChar = 223;
                    break;
                case 72:
                    decChar = 118;
                    break;
                case 73:
                    decChar = 225;
                    break;
                case 74:
                    decChar = 157;
                    break;
                case 75:
                    decChar = 55;
                    break;
                case 76:
                    decChar = 5;
                    break;
                case 77:
                    decChar = 93;
                    break;
                case 78:
                    decChar = 194;
                    break;
                case 79:
                    decChar = 86;
                    break;
                case 80:
                    decChar = 25;
                    break;
                case 81:
                    decChar = 29;
                    break;
                case 82:
                    decChar = 74;
                    break;
                case 83:
                    decChar = 140;
                    break;
                case 84:
                    decChar = 77;
                    break;
                case 85:
                    decChar = 190;
                    break;
                case 86:
                    decChar = 75;
                    break;
                case 87:
                    decChar = 67;
                    break;
                case 88:
                    decChar = 156;
                    break;
                case 89:
                    decChar = 217;
                    break;
                case 90:
                    decChar = 180;
                    break;
                case 91:
                    decChar = 119;
                    break;
                case 92:
                    decChar = 114;
                    break;
                case 93:
                    decChar = 109;
                    break;
                case 94:
                    decChar = 230;
                    break;
                case 95:
                    decChar = 206;
                    break;
                case 96:
                    decChar = 147;
                    break;
                case 97:
                    decChar = 214;
                    break;
                case 98:
                    decChar = 163;
                    break;
                case 99:
                    decChar = 50;
                    break;
                case 100:
                    decChar = 65;
                    break;
                case 101:
                    decChar = 123;
                    break;
                case 102:
                    decChar = 115;
                    break;
                case 103:
                    decChar = 84;
                    break;
                case 104:
                    decChar = 18;
                    break;
                case 105:
                    decChar = 38;
                    break;
                case 106:
                    decChar = 39;
                    break;
                case 107:
                    decChar = 134;
                    break;
                case 108:
                    decChar = 57;
                    break;
                case 109:
                    decChar = 237;
                    break;
                case 110:
                    decChar = 136;
                    break;
                case 111:
                    decChar = 220;
                    break;
                case 112:
                    decChar = 36;
                    break;
                case 113:
                    decChar = 121;
                    break;
                case 114:
                    decChar = 19;
                    break;
                case 115:
                    decChar = 2;
                    break;
                case 116:
                    decChar = 91;
                    break;
                case 117:
                    decChar = 83;
                    break;
                case 118:
                    decChar = 130;
                    break;
                case 119:
                    decChar = 197;
                    break;
                case 120:
                    decChar = 216;
                    break;
                case 121:
                    decChar = 32;
                    break;
                case 122:
                    decChar = 138;
                    break;
                case 123:
                    decChar = 149;
                    break;
                case 124:
                    decChar = 254;
                    break;
                case 125:
                    decChar = 168;
                    break;
                case 126:
                    decChar = 80;
                    break;
                case 127:
                    decChar = 222;
                    break;
                case 128:
                    decChar = 53;
                    break;
                case 129:
                    decChar = 231;
                    break;
                case 130:
                    decChar = 13;
                    break;
                case 131:
                    decChar = 212;
                    break;
                case 132:
                    decChar = 174;
                    break;
                case 133:
                    decChar = 28;
                    break;
                case 134:
                    decChar = 99;
                    break;
                case 135:
                    decChar = 137;
                    break;
                case 136:
                    decChar = 40;
                    break;
                case 137:
                    decChar = 251;
                    break;
                case 138:
                    decChar = 240;
                    break;
                case 139:
                    decChar = 116;
                    break;
                case 140:
                    decChar = 151;
                    break;
                case 141:
                    decChar = 124;
                    break;
                case 142:
                    decChar = 244;
                    break;
                case 143:
                    decChar = 153;
                    break;
                case 144:
                    decChar = 186;
                    break;
                case 145:
                    decChar = 181;
                    break;
                case 146:
                    decChar = 172;
                    break;
                case 147:
                    decChar = 232;
                    break;
                case 148:
                    decChar = 183;
                    break;
                case 149:
                    decChar = 189;
                    break;
                case 150:
                    decChar = 79;
                    break;
                case 151:
                    decChar = 59;
                    break;
                case 152:
                    decChar = 82;
                    break;
                case 153:
                    decChar = 63;
                    break;
                case 154:
                    decChar = 61;
                    break;
                case 155:
                    decChar = 152;
                    break;
                case 156:
                    decChar = 205;
                    break;
                case 157:
                    decChar = 10;
                    break;
                case 158:
                    decChar = 62;
                    break;
                case 159:
                    decChar = 72;
                    break;
                case 160:
                    decChar = 66;
                    break;
                case 161:
                    decChar = 70;
                    break;
                case 162:
                    decChar = 69;
                    break;
                case 163:
                    decChar = 245;
                    break;
                case 164:
                    decChar = 167;
                    break;
                case 165:
                    decChar = 24;
                    break;
                case 166:
                    decChar = 229;
                    break;
                case 167:
                    decChar = 49;
                    break;
                case 168:
                    decChar = 179;
                    break;
                case 169:
                    decChar = 150;
                    break;
                case 170:
                    decChar = 161;
                    break;
                case 171:
                    decChar = 47;
                    break;
                case 172:
                    decChar = 4;
                    break;
                case 173:
                    decChar = 132;
                    break;
                case 174:
                    decChar = 17;
                    break;
                case 175:
                    decChar = 23;
                    break;
                case 176:
                    decChar = 56;
                    break;
                case 177:
                    decChar = 171;
                    break;
                case 178:
                    decChar = 145;
                    break;
                case 179:
                    decChar = 81;
                    break;
                case 180:
                    decChar = 234;
                    break;
                case 181:
                    decChar = 154;
                    break;
                case 182:
                    decChar = 90;
                    break;
                case 183:
                    decChar = 193;
                    break;
                case 184:
                    decChar = 196;
                    break;
                case 185:
                    decChar = 102;
                    break;
                case 186:
                    decChar = 94;
                    break;
                case 187:
                    decChar = 213;
                    break;
                case 188:
                    decChar = 27;
                    break;
                case 189:
                    decChar = 239;
                    break;
                case 190:
                    decChar = 104;
                    break;
                case 191:
                    decChar = 208;
                    break;
                case 192:
                    decChar = 146;
                    break;
                case 193:
                    decChar = 73;
                    break;
                case 194:
                    decChar = 242;
                    break;
                case 195:
                    decChar = 144;
                    break;
                case 196:
                    decChar = 155;
                    break;
                case 197:
                    decChar = 160;
                    break;
                case 198:
                    decChar = 204;
                    break;
                case 199:
                    decChar = 253;
                    break;
                case 200:
                    decChar = 48;
                    break;
                case 201:
                    decChar = 187;
                    break;
                case 202:
                    decChar = 43;
                    break;
                case 203:
                    decChar = 227;
                    break;
                case 204:
                    decChar = 9;
                    break;
                case 205:
                    decChar = 226;
                    break;
                case 206:
                    decChar = 58;
                    break;
                case 207:
                    decChar = 255;
                    break;
                case 208:
                    decChar = 203;
                    break;
                case 209:
                    decChar = 87;
                    break;
                case 210:
                    decChar = 159;
                    break;
                case 211:
                    decChar = 89;
                    break;
                case 212:
                    decChar = 34;
                    break;
                case 213:
                    decChar = 162;
                    break;
                case 214:
                    decChar = 96;
                    break;
                case 215:
                    decChar = 224;
                    break;
                case 216:
                    decChar = 12;
                    break;
                case 217:
                    decChar = 113;
                    break;
                case 218:
                    decChar = 238;
                    break;
                case 219:
                    decChar = 166;
                    break;
                case 220:
                    decChar = 236;
                    break;
                case 221:
                    decChar = 192;
                    break;
                case 222:
                    decChar = 122;
                    break;
                case 223:
                    decChar = 88;
                    break;
                case 224:
                    decChar = 169;
                    break;
                case 225:
                    decChar = 128;
                    break;
                case 226:
                    decChar = 141;
                    break;
                case 227:
                    decChar = 158;
                    break;
                case 228:
                    decChar = 126;
                    break;
                case 229:
                    decChar = 178;
                    break;
                case 230:
                    decChar = 101;
                    break;
                case 231:
                    decChar = 108;
                    break;
                case 232:
                    decChar = 22;
                    break;
                case 233:
                    decChar = 250;
                    break;
                case 234:
                    decChar = 211;
                    break;
                case 235:
                    decChar = 3;
                    break;
                case 236:
                    decChar = 26;
                    break;
                case 237:
                    decChar = 1;
                    break;
                case 238:
                    decChar = 201;
                    break;
                case 239:
                    decChar = 127;
                    break;
                case 240:
                    decChar = 105;
                    break;
                case 241:
                    decChar = 249;
                    break;
                case 242:
                    decChar = 219;
                    break;
                case 243:
                    decChar = 45;
                    break;
                case 244:
                    decChar = 210;
                    break;
                case 245:
                    decChar = 52;
                    break;
                case 246:
                    decChar = 233;
                    break;
                case 247:
                    decChar = 95;
                    break;
                case 248:
                    decChar = 247;
                    break;
                case 249:
                    decChar = 92;
                    break;
                case 250:
                    decChar = 165;
                    break;
                case 251:
                    decChar = 170;
                    break;
                case 252:
                    decChar = 78;
                    break;
                case 253:
                    decChar = 110;
                    break;
                case 254:
                    decChar = 243;
                    break;
                default:
                    decChar = 228;
                    break;
            }
            int i5 = decChar;
            // evenKey comes from the low byte of seed ^ key and oddKey from the next byte, each
            // minus the offset and wrapped into 0 to 255; a low byte of 10 with an offset of 30
            // gives -20, then 236.
            int mixed = seed ^ key;
            int evenKey = (mixed & 0xff) -
                    i5;
            if (evenKey < 0) {
                evenKey =
                        evenKey +
                                256;
            }
            int oddKey = ((mixed &
                    0xffff) >>>
                    8)
                    -
                    i5;
            if (oddKey < 0) {
                oddKey =
                        oddKey +
                                256;
            }
            // Even positions use evenKey and odd positions use oddKey. After each char is decoded,
            // its key is rotated right by 3 within one byte and XORed with the decoded char, so
            // each key depends on every earlier char in the same chain. Rotation examples: 0x01
            // becomes 0x20, and 0x80 becomes 0x10.
            for (int position = 0; position < chars.length; ++position) {
                switch (position % 2) {
                    case 0:
                        chars[position] ^= (char) evenKey;
                        evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                        break;
                    default:
                        chars[position] ^= (char) oddKey;
                        oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            // Interning lets every caller share one instance of the decoded string, which
            // equalsIgnoreCase then compares against tag names.
            decodeCache[slot] = new String(chars).intern();
        }
        return decodeCache[slot];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
