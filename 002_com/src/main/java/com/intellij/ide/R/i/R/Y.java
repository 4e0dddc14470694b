package com.intellij.ide.R.i.R;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.R.i.i7;
import com.intellij.ide.R.i.it;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.util.concurrency.AppExecutorUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

/**
 * Members and fields are reached through the reflective dispatcher
 * {@code com.jetbrains.codeWithMe.model.l}, keyed by the long values passed along.
 */
public class Y extends e implements r {
  private static final Logger D;

  private final Map<com.intellij.ide.R.A, Z> C;
  private final com.intellij.ide.R.i.K s;
  private final com.intellij.ide.R.w.E Q;
  @SuppressWarnings("FieldCanBeLocal")
  private final Executor j = AppExecutorUtil.getAppExecutorService();
  private static final String[] d;
  private static final String[] f;

  // Decodes the encrypted string table read by c(...)
  static {
    String[] decoded = new String[10];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = '\u001d';
    int position = -1;
    decode:
    while (true) {
      int seed = 96;
      position++;
      String chunk = data.substring(position, position + chunkLength);
      int stage = -1;
      while (true) {
        int mode = stage;
        char[] chars = chunk.toCharArray();
        int length = chars.length;
        int index = 0;
        boolean checkEnd = length > 1;
        while (true) {
          if (checkEnd) {
            if (length <= index) {
              String value = new String(chars).intern();
              switch (mode) {
                case 0:
                  decoded[count++] = value;
                  if ((position += chunkLength) < dataLength) {
                    chunkLength = data.charAt(position);
                    break;
                  }
                  break decode;
                default:
                  decoded[count++] = value;
                  if ((position += chunkLength) < dataLength) {
                    chunkLength = data.charAt(position);
                    continue decode;
                  }
                  data = "";
                  dataLength = "".length();
                  chunkLength = '\u0006';
                  position = -1;
                  break;
              }
              seed = 111;
              position++;
              chunk = data.substring(position, position + chunkLength);
              stage = 0;
              break;
            }
            checkEnd = false;
            continue;
          }
          int keySeed = seed;
          int cursor = index;
          while (true) {
            int salt;
            switch (index % 7) {
              case 0:
                salt = 96;
                break;
              case 1:
                salt = 46;
                break;
              case 2:
                salt = 126;
                break;
              case 3:
                salt = 113;
                break;
              case 4:
                salt = 93;
                break;
              case 5:
                salt = 96;
                break;
              default:
                salt = 54;
                break;
            }
            chars[cursor] = (char) (chars[cursor] ^ (keySeed ^ salt));
            index++;
            if (seed != 0) {
              checkEnd = true;
              break;
            }
            keySeed = seed;
            cursor = seed;
          }
        }
      }
    }
    d = decoded;
    f = new String[10];
    D = Logger.getInstance(Y.class);
  }

  Y(@NotNull com.intellij.ide.R.w.E session,
    @NotNull com.intellij.ide.R.i.K context,
    @NotNull Map<com.intellij.ide.R.A, Z> handlers,
    long key) throws IllegalAccessException {
    super((int) ((key ^ 0x25739e9e13d6L) >>> 32),
          (int) ((key ^ 0x25739e9e13d6L) << 32 >>> 48),
          (it) com.jetbrains.codeWithMe.model.ReflectionCache.getField(8093962391393281993L, key).get(null),
          (short) (int) ((key ^ 0x25739e9e13d6L) << 48 >>> 48));
    try {
      C = handlers;
      this.s = context;
      Q = session;
      long checkKey = key ^ 0x3fa6bd89bf5dL;
      int checkHigh = (int) (checkKey >>> 32);
      int checkMid = (int) (checkKey << 32 >>> 48);
      int checkLow = (int) (checkKey << 48 >>> 48);
      long setupKey = key ^ 0x5444f84c9865L;
      int setupHigh = (int) (setupKey >>> 32);
      int setupMid = (int) (setupKey << 32 >>> 48);
      int setupLow = (int) (setupKey << 48 >>> 48);

      Object[] checkArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(checkHigh, checkMid, (short) checkLow);
      Method checkMethod = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(8103812763335864936L, key);
      try {
        checkMethod.invoke(this, checkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] setupArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(setupHigh, setupMid, (short) setupLow);
      Method setupMethod = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(8103898739576274033L, key);
      try {
        setupMethod.invoke(this, setupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void D(long key) {
    try {
      long derivedKey = key ^ 0x580874d8c504L;
      Object target = com.jetbrains.codeWithMe.model.ReflectionCache.getField(592170747418278812L, key).get(this);
      Object[] args = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(null, derivedKey);
      Method method = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(595225711577656652L, key);
      try {
        method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void s(long key) {
    try {
      Object[] args = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(
          com.jetbrains.codeWithMe.model.ReflectionCache.getField(2413235690668839638L, key).get(this),
          true, null, key ^ 0x2fe8bef71b7bL);
      Method method = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(2393303225335021636L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void Q(long key) {
    try {
      long derivedKey = key ^ 0x5f67283e4620L;
      Object target = com.jetbrains.codeWithMe.model.ReflectionCache.getField(-3592026656296354419L, key).get(this);
      Object[] args = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(derivedKey);
      Method method = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-3579528369676336926L, key);
      try {
        method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void j(int keyHigh, int keyMid, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      Object target = com.jetbrains.codeWithMe.model.ReflectionCache.getField(8095588117180376974L, key).get(this);
      Object[] args = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs((Runnable) () -> {
        try {
          long browseKey = 66679255680921L;
          long urlKey = browseKey ^ 0x1c457d995b8aL;
          int urlHigh = (int) (urlKey >>> 32);
          int urlMid = (int) (urlKey << 32 >>> 48);
          int urlLow = (int) (urlKey << 48 >>> 48);
          try {
            Object[] urlArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(urlHigh, urlMid, (short) urlLow);
            Method urlMethod = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(5024435599188458425L, browseKey);
            String url;
            try {
              url = (String) urlMethod.invoke(null, urlArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            BrowserUtil.browse(url);
          } catch (Exception e) {
            ((Logger) com.jetbrains.codeWithMe.model.ReflectionCache.getField(5040695937613740359L, browseKey).get(null)).error(e);
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      Method method = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(8102074692692398654L, key);
      try {
        method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private void r(int keyHigh, int keyMid, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long currentKey = key ^ 0x35aa2ad9f947L;
      int currentHigh = (int) (currentKey >>> 32);
      int currentMid = (int) (currentKey << 32 >>> 48);
      int currentLow = (int) (currentKey << 48 >>> 48);
      boolean skipCheck = M.R();

      if (!skipCheck) {
        Object registry = com.jetbrains.codeWithMe.model.ReflectionCache.getField(-3518220946674039628L, key).get(this);
        Object[] args = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs();
        Method method = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-3746403332267942956L, key);
        boolean busy;
        try {
          busy = (Boolean) method.invoke(registry, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (busy) {
          throw new IllegalStateException(c(539353050 + 1594, 539353050 - 15579, (int) key));
        }
      }

      Object holder = com.jetbrains.codeWithMe.model.ReflectionCache.getField(-3518089369370042187L, key).get(this);
      Object[] args = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(currentHigh, currentMid, (short) currentLow);
      Method method = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-3701200016164269894L, key);
      com.intellij.ide.R.A current;
      try {
        current = (com.intellij.ide.R.A) method.invoke(holder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object result = current;
      if (keyLow < 0) {
        if (result == null) {
          return;
        }
        Object registry = com.jetbrains.codeWithMe.model.ReflectionCache.getField(-3518220946674039628L, key).get(this);
        Object[] checkArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(current);
        Method check = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-3729369721711814641L, key);
        try {
          result = check.invoke(registry, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      boolean accepted = (Boolean) result;
      if (accepted) {
        return;
      }
      throw new IllegalStateException(c(539353050 + 1595, -539353050 - 7279, (int) key));
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private void I(int keyHigh, int keyMid, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long firstValueKey = key ^ 0x72096f359bcfL;
      long updateKey = key ^ 0x7b7b6c1611bdL;
      int updateHigh = (int) (updateKey >>> 32);
      int updateMid = (int) (updateKey << 32 >>> 48);
      int updateLow = (int) (updateKey << 48 >>> 48);
      long secondValueKey = key ^ 0x6271a3ec002aL;
      long mappingKey = key ^ 0x5470b2297b1bL;
      long selectionKey = key ^ 0x5e486f1cde7fL;
      int selectionHigh = (int) (selectionKey >>> 32);
      int selectionMid = (int) (selectionKey << 32 >>> 48);
      int selectionLow = (int) (selectionKey << 48 >>> 48);
      long listenerKey = key ^ 0x429331c56151L;
      long fallbackKey = key ^ 0x6e270c2a7d7cL;
      long infoKey = key ^ 0x7f54320733b3L;
      int infoHigh = (int) (infoKey >>> 32);
      int infoMid = (int) (infoKey << 32 >>> 48);
      int infoLow = (int) (infoKey << 48 >>> 48);
      long controllerKey = key ^ 0x3c81a3befbb6L;
      long applyKey = key ^ 0x7b7b6c1611bdL;
      int applyHigh = (int) (applyKey >>> 32);
      int applyMid = (int) (applyKey << 32 >>> 48);
      int applyLow = (int) (applyKey << 48 >>> 48);
      long finishKey = key ^ 0x7fe2d149bcf9L;
      int finishHigh = (int) (finishKey >>> 32);
      int finishMid = (int) (finishKey << 32 >>> 48);
      int finishLow = (int) (finishKey << 48 >>> 48);
      boolean alternate = M.R();

      Object[] args;
      Method method;

      Object firstProperty = com.jetbrains.codeWithMe.model.ReflectionCache.getField(-1713405805226966587L, key).get(null);
      Object firstSource = com.jetbrains.codeWithMe.model.ReflectionCache.getField(-1723529733524907073L, key).get(this);
      args = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(firstValueKey);
      method = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-1700672912412737282L, key);
      Object firstRaw;
      try {
        firstRaw = method.invoke(firstSource, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(firstRaw);
      method = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-1709911939057181638L, key);
      Object firstValue;
      try {
        firstValue = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(updateHigh, firstProperty, firstValue, updateMid, (short) updateLow);
      method = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-1475674886099455655L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object secondProperty = com.jetbrains.codeWithMe.model.ReflectionCache.getField(-1710056314162357285L, key).get(null);
      Object secondSource = com.jetbrains.codeWithMe.model.ReflectionCache.getField(-1723529733524907073L, key).get(this);
      args = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(secondValueKey);
      method = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-1476035881134453493L, key);
      Object secondRaw;
      try {
        secondRaw = method.invoke(secondSource, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(secondRaw);
      method = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-1709911939057181638L, key);
      Object secondValue;
      try {
        secondValue = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(updateHigh, secondProperty, secondValue, updateMid, (short) updateLow);
      method = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-1475674886099455655L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      args = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(
          com.jetbrains.codeWithMe.model.ReflectionCache.getField(-1723436846942513524L, key).get(null),
          mappingKey,
          com.jetbrains.codeWithMe.model.ReflectionCache.getField(-1723191258743366603L, key).get(null),
          (Function<com.intellij.ide.R.A, Z>) item -> {
            try {
              long itemKey = 124146468826851L;
              long prepareKey = itemKey ^ 0x3eca21374222L;
              int prepareHigh = (int) (prepareKey >>> 32);
              int prepareMid = (int) (prepareKey << 32 >>> 48);
              int prepareLow = (int) (prepareKey << 48 >>> 48);
              Object factory = com.jetbrains.codeWithMe.model.ReflectionCache.getField(-6014089725333297391L, itemKey).get(this);
              Object[] createArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(item);
              Method createMethod = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-5788151004035241222L, itemKey);
              Object created;
              try {
                created = createMethod.invoke(factory, createArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Z handler = (Z) created;
              Object[] prepareArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(prepareHigh, prepareMid, (short) prepareLow);
              Method prepareMethod = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-6012320955910162627L, itemKey);
              try {
                prepareMethod.invoke(handler, prepareArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              return handler;
            } catch (Throwable thrown) {
              throw rethrow(thrown);
            }
          });
      method = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-1716412935572724028L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object selectionHolder = com.jetbrains.codeWithMe.model.ReflectionCache.getField(-1723374826168793203L, key).get(this);
      args = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(selectionHigh, selectionMid, (short) selectionLow);
      method = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-1469622825099790462L, key);
      com.intellij.ide.R.A selected;
      try {
        selected = (com.intellij.ide.R.A) method.invoke(selectionHolder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      boolean markDefault;
      if (!alternate && selected == null) {
        markDefault = true;
      } else {
        Object controllerValue = selected;
        if (!alternate) {
          Object controllers = com.jetbrains.codeWithMe.model.ReflectionCache.getField(-1723559989615598708L, key).get(this);
          args = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(selected);
          method = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-1499314652857438617L, key);
          try {
            controllerValue = method.invoke(controllers, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Z controller = (Z) controllerValue;
        args = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(
            com.jetbrains.codeWithMe.model.ReflectionCache.getField(-1710217218463749903L, key).get(null),
            com.jetbrains.codeWithMe.model.ReflectionCache.getField(-1712096985169742585L, key).get(null),
            (Consumer<Pair>) pair -> {
              try {
                long pairKey = 122016295891576L;
                long readyKey = pairKey ^ 0x31af3373c95eL;
                long resolveKey = pairKey ^ 0x1113369076b0L;
                int resolveHigh = (int) (resolveKey >>> 32);
                int resolveMid = (int) (resolveKey << 32 >>> 48);
                int resolveLow = (int) (resolveKey << 48 >>> 48);
                long reportKey = pairKey ^ 0x637b280fc9bbL;
                int reportHigh = (int) (reportKey >>> 32);
                int reportMid = (int) (reportKey << 32 >>> 48);
                int reportLow = (int) (reportKey << 48 >>> 48);
                O first = (O) pair.first;
                boolean checkReady = M.i();
                com.intellij.i.i.U second = (com.intellij.i.i.U) pair.second;
                M owner = (M) com.jetbrains.codeWithMe.model.ReflectionCache.getField(3479148870989332519L, pairKey).get(null);

                Object resolved = first;
                boolean checkResolved = true;
                if (checkReady) {
                  Object[] readyArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(readyKey);
                  Method readyMethod = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(3477874269574519576L, pairKey);
                  boolean ready;
                  try {
                    ready = (Boolean) readyMethod.invoke(resolved, readyArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  if (ready) {
                    checkResolved = false;
                  } else {
                    Object[] resolveArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(resolveHigh, resolveMid, (short) resolveLow);
                    Method resolveMethod = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(3477580678096819991L, pairKey);
                    try {
                      resolved = resolveMethod.invoke(first, resolveArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  }
                }
                boolean present = checkResolved && resolved != null || second != null;

                Object[] reportArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(reportHigh, owner, Boolean.valueOf(present),
                    reportMid, (short) reportLow);
                Method reportMethod = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(3711882545391626591L, pairKey);
                try {
                  reportMethod.invoke(this, reportArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (Throwable thrown) {
                throw rethrow(thrown);
              }
            },
            listenerKey);
        method = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-1716930927018377742L, key);
        try {
          method.invoke(controller, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        markDefault = keyMid >= 0 && alternate;
      }
      if (markDefault) {
        args = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(updateHigh,
            com.jetbrains.codeWithMe.model.ReflectionCache.getField(-1707300252645812191L, key).get(null),
            Boolean.valueOf(true), updateMid, (short) updateLow);
        method = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-1475674886099455655L, key);
        try {
          method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Object listSource = com.jetbrains.codeWithMe.model.ReflectionCache.getField(-1723559989615598708L, key).get(this);
      args = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs();
      method = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-1448164917691032163L, key);
      Object listValue;
      try {
        listValue = method.invoke(listSource, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(listValue);
      method = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-1723328423644420101L, key);
      List items;
      try {
        items = (List) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(updateHigh,
          com.jetbrains.codeWithMe.model.ReflectionCache.getField(-1724223526556661479L, key).get(null), items, updateMid, (short) updateLow);
      method = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-1475674886099455655L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object preferredHolder = com.jetbrains.codeWithMe.model.ReflectionCache.getField(-1723374826168793203L, key).get(this);
      args = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(fallbackKey);
      method = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-1470698014495217454L, key);
      com.intellij.ide.R.A preferred;
      try {
        preferred = (com.intellij.ide.R.A) method.invoke(preferredHolder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Falls back to the selected entry, then to the first listed one
      com.intellij.ide.R.A chosen = preferred;
      if (keyLow < 0 && !alternate && chosen == null) {
        chosen = selected;
      }
      if (!alternate && chosen == null) {
        args = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(0);
        method = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-1472820280301175993L, key);
        Object firstItem;
        try {
          firstItem = method.invoke(items, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        chosen = (com.intellij.ide.R.A) firstItem;
      }

      args = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(updateHigh,
          com.jetbrains.codeWithMe.model.ReflectionCache.getField(-1723191258743366603L, key).get(null), chosen, updateMid, (short) updateLow);
      method = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-1475674886099455655L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object infoHolder = com.jetbrains.codeWithMe.model.ReflectionCache.getField(-1723374826168793203L, key).get(this);
      args = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(infoHigh, infoMid, (short) infoLow);
      method = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-1724284297524741313L, key);
      i7 info;
      try {
        info = (i7) method.invoke(infoHolder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      args = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(
          com.jetbrains.codeWithMe.model.ReflectionCache.getField(-1723436846942513524L, key).get(null), controllerKey);
      method = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-1701046242826413212L, key);
      Object handlerValue;
      try {
        handlerValue = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Z handler = (Z) handlerValue;
      args = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(applyHigh,
          com.jetbrains.codeWithMe.model.ReflectionCache.getField(-1723727982760085258L, key).get(null), info, applyMid, (short) applyLow);
      method = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-1707556550112844452L, key);
      try {
        method.invoke(handler, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      args = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(finishHigh, finishMid, this,
          com.jetbrains.codeWithMe.model.ReflectionCache.getField(-1723529733524907073L, key).get(this), (short) finishLow);
      method = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-1723628097127695615L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void l(long key) {
    try {
      long serviceKey = key ^ 0x52b2f3a0eeb4L;
      int serviceHigh = (int) (serviceKey >>> 32);
      int serviceMid = (int) (serviceKey << 32 >>> 48);
      int serviceLow = (int) (serviceKey << 48 >>> 48);
      long builderKey = key ^ 0x1cd1dd7ffef6L;
      long selectionKey = key ^ 0x9938de1fdd7L;
      long matchKey = key ^ 0xb144f4e41d3L;
      long urlKey = key ^ 0x65b5e763965eL;
      int urlHigh = (int) (urlKey >>> 32);
      int urlMid = (int) (urlKey << 32 >>> 48);
      int urlLow = (int) (urlKey << 48 >>> 48);
      boolean keepMatch = M.R();

      Object[] serviceArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(serviceHigh, serviceMid, (short) serviceLow);
      Method serviceMethod = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-1333086207098478956L, key);
      Object service;
      try {
        service = serviceMethod.invoke(null, serviceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] builderArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(builderKey);
      Method builderMethod = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-1339378441183797849L, key);
      com.intellij.ide.R.d builder;
      try {
        builder = (com.intellij.ide.R.d) builderMethod.invoke(service, builderArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] selectionArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(
          com.jetbrains.codeWithMe.model.ReflectionCache.getField(-1264161586116552108L, key).get(null), selectionKey);
      Method selectionMethod = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-1295455155607659259L, key);
      Object selectionValue;
      try {
        selectionValue = selectionMethod.invoke(this, selectionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      com.intellij.ide.R.A selection = (com.intellij.ide.R.A) selectionValue;

      Object[] matchArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(matchKey, selection);
      Method matchMethod = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-1264482234017414173L, key);
      boolean matches;
      try {
        matches = (Boolean) matchMethod.invoke(this, matchArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (!keepMatch) {
        matches = !matches;
      }

      Object[] urlArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(selection, matches, urlHigh, urlMid, (short) urlLow);
      Method urlMethod = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-1340664961192763871L, key);
      String url;
      try {
        url = (String) urlMethod.invoke(builder, urlArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      BrowserUtil.browse(url);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private boolean i(long key, @NotNull com.intellij.ide.R.A expected) {
    try {
      long currentKey = key ^ 0x604e0e0d99cdL;
      int currentHigh = (int) (currentKey >>> 32);
      int currentMid = (int) (currentKey << 32 >>> 48);
      int currentLow = (int) (currentKey << 48 >>> 48);

      Object holder = com.jetbrains.codeWithMe.model.ReflectionCache.getField(-5789542524380348353L, key).get(this);
      Object[] args = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(currentHigh, currentMid, (short) currentLow);
      Method method = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-6041323994528894928L, key);
      com.intellij.ide.R.A current;
      try {
        current = (com.intellij.ide.R.A) method.invoke(holder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return expected.equals(current);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static String c(int id, int salt, int key) {
    int slot = (id ^ key ^ 0x2b52) & 0xffff;
    if (f[slot] == null) {
      char[] chars = d[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0: shift = 55; break;
        case 1: shift = 114; break;
        case 2: shift = 182; break;
        case 3: shift = 2; break;
        case 4: shift = 119; break;
        case 5: shift = 185; break;
        case 6: shift = 149; break;
        case 7: shift = 224; break;
        case 8: shift = 192; break;
        case 9: shift = 35; break;
        case 10: shift = 71; break;
        case 11: shift = 1; break;
        case 12: shift = 129; break;
        case 13: shift = 4; break;
        case 14: shift = 65; break;
        case 15: shift = 180; break;
        case 16: shift = 197; break;
        case 17: shift = 229; break;
        case 18: shift = 94; break;
        case 19: shift = 28; break;
        case 20: shift = 21; break;
        case 21: shift = 31; break;
        case 22: shift = 61; break;
        case 23: shift = 154; break;
        case 24: shift = 252; break;
        case 25: shift = 147; break;
        case 26: shift = 165; break;
        case 27: shift = 189; break;
        case 28: shift = 97; break;
        case 29: shift = 45; break;
        case 30: shift = 86; break;
        case 31: shift = 107; break;
        case 32: shift = 118; break;
        case 33: shift = 99; break;
        case 34: shift = 247; break;
        case 35: shift = 136; break;
        case 36: shift = 93; break;
        case 37: shift = 10; break;
        case 38: shift = 75; break;
        case 39: shift = 199; break;
        case 40: shift = 112; break;
        case 41: shift = 63; break;
        case 42: shift = 22; break;
        case 43: shift = 8; break;
        case 44: shift = 9; break;
        case 45: shift = 240; break;
        case 46: shift = 116; break;
        case 47: shift = 72; break;
        case 48: shift = 142; break;
        case 49: shift = 145; break;
        case 50: shift = 204; break;
        case 51: shift = 218; break;
        case 52: shift = 244; break;
        case 53: shift = 212; break;
        case 54: shift = 42; break;
        case 55: shift = 91; break;
        case 56: shift = 81; break;
        case 57: shift = 184; break;
        case 58: shift = 203; break;
        case 59: shift = 219; break;
        case 60: shift = 17; break;
        case 61: shift = 221; break;
        case 62: shift = 27; break;
        case 63: shift = 169; break;
        case 64: shift = 227; break;
        case 65: shift = 135; break;
        case 66: shift = 190; break;
        case 67: shift = 33; break;
        case 68: shift = 126; break;
        case 69: shift = 181; break;
        case 70: shift = 225; break;
        case 71: shift = 95; break;
        case 72: shift = 23; break;
        case 73: shift = 34; break;
        case 74: shift = 239; break;
        case 75: shift = 38; break;
        case 76: shift = 198; break;
        case 77: shift = 137; break;
        case 78: shift = 82; break;
        case 79: shift = 106; break;
        case 80: shift = 25; break;
        case 81: shift = 254; break;
        case 82: shift = 178; break;
        case 83: shift = 85; break;
        case 84: shift = 230; break;
        case 85: shift = 102; break;
        case 86: shift = 120; break;
        case 87: shift = 133; break;
        case 88: shift = 3; break;
        case 89: shift = 207; break;
        case 90: shift = 170; break;
        case 91: shift = 208; break;
        case 92: shift = 78; break;
        case 93: shift = 175; break;
        case 94: shift = 168; break;
        case 95: shift = 151; break;
        case 96: shift = 83; break;
        case 97: shift = 253; break;
        case 98: shift = 191; break;
        case 99: shift = 183; break;
        case 100: shift = 177; break;
        case 101: shift = 68; break;
        case 102: shift = 158; break;
        case 103: shift = 12; break;
        case 104: shift = 176; break;
        case 105: shift = 139; break;
        case 106: shift = 52; break;
        case 107: shift = 171; break;
        case 108: shift = 222; break;
        case 109: shift = 74; break;
        case 110: shift = 24; break;
        case 111: shift = 5; break;
        case 112: shift = 236; break;
        case 113: shift = 205; break;
        case 114: shift = 98; break;
        case 115: shift = 43; break;
        case 116: shift = 161; break;
        case 117: shift = 46; break;
        case 118: shift = 251; break;
        case 119: shift = 53; break;
        case 120: shift = 100; break;
        case 121: shift = 173; break;
        case 122: shift = 206; break;
        case 123: shift = 122; break;
        case 124: shift = 226; break;
        case 125: shift = 59; break;
        case 126: shift = 255; break;
        case 127: shift = 90; break;
        case 128: shift = 238; break;
        case 129: shift = 159; break;
        case 130: shift = 49; break;
        case 131: shift = 249; break;
        case 132: shift = 40; break;
        case 133: shift = 174; break;
        case 134: shift = 123; break;
        case 135: shift = 20; break;
        case 136: shift = 179; break;
        case 137: shift = 113; break;
        case 138: shift = 235; break;
        case 139: shift = 60; break;
        case 140: shift = 15; break;
        case 141: shift = 242; break;
        case 142: shift = 232; break;
        case 143: shift = 54; break;
        case 144: shift = 152; break;
        case 145: shift = 228; break;
        case 146: shift = 11; break;
        case 147: shift = 36; break;
        case 148: shift = 134; break;
        case 149: shift = 164; break;
        case 150: shift = 237; break;
        case 151: shift = 41; break;
        case 152: shift = 47; break;
        case 153: shift = 115; break;
        case 154: shift = 216; break;
        case 155: shift = 125; break;
        case 156: shift = 153; break;
        case 157: shift = 105; break;
        case 158: shift = 186; break;
        case 159: shift = 143; break;
        case 160: shift = 39; break;
        case 161: shift = 195; break;
        case 162: shift = 193; break;
        case 163: shift = 231; break;
        case 164: shift = 194; break;
        case 165: shift = 213; break;
        case 166: shift = 233; break;
        case 167: shift = 14; break;
        case 168: shift = 16; break;
        case 169: shift = 32; break;
        case 170: shift = 156; break;
        case 171: shift = 188; break;
        case 172: shift = 111; break;
        case 173: shift = 88; break;
        case 174: shift = 108; break;
        case 175: shift = 69; break;
        case 176: shift = 201; break;
        case 177: shift = 30; break;
        case 178: shift = 131; break;
        case 179: shift = 155; break;
        case 180: shift = 77; break;
        case 181: shift = 187; break;
        case 182: shift = 246; break;
        case 183: shift = 29; break;
        case 184: shift = 146; break;
        case 185: shift = 70; break;
        case 186: shift = 132; break;
        case 187: shift = 211; break;
        case 188: shift = 79; break;
        case 189: shift = 6; break;
        case 190: shift = 58; break;
        case 191: shift = 250; break;
        case 192: shift = 148; break;
        case 193: shift = 150; break;
        case 194: shift = 127; break;
        case 195: shift = 172; break;
        case 196: shift = 37; break;
        case 197: shift = 109; break;
        case 198: shift = 245; break;
        case 199: shift = 110; break;
        case 200: shift = 200; break;
        case 201: shift = 128; break;
        case 202: shift = 80; break;
        case 203: shift = 62; break;
        case 204: shift = 18; break;
        case 205: shift = 248; break;
        case 206: shift = 51; break;
        case 207: shift = 76; break;
        case 208: shift = 13; break;
        case 209: shift = 66; break;
        case 210: shift = 163; break;
        case 211: shift = 141; break;
        case 212: shift = 87; break;
        case 213: shift = 0; break;
        case 214: shift = 101; break;
        case 215: shift = 124; break;
        case 216: shift = 241; break;
        case 217: shift = 84; break;
        case 218: shift = 209; break;
        case 219: shift = 202; break;
        case 220: shift = 214; break;
        case 221: shift = 166; break;
        case 222: shift = 196; break;
        case 223: shift = 96; break;
        case 224: shift = 217; break;
        case 225: shift = 64; break;
        case 226: shift = 67; break;
        case 227: shift = 57; break;
        case 228: shift = 92; break;
        case 229: shift = 157; break;
        case 230: shift = 162; break;
        case 231: shift = 7; break;
        case 232: shift = 138; break;
        case 233: shift = 210; break;
        case 234: shift = 167; break;
        case 235: shift = 243; break;
        case 236: shift = 121; break;
        case 237: shift = 89; break;
        case 238: shift = 215; break;
        case 239: shift = 56; break;
        case 240: shift = 117; break;
        case 241: shift = 160; break;
        case 242: shift = 234; break;
        case 243: shift = 44; break;
        case 244: shift = 48; break;
        case 245: shift = 19; break;
        case 246: shift = 104; break;
        case 247: shift = 50; break;
        case 248: shift = 220; break;
        case 249: shift = 130; break;
        case 250: shift = 73; break;
        case 251: shift = 144; break;
        case 252: shift = 26; break;
        case 253: shift = 103; break;
        case 254: shift = 140; break;
        default: shift = 223; break;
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
      for (int index = 0; index < chars.length; index++) {
        char value = chars[index];
        if (index % 2 == 0) {
          chars[index] = (char) (value ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
        } else {
          chars[index] = (char) (value ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
        }
      }
      f[slot] = new String(chars).intern();
    }
    return f[slot];
  }

  // Rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
