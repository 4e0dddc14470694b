/*
 * Opens consent and feedback dialogs and starts the matching asynchronous requests, using the
 * IDE's consent list, dialog and splash APIs. Most steps call a Method that ReflectionCache looks
 * up from a numeric id and a 48-bit key. Each entry point derives fresh keys for the next hop by
 * XOR with a constant and passes them on whole or split into int, int and short parts. Dialogs are
 * built through a shared decorating step that sizes, colours and titles them before they are
 * shown. Futures are created on the caller's thread and filled later on the Swing event thread.
 * All failures are rethrown unchecked through rethrow$.
 */
package com.intellij.ide.R.w;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.R.i.M;
import com.intellij.ide.R.p.iL;
import com.intellij.ide.R.p.iR;
import com.intellij.ide.R.p.ik;
import com.intellij.ide.R.p.x;
import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.gdpr.ConsentOptions;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.platform.ide.bootstrap.SplashManagerKt;
import com.intellij.ui.JBColor;
import com.intellij.util.concurrency.AppExecutorUtil;

import com.jetbrains.codeWithMe.model.ReflectionCache;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Builds and shows the consent dialogs.
 * Most calls go through {@link l}, which resolves the target method from the given keys.
 */
public final class i {
  /**
   * Strings decoded once by the static initializer, in the order their chunks appear; a(...) reads
   * these by slot.
   */
  private static final String[] a;
  /**
   * Lazily filled cache parallel to a: a slot stays null until a(...) first decodes it, then holds
   * the interned result.
   */
  private static final String[] b;

  static {
    // Fifteen slots, filled in order by count; a, and so b, are sized to match.
    String[] strings = new String[15];
    int count = 0;
    String data = "";
    int dataLength = ""
      .length();
    // The first chunk's length is fixed here; every later chunk is preceded by one character
    // holding its own length.
    char chunkLength = '\u0012';
    // Starts at -1 so that the increment at the top of the loop lands on the first character, and
    // later on the character after each length prefix.
    int position = -1;
    int key = 127;
    boolean lastPart = false;
    while (true) {
      position++;
      // Copies out exactly chunkLength characters beginning just after the previous chunk's length
      // character.
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      // each character is xored with the part key and a mask repeating every seven characters
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 67;
            break;
          case 1:
            mask = 38;
            break;
          case 2:
            mask = 42;
            break;
          case 3:
            mask = 43;
            break;
          case 4:
            mask = 36;
            break;
          case 5:
            mask = 105;
            break;
          default:
            mask = 21;
            break;
        }
        // Example: with key 127 and index 0 the mask is 67, so the character is XORed with 127 ^
        // 67 = 60; index 7 wraps back to mask 67.
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      // Interning lets later equal strings share one instance.
      strings[count++] = new String(chars).intern();
      position += chunkLength;
      // If more data remains, the character just past this chunk gives the next chunk's length and
      // the loop continues in the same part.
      if (position < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      // The second part sets lastPart, so reaching the end of its data ends the loop; the first
      // part falls through to load the second.
      if (lastPart) {
        break;
      }
      // Switches to the second part, which has its own first-chunk length of 20 and its own key of
      // 40; both differ from the first part's values.
      data = "";
      dataLength = ""
        .length();
      chunkLength = '\u0014';
      position = -1;
      key = 40;
      lastPart = true;
    }
    a = strings;
    b = new String[15];
  }

  /**
   * Rebuilds the 48-bit key from three parts, optionally reports a null displayName, then forwards
   * service, a static field's value, displayName and a derived key to one resolved static method.
   */
  public static void i(int keyHigh, @NotNull @NlsSafe int keyMiddle, short keyLow, iR service, @NotNull @NlsSafe String displayName) {
    try {
      // keyHigh fills bits 32 and up, and the low 16 bits of keyMiddle and keyLow fill bits 16–31
      // and 0–15. Example: 0x1234, 0x5678 and (short) 0x9ABC give 0x123456789ABC.
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long dialogKey = key ^ 0x7a6be8f147d7L;
      try {
        // displayName is marked @NotNull but is still checked here. A null value triggers a
        // resolved call with the code 0. Any IllegalArgumentException it raises is passed through
        // a(...), which returns it unchanged, and is then rethrown.
        if (displayName == null) {
          Object[] checkArgs = ReflectionCache.packArgs(0);
          Method check = ReflectionCache.getMethod(-1886033772324784920L, key);
          try {
            check.invoke(null, checkArgs);
          } catch (InvocationTargetException ex) {
            // Unwrapping the reflection wrapper lets callers see the exception the target itself
            // threw.
            throw ex.getTargetException();
          }
        }
      } catch (IllegalArgumentException ex) {
        throw a(ex);
      }
      // The second argument is read from a static field located by id and key; passing null to get
      // means the field is static.
      Object[] args = ReflectionCache.packArgs(service, ReflectionCache.getField(-1878651615800608034L, key).get(null), displayName, dialogKey);
      Method method = ReflectionCache.getMethod(-1878615928997412795L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable t) {
      // Routes every Throwable, checked ones included, out of this method unchanged without a
      // throws clause.
      throw rethrow$(t);
    }
  }

  /**
   * Looks up a consent and, with a non-negative key, returns early when there is none; otherwise
   * it builds a dialog for it, hides the splash screen and shows the dialog.
   */
  public static void i(@NotNull @NlsSafe String displayName, long key) {
    try {
      // Each derived key is the caller's key XOR a constant per purpose, so one input key yields
      // separate keys for the consent lookup and for the dialog.
      long consentKey = key ^ 0x35f19d03446fL;
      long dialogKey = key ^ 0x67840c42b4b8L;
      // Splits dialogKey into the int/int/short form that the receiving method packs back
      // together. Example: 0x123456789ABC gives 0x1234, 0x5678 and 0x9ABC.
      int dialogKeyHigh = (int) (dialogKey >>> 32);
      int dialogKeyMiddle = (int) (dialogKey << 32 >>> 48);
      int dialogKeyLow = (int) (dialogKey << 48 >>> 48);
      try {
        if (displayName == null) {
          Object[] checkArgs = ReflectionCache.packArgs(1);
          Method check = ReflectionCache.getMethod(-2119992854005353553L, key);
          try {
            check.invoke(null, checkArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
      } catch (IllegalArgumentException ex) {
        throw a(ex);
      }
      // The consent lookup gets only its derived key; it returns the first consent or null.
      Object[] consentArgs = ReflectionCache.packArgs(consentKey);
      Method findConsent = ReflectionCache.getMethod(-2113982034219991805L, key);
      Consent consent;
      try {
        consent = (Consent) findConsent.invoke(null, consentArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object result = consent;
      // With a non-negative key a missing consent ends the call quietly, without showing anything.
      if (key >= 0L) {
        if (result == null) {
          return;
        }
        Object[] dialogArgs = ReflectionCache.packArgs(dialogKeyHigh, dialogKeyMiddle, (short) dialogKeyLow, displayName, consent);
        Method createDialog = ReflectionCache.getMethod(-2113892535927761192L, key);
        try {
          result = createDialog.invoke(null, dialogArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      DialogWrapper dialog = (DialogWrapper) result;
      // The splash is hidden first so it cannot cover the dialog that is about to be shown.
      SplashManagerKt.hideSplash();
      dialog.show();
    } catch (Throwable t) {
      throw rethrow$(t);
    }
  }

  /**
   * Fetches a value from a resolved no-argument static method and forwards it, with service, kind
   * and a key derived from the rebuilt 48-bit key, to a second resolved method.
   */
  public static void i(iR service, int keyHigh, c kind, int keyMiddle, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long dialogKey = key ^ 0x70a619c2ac32L;
      Object[] valueArgs = ReflectionCache.packArgs();
      Method valueMethod = ReflectionCache.getMethod(1012488232055190172L, key);
      Object value;
      try {
        value = valueMethod.invoke(null, valueArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // The argument order must match the target method's parameter list, because the reflective
      // invoke matches arguments by position.
      Object[] args = ReflectionCache.packArgs(service, kind, value, dialogKey);
      Method method = ReflectionCache.getMethod(1011297852351835040L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow$(t);
    }
  }

  /**
   * Builds a dialog for service and kind through a resolved factory, hides the splash screen and
   * shows the dialog; a null displayName is reported with the code 2 first.
   */
  public static void i(iR service, c kind, @NotNull @NlsSafe String displayName, long key) {
    try {
      long dialogKey = key ^ 0x1e9221499da6L;
      try {
        if (displayName == null) {
          Object[] checkArgs = ReflectionCache.packArgs(2);
          Method check = ReflectionCache.getMethod(-6772274551192440001L, key);
          try {
            check.invoke(null, checkArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
      } catch (IllegalArgumentException ex) {
        throw a(ex);
      }
      Object[] args = ReflectionCache.packArgs(service, kind, displayName, dialogKey);
      Method createDialog = ReflectionCache.getMethod(-6757388443454467534L, key);
      DialogWrapper dialog;
      try {
        dialog = (DialogWrapper) createDialog.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // Same order as the consent overload: the splash is hidden before show.
      SplashManagerKt.hideSplash();
      dialog.show();
    } catch (Throwable t) {
      throw rethrow$(t);
    }
  }

  /**
   * Fetches a value from a resolved static method, then forwards owner, enabled, a derived key,
   * message and that value to another resolved method.
   */
  public static void i(E owner, boolean enabled, @Nullable String message, long key) {
    try {
      long dialogKey = key ^ 0x469c3ed510baL;
      Object[] valueArgs = ReflectionCache.packArgs();
      Method valueMethod = ReflectionCache.getMethod(4145610840494212377L, key);
      Object value;
      try {
        value = valueMethod.invoke(null, valueArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] args = ReflectionCache.packArgs(owner, enabled, dialogKey, message, value);
      Method method = ReflectionCache.getMethod(4147626587734344100L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow$(t);
    }
  }

  /**
   * Builds a dialog for owner, applies enabled and message to owner through a resolved instance
   * method, then shows the dialog.
   */
  public static void i(E owner, boolean enabled, @Nullable long key, @Nullable @NotNull @NlsSafe String message,
                       @NotNull @NlsSafe String displayName) {
    try {
      long dialogKey = key ^ 0x4f67b2239273L;
      int dialogKeyHigh = (int) (dialogKey >>> 32);
      int dialogKeyMiddle = (int) (dialogKey << 32 >>> 48);
      int dialogKeyLow = (int) (dialogKey << 48 >>> 48);
      long setupKey = key ^ 0x646eb295736fL;
      try {
        if (displayName == null) {
          Object[] checkArgs = ReflectionCache.packArgs(3);
          Method check = ReflectionCache.getMethod(2956900821802235954L, key);
          try {
            check.invoke(null, checkArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
      } catch (IllegalArgumentException ex) {
        throw a(ex);
      }
      // The dialog factory receives the derived key split into three parts, plus the value of a
      // static field resolved by id.
      Object[] dialogArgs = ReflectionCache.packArgs(owner, ReflectionCache.getField(2969090035216406744L, key).get(null), dialogKeyHigh, dialogKeyMiddle,
                                (short) dialogKeyLow, displayName);
      Method createDialog = ReflectionCache.getMethod(2969768326478824900L, key);
      DialogWrapper dialog;
      try {
        dialog = (DialogWrapper) createDialog.invoke(null, dialogArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // Setup is invoked on owner, not statically, and runs before show; for a modal dialog show
      // does not return until it closes.
      Object[] setupArgs = ReflectionCache.packArgs(enabled, setupKey, message);
      Method setup = ReflectionCache.getMethod(2969012912791141097L, key);
      try {
        setup.invoke(owner, setupArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      dialog.show();
    } catch (Throwable t) {
      throw rethrow$(t);
    }
  }

  /**
   * Creates a request object through a resolved method on service, then hands a supplier that
   * reads that request's result, together with the application's shared executor, to a resolved
   * static method that returns the future.
   */
  public static CompletableFuture i(@Nullable long key, @Nullable String displayName, iR service, iL settings, Map map) {
    try {
      // The request receives a key derived by XOR from the caller's key; settings and map are
      // passed through as given.
      Object[] requestArgs = ReflectionCache.packArgs(displayName, key ^ 0x214cf71d6c29L, settings, map);
      Method createRequest = ReflectionCache.getMethod(7041350819959933792L, key);
      ik request;
      try {
        request = (ik) createRequest.invoke(service, requestArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // The supplier captures request and runs whenever the receiving method calls it, possibly on
      // the executor's threads. It uses its own fixed key rather than the caller's key.
      Object[] args = ReflectionCache.packArgs((Supplier<x>) () -> {
        try {
          long supplierKey = 113895786061363L;
          Object[] resultArgs = ReflectionCache.packArgs();
          Method resultMethod = ReflectionCache.getMethod(-6960154535342431771L, supplierKey);
          Object result;
          try {
            result = resultMethod.invoke(request, resultArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          return (x) result;
        } catch (Throwable t) {
          throw rethrow$(t);
        }
      }, AppExecutorUtil.getAppExecutorService());
      // The supplier and the executor are packed in that order, and the resolved method must
      // accept them in that order.
      Method createFuture = ReflectionCache.getMethod(6989608789812050802L, key);
      try {
        return (CompletableFuture) createFuture.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow$(t);
    }
  }

  /**
   * Public entry for the dialog-backed future: checks displayName with the code 5, then calls the
   * private builder with enabled set to true and no message.
   */
  public static CompletableFuture i(iR service, iL settings, @NotNull @NlsSafe long key, @NotNull @NlsSafe String displayName, Map map) {
    try {
      long futureKey = key ^ 0x4fd4650075eaL;
      try {
        if (displayName == null) {
          Object[] checkArgs = ReflectionCache.packArgs(5);
          Method check = ReflectionCache.getMethod(1529348690763187202L, key);
          try {
            check.invoke(null, checkArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
      } catch (IllegalArgumentException ex) {
        throw a(ex);
      }
      // true and null fill the enabled and message slots; the response-based path passes false and
      // a message instead.
      Object[] args = ReflectionCache.packArgs(service, settings, true, null, displayName, map, futureKey);
      Method createFuture = ReflectionCache.getMethod(1514922387669856960L, key);
      try {
        return (CompletableFuture) createFuture.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow$(t);
    }
  }

  /**
   * Returns at once with an empty future and builds and shows the dialog later on the Swing event
   * thread; the future is completed only through the listener attached there.
   */
  private static CompletableFuture i(iR service, iL settings, boolean enabled, @Nullable String message, @NotNull @NlsSafe String displayName, Map map,
                                     long key) {
    try {
      try {
        // This null check runs only for a positive key; with a zero or negative key a null
        // displayName goes on unchecked.
        if (key > 0L && displayName == null) {
          Object[] checkArgs = ReflectionCache.packArgs(6);
          Method check = ReflectionCache.getMethod(6976948132527895016L, key);
          try {
            check.invoke(null, checkArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
      } catch (IllegalArgumentException ex) {
        throw a(ex);
      }
      // Created before the hand-off so that the same instance can be returned now and captured by
      // the listener.
      CompletableFuture future = new CompletableFuture<>();
      // Swing components must be created and shown on the event dispatch thread, so all UI work is
      // deferred to it.
      SwingUtilities.invokeLater(() -> {
        try {
          long taskKey = 24598115027986L;
          long callbackKey = taskKey ^ 0x3b4baf062761L;
          long listenerKey = taskKey ^ 0x2aa5ad426ea7L;
          long showKey = taskKey ^ 0x4a1738daa4c4L;
          // The handler wraps service and settings. It is the object the listener is attached to
          // and the first argument of the show call.
          d handler = new d(service, settings);
          // The listener j holds the future and its own derived key, and is registered before the
          // show call so that it is already attached when the dialog opens.
          Object[] listenerArgs = ReflectionCache.packArgs(new j(future, callbackKey), listenerKey);
          Method addListener = ReflectionCache.getMethod(-8218724124045395614L, taskKey);
          try {
            addListener.invoke(handler, listenerArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          // The dialog is shown through a static method that receives the handler, the enabled
          // flag, the message and the display name.
          Object[] showArgs = ReflectionCache.packArgs(handler, enabled, showKey, message, displayName);
          Method show = ReflectionCache.getMethod(-8218690112845728294L, taskKey);
          try {
            show.invoke(null, showArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        } catch (Throwable t) {
          throw rethrow$(t);
        }
      });
      // The caller receives the future before any of the event-thread work has run.
      return future;
    } catch (Throwable t) {
      throw rethrow$(t);
    }
  }

  /**
   * Reads the running product's version name from the application info shadow instance.
   */
  @NlsSafe
  private static String i() {
    return ApplicationInfoImpl.getShadowInstance().getVersionName();
  }

  /**
   * Decides from a response: returns true when the response, its entry or the entry's text is
   * null. Otherwise it returns the boolean result of a resolved check called on the response with
   * a derived key split into three parts.
   */
  private static boolean i(long key, x response) {
    try {
      long checkKey = key ^ 0x4a2db906d542L;
      int checkKeyHigh = (int) (checkKey >>> 32);
      int checkKeyMiddle = (int) (checkKey << 32 >>> 48);
      int checkKeyLow = (int) (checkKey << 48 >>> 48);
      // When flags is non-null, both entry lookups are skipped and value stays the response
      // itself.
      com.intellij.ide.R.L[] flags = C.i_3();
      Object value = response;
      // A null response short-circuits to true before any reflective call.
      if (flags == null) {
        if (value == null) {
          return true;
        }
        Object[] entryArgs = ReflectionCache.packArgs();
        Method entryGetter = ReflectionCache.getMethod(-4837301663021297695L, key);
        try {
          value = entryGetter.invoke(response, entryArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      if (key >= 0L) {
        if (flags == null) {
          if (value == null) {
            return true;
          }
          Object[] entryArgs = ReflectionCache.packArgs();
          Method entryGetter = ReflectionCache.getMethod(-4837301663021297695L, key);
          try {
            value = entryGetter.invoke(response, entryArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        M entry = (M) value;
        Object[] textArgs = ReflectionCache.packArgs();
        Method textGetter = ReflectionCache.getMethod(-4851112892415090732L, key);
        try {
          value = textGetter.invoke(entry, textArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      // A null text also counts as true, so only a present text reaches the final check.
      String text = (String) value;
      if (text == null) {
        return true;
      }
      // The final check is an instance call on response, not on the entry, and gets the split form
      // of checkKey.
      Object[] matchArgs = ReflectionCache.packArgs(checkKeyHigh, checkKeyMiddle, (short) checkKeyLow);
      Method matcher = ReflectionCache.getMethod(-4837412014737741411L, key);
      boolean result;
      try {
        result = (Boolean) matcher.invoke(response, matchArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      return result;
    } catch (Throwable t) {
      throw rethrow$(t);
    }
  }

  /**
   * Returns the first consent from the IDE's consent list filtered by the early-access feedback
   * condition, or null when that list is empty.
   */
  @Nullable
  static Consent i(long key) {
    try {
      com.intellij.ide.R.L[] flags = C.i_3();
      // getConsents returns a pair; only its first element, the list of consents, is used here.
      List consents = (List) ConsentOptions.getInstance().getConsents(ConsentOptions.condEAPFeedbackConsent())
        .getFirst();
      Object[] iteratorArgs = ReflectionCache.packArgs();
      Method iteratorMethod = ReflectionCache.getMethod(-6457548171718390962L, key);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorMethod.invoke(consents, iteratorArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // value first holds the iterator and later the element returned by next.
      Object value = iterator;
      Object[] hasNextArgs = flags;
      if (key > 0L) {
        if (hasNextArgs != null) {
          return (Consent) value;
        }
        hasNextArgs = ReflectionCache.packArgs();
      }
      Method hasNext = ReflectionCache.getMethod(-6456834855528824288L, key);
      boolean found;
      try {
        found = (Boolean) hasNext.invoke(iterator, hasNextArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // An empty list yields null, which callers treat as no consent available.
      if (!found) {
        return null;
      }
      Object[] nextArgs = ReflectionCache.packArgs();
      Method next = ReflectionCache.getMethod(-6456800887715210263L, key);
      try {
        value = next.invoke(iterator, nextArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // Only the first element is read; any later consents are ignored.
      return (Consent) value;
    } catch (Throwable t) {
      throw rethrow$(t);
    }
  }

  /**
   * Builds, without showing, a dialog for service and kind. The handler d is built from service
   * and a settings value read from a static field, and the derived key is passed split into three
   * parts.
   */
  private static DialogWrapper i_3(iR service, c kind, @NotNull @NlsSafe String displayName, long key) {
    try {
      long dialogKey = key ^ 0x5879223e84d8L;
      int dialogKeyHigh = (int) (dialogKey >>> 32);
      int dialogKeyMiddle = (int) (dialogKey << 32 >>> 48);
      int dialogKeyLow = (int) (dialogKey << 48 >>> 48);
      try {
        if (displayName == null) {
          Object[] checkArgs = ReflectionCache.packArgs(7);
          Method check = ReflectionCache.getMethod(4585247982693658265L, key);
          try {
            check.invoke(null, checkArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
      } catch (IllegalArgumentException ex) {
        throw a(ex);
      }
      // The static field's value is cast to iL to satisfy the d constructor; a field of another
      // type fails here with a ClassCastException.
      Object[] args = ReflectionCache.packArgs(new d(service, (iL) ReflectionCache.getField(4552139365899720024L, key).get(null)), kind, dialogKeyHigh,
                          dialogKeyMiddle, (short) dialogKeyLow, displayName);
      Method createDialog = ReflectionCache.getMethod(4584008632389538671L, key);
      try {
        return (DialogWrapper) createDialog.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow$(t);
    }
  }

  /**
   * Rebuilds the 48-bit key and passes displayName and a supplier of a new H dialog to the shared
   * decorating step, so the dialog is created only when that step asks for it.
   */
  private static DialogWrapper i(E owner, c kind, @NotNull @NlsSafe int keyHigh, int keyMiddle, short keyLow, @NotNull @NlsSafe String displayName) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long dialogKey = key ^ 0x450037a6af80L;
      com.intellij.ide.R.L[] flags = C.i_3();
      try {
        // The null check runs only when flags is null.
        if (flags == null && displayName == null) {
          Object[] checkArgs = ReflectionCache.packArgs(8);
          Method check = ReflectionCache.getMethod(-4937551826158966207L, key);
          try {
            check.invoke(null, checkArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
      } catch (IllegalArgumentException ex) {
        throw a(ex);
      }
      // The supplier captures owner, kind and displayName and passes H a fixed key written as an
      // XOR of two constants.
      Object[] args = ReflectionCache.packArgs(displayName, dialogKey,
                          (Supplier<DialogWrapper>) () -> new H(owner, kind, displayName, 0x6f1c75987ab0L ^ 0x538d3aba1edbL));
      Method decorate = ReflectionCache.getMethod(-4952005789278401564L, key);
      try {
        return (DialogWrapper) decorate.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow$(t);
    }
  }

  /**
   * Same shape as the H overload, but the supplier creates an e dialog for displayName and the
   * given consent.
   */
  private static DialogWrapper R(@NotNull @NlsSafe int keyHigh, int keyMiddle, short keyLow, @NotNull @NlsSafe String displayName,
                                 Consent consent) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long dialogKey = key ^ 0x2df944f642d6L;
      com.intellij.ide.R.L[] flags = C.i_3();
      try {
        if (flags == null && displayName == null) {
          Object[] checkArgs = ReflectionCache.packArgs(9);
          Method check = ReflectionCache.getMethod(6209375641539069719L, key);
          try {
            check.invoke(null, checkArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
      } catch (IllegalArgumentException ex) {
        throw a(ex);
      }
      // displayName and consent are captured, so each call of the supplier builds a fresh dialog
      // from the same values.
      Object[] args = ReflectionCache.packArgs(displayName, dialogKey,
                          (Supplier<DialogWrapper>) () -> new e(0x3a966be942e6L ^ 0x4d59b3d6122bL, displayName, consent));
      Method decorate = ReflectionCache.getMethod(6201623820293564082L, key);
      try {
        return (DialogWrapper) decorate.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow$(t);
    }
  }

  /**
   * Shared finishing step: obtains the dialog from supplier, then fixes its size, background,
   * resizability, title and a close listener before returning it unshown.
   */
  private static DialogWrapper i(@NotNull @NlsSafe String displayName, @NotNull long key, @NotNull Supplier supplier) {
    try {
      com.intellij.ide.R.L[] flags = C.i_3();
      try {
        // The displayName check uses the code 10 and runs only for a positive key; a null supplier
        // is reported separately with the code 11.
        if (key > 0L && displayName == null) {
          Object[] checkArgs = ReflectionCache.packArgs(10);
          Method check = ReflectionCache.getMethod(1511537968182986177L, key);
          try {
            check.invoke(null, checkArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
      } catch (IllegalArgumentException ex) {
        throw a(ex);
      }
      Object value = supplier;
      // When flags is non-null the supplier is not called, and value, still the supplier itself,
      // is cast to DialogWrapper below.
      if (flags == null) {
        try {
          if (value == null) {
            Object[] checkArgs = ReflectionCache.packArgs(11);
            Method check = ReflectionCache.getMethod(1511537968182986177L, key);
            try {
              check.invoke(null, checkArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          }
        } catch (IllegalArgumentException ex) {
          throw a(ex);
        }
        Object[] getArgs = ReflectionCache.packArgs();
        Method get = ReflectionCache.getMethod(1462007830968041551L, key);
        try {
          value = get.invoke(supplier, getArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      DialogWrapper dialog = (DialogWrapper) value;
      // A fixed 600 by 500 size; together with setResizable(false) the user cannot change it.
      dialog.setSize(600, 500);
      // Both the content panel and the root pane get the theme background, so the area around the
      // content matches it.
      dialog.getContentPanel().setBackground(JBColor.background());
      dialog.getRootPane().setBackground(JBColor.background());
      dialog.setResizable(false);
      // The title is a localized message whose key is decoded through a(...), with displayName
      // filled in as its only parameter.
      dialog.setTitle(IdeBundle.message(a(-1934199990 - -(char) -1166, -1934199990 - -(char) -17847, (int) key),
                                        new Object[]{displayName}));
      // The listener receives the dialog itself so that it can act on that dialog when window
      // events arrive.
      dialog.getWindow().addWindowListener(new o(dialog));
      return dialog;
    } catch (Throwable t) {
      throw rethrow$(t);
    }
  }

  /**
   * Waits on the request for its result through a resolved instance method and returns it cast to
   * x.
   */
  private static x R(ik request) {
    try {
      long key = 99588302064702L;
      // The wait limit is 30000 milliseconds, that is 30 seconds; the argument order must match
      // the resolved method.
      Object[] args = ReflectionCache.packArgs(30000L, TimeUnit.MILLISECONDS);
      Method await = ReflectionCache.getMethod(5576100515235398072L, key);
      Object result;
      try {
        result = await.invoke(request, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      return (x) result;
    } catch (Throwable t) {
      throw rethrow$(t);
    }
  }

  /**
   * Turns a response into the next stage. When flags is null and the resolved check reports the
   * response as needing one, it opens the dialog again with enabled false and the response's
   * message. Otherwise it passes the response on.
   */
  private static CompletionStage i(iR service, iL settings, String displayName, Map map, x response) {
    try {
      long key = 83896945991567L;
      long checkKey = key ^ 0x24cb1cc262b0L;
      long futureKey = key ^ 0xcf82ea8be83L;
      com.intellij.ide.R.L[] flags = C.i_3();
      // With non-null flags the check is skipped and the response goes straight to the final step.
      if (flags == null) {
        Object[] checkArgs = ReflectionCache.packArgs(checkKey, response);
        Method check = ReflectionCache.getMethod(-2418711825087988478L, key);
        boolean required;
        try {
          required = (Boolean) check.invoke(null, checkArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        // required comes from a static check that receives the response and a derived key.
        if (required) {
          Object[] messageArgs = ReflectionCache.packArgs();
          Method messageGetter = ReflectionCache.getMethod(-2427270117170238233L, key);
          Object message;
          try {
            message = messageGetter.invoke(response, messageArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          // The message read from the response replaces the null message used on the first
          // showing, and enabled is false this time.
          Object[] futureArgs = ReflectionCache.packArgs(service, settings, false, message, displayName, map, futureKey);
          Method createFuture = ReflectionCache.getMethod(-2418619028605896279L, key);
          try {
            return (CompletableFuture) createFuture.invoke(null, futureArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
      }
      // The fallback wraps response in a CompletableFuture through a resolved static method.
      Object[] args = ReflectionCache.packArgs(response);
      Method completed = ReflectionCache.getMethod(-2427173175616255953L, key);
      try {
        return (CompletableFuture) completed.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow$(t);
    }
  }

  /**
   * Always ends by throwing an IllegalArgumentException whose text is a decoded format string
   * filled with three decoded arguments chosen by index.
   */
  private static void i(int index) {
    long key = 61514887250704L;
    com.intellij.ide.R.L[] flags = C.i_3();
    // Each decoded string here depends on this method's fixed key, whose low 32 bits feed a(...).
    String format = a(-1929350400 - -17800, -1929350400 - -13871, (int) key);
    Object[] args = new Object[3];
    // With non-null flags both switches are skipped, and args[0] and args[2] stay null when
    // formatted.
    if (flags == null) {
      switch (index) {
        case 11:
          args[0] = a(-1929350400 - -17802, 1929350400 - (char) -29954, (int) key);
          break;
        default:
          args[0] = a(-1929350400 - -17803, 1929350400 - (char) -29960, (int) key);
          break;
      }
    }
    // The middle argument is the same for every index.
    args[1] = a(-1929350400 - -17805, 1929350400 - (char) -30254, (int) key);
    if (flags == null) {
      // Each index from 1 to 11 picks a text, with 7 and 8 sharing one and 10 and 11 sharing
      // another; 0 and any other value use the default.
      switch (index) {
        case 1:
          args[2] = a(-1929350400 - -17807, -1929350400 - -11455, (int) key);
          break;
        case 2:
          args[2] = a(-1929350400 - -17806, 1929350400 - 29776, (int) key);
          break;
        case 3:
          args[2] = a(-1929350400 - -17793, -1929350400 - -28675, (int) key);
          break;
        case 4:
          args[2] = a(-1929350400 - -17792, 1929350400 - 24322, (int) key);
          break;
        case 5:
          args[2] = a(-1929350400 - -17795, 1929350400 - 8263, (int) key);
          break;
        case 6:
          args[2] = a(-1929350400 - -17794, 1929350400 - 22770, (int) key);
          break;
        case 7:
        case 8:
          args[2] = a(-1929350400 - -17797, 1929350400 - 29483, (int) key);
          break;
        case 9:
          args[2] = a(-1929350400 - -17796, 1929350400 - (char) -32059, (int) key);
          break;
        case 10:
        case 11:
          args[2] = a(-1929350400 - -17799, 1929350400 - 20946, (int) key);
          break;
        default:
          args[2] = a(-1929350400 - -17804, -1929350400 - -5513, (int) key);
          break;
      }
    }
    // The formatted text becomes the exception's message, and the method never returns normally.
    String text = String.format(format, args);
    throw new IllegalArgumentException(text);
  }

  /**
   * Returns its argument unchanged; callers rethrow what it returns.
   */
  private static IllegalArgumentException a(IllegalArgumentException exception) {
    return exception;
  }

  // decodes the string at the slot picked by id and key, caching the result
  private static String a(int id, int salt, int key) {
    // The slot must land in 0 to 14, since a and b have 15 entries; any other id and key pair ends
    // in ArrayIndexOutOfBoundsException.
    int slot = (id ^ key ^ 0x7b99) & 0xffff;
    // Each slot is decoded once; later calls with the same slot return the cached string, even if
    // their salt differs.
    if (b[slot] == null) {
      char[] chars = a[slot].toCharArray();
      int[] masks = {
        128, 68, 252, 229, 244, 180, 209, 193, 215, 155,
        7, 9, 141, 121, 200, 171, 249, 195, 73, 17,
        220, 83, 140, 86, 168, 40, 105, 85, 196, 182,
        205, 50, 206, 239, 131, 21, 126, 204, 34, 53,
        207, 51, 162, 70, 236, 166, 22, 177, 108, 139,
        62, 127, 48, 116, 74, 112, 208, 176, 52, 222,
        78, 93, 151, 80, 211, 25, 111, 60, 163, 4,
        248, 119, 165, 149, 219, 234, 15, 47, 115, 158,
        88, 38, 164, 225, 37, 137, 144, 81, 130, 97,
        167, 241, 247, 36, 123, 250, 173, 69, 30, 23,
        114, 20, 174, 217, 2, 169, 39, 213, 57, 152,
        134, 192, 183, 224, 145, 77, 214, 24, 203, 29,
        55, 197, 72, 148, 238, 26, 189, 28, 153, 31,
        49, 185, 240, 190, 231, 233, 43, 187, 138, 124,
        157, 199, 186, 106, 243, 19, 212, 90, 11, 1,
        221, 18, 117, 198, 66, 67, 237, 89, 98, 242,
        223, 191, 75, 104, 201, 146, 218, 226, 44, 82,
        3, 109, 41, 16, 59, 251, 6, 54, 179, 12,
        142, 125, 61, 100, 178, 118, 32, 245, 58, 184,
        103, 160, 170, 107, 99, 46, 246, 13, 150, 87,
        92, 113, 255, 136, 56, 188, 33, 159, 132, 63,
        110, 65, 194, 181, 154, 95, 202, 71, 120, 254,
        102, 42, 253, 147, 94, 210, 96, 0, 122, 143,
        232, 5, 35, 76, 27, 230, 228, 45, 227, 84,
        91, 156, 101, 175, 133, 172, 64, 216, 135, 129,
        8, 79, 14, 10, 161, 235
      };
      // The starting mask is the table entry indexed by the low byte of the first encoded
      // character.
      int mask = masks[chars[0] & 0xff];
      int seed = salt ^ key;
      // The even and odd streams start from the low and high bytes of salt ^ key, each minus the
      // mask and wrapped into 0 to 255. Example: a low byte of 10 with a mask of 20 gives -10 +
      // 256 = 246.
      int evenKey = (seed & 0xff) - mask;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // Only bits 8 to 15 of the seed are used for the odd stream; higher bits are dropped by the
      // 0xffff mask.
      int oddKey = ((seed & 0xffff) >>> 8) - mask;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate keys that change as they go, so one wrong character
      // shifts the keys for every later character in its stream.
      for (int index = 0; index < chars.length; index++) {
        if (index % 2 == 0) {
          chars[index] = (char) (chars[index] ^ evenKey);
          // The key is rotated right by 3 within 8 bits, then XORed with the character just
          // decoded. Example: 1 rotates to 32.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
        } else {
          chars[index] = (char) (chars[index] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
        }
      }
      // The result is interned before caching, so equal strings share one instance.
      b[slot] = new String(chars).intern();
    }
    return b[slot];
  }

  /**
   * Generic erasure makes this cast unchecked, so any Throwable, checked or not, leaves
   * undeclared. The RuntimeException return type lets callers write throw rethrow$(t); the method
   * itself never returns.
   */
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
