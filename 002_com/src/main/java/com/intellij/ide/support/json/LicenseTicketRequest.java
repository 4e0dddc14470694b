/*
 * Handles the outcome of a license ticket request. It reads a pending error and any newly fetched
 * license from Ref holders, may request a fresh license again, and turns the error into a user
 * message. It then either passes license data to a store call, applies the license and notifies,
 * or shows a prompt with a certificate. Nearly every field read and method call goes through
 * ReflectionCache, which resolves members from numeric ids plus a long key, and through invoke,
 * which unwraps reflective failures. User-visible strings come from a three-slot table built in
 * the static initializer and finished lazily by decode, and every failure is rethrown unchanged
 * through sneakyThrow.
 */
package com.intellij.ide.support.json;

import com.intellij.ide.support.Certificate;
import com.intellij.ide.support.License;
import com.intellij.ide.access.checks.ApplicationCallback;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.util.Ref;
import com.jetbrains.codeWithMe.model.ReflectionCache;
import com.intellij.openapi.util.Pair;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Predicate;

/**
 * Overrides requestTicket and refreshLicense from ApplicationCallback; both reach this object's
 * state through ReflectionCache lookups rather than the fields by name.
 */
class LicenseTicketRequest implements ApplicationCallback {
  final Ref errorRef;
  final boolean allowOldTicketReuse;
  final String serverUrl;
  final Ref newLicenseRef;
  final AbstractRemoteService owner;
  /**
   * Holds the strings left by the static initializer's first pass; decode transforms them further
   * by slot.
   */
  private static final String[] encodedStrings;
  /**
   * Per-slot cache of decode results; a null slot means that entry has not been decoded yet.
   */
  private static final String[] decodedStrings;

  // Unpacks the encoded string table.
  static {
    // Three slots, one per string in the packed table; a table with more than three chunks would
    // not fit in this array.
    String[] decoded = new String[3];
    int count = 0;
    String packed = "";
    int packedLength = ""
      .length();
    // The first chunk's length is fixed at the value of 'P', which is 80; every later chunk length
    // is read from the packed text itself.
    char chunkLength = 'P';
    // Starts at -1 because the loop pre-increments: the first chunk begins at 0, and for later
    // chunks the increment steps past the length character read at the bottom of the loop.
    int offset = -1;
    while (true) {
      offset++;
      // Copies one chunk into its own array so it can be changed in place without touching the
      // packed source.
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask repeats every seven characters, so character 7 uses the same mask as character
        // 0, character 8 the same as character 1, and so on.
        switch (index % 7) {
          case 0:
            mask = 11;
            break;
          case 1:
            mask = 44;
            break;
          case 2:
            mask = 7;
            break;
          case 3:
            mask = 5;
            break;
          case 4:
            mask = 114;
            break;
          case 5:
            mask = 93;
            break;
          default:
            mask = 78;
            break;
        }
        // Each character is XORed with 15 ^ mask; at position 0 that is 15 ^ 11 = 4, and at
        // position 1 it is 15 ^ 44 = 35.
        chars[index] = (char) (chars[index] ^ (15 ^ mask));
        index++;
      }
      while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      // Moves past the chunk; reaching the end of the packed text ends the table. Otherwise the
      // next character gives the following chunk's length. For example, a chunk at 0 with length
      // 80 puts the length character at 80 and the next chunk at 81.
      if ((offset += chunkLength) >= packedLength) {
        break;
      }
      chunkLength = packed.charAt(offset);
    }
    encodedStrings = decoded;
    // Starts empty; decode fills each slot on first use.
    decodedStrings = new String[3];
  }

  /**
   * Only stores its five arguments; no work happens until one of the callback methods runs.
   */
  LicenseTicketRequest(
    final AbstractRemoteService owner,
    final Ref errorRef,
    final boolean allowOldTicketReuse,
    final String serverUrl,
    final Ref newLicenseRef
  ) {
    this.owner = owner;
    this.errorRef = errorRef;
    this.allowOldTicketReuse = allowOldTicketReuse;
    this.serverUrl = serverUrl;
    this.newLicenseRef = newLicenseRef;
  }

  @Override
  public void requestTicket(final Application app) {
    try {
      // Every key below is this seed XORed with a fixed constant, so each call derives the same
      // values; the keys travel as extra arguments to the reflective calls.
      long seed = 56893493489233L;
      long requestKey = seed ^ 0x3343c5981f0bL;
      // Splits the key into bits 32 and up, bits 16 to 31, and bits 0 to 15. For a key of
      // 0x123456789ABC this gives 0x1234, 0x5678 and 0x9ABC. The low part is later passed as a
      // short, which keeps the same 16 bits even when the value turns negative.
      int requestKeyHigh = (int) (requestKey >>> 32);
      int requestKeyMiddle = (int) (requestKey << 32 >>> 48);
      int requestKeyLow = (int) (requestKey << 48 >>> 48);
      long describeKey = seed ^ 0x5f2f037e8472L;
      long messageKey = seed ^ 0x25e3fbf77cb7L;
      long linkKey = seed ^ 0x203dc185bd04L;
      long linkMessageKey = seed ^ 0x22476515408eL;
      long checkKey = seed ^ 0x3bb7388cf6L;
      long acceptKey = seed ^ 0x214814609bd1L;
      int acceptKeyHigh = (int) (acceptKey >>> 32);
      int acceptKeyMiddle = (int) (acceptKey << 32 >>> 48);
      int acceptKeyLow = (int) (acceptKey << 48 >>> 48);
      long resetKey = seed ^ 0x7e350a982a4aL;
      int resetKeyHigh = (int) (resetKey >>> 32);
      int resetKeyMiddle = (int) (resetKey << 32 >>> 48);
      int resetKeyLow = (int) (resetKey << 48 >>> 48);
      long applyKey = seed ^ 0x19c1db86eb4eL;
      int applyKeyHigh = (int) (applyKey >>> 32);
      int applyKeyMiddle = (int) (applyKey << 32 >>> 48);
      int applyKeyLow = (int) (applyKey << 48 >>> 48);
      long notifyKey = seed ^ 0x6bf6d35bc85cL;
      long expireKey = seed ^ 0x15df1d6e19bcL;
      long handledKey = seed ^ 0x44f77fd5be11L;
      long certificateKey = seed ^ 0x142cfa482658L;
      int certificateKeyHigh = (int) (certificateKey >>> 32);
      int certificateKeyMiddle = (int) (certificateKey << 32 >>> 48);
      int certificateKeyLow = (int) (certificateKey << 48 >>> 48);
      long showKey = seed ^ 0x6c9cb01e11f4L;
      int showKeyHigh = (int) (showKey >>> 32);
      int showKeyMiddle = (int) (showKey << 32 >>> 48);
      int showKeyLow = (int) (showKey << 48 >>> 48);
      long licenseDataKey = seed ^ 0x471cdfa3d031L;
      long licenseInfoKey = seed ^ 0x79f61a37dc4aL;
      int licenseInfoKeyHigh = (int) (licenseInfoKey >>> 32);
      int licenseInfoKeyMiddle = (int) (licenseInfoKey << 32 >>> 48);
      int licenseInfoKeyLow = (int) (licenseInfoKey << 48 >>> 48);
      long storeKey = seed ^ 0x74a37bb5b48bL;
      int storeKeyHigh = (int) (storeKey >>> 32);
      int storeKeyMiddle = (int) (storeKey << 32 >>> 48);
      int storeKeyLow = (int) (storeKey << 48 >>> 48);

      // Reaches an object one field deep, then a field of that object, and calls a method on it
      // with false before any error handling starts.
      Object clientObject = ReflectionCache.getField(3253974860115458824L, seed).get(this);
      Object client = ReflectionCache.getField(3431704316677671038L, seed).get(clientObject);
      Object[] clientArgs = ReflectionCache.packArgs(false);
      invoke(ReflectionCache.getMethod(3398019478907997235L, seed), client, clientArgs);
      // Reads the pending error from a Ref held in a field. It may be null, in which case none of
      // the type checks below match and no message is built.
      LicenseException error = (LicenseException) ((Ref) ReflectionCache.getField(3254013162424399013L, seed).get(this))
        .get();
      String errorMessage = null;
      // The server is asked again only when the boolean field is set and the error is a
      // LicenseError or LicenseMessageError; any other error skips straight to message building.
      if (ReflectionCache.getField(3254067324327283002L, seed).getBoolean(this) &&
          (error instanceof LicenseError || error instanceof LicenseMessageError)) {
        BuildRecord newLicenseFromServer = null;
        String requestError = null;
        try {
          Object service = ReflectionCache.getField(3253974860115458824L, seed).get(this);
          // Arguments are packed in the order the looked-up method expects: two int key parts, a
          // value read from this object, then the low part as a short.
          Object[] requestArgs = ReflectionCache.packArgs(
            requestKeyHigh,
            requestKeyMiddle,
            ReflectionCache.getField(3254706728090698767L, seed).get(this),
            (short) requestKeyLow
          );
          newLicenseFromServer = (BuildRecord) invoke(ReflectionCache.getMethod(3423112550869700222L, seed), service,
                                                      requestArgs);
        }
        catch (final LicenseRequestException requestException) {
          Object[] messageArgs = ReflectionCache.packArgs();
          requestError = (String) invoke(ReflectionCache.getMethod(3254798490231981737L, seed), requestException,
                                         messageArgs);
        }
        catch (final LicenseServerException serverException) {
          requestError = serverException.getMessage();
        }
        ((Ref) ReflectionCache.getField(3254893977395893274L, seed).get(this)).set(newLicenseFromServer);
        // Only a LicenseError with no license gets a message that includes the request failure; a
        // LicenseMessageError falls through to its own branch below.
        if (newLicenseFromServer == null && error instanceof LicenseError) {
          Object[] describeArgs = ReflectionCache.packArgs(describeKey, error, requestError);
          errorMessage = (String) invoke(ReflectionCache.getMethod(3423227764197073504L, seed), null, describeArgs);
        }
      }
      // Runs whenever no message was built above, including when the server did return a license,
      // so a LicenseError still gets a message, built without a request reason.
      if (errorMessage == null) {
        if (error instanceof LicenseError) {
          Object[] describeArgs = ReflectionCache.packArgs(describeKey, error, null);
          errorMessage = (String) invoke(ReflectionCache.getMethod(3423227764197073504L, seed), null, describeArgs);
        }
        else if (error instanceof LicenseRetryable) {
          // Looks up a string from the table, turns it into text through a static method, and uses
          // that text as the extra detail for the shared describe call.
          Object[] messageArgs = ReflectionCache.packArgs(
            decode(1938263160 + 24670, 1938263160 + 8745, (int) seed),
            messageKey,
            new Object[0]
          );
          Object amount = invoke(ReflectionCache.getMethod(3387242105286874237L, seed), null, messageArgs);
          Object[] describeArgs = ReflectionCache.packArgs(describeKey, error, amount);
          errorMessage = (String) invoke(ReflectionCache.getMethod(3423227764197073504L, seed), null, describeArgs);
        }
        else if (error instanceof LicenseAccepted) {
          Object[] messageArgs = ReflectionCache.packArgs(
            decode(1938263160 + 24671, 1938263160 + 19474, (int) seed),
            messageKey,
            new Object[0]
          );
          Object message = invoke(ReflectionCache.getMethod(3387242105286874237L, seed), null, messageArgs);
          Object[] describeArgs = ReflectionCache.packArgs(describeKey, error, message);
          errorMessage = (String) invoke(ReflectionCache.getMethod(3423227764197073504L, seed), null, describeArgs);
        }
        else if (error instanceof LicenseMessageError) {
          // Builds the message from the error's own text plus an extra value taken from the error,
          // through a separate static method instead of the shared describe call.
          LicenseMessageError messageError = (LicenseMessageError) error;
          String title = messageError.getMessage();
          Object[] linkArgs = ReflectionCache.packArgs(linkKey);
          Object linkExtra = invoke(ReflectionCache.getMethod(3431299943721655937L, seed), messageError, linkArgs);
          Object[] hyperlinkArgs = ReflectionCache.packArgs(linkMessageKey, title, linkExtra);
          errorMessage = (String) invoke(ReflectionCache.getMethod(3254909426773515050L, seed), null, hyperlinkArgs);
        }
      }
      // Read back through the same field id used for the write above. It holds either the server
      // result or, when no request was made, whatever the Ref already held.
      BuildRecord newLicense = (BuildRecord) ((Ref) ReflectionCache.getField(3254893977395893274L, seed).get(this))
        .get();

      AbstractRemoteService service = (AbstractRemoteService) ReflectionCache.getField(3253974860115458824L, seed).get(this);
      Object[] checkArgs = ReflectionCache.packArgs(checkKey);
      // This check picks the path. When it is false, data from the new license goes to a store
      // call and the method stops. When it is true, the method goes on to accept, apply or prompt.
      boolean checked = (Boolean) invoke(ReflectionCache.getMethod(3254455947580414296L, seed), service, checkArgs);
      if (!checked) {
        // With no new license there is nothing to store, so the unchecked path ends silently.
        if (newLicense == null) {
          return;
        }
        Object storeTarget = ReflectionCache.getField(3253974860115458824L, seed).get(this);
        Object[] licenseDataArgs = ReflectionCache.packArgs(licenseDataKey);
        // Two values are read from the license and passed, with the key parts interleaved, to a
        // method on the object held in the field.
        Object licenseData = invoke(ReflectionCache.getMethod(3422854634381555495L, seed), newLicense, licenseDataArgs);
        Object[] licenseInfoArgs = ReflectionCache.packArgs(licenseInfoKeyHigh, licenseInfoKeyMiddle,
                                                        (short) licenseInfoKeyLow);
        Object licenseInfo = invoke(ReflectionCache.getMethod(3422901390646713406L, seed), newLicense, licenseInfoArgs);
        Object[] storeArgs = ReflectionCache.packArgs(licenseData, storeKeyHigh, storeKeyMiddle, licenseInfo,
                                                  (short) storeKeyLow);
        invoke(ReflectionCache.getMethod(3424741813599199831L, seed), storeTarget, storeArgs);
        return;
      }

      Object acceptTarget = ReflectionCache.getField(3253974860115458824L, seed).get(this);
      Object[] acceptArgs = ReflectionCache.packArgs(newLicense, acceptKeyHigh, acceptKeyMiddle, (short) acceptKeyLow);
      // Runs even when newLicense is null, and always before the prompt field is reset.
      invoke(ReflectionCache.getMethod(3441154841097954506L, seed), acceptTarget, acceptArgs);
      service = (AbstractRemoteService) ReflectionCache.getField(3253974860115458824L, seed).get(this);

      // Reads a field of the service object, then calls a method on it with the three key parts.
      Object prompt = ReflectionCache.getField(3429602794175513564L, seed).get(service);
      Object[] resetArgs = ReflectionCache.packArgs(resetKeyHigh, resetKeyMiddle, (short) resetKeyLow);
      invoke(ReflectionCache.getMethod(3442153405707248392L, seed), prompt, resetArgs);
      Object[] titleArgs = ReflectionCache.packArgs(
        decode(1938263160 + 24668, -1938263160 - -2389, (int) seed),
        messageKey,
        new Object[0]
      );
      // The notification title comes from the string table through the same static lookup used for
      // the retryable and accepted messages.
      String title = (String) invoke(ReflectionCache.getMethod(3387242105286874237L, seed), null, titleArgs);

      if (newLicense != null) {
        Object applyTarget = ReflectionCache.getField(3253974860115458824L, seed).get(this);
        Object[] applyArgs = ReflectionCache.packArgs(newLicense, applyKeyHigh, applyKeyMiddle, (short) applyKeyLow);
        invoke(ReflectionCache.getMethod(3424279597123304309L, seed), applyTarget, applyArgs);
        NotificationType type = NotificationType.ERROR;
        // A LicenseMessageError never raises this notification. With no error at all, older
        // notifications of the same type and title are expired instead. With a non-null error of
        // another kind but no message, nothing is shown.
        if (errorMessage != null && !(error instanceof LicenseMessageError)) {
          Object[] notifyArgs = ReflectionCache.packArgs(notifyKey, title, errorMessage, type);
          invoke(ReflectionCache.getMethod(3237914915579620181L, seed), null, notifyArgs);
        }
        else if (error == null) {
          // Drops earlier notifications of the same type and title.
          Object[] expireArgs = ReflectionCache.packArgs(
            expireKey,
            (Predicate<Notification>) notification -> isSameNotification(type, title, notification)
          );
          invoke(ReflectionCache.getMethod(3440288284954387311L, seed), null, expireArgs);
        }
        // A license was applied, so the prompt below is never shown on this path.
        return;
      }

      service = (AbstractRemoteService) ReflectionCache.getField(3253974860115458824L, seed).get(this);
      // If the service's field holds a License and its check returns true, the method returns
      // without prompting.
      if (ReflectionCache.getField(3429547720743615973L, seed).get(service) instanceof License) {
        service = (AbstractRemoteService) ReflectionCache.getField(3253974860115458824L, seed).get(this);
        License license = (License) ReflectionCache.getField(3429547720743615973L, seed).get(service);
        Object[] handledArgs = ReflectionCache.packArgs(handledKey);
        boolean handled = (Boolean) invoke(ReflectionCache.getMethod(3254484776758600427L, seed), license, handledArgs);
        if (handled) {
          return;
        }
      }
      service = (AbstractRemoteService) ReflectionCache.getField(3253974860115458824L, seed).get(this);
      LicensePrompt licensePrompt = (LicensePrompt) ReflectionCache.getField(3429602794175513564L, seed).get(service);
      Object certificateOwner = ReflectionCache.getField(3253974860115458824L, seed).get(this);
      Object certificateSource = ReflectionCache.getField(3429547720743615973L, seed).get(certificateOwner);
      Object[] certificateArgs = ReflectionCache.packArgs(certificateKeyHigh, certificateKeyMiddle,
                                                      (short) certificateKeyLow);
      // The certificate comes from the same service field tested above, whether or not it held a
      // License.
      Certificate ticketRequestCertificate = (Certificate) invoke(
        ReflectionCache.getMethod(3400771986802844888L, seed),
        certificateSource,
        certificateArgs
      );
      // The prompt gets a title and message pair only when a message exists; otherwise it gets
      // null.
      Pair titledMessage = errorMessage != null ? new Pair<>(title, errorMessage) : null;
      Object[] showArgs = ReflectionCache.packArgs(
        showKeyHigh,
        app,
        ticketRequestCertificate,
        showKeyMiddle,
        titledMessage,
        (short) showKeyLow
      );
      // Shows the prompt with the application, the certificate and the optional message, with key
      // parts interleaved between them.
      invoke(ReflectionCache.getMethod(3404628123604907005L, seed), licensePrompt, showArgs);
    }
    catch (final Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Repeats the store step of requestTicket for the license already held in the Ref. All keys are
   * derived from the caller's key instead of a fixed seed, and that same key also selects the
   * fields and methods through ReflectionCache.
   */
  @Override
  public void refreshLicense(final long key) {
    try {
      // Same three-way split as in requestTicket: high, middle and low parts of each derived key.
      long licenseDataKey = key ^ 0x34d21c64c9a6L;
      long licenseInfoKey = key ^ 0xa38d9f0c5ddL;
      int licenseInfoKeyHigh = (int) (licenseInfoKey >>> 32);
      int licenseInfoKeyMiddle = (int) (licenseInfoKey << 32 >>> 48);
      int licenseInfoKeyLow = (int) (licenseInfoKey << 48 >>> 48);
      long storeKey = key ^ 0x76db872ad1cL;
      int storeKeyHigh = (int) (storeKey >>> 32);
      int storeKeyMiddle = (int) (storeKey << 32 >>> 48);
      int storeKeyLow = (int) (storeKey << 48 >>> 48);

      // Same client step as at the start of requestTicket: two field reads, then a call with
      // false.
      Object clientObject = ReflectionCache.getField(3800760097483563679L, key).get(this);
      Object client = ReflectionCache.getField(3893554473363591657L, key).get(clientObject);
      Object[] clientArgs = ReflectionCache.packArgs(false);
      invoke(ReflectionCache.getMethod(3944945984226481572L, key), client, clientArgs);
      BuildRecord license = (BuildRecord) ((Ref) ReflectionCache.getField(3800131113162804621L, key).get(this))
        .get();

      Object service = license;
      // A positive key makes the store target a field of this object, and the call ends early when
      // no license is held.
      if (key > 0L) {
        if (service == null) {
          return;
        }
        service = ReflectionCache.getField(3800760097483563679L, key).get(this);
      }
      Object[] licenseDataArgs = ReflectionCache.packArgs(licenseDataKey);
      Object licenseData = invoke(ReflectionCache.getMethod(3897619089909853872L, key), license, licenseDataArgs);
      Object[] licenseInfoArgs = ReflectionCache.packArgs(licenseInfoKeyHigh, licenseInfoKeyMiddle,
                                                      (short) licenseInfoKeyLow);
      Object licenseInfo = invoke(ReflectionCache.getMethod(3897836216706860457L, key), license, licenseInfoArgs);
      Object[] storeArgs = ReflectionCache.packArgs(licenseData, storeKeyHigh, storeKeyMiddle, licenseInfo,
                                                (short) storeKeyLow);
      // The stored values always come from the license; the target is whichever object the branch
      // above chose.
      invoke(ReflectionCache.getMethod(3895705238002662336L, key), service, storeArgs);
    }
    catch (final Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Serves as the expiry filter. A notification matches only when its type is the same enum
   * constant and a static method reached through ReflectionCache reports the two titles as
   * matching. The type test runs first, so mismatched types never reach the reflective call.
   */
  private static boolean isSameNotification(
    final NotificationType type,
    final String title,
    final Notification notification
  ) {
    try {
      long key = 101938833042727L;
      if (type != notification.getType()) {
        return false;
      }
      Object[] titleArgs = ReflectionCache.packArgs(title, notification.getTitle());
      return (Boolean) invoke(ReflectionCache.getMethod(-6000322965295877180L, key), null, titleArgs);
    }
    catch (final Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Invokes the method and rethrows whatever the target itself threw.
  private static Object invoke(final Method method, final Object target, final Object[] args) throws Throwable {
    try {
      return method.invoke(target, args);
    }
    catch (final InvocationTargetException e) {
      // Without this, callers would only ever see InvocationTargetException, and their catches for
      // specific license exceptions would never match.
      throw e.getTargetException();
    }
  }

  // Decodes an entry of the string table once and caches it.
  private static String decode(final int id, final int mask, final int seed) {
    // Only the low 16 bits of id ^ seed ^ 0xffffc287 pick the slot, so any id and seed passed in
    // must land on 0, 1 or 2 to stay inside the three-slot arrays.
    int index = (id ^ seed ^ 0xffffc287) & 0xffff;
    // Decoding happens once per slot; later calls return the cached string whatever mask they
    // pass.
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int shift;
      // The low byte of the first stored character picks a shift from a fixed 256-entry table; the
      // value 255 falls to the default.
      switch (chars[0] & 0xff) {
        case 0: shift = 171; break;
        case 1: shift = 47; break;
        case 2: shift = 244; break;
        case 3: shift = 218; break;
        case 4: shift = 9; break;
        case 5: shift = 51; break;
        case 6: shift = 115; break;
        case 7: shift = 243; break;
        case 8: shift = 157; break;
        case 9: shift = 200; break;
        case 10: shift = 219; break;
        case 11: shift = 149; break;
        case 12: shift = 166; break;
        case 13: shift = 124; break;
        case 14: shift = 26; break;
        case 15: shift = 182; break;
        case 16: shift = 87; break;
        case 17: shift = 201; break;
        case 18: shift = 7; break;
        case 19: shift = 174; break;
        case 20: shift = 27; break;
        case 21: shift = 90; break;
        case 22: shift = 226; break;
        case 23: shift = 179; break;
        case 24: shift = 93; break;
        case 25: shift = 111; break;
        case 26: shift = 185; break;
        case 27: shift = 78; break;
        case 28: shift = 24; break;
        case 29: shift = 113; break;
        case 30: shift = 43; break;
        case 31: shift = 126; break;
        case 32: shift = 227; break;
        case 33: shift = 204; break;
        case 34: shift = 40; break;
        case 35: shift = 212; break;
        case 36: shift = 33; break;
        case 37: shift = 151; break;
        case 38: shift = 36; break;
        case 39: shift = 135; break;
        case 40: shift = 180; break;
        case 41: shift = 65; break;
        case 42: shift = 30; break;
        case 43: shift = 121; break;
        case 44: shift = 3; break;
        case 45: shift = 10; break;
        case 46: shift = 173; break;
        case 47: shift = 92; break;
        case 48: shift = 198; break;
        case 49: shift = 220; break;
        case 50: shift = 127; break;
        case 51: shift = 41; break;
        case 52: shift = 110; break;
        case 53: shift = 153; break;
        case 54: shift = 123; break;
        case 55: shift = 72; break;
        case 56: shift = 155; break;
        case 57: shift = 42; break;
        case 58: shift = 80; break;
        case 59: shift = 190; break;
        case 60: shift = 215; break;
        case 61: shift = 247; break;
        case 62: shift = 150; break;
        case 63: shift = 240; break;
        case 64: shift = 102; break;
        case 65: shift = 253; break;
        case 66: shift = 97; break;
        case 67: shift = 20; break;
        case 68: shift = 140; break;
        case 69: shift = 37; break;
        case 70: shift = 233; break;
        case 71: shift = 49; break;
        case 72: shift = 187; break;
        case 73: shift = 136; break;
        case 74: shift = 94; break;
        case 75: shift = 109; break;
        case 76: shift = 0; break;
        case 77: shift = 58; break;
        case 78: shift = 221; break;
        case 79: shift = 195; break;
        case 80: shift = 104; break;
        case 81: shift = 34; break;
        case 82: shift = 237; break;
        case 83: shift = 144; break;
        case 84: shift = 95; break;
        case 85: shift = 222; break;
        case 86: shift = 134; break;
        case 87: shift = 137; break;
        case 88: shift = 117; break;
        case 89: shift = 23; break;
        case 90: shift = 170; break;
        case 91: shift = 238; break;
        case 92: shift = 158; break;
        case 93: shift = 48; break;
        case 94: shift = 206; break;
        case 95: shift = 114; break;
        case 96: shift = 229; break;
        case 97: shift = 242; break;
        case 98: shift = 141; break;
        case 99: shift = 52; break;
        case 100: shift = 132; break;
        case 101: shift = 138; break;
        case 102: shift = 202; break;
        case 103: shift = 85; break;
        case 104: shift = 5; break;
        case 105: shift = 67; break;
        case 106: shift = 62; break;
        case 107: shift = 167; break;
        case 108: shift = 1; break;
        case 109: shift = 118; break;
        case 110: shift = 59; break;
        case 111: shift = 130; break;
        case 112: shift = 225; break;
        case 113: shift = 163; break;
        case 114: shift = 252; break;
        case 115: shift = 12; break;
        case 116: shift = 61; break;
        case 117: shift = 103; break;
        case 118: shift = 207; break;
        case 119: shift = 254; break;
        case 120: shift = 175; break;
        case 121: shift = 146; break;
        case 122: shift = 122; break;
        case 123: shift = 119; break;
        case 124: shift = 168; break;
        case 125: shift = 46; break;
        case 126: shift = 245; break;
        case 127: shift = 96; break;
        case 128: shift = 161; break;
        case 129: shift = 186; break;
        case 130: shift = 147; break;
        case 131: shift = 64; break;
        case 132: shift = 116; break;
        case 133: shift = 196; break;
        case 134: shift = 100; break;
        case 135: shift = 50; break;
        case 136: shift = 176; break;
        case 137: shift = 17; break;
        case 138: shift = 45; break;
        case 139: shift = 101; break;
        case 140: shift = 83; break;
        case 141: shift = 131; break;
        case 142: shift = 255; break;
        case 143: shift = 14; break;
        case 144: shift = 82; break;
        case 145: shift = 84; break;
        case 146: shift = 89; break;
        case 147: shift = 60; break;
        case 148: shift = 4; break;
        case 149: shift = 139; break;
        case 150: shift = 216; break;
        case 151: shift = 231; break;
        case 152: shift = 169; break;
        case 153: shift = 248; break;
        case 154: shift = 108; break;
        case 155: shift = 177; break;
        case 156: shift = 145; break;
        case 157: shift = 208; break;
        case 158: shift = 213; break;
        case 159: shift = 249; break;
        case 160: shift = 162; break;
        case 161: shift = 209; break;
        case 162: shift = 38; break;
        case 163: shift = 251; break;
        case 164: shift = 224; break;
        case 165: shift = 125; break;
        case 166: shift = 107; break;
        case 167: shift = 211; break;
        case 168: shift = 189; break;
        case 169: shift = 13; break;
        case 170: shift = 128; break;
        case 171: shift = 197; break;
        case 172: shift = 44; break;
        case 173: shift = 250; break;
        case 174: shift = 159; break;
        case 175: shift = 192; break;
        case 176: shift = 76; break;
        case 177: shift = 66; break;
        case 178: shift = 15; break;
        case 179: shift = 69; break;
        case 180: shift = 172; break;
        case 181: shift = 129; break;
        case 182: shift = 56; break;
        case 183: shift = 8; break;
        case 184: shift = 86; break;
        case 185: shift = 18; break;
        case 186: shift = 188; break;
        case 187: shift = 232; break;
        case 188: shift = 217; break;
        case 189: shift = 184; break;
        case 190: shift = 32; break;
        case 191: shift = 164; break;
        case 192: shift = 193; break;
        case 193: shift = 88; break;
        case 194: shift = 120; break;
        case 195: shift = 203; break;
        case 196: shift = 148; break;
        case 197: shift = 194; break;
        case 198: shift = 143; break;
        case 199: shift = 183; break;
        case 200: shift = 154; break;
        case 201: shift = 73; break;
        case 202: shift = 191; break;
        case 203: shift = 53; break;
        case 204: shift = 199; break;
        case 205: shift = 2; break;
        case 206: shift = 16; break;
        case 207: shift = 22; break;
        case 208: shift = 81; break;
        case 209: shift = 165; break;
        case 210: shift = 35; break;
        case 211: shift = 156; break;
        case 212: shift = 31; break;
        case 213: shift = 178; break;
        case 214: shift = 228; break;
        case 215: shift = 112; break;
        case 216: shift = 236; break;
        case 217: shift = 230; break;
        case 218: shift = 57; break;
        case 219: shift = 11; break;
        case 220: shift = 70; break;
        case 221: shift = 74; break;
        case 222: shift = 214; break;
        case 223: shift = 205; break;
        case 224: shift = 133; break;
        case 225: shift = 142; break;
        case 226: shift = 235; break;
        case 227: shift = 241; break;
        case 228: shift = 75; break;
        case 229: shift = 25; break;
        case 230: shift = 77; break;
        case 231: shift = 79; break;
        case 232: shift = 239; break;
        case 233: shift = 55; break;
        case 234: shift = 63; break;
        case 235: shift = 152; break;
        case 236: shift = 210; break;
        case 237: shift = 246; break;
        case 238: shift = 106; break;
        case 239: shift = 68; break;
        case 240: shift = 91; break;
        case 241: shift = 223; break;
        case 242: shift = 98; break;
        case 243: shift = 28; break;
        case 244: shift = 19; break;
        case 245: shift = 29; break;
        case 246: shift = 181; break;
        case 247: shift = 99; break;
        case 248: shift = 39; break;
        case 249: shift = 21; break;
        case 250: shift = 71; break;
        case 251: shift = 234; break;
        case 252: shift = 54; break;
        case 253: shift = 6; break;
        case 254: shift = 105; break;
        default: shift = 160; break;
      }
      // mask ^ seed supplies two starting keys, its low byte for even positions and its second
      // byte for odd positions, each reduced by the shift and wrapped into 0..255. For a low byte
      // of 10 and a shift of 40, 10 - 40 = -30 becomes 226.
      int mixed = mask ^ seed;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use independent running keys, so each parity forms its own chain.
      for (int position = 0; position < chars.length; position++) {
        if (position % 2 == 0) {
          chars[position] = (char) (chars[position] ^ evenKey);
          // After each character the key is rotated right by three bits within a byte and mixed
          // with the decoded character, so each output depends on all earlier ones of the same
          // parity. For a key of 1, 1 >>> 3 | 1 << 5 gives 32 before the XOR.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        }
        else {
          chars[position] = (char) (chars[position] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      // Caching the result means the loop runs at most once per slot.
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  /**
   * Rethrows any Throwable, checked or not, without declaring it: the cast to T is erased at run
   * time, so the exception is neither converted nor wrapped. The RuntimeException return type lets
   * callers write throw sneakyThrow(t), which the compiler accepts as the end of the path, though
   * the method never returns.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
    throw (T) thrown;
  }
}
