/*
 * Serves ClientContext queries and updates for a RemoteHost over a table of ClientHandle entries
 * keyed by Certificate2, which the constructor fills from a collection the host exposes. Almost
 * every field read and method call goes through ReflectionCache, which resolves a Field or Method
 * from a long identifier plus the per-call key; invoke unwraps InvocationTargetException and
 * rethrow lets any Throwable escape without wrapping. Public methods take that key either whole or
 * split into int, int and short parts that they rejoin. The array from
 * BuildInfoSource.controlFlags() chooses between branches, and a non-null array selects the full
 * lookup path.
 */
package com.intellij.ide.support.json;

import com.intellij.ide.support.Certificate2;
import com.intellij.ide.support.json.ChangeEvent;
import com.intellij.ide.support.ClientCallback;
import com.intellij.ide.support.Reference;
import com.intellij.ide.access.checks.ClientContext;
import com.intellij.ide.access.checks.DialogContent;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.platform.ide.bootstrap.StartupUtil;
import com.intellij.account.data.ValueHolder;
import com.intellij.util.concurrency.AppExecutorUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.function.Predicate;

import kotlinx.coroutines.CompletableDeferred;

import org.jetbrains.annotations.NotNull;

import com.jetbrains.codeWithMe.model.ReflectionCache;

/**
 * The raw Iterator, Collection and List casts and the generic cast inside rethrow are what need
 * the unchecked and rawtypes suppressions.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class RemoteComponentProxy extends AbstractRemoteProxy implements ClientContext {
  // The constructor stores its ownerId argument here, while the displayName argument goes only to
  // the superclass constructor.
  @NlsSafe
  private final String displayName;
  private final Certificate2 projectId;
  private final @NotNull DialogContent descriptor;
  private final ClientCallback listener;
  private final Certificate2 handle;
  // HashMap tolerates a null Certificate2 key, and a second put with an equal certificate replaces
  // the earlier ClientHandle, so duplicate certificates end up as a single entry.
  private final Map<Certificate2, ClientHandle> entries = new HashMap<>();
  // Package-private and final; the constructor assigns it after the descriptor check, so a null
  // descriptor stops construction before any host state is read.
  final RemoteHost host;
  // Filled once by the static initializer; decodeString reads a slot from it only the first time
  // that slot is asked for.
  private static final String[] ENCODED_STRINGS;
  // Per-slot cache for decodeString, the same length as the encoded table; a null slot means that
  // string has not been decoded yet.
  private static final String[] DECODED_STRINGS;

  // Unpacks the encoded string table: each chunk is prefixed by its length and xor-masked with a rolling key.
  static {
    // Eight slots; storing a ninth chunk would throw ArrayIndexOutOfBoundsException during class
    // initialization.
    String[] strings = new String[8];
    int count = 0;
    String packed = "";
    int packedLength = ""
      .length();
    char chunkLength = '>';
    int position = -1;
    int seed = 82;
    boolean secondPart = false;
    // The loop makes two passes, one per packed source, each with its own starting chunk length
    // and seed; secondPart records that the second pass has begun so the loop ends after it.
    while (true) {
      position++;
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0: mask = 80; break;
          case 1: mask = 108; break;
          case 2: mask = 42; break;
          case 3: mask = 41; break;
          case 4: mask = 84; break;
          case 5: mask = 23; break;
          default: mask = 24; break;
        }
        // The seed is folded into every cycle mask, so the same cycle yields different keys in the
        // two passes.
        chars[index] = (char) (chars[index] ^ (seed ^ mask));
        index++;
      }
      while (index < chars.length);
      // Interning lets equal strings from the table share a single instance.
      strings[count++] = new String(chars).intern();
      position += chunkLength;
      if (position < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      if (secondPart) {
        break;
      }
      secondPart = true;
      packed = "";
      packedLength = ""
        .length();
      chunkLength = '\u001a';
      position = -1;
      seed = 60;
    }
    ENCODED_STRINGS = strings;
    DECODED_STRINGS = new String[8];
  }

  // The key argument is threaded through every reflective lookup below; the same key must be
  // supplied for the fields and methods to resolve.
  RemoteComponentProxy(RemoteHost host, String ownerId, @NotNull long key,
                       @NotNull Certificate2 projectId,
                       @NlsContexts.DetailedDescription DialogContent descriptor,
                       @NlsContexts.DetailedDescription ClientCallback listener,
                       String displayName) {
    super(host, displayName);
    // Fetched before anything else so that the iteration loop below can test it on every round.
    String[] guard = BuildInfoSource.controlFlags();
    if (descriptor == null) {
      // failWith with code 0 takes its default branch and throws IllegalArgumentException, so no
      // field is assigned for a null descriptor.
      failWith(0);
    }
    this.host = host;
    try {
      this.displayName = ownerId;
      this.projectId = projectId;
      this.descriptor = descriptor;
      this.listener = listener;
      // Two chained reflective calls starting from the host yield the value stored as handle; the
      // first call's result is only an intermediate.
      Object hostState = invoke(host, ReflectionCache.packArgs(key ^ 0x49ef09b56aedL), -4417675125492930228L, key);
      this.handle = (Certificate2) invoke(hostState, ReflectionCache.packArgs(key ^ 0x48a32b41a469L), -4444787139635546446L, key);
      // A field of the host is read and iterated, and each ClientHandle is put into a map read
      // from a field of this, keyed by a value the handle itself returns.
      Object hostEntries = ReflectionCache.getField(-4442750949860724985L, key).get(host);
      Iterator iterator = (Iterator) invoke(hostEntries, ReflectionCache.packArgs(), -4433444053275316395L, key);
      do {
        boolean hasNext = (Boolean) invoke(iterator, ReflectionCache.packArgs(), -4431640091077876165L, key);
        if (!hasNext) {
          // The constructor leaves through this return once the host's iterator reports no further
          // element.
          return;
        }
        ClientHandle item = (ClientHandle) invoke(iterator, ReflectionCache.packArgs(), -4431605852679782414L, key);
        Object entryMap = ReflectionCache.getField(-4419540359563722268L, key).get(this);
        Object itemKey = invoke(item, ReflectionCache.packArgs(key ^ 0x94ef9af77beL), -4443104813791857165L, key);
        invoke(entryMap, ReflectionCache.packArgs(itemKey, item), -4433386495464152398L, key);
      }
      while (guard != null);
    }
    catch (Throwable t) {
      // rethrow passes the original Throwable on unchanged, so callers see the real exception type
      // rather than a wrapper.
      throw rethrow(t);
    }
  }

  @Override
  public Certificate2 getCertificate(long key) {
    try {
      long packed = key ^ 0x306f6336a303L;
      String[] guard = BuildInfoSource.controlFlags();
      Certificate2 certificate = (Certificate2) ReflectionCache.getField(-7595107816782692060L, key).get(this);
      if (guard == null) {
        return certificate;
      }
      if (certificate != null) {
        return certificate;
      }
      return (Certificate2) invoke(this, tripleArgs(packed), -7596087409384440888L, key);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public @NotNull DialogContent obtainDescriptor(int keyHigh, int keyMiddle, short keyLow) {
    try {
      // Rejoins the parts as bits 63..32 from keyHigh, 31..16 from the low 16 bits of keyMiddle
      // and 15..0 from keyLow; for example (1, 2, 3) gives 0x0000000100020003, which tripleArgs
      // splits back into the same three values.
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      DialogContent content = (DialogContent) ReflectionCache.getField(-2858086019326479886L, key).get(this);
      if (content == null) {
        invoke(null, ReflectionCache.packArgs(1), -2858377675276549055L, key);
      }
      return content;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public Certificate2 getTarget(int keyHigh, int keyMiddle, short keyLow) {
    try {
      return (Certificate2) ReflectionCache.getField(3862498560617352098L,
        (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48).get(this);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public Collection collectEntries(long key) {
    try {
      Object entryMap = ReflectionCache.getField(4510038902177873368L, key).get(this);
      Object keys = invoke(entryMap, ReflectionCache.packArgs(), 4510946308754835680L, key);
      return (Collection) invoke(null, ReflectionCache.packArgs(keys), 4498900842055409744L, key);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public ChangeEvent createEvent(Certificate2 certificate, long key) {
    try {
      long packed = key ^ 0x3214719edb6aL;
      String[] guard = BuildInfoSource.controlFlags();
      Object found = certificate;
      if (guard != null) {
        // When the certificate equals the one this proxy reports for itself, the event comes
        // straight from a field object of this rather than from the entry table.
        Certificate2 current = (Certificate2) invoke(this, tripleArgs(packed), -1226029389234650207L, key);
        if (found.equals(current)) {
          Object owner = ReflectionCache.getField(-1225816668342907676L, key).get(this);
          return (ChangeEvent) invoke(owner, ReflectionCache.packArgs(key ^ 0x6ad093e346b9L), -1232472414106155752L, key);
        }
        Object entryMap = ReflectionCache.getField(-1225400989123220048L, key).get(this);
        // Otherwise the certificate is looked up in the map field; with a null guard no lookup
        // happens and the certificate argument itself is cast to ClientHandle below.
        found = invoke(entryMap, ReflectionCache.packArgs(certificate), -1286849613107106958L, key);
      }
      ClientHandle item = (ClientHandle) found;
      if (item != null) {
        Reference reference = (Reference) invoke(item, ReflectionCache.packArgs(key ^ 0x448384f7f52eL), -1232355553216199201L, key);
        Object state = invoke(item, ReflectionCache.packArgs(key ^ 0x4d2c4b73bb1dL), -1225910389070321183L, key);
        // The flag is read from a state object the handle returns, not from the handle directly.
        boolean flag = (Boolean) invoke(state, ReflectionCache.packArgs(key ^ 0x721009a77cafL), -1226075334358873133L, key);
        // The fourth constructor argument is passed as true here in every case.
        return new ChangeEvent(key ^ 0x46fc8d5b8394L, certificate, reference, true, flag);
      }
      return null;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public boolean containsItem(int keyHigh, int keyMiddle, short keyLow, Certificate2 certificate) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      String[] guard = BuildInfoSource.controlFlags();
      Object entryMap = ReflectionCache.getField(-6962391992878130130L, key).get(this);
      ClientHandle item = (ClientHandle) invoke(entryMap, ReflectionCache.packArgs(certificate), -6937183844584219924L, key);
      Object[] arguments = guard;
      // With a positive keyHigh and a non-null guard, a certificate absent from the map answers
      // false at once instead of calling a method on a null handle.
      if (keyHigh > 0) {
        if (guard != null && item == null) {
          return false;
        }
        // When keyHigh is zero or negative this branch is skipped and the guard array itself is
        // passed as the argument array of the final call.
        arguments = ReflectionCache.packArgs(key ^ 0x32142147b04bL);
      }
      return (Boolean) invoke(item, arguments, -6961727851367187615L, key);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public @NotNull Collection listChildren(Certificate2 certificate, long key) {
    try {
      long packed = key ^ 0x799e1973a28fL;
      String[] guard = BuildInfoSource.controlFlags();
      RemoteEntry entry;
      if (guard == null) {
        // With a null guard the certificate is taken to be the entry itself.
        entry = (RemoteEntry) (Object) certificate;
      }
      else {
        Certificate2 current = (Certificate2) invoke(this, tripleArgs(packed), -7558993670765561276L, key);
        if (certificate.equals(current)) {
          Object owner = ReflectionCache.getField(-7559206528527993599L, key).get(this);
          // A certificate equal to this proxy's own one resolves through a field object of this,
          // not the map.
          entry = (RemoteEntry) ReflectionCache.getField(-7497680301527919847L, key).get(owner);
        }
        else {
          Object entryMap = ReflectionCache.getField(-7558223521448946603L, key).get(this);
          entry = (RemoteEntry) invoke(entryMap, ReflectionCache.packArgs(certificate), -7511587935397113193L, key);
        }
      }
      Collection children;
      if (key > 0L && guard != null && entry == null) {
        // A positive key, a non-null guard and no entry make a static no-argument method supply
        // the returned list instead of calling a method on a null entry.
        children = (List) invoke(null, ReflectionCache.packArgs(), -7500678085602232781L, key);
      }
      else {
        // A zero or negative key passes the guard array as the call's arguments instead of a
        // packed key.
        Object[] arguments = key <= 0L ? guard : ReflectionCache.packArgs(key ^ 0x5309b596eafbL);
        children = (Collection) invoke(entry, arguments, -7561855122002334867L, key);
      }
      if (key >= 0L && children == null) {
        // A non-negative key and a null child collection trigger a static call with code 2 before
        // null is returned.
        invoke(null, ReflectionCache.packArgs(2), -7559758011588916478L, key);
      }
      return children;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public ChangeEvent buildEvent(Certificate2 certificate, Reference value, long key) {
    try {
      String[] guard = BuildInfoSource.controlFlags();
      Certificate2 current = (Certificate2) invoke(this, tripleArgs(key ^ 0x5a24ff92d18L), 1769478637404108243L, key);
      // Kept as same because later steps treat this proxy's own certificate differently, such as
      // the history record and the allow check.
      boolean same = certificate.equals(current);
      RemoteEntry entry;
      if (same) {
        Object owner = ReflectionCache.getField(1769687647989332630L, key).get(this);
        // Both lookup branches yield the entry; the own-certificate branch reads it from a field
        // object of this, the other from the map.
        entry = (RemoteEntry) ReflectionCache.getField(1757986331842485390L, key).get(owner);
      }
      else {
        Object entryMap = ReflectionCache.getField(1768991049990151106L, key).get(this);
        entry = (RemoteEntry) invoke(entryMap, ReflectionCache.packArgs(certificate), 1753596451264470272L, key);
      }
      // A negative key skips the null-entry check, so the update paths below run even without an
      // entry.
      if (key < 0L || entry != null) {
        boolean entityValue = value instanceof RemoteValueEntity;
        // A RemoteValueEntity value, with a non-negative key and a non-null guard, follows the
        // enable-and-allow path instead of the request path.
        if (key >= 0L && guard != null && entityValue) {
          Object owner = ReflectionCache.getField(1769687647989332630L, key).get(this);
          boolean enabled = (Boolean) invoke(owner, ReflectionCache.packArgs(key ^ 0x27b338ad9842L), 1757914897807577452L, key);
          if (enabled) {
            boolean allowed = same;
            if (!allowed) {
              // For certificates other than this proxy's own, permission comes from a static check
              // given the packed key and the certificate.
              allowed = (Boolean) invoke(null, ReflectionCache.packArgs(key ^ 0x643463568ce6L, certificate), 1757770651229033011L, key);
            }
            if (allowed) {
              Object target = ReflectionCache.getField(1769687647989332630L, key).get(this);
              Object[] arguments = ReflectionCache.packArgs(entry, key ^ 0x12e3d4106710L,
                new Date(ApplicationInfoImpl.getShadowInstance().getBuildTime().toInstant().toEpochMilli()));
              boolean updated = (Boolean) invoke(target, arguments, 1772415510680696580L, key);
              if (updated) {
                // This follow-up call on the same field object also ends the request path below,
                // so both paths finish with the same step when they change something.
                invoke(ReflectionCache.getField(1769687647989332630L, key).get(this), tripleArgs(key ^ 0x6098c3e51d02L),
                       1769038225900950592L, key);
              }
            }
          }
        }
        else {
          // With a non-negative key and a non-null guard the route depends on whether the entry is
          // a ClientHandle; otherwise it depends on whether value is a RemoteValueEntity.
          boolean fromHandle = key >= 0L && guard != null ? entry instanceof ClientHandle : entityValue;
          Request request;
          if (fromHandle) {
            // A ClientHandle entry is passed directly, with a trailing null argument, to create
            // the request.
            request = (Request) invoke(ReflectionCache.getField(1769687647989332630L, key).get(this),
                                       ReflectionCache.packArgs((ClientHandle) entry, value, key ^ 0x6788c9357dbfL, null),
                                       1765765430157610610L, key);
          }
          else {
            Object owner = ReflectionCache.getField(1769687647989332630L, key).get(this);
            // Other entries contribute a data object of their own, which is passed with value to
            // create the request.
            Object data = invoke(entry, ReflectionCache.packArgs(key ^ 0x48c4b2cdce81L), 1768687142363657632L, key);
            request = (Request) invoke(owner, ReflectionCache.packArgs(data, value, key ^ 0x699bd57b4fc2L), 1772198897019955792L, key);
          }
          // Nothing further is done unless the request reports that it was applied.
          boolean applied = (Boolean) invoke(request, ReflectionCache.packArgs(key ^ 0x54cc8efb058bL), 1757553675448305422L, key);
          if (applied) {
            ValueHolder holder = (ValueHolder) invoke(value, ReflectionCache.packArgs(), 1758650175977776780L, key);
            if (key >= 0L) {
              if (guard != null) {
                // A history record with the certificate's identifier, the holder and the current
                // Date is written only for this proxy's own certificate, when the request matches
                // a value read from a static field and a holder is present.
                if (same && request == (Request) ReflectionCache.getField(1774350885221367723L, key).get(null) && holder != null) {
                  Object owner = ReflectionCache.getField(1769687647989332630L, key).get(this);
                  Object history = ReflectionCache.getField(1760973349945813268L, key).get(owner);
                  Object certificateId = invoke(certificate, ReflectionCache.packArgs(key ^ 0x36f26a78a6c9L), 1763445470523308136L, key);
                  invoke(history, ReflectionCache.packArgs(certificateId, holder, new Date(), key ^ 0x6948050e125fL),
                         1760649296642316706L, key);
                }
                // The entry is then told about the new value, with true as the third argument, and
                // the owner is notified before the shared follow-up call.
                invoke(entry, ReflectionCache.packArgs(key ^ 0x10fc1f4710c4L, value, true), 1772265562309187091L, key);
                invoke(ReflectionCache.getField(1769687647989332630L, key).get(this), ReflectionCache.packArgs(true, key ^ 0xe39bdcd5b04L, null),
                       1761260037286617761L, key);
              }
              invoke(ReflectionCache.getField(1769687647989332630L, key).get(this), tripleArgs(key ^ 0x6098c3e51d02L),
                     1769038225900950592L, key);
            }
          }
        }
      }
      // Whatever path ran, the returned event comes from a reflective call on this with the same
      // certificate, made after all the updates above.
      return (ChangeEvent) invoke(this, ReflectionCache.packArgs(certificate, key ^ 0x37b63e67f672L), 1765893517327680810L, key);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public String describeItem(Certificate2 certificate, long key) {
    try {
      long packed = key ^ 0x377c39388f8eL;
      String[] guard = BuildInfoSource.controlFlags();
      String description = null;
      if (guard != null && certificate.equals(invoke(this, tripleArgs(packed), -5037203974565095611L, key))) {
        // Only this proxy's own certificate, with a non-null guard, reads the description straight
        // from a field.
        description = (String) ReflectionCache.getField(-5037830786918002725L, key).get(this);
      }
      else {
        Object found = certificate;
        if (guard != null) {
          Object entryMap = ReflectionCache.getField(-5036566848976209580L, key).get(this);
          found = invoke(entryMap, ReflectionCache.packArgs(certificate), -4989930731422564458L, key);
        }
        ClientHandle item = (ClientHandle) found;
        // A missing handle skips the details lookup when the key is non-negative and the guard is
        // non-null, leaving description null.
        if (key < 0L || guard == null || item != null) {
          Object[] arguments = key < 0L ? guard : ReflectionCache.packArgs(key ^ 0x484403d5eff9L);
          Object details = invoke(item, arguments, -5037076521900638971L, key);
          // The text comes in two steps, a details object from the handle and then a String from
          // that object.
          description = (String) invoke(details, ReflectionCache.packArgs(key ^ 0x6674f1f732bL), -5037328196118287277L, key);
        }
      }
      if (guard == null || description != null) {
        return description;
      }
      // Reached with a non-null guard and no description yet; the certificate's own method
      // supplies the fallback.
      return (String) invoke(certificate, tripleArgs(key ^ 0x21172e5a7922L), -4979695352884318397L, key);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public void removeItem(long key, Certificate2 certificate) {
    try {
      // Split into two ints for each child's first call; the high int comes from bits 63..32 and
      // the low int from bits 31..0.
      long pairKey = key ^ 0x27cf96c6b9ceL;
      String[] guard = BuildInfoSource.controlFlags();
      try {
        // The children come from a reflective call on this with the certificate, the same kind of
        // lookup listChildren performs.
        Collection children = (Collection) invoke(this, ReflectionCache.packArgs(certificate, key ^ 0x78f393867003L),
                                                  -1793718773269375466L, key);
        Object iterator = (Iterator) invoke(children, ReflectionCache.packArgs(), -1744009124039826371L, key);
        // First pass prepares every item; a second pass over a fresh iterator checks them.
        scan:
        while (true) {
          boolean hasNext = (Boolean) invoke(iterator, ReflectionCache.packArgs(), -1743536719861300343L, key);
          Object current = null;
          boolean restart;
          if (hasNext) {
            current = invoke(iterator, ReflectionCache.packArgs(), -1743502517972002240L, key);
            restart = false;
          }
          else {
            restart = true;
          }
          while (true) {
            Object hasMore = null;
            boolean checkNext;
            select:
            {
              if (!restart) {
                Reference reference = (Reference) current;
                prepare:
                {
                  try {
                    invoke(reference, ReflectionCache.packArgs((int) (pairKey >>> 32), (int) (pairKey << 32 >>> 32)),
                           -1793686485151377998L, key);
                  }
                  catch (Throwable ignored) {
                    // A failure in one child's first call is swallowed and the loop moves on to
                    // the next child.
                    break prepare;
                  }
                  hasMore = guard;
                  if (key < 0L) {
                    checkNext = true;
                    break select;
                  }
                  if (hasMore == null) {
                    checkNext = false;
                    break select;
                  }
                }
                if (guard == null) {
                  restart = true;
                  continue;
                }
                // With a positive key and a non-null guard every first-pass child ends here, so
                // the scan goes straight to the next one.
                continue scan;
              }
              // Once the first iterator is exhausted, the second pass starts from a new iterator
              // over the same collection.
              current = (Iterator) invoke(children, ReflectionCache.packArgs(), -1744009124039826371L, key);
              if (key <= 0L) {
                restart = false;
                continue;
              }
              iterator = current;
              checkNext = false;
            }
            while (true) {
              if (checkNext) {
                if ((Boolean) hasMore) {
                  Reference reference = (Reference) invoke(iterator, ReflectionCache.packArgs(), -1743502517972002240L, key);
                  // Each child gets a second call with the key split by tripleArgs before its
                  // holder is read.
                  invoke(reference, tripleArgs(key ^ 0xe58d764ed88L), -1797560604376846291L, key);
                  ValueHolder holder = (ValueHolder) invoke(reference, ReflectionCache.packArgs(), -1732760181406066408L, key);
                  if (guard == null) {
                    return;
                  }
                  // With a positive key a child whose holder is null is passed over without any
                  // check.
                  if (key <= 0L || holder != null) {
                    Object[] arguments = key > 0L ? ReflectionCache.packArgs(key ^ 0x594eba0d5324L) : guard;
                    boolean kept = (Boolean) invoke(holder, arguments, -1729780280643397659L, key);
                    if (!kept) {
                      // A failed holder check hands the certificate and that child to a method on
                      // this; with a non-negative key the loop then stops.
                      invoke(this, ReflectionCache.packArgs(certificate, reference, key ^ 0x4cfc50cff94L), -1793603195782877930L, key);
                      if (key >= 0L) {
                        break;
                      }
                      return;
                    }
                  }
                  checkNext = false;
                  continue;
                }
                break;
              }
              hasMore = invoke(iterator, ReflectionCache.packArgs(), -1743536719861300343L, key);
              checkNext = true;
            }
            break scan;
          }
        }
      }
      catch (Throwable e) {
        // The same call on a field of this runs on failure here and on success below, so it takes
        // effect whether or not the loop throws; the original exception is rethrown afterwards.
        invoke(ReflectionCache.getField(-1793781452337314558L, key).get(this), tripleArgs(key ^ 0x645706e9e296L),
               -1794431378916037676L, key);
        throw e;
      }
      invoke(ReflectionCache.getField(-1793781452337314558L, key).get(this), tripleArgs(key ^ 0x645706e9e296L),
             -1794431378916037676L, key);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public void startAsync(int keyHigh, int keyMiddle, boolean bindingHierarchy, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      String[] guard = BuildInfoSource.controlFlags();
      CompletableDeferred isInitialStart = StartupUtil.isInitialStart;
      if (guard == null) {
        // A null guard returns before anything is started.
        return;
      }
      if (bindingHierarchy && (keyMiddle <= 0 || isInitialStart != null)) {
        // Completing with false only when the deferred is still open leaves an earlier result in
        // place, since a CompletableDeferred keeps its first completion.
        if (!isInitialStart.isCompleted()) {
          isInitialStart.complete(false);
        }
      }
      ExecutorService appExecutorService = AppExecutorUtil.getAppExecutorService();
      // The Runnable captures bindingHierarchy, so the background run takes the branch chosen at
      // call time.
      invoke(appExecutorService, ReflectionCache.packArgs((Runnable) () -> startInternal(bindingHierarchy)), -4035557071582537397L, key);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  // Runs on the executor with a fixed key, first calling a method on a state object of the
  // RemoteHost field, then deciding whether to stop early or go on to the accept step.
  private void startInternal(boolean bindingHierarchy) {
    try {
      long key = 1287281616144L;
      String[] guard = BuildInfoSource.controlFlags();
      Object owner = ReflectionCache.getField(-6591548350657509729L, key).get(this);
      Object state = invoke(owner, ReflectionCache.packArgs(key ^ 0x62fc47b70147L), -6590503032814006321L, key);
      invoke(state, tripleArgs(key ^ 0x2c93f775baa2L), -6590439330037530096L, key);
      // With bindingHierarchy and a non-null guard the run ends after one call on the host field,
      // with no event or predicate check.
      if (guard != null && bindingHierarchy) {
        invoke(ReflectionCache.getField(-6591548350657509729L, key).get(this), ReflectionCache.packArgs(key ^ 0x1aba3e69cee2L),
               -6600647838538671658L, key);
        return;
      }
      Predicate<ValueHolder> predicate = RemoteComponentProxy::isLocalItem;
      ChangeEvent event = (ChangeEvent) invoke(ReflectionCache.getField(-6591548350657509729L, key).get(this),
                                               ReflectionCache.packArgs(key ^ 0x715e5f770cc2L), -6584690020481216669L, key);
      ValueHolder holder = (ValueHolder) invoke(event, ReflectionCache.packArgs(key ^ 0x6c71928f3a45L), -6601456525773310337L, key);
      if (guard != null) {
        boolean proceed = false;
        if (holder != null) {
          // The predicate is isLocalItem, so a holder that is not a BuildRecord passes at once.
          boolean matches = (Boolean) invoke(predicate, ReflectionCache.packArgs(holder), -6590531802495561453L, key);
          if (matches) {
            boolean flagged = (Boolean) invoke(holder, ReflectionCache.packArgs(key ^ 0x71b98df210b9L), -6601224783126784904L, key);
            if (flagged) {
              Object hostState = ReflectionCache.getField(-6591548350657509729L, key).get(this);
              Object registry = ReflectionCache.getField(-6595213969462356707L, key).get(hostState);
              Object source = invoke(event, ReflectionCache.packArgs(key ^ 0x70127d83c246L), -6593330241558671203L, key);
              Object details = invoke(source, ReflectionCache.packArgs(key ^ 0x1aca988b1ac0L), -6597728962504063903L, key);
              long packed = key ^ 0x155294c41d98L;
              // The packed key is split here with the details and holder placed between its parts:
              // bits 63..32 as an int, 31..16 as an int and 15..0 as a short.
              proceed = (Boolean) invoke(registry, ReflectionCache.packArgs((int) (packed >>> 32), details, (int) (packed << 32 >>> 48),
                                                                        (short) (packed << 48 >>> 48), holder),
                                         -6590376145085858591L, key);
            }
            else {
              // A matching holder that is not flagged proceeds without asking the registry.
              proceed = true;
            }
          }
        }
        // A missing holder, a failed predicate or a registry refusal ends the run with the same
        // call used by the bindingHierarchy branch.
        if (!proceed) {
          invoke(ReflectionCache.getField(-6591548350657509729L, key).get(this), ReflectionCache.packArgs(key ^ 0x1aba3e69cee2L),
                 -6600647838538671658L, key);
          return;
        }
      }
      RemoteHost remoteHost;
      try {
        remoteHost = (RemoteHost) ReflectionCache.getField(-6591548350657509729L, key).get(this);
        if (guard != null) {
          Object found = invoke(ReflectionCache.getField(-6591548350657509729L, key).get(this),
                                ReflectionCache.packArgs(false, key ^ 0x22014f3ee70dL, predicate), -6595402267388748120L, key);
          boolean accepted = (Boolean) invoke(remoteHost, ReflectionCache.packArgs(key ^ 0x1d03382a1d8fL, found), -6584961253441244737L, key);
          if (!accepted) {
            invoke(ReflectionCache.getField(-6591548350657509729L, key).get(this), ReflectionCache.packArgs(key ^ 0x40112a517640L),
                   -6600671715218166271L, key);
          }
        }
      }
      catch (Throwable e) {
        // The final call on the host, given a field of this, runs on both the failure and the
        // normal path, so it is made even when the accept step throws.
        invoke(ReflectionCache.getField(-6591548350657509729L, key).get(this),
               ReflectionCache.packArgs(ReflectionCache.getField(-6590281581998141804L, key).get(this), key ^ 0x3b14f64afaa9L),
               -6588023950483042376L, key);
        throw e;
      }
      if (guard != null) {
        remoteHost = (RemoteHost) ReflectionCache.getField(-6591548350657509729L, key).get(this);
      }
      invoke(remoteHost, ReflectionCache.packArgs(ReflectionCache.getField(-6590281581998141804L, key).get(this), key ^ 0x3b14f64afaa9L),
             -6588023950483042376L, key);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  // Answers true for any holder that is not a BuildRecord; for a BuildRecord the answer comes from
  // a reflective call on the record.
  private static boolean isLocalItem(ValueHolder holder) {
    try {
      long key = 50148124683255L;
      String[] guard = BuildInfoSource.controlFlags();
      boolean local = holder instanceof BuildRecord;
      // With a null guard the answer is just whether the holder is a BuildRecord.
      if (guard == null) {
        return local;
      }
      if (!local) {
        return true;
      }
      BuildRecord record = (BuildRecord) holder;
      local = (Boolean) invoke(record, ReflectionCache.packArgs(key ^ 0x3dc021bb9739L), 7671117654736289707L, key);
      if (guard == null) {
        return local;
      }
      return local;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  // Builds a message from decoded strings and throws; codes 1 and 2 give IllegalStateException
  // with two format arguments, any other code gives IllegalArgumentException with three.
  private static void failWith(int code) {
    long key = 132738800425824L;
    String[] guard = BuildInfoSource.controlFlags();
    String format;
    switch (code) {
      case 1:
      case 2:
        format = decodeString(1458809100 + 12652, 1458809100 + 5167, (int) key);
        break;
      default:
        format = decodeString(1458809100 + 12653, -1458809100 - -8224, (int) key);
        break;
    }
    int argumentCount;
    if (guard == null) {
      // With a null guard the argument array is sized by the code itself, so code 0 gets an empty
      // array.
      argumentCount = code;
    }
    else {
      switch (code) {
        case 1:
        case 2:
          argumentCount = 2;
          break;
        default:
          argumentCount = 3;
          break;
      }
    }
    // Each slot that a branch below fills must exist, so the array length set above has to match
    // the branches for the same code.
    Object[] arguments = new Object[argumentCount];
    if (guard != null) {
      switch (code) {
        case 1:
        case 2:
          arguments[0] = decodeString(1458809100 + 12654, -1458809100 - 2667, (int) key);
          break;
        default:
          arguments[0] = decodeString(1458809100 + 12655, -1458809100 - 17195, (int) key);
          break;
      }
    }
    switch (code) {
      case 1:
        arguments[1] = decodeString(1458809100 + 12656, -1458809100 - -5597, (int) key);
        if (guard == null) {
          arguments[1] = decodeString(1458809100 + 12659, -1458809100 - -3342, (int) key);
        }
        break;
      case 2:
        arguments[1] = decodeString(1458809100 + 12659, -1458809100 - -3342, (int) key);
        break;
      default:
        arguments[1] = decodeString(1458809100 + 12657, 1458809100 - 785, (int) key);
        if (guard == null) {
          arguments[1] = decodeString(1458809100 + 12656, -1458809100 - -5597, (int) key);
          arguments[1] = decodeString(1458809100 + 12659, -1458809100 - -3342, (int) key);
        }
        break;
    }
    switch (code) {
      case 1:
      case 2:
        break;
      default:
        arguments[2] = decodeString(1458809100 + 12658, -1458809100 - 13696, (int) key);
        break;
    }
    // String.format receives the filled array as its varargs, one value per format specifier.
    String message = String.format(format, arguments);
    switch (code) {
      case 1:
      case 2:
        throw new IllegalStateException(message);
      default:
        throw new IllegalArgumentException(message);
    }
  }

  // Calls a method resolved from its encoded key and unwraps the target's exception.
  private static Object invoke(Object target, Object[] arguments, long methodKey, long key) throws Throwable {
    // A null target is used for static methods; any exception thrown by the called method itself
    // is rethrown as is rather than wrapped.
    Method method = ReflectionCache.getMethod(methodKey, key);
    try {
      return method.invoke(target, arguments);
    }
    catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  // Splits a packed key into the (int, int, short) arguments that the encoded methods take.
  private static Object[] tripleArgs(long packed) {
    // For example 0x0000000100020003 becomes (1, 2, 3): the top 32 bits, then bits 31..16, then
    // bits 15..0 as a short.
    return ReflectionCache.packArgs((int) (packed >>> 32), (int) (packed << 32 >>> 48), (short) (packed << 48 >>> 48));
  }

  // Returns the decoded string for the slot chosen by id and seed, decoding it once and serving
  // later calls from DECODED_STRINGS.
  private static String decodeString(int id, int salt, int seed) {
    // Only the low 16 bits survive the mask, so the slot lies in 0..65535 and must fall inside the
    // eight-entry table.
    int slot = (id ^ seed ^ 0xffffc119) & 0xffff;
    if (DECODED_STRINGS[slot] == null) {
      char[] chars = ENCODED_STRINGS[slot].toCharArray();
      int mask;
      // The low byte of the string's first encoded char picks a mask from a fixed 256-entry table;
      // every byte value maps to one entry.
      switch (chars[0] & 0xff) {
        case 0: mask = 248; break;
        case 1: mask = 45; break;
        case 2: mask = 58; break;
        case 3: mask = 70; break;
        case 4: mask = 95; break;
        case 5: mask = 72; break;
        case 6: mask = 228; break;
        case 7: mask = 199; break;
        case 8: mask = 143; break;
        case 9: mask = 250; break;
        case 10: mask = 148; break;
        case 11: mask = 100; break;
        case 12: mask = 38; break;
        case 13: mask = 241; break;
        case 14: mask = 1; break;
        case 15: mask = 73; break;
        case 16: mask = 243; break;
        case 17: mask = 0; break;
        case 18: mask = 136; break;
        case 19: mask = 97; break;
        case 20: mask = 92; break;
        case 21: mask = 13; break;
        case 22: mask = 128; break;
        case 23: mask = 26; break;
        case 24: mask = 197; break;
        case 25: mask = 149; break;
        case 26: mask = 249; break;
        case 27: mask = 152; break;
        case 28: mask = 10; break;
        case 29: mask = 30; break;
        case 30: mask = 232; break;
        case 31: mask = 66; break;
        case 32: mask = 134; break;
        case 33: mask = 210; break;
        case 34: mask = 23; break;
        case 35: mask = 246; break;
        case 36: mask = 158; break;
        case 37: mask = 231; break;
        case 38: mask = 161; break;
        case 39: mask = 214; break;
        case 40: mask = 44; break;
        case 41: mask = 118; break;
        case 42: mask = 245; break;
        case 43: mask = 150; break;
        case 44: mask = 42; break;
        case 45: mask = 238; break;
        case 46: mask = 227; break;
        case 47: mask = 229; break;
        case 48: mask = 46; break;
        case 49: mask = 222; break;
        case 50: mask = 242; break;
        case 51: mask = 21; break;
        case 52: mask = 62; break;
        case 53: mask = 169; break;
        case 54: mask = 65; break;
        case 55: mask = 31; break;
        case 56: mask = 119; break;
        case 57: mask = 240; break;
        case 58: mask = 129; break;
        case 59: mask = 165; break;
        case 60: mask = 20; break;
        case 61: mask = 220; break;
        case 62: mask = 230; break;
        case 63: mask = 90; break;
        case 64: mask = 146; break;
        case 65: mask = 201; break;
        case 66: mask = 202; break;
        case 67: mask = 82; break;
        case 68: mask = 212; break;
        case 69: mask = 14; break;
        case 70: mask = 204; break;
        case 71: mask = 57; break;
        case 72: mask = 125; break;
        case 73: mask = 77; break;
        case 74: mask = 68; break;
        case 75: mask = 198; break;
        case 76: mask = 94; break;
        case 77: mask = 19; break;
        case 78: mask = 157; break;
        case 79: mask = 114; break;
        case 80: mask = 32; break;
        case 81: mask = 140; break;
        case 82: mask = 144; break;
        case 83: mask = 76; break;
        case 84: mask = 160; break;
        case 85: mask = 156; break;
        case 86: mask = 141; break;
        case 87: mask = 29; break;
        case 88: mask = 24; break;
        case 89: mask = 117; break;
        case 90: mask = 187; break;
        case 91: mask = 235; break;
        case 92: mask = 252; break;
        case 93: mask = 234; break;
        case 94: mask = 209; break;
        case 95: mask = 22; break;
        case 96: mask = 189; break;
        case 97: mask = 87; break;
        case 98: mask = 133; break;
        case 99: mask = 36; break;
        case 100: mask = 236; break;
        case 101: mask = 200; break;
        case 102: mask = 11; break;
        case 103: mask = 155; break;
        case 104: mask = 244; break;
        case 105: mask = 39; break;
        case 106: mask = 102; break;
        case 107: mask = 194; break;
        case 108: mask = 75; break;
        case 109: mask = 181; break;
        case 110: mask = 98; break;
        case 111: mask = 52; break;
        case 112: mask = 124; break;
        case 113: mask = 137; break;
        case 114: mask = 53; break;
        case 115: mask = 116; break;
        case 116: mask = 139; break;
        case 117: mask = 179; break;
        case 118: mask = 80; break;
        case 119: mask = 63; break;
        case 120: mask = 54; break;
        case 121: mask = 173; break;
        case 122: mask = 35; break;
        case 123: mask = 84; break;
        case 124: mask = 207; break;
        case 125: mask = 130; break;
        case 126: mask = 51; break;
        case 127: mask = 247; break;
        case 128: mask = 107; break;
        case 129: mask = 89; break;
        case 130: mask = 191; break;
        case 131: mask = 154; break;
        case 132: mask = 254; break;
        case 133: mask = 106; break;
        case 134: mask = 59; break;
        case 135: mask = 172; break;
        case 136: mask = 43; break;
        case 137: mask = 168; break;
        case 138: mask = 205; break;
        case 139: mask = 166; break;
        case 140: mask = 183; break;
        case 141: mask = 41; break;
        case 142: mask = 85; break;
        case 143: mask = 112; break;
        case 144: mask = 208; break;
        case 145: mask = 86; break;
        case 146: mask = 186; break;
        case 147: mask = 218; break;
        case 148: mask = 91; break;
        case 149: mask = 15; break;
        case 150: mask = 110; break;
        case 151: mask = 105; break;
        case 152: mask = 33; break;
        case 153: mask = 113; break;
        case 154: mask = 120; break;
        case 155: mask = 55; break;
        case 156: mask = 61; break;
        case 157: mask = 145; break;
        case 158: mask = 109; break;
        case 159: mask = 153; break;
        case 160: mask = 122; break;
        case 161: mask = 138; break;
        case 162: mask = 2; break;
        case 163: mask = 233; break;
        case 164: mask = 12; break;
        case 165: mask = 135; break;
        case 166: mask = 217; break;
        case 167: mask = 47; break;
        case 168: mask = 56; break;
        case 169: mask = 142; break;
        case 170: mask = 108; break;
        case 171: mask = 69; break;
        case 172: mask = 190; break;
        case 173: mask = 6; break;
        case 174: mask = 71; break;
        case 175: mask = 5; break;
        case 176: mask = 162; break;
        case 177: mask = 37; break;
        case 178: mask = 174; break;
        case 179: mask = 223; break;
        case 180: mask = 159; break;
        case 181: mask = 216; break;
        case 182: mask = 48; break;
        case 183: mask = 96; break;
        case 184: mask = 255; break;
        case 185: mask = 50; break;
        case 186: mask = 93; break;
        case 187: mask = 40; break;
        case 188: mask = 88; break;
        case 189: mask = 121; break;
        case 190: mask = 239; break;
        case 191: mask = 253; break;
        case 192: mask = 167; break;
        case 193: mask = 170; break;
        case 194: mask = 206; break;
        case 195: mask = 17; break;
        case 196: mask = 225; break;
        case 197: mask = 171; break;
        case 198: mask = 83; break;
        case 199: mask = 104; break;
        case 200: mask = 60; break;
        case 201: mask = 180; break;
        case 202: mask = 182; break;
        case 203: mask = 9; break;
        case 204: mask = 78; break;
        case 205: mask = 115; break;
        case 206: mask = 163; break;
        case 207: mask = 192; break;
        case 208: mask = 147; break;
        case 209: mask = 101; break;
        case 210: mask = 131; break;
        case 211: mask = 111; break;
        case 212: mask = 178; break;
        case 213: mask = 176; break;
        case 214: mask = 34; break;
        case 215: mask = 103; break;
        case 216: mask = 99; break;
        case 217: mask = 175; break;
        case 218: mask = 18; break;
        case 219: mask = 127; break;
        case 220: mask = 64; break;
        case 221: mask = 16; break;
        case 222: mask = 213; break;
        case 223: mask = 25; break;
        case 224: mask = 211; break;
        case 225: mask = 79; break;
        case 226: mask = 177; break;
        case 227: mask = 7; break;
        case 228: mask = 237; break;
        case 229: mask = 8; break;
        case 230: mask = 221; break;
        case 231: mask = 184; break;
        case 232: mask = 81; break;
        case 233: mask = 164; break;
        case 234: mask = 126; break;
        case 235: mask = 193; break;
        case 236: mask = 49; break;
        case 237: mask = 195; break;
        case 238: mask = 151; break;
        case 239: mask = 188; break;
        case 240: mask = 185; break;
        case 241: mask = 27; break;
        case 242: mask = 251; break;
        case 243: mask = 196; break;
        case 244: mask = 4; break;
        case 245: mask = 215; break;
        case 246: mask = 203; break;
        case 247: mask = 226; break;
        case 248: mask = 67; break;
        case 249: mask = 219; break;
        case 250: mask = 132; break;
        case 251: mask = 3; break;
        case 252: mask = 74; break;
        case 253: mask = 123; break;
        case 254: mask = 224; break;
        default: mask = 28; break;
      }
      int mixed = salt ^ seed;
      // Both keys are kept in 0..255 by adding 256 after a negative subtraction; for example a low
      // byte of 5 with a mask of 20 gives -15, then 241.
      int evenKey = (mixed & 0xff) - mask;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // The odd key comes from bits 15..8 of salt xor seed, the even key from bits 7..0.
      int oddKey = ((mixed & 0xffff) >>> 8) - mask;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int index = 0; index < chars.length; index++) {
        char c = chars[index];
        if (index % 2 == 0) {
          chars[index] = (char) (c ^ evenKey);
          // The key is rotated right by 3 within a byte, then mixed with the char just produced;
          // for example 10 (00001010) rotates to 65 (01000001) before the xor, so each output char
          // depends on all earlier ones at the same parity.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
        }
        else {
          chars[index] = (char) (c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
        }
      }
      // Interned and cached, so a repeated call for the same slot returns the same instance
      // without decoding again.
      DECODED_STRINGS[slot] = new String(chars).intern();
    }
    return DECODED_STRINGS[slot];
  }

  // Throws its argument as an unchecked T, so checked exceptions pass out unwrapped; the
  // RuntimeException return type lets callers write throw rethrow(t), which ends the method for
  // Java's flow analysis although nothing is ever returned.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
