package com.intellij.ide.R.i.R;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.R.i.i7;
import com.intellij.ide.R.p.R3;
import com.intellij.ide.R.p.RM;
import com.intellij.ide.R.p.Rf;
import com.intellij.ide.R.p.iL;
import com.intellij.ide.R.p.iR;
import com.intellij.ide.R.p.iX;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.net.HttpConfigurable;
import com.jetbrains.codeWithMe.model.ReflectionCache;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Members are resolved reflectively through keyed lookups; the extra long (or split int/short)
 * parameters carry the keys for those lookups.
 */
public class x {
  private static final Logger w;
  private final List<Consumer<String>> i;
  @NotNull
  private final com.intellij.ide.R.i.K R;
  @NotNull
  private final com.intellij.ide.R.w.E U;
  @NotNull
  private final com.intellij.ide.R.v.D K;
  @NotNull
  private final Runnable p;
  @Nullable
  private i7 v;
  private static final String[] a;
  private static final String[] b;

  // Decodes the class's string constants; they are decrypted on demand by a(int, int, int).
  static {
    long seed = 4123477849165L;
    String[] decoded = new String[20];
    int count = 0;
    String data = "";
    int dataLength = data.length();
    int chunkLength = '\u0018';
    int offset = -1;
    int xorBase = 1;
    boolean secondPass = false;
    while (true) {
      offset++;
      char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 124;
            break;
          case 1:
            mask = 98;
            break;
          case 2:
            mask = 78;
            break;
          case 3:
            mask = 77;
            break;
          case 4:
            mask = 86;
            break;
          case 5:
            mask = 117;
            break;
          default:
            mask = 13;
            break;
        }
        chars[index] = (char) (chars[index] ^ (xorBase ^ mask));
        index++;
      }
      while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((offset += chunkLength) < dataLength) {
        chunkLength = data.charAt(offset);
        continue;
      }
      if (secondPass) {
        break;
      }
      data = "";
      dataLength = data.length();
      chunkLength = '\u000f';
      offset = -1;
      xorBase = 33;
      secondPass = true;
    }
    a = decoded;
    b = new String[20];
    w = Logger.getInstance(a(-309194130 + -(char) -6864, -309194130 + -(char) -19297, (int) seed));
  }

  public x(@NotNull long key, @NotNull com.intellij.ide.R.i.K clientContext, @NotNull com.intellij.ide.R.v.D settings,
           @NotNull Runnable onClose) {
    try {
      long factoryKey = key ^ 0x434fb174ce19L;
      i = new ArrayList<>();
      R = clientContext;
      Object[] factoryArgs = ReflectionCache.packArgs(factoryKey);
      Method factoryMethod = ReflectionCache.getMethod(6943523685724951069L, key);
      iR source;
      try {
        source = (iR) factoryMethod.invoke(clientContext, factoryArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      U = new com.intellij.ide.R.w.d(source, (iL) ReflectionCache.getField(6940885013479442078L, key).get(null));
      p = onClose;
      K = settings;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Nullable
  public i7 i(long key) {
    try {
      return (i7) ReflectionCache.getField(7927897242138318848L, key).get(this);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NlsSafe
  @NotNull
  public String R(long key) {
    return ApplicationInfoImpl.getShadowInstance().getFullApplicationName();
  }

  @NotNull
  public String i_3(long key) {
    return ApplicationInfoImpl.getShadowInstance().getVersionName();
  }

  public List i(int keyHigh, int keyMid, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long textKey = key ^ 0x3c7044ec2419L;
      long nameKey = key ^ 0x4063fe9965a9L;
      long stateKey = key ^ 0x29c399f42feL;
      int stateKeyHigh = (int) (stateKey >>> 32);
      int stateKeyMid = (int) (stateKey << 32 >>> 48);
      int stateKeyLow = (int) (stateKey << 48 >>> 48);
      long checkKey = key ^ 0x786a05b50969L;

      Object[] firstTextArgs = ReflectionCache.packArgs(a(-862178460 - -(char) -17375, -862178460 - -32022, (int) key), textKey, new Object[0]);
      Method firstTextMethod = ReflectionCache.getMethod(8624392376599022803L, key);
      String firstText;
      try {
        firstText = (String) firstTextMethod.invoke(null, firstTextArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      AbstractAction firstAction = new D(this, firstText);
      boolean defaultActions = M.R();

      Object[] secondTextArgs = ReflectionCache.packArgs(a(-862178460 - -(char) -17376, 862178460 - 23194, (int) key), textKey, new Object[0]);
      Method secondTextMethod = ReflectionCache.getMethod(8624392376599022803L, key);
      String secondText;
      try {
        secondText = (String) secondTextMethod.invoke(null, secondTextArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      z secondAction = new z(this, secondText);

      String format = a(-862178460 - -(char) -17373, 862178460 - 30115, (int) key);
      Object[] formatValues = new Object[1];
      Object[] nameArgs = ReflectionCache.packArgs(nameKey);
      Method nameMethod = ReflectionCache.getMethod(8384912140260090663L, key);
      String name;
      try {
        name = (String) nameMethod.invoke(this, nameArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      formatValues[0] = name;
      Object[] thirdTextArgs = ReflectionCache.packArgs(format, textKey, formatValues);
      Method thirdTextMethod = ReflectionCache.getMethod(8624392376599022803L, key);
      String thirdText;
      try {
        thirdText = (String) thirdTextMethod.invoke(null, thirdTextArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      AbstractAction thirdAction = new B(this, thirdText);

      Object stateSource = ReflectionCache.getField(8384944520672984292L, key).get(this);
      Object[] stateArgs = ReflectionCache.packArgs(stateKeyHigh, stateKeyMid, (short) stateKeyLow);
      Method stateMethod = ReflectionCache.getMethod(8582599783797844739L, key);
      com.intellij.ide.R.A state;
      try {
        state = (com.intellij.ide.R.A) stateMethod.invoke(stateSource, stateArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      if (!defaultActions) {
        boolean checked = false;
        if (state != null) {
          Object[] checkArgs = ReflectionCache.packArgs(checkKey);
          Method checkMethod = ReflectionCache.getMethod(8422481908154603074L, key);
          try {
            checked = ((Boolean) checkMethod.invoke(state, checkArgs)).booleanValue();
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        if (checked) {
          thirdAction.putValue(a(-862178460 - -(char) -17374, 862178460 - 25131, (int) key), true);
          Object[] listArgs = ReflectionCache.packArgs(new Action[]{});
          Method listMethod = ReflectionCache.getMethod(8585758751586782224L, key);
          try {
            return (List) listMethod.invoke(null, listArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        firstAction.putValue(a(-862178460 - -(char) -17379, 862178460 - (char) -17330, (int) key), true);
      }

      Action[] actions = new Action[2];
      actions[0] = firstAction;
      actions[1] = secondAction;
      Object[] listArgs = ReflectionCache.packArgs(actions);
      Method listMethod = ReflectionCache.getMethod(8585758751586782224L, key);
      try {
        return (List) listMethod.invoke(null, listArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void i_4(long key) {
    try {
      long eventKey = key ^ 0x2d7f3c83f774L;
      long sourceKey = key ^ 0x1b5a2f9f74a7L;
      int sourceKeyHigh = (int) (sourceKey >>> 32);
      int sourceKeyMid = (int) (sourceKey << 32 >>> 48);
      int sourceKeyLow = (int) (sourceKey << 48 >>> 48);
      long builderKey = key ^ 0x5539014064e5L;
      long contextKey = key ^ 0x22b29d7c420dL;
      int contextKeyHigh = (int) (contextKey >>> 32);
      int contextKeyMid = (int) (contextKey << 32 >>> 48);
      int contextKeyLow = (int) (contextKey << 48 >>> 48);
      long urlKey = key ^ 0x2c5d3b5c0c4dL;
      int urlKeyHigh = (int) (urlKey >>> 32);
      int urlKeyMid = (int) (urlKey << 32 >>> 48);
      int urlKeyLow = (int) (urlKey << 48 >>> 48);

      Object eventTarget = ReflectionCache.getField(8406467737269954448L, key).get(this);
      Object[] eventArgs = ReflectionCache.packArgs(ReflectionCache.getField(8406325358827743435L, key).get(null), eventKey, ReflectionCache.getField(8406296860584889766L, key).get(null));
      Method eventMethod = ReflectionCache.getMethod(8406393368865974380L, key);
      try {
        eventMethod.invoke(eventTarget, eventArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] sourceArgs = ReflectionCache.packArgs(sourceKeyHigh, sourceKeyMid, (short) sourceKeyLow);
      Method sourceMethod = ReflectionCache.getMethod(8605434134800860295L, key);
      Object source;
      try {
        source = sourceMethod.invoke(null, sourceArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] builderArgs = ReflectionCache.packArgs(builderKey);
      Method builderMethod = ReflectionCache.getMethod(8609435047806879668L, key);
      com.intellij.ide.R.d builder;
      try {
        builder = (com.intellij.ide.R.d) builderMethod.invoke(source, builderArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object contextSource = ReflectionCache.getField(8407779271119027223L, key).get(this);
      Object[] contextArgs = ReflectionCache.packArgs(contextKeyHigh, contextKeyMid, (short) contextKeyLow);
      Method contextMethod = ReflectionCache.getMethod(8640337481805229040L, key);
      Object context;
      try {
        context = contextMethod.invoke(contextSource, contextArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] urlArgs = ReflectionCache.packArgs(context, false, urlKeyHigh, urlKeyMid, (short) urlKeyLow);
      Method urlMethod = ReflectionCache.getMethod(8608148805096129586L, key);
      String url;
      try {
        url = (String) urlMethod.invoke(builder, urlArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      BrowserUtil.browse(url);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void i(int keyHigh, Runnable beforeStart, int keyMid, short keyLow, Runnable onFinish) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long startKey = key ^ 0x13804842641dL;
      int startKeyHigh = (int) (startKey >>> 32);
      int startKeyMid = (int) (startKey << 32 >>> 48);
      int startKeyLow = (int) (startKey << 48 >>> 48);
      long runKey = key ^ 0x574264e8eecL;

      Object startTarget = ReflectionCache.getField(-8253455420759531956L, key).get(this);
      Object[] startArgs = ReflectionCache.packArgs(startKeyHigh, startKeyMid, (short) startKeyLow);
      Method startMethod = ReflectionCache.getMethod(-8253104807955930160L, key);
      try {
        startMethod.invoke(startTarget, startArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      beforeStart.run();

      Object[] runArgs = ReflectionCache.packArgs((Callable<J>) () -> {
        try {
          long seed = 66457433105365L;
          Object[] resolveArgs = ReflectionCache.packArgs(seed ^ 0x7031774fe2bdL);
          Method resolveMethod = ReflectionCache.getMethod(7024785807913511838L, seed);
          try {
            return (J) resolveMethod.invoke(this, resolveArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }, (Consumer<J>) result -> {
        try {
          long seed = 37557681384974L;
          long messageKey = seed ^ 0x3475e3cebce8L;
          long notifyKey = seed ^ 0xca7c7fb5120L;
          long valueKey = seed ^ 0xa999ebdda0fL;
          int valueKeyHigh = (int) (valueKey >>> 32);
          int valueKeyMid = (int) (valueKey << 32 >>> 48);
          int valueKeyLow = (int) (valueKey << 48 >>> 48);
          long applyKey = seed ^ 0xf3bd144f717L;
          long refreshKey = seed ^ 0x7eee772b9f83L;
          long finishKey = seed ^ 0x40dfb7d2286bL;
          int finishKeyHigh = (int) (finishKey >>> 32);
          int finishKeyMid = (int) (finishKey << 32 >>> 48);
          int finishKeyLow = (int) (finishKey << 48 >>> 48);
          boolean active = M.i();
          if (!active) {
            return;
          }
          // Without a session state only an error is reported; onFinish is not run on this path.
          if ((com.intellij.i.i.U) ReflectionCache.getField(-1393265000047984547L, seed).get(result) == null) {
            ((Logger) ReflectionCache.getField(-1392275768742537442L, seed).get(null))
              .error(a(1807586370 + (char) -7375, 1807586370 + (char) -16320, (int) seed));
            Object[] messageArgs = ReflectionCache.packArgs(a(1807586370 + (char) -7366, 1807586370 + (char) -32255, (int) seed), messageKey,
                                       new Object[0]);
            Method messageMethod = ReflectionCache.getMethod(-1198248692987522014L, seed);
            Object message;
            try {
              message = messageMethod.invoke(null, messageArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] notifyArgs = ReflectionCache.packArgs(notifyKey, message, ReflectionCache.getField(-1392366110828786377L, seed).get(null));
            Method notifyMethod = ReflectionCache.getMethod(-1392178681164556578L, seed);
            try {
              notifyMethod.invoke(this, notifyArgs);
              return;
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          try {
            Object target = ReflectionCache.getField(-1392660564384111595L, seed).get(this);
            Object valueSource = ReflectionCache.getField(-1392660564384111595L, seed).get(this);
            Object[] valueArgs = ReflectionCache.packArgs(valueKeyHigh, valueKeyMid, (short) valueKeyLow);
            Method valueMethod = ReflectionCache.getMethod(-1158958913194822670L, seed);
            Object value;
            try {
              value = valueMethod.invoke(valueSource, valueArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] applyArgs = ReflectionCache.packArgs(value, ReflectionCache.getField(-1393202976921778075L, seed).get(result), applyKey);
            Method applyMethod = ReflectionCache.getMethod(-1171118315842613146L, seed);
            try {
              applyMethod.invoke(target, applyArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            ((Runnable) ReflectionCache.getField(-1393140330900814274L, seed).get(this)).run();
            Object[] refreshArgs = ReflectionCache.packArgs(refreshKey);
            Method refreshMethod = ReflectionCache.getMethod(-1393025183649356554L, seed);
            try {
              refreshMethod.invoke(this, refreshArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object finishTarget = ReflectionCache.getField(-1392660564384111595L, seed).get(this);
            Object[] finishArgs = ReflectionCache.packArgs(finishKeyHigh, finishKeyMid, false, (short) finishKeyLow);
            Method finishMethod = ReflectionCache.getMethod(-1398383763614003624L, seed);
            try {
              finishMethod.invoke(finishTarget, finishArgs);
              return;
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          catch (Exception e) {
            ((Logger) ReflectionCache.getField(-1392275768742537442L, seed).get(null)).error(e);
            Object[] notifyArgs = ReflectionCache.packArgs(notifyKey, e.getMessage(), ReflectionCache.getField(-1392366110828786377L, seed).get(null));
            Method notifyMethod = ReflectionCache.getMethod(-1392178681164556578L, seed);
            try {
              notifyMethod.invoke(this, notifyArgs);
            }
            catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
          }
          finally {
            onFinish.run();
          }
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }, (Consumer<Exception>) failure -> {
        try {
          long seed = 41972537670603L;
          long detailKey = seed ^ 0x37847cb1a15aL;
          long notifyKey = seed ^ 0x8a32d8804e5L;
          ((Logger) ReflectionCache.getField(-5086639219640319269L, seed).get(null)).error(failure);
          boolean active = M.i();
          String message = failure.getMessage();
          boolean matched = failure instanceof com.intellij.ide.R.C;
          if (active) {
            if (matched) {
              com.intellij.ide.R.C error = (com.intellij.ide.R.C) failure;
              Object[] detailArgs = ReflectionCache.packArgs(detailKey);
              Method detailMethod = ReflectionCache.getMethod(-5014389625589378343L, seed);
              String detail;
              try {
                detail = (String) detailMethod.invoke(error, detailArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // A non-empty detail replaces the exception's own message.
              if (!StringUtil.isEmpty(detail)) {
                Object[] messageArgs = ReflectionCache.packArgs(detailKey);
                Method messageMethod = ReflectionCache.getMethod(-5014389625589378343L, seed);
                try {
                  message = (String) messageMethod.invoke(error, messageArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
            }
            matched = failure instanceof I;
          }
          com.intellij.ide.R.v.Q type;
          if (matched) {
            type = (com.intellij.ide.R.v.Q) ReflectionCache.getField(-5085398551087651609L, seed).get(null);
          }
          else {
            type = (com.intellij.ide.R.v.Q) ReflectionCache.getField(-5086720796505581326L, seed).get(null);
          }
          Object[] notifyArgs = ReflectionCache.packArgs(notifyKey, message, type);
          Method notifyMethod = ReflectionCache.getMethod(-5086542166090333413L, seed);
          try {
            notifyMethod.invoke(this, notifyArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          onFinish.run();
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }, runKey);
      Method runMethod = ReflectionCache.getMethod(-8253019662918200487L, key);
      try {
        runMethod.invoke(null, runArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void R_3(long key) {
    try {
      long providerKey = key ^ 0x4d9f5b757326L;
      int providerKeyHigh = (int) (providerKey >>> 32);
      int providerKeyMid = (int) (providerKey << 32 >>> 48);
      int providerKeyLow = (int) (providerKey << 48 >>> 48);
      long entryKey = key ^ 0x7265d63a0e31L;
      long idKey = key ^ 0xd853c631f67L;
      int idKeyHigh = (int) (idKey >>> 32);
      int idKeyMid = (int) (idKey << 32 >>> 48);
      int idKeyLow = (int) (idKey << 48 >>> 48);
      long stateKey = key ^ 0x7477e996458cL;
      int stateKeyHigh = (int) (stateKey >>> 32);
      int stateKeyMid = (int) (stateKey << 32 >>> 48);
      int stateKeyLow = (int) (stateKey << 48 >>> 48);
      long markerKey = key ^ 0x4727cc17ce5dL;
      long storeKey = key ^ 0x484e25669bd9L;
      long nameKey = key ^ 0xf7683213800L;
      int nameKeyHigh = (int) (nameKey >>> 32);
      int nameKeyMid = (int) (nameKey << 32 >>> 48);
      int nameKeyLow = (int) (nameKey << 48 >>> 48);
      long configKey = key ^ 0x3fc75aa6364L;
      long formatKey = key ^ 0x22b5f7fbfdb5L;
      long urlKey = key ^ 0x2263cdb3e47bL;
      int urlKeyHigh = (int) (urlKey >>> 32);
      int urlKeyMid = (int) (urlKey << 32 >>> 48);
      int urlKeyLow = (int) (urlKey << 48 >>> 48);
      boolean defaultMode = M.R();

      Object[] providerArgs = ReflectionCache.packArgs(providerKeyHigh, providerKeyMid, (short) providerKeyLow);
      Method providerMethod = ReflectionCache.getMethod(8137426209080967942L, key);
      com.intellij.ide.R.L provider;
      try {
        provider = (com.intellij.ide.R.L) providerMethod.invoke(null, providerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] entryArgs = ReflectionCache.packArgs(entryKey);
      Method entryMethod = ReflectionCache.getMethod(8137214222341194535L, key);
      Object entry;
      try {
        entry = entryMethod.invoke(provider, entryArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] idArgs = ReflectionCache.packArgs(idKeyHigh, idKeyMid, (short) idKeyLow);
      Method idMethod = ReflectionCache.getMethod(8078867751727356601L, key);
      int id;
      try {
        id = (Integer) idMethod.invoke(entry, idArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String code = Integer.toString(id);

      Object stateSource = ReflectionCache.getField(8299914717994630038L, key).get(this);
      Object[] stateArgs = ReflectionCache.packArgs(stateKeyHigh, stateKeyMid, (short) stateKeyLow);
      Method stateMethod = ReflectionCache.getMethod(8100273600588967025L, key);
      com.intellij.ide.R.A state;
      try {
        state = (com.intellij.ide.R.A) stateMethod.invoke(stateSource, stateArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      String marker;
      if (key <= 0L) {
        marker = (String) (Object) state;
      }
      else if (!defaultMode && state == null) {
        marker = null;
      }
      else {
        Object[] markerArgs = ReflectionCache.packArgs(markerKey);
        Method markerMethod = ReflectionCache.getMethod(8137289407443980540L, key);
        try {
          marker = (String) markerMethod.invoke(state, markerArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Object store = ReflectionCache.getField(8300095005253019073L, key).get(this);
      Object[] storeArgs = ReflectionCache.packArgs(storeKey);
      Method storeMethod = ReflectionCache.getMethod(8104010995385145080L, key);
      Object stored;
      try {
        stored = storeMethod.invoke(store, storeArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] nameArgs = ReflectionCache.packArgs(nameKeyHigh, nameKeyMid, (short) nameKeyLow);
      Method nameMethod = ReflectionCache.getMethod(8093323200914238343L, key);
      String name;
      try {
        name = (String) nameMethod.invoke(stored, nameArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] configArgs = ReflectionCache.packArgs(configKey);
      Method configMethod = ReflectionCache.getMethod(8141256104022229045L, key);
      Object config;
      try {
        config = configMethod.invoke(provider, configArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] formatArgs = ReflectionCache.packArgs(formatKey);
      Method formatMethod = ReflectionCache.getMethod(8325865069718656497L, key);
      Object formatter;
      try {
        formatter = formatMethod.invoke(config, formatArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] urlArgs = ReflectionCache.packArgs(urlKeyHigh, marker, urlKeyMid, (short) urlKeyLow, code, name);
      Method urlMethod = ReflectionCache.getMethod(8327671281066698853L, key);
      String url;
      try {
        url = (String) urlMethod.invoke(formatter, urlArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (!defaultMode && url == null) {
        return;
      }
      BrowserUtil.browse(url);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void i(JComponent component, long key) {
    try {
      long eventKey = key ^ 0x6825bc5eb3e4L;
      Object target = ReflectionCache.getField(2045672380592656218L, key).get(this);
      Object[] args = ReflectionCache.packArgs(eventKey, ReflectionCache.getField(2045533146082263041L, key).get(null));
      Method method = ReflectionCache.getMethod(2044661012345696386L, key);
      try {
        method.invoke(target, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      HttpConfigurable.editConfigurable(component);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void i(long key, Consumer listener) {
    try {
      Object target = ReflectionCache.getField(-3211969794455186554L, key).get(this);
      Object[] args = ReflectionCache.packArgs(listener);
      Method method = ReflectionCache.getMethod(-3411216370838901140L, key);
      try {
        method.invoke(target, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private J i_5(long key) throws com.intellij.ide.R.C {
    try {
      long stateKey = key ^ 0x48b02e2bf0d9L;
      long findKey = key ^ 0x7e2fbb92556eL;
      long messageKey = key ^ 0x5a1d5371d38eL;
      long errorKey = key ^ 0x8674d1bae6cL;
      int errorKeyHigh = (int) (errorKey >>> 32);
      int errorKeyMid = (int) (errorKey << 32 >>> 48);
      int errorKeyLow = (int) (errorKey << 48 >>> 48);
      long modelKey = key ^ 0x58c8e2f26b3cL;
      long requestKey = key ^ 0x6564abc8715eL;
      long connectKey = key ^ 0x533d4a627632L;
      int connectKeyHigh = (int) (connectKey >>> 32);
      int connectKeyMid = (int) (connectKey << 32 >>> 48);
      int connectKeyLow = (int) (connectKey << 48 >>> 48);
      long resultKey = key ^ 0x4975fe7127d1L;
      long serverKey = key ^ 0x36b061edde11L;
      long valueKey = key ^ 0x38289b671197L;
      long updateKey = key ^ 0x30a158c5408L;
      boolean active = M.i();

      if (active) {
        Object stateSource = ReflectionCache.getField(-8950116009662130908L, key).get(this);
        Object[] stateArgs = ReflectionCache.packArgs(stateKey);
        Method stateMethod = ReflectionCache.getMethod(-8974613825720620056L, key);
        com.intellij.ide.R.w.C state;
        try {
          state = (com.intellij.ide.R.w.C) stateMethod.invoke(stateSource, stateArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (state == (com.intellij.ide.R.w.C) ReflectionCache.getField(-8973197236253517269L, key).get(null)) {
          Object[] findArgs = ReflectionCache.packArgs(findKey, ReflectionCache.getField(-8950296294571652237L, key).get(this));
          Method findMethod = ReflectionCache.getMethod(-8950174015556908215L, key);
          RM session;
          try {
            session = (RM) findMethod.invoke(null, findArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (session == null) {
            Object[] messageArgs = ReflectionCache.packArgs(a(-620747520 - -(char) -3305, 620616450 + (char) -9754, (int) key), messageKey,
                                       new Object[0]);
            Method messageMethod = ReflectionCache.getMethod(-9207440932677846204L, key);
            String message;
            try {
              message = (String) messageMethod.invoke(null, messageArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            throw new I(errorKeyHigh, message, errorKeyMid, (short) errorKeyLow);
          }
          Object modelSource = ReflectionCache.getField(-8950116009662130908L, key).get(this);
          Object[] modelArgs = ReflectionCache.packArgs(modelKey);
          Method modelMethod = ReflectionCache.getMethod(-9182228762775886307L, key);
          com.intellij.ide.R.i.M model;
          try {
            model = (com.intellij.ide.R.i.M) modelMethod.invoke(modelSource, modelArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          com.intellij.ide.R.p.L kind = (com.intellij.ide.R.p.L) ReflectionCache.getField(-8974799899056509157L, key).get(null);
          Object[] listArgs = ReflectionCache.packArgs();
          Method listMethod = ReflectionCache.getMethod(-9219395746293472811L, key);
          List list;
          try {
            list = (List) listMethod.invoke(null, listArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] connectArgs = ReflectionCache.packArgs(connectKeyHigh, new iX(model, requestKey, kind, list), connectKeyMid, (short) connectKeyLow);
          Method connectMethod = ReflectionCache.getMethod(-9162358219920775456L, key);
          try {
            connectMethod.invoke(session, connectArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] resultArgs = ReflectionCache.packArgs(resultKey);
          Method resultMethod = ReflectionCache.getMethod(-9168332897904232001L, key);
          R3 result;
          try {
            result = (R3) resultMethod.invoke(session, resultArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return new J(session, result);
        }
      }

      Object[] serverArgs = ReflectionCache.packArgs(ReflectionCache.getField(-8950296294571652237L, key).get(this), serverKey);
      Method serverMethod = ReflectionCache.getMethod(-8949939480482995887L, key);
      Rf server;
      try {
        server = (Rf) serverMethod.invoke(null, serverArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object value = server;
      if (key >= 0L) {
        if (active) {
          if (server == null) {
            Object[] messageArgs = ReflectionCache.packArgs(a(-620747520 - -(char) -3308, 620616450 + (char) -11044, (int) key), messageKey,
                                       new Object[0]);
            Method messageMethod = ReflectionCache.getMethod(-9207440932677846204L, key);
            String message;
            try {
              message = (String) messageMethod.invoke(null, messageArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            throw new I(errorKeyHigh, message, errorKeyMid, (short) errorKeyLow);
          }
          Object[] currentArgs = ReflectionCache.packArgs(valueKey);
          Method currentMethod = ReflectionCache.getMethod(-8973854306959950021L, key);
          Object current;
          try {
            current = currentMethod.invoke(server, currentArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] updateArgs = ReflectionCache.packArgs(updateKey, current);
          Method updateMethod = ReflectionCache.getMethod(-8973096825982595106L, key);
          try {
            updateMethod.invoke(server, updateArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] readArgs = ReflectionCache.packArgs();
        Method readMethod = ReflectionCache.getMethod(-9153416298524289875L, key);
        try {
          value = readMethod.invoke(server, readArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      com.intellij.i.i.U sessionState = (com.intellij.i.i.U) value;
      return new J(server, sessionState);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void i(long key, String message, com.intellij.ide.R.v.Q type) {
    try {
      long reportKey = key ^ 0x71ffbb2c6546L;
      Object target = ReflectionCache.getField(-4788486032784150862L, key).get(this);
      Object[] args = ReflectionCache.packArgs(type, reportKey);
      Method method = ReflectionCache.getMethod(-4789104161277998423L, key);
      try {
        method.invoke(target, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ((List) ReflectionCache.getField(-4787432107274551963L, key).get(this)).forEach((Consumer<Consumer>) listener -> {
        try {
          long listenerKey = 70069035782208L;
          Object[] listenerArgs = ReflectionCache.packArgs(message);
          Method acceptMethod = ReflectionCache.getMethod(-3377741223655608663L, listenerKey);
          try {
            acceptMethod.invoke(listener, listenerArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static RM i(long key, com.intellij.ide.R.i.K clientContext) {
    try {
      long lookupKey = key ^ 0x1ade9590e007L;
      int lookupKeyHigh = (int) (lookupKey >>> 32);
      int lookupKeyMid = (int) (lookupKey << 32 >>> 48);
      int lookupKeyLow = (int) (lookupKey << 48 >>> 48);
      long itemsKey = key ^ 0x63408ce34288L;

      Object[] lookupArgs = ReflectionCache.packArgs(lookupKeyHigh, lookupKeyMid, (short) lookupKeyLow);
      Method lookupMethod = ReflectionCache.getMethod(-3034690277897745926L, key);
      Object lookup;
      try {
        lookup = lookupMethod.invoke(clientContext, lookupArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] itemsArgs = ReflectionCache.packArgs(lookup, itemsKey);
      Method itemsMethod = ReflectionCache.getMethod(-3030198514876931238L, key);
      Object items;
      try {
        items = itemsMethod.invoke(clientContext, itemsArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] streamArgs = ReflectionCache.packArgs();
      Method streamMethod = ReflectionCache.getMethod(-3044712918710980439L, key);
      Object stream;
      try {
        stream = streamMethod.invoke(items, streamArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] filterArgs = ReflectionCache.packArgs((Predicate<com.intellij.ide.R.z>) item -> item instanceof RM);
      Method filterMethod = ReflectionCache.getMethod(-3050062904923543101L, key);
      Object filtered;
      try {
        filtered = filterMethod.invoke(stream, filterArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] mapArgs = ReflectionCache.packArgs((Function<com.intellij.ide.R.z, RM>) item -> (RM) item);
      Method mapMethod = ReflectionCache.getMethod(-3010444054947675647L, key);
      Object mapped;
      try {
        mapped = mapMethod.invoke(filtered, mapArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstArgs = ReflectionCache.packArgs();
      Method firstMethod = ReflectionCache.getMethod(-2979194136925411964L, key);
      Object first;
      try {
        first = firstMethod.invoke(mapped, firstArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] fallbackArgs = ReflectionCache.packArgs(null);
      Method fallbackMethod = ReflectionCache.getMethod(-2979689254783473133L, key);
      Object found;
      try {
        found = fallbackMethod.invoke(first, fallbackArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (RM) found;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static Rf i(com.intellij.ide.R.i.K clientContext, long key) {
    try {
      long lookupKey = key ^ 0x52414fef6b78L;
      int lookupKeyHigh = (int) (lookupKey >>> 32);
      int lookupKeyMid = (int) (lookupKey << 32 >>> 48);
      int lookupKeyLow = (int) (lookupKey << 48 >>> 48);
      long itemsKey = key ^ 0x2bdf569cc9f7L;

      Object[] lookupArgs = ReflectionCache.packArgs(lookupKeyHigh, lookupKeyMid, (short) lookupKeyLow);
      Method lookupMethod = ReflectionCache.getMethod(6817840545686962821L, key);
      Object lookup;
      try {
        lookup = lookupMethod.invoke(clientContext, lookupArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] itemsArgs = ReflectionCache.packArgs(lookup, itemsKey);
      Method itemsMethod = ReflectionCache.getMethod(6813341636813629477L, key);
      Object items;
      try {
        items = itemsMethod.invoke(clientContext, itemsArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] streamArgs = ReflectionCache.packArgs();
      Method streamMethod = ReflectionCache.getMethod(6827537457271012310L, key);
      Object stream;
      try {
        stream = streamMethod.invoke(items, streamArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] filterArgs = ReflectionCache.packArgs((Predicate<com.intellij.ide.R.z>) item -> item instanceof Rf);
      Method filterMethod = ReflectionCache.getMethod(6833288215337640636L, key);
      Object filtered;
      try {
        filtered = filterMethod.invoke(stream, filterArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] mapArgs = ReflectionCache.packArgs((Function<com.intellij.ide.R.z, Rf>) item -> (Rf) item);
      Method mapMethod = ReflectionCache.getMethod(6721492198343821694L, key);
      Object mapped;
      try {
        mapped = mapMethod.invoke(filtered, mapArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstArgs = ReflectionCache.packArgs();
      Method firstMethod = ReflectionCache.getMethod(6762311144521461499L, key);
      Object first;
      try {
        first = firstMethod.invoke(mapped, firstArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] fallbackArgs = ReflectionCache.packArgs(null);
      Method fallbackMethod = ReflectionCache.getMethod(6762520940051603820L, key);
      Object found;
      try {
        found = fallbackMethod.invoke(first, fallbackArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Rf) found;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Runs the task off the UI thread and hands its result or failure back on the Swing thread.
  private static void i(Callable task, Consumer onSuccess, Consumer onFailure, long key) {
    try {
      Application application = ApplicationManager.getApplication();
      Object[] args = ReflectionCache.packArgs((Runnable) () -> {
        try {
          long seed = 47360849017961L;
          try {
            Object[] callArgs = ReflectionCache.packArgs();
            Method callMethod = ReflectionCache.getMethod(-85851213140579966L, seed);
            Object result;
            try {
              result = callMethod.invoke(task, callArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            SwingUtilities.invokeLater(() -> {
              try {
                long successSeed = 70570465480248L;
                Object[] successArgs = ReflectionCache.packArgs(result);
                Method successMethod = ReflectionCache.getMethod(-3501647855093124911L, successSeed);
                try {
                  successMethod.invoke(onSuccess, successArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              catch (Throwable thrown) {
                throw sneakyThrow(thrown);
              }
            });
          }
          catch (Exception failure) {
            SwingUtilities.invokeLater(() -> {
              try {
                long failureSeed = 9750692654379L;
                Object[] failureArgs = ReflectionCache.packArgs(failure);
                Method failureMethod = ReflectionCache.getMethod(7815131995385549762L, failureSeed);
                try {
                  failureMethod.invoke(onFailure, failureArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              catch (Throwable thrown) {
                throw sneakyThrow(thrown);
              }
            });
          }
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Method method = ReflectionCache.getMethod(243159587609944750L, key);
      try {
        method.invoke(application, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Decrypts the string constant selected by the arguments and caches it.
  private static String a(int id, int mix, int seed) {
    int slot = (id ^ seed ^ 0xffff997a) & 0xffff;
    if (b[slot] == null) {
      char[] chars = a[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0: shift = 221; break;
        case 1: shift = 243; break;
        case 2: shift = 185; break;
        case 3: shift = 216; break;
        case 4: shift = 82; break;
        case 5: shift = 248; break;
        case 6: shift = 201; break;
        case 7: shift = 153; break;
        case 8: shift = 226; break;
        case 9: shift = 124; break;
        case 10: shift = 58; break;
        case 11: shift = 160; break;
        case 12: shift = 98; break;
        case 13: shift = 150; break;
        case 14: shift = 105; break;
        case 15: shift = 198; break;
        case 16: shift = 191; break;
        case 17: shift = 164; break;
        case 18: shift = 169; break;
        case 19: shift = 18; break;
        case 20: shift = 207; break;
        case 21: shift = 102; break;
        case 22: shift = 130; break;
        case 23: shift = 165; break;
        case 24: shift = 135; break;
        case 25: shift = 63; break;
        case 26: shift = 47; break;
        case 27: shift = 95; break;
        case 28: shift = 110; break;
        case 29: shift = 52; break;
        case 30: shift = 101; break;
        case 31: shift = 196; break;
        case 32: shift = 136; break;
        case 33: shift = 19; break;
        case 34: shift = 180; break;
        case 35: shift = 132; break;
        case 36: shift = 230; break;
        case 37: shift = 147; break;
        case 38: shift = 229; break;
        case 39: shift = 39; break;
        case 40: shift = 15; break;
        case 41: shift = 206; break;
        case 42: shift = 178; break;
        case 43: shift = 36; break;
        case 44: shift = 7; break;
        case 45: shift = 139; break;
        case 46: shift = 97; break;
        case 47: shift = 1; break;
        case 48: shift = 12; break;
        case 49: shift = 32; break;
        case 50: shift = 41; break;
        case 51: shift = 112; break;
        case 52: shift = 182; break;
        case 53: shift = 134; break;
        case 54: shift = 43; break;
        case 55: shift = 121; break;
        case 56: shift = 204; break;
        case 57: shift = 100; break;
        case 58: shift = 60; break;
        case 59: shift = 107; break;
        case 60: shift = 26; break;
        case 61: shift = 73; break;
        case 62: shift = 255; break;
        case 63: shift = 148; break;
        case 64: shift = 253; break;
        case 65: shift = 218; break;
        case 66: shift = 159; break;
        case 67: shift = 217; break;
        case 68: shift = 24; break;
        case 69: shift = 22; break;
        case 70: shift = 146; break;
        case 71: shift = 25; break;
        case 72: shift = 94; break;
        case 73: shift = 170; break;
        case 74: shift = 227; break;
        case 75: shift = 13; break;
        case 76: shift = 104; break;
        case 77: shift = 51; break;
        case 78: shift = 106; break;
        case 79: shift = 168; break;
        case 80: shift = 72; break;
        case 81: shift = 76; break;
        case 82: shift = 70; break;
        case 83: shift = 154; break;
        case 84: shift = 239; break;
        case 85: shift = 167; break;
        case 86: shift = 203; break;
        case 87: shift = 68; break;
        case 88: shift = 244; break;
        case 89: shift = 4; break;
        case 90: shift = 92; break;
        case 91: shift = 211; break;
        case 92: shift = 84; break;
        case 93: shift = 241; break;
        case 94: shift = 188; break;
        case 95: shift = 6; break;
        case 96: shift = 213; break;
        case 97: shift = 11; break;
        case 98: shift = 163; break;
        case 99: shift = 62; break;
        case 100: shift = 20; break;
        case 101: shift = 234; break;
        case 102: shift = 173; break;
        case 103: shift = 54; break;
        case 104: shift = 89; break;
        case 105: shift = 53; break;
        case 106: shift = 233; break;
        case 107: shift = 212; break;
        case 108: shift = 16; break;
        case 109: shift = 214; break;
        case 110: shift = 174; break;
        case 111: shift = 115; break;
        case 112: shift = 81; break;
        case 113: shift = 61; break;
        case 114: shift = 238; break;
        case 115: shift = 145; break;
        case 116: shift = 129; break;
        case 117: shift = 38; break;
        case 118: shift = 152; break;
        case 119: shift = 194; break;
        case 120: shift = 55; break;
        case 121: shift = 200; break;
        case 122: shift = 155; break;
        case 123: shift = 77; break;
        case 124: shift = 131; break;
        case 125: shift = 75; break;
        case 126: shift = 215; break;
        case 127: shift = 242; break;
        case 128: shift = 156; break;
        case 129: shift = 176; break;
        case 130: shift = 247; break;
        case 131: shift = 177; break;
        case 132: shift = 137; break;
        case 133: shift = 74; break;
        case 134: shift = 17; break;
        case 135: shift = 83; break;
        case 136: shift = 179; break;
        case 137: shift = 142; break;
        case 138: shift = 28; break;
        case 139: shift = 186; break;
        case 140: shift = 103; break;
        case 141: shift = 80; break;
        case 142: shift = 99; break;
        case 143: shift = 157; break;
        case 144: shift = 71; break;
        case 145: shift = 85; break;
        case 146: shift = 125; break;
        case 147: shift = 223; break;
        case 148: shift = 193; break;
        case 149: shift = 192; break;
        case 150: shift = 3; break;
        case 151: shift = 144; break;
        case 152: shift = 118; break;
        case 153: shift = 57; break;
        case 154: shift = 171; break;
        case 155: shift = 133; break;
        case 156: shift = 27; break;
        case 157: shift = 8; break;
        case 158: shift = 88; break;
        case 159: shift = 87; break;
        case 160: shift = 251; break;
        case 161: shift = 140; break;
        case 162: shift = 190; break;
        case 163: shift = 86; break;
        case 164: shift = 46; break;
        case 165: shift = 69; break;
        case 166: shift = 138; break;
        case 167: shift = 67; break;
        case 168: shift = 224; break;
        case 169: shift = 50; break;
        case 170: shift = 237; break;
        case 171: shift = 151; break;
        case 172: shift = 254; break;
        case 173: shift = 232; break;
        case 174: shift = 187; break;
        case 175: shift = 162; break;
        case 176: shift = 205; break;
        case 177: shift = 245; break;
        case 178: shift = 249; break;
        case 179: shift = 45; break;
        case 180: shift = 210; break;
        case 181: shift = 141; break;
        case 182: shift = 5; break;
        case 183: shift = 228; break;
        case 184: shift = 123; break;
        case 185: shift = 225; break;
        case 186: shift = 31; break;
        case 187: shift = 116; break;
        case 188: shift = 172; break;
        case 189: shift = 161; break;
        case 190: shift = 56; break;
        case 191: shift = 189; break;
        case 192: shift = 23; break;
        case 193: shift = 181; break;
        case 194: shift = 44; break;
        case 195: shift = 64; break;
        case 196: shift = 14; break;
        case 197: shift = 128; break;
        case 198: shift = 175; break;
        case 199: shift = 122; break;
        case 200: shift = 117; break;
        case 201: shift = 250; break;
        case 202: shift = 219; break;
        case 203: shift = 0; break;
        case 204: shift = 120; break;
        case 205: shift = 220; break;
        case 206: shift = 78; break;
        case 207: shift = 126; break;
        case 208: shift = 35; break;
        case 209: shift = 149; break;
        case 210: shift = 199; break;
        case 211: shift = 48; break;
        case 212: shift = 195; break;
        case 213: shift = 29; break;
        case 214: shift = 37; break;
        case 215: shift = 2; break;
        case 216: shift = 166; break;
        case 217: shift = 65; break;
        case 218: shift = 202; break;
        case 219: shift = 30; break;
        case 220: shift = 158; break;
        case 221: shift = 222; break;
        case 222: shift = 21; break;
        case 223: shift = 59; break;
        case 224: shift = 119; break;
        case 225: shift = 33; break;
        case 226: shift = 236; break;
        case 227: shift = 240; break;
        case 228: shift = 127; break;
        case 229: shift = 90; break;
        case 230: shift = 113; break;
        case 231: shift = 93; break;
        case 232: shift = 183; break;
        case 233: shift = 184; break;
        case 234: shift = 66; break;
        case 235: shift = 114; break;
        case 236: shift = 209; break;
        case 237: shift = 34; break;
        case 238: shift = 246; break;
        case 239: shift = 252; break;
        case 240: shift = 197; break;
        case 241: shift = 235; break;
        case 242: shift = 79; break;
        case 243: shift = 49; break;
        case 244: shift = 96; break;
        case 245: shift = 109; break;
        case 246: shift = 208; break;
        case 247: shift = 231; break;
        case 248: shift = 40; break;
        case 249: shift = 111; break;
        case 250: shift = 108; break;
        case 251: shift = 91; break;
        case 252: shift = 9; break;
        case 253: shift = 10; break;
        case 254: shift = 143; break;
        default: shift = 42; break;
      }
      int mask = mix ^ seed;
      int evenKey = (mask & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mask & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int index = 0; index < chars.length; index++) {
        char c = chars[index];
        if (index % 2 == 0) {
          chars[index] = (char) (c ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
        }
        else {
          chars[index] = (char) (c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
        }
      }
      b[slot] = new String(chars).intern();
    }
    return b[slot];
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
