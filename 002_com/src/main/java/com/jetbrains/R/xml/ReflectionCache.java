package com.jetbrains.R.xml;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.annotation.Annotation;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.Nullable;

public class ReflectionCache {

  private static final ConcurrentHashMap<Class, List<BeanProperty>> beanPropertyCache = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<Class, MethodHandle> methodHandleCache = new ConcurrentHashMap<>();
    private static Set<String> excludedNames;
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

  static {
    // Decrypt the string table: two blobs of length-prefixed chunks, each XOR-ed with its own key.
    String[] strings = new String[10];
    int count = 0;
    String blob = "";
    int blobLength = blob.length();
    char chunkLength = '\u0016';
    int offset = -1;
    int chunkKey = 86;
    boolean lastBlob = false;
    while (true) {
      offset++;
      char[] chars = blob.substring(offset, offset + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 12;
            break;
          case 1:
            mask = 35;
            break;
          case 2:
            mask = 113;
            break;
          case 3:
            mask = 61;
            break;
          case 4:
            mask = 44;
            break;
          case 5:
            mask = 123;
            break;
          default:
            mask = 102;
            break;
        }
        chars[index] = (char) (chars[index] ^ (chunkKey ^ mask));
        index++;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      if ((offset += chunkLength) < blobLength) {
        chunkLength = blob.charAt(offset);
        continue;
      }
      if (lastBlob) {
        break;
      }
      blob = "";
      blobLength = blob.length();
      chunkLength = '\u0007';
      offset = -1;
      chunkKey = 83;
      lastBlob = true;
    }
    encodedStrings = strings;
    decodedStrings = new String[10];

    long key = 3265973110897L;
    excludedNames = new HashSet<>(Arrays.asList(decodeString(1797973934, 1797968846, (int) key),
                                                decodeString(1797973935, -1797958490, (int) key),
                                                decodeString(1797973932, -1797951299, (int) key),
                                                decodeString(1797973933, -1797961885, (int) key),
                                                decodeString(1797973922, 1797975932, (int) key),
                                                decodeString(1797973923, -1797949532, (int) key)));
  }

  public static boolean isExcluded(long key, String name) {
        return excludedNames.contains(name);
  }

  public static List getBeanProperties(Class clazz, long key) {
    List properties = beanPropertyCache.get(clazz);
    if (properties == null) {
      properties = loadBeanProperties(key ^ 0x50591cff59b6L, clazz);
      beanPropertyCache.put(clazz, properties);
    }

    return properties;
  }

  private static List loadBeanProperties(long key, Class forClass) {
    long excludeKey = key ^ 0x6b1dd82853edL;
    long propertyKey = key ^ 0x79f56156c94eL;
    List<BeanProperty> result = new ArrayList<>();
    try {
      final BeanInfo beanInfo = Introspector.getBeanInfo(forClass);
      for (PropertyDescriptor pd : beanInfo.getPropertyDescriptors()) {
        String name = pd.getName();
        if (!isExcluded(excludeKey, name)) {
          result.add(new BeanProperty(name, pd.getPropertyType(), pd.getReadMethod(), propertyKey, pd.getWriteMethod()));
        }
      }
    }
    catch (Exception wrappee) {
      throw new RuntimeException(wrappee);
    }

    return result;
  }

    @Nullable
    private static MethodHandle findMethodHandle(Class cls, int keyHigh, int keyMiddle, short keyLow) throws NoSuchMethodException, IllegalAccessException {
        long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        if (methodHandleCache.containsKey(cls)) {
            return methodHandleCache.get(cls);
        }

        MethodHandles.Lookup lookup = MethodHandles.lookup();
        try {
            String methodName = decodeString(2035698233, 2035684094, (int) key);
            MethodType type = MethodType.methodType(String.class, String.class, new Class[]{Object.class});
            MethodHandle handle = lookup.findVirtual(cls, methodName, type);
            methodHandleCache.put(cls, handle);
            return handle;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public static String describeObject(Object instance, int keyHigh, int keyMiddle, short keyLow) {
        long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        // key parts passed on to findMethodHandle
        long handleKey = key ^ 0xfd408df5bc0L;
        int handleKeyHigh = (int) (handleKey >>> 32);
        int handleKeyMiddle = (int) (handleKey << 32 >>> 48);
        int handleKeyLow = (int) (handleKey << 48 >>> 48);
        StringBuilder sb = new StringBuilder();
        Class cls;
        sb.append((cls = instance.getClass()).getSimpleName()).append("");
        boolean first = true;
        for (Object property : getBeanProperties(cls, key ^ 0x7e18bdcc1ccbL)) {
            BeanProperty p = (BeanProperty) property;
            try {
                String name = p.getName(key ^ 0x202dd58a11d9L);
                Method method = p.getReader(key ^ 0x14ff8e3ef66eL);
                Object value = method.invoke(instance);
                Annotation annotation = method.getAnnotation(TrackedAnnotation.class);

                String valueAsString;
                if (annotation != null) {
                    // annotated non-empty values are replaced by a fixed text
                    String text = value != null ? value.toString() : "";
                    valueAsString = text.isEmpty() ? "" : decodeString(1904808440, 1904816217, (int) key);
                } else {
                    MethodHandle handle = findMethodHandle(cls, handleKeyHigh, handleKeyMiddle, (short) handleKeyLow);
                    if (handle != null) {
                        valueAsString = (String) handle.bindTo(instance).invokeWithArguments(Arrays.asList(name, value));
                    } else {
                        valueAsString = String.valueOf(value);
                    }
                }

                if (!first) {
                    sb.append(decodeString(1904808443, -1904826648, (int) key));
                }

                first = false;
                sb.append(name).append(decodeString(1904808442, -1904836473, (int) key)).append(valueAsString).append("");
            } catch (ReflectiveOperationException e) {
                e.printStackTrace();
            } catch (Throwable e) {
                throw new RuntimeException(e);
            }
        }

        sb.append("");
        String typeStr = sb.toString();
        return typeStr;
    }

    private static String decodeString(int id, int seed, int key) {
        int cacheIndex = (id ^ key ^ 0x2fdb) & 65535;
        if (decodedStrings[cacheIndex] == null) {
            char[] str = encodedStrings[cacheIndex].toCharArray();
            int decodeKey = 0;
            switch (str[0] & 255) {
                case 0:
                    decodeKey = 136;
                    break;
                case 1:
                    decodeKey = 196;
                    break;
                case 2:
                    decodeKey = 183;
                    break;
                case 3:
                    decodeKey = 185;
                    break;
                case 4:
                    decodeKey = 163;
                    break;
                case 5:
                    decodeKey = 160;
                    break;
                case 6:
                    decodeKey = 108;
                    break;
                case 7:
                    decodeKey = 113;
                    break;
                case 8:
                    decodeKey = 209;
                    break;
                case 9:
                    decodeKey = 152;
                    break;
                case 10:
                    decodeKey = 114;
                    break;
                case 11:
                    decodeKey = 95;
                    break;
                case 12:
                    decodeKey = 148;
                    break;
                case 13:
                    decodeKey = 252;
                    break;
                case 14:
                    decodeKey = 72;
                    break;
                case 15:
                    decodeKey = 91;
                    break;
                case 16:
                    decodeKey = 161;
                    break;
                case 17:
                    decodeKey = 16;
                    break;
                case 18:
                    decodeKey = 52;
                    break;
                case 19:
                    decodeKey = 106;
                    break;
                case 20:
                    decodeKey = 4;
                    break;
                case 21:
                    decodeKey = 125;
                    break;
                case 22:
                    decodeKey = 33;
                    break;
                case 23:
                    decodeKey = 24;
                    break;
                case 24:
                    decodeKey = 42;
                    break;
                case 25:
                    decodeKey = 5;
                    break;
                case 26:
                    decodeKey = 189;
                    break;
                case 27:
                    decodeKey = 36;
                    break;
                case 28:
                    decodeKey = 251;
                    break;
                case 29:
                    decodeKey = 133;
                    break;
                case 30:
                    decodeKey = 164;
                    break;
                case 31:
                    decodeKey = 213;
                    break;
                case 32:
                    decodeKey = 155;
                    break;
                case 33:
                    decodeKey = 92;
                    break;
                case 34:
                    decodeKey = 28;
                    break;
                case 35:
                    decodeKey = 45;
                    break;
                case 36:
                    decodeKey = 238;
                    break;
                case 37:
                    decodeKey = 17;
                    break;
                case 38:
                    decodeKey = 10;
                    break;
                case 39:
                    decodeKey = 255;
                    break;
                case 40:
                    decodeKey = 54;
                    break;
                case 41:
                    decodeKey = 197;
                    break;
                case 42:
                    decodeKey = 84;
                    break;
                case 43:
                    decodeKey = 9;
                    break;
                case 44:
                    decodeKey = 68;
                    break;
                case 45:
                    decodeKey = 151;
                    break;
                case 46:
                    decodeKey = 87;
                    break;
                case 47:
                    decodeKey = 224;
                    break;
                case 48:
                    decodeKey = 165;
                    break;
                case 49:
                    decodeKey = 193;
                    break;
                case 50:
                    decodeKey = 216;
                    break;
                case 51:
                    decodeKey = 208;
                    break;
                case 52:
                    decodeKey = 219;
                    break;
                case 53:
                    decodeKey = 179;
                    break;
                case 54:
                    decodeKey = 142;
                    break;
                case 55:
                    decodeKey = 187;
                    break;
                case 56:
                    decodeKey = 99;
                    break;
                case 57:
                    decodeKey = 130;
                    break;
                case 58:
                    decodeKey = 195;
                    break;
                case 59:
                    decodeKey = 244;
                    break;
                case 60:
                    decodeKey = 50;
                    break;
                case 61:
                    decodeKey = 191;
                    break;
                case 62:
                    decodeKey = 128;
                    break;
                case 63:
                    decodeKey = 214;
                    break;
                case 64:
                    decodeKey = 121;
                    break;
                case 65:
                    decodeKey = 81;
                    break;
                case 66:
                    decodeKey = 69;
                    break;
                case 67:
                    decodeKey = 66;
                    break;
                case 68:
                    decodeKey = 40;
                    break;
                case 69:
                    decodeKey = 246;
                    break;
                case 70:
                    decodeKey = 20;
                    break;
                case 71:
                    decodeKey = 61;
                    break;
                case 72:
                    decodeKey = 57;
                    break;
                case 73:
                    decodeKey = 178;
                    break;
                case 74:
                    decodeKey = 147;
                    break;
                case 75:
                    decodeKey = 25;
                    break;
                case 76:
                    decodeKey = 62;
                    break;
                case 77:
                    decodeKey = 169;
                    break;
                case 78:
                    decodeKey = 6;
                    break;
                case 79:
                    decodeKey = 243;
                    break;
                case 80:
                    decodeKey = 206;
                    break;
                case 81:
                    decodeKey = 2;
                    break;
                case 82:
                    decodeKey = 29;
                    break;
                case 83:
                    decodeKey = 168;
                    break;
                case 84:
                    decodeKey = 235;
                    break;
                case 85:
                    decodeKey = 13;
                    break;
                case 86:
                    decodeKey = 93;
                    break;
                case 87:
                    decodeKey = 190;
                    break;
                case 88:
                    decodeKey = 159;
                    break;
                case 89:
                    decodeKey = 80;
                    break;
                case 90:
                    decodeKey = 14;
                    break;
                case 91:
                    decodeKey = 229;
                    break;
                case 92:
                    decodeKey = 100;
                    break;
                case 93:
                    decodeKey = 7;
                    break;
                case 94:
                    decodeKey = 254;
                    break;
                case 95:
                    decodeKey = 97;
                    break;
                case 96:
                    decodeKey = 46;
                    break;
                case 97:
                    decodeKey = 22;
                    break;
                case 98:
                    decodeKey = 203;
                    break;
                case 99:
                    decodeKey = 126;
                    break;
                case 100:
                    decodeKey = 111;
                    break;
                case 101:
                    decodeKey = 184;
                    break;
                case 102:
                    decodeKey = 162;
                    break;
                case 103:
                    decodeKey = 118;
                    break;
                case 104:
                    decodeKey = 210;
                    break;
                case 105:
                    decodeKey = 88;
                    break;
                case 106:
                    decodeKey = 202;
                    break;
                case 107:
                    decodeKey = 230;
                    break;
                case 108:
                    decodeKey = 73;
                    break;
                case 109:
                    decodeKey = 237;
                    break;
                case 110:
                    decodeKey = 176;
                    break;
                case 111:
                    decodeKey = 86;
                    break;
                case 112:
                    decodeKey = 27;
                    break;
                case 113:
                    decodeKey = 35;
                    break;
                case 114:
                    decodeKey = 31;
                    break;
                case 115:
                    decodeKey = 101;
                    break;
                case 116:
                    decodeKey = 51;
                    break;
                case 117:
                    decodeKey = 58;
                    break;
                case 118:
                    decodeKey = 8;
                    break;
                case 119:
                    decodeKey = 253;
                    break;
                case 120:
                    decodeKey = 158;
                    break;
                case 121:
                    decodeKey = 199;
                    break;
                case 122:
                    decodeKey = 63;
                    break;
                case 123:
                    decodeKey = 232;
                    break;
                case 124:
                    decodeKey = 233;
                    break;
                case 125:
                    decodeKey = 204;
                    break;
                case 126:
                    decodeKey = 211;
                    break;
                case 127:
                    decodeKey = 144;
                    break;
                case 128:
                    decodeKey = 149;
                    break;
                case 129:
                    decodeKey = 39;
                    break;
                case 130:
                    decodeKey = 123;
                    break;
                case 131:
                    decodeKey = 227;
                    break;
                case 132:
                    decodeKey = 48;
                    break;
                case 133:
                    decodeKey = 116;
                    break;
                case 134:
                    decodeKey = 226;
                    break;
                case 135:
                    decodeKey = 192;
                    break;
                case 136:
                    decodeKey = 188;
                    break;
                case 137:
                    decodeKey = 212;
                    break;
                case 138:
                    decodeKey = 221;
                    break;
                case 139:
                    decodeKey = 105;
                    break;
                case 140:
                    decodeKey = 30;
                    break;
                case 141:
                    decodeKey = 141;
                    break;
                case 142:
                    decodeKey = 245;
                    break;
                case 143:
                    decodeKey = 135;
                    break;
                case 144:
                    decodeKey = 205;
                    break;
                case 145:
                    decodeKey = 250;
                    break;
                case 146:
                    decodeKey = 71;
                    break;
                case 147:
                    decodeKey = 153;
                    break;
                case 148:
                    decodeKey = 186;
                    break;
                case 149:
                    decodeKey = 82;
                    break;
                case 150:
                    decodeKey = 129;
                    break;
                case 151:
                    decodeKey = 181;
                    break;
                case 152:
                    decodeKey = 94;
                    break;
                case 153:
                    decodeKey = 37;
                    break;
                case 154:
                    decodeKey = 139;
                    break;
                case 155:
                    decodeKey = 180;
                    break;
                case 156:
                    decodeKey = 154;
                    break;
                case 157:
                    decodeKey = 236;
                    break;
                case 158:
                    decodeKey = 175;
                    break;
                case 159:
                    decodeKey = 146;
                    break;
                case 160:
                    decodeKey = 134;
                    break;
                case 161:
                    decodeKey = 15;
                    break;
                case 162:
                    decodeKey = 79;
                    break;
                case 163:
                    decodeKey = 138;
                    break;
                case 164:
                    decodeKey = 55;
                    break;
                case 165:
                    decodeKey = 194;
                    break;
                case 166:
                    decodeKey = 156;
                    break;
                case 167:
                    decodeKey = 218;
                    break;
                case 168:
                    decodeKey = 182;
                    break;
                case 169:
                    decodeKey = 115;
                    break;
                case 170:
                    decodeKey = 32;
                    break;
                case 171:
                    decodeKey = 53;
                    break;
                case 172:
                    decodeKey = 145;
                    break;
                case 173:
                    decodeKey = 241;
                    break;
                case 174:
                    decodeKey = 89;
                    break;
                case 175:
                    decodeKey = 225;
                    break;
                case 176:
                    decodeKey = 21;
                    break;
                case 177:
                    decodeKey = 119;
                    break;
                case 178:
                    decodeKey = 34;
                    break;
                case 179:
                    decodeKey = 74;
                    break;
                case 180:
                    decodeKey = 131;
                    break;
                case 181:
                    decodeKey = 231;
                    break;
                case 182:
                    decodeKey = 112;
                    break;
                case 183:
                    decodeKey = 240;
                    break;
                case 184:
                    decodeKey = 70;
                    break;
                case 185:
                    decodeKey = 220;
                    break;
                case 186:
                    decodeKey = 173;
                    break;
                case 187:
                    decodeKey = 96;
                    break;
                case 188:
                    decodeKey = 110;
                    break;
                case 189:
                    decodeKey = 170;
                    break;
                case 190:
                    decodeKey = 43;
                    break;
                case 191:
                    decodeKey = 1;
                    break;
                case 192:
                    decodeKey = 104;
                    break;
                case 193:
                    decodeKey = 120;
                    break;
                case 194:
                    decodeKey = 177;
                    break;
                case 195:
                    decodeKey = 90;
                    break;
                case 196:
                    decodeKey = 56;
                    break;
                case 197:
                    decodeKey = 98;
                    break;
                case 198:
                    decodeKey = 157;
                    break;
                case 199:
                    decodeKey = 64;
                    break;
                case 200:
                    decodeKey = 11;
                    break;
                case 201:
                    decodeKey = 23;
                    break;
                case 202:
                    decodeKey = 122;
                    break;
                case 203:
                    decodeKey = 75;
                    break;
                case 204:
                    decodeKey = 103;
                    break;
                case 205:
                    decodeKey = 201;
                    break;
                case 206:
                    decodeKey = 47;
                    break;
                case 207:
                    decodeKey = 143;
                    break;
                case 208:
                    decodeKey = 60;
                    break;
                case 209:
                    decodeKey = 117;
                    break;
                case 210:
                    decodeKey = 59;
                    break;
                case 211:
                    decodeKey = 239;
                    break;
                case 212:
                    decodeKey = 44;
                    break;
                case 213:
                    decodeKey = 174;
                    break;
                case 214:
                    decodeKey = 19;
                    break;
                case 215:
                    decodeKey = 150;
                    break;
                case 216:
                    decodeKey = 49;
                    break;
                case 217:
                    decodeKey = 107;
                    break;
                case 218:
                    decodeKey = 228;
                    break;
                case 219:
                    decodeKey = 102;
                    break;
                case 220:
                    decodeKey = 77;
                    break;
                case 221:
                    decodeKey = 132;
                    break;
                case 222:
                    decodeKey = 83;
                    break;
                case 223:
                    decodeKey = 85;
                    break;
                case 224:
                    decodeKey = 247;
                    break;
                case 225:
                    decodeKey = 200;
                    break;
                case 226:
                    decodeKey = 217;
                    break;
                case 227:
                    decodeKey = 41;
                    break;
                case 228:
                    decodeKey = 18;
                    break;
                case 229:
                    decodeKey = 167;
                    break;
                case 230:
                    decodeKey = 12;
                    break;
                case 231:
                    decodeKey = 248;
                    break;
                case 232:
                    decodeKey = 78;
                    break;
                case 233:
                    decodeKey = 109;
                    break;
                case 234:
                    decodeKey = 127;
                    break;
                case 235:
                    decodeKey = 3;
                    break;
                case 236:
                    decodeKey = 137;
                    break;
                case 237:
                    decodeKey = 76;
                    break;
                case 238:
                    decodeKey = 38;
                    break;
                case 239:
                    decodeKey = 0;
                    break;
                case 240:
                    decodeKey = 242;
                    break;
                case 241:
                    decodeKey = 172;
                    break;
                case 242:
                    decodeKey = 223;
                    break;
                case 243:
                    decodeKey = 140;
                    break;
                case 244:
                    decodeKey = 249;
                    break;
                case 245:
                    decodeKey = 67;
                    break;
                case 246:
                    decodeKey = 171;
                    break;
                case 247:
                    decodeKey = 166;
                    break;
                case 248:
                    decodeKey = 234;
                    break;
                case 249:
                    decodeKey = 65;
                    break;
                case 250:
                    decodeKey = 222;
                    break;
                case 251:
                    decodeKey = 124;
                    break;
                case 252:
                    decodeKey = 198;
                    break;
                case 253:
                    decodeKey = 207;
                    break;
                case 254:
                    decodeKey = 215;
                    break;
                case 255:
                    decodeKey = 26;
            }

            int innerKey = (seed ^ key) & 255;
            innerKey -= decodeKey;
            if (innerKey < 0) {
                innerKey += 256;
            }

            int arrayKey = ((seed ^ key) & '\uffff') >>> 8;
            arrayKey -= decodeKey;
            if (arrayKey < 0) {
                arrayKey += 256;
            }

            for(decodeKey = 0; decodeKey < str.length; ++decodeKey) {
                if (decodeKey % 2 == 0) {
                    str[decodeKey] = (char)(str[decodeKey] ^ innerKey);
                    innerKey = str[decodeKey] ^ (innerKey >>> 3 | innerKey << 5);
                    innerKey &= 255;
                } else {
                    str[decodeKey] = (char)(str[decodeKey] ^ arrayKey);
                    arrayKey = str[decodeKey] ^ (arrayKey >>> 3 | arrayKey << 5);
                    arrayKey &= 255;
                }
            }

            decodedStrings[cacheIndex] = (new String(str)).intern();
        }

        return decodedStrings[cacheIndex];
    }

}
