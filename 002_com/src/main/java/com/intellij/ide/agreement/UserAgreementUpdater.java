package com.intellij.ide.agreement;

import com.intellij.ide.support.json.ChangeEvent;
import com.intellij.ide.support.ConsentAction;
import com.intellij.ide.support.json.LicenseItem;
import com.intellij.ide.support.json.BuildInfoSource;
import com.intellij.ide.gdpr.EndUserAgreement;
import com.intellij.ide.gdpr.Version;
import com.intellij.account.data.ValueHolder;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.jetbrains.R.xml.ProtocolException;
import com.jetbrains.codeWithMe.model.ReflectionCache;
import com.jetbrains.ls.responses.ObtainAgreementResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class UserAgreementUpdater {
  private static final Logger LOG;
  private static final String key;

  // Builds the encoded string table from its chunked source blocks.
  static {
    long seed = 11450476463988L;
    String[] strings = new String[23];
    int count = 0;
    String source = "";
    int sourceLength = "".length();
    char chunkLength = '\b';
    int pos = -1;
    int xorKey = 49;
    boolean secondBlock = false;
    while (true) {
      pos++;
      char[] chars = source.substring(pos, pos + chunkLength).toCharArray();
      int k = 0;
      do {
        int mask;
        switch (k % 7) {
          case 0:
            mask = 87;
            break;
          case 1:
            mask = 21;
            break;
          case 2:
            mask = 62;
            break;
          case 3:
            mask = 5;
            break;
          case 4:
            mask = 46;
            break;
          case 5:
            mask = 89;
            break;
          default:
            mask = 96;
            break;
        }
        chars[k] = (char) (chars[k] ^ (xorKey ^ mask));
        k++;
      } while (k < chars.length);
      strings[count++] = new String(chars).intern();
      if ((pos += chunkLength) < sourceLength) {
        chunkLength = source.charAt(pos);
        continue;
      }
      if (secondBlock) {
        break;
      }
      source = "";
      sourceLength = "".length();
      chunkLength = '\u000f';
      pos = -1;
      xorKey = 2;
      secondBlock = true;
    }
    encodedStrings = strings;
    decodedStrings = new String[23];
    key = decryptString(-93669399, 93680289, (int) seed);
    LOG = Logger.getInstance(decryptString(-93715050 - -(char) -19874, 93715050 - (char) -1917, (int) seed));
  }

  @NotNull
  private final String productCode;
  @NotNull
  private final String productName;
  private final long releaseDate;
  private final boolean eap;

  public UserAgreementUpdater(@NotNull String productCode, @NotNull String productName) {
    this.productCode = productCode;
    this.productName = productName;

    ApplicationInfoEx appInfo = ApplicationInfoImpl.getShadowInstance();
    releaseDate = Long.parseLong(new SimpleDateFormat(decryptString(388884690 + 18364, -388884690 - 27419, (int) 64501429927941L), Locale.US).format(appInfo.getMajorReleaseBuildDate().getTime()));
    eap = appInfo.isEAP();
  }

  @NotNull
  private Version getAcceptedVersion() {
    return EndUserAgreement.getAcceptedVersion(productName);
  }

  public void updateAgreementIfNeeded() {
    long seed = 104996468068632L;
    // keys handed to the reflectively invoked methods
    long actionCallKey = seed ^ 0x4e27dd3193b3L;
    int actionCallKeyHigh = (int) (actionCallKey >>> 32);
    int actionCallKeyMid = (int) (actionCallKey << 32 >>> 48);
    int actionCallKeyLow = (int) (actionCallKey << 48 >>> 48);
    long eventCallKey = seed ^ 0x2f0b8daf38caL;
    long holderCallKey = seed ^ 0x322440570e4dL;
    long buildInfoCallKey = seed ^ 0x174c8bb2bd70L;
    int buildInfoCallKeyHigh = (int) (buildInfoCallKey >>> 32);
    int buildInfoCallKeyMid = (int) (buildInfoCallKey << 32 >>> 48);
    int buildInfoCallKeyLow = (int) (buildInfoCallKey << 48 >>> 48);
    long buildDataCallKey = seed ^ 0x7bb31ff78092L;
    long licenseNameCallKey = seed ^ 0x780e437f8320L;
    long licenseKeyCallKey = seed ^ 0x14e596195913L;
    Version accepted = getAcceptedVersion();
    if (accepted.isUnknown()) {
      return;
    }

    LOG.info(decryptString(-1697618640 - -(char) -17310, -1697618640 - -(char) -22280, (int) seed) + productName + decryptString(-1697618640 - -(char) -17311, 1697618640 - (char) -12649, (int) seed));

    // any failure while collecting license data or fetching the agreement is ignored
    try {
      String licenseKey = null;
      String licenseName = null;
      Object[] actionArgs = ReflectionCache.packArgs(actionCallKeyHigh, actionCallKeyMid, (short) actionCallKeyLow);
      Method getAction = ReflectionCache.getMethod(-8036407739037162605L, seed);
      ConsentAction consentAction;
      try {
        consentAction = (ConsentAction) getAction.invoke(null, actionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] eventArgs = ReflectionCache.packArgs(eventCallKey);
      Method getEvent = ReflectionCache.getMethod(-8036704219627508387L, seed);
      ChangeEvent changeEvent;
      try {
        changeEvent = (ChangeEvent) getEvent.invoke(consentAction, eventArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] holderArgs = ReflectionCache.packArgs(holderCallKey);
      Method getHolder = ReflectionCache.getMethod(-8040416195855203721L, seed);
      ValueHolder valueHolder;
      try {
        valueHolder = (ValueHolder) getHolder.invoke(changeEvent, holderArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (consentAction instanceof BuildInfoSource) {
        BuildInfoSource buildInfoSource = (BuildInfoSource) consentAction;
        Object[] buildInfoArgs = ReflectionCache.packArgs(buildInfoCallKeyHigh, buildInfoCallKeyMid, (short) buildInfoCallKeyLow);
        Method getBuildData = ReflectionCache.getMethod(-8041952556565942697L, seed);
        Object buildData;
        try {
          buildData = getBuildData.invoke(buildInfoSource, buildInfoArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] buildValueArgs = ReflectionCache.packArgs(buildDataCallKey);
        Method getBuildValue = ReflectionCache.getMethod(-8031714348985822238L, seed);
        Object buildValue;
        try {
          buildValue = getBuildValue.invoke(buildData, buildValueArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] nameArgs = ReflectionCache.packArgs();
        Method getName = ReflectionCache.getMethod(-8031512983995485197L, seed);
        try {
          licenseName = (String) getName.invoke(buildValue, nameArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (valueHolder instanceof LicenseItem) {
        LicenseItem licenseItem = (LicenseItem) valueHolder;
        if (licenseName == null) {
          Object[] nameArgs = ReflectionCache.packArgs(licenseNameCallKey);
          Method getLicenseName = ReflectionCache.getMethod(-8022530156593237556L, seed);
          try {
            licenseName = (String) getLicenseName.invoke(licenseItem, nameArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] keyArgs = ReflectionCache.packArgs(licenseKeyCallKey);
        Method getLicenseKey = ReflectionCache.getMethod(-7838059179354667252L, seed);
        try {
          licenseKey = (String) getLicenseKey.invoke(licenseItem, keyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      try {
        fetchAgreement(accepted, licenseKey, licenseName);
      } catch (Throwable e) {
      }
    } catch (Throwable e) {
    }
  }

  private void fetchAgreement(@NotNull Version accepted, @Nullable String userName, @Nullable String licenseKey) throws IOException, ProtocolException {
    long seed = 39370523043687L;
    long requestKey = seed ^ 0x5aa4e228b998L;
    String errorMessage = null;
    try {
      try {
        Object[] requestArgs = ReflectionCache.packArgs(productCode, requestKey, productName, accepted.toString(), userName, licenseKey, null, releaseDate, eap);
        Method obtainAgreement = ReflectionCache.getMethod(7419793509834557583L, seed);
        ObtainAgreementResponse response;
        try {
          response = (ObtainAgreementResponse) obtainAgreement.invoke(null, requestArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] codeArgs = ReflectionCache.packArgs();
        Method getCode = ReflectionCache.getMethod(7267453700273354188L, seed);
        ResponseCode code;
        try {
          code = (ResponseCode) getCode.invoke(response, codeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (code == ResponseCode.OK) {
          Object[] contentArgs = ReflectionCache.packArgs();
          Method getContent = ReflectionCache.getMethod(7267584193672548207L, seed);
          String agreement;
          try {
            agreement = (String) getContent.invoke(response, contentArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (agreement != null && !agreement.isEmpty()) {
            LOG.info(decryptString(1442163210 + 11749, -1442163210 - 12152, (int) seed) + productName + decryptString(1442163210 + 11742, 1442163210 + 14663, (int) seed));
            EndUserAgreement.updateContent(productName, agreement);
          } else {
            LOG.info(decryptString(1442163210 + 11743, -1442163210 - 17016, (int) seed) + productName + decryptString(1442163210 + 11744, 1442163210 + 13583, (int) seed));
          }
        } else {
          Object[] messageArgs = ReflectionCache.packArgs();
          Method getMessage = ReflectionCache.getMethod(7267490570331783411L, seed);
          try {
            errorMessage = (String) getMessage.invoke(response, messageArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IOException | ProtocolException e) {
        errorMessage = e.getMessage();
        throw e;
      }
    } catch (Throwable e) {
      if (errorMessage != null) {
        LOG.info(decryptString(1442163210 + 11739, 1442163210 + 13249, (int) seed) + productName + decryptString(1442163210 + 11740, -1442163210 - -5849, (int) seed) + errorMessage);
      }
      throw rethrow(e);
    }
    if (errorMessage != null) {
      LOG.info(decryptString(1442163210 + 11745, -1442163210 - 3834, (int) seed) + productName + decryptString(1442163210 + 11738, 1442163210 + 1422, (int) seed) + errorMessage);
    }
  }

  private static final <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  // Decodes an entry of the string table on first use and caches it.
  private static String decryptString(int hi, int lo, int seed) {
    int index = (hi ^ seed ^ 0xffffb08b) & 65535;
    if (decodedStrings[index] == null) {
      int mask, evenKey;
      char[] chars = (encodedStrings[index]).toCharArray();
      switch (chars[0] & 255) {
        case 0:
          mask = 205;
          break;
        case 1:
          mask = 216;
          break;
        case 2:
          mask = 53;
          break;
        case 3:
          mask = 19;
          break;
        case 4:
          mask = 200;
          break;
        case 5:
          mask = 14;
          break;
        case 6:
          mask = 110;
          break;
        case 7:
          mask = 219;
          break;
        case 8:
          mask = 29;
          break;
        case 9:
          mask = 250;
          break;
        case 10:
          mask = 103;
          break;
        case 11:
          mask = 114;
          break;
        case 12:
          mask = 127;
          break;
        case 13:
          mask = 224;
          break;
        case 14:
          mask = 193;
          break;
        case 15:
          mask = 243;
          break;
        case 16:
          mask = 38;
          break;
        case 17:
          mask = 160;
          break;
        case 18:
          mask = 156;
          break;
        case 19:
          mask = 31;
          break;
        case 20:
          mask = 66;
          break;
        case 21:
          mask = 240;
          break;
        case 22:
          mask = 212;
          break;
        case 23:
          mask = 7;
          break;
        case 24:
          mask = 132;
          break;
        case 25:
          mask = 100;
          break;
        case 26:
          mask = 97;
          break;
        case 27:
          mask = 241;
          break;
        case 28:
          mask = 247;
          break;
        case 29:
          mask = 46;
          break;
        case 30:
          mask = 221;
          break;
        case 31:
          mask = 234;
          break;
        case 32:
          mask = 248;
          break;
        case 33:
          mask = 210;
          break;
        case 34:
          mask = 168;
          break;
        case 35:
          mask = 63;
          break;
        case 36:
          mask = 40;
          break;
        case 37:
          mask = 8;
          break;
        case 38:
          mask = 20;
          break;
        case 39:
          mask = 95;
          break;
        case 40:
          mask = 36;
          break;
        case 41:
          mask = 249;
          break;
        case 42:
          mask = 177;
          break;
        case 43:
          mask = 192;
          break;
        case 44:
          mask = 82;
          break;
        case 45:
          mask = 1;
          break;
        case 46:
          mask = 108;
          break;
        case 47:
          mask = 86;
          break;
        case 48:
          mask = 196;
          break;
        case 49:
          mask = 133;
          break;
        case 50:
          mask = 166;
          break;
        case 51:
          mask = 155;
          break;
        case 52:
          mask = 89;
          break;
        case 53:
          mask = 167;
          break;
        case 54:
          mask = 164;
          break;
        case 55:
          mask = 128;
          break;
        case 56:
          mask = 139;
          break;
        case 57:
          mask = 0;
          break;
        case 58:
          mask = 75;
          break;
        case 59:
          mask = 140;
          break;
        case 60:
          mask = 125;
          break;
        case 61:
          mask = 35;
          break;
        case 62:
          mask = 70;
          break;
        case 63:
          mask = 148;
          break;
        case 64:
          mask = 72;
          break;
        case 65:
          mask = 26;
          break;
        case 66:
          mask = 142;
          break;
        case 67:
          mask = 65;
          break;
        case 68:
          mask = 45;
          break;
        case 69:
          mask = 245;
          break;
        case 70:
          mask = 21;
          break;
        case 71:
          mask = 105;
          break;
        case 72:
          mask = 4;
          break;
        case 73:
          mask = 186;
          break;
        case 74:
          mask = 217;
          break;
        case 75:
          mask = 233;
          break;
        case 76:
          mask = 118;
          break;
        case 77:
          mask = 111;
          break;
        case 78:
          mask = 203;
          break;
        case 79:
          mask = 227;
          break;
        case 80:
          mask = 206;
          break;
        case 81:
          mask = 84;
          break;
        case 82:
          mask = 169;
          break;
        case 83:
          mask = 138;
          break;
        case 84:
          mask = 80;
          break;
        case 85:
          mask = 180;
          break;
        case 86:
          mask = 172;
          break;
        case 87:
          mask = 237;
          break;
        case 88:
          mask = 64;
          break;
        case 89:
          mask = 190;
          break;
        case 90:
          mask = 181;
          break;
        case 91:
          mask = 52;
          break;
        case 92:
          mask = 197;
          break;
        case 93:
          mask = 92;
          break;
        case 94:
          mask = 12;
          break;
        case 95:
          mask = 27;
          break;
        case 96:
          mask = 109;
          break;
        case 97:
          mask = 147;
          break;
        case 98:
          mask = 79;
          break;
        case 99:
          mask = 18;
          break;
        case 100:
          mask = 215;
          break;
        case 101:
          mask = 134;
          break;
        case 102:
          mask = 10;
          break;
        case 103:
          mask = 61;
          break;
        case 104:
          mask = 96;
          break;
        case 105:
          mask = 25;
          break;
        case 106:
          mask = 199;
          break;
        case 107:
          mask = 62;
          break;
        case 108:
          mask = 77;
          break;
        case 109:
          mask = 102;
          break;
        case 110:
          mask = 15;
          break;
        case 111:
          mask = 9;
          break;
        case 112:
          mask = 158;
          break;
        case 113:
          mask = 124;
          break;
        case 114:
          mask = 73;
          break;
        case 115:
          mask = 184;
          break;
        case 116:
          mask = 191;
          break;
        case 117:
          mask = 135;
          break;
        case 118:
          mask = 198;
          break;
        case 119:
          mask = 202;
          break;
        case 120:
          mask = 47;
          break;
        case 121:
          mask = 42;
          break;
        case 122:
          mask = 49;
          break;
        case 123:
          mask = 207;
          break;
        case 124:
          mask = 174;
          break;
        case 125:
          mask = 74;
          break;
        case 126:
          mask = 189;
          break;
        case 127:
          mask = 112;
          break;
        case 128:
          mask = 83;
          break;
        case 129:
          mask = 246;
          break;
        case 130:
          mask = 145;
          break;
        case 131:
          mask = 176;
          break;
        case 132:
          mask = 137;
          break;
        case 133:
          mask = 90;
          break;
        case 134:
          mask = 87;
          break;
        case 135:
          mask = 106;
          break;
        case 136:
          mask = 101;
          break;
        case 137:
          mask = 150;
          break;
        case 138:
          mask = 209;
          break;
        case 139:
          mask = 222;
          break;
        case 140:
          mask = 183;
          break;
        case 141:
          mask = 153;
          break;
        case 142:
          mask = 37;
          break;
        case 143:
          mask = 32;
          break;
        case 144:
          mask = 107;
          break;
        case 145:
          mask = 33;
          break;
        case 146:
          mask = 211;
          break;
        case 147:
          mask = 115;
          break;
        case 148:
          mask = 130;
          break;
        case 149:
          mask = 251;
          break;
        case 150:
          mask = 3;
          break;
        case 151:
          mask = 51;
          break;
        case 152:
          mask = 57;
          break;
        case 153:
          mask = 94;
          break;
        case 154:
          mask = 56;
          break;
        case 155:
          mask = 43;
          break;
        case 156:
          mask = 2;
          break;
        case 157:
          mask = 81;
          break;
        case 158:
          mask = 232;
          break;
        case 159:
          mask = 173;
          break;
        case 160:
          mask = 16;
          break;
        case 161:
          mask = 253;
          break;
        case 162:
          mask = 71;
          break;
        case 163:
          mask = 179;
          break;
        case 164:
          mask = 141;
          break;
        case 165:
          mask = 24;
          break;
        case 166:
          mask = 91;
          break;
        case 167:
          mask = 178;
          break;
        case 168:
          mask = 171;
          break;
        case 169:
          mask = 170;
          break;
        case 170:
          mask = 117;
          break;
        case 171:
          mask = 204;
          break;
        case 172:
          mask = 28;
          break;
        case 173:
          mask = 13;
          break;
        case 174:
          mask = 93;
          break;
        case 175:
          mask = 226;
          break;
        case 176:
          mask = 185;
          break;
        case 177:
          mask = 235;
          break;
        case 178:
          mask = 165;
          break;
        case 179:
          mask = 76;
          break;
        case 180:
          mask = 85;
          break;
        case 181:
          mask = 229;
          break;
        case 182:
          mask = 69;
          break;
        case 183:
          mask = 129;
          break;
        case 184:
          mask = 146;
          break;
        case 185:
          mask = 123;
          break;
        case 186:
          mask = 131;
          break;
        case 187:
          mask = 238;
          break;
        case 188:
          mask = 23;
          break;
        case 189:
          mask = 88;
          break;
        case 190:
          mask = 144;
          break;
        case 191:
          mask = 34;
          break;
        case 192:
          mask = 60;
          break;
        case 193:
          mask = 126;
          break;
        case 194:
          mask = 201;
          break;
        case 195:
          mask = 41;
          break;
        case 196:
          mask = 255;
          break;
        case 197:
          mask = 159;
          break;
        case 198:
          mask = 187;
          break;
        case 199:
          mask = 121;
          break;
        case 200:
          mask = 225;
          break;
        case 201:
          mask = 5;
          break;
        case 202:
          mask = 214;
          break;
        case 203:
          mask = 44;
          break;
        case 204:
          mask = 104;
          break;
        case 205:
          mask = 50;
          break;
        case 206:
          mask = 213;
          break;
        case 207:
          mask = 157;
          break;
        case 208:
          mask = 116;
          break;
        case 209:
          mask = 22;
          break;
        case 210:
          mask = 163;
          break;
        case 211:
          mask = 188;
          break;
        case 212:
          mask = 244;
          break;
        case 213:
          mask = 195;
          break;
        case 214:
          mask = 143;
          break;
        case 215:
          mask = 39;
          break;
        case 216:
          mask = 30;
          break;
        case 217:
          mask = 236;
          break;
        case 218:
          mask = 252;
          break;
        case 219:
          mask = 223;
          break;
        case 220:
          mask = 194;
          break;
        case 221:
          mask = 55;
          break;
        case 222:
          mask = 67;
          break;
        case 223:
          mask = 218;
          break;
        case 224:
          mask = 151;
          break;
        case 225:
          mask = 182;
          break;
        case 226:
          mask = 120;
          break;
        case 227:
          mask = 6;
          break;
        case 228:
          mask = 239;
          break;
        case 229:
          mask = 208;
          break;
        case 230:
          mask = 231;
          break;
        case 231:
          mask = 99;
          break;
        case 232:
          mask = 161;
          break;
        case 233:
          mask = 149;
          break;
        case 234:
          mask = 242;
          break;
        case 235:
          mask = 68;
          break;
        case 236:
          mask = 119;
          break;
        case 237:
          mask = 113;
          break;
        case 238:
          mask = 98;
          break;
        case 239:
          mask = 58;
          break;
        case 240:
          mask = 17;
          break;
        case 241:
          mask = 48;
          break;
        case 242:
          mask = 162;
          break;
        case 243:
          mask = 78;
          break;
        case 244:
          mask = 220;
          break;
        case 245:
          mask = 175;
          break;
        case 246:
          mask = 122;
          break;
        case 247:
          mask = 254;
          break;
        case 248:
          mask = 59;
          break;
        case 249:
          mask = 228;
          break;
        case 250:
          mask = 136;
          break;
        case 251:
          mask = 11;
          break;
        case 252:
          mask = 154;
          break;
        case 253:
          mask = 54;
          break;
        case 254:
          mask = 152;
          break;
        default:
          mask = 230;
          break;
      }
      int mixed = lo ^ seed;
      for (evenKey = (mixed & 255) - mask; evenKey < 0; evenKey += 256) {
      }
      int oddKey;
      for (oddKey = ((mixed & 65535) >>> 8) - mask; oddKey < 0; oddKey += 256) {
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          evenKey = (chars[i] ^ (evenKey >>> 3 | evenKey << 5)) & 255;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = (chars[i] ^ (oddKey >>> 3 | oddKey << 5)) & 255;
        }
      }
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  private static final String encodedStrings[];
  private static final String decodedStrings[];
}
