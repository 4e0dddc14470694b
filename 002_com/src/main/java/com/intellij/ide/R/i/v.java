/*
 * Runs a dialog-driven workflow in which nearly every step is a reflective call whose Method, and
 * sometimes Field, is resolved by ReflectionCache from a numeric identifier plus the caller's long
 * key. The entry point i(long, K) fetches a service and a second dialog, checks whether the
 * service is active, and may show a modal dialog. Depending on the outcome it either hands that
 * outcome to an entry derived from the current selection, or shows a notice built from a message.
 * On most paths it ends by closing the second dialog. Most derived arguments are the key XORed
 * with a fixed constant, and some are split into a high int, a middle 16-bit part and a low short
 * that the callee rebuilds into one long. Text comes from the encoded table a, which a() decodes
 * lazily into the cache b, and every checked failure leaves through rethrow$ as an unchecked
 * throw.
 */
package com.intellij.ide.R.i;

import com.intellij.ide.R.v.R;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.ReflectionCache;

import java.awt.Component;
import java.awt.Dimension;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

/**
 * Implements X, whose method i(long, K) is overridden below; the remaining static helpers share
 * the string tables a and b.
 */
@Deprecated(since = "2024.3", forRemoval = true)
public class v implements X {

  /**
   * Encoded strings filled by the static initializer in the order they are decoded; a() reads them
   * by index.
   */
  private static final String[] a;
  /**
   * Decoded-string cache with one slot per entry of a. A slot stays null until a() first decodes
   * that index, and later calls return the cached instance.
   */
  private static final String[] b;

  // Decodes the packed string table; each chunk is prefixed by its length.
  static {
    // Twelve slots; count moves forward by one for each chunk decoded, across both passes.
    String[] decoded = new String[12];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    // Only the first chunk's length is given here; every later length is read from the packed text
    // itself, in the char that follows the previous chunk.
    char chunkLength = '\u0015';
    // Starts at -1 because the loop increments before reading, so the first chunk begins at 0 and
    // later chunks begin one past their length char.
    int position = -1;
    int key = 78;
    boolean lastPart = false;
    while (true) {
      position++;
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int salt;
        // The per-char mask is key XOR a salt picked by index modulo 7, so the pattern repeats
        // every seven chars. For example, index 8 gives 8 % 7 = 1, salt 83 and, with key 78, a
        // mask of 78 ^ 83 = 29.
        switch (index % 7) {
          case 0:
            salt = 79;
            break;
          case 1:
            salt = 83;
            break;
          case 2:
            salt = 30;
            break;
          case 3:
            salt = 45;
            break;
          case 4:
            salt = 124;
            break;
          case 5:
            salt = 33;
            break;
          default:
            salt = 68;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ salt));
        index++;
      } while (index < chars.length);
      // Interning makes equal decoded texts share one String instance.
      decoded[count++] = new String(chars).intern();
      // Moves past the chunk. If text remains, the char at the new position is the next length,
      // and the continue lets the pre-increment skip over it.
      if ((position += chunkLength) < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      // The first source has run out. The loop switches once to a second source with its own key
      // (43) and first length (19), and lastPart stops it after that source is consumed.
      if (lastPart) {
        break;
      }
      packed = "";
      packedLength = "".length();
      chunkLength = '\u0013';
      position = -1;
      key = 43;
      lastPart = true;
    }
    a = decoded;
    // Same length as a, so any index a() accepts for a is also valid for b.
    b = new String[12];
  }

  /**
   * Entry point of X. Each piece is obtained reflectively, with a failure inside the target
   * unwrapped from InvocationTargetException and rethrown so the caller sees the original cause.
   */
  @Override
  public void i(long key, K context) {
    try {
      // Each callee gets its own key, formed as key XOR a constant. Split keys keep the top 32
      // bits as high, bits 16 to 31 as mid ((k << 32) >>> 48), and the low 16 bits as the short.
      // For example, 0x123456789ABC splits into 0x1234, 0x5678 and (short) 0x9ABC = -25924, and
      // the receiver's mask (low << 48 >>> 48) turns the negative short back into 0x9ABC.
      long serviceKey = key ^ 0x4d1aab13daf8L;
      int serviceKeyHigh = (int) (serviceKey >>> 32);
      int serviceKeyMid = (int) (serviceKey << 32 >>> 48);
      int serviceKeyLow = (int) (serviceKey << 48 >>> 48);
      long exitDialogKey = key ^ 0x288b3bcebae7L;
      long activeKey = key ^ 0x56e36ea45908L;
      long closeKey = key ^ 0x5540da2a7bb7L;
      long fallbackKey = key ^ 0x55f7defd1a8fL;
      long dialogKey = key ^ 0x2570e55f848bL;
      int dialogKeyHigh = (int) (dialogKey >>> 32);
      int dialogKeyMid = (int) (dialogKey << 32 >>> 48);
      int dialogKeyLow = (int) (dialogKey << 48 >>> 48);
      long initKey = key ^ 0xae8f51c4f5L;
      long confirmKey = key ^ 0x5eebf892da4eL;
      long showKey = key ^ 0x6ac09be0ada3L;
      long selectionKey = key ^ 0x74f219f0ec52L;
      int selectionKeyHigh = (int) (selectionKey >>> 32);
      int selectionKeyMid = (int) (selectionKey << 32 >>> 48);
      int selectionKeyLow = (int) (selectionKey << 48 >>> 48);
      long noticeCheckKey = key ^ 0x323775120126L;
      int noticeCheckKeyHigh = (int) (noticeCheckKey >>> 32);
      int noticeCheckKeyMid = (int) (noticeCheckKey << 32 >>> 48);
      int noticeCheckKeyLow = (int) (noticeCheckKey << 48 >>> 48);
      long messageKey = key ^ 0x438e20c863dcL;
      long noticeKey = key ^ 0x5f1699f21652L;
      // Many branches below turn on whether this array is null, and in a few of them the array
      // itself is passed as reflective arguments.
      String[] flags = iE.i();

      // Static call with a null receiver; its result is the receiver of the active check at 143.
      Object[] serviceArgs = ReflectionCache.packArgs(serviceKeyHigh, serviceKeyMid, (short) serviceKeyLow);
      Method serviceMethod = ReflectionCache.getMethod(-2795624312057419048L, key);
      com.intellij.ide.R.L service;
      try {
        service = (com.intellij.ide.R.L) serviceMethod.invoke(null, serviceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Built from the context and its own key. It is closed at 152, 280 or 335 depending on the
      // path taken.
      Object[] exitDialogArgs = ReflectionCache.packArgs(context, exitDialogKey);
      Method exitDialogMethod = ReflectionCache.getMethod(-2697459796135652388L, key);
      iT exitDialog;
      try {
        exitDialog = (iT) exitDialogMethod.invoke(null, exitDialogArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] activeArgs = ReflectionCache.packArgs(activeKey);
      Method activeMethod = ReflectionCache.getMethod(-2796965057219932122L, key);
      boolean active;
      try {
        // With null flags this answer decides whether a dialog is shown. With non-null flags a
        // true answer only leads to closing and returning, and a false one is replaced by the
        // static check at 161.
        active = (Boolean) activeMethod.invoke(service, activeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Branch for non-null flags: if the service is active, close the second dialog and stop;
      // otherwise ask the static check instead.
      if (flags != null) {
        if (active) {
          Object[] closeArgs = ReflectionCache.packArgs(closeKey);
          Method closeMethod = ReflectionCache.getMethod(-2695573246882769282L, key);
          try {
            closeMethod.invoke(exitDialog, closeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return;
        }
        Object[] fallbackArgs = ReflectionCache.packArgs(fallbackKey);
        Method fallbackMethod = ReflectionCache.getMethod(-2681295895572863721L, key);
        try {
          active = (Boolean) fallbackMethod.invoke(null, fallbackArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Object selection;
      // The labelled block leaves selection either as the flags array, on the break at 288, or as
      // the context's current item from 294.
      lookup: {
        if (active) {
          // Static factory taking the context and the split dialog key; the object it returns is
          // initialised before the confirmation check.
          Object[] dialogArgs = ReflectionCache.packArgs(context, dialogKeyHigh, dialogKeyMid, (short) dialogKeyLow);
          Method dialogMethod = ReflectionCache.getMethod(-2695668811827987804L, key);
          D dialog;
          try {
            dialog = (D) dialogMethod.invoke(null, dialogArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] initArgs = ReflectionCache.packArgs(initKey);
          Method initMethod = ReflectionCache.getMethod(-2695463351630107748L, key);
          try {
            initMethod.invoke(dialog, initArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] confirmArgs = ReflectionCache.packArgs(confirmKey, context);
          Method confirmMethod = ReflectionCache.getMethod(-2695517486090270743L, key);
          int exitCode;
          try {
            // The boolean is stored as 1 or 0 so it can share a variable with
            // dialog.getExitCode(), which replaces it at 201 only when flags are non-null.
            exitCode = ((Boolean) confirmMethod.invoke(null, confirmArgs)).booleanValue() ? 1 : 0;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // With non-null flags, a true confirmation ends the call here, before the dialog is
          // shown.
          if (flags != null && exitCode != 0) {
            return;
          }
          Object[] showArgs;
          // For a non-positive key with non-null flags, the flags array itself is passed as the
          // argument list. Otherwise the packed showKey is passed, after the exit-code check.
          if (flags != null && key <= 0L) {
            showArgs = flags;
          } else {
            if (flags != null) {
              exitCode = dialog.getExitCode();
            }
            // Exit code 3 cancels before showing. With null flags exitCode is still the 0 or 1
            // from the confirmation, so this return is taken only when getExitCode() reported 3.
            if (exitCode == 3) {
              return;
            }
            showArgs = ReflectionCache.packArgs(showKey);
          }
          Method showMethod = ReflectionCache.getMethod(-2695863266842465771L, key);
          i7 outcome;
          try {
            // Shows the dialog through a reflective instance call; its result is handed on at 259
            // when the key is positive and flags are non-null.
            outcome = (i7) showMethod.invoke(dialog, showArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Positive key with non-null flags: if there is an outcome, route it to whatever the
          // current selection maps to, then close the second dialog and return without the notice
          // step.
          if (key > 0L && flags != null) {
            if (outcome != null) {
              // Same method identifier as the lookup at 292, so this fetches the context's current
              // item with the same split key.
              Object[] currentArgs = ReflectionCache.packArgs(selectionKeyHigh, selectionKeyMid, (short) selectionKeyLow);
              Method currentMethod = ReflectionCache.getMethod(-2758468611173333585L, key);
              Object current;
              try {
                current = currentMethod.invoke(context, currentArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] optionalArgs = ReflectionCache.packArgs(current);
              Method optionalMethod = ReflectionCache.getMethod(-2706450005238071370L, key);
              Object optional;
              try {
                // Static call that wraps the current item; its result receives the mapping
                // function at 252.
                optional = optionalMethod.invoke(null, optionalArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // For each candidate, asks the second dialog for an iE. The lambda uses its own
              // fixed key, whose split parts are packed around the candidate in the order high,
              // mid, candidate, low.
              Object[] mapArgs = ReflectionCache.packArgs((Function<com.intellij.ide.R.A, iE>) candidate -> {
                try {
                  long lambdaKey = 98371140452151L;
                  long argumentKey = lambdaKey ^ 0x320639fa92caL;
                  Object[] lambdaArgs = ReflectionCache.packArgs((int) (argumentKey >>> 32), (int) (argumentKey << 32 >>> 48), candidate,
                                            (short) (int) (argumentKey << 48 >>> 48));
                  Method lambdaMethod = ReflectionCache.getMethod(-148219862878446105L, lambdaKey);
                  try {
                    return (iE) lambdaMethod.invoke(exitDialog, lambdaArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                } catch (Throwable error) {
                  // Function.apply cannot declare checked throwables, so rethrow$ passes them out
                  // unchecked.
                  throw rethrow$(error);
                }
              });
              Method mapMethod = ReflectionCache.getMethod(-2706463508314559849L, key);
              Object mapped;
              try {
                mapped = mapMethod.invoke(optional, mapArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // For each mapped entry, passes the dialog outcome together with a key derived from
              // the lambda's fixed constant.
              Object[] consumeArgs = ReflectionCache.packArgs((Consumer<iE>) entry -> {
                try {
                  long lambdaKey = 97096891609177L;
                  Object[] lambdaArgs = ReflectionCache.packArgs(outcome, lambdaKey ^ 0x32863b6f25efL);
                  Method lambdaMethod = ReflectionCache.getMethod(-5576427926883993924L, lambdaKey);
                  try {
                    lambdaMethod.invoke(entry, lambdaArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                } catch (Throwable error) {
                  throw rethrow$(error);
                }
              });
              Method consumeMethod = ReflectionCache.getMethod(-2704570358220059857L, key);
              try {
                consumeMethod.invoke(mapped, consumeArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            Object[] closeArgs = ReflectionCache.packArgs(closeKey);
            Method closeMethod = ReflectionCache.getMethod(-2695573246882769282L, key);
            try {
              closeMethod.invoke(exitDialog, closeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            return;
          }
          // A non-positive key stores the flags array as the selection and skips the context
          // lookup.
          if (key <= 0L) {
            selection = flags;
            break lookup;
          }
        }
        // Reached when the check at 169 was false, or when the dialog ran with a positive key and
        // null flags.
        Object[] selectionArgs = ReflectionCache.packArgs(selectionKeyHigh, selectionKeyMid, (short) selectionKeyLow);
        Method selectionMethod = ReflectionCache.getMethod(-2758468611173333585L, key);
        try {
          selection = selectionMethod.invoke(context, selectionArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      com.intellij.ide.R.A selected = (com.intellij.ide.R.A) selection;

      // Same method identifier and arguments as the confirmation at 185, so the same static check
      // is asked again here, after any dialog has run.
      Object[] noticeFlagArgs = ReflectionCache.packArgs(confirmKey, context);
      Method noticeFlagMethod = ReflectionCache.getMethod(-2695517486090270743L, key);
      boolean noticeFlag;
      try {
        noticeFlag = (Boolean) noticeFlagMethod.invoke(null, noticeFlagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The notice is shown in two cases: flags are null and this check is true, or flags are
      // non-null, this check is false and the selection-specific check at 314 is true. With
      // non-null flags and a true check, nothing is shown.
      if (flags == null || !noticeFlag) {
        if (flags != null) {
          Object[] noticeCheckArgs = ReflectionCache.packArgs(noticeCheckKeyHigh, noticeCheckKeyMid, (short) noticeCheckKeyLow, selected);
          Method noticeCheckMethod = ReflectionCache.getMethod(-2681082250168775127L, key);
          try {
            noticeFlag = (Boolean) noticeCheckMethod.invoke(null, noticeCheckArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        if (noticeFlag) {
          Object[] messageArgs = ReflectionCache.packArgs(selected, messageKey);
          Method messageMethod = ReflectionCache.getMethod(-2761405869179415461L, key);
          String message;
          try {
            // The message text comes from the context, based on the selected item.
            message = (String) messageMethod.invoke(context, messageArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The notice's constructor takes its own derived key and the message, and show() is
          // called on it at once.
          new E(noticeKey, message).show();
        }
      }

      // Common exit that closes the second dialog on every path reaching the end of the method.
      Object[] closeArgs = ReflectionCache.packArgs(closeKey);
      Method closeMethod = ReflectionCache.getMethod(-2695573246882769282L, key);
      try {
        closeMethod.invoke(exitDialog, closeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      // Any throwable, checked or not, leaves as an unchecked throw through rethrow$.
      throw rethrow$(thrown);
    }
  }

  /**
   * Runs the current selection through a chain of reflective calls and returns the result as a
   * boolean. The selection is wrapped by a static call, then given three mapping functions in turn
   * through the same method identifier: context to E, E to U, then U to a Boolean. The last call
   * is passed Boolean false.
   */
  private static boolean i_3(long key, K context) {
    try {
      long selectionKey = key ^ 0x2a19e162361cL;
      Object[] selectionArgs = ReflectionCache.packArgs((int) (selectionKey >>> 32), (int) (selectionKey << 32 >>> 48),
                                   (short) (int) (selectionKey << 48 >>> 48));
      Method selectionMethod = ReflectionCache.getMethod(286450826151469025L, key);
      Object selection;
      try {
        selection = selectionMethod.invoke(context, selectionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] optionalArgs = ReflectionCache.packArgs(selection);
      Method optionalMethod = ReflectionCache.getMethod(17623954776450552L, key);
      Object optional;
      try {
        optional = optionalMethod.invoke(null, optionalArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Turns each candidate into an E by asking the context, with a key derived from the lambda's
      // own constant.
      Object[] entryArgs = ReflectionCache.packArgs((Function<com.intellij.ide.R.A, com.intellij.ide.R.E>) candidate -> {
        try {
          long lambdaKey = 31571824138574L;
          Object[] lambdaArgs = ReflectionCache.packArgs(candidate, lambdaKey ^ 0x613983e3625L);
          Method lambdaMethod = ReflectionCache.getMethod(-2833941560469326176L, lambdaKey);
          try {
            return (com.intellij.ide.R.E) lambdaMethod.invoke(context, lambdaArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable error) {
          throw rethrow$(error);
        }
      });
      Method entryMethod = ReflectionCache.getMethod(17710025682759897L, key);
      Object entries;
      try {
        entries = entryMethod.invoke(optional, entryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Reads a U from each entry through a zero-argument reflective call that takes only a
      // derived key.
      Object[] metadataArgs = ReflectionCache.packArgs((Function<com.intellij.ide.R.E, com.intellij.i.i.U>) entry -> {
        try {
          long lambdaKey = 97546677402876L;
          Object[] lambdaArgs = ReflectionCache.packArgs(lambdaKey ^ 0x35edfe77a3a9L);
          Method lambdaMethod = ReflectionCache.getMethod(4435680424942923667L, lambdaKey);
          try {
            return (com.intellij.i.i.U) lambdaMethod.invoke(entry, lambdaArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable error) {
          throw rethrow$(error);
        }
      });
      Method metadataMethod = ReflectionCache.getMethod(17710025682759897L, key);
      Object metadata;
      try {
        metadata = metadataMethod.invoke(entries, metadataArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Reads a Boolean from the U, and flips it when the flags array is non-null, so the same
      // setting reads the opposite way in that mode.
      Object[] flagArgs = ReflectionCache.packArgs((Function<com.intellij.i.i.U, Boolean>) settings -> {
        try {
          long lambdaKey = 77865016689193L;
          long argumentKey = lambdaKey ^ 0x364366adb780L;
          String[] flags = iE.i();
          Object[] lambdaArgs = ReflectionCache.packArgs(argumentKey);
          Method lambdaMethod = ReflectionCache.getMethod(241781448320136001L, lambdaKey);
          boolean value;
          try {
            value = (Boolean) lambdaMethod.invoke(settings, lambdaArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (flags != null) {
            value = !value;
          }
          return value;
        } catch (Throwable error) {
          throw rethrow$(error);
        }
      });
      Method flagMethod = ReflectionCache.getMethod(17710025682759897L, key);
      Object flag;
      try {
        flag = flagMethod.invoke(metadata, flagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The last call receives Boolean.FALSE, and its result is cast straight to Boolean.
      Object[] defaultArgs = ReflectionCache.packArgs(Boolean.valueOf(false));
      Method defaultMethod = ReflectionCache.getMethod(53256699496627208L, key);
      Object result;
      try {
        result = defaultMethod.invoke(flag, defaultArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Boolean) result;
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Builds a D from the split key, rejoined as in the class's other helpers and XORed with its own
   * constant. It packs the dialog to its natural size, widens it to at least 670 pixels while
   * keeping the packed height, then makes it modal and fixed-size. For example, a packed width of
   * 500 becomes 670, and 900 stays 900.
   */
  private static D i(K context, int keyHigh, int keyMid, short keyLow) {
    D dialog = new D(context, ((long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0x521383792cddL);
    dialog.pack();
    Dimension size = dialog.getSize();
    dialog.setSize(Math.max(size.width, 670), size.height);
    dialog.setModal(true);
    dialog.setResizable(false);
    return dialog;
  }

  /**
   * Creates a modal iT titled by text fetched reflectively, using a decoded string identifier and
   * titleKey. It packs the dialog and grows the preferred size to at least 800 by 540, scaled
   * through JBUI.scale. A negative key returns before that size is applied. With non-null flags
   * the size and a JBDimension minimum of 800 by 540 are applied before returning. Otherwise a
   * static report call receives the width first.
   */
  @NotNull
  private static iT i(K context, long key) {
    try {
      long dialogKey = key ^ 0x6ffb1e3a9e47L;
      long titleKey = key ^ 0x62955f4d3052L;
      iT dialog = new iT(context, dialogKey);
      dialog.setModal(true);
      // The char casts wrap negative literals into 0..65535 before the arithmetic, for example
      // (char) -27558 is 37978. The long key is truncated to its low 32 bits for a().
      Object[] titleArgs = ReflectionCache.packArgs(a(-683792190 + -(char) -27558, -683792190 - 30468, (int) key), titleKey, new Object[0]);
      Method titleMethod = ReflectionCache.getMethod(7198055989934069912L, key);
      String title;
      try {
        title = (String) titleMethod.invoke(null, titleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      dialog.setTitle(title);
      dialog.pack();
      Dimension preferredSize = dialog.getPreferredSize();
      preferredSize.width = Math.max(JBUI.scale(800), preferredSize.width);
      String[] flags = iE.i();
      preferredSize.height = Math.max(JBUI.scale(540), preferredSize.height);
      // A negative key returns the dialog after packing, without applying the enlarged size.
      if (key < 0L) {
        return dialog;
      }
      int reportCode = preferredSize.width;
      if (flags != null) {
        dialog.setSize(preferredSize.width, preferredSize.height);
        dialog.getWindow().setMinimumSize(new JBDimension(800, 540));
        if (dialog != null) {
          return dialog;
        }
        reportCode = 0;
      }
      Object[] reportArgs = ReflectionCache.packArgs(reportCode);
      Method reportMethod = ReflectionCache.getMethod(6950846554249523713L, key);
      try {
        reportMethod.invoke(null, reportArgs);
        return dialog;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Produces display text from the version name of the current selection. The name is fetched
   * through a reflective chain, and the supplier supplies the application's own version name when
   * the chain does not yield one. The two labelled blocks then choose between returning a decoded
   * text directly, formatting it with the name, or reporting a code through a static call and
   * returning the possibly null title.
   */
  @Nls
  @NotNull
  static String i(int keyHigh, int keyMid, K context, short keyLow) {
    try {
      // Rejoins the three parts into the 48-bit key: the high int shifted up 32 bits, the middle
      // 16 bits placed at bits 16 to 31, and the short masked to its low 16 bits.
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long selectionKey = key ^ 0x21ebd3f0e137L;
      int selectionKeyHigh = (int) (selectionKey >>> 32);
      int selectionKeyMid = (int) (selectionKey << 32 >>> 48);
      int selectionKeyLow = (int) (selectionKey << 48 >>> 48);
      long messageKey = key ^ 0x1f07ae8387d0L;
      String[] flags = iE.i();
      Object[] selectionArgs = ReflectionCache.packArgs(selectionKeyHigh, selectionKeyMid, (short) selectionKeyLow);
      Method selectionMethod = ReflectionCache.getMethod(-3111241392442914614L, key);
      Object selection;
      try {
        selection = selectionMethod.invoke(context, selectionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] optionalArgs = ReflectionCache.packArgs(selection);
      Method optionalMethod = ReflectionCache.getMethod(-2948284257993346349L, key);
      Object optional;
      try {
        optional = optionalMethod.invoke(null, optionalArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] versionArgs = ReflectionCache.packArgs((Function<com.intellij.ide.R.A, String>) candidate -> {
        try {
          long lambdaKey = 117627438624179L;
          Object[] lambdaArgs = ReflectionCache.packArgs(candidate, lambdaKey ^ 0x75367675563cL);
          Method lambdaMethod = ReflectionCache.getMethod(-1419278994219671109L, lambdaKey);
          try {
            return (String) lambdaMethod.invoke(context, lambdaArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable error) {
          throw rethrow$(error);
        }
      });
      Method versionMethod = ReflectionCache.getMethod(-2948203134283257870L, key);
      Object versionOptional;
      try {
        versionOptional = versionMethod.invoke(optional, versionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Supplier form, so getShadowInstance() is reached only if the receiving object calls it.
      Object[] defaultArgs = ReflectionCache.packArgs((Supplier<String>) () -> ApplicationInfoImpl.getShadowInstance().getVersionName());
      Method defaultMethod = ReflectionCache.getMethod(-2885601435031620514L, key);
      Object versionValue;
      try {
        versionValue = defaultMethod.invoke(versionOptional, defaultArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String versionName = (String) versionValue;

      String title;
      int reportCode;
      reportMissing: {
        formatted: {
          // Holds the emptiness flag or the length first, then the index of the message pattern.
          int length = StringUtil.isEmptyOrSpaces(versionName) ? 1 : 0;
          // Non-null flags with a blank or empty name: return a decoded fallback text. It is
          // returned as is when keyLow is non-negative, and otherwise formatted with no arguments.
          // A null formatted result triggers report code 1 and is itself returned.
          if (flags != null) {
            if (length != 0) {
              String fallback = a(653515020 - (char) -19167, -653515020 - -32266, (int) key);
              if (keyLow >= 0) {
                return fallback;
              }
              Object[] fallbackArgs = ReflectionCache.packArgs(fallback, messageKey, new Object[0]);
              Method fallbackMethod = ReflectionCache.getMethod(-3141581403411828966L, key);
              try {
                fallback = (String) fallbackMethod.invoke(null, fallbackArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (fallback != null) {
                return fallback;
              }
              Object[] reportArgs = ReflectionCache.packArgs(1);
              Method reportMethod = ReflectionCache.getMethod(-2885642360467438205L, key);
              try {
                reportMethod.invoke(null, reportArgs);
                return fallback;
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            // With non-null flags and a non-blank name, a negative keyMid skips straight to the
            // null check, so the raw version name is returned.
            title = versionName;
            if (keyMid < 0) {
              break formatted;
            }
            // With non-null flags, length now holds the real name length for the truncation check.
            // With null flags it stays the 0 or 1 emptiness flag, which can never exceed 25.
            length = title.length();
          }
          int maxLength = 25;
          // A non-positive keyLow shortens names longer than 25 chars to their first 24 plus a
          // decoded suffix, so a 30-char name keeps 24 chars. It then reuses length and maxLength
          // as the id and salt of the message pattern.
          if (keyLow <= 0) {
            if (length > maxLength) {
              versionName = versionName.substring(0, 24) + a(653515020 - (char) -19164, 653515020 - (char) -10469, (int) key);
            }
            // (char) -19165 is 46371, so the id is 653515020 - 46371 = 653468649.
            length = 653515020 - (char) -19165;
            maxLength = -653515020 - -(char) -10410;
          }
          // When keyLow is positive, the id and salt here are still the length value and 25, and
          // the decoded text is returned unformatted at 609.
          title = a(length, maxLength, (int) key);
          if (keyLow > 0) {
            return title;
          }
          // With null flags the decoded pattern is returned without formatting, after report code
          // 1. With non-null flags it is formatted with the version name as its one argument.
          reportCode = 1;
          if (flags == null) {
            break reportMissing;
          }
          Object[] formatArgs = ReflectionCache.packArgs(title, messageKey, new Object[]{versionName});
          Method formatMethod = ReflectionCache.getMethod(-3141581403411828966L, key);
          try {
            title = (String) formatMethod.invoke(null, formatArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        if (title != null) {
          return title;
        }
        // A null formatted title is reported with code 2 before being returned.
        reportCode = 2;
      }
      Object[] reportArgs = ReflectionCache.packArgs(reportCode);
      Method reportMethod = ReflectionCache.getMethod(-2885642360467438205L, key);
      try {
        reportMethod.invoke(null, reportArgs);
        return title;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Asks a yes/no question in a MessageDialogBuilder message dialog parented to the given
   * component. The message, title and both button labels are fetched through the same reflective
   * call, each from its own decoded string identifier and one shared messageKey. The method
   * returns true only when the button text that show returns equals the confirm label.
   */
  private static boolean i(Component parent, int keyHigh, int keyMid, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long messageKey = key ^ 0x29e971a130a3L;
      // The product name is fetched and its result discarded; no value from it reaches the dialog.
      ApplicationNamesInfo.getInstance().getFullProductName();
      Object[] messageArgs = ReflectionCache.packArgs(a(-103676370 - 29073, -103676370 - 2361, (int) key), messageKey, new Object[0]);
      Method messageMethod = ReflectionCache.getMethod(7139870847904815209L, key);
      String message;
      try {
        message = (String) messageMethod.invoke(null, messageArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] titleArgs = ReflectionCache.packArgs(a(-103676370 - 29074, -103676370 - 13444, (int) key), messageKey, new Object[]{});
      Method titleMethod = ReflectionCache.getMethod(7139870847904815209L, key);
      String title;
      try {
        title = (String) titleMethod.invoke(null, titleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] confirmArgs = ReflectionCache.packArgs(a(-103676370 - 29071, 103676370 + 6346, (int) key), messageKey, new Object[0]);
      Method confirmMethod = ReflectionCache.getMethod(7139870847904815209L, key);
      String confirmText;
      try {
        confirmText = (String) confirmMethod.invoke(null, confirmArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] cancelArgs = ReflectionCache.packArgs(a(-103676370 - 29072, 103676370 + 27084, (int) key), messageKey, new Object[0]);
      Method cancelMethod = ReflectionCache.getMethod(7139870847904815209L, key);
      String cancelText;
      try {
        cancelText = (String) cancelMethod.invoke(null, cancelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Buttons are passed in cancel-then-confirm order. String.equals returns false for null, so
      // a dialog closed without a button choice yields false if show returns null.
      return confirmText.equals(new MessageDialogBuilder.Message(title, message).buttons(new String[]{cancelText, confirmText})
                                  .show(null, parent));
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Maps the context's current item to one of five static R values, each read through
   * ReflectionCache.getField(id, key).get(null). With a positive key and non-null flags, the
   * checks run in this order: a missing item, entry or metadata gives the field
   * -7614238208223319610; a true entry check gives -7614306535562159557; a true first flag gives
   * -7614051411978986433. After that, the second flag picks -7613955258491626292 when true and
   * -7614171861661710520 when false. For example, an item with an entry that fails the check,
   * whose metadata has the first flag false and the second true, yields -7613955258491626292.
   */
  static R i_4(long key, K context) {
    try {
      long selectionKey = key ^ 0x63283760a097L;
      int selectionKeyHigh = (int) (selectionKey >>> 32);
      int selectionKeyMid = (int) (selectionKey << 32 >>> 48);
      int selectionKeyLow = (int) (selectionKey << 48 >>> 48);
      long entryKey = key ^ 0x513c46fe7bfdL;
      long checkKey = key ^ 0x14b7ec68fcd2L;
      int checkKeyHigh = (int) (checkKey >>> 32);
      int checkKeyMid = (int) (checkKey << 32 >>> 48);
      int checkKeyLow = (int) (checkKey << 48 >>> 48);
      long metadataKey = key ^ 0x26c318e50bc3L;
      long firstFlagKey = key ^ 0x64fc6bff9375L;
      long secondFlagKey = key ^ 0x35fdadf71292L;
      String[] flags = iE.i();
      Object[] selectionArgs = ReflectionCache.packArgs(selectionKeyHigh, selectionKeyMid, (short) selectionKeyLow);
      Method selectionMethod = ReflectionCache.getMethod(-7677822953297114774L, key);
      com.intellij.ide.R.A selected;
      try {
        selected = (com.intellij.ide.R.A) selectionMethod.invoke(context, selectionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object found = selected;
      // Only a positive key looks up the entry for the selected item; a null item returns early
      // here.
      if (key > 0L) {
        if (found == null) {
          return (R) ReflectionCache.getField(-7614238208223319610L, key).get(null);
        }
        Object[] entryArgs = ReflectionCache.packArgs(selected, entryKey);
        Method entryMethod = ReflectionCache.getMethod(-7677645580603868296L, key);
        try {
          found = entryMethod.invoke(context, entryArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      com.intellij.ide.R.E entry = (com.intellij.ide.R.E) found;
      // This null-entry return needs a non-negative key and non-null flags; with null flags the
      // method goes on with the entry as found.
      if (key >= 0L && flags != null && entry == null) {
        return (R) ReflectionCache.getField(-7614238208223319610L, key).get(null);
      }

      Object[] metadataArgs = flags;
      // For a positive key the metadata call receives the packed metadataKey. Otherwise the flags
      // array itself is used as its argument list.
      if (key > 0L) {
        if (flags != null) {
          Object[] checkArgs = ReflectionCache.packArgs(checkKeyHigh, checkKeyMid, (short) checkKeyLow);
          Method checkMethod = ReflectionCache.getMethod(-7643372539822344106L, key);
          boolean checked;
          try {
            checked = (Boolean) checkMethod.invoke(entry, checkArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (checked) {
            return (R) ReflectionCache.getField(-7614306535562159557L, key).get(null);
          }
        }
        metadataArgs = ReflectionCache.packArgs(metadataKey);
      }
      Method metadataMethod = ReflectionCache.getMethod(-7645809286673414151L, key);
      com.intellij.i.i.U metadata;
      try {
        metadata = (com.intellij.i.i.U) metadataMethod.invoke(entry, metadataArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] firstFlagArgs = flags;
      if (key >= 0L) {
        if (flags != null && metadata == null) {
          return (R) ReflectionCache.getField(-7614238208223319610L, key).get(null);
        }
        firstFlagArgs = ReflectionCache.packArgs(firstFlagKey);
      }
      Method firstFlagMethod = ReflectionCache.getMethod(-7689886281453866233L, key);
      boolean value;
      try {
        value = (Boolean) firstFlagMethod.invoke(metadata, firstFlagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // With null flags only the first flag is read, and it alone chooses between the last two
      // fields.
      if (flags != null) {
        if (value) {
          return (R) ReflectionCache.getField(-7614051411978986433L, key).get(null);
        }
        Object[] secondFlagArgs = ReflectionCache.packArgs(secondFlagKey);
        Method secondFlagMethod = ReflectionCache.getMethod(-7689670251561974914L, key);
        try {
          value = (Boolean) secondFlagMethod.invoke(metadata, secondFlagArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (value) {
        return (R) ReflectionCache.getField(-7613955258491626292L, key).get(null);
      }
      return (R) ReflectionCache.getField(-7614171861661710520L, key).get(null);
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Collects three booleans and passes them, with a derived key, to a configure call on a target
   * obtained from a static call. The booleans are a flag read from a holder that the context
   * supplies, whether the context has a current item, and an option flag that is flipped when the
   * flags array is non-null. They are packed in that order, so the target's parameter order
   * depends on it.
   */
  static void v(long key, K context) {
    try {
      long holderKey = key ^ 0xef01f89f91eL;
      long holderFlagKey = key ^ 0x6918663ac675L;
      int holderFlagKeyHigh = (int) (holderFlagKey >>> 32);
      int holderFlagKeyMid = (int) (holderFlagKey << 32 >>> 48);
      int holderFlagKeyLow = (int) (holderFlagKey << 48 >>> 48);
      long selectionKey = key ^ 0x5181ca3d62b2L;
      int selectionKeyHigh = (int) (selectionKey >>> 32);
      int selectionKeyMid = (int) (selectionKey << 32 >>> 48);
      int selectionKeyLow = (int) (selectionKey << 48 >>> 48);
      long optionKey = key ^ 0x3a333c769b0L;
      long targetKey = key ^ 0x2b8ab10b99ffL;
      long configureKey = key ^ 0xe2568e7b669L;
      String[] flags = iE.i();
      Object[] holderArgs = ReflectionCache.packArgs(holderKey);
      Method holderMethod = ReflectionCache.getMethod(6294651014760408346L, key);
      Object holder;
      try {
        holder = holderMethod.invoke(context, holderArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] holderFlagArgs = ReflectionCache.packArgs(holderFlagKeyHigh, holderFlagKeyMid, (short) holderFlagKeyLow);
      Method holderFlagMethod = ReflectionCache.getMethod(6327269833625851591L, key);
      boolean holderFlag;
      try {
        holderFlag = (Boolean) holderFlagMethod.invoke(holder, holderFlagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] selectionArgs = ReflectionCache.packArgs(selectionKeyHigh, selectionKeyMid, (short) selectionKeyLow);
      Method selectionMethod = ReflectionCache.getMethod(6293734411720411983L, key);
      boolean hasSelection;
      try {
        // Only whether the item is null is kept; the item itself is not used further.
        hasSelection = (com.intellij.ide.R.A) selectionMethod.invoke(context, selectionArgs) != null;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] optionArgs = ReflectionCache.packArgs(optionKey);
      Method optionMethod = ReflectionCache.getMethod(6293899398980917653L, key);
      Object option;
      try {
        option = optionMethod.invoke(context, optionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] optionFlagArgs = ReflectionCache.packArgs();
      // Unlike the other calls, this one is passed an empty argument list.
      Method optionFlagMethod = ReflectionCache.getMethod(6329448480111062530L, key);
      boolean optionFlag;
      try {
        optionFlag = (Boolean) optionFlagMethod.invoke(option, optionFlagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (flags != null) {
        optionFlag = !optionFlag;
      }
      Object[] targetArgs = ReflectionCache.packArgs(targetKey);
      Method targetMethod = ReflectionCache.getMethod(6278282639039054376L, key);
      Object target;
      try {
        target = targetMethod.invoke(null, targetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Argument order is holder flag, selection presence, option flag, then configureKey.
      Object[] configureArgs = ReflectionCache.packArgs(holderFlag, hasSelection, optionFlag, configureKey);
      Method configureMethod = ReflectionCache.getMethod(6085098208550331006L, key);
      try {
        configureMethod.invoke(target, configureArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Reads a flag from the context's holder, obtains a target and a value through two static calls,
   * the value's call also taking the context, and then passes updateKey, the flag and the value,
   * in that order, to an update call on the target.
   */
  static void R(long key, K context) {
    try {
      long holderKey = key ^ 0x6cc1040357a7L;
      long holderFlagKey = key ^ 0xb297db068ccL;
      int holderFlagKeyHigh = (int) (holderFlagKey >>> 32);
      int holderFlagKeyMid = (int) (holderFlagKey << 32 >>> 48);
      int holderFlagKeyLow = (int) (holderFlagKey << 48 >>> 48);
      long targetKey = key ^ 0x49bbaa813746L;
      long valueKey = key ^ 0x5098e6d76c9cL;
      long updateKey = key ^ 0x7c8baa4e7172L;
      Object[] holderArgs = ReflectionCache.packArgs(holderKey);
      Method holderMethod = ReflectionCache.getMethod(-440660559502636125L, key);
      Object holder;
      try {
        holder = holderMethod.invoke(context, holderArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] holderFlagArgs = ReflectionCache.packArgs(holderFlagKeyHigh, holderFlagKeyMid, (short) holderFlagKeyLow);
      Method holderFlagMethod = ReflectionCache.getMethod(-470740153974196098L, key);
      boolean holderFlag;
      try {
        holderFlag = (Boolean) holderFlagMethod.invoke(holder, holderFlagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] targetArgs = ReflectionCache.packArgs(targetKey);
      Method targetMethod = ReflectionCache.getMethod(-461175880213435247L, key);
      Object target;
      try {
        target = targetMethod.invoke(null, targetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] valueArgs = ReflectionCache.packArgs(valueKey, context);
      Method valueMethod = ReflectionCache.getMethod(-373945079134125115L, key);
      Object value;
      try {
        value = valueMethod.invoke(null, valueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] updateArgs = ReflectionCache.packArgs(updateKey, holderFlag, value);
      Method updateMethod = ReflectionCache.getMethod(-373928170310405420L, key);
      try {
        updateMethod.invoke(target, updateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  // Throws an IllegalStateException whose message is built from the encoded parts chosen by the index.
  private static void i(int index) {
    // Fixed key; a() uses only its low 32 bits, truncated by the int cast.
    long key = 134321789392466L;
    String[] flags = iE.i();
    String format = a(-982238580 - -(char) -6662, 982107510 + (char) -3879, (int) key);
    Object[] args = new Object[2];
    args[0] = a(-982238580 - -(char) -6661, 982238580 - (char) -8615, (int) key);
    // Only a non-null flags array fills args[1]. Index 1 or 2 chooses one decoded text, and any
    // other index chooses the other. With null flags args[1] stays null.
    if (flags != null) {
      switch (index) {
        case 1:
        case 2:
          args[1] = a(-982238580 - -(char) -6663, 982238580 - (char) -3986, (int) key);
          break;
        default:
          args[1] = a(-982238580 - -(char) -6664, -982238580 - -(char) -7102, (int) key);
          break;
      }
    }
    String message = String.format(format, args);
    throw new IllegalStateException(message);
  }

  // Decodes the string at the index derived from the arguments and caches it.
  private static String a(int id, int salt, int key) {
    // Only the low 16 bits of id XOR key XOR the constant form the index, and the result must fall
    // below the 12 entries of a and b.
    int index = (id ^ key ^ 0xfffff6dc) & 0xffff;
    if (b[index] == null) {
      int c;

      // The first encoded char's low byte selects the table value c below, before that char is
      // itself decoded.
      char[] chars = a[index].toCharArray();

      switch (chars[0] & 0xFF) {
        case 0:
          c = 129;
          break;
        case 1:
          c = 72;
          break;
        case 2:
          c = 155;
          break;
        case 3:
          c = 227;
          break;
        case 4:
          c = 9;
          break;
        case 5:
          c = 230;
          break;
        case 6:
          c = 65;
          break;
        case 7:
          c = 59;
          break;
        case 8:
          c = 254;
          break;
        case 9:
          c = 154;
          break;
        case 10:
          c = 22;
          break;
        case 11:
          c = 165;
          break;
        case 12:
          c = 134;
          break;
        case 13:
          c = 6;
          break;
        case 14:
          c = 70;
          break;
        case 15:
          c = 144;
          break;
        case 16:
          c = 132;
          break;
        case 17:
          c = 207;
          break;
        case 18:
          c = 216;
          break;
        case 19:
          c = 231;
          break;
        case 20:
          c = 201;
          break;
        case 21:
          c = 74;
          break;
        case 22:
          c = 66;
          break;
        case 23:
          c = 118;
          break;
        case 24:
          c = 44;
          break;
        case 25:
          c = 131;
          break;
        case 26:
          c = 218;
          break;
        case 27:
          c = 186;
          break;
        case 28:
          c = 117;
          break;
        case 29:
          c = 49;
          break;
        case 30:
          c = 83;
          break;
        case 31:
          c = 245;
          break;
        case 32:
          c = 148;
          break;
        case 33:
          c = 104;
          break;
        case 34:
          c = 149;
          break;
        case 35:
          c = 250;
          break;
        case 36:
          c = 110;
          break;
        case 37:
          c = 137;
          break;
        case 38:
          c = 226;
          break;
        case 39:
          c = 219;
          break;
        case 40:
          c = 213;
          break;
        case 41:
          c = 53;
          break;
        case 42:
          c = 210;
          break;
        case 43:
          c = 85;
          break;
        case 44:
          c = 158;
          break;
        case 45:
          c = 115;
          break;
        case 46:
          c = 61;
          break;
        case 47:
          c = 113;
          break;
        case 48:
          c = 190;
          break;
        case 49:
          c = 56;
          break;
        case 50:
          c = 81;
          break;
        case 51:
          c = 50;
          break;
        case 52:
          c = 100;
          break;
        case 53:
          c = 87;
          break;
        case 54:
          c = 31;
          break;
        case 55:
          c = 18;
          break;
        case 56:
          c = 147;
          break;
        case 57:
          c = 45;
          break;
        case 58:
          c = 48;
          break;
        case 59:
          c = 111;
          break;
        case 60:
          c = 181;
          break;
        case 61:
          c = 73;
          break;
        case 62:
          c = 20;
          break;
        case 63:
          c = 37;
          break;
        case 64:
          c = 90;
          break;
        case 65:
          c = 242;
          break;
        case 66:
          c = 197;
          break;
        case 67:
          c = 184;
          break;
        case 68:
          c = 34;
          break;
        case 69:
          c = 208;
          break;
        case 70:
          c = 3;
          break;
        case 71:
          c = 71;
          break;
        case 72:
          c = 202;
          break;
        case 73:
          c = 4;
          break;
        case 74:
          c = 54;
          break;
        case 75:
          c = 199;
          break;
        case 76:
          c = 103;
          break;
        case 77:
          c = 25;
          break;
        case 78:
          c = 77;
          break;
        case 79:
          c = 161;
          break;
        case 80:
          c = 26;
          break;
        case 81:
          c = 124;
          break;
        case 82:
          c = 169;
          break;
        case 83:
          c = 189;
          break;
        case 84:
          c = 192;
          break;
        case 85:
          c = 95;
          break;
        case 86:
          c = 106;
          break;
        case 87:
          c = 243;
          break;
        case 88:
          c = 63;
          break;
        case 89:
          c = 206;
          break;
        case 90:
          c = 252;
          break;
        case 91:
          c = 16;
          break;
        case 92:
          c = 41;
          break;
        case 93:
          c = 212;
          break;
        case 94:
          c = 80;
          break;
        case 95:
          c = 116;
          break;
        case 96:
          c = 172;
          break;
        case 97:
          c = 237;
          break;
        case 98:
          c = 2;
          break;
        case 99:
          c = 248;
          break;
        case 100:
          c = 130;
          break;
        case 101:
          c = 84;
          break;
        case 102:
          c = 176;
          break;
        case 103:
          c = 109;
          break;
        case 104:
          c = 133;
          break;
        case 105:
          c = 10;
          break;
        case 106:
          c = 58;
          break;
        case 107:
          c = 188;
          break;
        case 108:
          c = 239;
          break;
        case 109:
          c = 142;
          break;
        case 110:
          c = 178;
          break;
        case 111:
          c = 255;
          break;
        case 112:
          c = 55;
          break;
        case 113:
          c = 195;
          break;
        case 114:
          c = 173;
          break;
        case 115:
          c = 38;
          break;
        case 116:
          c = 69;
          break;
        case 117:
          c = 167;
          break;
        case 118:
          c = 89;
          break;
        case 119:
          c = 33;
          break;
        case 120:
          c = 238;
          break;
        case 121:
          c = 193;
          break;
        case 122:
          c = 128;
          break;
        case 123:
          c = 92;
          break;
        case 124:
          c = 175;
          break;
        case 125:
          c = 75;
          break;
        case 126:
          c = 145;
          break;
        case 127:
          c = 251;
          break;
        case 128:
          c = 159;
          break;
        case 129:
          c = 235;
          break;
        case 130:
          c = 96;
          break;
        case 131:
          c = 222;
          break;
        case 132:
          c = 185;
          break;
        case 133:
          c = 200;
          break;
        case 134:
          c = 13;
          break;
        case 135:
          c = 47;
          break;
        case 136:
          c = 160;
          break;
        case 137:
          c = 101;
          break;
        case 138:
          c = 229;
          break;
        case 139:
          c = 182;
          break;
        case 140:
          c = 247;
          break;
        case 141:
          c = 135;
          break;
        case 142:
          c = 143;
          break;
        case 143:
          c = 93;
          break;
        case 144:
          c = 79;
          break;
        case 145:
          c = 32;
          break;
        case 146:
          c = 163;
          break;
        case 147:
          c = 183;
          break;
        case 148:
          c = 1;
          break;
        case 149:
          c = 78;
          break;
        case 150:
          c = 0;
          break;
        case 151:
          c = 12;
          break;
        case 152:
          c = 232;
          break;
        case 153:
          c = 170;
          break;
        case 154:
          c = 240;
          break;
        case 155:
          c = 151;
          break;
        case 156:
          c = 125;
          break;
        case 157:
          c = 168;
          break;
        case 158:
          c = 203;
          break;
        case 159:
          c = 94;
          break;
        case 160:
          c = 211;
          break;
        case 161:
          c = 14;
          break;
        case 162:
          c = 60;
          break;
        case 163:
          c = 30;
          break;
        case 164:
          c = 52;
          break;
        case 165:
          c = 46;
          break;
        case 166:
          c = 244;
          break;
        case 167:
          c = 194;
          break;
        case 168:
          c = 62;
          break;
        case 169:
          c = 146;
          break;
        case 170:
          c = 23;
          break;
        case 171:
          c = 17;
          break;
        case 172:
          c = 138;
          break;
        case 173:
          c = 191;
          break;
        case 174:
          c = 156;
          break;
        case 175:
          c = 136;
          break;
        case 176:
          c = 36;
          break;
        case 177:
          c = 119;
          break;
        case 178:
          c = 97;
          break;
        case 179:
          c = 214;
          break;
        case 180:
          c = 19;
          break;
        case 181:
          c = 43;
          break;
        case 182:
          c = 51;
          break;
        case 183:
          c = 241;
          break;
        case 184:
          c = 105;
          break;
        case 185:
          c = 139;
          break;
        case 186:
          c = 162;
          break;
        case 187:
          c = 114;
          break;
        case 188:
          c = 249;
          break;
        case 189:
          c = 86;
          break;
        case 190:
          c = 224;
          break;
        case 191:
          c = 39;
          break;
        case 192:
          c = 102;
          break;
        case 193:
          c = 174;
          break;
        case 194:
          c = 40;
          break;
        case 195:
          c = 166;
          break;
        case 196:
          c = 122;
          break;
        case 197:
          c = 120;
          break;
        case 198:
          c = 253;
          break;
        case 199:
          c = 29;
          break;
        case 200:
          c = 217;
          break;
        case 201:
          c = 164;
          break;
        case 202:
          c = 8;
          break;
        case 203:
          c = 112;
          break;
        case 204:
          c = 150;
          break;
        case 205:
          c = 123;
          break;
        case 206:
          c = 107;
          break;
        case 207:
          c = 153;
          break;
        case 208:
          c = 225;
          break;
        case 209:
          c = 28;
          break;
        case 210:
          c = 187;
          break;
        case 211:
          c = 152;
          break;
        case 212:
          c = 76;
          break;
        case 213:
          c = 234;
          break;
        case 214:
          c = 99;
          break;
        case 215:
          c = 42;
          break;
        case 216:
          c = 5;
          break;
        case 217:
          c = 171;
          break;
        case 218:
          c = 27;
          break;
        case 219:
          c = 68;
          break;
        case 220:
          c = 221;
          break;
        case 221:
          c = 180;
          break;
        case 222:
          c = 21;
          break;
        case 223:
          c = 220;
          break;
        case 224:
          c = 198;
          break;
        case 225:
          c = 246;
          break;
        case 226:
          c = 67;
          break;
        case 227:
          c = 215;
          break;
        case 228:
          c = 57;
          break;
        case 229:
          c = 205;
          break;
        case 230:
          c = 140;
          break;
        case 231:
          c = 82;
          break;
        case 232:
          c = 179;
          break;
        case 233:
          c = 7;
          break;
        case 234:
          c = 223;
          break;
        case 235:
          c = 24;
          break;
        case 236:
          c = 228;
          break;
        case 237:
          c = 236;
          break;
        case 238:
          c = 98;
          break;
        case 239:
          c = 141;
          break;
        case 240:
          c = 88;
          break;
        case 241:
          c = 126;
          break;
        case 242:
          c = 209;
          break;
        case 243:
          c = 233;
          break;
        case 244:
          c = 64;
          break;
        case 245:
          c = 15;
          break;
        case 246:
          c = 11;
          break;
        case 247:
          c = 108;
          break;
        case 248:
          c = 35;
          break;
        case 249:
          c = 91;
          break;
        case 250:
          c = 121;
          break;
        case 251:
          c = 177;
          break;
        case 252:
          c = 204;
          break;
        case 253:
          c = 196;
          break;
        case 254:
          c = 127;
          break;
        default:
          c = 157;
          break;
      }

      // The two starting keys come from the low and second bytes of salt XOR key, each reduced by
      // c modulo 256. For example, with a low byte of 16 and c of 100, evenKey is 16 - 100 + 256 =
      // 172.
      int mask = salt ^ key;
      int evenKey = (mask & 0xff) - c;
      if (evenKey < 0) evenKey += 256;

      int oddKey = ((mask & 0xffff) >>> 8) - c;
      if (oddKey < 0) oddKey += 256;

      // Even and odd positions use separate running keys. After each char is decoded, its key is
      // rotated right by three bits within a byte and XORed with that decoded char, so each char's
      // key depends on the chars decoded before it at the same parity. For example, a key of 1
      // rotates to 32 before the XOR.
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
      // Interned and cached, so later calls with arguments that give the same index skip the
      // decoding work.
      b[index] = new String(chars).intern();
    }

    return b[index];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    // The cast to the type parameter, which callers leave to be inferred as unchecked, lets a
    // checked throwable pass without a throws clause. The RuntimeException return type lets call
    // sites write throw rethrow$(x), so the compiler treats the statement as ending there.
    throw (T) thrown;
  }
}
