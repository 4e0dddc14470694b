/*
 * Tracks a list of subscription tips and a flag for each tip, for a remote session handler. Most
 * members are reached through ReflectionCache lookups by numeric id, with callMethod doing the
 * invocation. The constructor checks its arguments inside the super call, derives owner and
 * enabled flags from the client context, builds the tip list, passes each tip with false to a
 * field's object, and then runs a settings update. loadTips validates session state and starts one
 * of two asynchronous loads under a lock on a ClientContext field, with a completion handler
 * attached. setTipState and isTipDismissed write and read per-tip flags. Text comes from a
 * 21-entry table unpacked once at class load and unscrambled lazily by decryptString, and every
 * throwable is rethrown unchecked through sneakyThrow.
 */
package com.intellij.ide.remote.session.handler;

import com.intellij.account.data.ValueHolder;
import com.intellij.ide.subscription.Owner;
import com.intellij.ide.access.checks.ActionContext;
import com.intellij.ide.access.checks.ClientContext;
import com.intellij.ide.access.checks.RemoteSessionHandler;
import com.intellij.ide.R.w.ConsentContext;
import com.intellij.ide.R.w.PageId;
import com.intellij.openapi.application.ApplicationInfo;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.jetbrains.codeWithMe.model.ReflectionCache;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

public class SubscriptionTipsService extends AbstractRemoteHandler implements TipsService {
  private static final Logger LOG;

  /**
   * True when the owner passed to the constructor equals the Owner obtained from the client
   * context; fixed at construction.
   */
  private final boolean sameOwner;
  /**
   * Boolean returned by a reflective call on the client context with the owner as an argument;
   * fixed at construction.
   */
  private final boolean enabled;
  @NotNull private final Executor executor;
  /**
   * Declared non-final. The shown constructor never assigns it by name; it only sets an instance
   * field reflectively to a newly built RemoteSessionHandler.
   */
  @NotNull private RemoteSessionHandler tipsHost;

  @NotNull private final ApplicationInfoEx appInfo;

  /**
   * LinkedHashMap keeps keys in insertion order, so iteration follows the order in which entries
   * were first put.
   */
  private final Map<String, Boolean> shownTips = new LinkedHashMap<>();
  /**
   * Holds the result of the reflective tip-building call in the constructor, whatever list that
   * call returns.
   */
  private final List<OptionItem> tips;
  /**
   * Boolean from a static reflective call taking the owner, a derived key and the context;
   * unboxed, so a null result would throw.
   */
  private final boolean subscriptionTipsEnabled;

  /**
   * Filled by the static initializer; entries stay scrambled until decryptString reads them.
   */
  private static final String[] encryptedStrings;
  /**
   * Lazily filled cache parallel to encryptedStrings; a null slot means that entry has not been
   * unscrambled yet.
   */
  private static final String[] decryptedStrings;

  // Unpacks the encoded string table read by decryptString.
  static {
    // Has 21 slots, one per unpacked chunk, so the two blocks together must yield at most 21
    // chunks.
    String[] decoded = new String[21];
    int count = 0;
    String packed = "";
    int packedLength = ""
      .length();
    // The first chunk length is the char '5', i.e. 53. Every later length is the char that follows
    // the previous chunk, so lengths and data share one string.
    int chunkLength = '5';
    // Starts at -1 because the loop increments before reading, landing on 0 for the first chunk.
    // After a chunk the position rests on the length char, which the next pass skips with its
    // increment.
    int position = -1;
    int key = 119;
    boolean lastBlock = false;
    while (true) {
      position++;
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask cycles with period 7 over the chunk's characters; index 5 and the default case
        // (index 6) use the same mask.
        switch (index % 7) {
          case 0:
            mask = 77;
            break;
          case 1:
            mask = 31;
            break;
          case 2:
            mask = 48;
            break;
          case 3:
            mask = 96;
            break;
          case 4:
            mask = 49;
            break;
          case 5:
            mask = 37;
            break;
          default:
            mask = 37;
            break;
        }
        // Each char is XORed with key ^ mask, and XOR is its own inverse, so applying the step
        // twice restores the input. Example: with key 119 at index 0 the mask is 77, and the char
        // is XORed with 119 ^ 77 = 58.
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      }
      while (index < chars.length);
      // Chunks fill the table in order; interning lets equal entries share one instance.
      decoded[count++] = new String(chars).intern();
      position += chunkLength;
      // Data remains in the current block, so the char at the current position becomes the next
      // chunk length and the loop repeats.
      if (position < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      // The second block is the last one; when it is exhausted the loop stops.
      if (lastBlock) {
        break;
      }
      // Switches to the second block with its own packed string, a first chunk length of 21, a
      // reset position and a different key (88).
      packed = "";
      packedLength = ""
        .length();
      chunkLength = '\u0015';
      position = -1;
      key = 88;
      lastBlock = true;
    }
    // Publishes the unpacked table and an empty cache of equal size, so decryptString can index
    // both arrays with the same value.
    encryptedStrings = decoded;
    decryptedStrings = new String[21];
    LOG = Logger.getInstance(SubscriptionTipsService.class);
  }

  /**
   * Prefers the live ApplicationInfo when an Application exists; only in the standard flow does it
   * fall back to ApplicationInfoImpl's shadow instance. Outside the standard flow with no
   * Application it returns null, which the package-private constructor's argument check then
   * reports as index 4.
   */
  private static ApplicationInfoEx getApplicationInfo(final long key) {
    boolean standard = SettingKey.isStandardFlow();
    ApplicationInfo appInstance = null;
    if (ApplicationManager.getApplication() != null) {
      appInstance = ApplicationInfo.getInstance();
    }
    if (standard && appInstance == null) {
      appInstance = ApplicationInfoImpl.getShadowInstance();
    }
    return (ApplicationInfoEx) appInstance;
  }

  /**
   * Does the construction work; the public constructor resolves the ApplicationInfoEx and a
   * derived key before delegating here. The argument checks run inside the super call because no
   * statement may precede super; checkArguments returns its key so the check fits in that argument
   * list.
   */
  SubscriptionTipsService(@NotNull final Owner owner,
                          @NotNull final ClientContext context,
                          @NotNull final ConsentContext consentContext,
                          @NotNull final Executor executor,
                          @NotNull final ApplicationInfoEx appInfo,
                          @NotNull final long key,
                          @NotNull final ActionContext actionContext) {
    super(owner, checkArguments(owner, context, consentContext, executor, appInfo, actionContext, key ^ 0x3f8155a3911dL),
          context, consentContext, actionContext);
    try {
      // Each derived key is split into three parts for packArgs: bits 32 and up, bits 16 to 31,
      // and the low 16 bits. Example: 0x123456789ABC gives high 0x1234, mid 0x5678 and low 0x9ABC;
      // readFlag shows the inverse.
      long ownerKey = key ^ 0x7a31232ac9fL;
      int ownerKeyHigh = (int) (ownerKey >>> 32);
      int ownerKeyMid = (int) (ownerKey << 32 >>> 48);
      int ownerKeyLow = (int) (ownerKey << 48 >>> 48);
      long enabledKey = key ^ 0x28a37930066bL;
      int enabledKeyHigh = (int) (enabledKey >>> 32);
      int enabledKeyMid = (int) (enabledKey << 32 >>> 48);
      int enabledKeyLow = (int) (enabledKey << 48 >>> 48);
      long hostKey = key ^ 0x2d239d9af5e1L;
      long tipsKey = key ^ 0x401d1774965L;
      long subscriptionKey = key ^ 0x45b6ea02b33aL;
      long updateKey = key ^ 0x45992b182c95L;

      // The owner reported by the context decides sameOwner. equals is called on the non-null
      // parameter, so a null result from the context simply yields false.
      Owner contextOwner = (Owner) callMethod(context,
        ReflectionCache.packArgs(ownerKeyHigh, ownerKeyMid, (short) ownerKeyLow), -7387451257365953182L, key);
      this.sameOwner = owner.equals(contextOwner);
      // Unboxing the reflective result throws NullPointerException if the call returns null.
      this.enabled = (Boolean) callMethod(context,
        ReflectionCache.packArgs(enabledKeyHigh, enabledKeyMid, (short) enabledKeyLow, owner), -7349126624842504771L, key);

      this.executor = executor;
      // Built from the consent and client contexts with a derived key and the owner, then stored
      // through a reflective field set instead of an assignment by name.
      RemoteSessionHandler host = new RemoteSessionHandler(consentContext, context, hostKey, owner);
      ReflectionCache.getField(-7334244148726433148L, key).set(this, host);
      this.appInfo = appInfo;

      // Result of a reflective call on this with the owner, a derived key and the context.
      tips = (List) callMethod(this, ReflectionCache.packArgs(owner, tipsKey, context), -7335013114009854211L, key);
      ((List) ReflectionCache.getField(-7335047892692100856L, key).get(this)).forEach((Consumer<OptionItem>) tip -> {
        try {
          // Lookups inside the lambda use a fixed key rather than the constructor's key.
          long lambdaKey = 44505734067056L;
          Object target = ReflectionCache.getField(3592238678200378850L, lambdaKey).get(this);
          Object tipId = callMethod(tip, ReflectionCache.packArgs(), 3533252928747286695L, lambdaKey);
          // Same (tip, Boolean) argument shape that setTipState passes, here with false for every
          // element of the list.
          callMethod(target, ReflectionCache.packArgs(tipId, Boolean.valueOf(false)), 3618188855604450045L, lambdaKey);
        }
        catch (Throwable thrown) {
          // Checked exceptions from the reflective calls cannot leave a Consumer, so they are
          // rethrown unchecked.
          throw sneakyThrow(thrown);
        }
      });
      // Static call with a null target whose result is unboxed to a boolean.
      this.subscriptionTipsEnabled = (Boolean) callMethod(null,
        ReflectionCache.packArgs(owner, subscriptionKey, context), -7307632480201858800L, key);
      // Runs last, after every field above has been set, with a single long argument of the kind
      // updateTipState takes.
      callMethod(this, ReflectionCache.packArgs(updateKey), -7334940560308354860L, key);
    }
    catch (Throwable thrown) {
      // Any throwable, checked or not, leaves the constructor as it is, without wrapping.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Public entry point. It checks its five arguments with indices 6 to 10, resolves
   * ApplicationInfoEx via getApplicationInfo, and passes a key XORed with a constant to the
   * package-private constructor, which then runs its own checks.
   */
  public SubscriptionTipsService(@NotNull final Owner owner,
                                 @NotNull final ClientContext context,
                                 @NotNull final ConsentContext consentContext,
                                 @NotNull final Executor executor,
                                 @NotNull final ActionContext actionContext,
                                 final long key) {
    this(owner, context, consentContext, executor,
         getApplicationInfo(checkPublicArguments(owner, context, consentContext, executor, actionContext, key ^ 0x52ca2db2668aL)),
         key ^ 0x21db005d73f5L, actionContext);
  }

  // Runs the not-null checks that have to happen before the superclass constructor.
  private static long checkArguments(Owner owner, ClientContext context, ConsentContext consentContext, Executor executor,
                                     ApplicationInfoEx appInfo, ActionContext actionContext, long key) {
    // Indices 0 to 5 follow parameter order. reportNull never returns normally, so the first null
    // argument stops construction.
    if (owner == null) {
      reportNull(0);
    }
    if (context == null) {
      reportNull(1);
    }
    if (consentContext == null) {
      reportNull(2);
    }
    if (executor == null) {
      reportNull(3);
    }
    if (appInfo == null) {
      reportNull(4);
    }
    if (actionContext == null) {
      reportNull(5);
    }
    // Returns the key unchanged so the call can sit inside the super argument list.
    return key;
  }

  /**
   * Runs the same checks for the public constructor with indices 6 to 10. There is no
   * ApplicationInfoEx parameter here, so no counterpart of index 4 exists.
   */
  private static long checkPublicArguments(Owner owner, ClientContext context, ConsentContext consentContext, Executor executor,
                                           ActionContext actionContext, long key) {
    if (owner == null) {
      reportNull(6);
    }
    if (context == null) {
      reportNull(7);
    }
    if (consentContext == null) {
      reportNull(8);
    }
    if (executor == null) {
      reportNull(9);
    }
    if (actionContext == null) {
      reportNull(10);
    }
    return key;
  }

  /**
   * Writes three settings through one reflective method that takes the split key, a setting and
   * its value. The first value is computed by a static call from an instance field. The second and
   * third values come from boolean fields and depend on whether the alternate flow is active.
   */
  private void updateTipState(final long key) {
    try {
      long settingKey = key ^ 0x67093a204fc8L;
      int settingKeyHigh = (int) (settingKey >>> 32);
      int settingKeyMid = (int) (settingKey << 32 >>> 48);
      int settingKeyLow = (int) (settingKey << 48 >>> 48);
      boolean alternate = SettingKey.isAlternateFlow();

      Object firstSetting = ReflectionCache.getField(-5300517669973986771L, key).get(null);
      Object firstValue = callMethod(null,
        ReflectionCache.packArgs(ReflectionCache.getField(-5286687937306282595L, key).get(this)), -5307800688873898608L, key);
      callMethod(this, ReflectionCache.packArgs(settingKeyHigh, firstSetting, firstValue, settingKeyMid, (short) settingKeyLow),
                 -5336688660733104340L, key);

      SettingKey secondSetting = (SettingKey) ReflectionCache.getField(-5308844853445120587L, key).get(null);
      // In the alternate flow the flag becomes the second value directly as 0 or 1. Otherwise true
      // maps to 30 and false to null; for example, a set flag outside the alternate flow writes
      // 30.
      int flag = ReflectionCache.getField(-5286122363120180279L, key).getBoolean(this) ? 1 : 0;
      Integer secondValue;
      if (alternate) {
        secondValue = flag;
      }
      else {
        secondValue = flag == 0 ? null : 30;
      }
      callMethod(this, ReflectionCache.packArgs(settingKeyHigh, secondSetting, secondValue, settingKeyMid, (short) settingKeyLow),
                 -5336688660733104340L, key);

      SettingKey thirdSetting = (SettingKey) ReflectionCache.getField(-5300567593225040509L, key).get(null);
      boolean thirdValue = ReflectionCache.getField(-5286122363120180279L, key).getBoolean(this);
      // Outside the alternate flow a false flag falls back to a second boolean field, so the third
      // value is true if either field is set.
      if (!alternate && !thirdValue) {
        thirdValue = ReflectionCache.getField(-5286217263345426278L, key).getBoolean(this);
      }
      callMethod(this, ReflectionCache.packArgs(settingKeyHigh, thirdSetting, Boolean.valueOf(thirdValue), settingKeyMid,
                                            (short) settingKeyLow), -5336688660733104340L, key);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns a stage that completes after the asynchronous load and its handler run. The session
   * state obtained first must pass its check. If it fails, the message is logged as an error and
   * thrown as IllegalStateException before any load starts.
   */
  @Override
  public CompletionStage<Void> loadTips() {
    try {
      // Uses a fixed key; every derived key below comes from XOR with it.
      long key = 40322540664035L;
      long stateKey = key ^ 0x6ed494e8652bL;
      long checkKey = key ^ 0x7bfa403c8fc5L;
      long settingKey = key ^ 0x292e5b408f20L;
      int settingKeyHigh = (int) (settingKey >>> 32);
      int settingKeyMid = (int) (settingKey << 32 >>> 48);
      int settingKeyLow = (int) (settingKey << 48 >>> 48);
      long pageKey = key ^ 0x5b4645df302bL;
      int pageKeyHigh = (int) (pageKey >>> 32);
      int pageKeyMid = (int) (pageKey << 32 >>> 48);
      int pageKeyLow = (int) (pageKey << 48 >>> 48);
      long defaultLoadKey = key ^ 0xfaabd13debbL;
      long listLoadKey = key ^ 0x3e40f388a12eL;

      SessionState state = (SessionState) callMethod(this,
        ReflectionCache.packArgs(ReflectionCache.getField(8549397980649381720L, key).get(null), stateKey), 8573157287190267385L, key);
      // True means the state is not usable; the same table message is both logged and thrown.
      boolean invalid = (Boolean) callMethod(state, ReflectionCache.packArgs(checkKey), 8563786477978951043L, key);
      if (invalid) {
        String message = decryptString(-1387638090 - 22977, -1387638090 + -(char) -19614, (int) key);
        ((Logger) ReflectionCache.getField(8523860596592957291L, key).get(null)).error(message);
        throw new IllegalStateException(message);
      }

      // Streams the entries of a field's object, keeps those that pass a per-entry reflective
      // test, and collects one String per kept entry into tipIds.
      Object tipStates = ReflectionCache.getField(8523412890903061105L, key).get(this);
      Object entries = callMethod(tipStates, ReflectionCache.packArgs(), 8475818819170361278L, key);
      Object stream = callMethod(entries, ReflectionCache.packArgs(), 8565146700378100404L, key);
      Object filtered = callMethod(stream, ReflectionCache.packArgs((Predicate<Map.Entry>) entry -> {
        try {
          long lambdaKey = 91286632127873L;
          return (Boolean) callMethod(entry, ReflectionCache.packArgs(), -2539224715193892440L, lambdaKey);
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }), 8452949948973254950L, key);
      Object mapped = callMethod(filtered, ReflectionCache.packArgs((Function<Map.Entry, String>) entry -> {
        try {
          long lambdaKey = 42358916031945L;
          return (String) callMethod(entry, ReflectionCache.packArgs(), -6589830272398269112L, lambdaKey);
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }), 8565239383898383076L, key);
      List tipIds = (List) callMethod(mapped, ReflectionCache.packArgs(), 8456175740793051935L, key);

      // Records a setting before the load starts, through a reflective write that takes the split
      // key, a static setting and a value from a no-argument static call.
      Object setting = ReflectionCache.getField(8563951848239707756L, key).get(null);
      Object settingValue = callMethod(null, ReflectionCache.packArgs(), 8548611975835841090L, key);
      callMethod(this, ReflectionCache.packArgs(settingKeyHigh, setting, settingValue, settingKeyMid, (short) settingKeyLow),
                 8437506921086660548L, key);
      Object page = callMethod(state, ReflectionCache.packArgs(pageKeyHigh, pageKeyMid, (short) pageKeyLow), 8564038236223459724L, key);
      // Reference comparison against a static PageId. On that page the load takes only a key; on
      // any other page it takes the collected tipIds as well.
      boolean useDefault = page == (PageId) ReflectionCache.getField(8571282047639767912L, key).get(null);

      CompletableFuture future;
      // The load is chosen and the handler attached while holding the monitor of a ClientContext
      // read from a field. Concurrent callers locking the same object therefore cannot interleave
      // these steps.
      synchronized ((ClientContext) ReflectionCache.getField(8549526257019236618L, key).get(this)) {
        CompletableFuture loaded;
        if (useDefault) {
          loaded = (CompletableFuture) callMethod(ReflectionCache.getField(8523779659183462137L, key).get(this),
                                                  ReflectionCache.packArgs(defaultLoadKey), 8551449660390122832L, key);
        }
        else {
          loaded = (CompletableFuture) callMethod(ReflectionCache.getField(8523779659183462137L, key).get(this),
                                                  ReflectionCache.packArgs(tipIds, listLoadKey), 8551375535604498556L, key);
        }
        // The handler is attached with a second argument read from an instance field, and the
        // future this returns is what loadTips returns.
        future = (CompletableFuture) callMethod(loaded, ReflectionCache.packArgs(
          (BiFunction<ValueHolder, Throwable, Void>) (result, error) -> {
            try {
              long lambdaKey = 84175850956226L;
              long valueKey = lambdaKey ^ 0x410cbe471e01L;
              int valueKeyHigh = (int) (valueKey >>> 32);
              int valueKeyMid = (int) (valueKey << 32 >>> 48);
              int valueKeyLow = (int) (valueKey << 48 >>> 48);
              long resetKey = lambdaKey ^ 0x56759dfcdb57L;
              long errorKey = lambdaKey ^ 0x324a704fafc8L;
              int errorKeyHigh = (int) (errorKey >>> 32);
              int errorKeyMid = (int) (errorKey << 32 >>> 48);
              int errorKeyLow = (int) (errorKey << 48 >>> 48);
              // In the standard flow, a success writes a value built from the result, then makes a
              // second write with a null value and returns. A failure writes a value built from
              // null and then falls through to the error write. Outside the standard flow only the
              // error write runs, even when error is null.
              boolean standard = SettingKey.isStandardFlow();
              if (standard) {
                if (error == null) {
                  Object target = ReflectionCache.getField(-1731584613347285171L, lambdaKey).get(null);
                  Object value = callMethod(null, ReflectionCache.packArgs(result), -1731328042701352058L, lambdaKey);
                  callMethod(this, ReflectionCache.packArgs(valueKeyHigh, target, value, valueKeyMid, (short) valueKeyLow),
                             -2001458652782608667L, lambdaKey);
                  callMethod(this, ReflectionCache.packArgs(ReflectionCache.getField(-1764790594717694232L, lambdaKey).get(null),
                                                        resetKey, null), -1764885632977809151L, lambdaKey);
                  return null;
                }
                Object target = ReflectionCache.getField(-1731584613347285171L, lambdaKey).get(null);
                Object value = callMethod(null, ReflectionCache.packArgs(null), -1731328042701352058L, lambdaKey);
                callMethod(this, ReflectionCache.packArgs(valueKeyHigh, target, value, valueKeyMid, (short) valueKeyLow),
                           -2001458652782608667L, lambdaKey);
              }
              // Error write: the value is built from the throwable and the split key, then stored
              // through the same reflective write as the success path.
              Object errorTarget = ReflectionCache.getField(-1764790594717694232L, lambdaKey).get(null);
              Object errorValue = callMethod(null, ReflectionCache.packArgs(errorKeyHigh, error, errorKeyMid, (short) errorKeyLow),
                                             -1765102962782036110L, lambdaKey);
              callMethod(this, ReflectionCache.packArgs(valueKeyHigh, errorTarget, errorValue, valueKeyMid, (short) valueKeyLow),
                         -2001458652782608667L, lambdaKey);
              return null;
            }
            catch (Throwable thrown) {
              // Exceptions from the handler leave the BiFunction unchecked.
              throw sneakyThrow(thrown);
            }
          }, ReflectionCache.getField(8523436781933420770L, key).get(this)), 8548600731701279681L, key);
      }
      // Returned outside the lock; the stage may still be pending.
      return future;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Stores the flag for a tip by passing (tip, shown) to a two-argument reflective call on an
   * instance field's object. The key comes first here but last in isTipDismissed.
   */
  @Override
  public void setTipState(final long key, final String tip, final boolean shown) {
    try {
      Object target = ReflectionCache.getField(-1897391982611680877L, key).get(this);
      callMethod(target, ReflectionCache.packArgs(tip, Boolean.valueOf(shown)), -1853427402469259636L, key);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * True only when the lookup yields Boolean.TRUE. A missing entry (null) or false gives false,
   * because equals is called on the constant rather than on the looked-up value.
   */
  @Override
  public boolean isTipDismissed(final String tip, final long key) {
    try {
      Boolean expected = Boolean.TRUE;
      Object target = ReflectionCache.getField(7204074667342968770L, key).get(this);
      Object value = callMethod(target, ReflectionCache.packArgs(tip), 6926310214386804041L, key);
      return expected.equals(value);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Rebuilds the 48-bit key from its three parts and reads a boolean field with it. Example: high
   * 0x1234, mid 0x5678 and low (short) 0x9ABC. The low part is sign-extended to a negative long,
   * but <<48>>>48 keeps only its 16 bits, so the key is 0x123456789ABC again.
   */
  @Override
  public boolean readFlag(final int keyHigh, final int keyMid, final short keyLow) {
    try {
      return ReflectionCache.getField(9162657618676517276L,
                                   (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48)
        .getBoolean(this);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Builds two OptionItems whose ids and texts come from the string table; the first text is
   * formatted with a name the context returns for the owner. Depending on the alternate flow, two
   * boolean fields and the key's sign, it returns one of three things. It can return a list from
   * one of two static reflective calls. It can return the form-id result. Or it can return a new
   * list holding the second item, preceded by the first when subscription tips are available.
   */
  @NotNull
  private List buildTips(@NotNull final Owner owner, @NotNull final long key, @NotNull final ClientContext context) {
    try {
      long nameKey = key ^ 0x34defa7d6a74L;
      long formatKey = key ^ 0x3d4ebe36831dL;
      boolean alternate = SettingKey.isAlternateFlow();
      // A null owner passes 12, and for a positive key a null context passes 13, to the same
      // reflective call that receives 14 to 17 on the null-result paths below.
      if (owner == null) {
        callMethod(null, ReflectionCache.packArgs(12), -3219451204813759299L, key);
      }
      if (key > 0L && context == null) {
        callMethod(null, ReflectionCache.packArgs(13), -3219451204813759299L, key);
      }

      // The first item's text is a format string filled with one argument: the name string the
      // context returns for the owner.
      String firstId = decryptString(910543290 + (char) -27598, -910543290 + -(char) -19972, (int) key);
      String firstFormat = decryptString(910543290 + (char) -27595, 910543290 + 29480, (int) key);
      Object[] formatArguments = new Object[1];
      formatArguments[0] = (String) callMethod(context, ReflectionCache.packArgs(owner, nameKey), -3457088107347386893L, key);
      String firstText = (String) callMethod(null, ReflectionCache.packArgs(firstFormat, formatKey, formatArguments),
                                             -3410352936048448553L, key);
      final OptionItem first = new OptionItem(firstId, firstText);
      String secondId = decryptString(910543290 + (char) -27596, 910543290 + (char) -28242, (int) key);
      String secondText = (String) callMethod(null, ReflectionCache.packArgs(
        decryptString(910543290 + (char) -27601, -910543290 + -(char) -20819, (int) key), formatKey, new Object[0]),
                                              -3410352936048448553L, key);
      final OptionItem second = new OptionItem(secondId, secondText);

      // Outside the alternate flow, a true first field sets recheck. Otherwise the second field is
      // read: for a positive key, false returns the no-argument default list at once and true sets
      // recheck. In the alternate flow only the first field is read.
      boolean tipsFlag = ReflectionCache.getField(-3219042188850215367L, key).getBoolean(this);
      boolean recheck = false;
      if (!alternate) {
        if (tipsFlag) {
          recheck = true;
        }
        else {
          tipsFlag = ReflectionCache.getField(-3218995177378200214L, key).getBoolean(this);
          if (key > 0L) {
            if (!tipsFlag) {
              List defaultTips = (List) callMethod(null, ReflectionCache.packArgs(), -3414494629533748922L, key);
              if (defaultTips != null) {
                return defaultTips;
              }
              callMethod(null, ReflectionCache.packArgs(14), -3219451204813759299L, key);
              return defaultTips;
            }
            recheck = true;
          }
        }
      }

      Object source;
      // With recheck and a negative key, the service itself is the source for the form id.
      // Otherwise a recheck rereads the first field; a false flag then returns the list built from
      // both items, and a true flag uses an ApplicationInfoEx read from a field.
      if (recheck && key < 0L) {
        source = this;
      }
      else {
        if (recheck) {
          tipsFlag = ReflectionCache.getField(-3219042188850215367L, key).getBoolean(this);
        }
        if (!tipsFlag) {
          List providedTips = (List) callMethod(null, ReflectionCache.packArgs(first, second), -3219099720815084088L, key);
          if (providedTips != null) {
            return providedTips;
          }
          callMethod(null, ReflectionCache.packArgs(15), -3219451204813759299L, key);
          return providedTips;
        }
        source = ReflectionCache.getField(-3219397488136246592L, key).get(this);
      }

      // A non-positive key or a null form id returns early. For a positive key the default call's
      // result replaces the form id; otherwise the form id itself is cast to List.
      Object subscriptionFormId = ((ApplicationInfoEx) source).getSubscriptionFormId();
      if (key <= 0L || subscriptionFormId == null) {
        if (key > 0L) {
          subscriptionFormId = callMethod(null, ReflectionCache.packArgs(), -3414494629533748922L, key);
        }
        List subscriptionTips = (List) subscriptionFormId;
        if (subscriptionTips != null) {
          return subscriptionTips;
        }
        callMethod(null, ReflectionCache.packArgs(16), -3219451204813759299L, key);
        return subscriptionTips;
      }

      // Example: a positive key outside the alternate flow with tips available gives [first,
      // second], and without tips [second]. A non-positive key or the alternate flow leaves the
      // list empty.
      ArrayList tipList = new ArrayList<>();
      boolean tipsAvailable = ((ApplicationInfoEx) ReflectionCache.getField(-3219397488136246592L, key).get(this))
        .areSubscriptionTipsAvailable();
      if (key > 0L && !alternate) {
        if (tipsAvailable) {
          callMethod(tipList, ReflectionCache.packArgs(first), -3414083709303099814L, key);
        }
        ((Boolean) callMethod(tipList, ReflectionCache.packArgs(second), -3414083709303099814L, key)).booleanValue();
      }
      if (key > 0L && tipList == null) {
        callMethod(null, ReflectionCache.packArgs(17), -3219451204813759299L, key);
      }
      return tipList;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Builds a message with String.format and never returns normally. Outside the alternate flow,
   * indices 14 to 17 throw IllegalStateException with two format slots, and all others throw
   * IllegalArgumentException with three. Indices that share a case share their first message part:
   * 1/7/13 for the client context, 2/8 for the consent context, 3/9 for the executor and 5/10 for
   * the action context, matching the checks that pass them.
   */
  private static void reportNull(final int index) {
    long key = 33787202363738L;
    boolean alternate = SettingKey.isAlternateFlow();
    String format;
    switch (index) {
      case 14:
      case 15:
      case 16:
      case 17:
        format = decryptString(1305326130 + (char) -17640, -1305326130 + -(char) -14158, (int) key);
        break;
      default:
        format = decryptString(1305326130 + (char) -17641, 1305326130 + (char) -26580, (int) key);
        break;
    }

    int size;
    // In the alternate flow the array length equals the index, and slot 0 is left null.
    if (alternate) {
      size = index;
    }
    else {
      switch (index) {
        case 14:
        case 15:
        case 16:
        case 17:
          size = 2;
          break;
        default:
          size = 3;
          break;
      }
    }
    Object[] msg = new Object[size];

    if (!alternate) {
      switch (index) {
        case 1:
        case 7:
        case 13:
          msg[0] = decryptString(1305326130 + (char) -17646, 1305326130 + 30071, (int) key);
          break;
        case 2:
        case 8:
          msg[0] = decryptString(1305326130 + (char) -17645, -1305326130 + -(char) -22168, (int) key);
          break;
        case 3:
        case 9:
          msg[0] = decryptString(1305326130 + (char) -17644, -1305326130 - 27273, (int) key);
          break;
        case 4:
          msg[0] = decryptString(1305326130 + (char) -17643, 1305326130 + 20150, (int) key);
          break;
        case 5:
        case 10:
          msg[0] = decryptString(1305326130 + (char) -17650, 1305326130 + (char) -19803, (int) key);
          break;
        case 11:
          msg[0] = decryptString(1305326130 + (char) -17649, -1305326130 - 30489, (int) key);
          break;
        case 12:
          msg[0] = decryptString(1305326130 + (char) -17648, 1305326130 + (char) -28820, (int) key);
          break;
        case 14:
        case 15:
        case 16:
        case 17:
          msg[0] = decryptString(1305326130 + (char) -17647, -1305326130 - 22771, (int) key);
          break;
        default:
          msg[0] = decryptString(1305326130 + (char) -17639, 1305326130 + 31514, (int) key);
          break;
      }
    }

    // Slot 1 picks one of two strings by group; in the alternate flow every index ends up with the
    // string used for 14 to 17.
    switch (index) {
      case 14:
      case 15:
      case 16:
      case 17:
        msg[1] = decryptString(1305326130 + (char) -17621, -1305326130 + -(char) -18464, (int) key);
        break;
      default:
        msg[1] = decryptString(1305326130 + (char) -17622, 1305326130 + (char) -14445, (int) key);
        if (alternate) {
          msg[1] = decryptString(1305326130 + (char) -17621, -1305326130 + -(char) -18464, (int) key);
        }
        break;
    }

    // Slot 2 is not written for 14 to 17, which have only two slots. In the alternate flow the
    // last assignment wins, so every other index gets the same string as 12 and 13.
    switch (index) {
      case 11:
        msg[2] = decryptString(1305326130 + (char) -17619, -1305326130 + -(char) -15635, (int) key);
        if (alternate) {
          msg[2] = decryptString(1305326130 + (char) -17626, 1305326130 + (char) -16893, (int) key);
        }
        break;
      case 12:
      case 13:
        msg[2] = decryptString(1305326130 + (char) -17626, 1305326130 + (char) -16893, (int) key);
        break;
      case 14:
      case 15:
      case 16:
      case 17:
        break;
      default:
        msg[2] = decryptString(1305326130 + (char) -17620, 1305326130 + (char) -26291, (int) key);
        if (alternate) {
          msg[2] = decryptString(1305326130 + (char) -17619, -1305326130 + -(char) -15635, (int) key);
          msg[2] = decryptString(1305326130 + (char) -17626, 1305326130 + (char) -16893, (int) key);
        }
        break;
    }

    // Formats the chosen text with the slot array; String.format ignores arguments the format does
    // not use.
    final String formattedMessage = String.format(format, msg);
    RuntimeException ex2;
    switch (index) {
      case 14:
      case 15:
      case 16:
      case 17:
        ex2 = new IllegalStateException(formattedMessage);
        break;
      default:
        ex2 = new IllegalArgumentException(formattedMessage);
        break;
    }
    throw ex2;
  }

  /**
   * Returns the table entry at the derived index, unscrambling and caching it on first use. The
   * index is (indexKey ^ seed ^ 0xFFFF8C16) & 0xFFFF and must fall within the 21-entry table.
   * charKey ^ seed supplies the two starting stream bytes, and later calls return the cached
   * interned string.
   */
  private static String decryptString(final int indexKey, final int charKey, final int seed) {
    final int index = (indexKey ^ seed ^ 0xFFFF8C16) & 0xFFFF;
    if (decryptedStrings[index] == null) {
      final char[] str = encryptedStrings[index].toCharArray();
      int j = 0;
      // The low byte of the first scrambled char selects an offset n from a fixed mapping covering
      // 0 to 254; byte 255 falls to the default case.
      switch (str[0] & 0xFF) {
        default: {
          j = 52;
          break;
        }
        case 0: {
          j = 6;
          break;
        }
        case 1: {
          j = 162;
          break;
        }
        case 2: {
          j = 229;
          break;
        }
        case 3: {
          j = 153;
          break;
        }
        case 4: {
          j = 213;
          break;
        }
        case 5: {
          j = 42;
          break;
        }
        case 6: {
          j = 78;
          break;
        }
        case 7: {
          j = 223;
          break;
        }
        case 8: {
          j = 100;
          break;
        }
        case 9: {
          j = 69;
          break;
        }
        case 10: {
          j = 107;
          break;
        }
        case 11: {
          j = 115;
          break;
        }
        case 12: {
          j = 92;
          break;
        }
        case 13: {
          j = 19;
          break;
        }
        case 14: {
          j = 22;
          break;
        }
        case 15: {
          j = 132;
          break;
        }
        case 16: {
          j = 244;
          break;
        }
        case 17: {
          j = 90;
          break;
        }
        case 18: {
          j = 252;
          break;
        }
        case 19: {
          j = 0;
          break;
        }
        case 20: {
          j = 189;
          break;
        }
        case 21: {
          j = 160;
          break;
        }
        case 22: {
          j = 199;
          break;
        }
        case 23: {
          j = 113;
          break;
        }
        case 24: {
          j = 40;
          break;
        }
        case 25: {
          j = 185;
          break;
        }
        case 26: {
          j = 109;
          break;
        }
        case 27: {
          j = 123;
          break;
        }
        case 28: {
          j = 210;
          break;
        }
        case 29: {
          j = 143;
          break;
        }
        case 30: {
          j = 218;
          break;
        }
        case 31: {
          j = 110;
          break;
        }
        case 32: {
          j = 242;
          break;
        }
        case 33: {
          j = 174;
          break;
        }
        case 34: {
          j = 71;
          break;
        }
        case 35: {
          j = 86;
          break;
        }
        case 36: {
          j = 207;
          break;
        }
        case 37: {
          j = 126;
          break;
        }
        case 38: {
          j = 28;
          break;
        }
        case 39: {
          j = 56;
          break;
        }
        case 40: {
          j = 248;
          break;
        }
        case 41: {
          j = 118;
          break;
        }
        case 42: {
          j = 169;
          break;
        }
        case 43: {
          j = 97;
          break;
        }
        case 44: {
          j = 101;
          break;
        }
        case 45: {
          j = 163;
          break;
        }
        case 46: {
          j = 171;
          break;
        }
        case 47: {
          j = 1;
          break;
        }
        case 48: {
          j = 94;
          break;
        }
        case 49: {
          j = 88;
          break;
        }
        case 50: {
          j = 206;
          break;
        }
        case 51: {
          j = 231;
          break;
        }
        case 52: {
          j = 235;
          break;
        }
        case 53: {
          j = 209;
          break;
        }
        case 54: {
          j = 98;
          break;
        }
        case 55: {
          j = 80;
          break;
        }
        case 56: {
          j = 54;
          break;
        }
        case 57: {
          j = 68;
          break;
        }
        case 58: {
          j = 139;
          break;
        }
        case 59: {
          j = 146;
          break;
        }
        case 60: {
          j = 167;
          break;
        }
        case 61: {
          j = 190;
          break;
        }
        case 62: {
          j = 220;
          break;
        }
        case 63: {
          j = 144;
          break;
        }
        case 64: {
          j = 241;
          break;
        }
        case 65: {
          j = 16;
          break;
        }
        case 66: {
          j = 180;
          break;
        }
        case 67: {
          j = 124;
          break;
        }
        case 68: {
          j = 59;
          break;
        }
        case 69: {
          j = 17;
          break;
        }
        case 70: {
          j = 149;
          break;
        }
        case 71: {
          j = 159;
          break;
        }
        case 72: {
          j = 53;
          break;
        }
        case 73: {
          j = 203;
          break;
        }
        case 74: {
          j = 227;
          break;
        }
        case 75: {
          j = 91;
          break;
        }
        case 76: {
          j = 84;
          break;
        }
        case 77: {
          j = 204;
          break;
        }
        case 78: {
          j = 164;
          break;
        }
        case 79: {
          j = 11;
          break;
        }
        case 80: {
          j = 251;
          break;
        }
        case 81: {
          j = 23;
          break;
        }
        case 82: {
          j = 179;
          break;
        }
        case 83: {
          j = 81;
          break;
        }
        case 84: {
          j = 121;
          break;
        }
        case 85: {
          j = 3;
          break;
        }
        case 86: {
          j = 61;
          break;
        }
        case 87: {
          j = 75;
          break;
        }
        case 88: {
          j = 116;
          break;
        }
        case 89: {
          j = 145;
          break;
        }
        case 90: {
          j = 99;
          break;
        }
        case 91: {
          j = 50;
          break;
        }
        case 92: {
          j = 187;
          break;
        }
        case 93: {
          j = 46;
          break;
        }
        case 94: {
          j = 31;
          break;
        }
        case 95: {
          j = 181;
          break;
        }
        case 96: {
          j = 106;
          break;
        }
        case 97: {
          j = 47;
          break;
        }
        case 98: {
          j = 105;
          break;
        }
        case 99: {
          j = 117;
          break;
        }
        case 100: {
          j = 173;
          break;
        }
        case 101: {
          j = 196;
          break;
        }
        case 102: {
          j = 212;
          break;
        }
        case 103: {
          j = 13;
          break;
        }
        case 104: {
          j = 41;
          break;
        }
        case 105: {
          j = 87;
          break;
        }
        case 106: {
          j = 138;
          break;
        }
        case 107: {
          j = 236;
          break;
        }
        case 108: {
          j = 152;
          break;
        }
        case 109: {
          j = 200;
          break;
        }
        case 110: {
          j = 32;
          break;
        }
        case 111: {
          j = 208;
          break;
        }
        case 112: {
          j = 188;
          break;
        }
        case 113: {
          j = 214;
          break;
        }
        case 114: {
          j = 224;
          break;
        }
        case 115: {
          j = 178;
          break;
        }
        case 116: {
          j = 77;
          break;
        }
        case 117: {
          j = 73;
          break;
        }
        case 118: {
          j = 35;
          break;
        }
        case 119: {
          j = 135;
          break;
        }
        case 120: {
          j = 93;
          break;
        }
        case 121: {
          j = 221;
          break;
        }
        case 122: {
          j = 96;
          break;
        }
        case 123: {
          j = 177;
          break;
        }
        case 124: {
          j = 172;
          break;
        }
        case 125: {
          j = 102;
          break;
        }
        case 126: {
          j = 151;
          break;
        }
        case 127: {
          j = 108;
          break;
        }
        case 128: {
          j = 247;
          break;
        }
        case 129: {
          j = 44;
          break;
        }
        case 130: {
          j = 36;
          break;
        }
        case 131: {
          j = 57;
          break;
        }
        case 132: {
          j = 239;
          break;
        }
        case 133: {
          j = 64;
          break;
        }
        case 134: {
          j = 45;
          break;
        }
        case 135: {
          j = 51;
          break;
        }
        case 136: {
          j = 62;
          break;
        }
        case 137: {
          j = 228;
          break;
        }
        case 138: {
          j = 25;
          break;
        }
        case 139: {
          j = 49;
          break;
        }
        case 140: {
          j = 20;
          break;
        }
        case 141: {
          j = 104;
          break;
        }
        case 142: {
          j = 202;
          break;
        }
        case 143: {
          j = 21;
          break;
        }
        case 144: {
          j = 55;
          break;
        }
        case 145: {
          j = 37;
          break;
        }
        case 146: {
          j = 175;
          break;
        }
        case 147: {
          j = 250;
          break;
        }
        case 148: {
          j = 10;
          break;
        }
        case 149: {
          j = 76;
          break;
        }
        case 150: {
          j = 133;
          break;
        }
        case 151: {
          j = 176;
          break;
        }
        case 152: {
          j = 7;
          break;
        }
        case 153: {
          j = 193;
          break;
        }
        case 154: {
          j = 4;
          break;
        }
        case 155: {
          j = 89;
          break;
        }
        case 156: {
          j = 243;
          break;
        }
        case 157: {
          j = 226;
          break;
        }
        case 158: {
          j = 182;
          break;
        }
        case 159: {
          j = 83;
          break;
        }
        case 160: {
          j = 85;
          break;
        }
        case 161: {
          j = 150;
          break;
        }
        case 162: {
          j = 8;
          break;
        }
        case 163: {
          j = 168;
          break;
        }
        case 164: {
          j = 66;
          break;
        }
        case 165: {
          j = 9;
          break;
        }
        case 166: {
          j = 34;
          break;
        }
        case 167: {
          j = 238;
          break;
        }
        case 168: {
          j = 131;
          break;
        }
        case 169: {
          j = 134;
          break;
        }
        case 170: {
          j = 141;
          break;
        }
        case 171: {
          j = 184;
          break;
        }
        case 172: {
          j = 255;
          break;
        }
        case 173: {
          j = 225;
          break;
        }
        case 174: {
          j = 232;
          break;
        }
        case 175: {
          j = 127;
          break;
        }
        case 176: {
          j = 166;
          break;
        }
        case 177: {
          j = 24;
          break;
        }
        case 178: {
          j = 158;
          break;
        }
        case 179: {
          j = 198;
          break;
        }
        case 180: {
          j = 26;
          break;
        }
        case 181: {
          j = 192;
          break;
        }
        case 182: {
          j = 140;
          break;
        }
        case 183: {
          j = 197;
          break;
        }
        case 184: {
          j = 253;
          break;
        }
        case 185: {
          j = 63;
          break;
        }
        case 186: {
          j = 246;
          break;
        }
        case 187: {
          j = 30;
          break;
        }
        case 188: {
          j = 125;
          break;
        }
        case 189: {
          j = 60;
          break;
        }
        case 190: {
          j = 195;
          break;
        }
        case 191: {
          j = 136;
          break;
        }
        case 192: {
          j = 82;
          break;
        }
        case 193: {
          j = 5;
          break;
        }
        case 194: {
          j = 120;
          break;
        }
        case 195: {
          j = 233;
          break;
        }
        case 196: {
          j = 186;
          break;
        }
        case 197: {
          j = 2;
          break;
        }
        case 198: {
          j = 254;
          break;
        }
        case 199: {
          j = 191;
          break;
        }
        case 200: {
          j = 142;
          break;
        }
        case 201: {
          j = 245;
          break;
        }
        case 202: {
          j = 249;
          break;
        }
        case 203: {
          j = 33;
          break;
        }
        case 204: {
          j = 216;
          break;
        }
        case 205: {
          j = 48;
          break;
        }
        case 206: {
          j = 29;
          break;
        }
        case 207: {
          j = 12;
          break;
        }
        case 208: {
          j = 217;
          break;
        }
        case 209: {
          j = 43;
          break;
        }
        case 210: {
          j = 222;
          break;
        }
        case 211: {
          j = 155;
          break;
        }
        case 212: {
          j = 237;
          break;
        }
        case 213: {
          j = 27;
          break;
        }
        case 214: {
          j = 79;
          break;
        }
        case 215: {
          j = 72;
          break;
        }
        case 216: {
          j = 119;
          break;
        }
        case 217: {
          j = 219;
          break;
        }
        case 218: {
          j = 215;
          break;
        }
        case 219: {
          j = 18;
          break;
        }
        case 220: {
          j = 201;
          break;
        }
        case 221: {
          j = 129;
          break;
        }
        case 222: {
          j = 137;
          break;
        }
        case 223: {
          j = 103;
          break;
        }
        case 224: {
          j = 211;
          break;
        }
        case 225: {
          j = 74;
          break;
        }
        case 226: {
          j = 157;
          break;
        }
        case 227: {
          j = 230;
          break;
        }
        case 228: {
          j = 122;
          break;
        }
        case 229: {
          j = 240;
          break;
        }
        case 230: {
          j = 14;
          break;
        }
        case 231: {
          j = 148;
          break;
        }
        case 232: {
          j = 194;
          break;
        }
        case 233: {
          j = 39;
          break;
        }
        case 234: {
          j = 111;
          break;
        }
        case 235: {
          j = 114;
          break;
        }
        case 236: {
          j = 128;
          break;
        }
        case 237: {
          j = 234;
          break;
        }
        case 238: {
          j = 165;
          break;
        }
        case 239: {
          j = 183;
          break;
        }
        case 240: {
          j = 154;
          break;
        }
        case 241: {
          j = 130;
          break;
        }
        case 242: {
          j = 38;
          break;
        }
        case 243: {
          j = 15;
          break;
        }
        case 244: {
          j = 147;
          break;
        }
        case 245: {
          j = 156;
          break;
        }
        case 246: {
          j = 70;
          break;
        }
        case 247: {
          j = 65;
          break;
        }
        case 248: {
          j = 205;
          break;
        }
        case 249: {
          j = 170;
          break;
        }
        case 250: {
          j = 95;
          break;
        }
        case 251: {
          j = 161;
          break;
        }
        case 252: {
          j = 112;
          break;
        }
        case 253: {
          j = 58;
          break;
        }
        case 254: {
          j = 67;
          break;
        }
      }
      final int n = j;
      // Both stream bytes start as a byte of charKey ^ seed minus n, wrapped into 0 to 255.
      // Example: a low byte of 16 with n = 20 gives -4, corrected to 252.
      final int baseKey = charKey ^ seed;
      int k = (baseKey & 0xFF) - n;
      if (k < 0) {
        k += 256;
      }
      int l = ((baseKey & 0xFFFF) >>> 8) - n;
      if (l < 0) {
        l += 256;
      }
      // Even positions use stream k and odd positions stream l. After each char, the stream
      // becomes the decoded char XOR the stream rotated right by 3 within 8 bits. Each char
      // therefore depends on the chars before it at the same parity.
      for (int m = 0; m < str.length; ++m) {
        if (m % 2 == 0) {
          str[m] ^= k;
          k = ((str[m] ^ (k >>> 3 | k << 5)) & 0xFF);
        }
        else {
          str[m] ^= l;
          l = ((str[m] ^ (l >>> 3 | l << 5)) & 0xFF);
        }
      }
      // Cached and interned, so the work happens once per index and callers get one shared
      // instance.
      decryptedStrings[index] = new String(str).intern();
    }
    return decryptedStrings[index];
  }

  // Looks a method up by its obfuscated id and invokes it, rethrowing the target's own exception.
  private static Object callMethod(Object target, Object[] arguments, long methodId, long key) throws Throwable {
    Method method = ReflectionCache.getMethod(methodId, key);
    try {
      // Arguments are passed as the packed array, and static methods get a null target.
      return method.invoke(target, arguments);
    }
    catch (InvocationTargetException e) {
      // Callers see the invoked method's own exception rather than InvocationTargetException;
      // access errors from invoke propagate unwrapped.
      throw e.getTargetException();
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so nothing is checked at runtime and the throwable
    // leaves as it is. The RuntimeException return type lets callers write throw sneakyThrow(t),
    // so the compiler sees that path end.
    throw (T) thrown;
  }
}
