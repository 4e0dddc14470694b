package com.intellij.ide.support.json;

import com.intellij.account.data.ValueHolder;
import com.intellij.ide.support.AppInfoService;
import com.intellij.ide.support.Certificate2;
import com.intellij.ide.support.Reference;
import com.intellij.ide.support.RemoteEditableEntity;
import com.intellij.openapi.diagnostic.Logger;
import com.jetbrains.codeWithMe.model.ReflectionCache;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RemoteProxy
{
  @NotNull
  private final AppInfoService        owner;
  @NotNull
  private final Collection<Reference<?>> entities;
  @Nullable
  private volatile Reference<?>        lastEntity;

  final StringTable table;

  private static final String[] encryptedStrings;
  private static final String[] decryptedStrings;

  static {
    String[] decoded = new String[14];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '\u0003';
    int position = -1;
    boolean lastSegment = false;
    while (true) {
      position++;
      char[] chunk = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      // every character is masked with 56 and a seven step key
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 57;
            break;
          case 1:
            mask = 97;
            break;
          case 2:
            mask = 94;
            break;
          case 3:
            mask = 26;
            break;
          case 4:
            mask = 57;
            break;
          case 5:
            mask = 112;
            break;
          default:
            mask = 26;
            break;
        }
        chunk[index] = (char) (chunk[index] ^ (56 ^ mask));
        index++;
      } while (index < chunk.length);
      decoded[count++] = new String(chunk).intern();
      position += chunkLength;
      if (position < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      if (lastSegment) break;
      lastSegment = true;
      packed = "";
      packedLength = "".length();
      chunkLength = '\n';
      position = -1;
    }
    encryptedStrings = decoded;
    decryptedStrings = new String[14];
  }

  RemoteProxy(@NotNull StringTable table, AppInfoService owner, long key)
  {
    try {
      long ticketKey = key ^ 0x56e4d90f852eL;
      int ticketKeyHigh = (int) (ticketKey >>> 32);
      int ticketKeyMiddle = (int) (ticketKey << 32 >>> 48);
      int ticketKeyLow = (int) (ticketKey << 48 >>> 48);
      long listKey = key ^ 0x21e33c446c75L;
      long sessionKey = key ^ 0x5365a234f9faL;
      long valueKey = key ^ 0x65b012d207e0L;
      int valueKeyHigh = (int) (valueKey >>> 32);
      int valueKeyMiddle = (int) (valueKey << 32 >>> 48);
      int valueKeyLow = (int) (valueKey << 48 >>> 48);
      long ownerKey = key ^ 0x2f9772b7976dL;
      int ownerKeyHigh = (int) (ownerKey >>> 32);
      int ownerKeyMiddle = (int) (ownerKey << 32 >>> 48);
      int ownerKeyLow = (int) (ownerKey << 48 >>> 48);
      long firstCheckKey = key ^ 0x43aae2ecbecbL;
      long secondCheckKey = key ^ 0x2d07f3d1a84bL;
      this.table = table;
      this.owner = owner;

      Object[] listArgs = ReflectionCache.packArgs(new TicketProxy(ticketKeyHigh, owner, ticketKeyMiddle, (short) ticketKeyLow, table),
                                               new RemoteListEntity(listKey, table, owner),
                                               new CollabSession(owner, table, sessionKey),
                                               new RemoteValueEntity(valueKeyHigh, valueKeyMiddle, (short) valueKeyLow, owner));
      Method listCall = ReflectionCache.getMethod(-6999523966190498743L, key);
      List list;
      try {
        list = (List) listCall.invoke(null, listArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // the first owner check decides whether ticket proxies are kept
      Object[] stateArgs = ReflectionCache.packArgs(ownerKeyHigh, ownerKeyMiddle, (short) ownerKeyLow);
      Method stateCall = ReflectionCache.getMethod(-7060303219225520659L, key);
      Object state;
      try {
        state = stateCall.invoke(owner, stateArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] checkArgs = ReflectionCache.packArgs(firstCheckKey);
      Method checkCall = ReflectionCache.getMethod(-6999445613722723012L, key);
      boolean enabled;
      try {
        enabled = (Boolean) checkCall.invoke(state, checkArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (!enabled) {
        Object[] pipelineArgs = ReflectionCache.packArgs();
        Method pipelineCall = ReflectionCache.getMethod(-6999372472753898549L, key);
        Object pipeline;
        try {
          pipeline = pipelineCall.invoke(list, pipelineArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] filterArgs = ReflectionCache.packArgs((Predicate<Reference>) RemoteProxy::isTicketProxy);
        Method filterCall = ReflectionCache.getMethod(-7004850487924825439L, key);
        Object filtered;
        try {
          filtered = filterCall.invoke(pipeline, filterArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] collectArgs = ReflectionCache.packArgs();
        Method collectCall = ReflectionCache.getMethod(-6999311107281178472L, key);
        try {
          list = (List) collectCall.invoke(filtered, collectArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // the second owner check decides whether list entities are kept
      stateArgs = ReflectionCache.packArgs(ownerKeyHigh, ownerKeyMiddle, (short) ownerKeyLow);
      stateCall = ReflectionCache.getMethod(-7060303219225520659L, key);
      try {
        state = stateCall.invoke(owner, stateArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      checkArgs = ReflectionCache.packArgs(secondCheckKey);
      checkCall = ReflectionCache.getMethod(-6999275772778781681L, key);
      try {
        enabled = (Boolean) checkCall.invoke(state, checkArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (!enabled) {
        Object[] pipelineArgs = ReflectionCache.packArgs();
        Method pipelineCall = ReflectionCache.getMethod(-6999372472753898549L, key);
        Object pipeline;
        try {
          pipeline = pipelineCall.invoke(list, pipelineArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] filterArgs = ReflectionCache.packArgs((Predicate<Reference>) RemoteProxy::isSyncEntity);
        Method filterCall = ReflectionCache.getMethod(-7004850487924825439L, key);
        Object filtered;
        try {
          filtered = filterCall.invoke(pipeline, filterArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] collectArgs = ReflectionCache.packArgs();
        Method collectCall = ReflectionCache.getMethod(-6999311107281178472L, key);
        try {
          list = (List) collectCall.invoke(filtered, collectArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      entities = list;
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @NotNull
  public Certificate2 getState(long key)
  {
    try {
      long stateKey = key ^ 0x17466eabbc88L;
      int stateKeyHigh = (int) (stateKey >>> 32);
      int stateKeyMiddle = (int) (stateKey << 32 >>> 48);
      int stateKeyLow = (int) (stateKey << 48 >>> 48);
      Object source = ReflectionCache.getField(-5387834552423723264L, key).get(this);
      Object[] stateArgs = ReflectionCache.packArgs(stateKeyHigh, stateKeyMiddle, (short) stateKeyLow);
      Method stateCall = ReflectionCache.getMethod(-5340711224368153080L, key);
      try {
        return (Certificate2) stateCall.invoke(source, stateArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @NotNull
  public String getName(long key)
  {
    try {
      long stateKey = key ^ 0x4bf43060579dL;
      long nameKey = key ^ 0x45fa356521b1L;
      int nameKeyHigh = (int) (nameKey >>> 32);
      int nameKeyMiddle = (int) (nameKey << 32 >>> 48);
      int nameKeyLow = (int) (nameKey << 48 >>> 48);
      Object[] stateArgs = ReflectionCache.packArgs(stateKey);
      Method stateCall = ReflectionCache.getMethod(-2128609376975153712L, key);
      Object state;
      try {
        state = stateCall.invoke(this, stateArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] nameArgs = ReflectionCache.packArgs(nameKeyHigh, nameKeyMiddle, (short) nameKeyLow);
      Method nameCall = ReflectionCache.getMethod(-2127962262192392240L, key);
      try {
        return (String) nameCall.invoke(state, nameArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @NotNull
  public String getLabel(long key)
  {
    try {
      long stateKey = key ^ 0x20d10be3fc36L;
      long labelKey = key ^ 0xbe43c05f767L;
      Object[] stateArgs = ReflectionCache.packArgs(stateKey);
      Method stateCall = ReflectionCache.getMethod(5322905293369589371L, key);
      Object state;
      try {
        state = stateCall.invoke(this, stateArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] labelArgs = ReflectionCache.packArgs(labelKey);
      Method labelCall = ReflectionCache.getMethod(5320784541947619782L, key);
      try {
        return (String) labelCall.invoke(state, labelArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @NotNull
  public Date getTimestamp(int keyHigh, int keyMiddle, short keyLow)
  {
    try {
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long stateKey = key ^ 0x1eba70a4b838L;
      long timestampKey = key ^ 0x369e8f9adee0L;
      int timestampKeyHigh = (int) (timestampKey >>> 32);
      int timestampKeyMiddle = (int) (timestampKey << 32 >>> 48);
      int timestampKeyLow = (int) (timestampKey << 48 >>> 48);
      Object[] stateArgs = ReflectionCache.packArgs(stateKey);
      Method stateCall = ReflectionCache.getMethod(7940679482758365977L, key);
      Object state;
      try {
        state = stateCall.invoke(this, stateArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] timestampArgs = ReflectionCache.packArgs(timestampKeyHigh, timestampKeyMiddle, (short) timestampKeyLow);
      Method timestampCall = ReflectionCache.getMethod(7933546665313600739L, key);
      try {
        return (Date) timestampCall.invoke(state, timestampArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @NotNull
  public AppInfoService getOwner(long key)
  {
    try {
      return (AppInfoService) ReflectionCache.getField(-3016351792450098151L, key).get(this);
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Nullable
  public ValueHolder resolveHandler(long key)
  {
    try {
      long lastKey = key ^ 0x65a4ef328c7fL;
      Object[] lastArgs = ReflectionCache.packArgs(lastKey);
      Method lastCall = ReflectionCache.getMethod(-7515124591407858546L, key);
      Reference l;
      try {
        l = (Reference) lastCall.invoke(this, lastArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (l == null) return null;

      Object[] handlerArgs = ReflectionCache.packArgs();
      Method handlerCall = ReflectionCache.getMethod(-7546645850370872913L, key);
      try {
        return (ValueHolder) handlerCall.invoke(l, handlerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Nullable
  public Reference getLastEntity(long key)
  {
    try {
      return (Reference) ReflectionCache.getField(2017391461020484153L, key).get(this);
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  public void updateEntity(@Nullable long key, @Nullable Reference impl, boolean isReference)
  {
    try {
      long updateKey = key ^ 0x18728881d03L;
      int updateKeyHigh = (int) (updateKey >>> 32);
      int updateKeyMiddle = (int) (updateKey << 32 >>> 48);
      int updateKeyLow = (int) (updateKey << 48 >>> 48);
      long handlerKey = key ^ 0x62d5cc821b34L;
      long ownerKey = key ^ 0xd3b42d9bd5cL;
      long reportKey = key ^ 0xdf0ebefa287L;
      long serviceKey = key ^ 0x381cb9dd58d5L;
      int serviceKeyHigh = (int) (serviceKey >>> 32);
      int serviceKeyMiddle = (int) (serviceKey << 32 >>> 48);
      int serviceKeyLow = (int) (serviceKey << 48 >>> 48);
      long sessionKey = key ^ 0x2f19c25abc5dL;
      int sessionKeyHigh = (int) (sessionKey >>> 32);
      int sessionKeyMiddle = (int) (sessionKey << 32 >>> 48);
      int sessionKeyLow = (int) (sessionKey << 48 >>> 48);
      long entityKey = key ^ 0x2f19c25abc5dL;
      int entityKeyHigh = (int) (entityKey >>> 32);
      int entityKeyMiddle = (int) (entityKey << 32 >>> 48);
      int entityKeyLow = (int) (entityKey << 48 >>> 48);

      final Reference old = (Reference) ReflectionCache.getField(605546210616365473L, key).get(this);

      ReflectionCache.getField(605546210616365473L, key).set(this, impl);

      if (isReference && impl instanceof RemoteEditableEntity) {
        Object[] valueArgs = ReflectionCache.packArgs();
        Method valueCall = ReflectionCache.getMethod(622600625771935304L, key);
        final ValueHolder iface;
        try {
          iface = (ValueHolder) valueCall.invoke(impl, valueArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        try {
          RemoteEditableEntity editable = (RemoteEditableEntity) impl;
          Object[] updateArgs = ReflectionCache.packArgs(updateKeyHigh, updateKeyMiddle, (short) updateKeyLow, iface);
          Method updateCall = ReflectionCache.getMethod(605654017034191964L, key);
          try {
            updateCall.invoke(editable, updateArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (ErrorInfo error) {
          Logger logger = (Logger) ReflectionCache.getField(600876530180180557L, key).get(null);
          String message = error.getMessage() != null
                           ? error.getMessage()
                           : decryptString(1514251710 + 23281, 1514251710 + 32540, (int) key);
          logger.error(decryptString(1514251710 + 23280, 1514251710 + (char) -21732, (int) key) + message, error);
          // the failure is reported to a handler together with the current owner
          Object source = ReflectionCache.getField(605694295637265791L, key).get(this);
          Object[] handlerArgs = ReflectionCache.packArgs(handlerKey);
          Method handlerCall = ReflectionCache.getMethod(624852884887025765L, key);
          Object handler;
          try {
            handler = handlerCall.invoke(source, handlerArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] ownerArgs = ReflectionCache.packArgs(ownerKey);
          Method ownerCall = ReflectionCache.getMethod(627389872556834577L, key);
          Object currentOwner;
          try {
            currentOwner = ownerCall.invoke(this, ownerArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] reportArgs = ReflectionCache.packArgs(currentOwner, reportKey, error);
          Method reportCall = ReflectionCache.getMethod(605209168210051878L, key);
          try {
            reportCall.invoke(handler, reportArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }

      if (old == impl) return;

      // the replaced entity is refreshed according to its kind
      if (old instanceof AbstractRemoteService) {
        AbstractRemoteService service = (AbstractRemoteService) old;
        Object[] refreshArgs = ReflectionCache.packArgs(serviceKeyHigh, serviceKeyMiddle, (short) serviceKeyLow);
        Method refreshCall = ReflectionCache.getMethod(605303331485189009L, key);
        try {
          refreshCall.invoke(service, refreshArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } else if (old instanceof CollabSession) {
        CollabSession session = (CollabSession) old;
        Object[] refreshArgs = ReflectionCache.packArgs(null, sessionKeyHigh, sessionKeyMiddle, (short) sessionKeyLow);
        Method refreshCall = ReflectionCache.getMethod(607707787078002595L, key);
        try {
          refreshCall.invoke(session, refreshArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } else if (old instanceof RemoteListEntity) {
        RemoteListEntity listEntity = (RemoteListEntity) old;
        Object[] refreshArgs = ReflectionCache.packArgs(null, entityKeyHigh, entityKeyMiddle, (short) entityKeyLow);
        Method refreshCall = ReflectionCache.getMethod(598273178698531654L, key);
        try {
          refreshCall.invoke(listEntity, refreshArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } else if (old instanceof RemoteValueEntity) {
        RemoteValueEntity valueEntity = (RemoteValueEntity) old;
        Object[] refreshArgs = ReflectionCache.packArgs(null, entityKeyHigh, entityKeyMiddle, (short) entityKeyLow);
        Method refreshCall = ReflectionCache.getMethod(598273178698531654L, key);
        try {
          refreshCall.invoke(valueEntity, refreshArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @NotNull
  public Collection getEntities(long key)
  {
    try {
      return (Collection) ReflectionCache.getField(9065436859565425144L, key).get(this);
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  public Reference findEntity(Class clazz, long key)
  {
    try {
      long entitiesKey = key ^ 0x131caaddc52L;
      Object[] entitiesArgs = ReflectionCache.packArgs(entitiesKey);
      Method entitiesCall = ReflectionCache.getMethod(-6798263984455803452L, key);
      Object all;
      try {
        all = entitiesCall.invoke(this, entitiesArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] iteratorArgs = ReflectionCache.packArgs();
      Method iteratorCall = ReflectionCache.getMethod(-6816723349445696873L, key);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorCall.invoke(all, iteratorArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      while (true) {
        Object[] hasNextArgs = ReflectionCache.packArgs();
        Method hasNextCall = ReflectionCache.getMethod(-6816307589175048925L, key);
        boolean hasNext;
        try {
          hasNext = (Boolean) hasNextCall.invoke(iterator, hasNextArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!hasNext) return null;

        Object[] nextArgs = ReflectionCache.packArgs();
        Method nextCall = ReflectionCache.getMethod(-6816198614034227990L, key);
        Object next;
        try {
          next = nextCall.invoke(iterator, nextArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Reference r = (Reference) next;
        if (clazz.isAssignableFrom(r.getClass()))
          return (Reference) clazz.cast(r);
      }
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  private static boolean isSyncEntity(Reference impl)
  {
    return !(impl instanceof RemoteListEntity);
  }

  private static boolean isTicketProxy(Reference impl)
  {
    return !(impl instanceof TicketProxy);
  }

  private static String decryptString(int value, int modulus, int key) {
    final int i3 = (value ^ key ^ 0x972) & 0xffff;
    if (decryptedStrings[i3] == null) {
        final char[] encrypted = encryptedStrings[i3].toCharArray();
        final int seed = getDecryptionKey(encrypted[0]);
        final int mixed = modulus ^ key;
        int kl = (mixed & 0xff) - seed;
        if (kl < 0) kl += 256;
        int kh = ((mixed & 0xffff) >>> 8) - seed;
        if (kh < 0) kh += 256;
        for (int i = 0; i < encrypted.length; ++i) {
            if ((i % 2) == 0) {
                encrypted[i] ^= kl;
                kl = ((kl << 5) | (kl >>> 3));
                kl ^= ((int) encrypted[i]);
                kl &= 0xff;
            }
            else {
                encrypted[i] ^= kh;
                kh = ((kh << 5) | (kh >>> 3));
                kh ^= ((int) encrypted[i]);
                kh &= 0xff;
            }
        }
        decryptedStrings[i3] = new String(encrypted).intern();
    }
    return decryptedStrings[i3];
}

  // maps the low byte of the first encrypted character to the key seed
  private static int getDecryptionKey(int key) {
    switch (key & 0xff) {
        case 0:
            return 234;
        case 1:
            return 129;
        case 2:
            return 213;
        case 3:
            return 118;
        case 4:
            return 212;
        case 5:
            return 89;
        case 6:
            return 17;
        case 7:
            return 110;
        case 8:
            return 172;
        case 9:
            return 21;
        case 10:
            return 171;
        case 11:
            return 237;
        case 12:
            return 106;
        case 13:
            return 102;
        case 14:
            return 165;
        case 15:
            return 140;
        case 16:
            return 101;
        case 17:
            return 220;
        case 18:
            return 223;
        case 19:
            return 215;
        case 20:
            return 162;
        case 21:
            return 121;
        case 22:
            return 22;
        case 23:
            return 113;
        case 24:
            return 84;
        case 25:
            return 51;
        case 26:
            return 189;
        case 27:
            return 82;
        case 28:
            return 90;
        case 29:
            return 48;
        case 30:
            return 202;
        case 31:
            return 67;
        case 32:
            return 63;
        case 33:
            return 166;
        case 34:
            return 143;
        case 35:
            return 193;
        case 36:
            return 176;
        case 37:
            return 75;
        case 38:
            return 245;
        case 39:
            return 93;
        case 40:
            return 183;
        case 41:
            return 74;
        case 42:
            return 221;
        case 43:
            return 49;
        case 44:
            return 124;
        case 45:
            return 20;
        case 46:
            return 4;
        case 47:
            return 182;
        case 48:
            return 152;
        case 49:
            return 244;
        case 50:
            return 32;
        case 51:
            return 219;
        case 52:
            return 66;
        case 53:
            return 163;
        case 54:
            return 131;
        case 55:
            return 99;
        case 56:
            return 109;
        case 57:
            return 224;
        case 58:
            return 145;
        case 59:
            return 201;
        case 60:
            return 243;
        case 61:
            return 164;
        case 62:
            return 60;
        case 63:
            return 173;
        case 64:
            return 160;
        case 65:
            return 27;
        case 66:
            return 29;
        case 67:
            return 88;
        case 68:
            return 0;
        case 69:
            return 94;
        case 70:
            return 230;
        case 71:
            return 34;
        case 72:
            return 155;
        case 73:
            return 45;
        case 74:
            return 5;
        case 75:
            return 46;
        case 76:
            return 83;
        case 77:
            return 6;
        case 78:
            return 246;
        case 79:
            return 174;
        case 80:
            return 197;
        case 81:
            return 188;
        case 82:
            return 123;
        case 83:
            return 71;
        case 84:
            return 231;
        case 85:
            return 24;
        case 86:
            return 10;
        case 87:
            return 79;
        case 88:
            return 200;
        case 89:
            return 157;
        case 90:
            return 96;
        case 91:
            return 227;
        case 92:
            return 158;
        case 93:
            return 14;
        case 94:
            return 135;
        case 95:
            return 1;
        case 96:
            return 161;
        case 97:
            return 147;
        case 98:
            return 117;
        case 99:
            return 58;
        case 100:
            return 119;
        case 101:
            return 134;
        case 102:
            return 92;
        case 103:
            return 33;
        case 104:
            return 236;
        case 105:
            return 216;
        case 106:
            return 153;
        case 107:
            return 149;
        case 108:
            return 141;
        case 109:
            return 179;
        case 110:
            return 146;
        case 111:
            return 64;
        case 112:
            return 142;
        case 113:
            return 47;
        case 114:
            return 65;
        case 115:
            return 19;
        case 116:
            return 31;
        case 117:
            return 55;
        case 118:
            return 52;
        case 119:
            return 87;
        case 120:
            return 126;
        case 121:
            return 57;
        case 122:
            return 238;
        case 123:
            return 154;
        case 124:
            return 18;
        case 125:
            return 78;
        case 126:
            return 151;
        case 127:
            return 247;
        case 128:
            return 248;
        case 129:
            return 72;
        case 130:
            return 128;
        case 131:
            return 233;
        case 132:
            return 254;
        case 133:
            return 133;
        case 134:
            return 208;
        case 135:
            return 111;
        case 136:
            return 114;
        case 137:
            return 69;
        case 138:
            return 255;
        case 139:
            return 139;
        case 140:
            return 61;
        case 141:
            return 26;
        case 142:
            return 105;
        case 143:
            return 70;
        case 144:
            return 39;
        case 145:
            return 167;
        case 146:
            return 217;
        case 147:
            return 115;
        case 148:
            return 170;
        case 149:
            return 222;
        case 150:
            return 199;
        case 151:
            return 250;
        case 152:
            return 138;
        case 153:
            return 59;
        case 154:
            return 132;
        case 155:
            return 73;
        case 156:
            return 218;
        case 157:
            return 187;
        case 158:
            return 15;
        case 159:
            return 9;
        case 160:
            return 81;
        case 161:
            return 50;
        case 162:
            return 225;
        case 163:
            return 185;
        case 164:
            return 178;
        case 165:
            return 228;
        case 166:
            return 206;
        case 167:
            return 7;
        case 168:
            return 205;
        case 169:
            return 210;
        case 170:
            return 25;
        case 171:
            return 177;
        case 172:
            return 80;
        case 173:
            return 148;
        case 174:
            return 253;
        case 175:
            return 190;
        case 176:
            return 150;
        case 177:
            return 8;
        case 178:
            return 54;
        case 179:
            return 122;
        case 180:
            return 229;
        case 181:
            return 28;
        case 182:
            return 37;
        case 183:
            return 108;
        case 184:
            return 130;
        case 185:
            return 104;
        case 186:
            return 252;
        case 187:
            return 97;
        case 188:
            return 169;
        case 189:
            return 53;
        case 190:
            return 203;
        case 191:
            return 112;
        case 192:
            return 38;
        case 193:
            return 86;
        case 194:
            return 103;
        case 195:
            return 211;
        case 196:
            return 125;
        case 197:
            return 239;
        case 198:
            return 116;
        case 199:
            return 226;
        case 200:
            return 144;
        case 201:
            return 207;
        case 202:
            return 12;
        case 203:
            return 2;
        case 204:
            return 195;
        case 205:
            return 100;
        case 206:
            return 209;
        case 207:
            return 16;
        case 208:
            return 62;
        case 209:
            return 107;
        case 210:
            return 159;
        case 211:
            return 168;
        case 212:
            return 35;
        case 213:
            return 241;
        case 214:
            return 251;
        case 215:
            return 23;
        case 216:
            return 42;
        case 217:
            return 91;
        case 218:
            return 249;
        case 219:
            return 191;
        case 220:
            return 41;
        case 221:
            return 30;
        case 222:
            return 196;
        case 223:
            return 192;
        case 224:
            return 186;
        case 225:
            return 13;
        case 226:
            return 175;
        case 227:
            return 184;
        case 228:
            return 204;
        case 229:
            return 232;
        case 230:
            return 95;
        case 231:
            return 137;
        case 232:
            return 76;
        case 233:
            return 11;
        case 234:
            return 85;
        case 235:
            return 3;
        case 236:
            return 36;
        case 237:
            return 242;
        case 238:
            return 240;
        case 239:
            return 156;
        case 240:
            return 98;
        case 241:
            return 180;
        case 242:
            return 127;
        case 243:
            return 198;
        case 244:
            return 44;
        case 245:
            return 181;
        case 246:
            return 136;
        case 247:
            return 43;
        case 248:
            return 120;
        case 249:
            return 214;
        case 250:
            return 77;
        case 251:
            return 68;
        case 252:
            return 194;
        case 253:
            return 235;
        case 254:
            return 40;
        default:
            return 56;
    }
}

  // rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
