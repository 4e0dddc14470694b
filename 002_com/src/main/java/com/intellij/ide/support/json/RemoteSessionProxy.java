/*
 * Acts as a proxy for one remote client session, with almost every field read and method call
 * routed through ReflectionCache, which takes a fixed id and the method's key and returns a field
 * or method to use. Any exception thrown inside an invoked method is unwrapped from
 * InvocationTargetException and rethrown unchecked by sneakyThrow. Construction walks a collection
 * read from the outer BuildInfoSource and stores each ClientHandle under a key that the handle
 * computes. Later lookups by Certificate2 find a handle and derive events, names, children or
 * checks from it. Many branches depend on whether BuildInfoSource.controlFlags() returns null.
 */
package com.intellij.ide.support.json;

import com.intellij.account.data.ValueHolder;
import com.intellij.ide.support.Certificate2;
import com.intellij.ide.support.json.ChangeEvent;
import com.intellij.ide.support.ClientCallback;
import com.intellij.ide.support.Reference;
import com.intellij.ide.access.checks.ClientContext;
import com.intellij.ide.access.checks.DialogContent;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.codeWithMe.model.ReflectionCache;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

final class RemoteSessionProxy extends AbstractRemoteProxy implements ClientContext {
  /**
   * Set once in the constructor; the class body never reads it by name.
   */
  private final Certificate2 clientId;
  @NotNull private final DialogContent workspace;
  private final ClientCallback session;
  /**
   * Starts empty; the only entries the constructor adds go through a reflectively resolved
   * put-style call, never through this name.
   */
  private final Map<Certificate2, ClientHandle> participants = new HashMap<>();
  /**
   * Holds the same BuildInfoSource that the superclass constructor receives.
   */
  final BuildInfoSource outer;

  /**
   * The param long is the key that every ReflectionCache lookup in this constructor takes, and it
   * is also the base for handleKey.
   */
  RemoteSessionProxy(BuildInfoSource outer, @NotNull long param, @NotNull Certificate2 clientId, @NlsContexts.DetailedDescription DialogContent workspace, @NlsContexts.DetailedDescription ClientCallback session, String clientName) {
    super(outer, clientName);
    this.outer = outer;
    // Fixed XOR of param; this is the argument each handle gets when it is asked for its map key
    // below.
    long handleKey = param ^ 0x4a465848baaL;
    String[] flags = BuildInfoSource.controlFlags();

    this.clientId = clientId;
    this.workspace = workspace;
    this.session = session;

    try {
      // The field is read from outer, not this, so the handles come from the enclosing source's
      // state.
      Object handles = ReflectionCache.getField(4488998552586834707L, param).get(outer);
      Iterator iterator;
      try {
        iterator = (Iterator)ReflectionCache.getMethod(4498308734012822337L, param).invoke(handles, ReflectionCache.packArgs());
      }
      catch (InvocationTargetException e) {
        // Unwrapping the target exception makes the caller see the invoked method's own exception,
        // not the reflection wrapper.
        throw e.getTargetException();
      }
      // The loop repeats while flags is non-null, and its only other exit is the return once the
      // iterator has no next element; when flags is null the body runs at most once.
      do {
        boolean hasNext;
        try {
          hasNext = (Boolean)ReflectionCache.getMethod(4497876925884635695L, param).invoke(iterator, ReflectionCache.packArgs());
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!hasNext) {
          return;
        }
        Object next;
        try {
          next = ReflectionCache.getMethod(4497908686086292454L, param).invoke(iterator, ReflectionCache.packArgs());
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        ClientHandle clientHandle = (ClientHandle)next;
        // The field is re-read on every pass instead of once before the loop.
        Object participantMap = ReflectionCache.getField(4511775690818150064L, param).get(this);
        Object participantKey;
        try {
          // Each handle computes its own key from handleKey; two handles that return equal keys
          // leave only the later one in the map.
          participantKey = ReflectionCache.getMethod(4486401465890392551L, param).invoke(clientHandle, ReflectionCache.packArgs(handleKey));
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        try {
          ReflectionCache.getMethod(4498391868625886886L, param).invoke(participantMap, ReflectionCache.packArgs(participantKey, clientHandle));
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      while (flags != null);
    }
    catch (Throwable undeclared) {
      // Any throwable, checked or not, leaves the constructor unchanged in type, since sneakyThrow
      // rethrows it as it is.
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Returns the stored identity, calling a fallback on this object only when flags is non-null and
   * the field holds null.
   */
  @Override
  public Certificate2 getCertificate(long param) {
    try {
      // The key splits into three parts that rebuild it: bits 32 to 63, bits 16 to 31 and bits 0
      // to 15; 0x0000000100020003 gives 1, 2 and 3.
      long fallbackKey = param ^ 0x306f6336a303L;
      int fallbackHigh = (int)(fallbackKey >>> 32);
      int fallbackMid = (int)(fallbackKey << 32 >>> 48);
      int fallbackLow = (int)(fallbackKey << 48 >>> 48);
      String[] flags = BuildInfoSource.controlFlags();
      Certificate2 id = (Certificate2)ReflectionCache.getField(-7586895110965225011L, param).get(this);

      // With null flags the stored value is returned as is, even when it is null.
      if (flags == null) {
        return id;
      }
      if (id != null) {
        return id;
      }
      try {
        // The short cast keeps the low part within 16 bits; a part of 0x8000 or more turns
        // negative, and packing with a 48-bit shift masks it back to the same bits.
        return (Certificate2)ReflectionCache.getMethod(-7585691829258182641L, param).invoke(this, ReflectionCache.packArgs(fallbackHigh, fallbackMid, (short)fallbackLow));
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Packs its three arguments into one long and returns the field that ReflectionCache resolves
   * for that key.
   */
  @Override
  @NotNull
  public DialogContent obtainDescriptor(int clientId, int id, short sessionId) {
    try {
      // The id and sessionId are each cut to their low 16 bits, so clientId=1, id=2, sessionId=3
      // gives 0x0000000100020003, the reverse of the splitting done elsewhere in this class.
      long key = ((long)clientId << 32) | ((long)id << 48) >>> 32 | ((long)sessionId << 48) >>> 48;

      return (DialogContent)ReflectionCache.getField(-2849270238084041416L, key).get(this);
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Always returns null, whatever it is given.
   */
  @Override
  public Certificate2 getTarget(int clientSessionId, int id, short sessionId) { return null; }

  /**
   * Reads a field of this object, takes a value from it through one reflective call, then hands
   * that value to a static method whose result is returned.
   */
  @Override
  public Collection collectEntries(long param) {
    try {
      Object participantMap = ReflectionCache.getField(4518591423643934360L, param).get(this);
      Object values;
      try {
        values = ReflectionCache.getMethod(4510946308754835680L, param).invoke(participantMap, ReflectionCache.packArgs());
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        // A null receiver is what Method.invoke needs for a static method.
        return (Collection)ReflectionCache.getMethod(4498900842055409744L, param).invoke(null, ReflectionCache.packArgs(values));
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Returns null when no handle is found for clientId; otherwise it builds a ChangeEvent from the
   * handle's reference and from a boolean read off a state object that the handle supplies.
   */
  @Override
  public ChangeEvent createEvent(Certificate2 clientId, long param) {
    try {
      // Each step gets its own key, XOR of param with a distinct constant, so that no two calls
      // share an argument.
      long referenceKey = param ^ 0x448384f7f52eL;
      long stateKey = param ^ 0x4d2c4b73bb1dL;
      long flagKey = param ^ 0x721009a77cafL;
      long eventKey = param ^ 0x46fc8d5b8394L;
      Object handles = ReflectionCache.getField(-1234792501462135056L, param).get(this);
      Object found;
      try {
        // The lookup is keyed by clientId, so a client that was never registered gives a null
        // handle.
        found = ReflectionCache.getMethod(-1286849613107106958L, param).invoke(handles, ReflectionCache.packArgs(clientId));
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ClientHandle clientHandle = (ClientHandle)found;

      if (clientHandle != null) {
        Reference reference;
        try {
          reference = (Reference)ReflectionCache.getMethod(-1232355553216199201L, param).invoke(clientHandle, ReflectionCache.packArgs(referenceKey));
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object state;
        try {
          state = ReflectionCache.getMethod(-1225910389070321183L, param).invoke(clientHandle, ReflectionCache.packArgs(stateKey));
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        boolean flag;
        try {
          flag = (Boolean)ReflectionCache.getMethod(-1226075334358873133L, param).invoke(state, ReflectionCache.packArgs(flagKey));
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The fourth constructor argument is the constant true; only the last boolean comes from
        // the handle's state.
        return new ChangeEvent(eventKey, clientId, reference, true, flag);
      }
      return null;
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Answers a yes or no check for clientId, using the handle found for it.
   */
  @Override
  public boolean containsItem(int param, int param_lo, short param_lo_lo, Certificate2 clientId) {
    try {
      // Packs the three leading arguments the same way as obtainDescriptor: param in the high 32
      // bits, then the low 16 bits of each of the other two.
      long key = ((long)param << 32) | ((long)param_lo << 48) >>> 32 | ((long)param_lo_lo << 48) >>> 48;
      long checkKey = key ^ 0x32142147b04bL;
      String[] flags = BuildInfoSource.controlFlags();
      Object handles = ReflectionCache.getField(-6970657605562335378L, key).get(this);
      Object found;
      try {
        found = ReflectionCache.getMethod(-6937183844584219924L, key).invoke(handles, ReflectionCache.packArgs(clientId));
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ClientHandle clientHandle = (ClientHandle)found;

      Object[] checkArgs = flags;
      // Only a positive param_lo swaps in the derived checkKey; otherwise the flags array itself
      // becomes the argument array of the check call.
      if (param_lo > 0) {
        // A missing handle gives false here only when flags is non-null; with null flags the check
        // is still invoked on a null receiver.
        if (flags != null && clientHandle == null) {
          return false;
        }
        checkArgs = ReflectionCache.packArgs(checkKey);
      }
      try {
        return (Boolean)ReflectionCache.getMethod(-6961727851367187615L, key).invoke(clientHandle, checkArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Looks up a ReferenceGroup for clientId and returns the collection that the group produces.
   */
  @Override
  @NotNull
  public Collection listChildren(Certificate2 clientId, long param) {
    try {
      long childrenKey = param ^ 0x5309b596eafbL;
      String[] flags = BuildInfoSource.controlFlags();
      Object groups = ReflectionCache.getField(-7550169011088656619L, param).get(this);
      Object found;
      try {
        found = ReflectionCache.getMethod(-7511587935397113193L, param).invoke(groups, ReflectionCache.packArgs(clientId));
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ReferenceGroup group = (ReferenceGroup)found;

      Object[] childrenArgs = flags;
      // A negative param skips both the null-group shortcut and the derived key, so the flags
      // array is passed as the arguments.
      if (param >= 0L) {
        if (flags != null && group == null) {
          try {
            // Static call with no arguments, so the List it returns does not depend on the client.
            return (List)ReflectionCache.getMethod(-7500678085602232781L, param).invoke(null, ReflectionCache.packArgs());
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        childrenArgs = ReflectionCache.packArgs(childrenKey);
      }
      try {
        return (Collection)ReflectionCache.getMethod(-7561855122002334867L, param).invoke(group, childrenArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  public String describeItem(Certificate2 clientId, long param) {
    try {
      long infoKey = param ^ 0x484403d5eff9L;
      long nameKey = param ^ 0x6674f1f732bL;
      long fallbackKey = param ^ 0x21172e5a7922L;
      int fallbackHigh = (int)(fallbackKey >>> 32);
      int fallbackMid = (int)(fallbackKey << 32 >>> 48);
      int fallbackLow = (int)(fallbackKey << 48 >>> 48);
      String[] flags = BuildInfoSource.controlFlags();
      String name = null;
      Object handles = ReflectionCache.getField(-5027943892185589228L, param).get(this);
      Object found;
      try {
        found = ReflectionCache.getMethod(-4989930731422564458L, param).invoke(handles, ReflectionCache.packArgs(clientId));
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ClientHandle clientHandle = (ClientHandle)found;

      // The handle is only consulted when it exists, when flags is null, or when param is
      // negative; with a missing handle and non-null flags, name stays null.
      if (param < 0L || flags == null || clientHandle != null) {
        Object[] infoArgs = flags;
        // A non-negative param passes infoKey; a negative one passes the flags array as the
        // argument list.
        if (param >= 0L) {
          infoArgs = ReflectionCache.packArgs(infoKey);
        }
        Object info;
        try {
          info = ReflectionCache.getMethod(-5037076521900638971L, param).invoke(clientHandle, infoArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        try {
          name = (String)ReflectionCache.getMethod(-5037328196118287277L, param).invoke(info, ReflectionCache.packArgs(nameKey));
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // With null flags a null name is returned unchanged, with no fallback.
      if (flags == null) {
        return name;
      }
      if (name != null) {
        return name;
      }
      try {
        // The fallback uses the three-way split of fallbackKey, called on clientId rather than on
        // this.
        return (String)ReflectionCache.getMethod(-4979695352884318397L, param).invoke(clientId, ReflectionCache.packArgs(fallbackHigh, fallbackMid, (short)fallbackLow));
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Finds the client's handle and may apply reference to it before producing a ChangeEvent through
   * another method of this object.
   */
  @Override
  public ChangeEvent buildEvent(Certificate2 clientId, Reference reference, long param) {
    try {
      long updateKey = param ^ 0x6788c9357dbfL;
      long acceptKey = param ^ 0x54cc8efb058bL;
      long applyKey = param ^ 0x10fc1f4710c4L;
      long notifyKey = param ^ 0xe39bdcd5b04L;
      long refreshKey = param ^ 0x6098c3e51d02L;
      // Split into three parts for the refresh call; the same bit layout appears in
      // getCertificate.
      int refreshHigh = (int)(refreshKey >>> 32);
      int refreshMid = (int)(refreshKey << 32 >>> 48);
      int refreshLow = (int)(refreshKey << 48 >>> 48);
      long eventKey = param ^ 0x37b63e67f672L;
      String[] flags = BuildInfoSource.controlFlags();
      Object handles = ReflectionCache.getField(1778663970718054530L, param).get(this);
      Object found;
      try {
        found = ReflectionCache.getMethod(1753596451264470272L, param).invoke(handles, ReflectionCache.packArgs(clientId));
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ClientHandle clientHandle = (ClientHandle)found;

      Object[] eventArgs;
      // With a handle and a param of zero or less, the update is skipped and the final call gets
      // the flags array as its arguments.
      if (clientHandle != null && param <= 0L) {
        eventArgs = flags;
      }
      else {
        // The update runs only for a known handle and non-null flags; in every other case control
        // goes straight to packing the event arguments.
        if (clientHandle != null && flags != null) {
          Object owner = ReflectionCache.getField(1778740752303804855L, param).get(this);
          UpdateResult result;
          try {
            // The trailing null is passed as is into the update call.
            result = (UpdateResult)ReflectionCache.getMethod(1765765430157610610L, param).invoke(owner, ReflectionCache.packArgs(clientHandle, reference, updateKey, null));
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          boolean accepted;
          try {
            accepted = (Boolean)ReflectionCache.getMethod(1757553675448305422L, param).invoke(result, ReflectionCache.packArgs(acceptKey));
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The handle change, the notification and the refresh happen only when the result
          // reports acceptance, and in that order.
          if (accepted) {
            try {
              ReflectionCache.getMethod(1779656486625546464L, param).invoke(clientHandle, ReflectionCache.packArgs(applyKey, reference, true));
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // Same field id and key as owner, so notifier and refresher come from the same lookup
            // as owner.
            Object notifier = ReflectionCache.getField(1778740752303804855L, param).get(this);
            try {
              ReflectionCache.getMethod(1761260037286617761L, param).invoke(notifier, ReflectionCache.packArgs(true, notifyKey, null));
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object refresher = ReflectionCache.getField(1778740752303804855L, param).get(this);
            try {
              ReflectionCache.getMethod(1769038225900950592L, param).invoke(refresher, ReflectionCache.packArgs(refreshHigh, refreshMid, (short)refreshLow));
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
        // Whatever the update outcome, the event call on this gets clientId and eventKey here.
        eventArgs = ReflectionCache.packArgs(clientId, eventKey);
      }
      try {
        // Dispatches to a method of this object, so the event comes from the proxy's own logic,
        // not from the update result.
        return (ChangeEvent)ReflectionCache.getMethod(1778479081981894357L, param).invoke(this, eventArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Takes the references listed for clientId, prepares each one, then updates them again in order,
   * and on the first reference whose holder fails its check it calls a method of this with
   * clientId and that reference; a release call follows whether this ends normally or with an
   * exception.
   */
  @Override
  public void removeItem(long param, Certificate2 clientId) {
    try {
      long childrenKey = param ^ 0x78f393867003L;
      // Unlike the three-way splits, prepareKey is cut into two 32-bit halves to match the prepare
      // call's two int arguments.
      long prepareKey = param ^ 0x27cf96c6b9ceL;
      int prepareHigh = (int)(prepareKey >>> 32);
      int prepareLow = (int)(prepareKey << 32 >>> 32);
      long updateKey = param ^ 0xe58d764ed88L;
      int updateHigh = (int)(updateKey >>> 32);
      int updateMid = (int)(updateKey << 32 >>> 48);
      int updateLow = (int)(updateKey << 48 >>> 48);
      long checkKey = param ^ 0x594eba0d5324L;
      long handleKey = param ^ 0x4cfc50cff94L;
      long releaseKey = param ^ 0x645706e9e296L;
      int releaseHigh = (int)(releaseKey >>> 32);
      int releaseMid = (int)(releaseKey << 32 >>> 48);
      int releaseLow = (int)(releaseKey << 48 >>> 48);
      String[] flags = BuildInfoSource.controlFlags();
      Collection references;
      try {
        // The collection comes from a method of this object given clientId and childrenKey, and
        // both passes walk this one collection.
        references = (Collection)ReflectionCache.getMethod(-1784629419281711284L, param).invoke(this, ReflectionCache.packArgs(clientId, childrenKey));
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      try {
        Object iterator;
        try {
          iterator = (Iterator)ReflectionCache.getMethod(-1744009124039826371L, param).invoke(references, ReflectionCache.packArgs());
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The first pass calls every reference and ignores its failures; the second pass runs over a fresh
        // iterator and stops at the first reference whose holder is rejected.
        scan:
        while (true) {
          boolean hasNext;
          try {
            hasNext = (Boolean)ReflectionCache.getMethod(-1743536719861300343L, param).invoke(iterator, ReflectionCache.packArgs());
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object element = null;
          boolean restart;
          if (hasNext) {
            try {
              element = ReflectionCache.getMethod(-1743502517972002240L, param).invoke(iterator, ReflectionCache.packArgs());
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            restart = false;
          }
          else {
            restart = true;
          }
          while (true) {
            Object pending = null;
            boolean pendingReady;
            prepare:
            {
              // While an element is in hand it is prepared; once the first iterator runs out,
              // restart sends control to the code that opens a second iterator.
              if (!restart) {
                Reference reference = (Reference)element;
                prepared:
                {
                  try {
                    try {
                      ReflectionCache.getMethod(-1793686485151377998L, param).invoke(reference, ReflectionCache.packArgs(prepareHigh, prepareLow));
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  }
                  catch (Throwable ignored) {
                    // A failed prepare only leaves the prepared block, so the loop goes on to the
                    // next element instead of ending.
                    break prepared;
                  }
                  pending = flags;
                  // A param of zero or less jumps straight to the second pass using the flags
                  // array as the pending value, skipping the remaining elements of the first pass.
                  if (param <= 0L) {
                    pendingReady = true;
                    break prepare;
                  }
                  if (pending == null) {
                    pendingReady = false;
                    break prepare;
                  }
                }
                // With non-null flags control returns to scan for the next element; with null
                // flags it switches to the restart branch instead.
                if (flags == null) {
                  restart = true;
                  continue;
                }
                continue scan;
              }
              // Opens a fresh iterator over the same collection, so the second pass sees the
              // references from the start.
              try {
                element = (Iterator)ReflectionCache.getMethod(-1744009124039826371L, param).invoke(references, ReflectionCache.packArgs());
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // A negative param sends the fresh iterator back through the prepare step as if it
              // were an element, without installing it as the iterator.
              if (param < 0L) {
                restart = false;
                continue;
              }
              // From here the second pass reads from the new iterator, and pendingReady false
              // makes the next loop ask it for hasNext first.
              iterator = element;
              pendingReady = false;
            }
            while (true) {
              if (pendingReady) {
                // pending holds the last hasNext result; false ends the second pass and the method
                // moves on to the release call.
                if ((Boolean)pending) {
                  Reference reference;
                  try {
                    reference = (Reference)ReflectionCache.getMethod(-1743502517972002240L, param).invoke(iterator, ReflectionCache.packArgs());
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  try {
                    ReflectionCache.getMethod(-1797560604376846291L, param).invoke(reference, ReflectionCache.packArgs(updateHigh, updateMid, (short)updateLow));
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  ValueHolder holder;
                  try {
                    holder = (ValueHolder)ReflectionCache.getMethod(-1732760181406066408L, param).invoke(reference, ReflectionCache.packArgs());
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  // With null flags the method returns before any check, straight after the first
                  // reference's update.
                  if (flags == null) {
                    return;
                  }
                  // A null holder is skipped when param is non-negative; with a negative param the
                  // check runs even on a null holder.
                  if (param < 0L || holder != null) {
                    Object[] checkArgs = flags;
                    if (param >= 0L) {
                      checkArgs = ReflectionCache.packArgs(checkKey);
                    }
                    boolean accepted;
                    try {
                      accepted = (Boolean)ReflectionCache.getMethod(-1729780280643397659L, param).invoke(holder, checkArgs);
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    // The first rejected holder triggers a call on this with clientId, the
                    // reference and handleKey; after it, a positive param leaves the loops to
                    // reach the release call and any other param returns at once.
                    if (!accepted) {
                      try {
                        ReflectionCache.getMethod(-1784565923457095418L, param).invoke(this, ReflectionCache.packArgs(clientId, reference, handleKey));
                      }
                      catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      if (param > 0L) {
                        break;
                      }
                      return;
                    }
                  }
                  pendingReady = false;
                  continue;
                }
                break;
              }
              try {
                // The next hasNext result is stored as pending and checked at the top of this
                // loop.
                pending = ReflectionCache.getMethod(-1743536719861300343L, param).invoke(iterator, ReflectionCache.packArgs());
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              pendingReady = true;
            }
            break scan;
          }
        }
      }
      catch (Throwable failure) {
        // The release runs with the original failure still pending and then rethrows it; if the
        // release itself throws, that new throwable replaces it.
        Object tracker = ReflectionCache.getField(-1784727800245604829L, param).get(this);
        try {
          ReflectionCache.getMethod(-1794431378916037676L, param).invoke(tracker, ReflectionCache.packArgs(releaseHigh, releaseMid, (short)releaseLow));
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        throw failure;
      }
      // Same release call as in the failure path, so a completed removal releases exactly once.
      Object tracker = ReflectionCache.getField(-1784727800245604829L, param).get(this);
      try {
        ReflectionCache.getMethod(-1794431378916037676L, param).invoke(tracker, ReflectionCache.packArgs(releaseHigh, releaseMid, (short)releaseLow));
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Packs the key from the int and short arguments and gives the application executor a task that
   * calls refresh with the boolean argument.
   */
  @Override
  public void startAsync(int param, int scheduleHow, boolean param_lo, short param_lo_lo) {
    try {
      long key = ((long)param << 32) | ((long)scheduleHow << 48) >>> 32 | ((long)param_lo_lo << 48) >>> 48;
      ExecutorService executor = AppExecutorUtil.getAppExecutorService();

      try {
        // The Runnable captures param_lo, so refresh later runs with that value on a thread chosen
        // by the executor, not on the caller's thread.
        ReflectionCache.getMethod(-4050528336480407779L, key).invoke(executor,
                                                                    ReflectionCache.packArgs((Runnable)()
                                                                                           -> this.refresh(param_lo)));
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Starts a progress step, then either takes the skip path or collects candidates filtered by
   * isLocalTask and lets the source decide whether an update happened, calling a fallback when it
   * did not, and finally releases.
   */
  private void refresh(boolean param) {
    try {
      // A fixed key, not a parameter, so every call resolves the same fields and methods.
      long key = 83132430894178L;
      long progressKey = key ^ 0x284c3742e035L;
      long startKey = key ^ 0x662387805bd0L;
      int startHigh = (int)(startKey >>> 32);
      int startMid = (int)(startKey << 32 >>> 48);
      int startLow = (int)(startKey << 48 >>> 48);
      long skipKey = key ^ 0x500a4e9c2f90L;
      long collectKey = key ^ 0x68b13fcb067fL;
      long updateKey = key ^ 0x57b348dffcfdL;
      long fallbackKey = key ^ 0xaa15aa49732L;
      long releaseKey = key ^ 0x71a486bf1bdbL;
      String[] flags = BuildInfoSource.controlFlags();
      // Every field read in this method uses the same id and key; the two reads cast to
      // BuildInfoSource show that the field holds a BuildInfoSource.
      Object owner = ReflectionCache.getField(5031714590376987852L, key).get(this);
      Object progress;
      try {
        progress = ReflectionCache.getMethod(5042798861224603325L, key).invoke(owner, ReflectionCache.packArgs(progressKey));
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        ReflectionCache.getMethod(5041855548810355554L, key).invoke(progress, ReflectionCache.packArgs(startHigh, startMid, (short)startLow));
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // With null flags, updated keeps the caller's value, so false still reaches the fallback
      // call and true skips it.
      boolean updated = param;
      // This early return skips the release call below.
      if (flags != null && updated) {
        Object target = ReflectionCache.getField(5031714590376987852L, key).get(this);
        try {
          ReflectionCache.getMethod(4978592444242606244L, key).invoke(target, ReflectionCache.packArgs(skipKey));
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return;
      }

      try {
        if (flags != null) {
          BuildInfoSource source = (BuildInfoSource)ReflectionCache.getField(5031714590376987852L, key).get(this);
          Object collector = ReflectionCache.getField(5031714590376987852L, key).get(this);
          Object candidates;
          try {
            // The predicate passed is isLocalTask, and the false before it is passed as is.
            candidates = ReflectionCache.getMethod(4974830677087829978L, key).invoke(collector, ReflectionCache.packArgs(false, collectKey, (Predicate<ValueHolder>)RemoteSessionProxy::isLocalTask));
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          try {
            updated = (Boolean)ReflectionCache.getMethod(5039473078784594125L, key).invoke(source, ReflectionCache.packArgs(updateKey, candidates));
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // The fallback runs when the source reports no update, or when flags is null and the
        // caller passed false.
        if (!updated) {
          Object target = ReflectionCache.getField(5031714590376987852L, key).get(this);
          try {
            ReflectionCache.getMethod(4978727994601639795L, key).invoke(target, ReflectionCache.packArgs(fallbackKey));
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      catch (Throwable failure) {
        // The release takes a second field of this as its first argument, and the original failure
        // is rethrown after it.
        Object target = ReflectionCache.getField(5031714590376987852L, key).get(this);
        try {
          ReflectionCache.getMethod(4974974970180361554L, key).invoke(target, ReflectionCache.packArgs(ReflectionCache.getField(5032202423713884068L, key).get(this), releaseKey));
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        throw failure;
      }
      // The release after a normal run matches the one in the catch block, so each run through the
      // try block releases once.
      BuildInfoSource source = (BuildInfoSource)ReflectionCache.getField(5031714590376987852L, key).get(this);
      try {
        ReflectionCache.getMethod(4974974970180361554L, key).invoke(source, ReflectionCache.packArgs(ReflectionCache.getField(5032202423713884068L, key).get(this), releaseKey));
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Used as the filter for refresh's candidate collection: it decides per holder whether it counts
   * as a local task.
   */
  private static boolean isLocalTask(ValueHolder task) {
    try {
      long key = 44812605952710L;
      long checkKey = key ^ 0x389d9be66e08L;
      String[] flags = BuildInfoSource.controlFlags();
      boolean isRecord = task instanceof BuildRecord;

      // With null flags the answer is just whether the holder is a BuildRecord, so every other
      // holder is dropped.
      if (flags == null) {
        return isRecord;
      }
      // Holders that are not build records always pass.
      if (!isRecord) {
        return true;
      }
      BuildRecord record = (BuildRecord)task;
      try {
        // Only a BuildRecord reaches this call, which decides the answer for it using checkKey.
        return (Boolean)ReflectionCache.getMethod(-7835052236838975846L, key).invoke(record, ReflectionCache.packArgs(checkKey));
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The unchecked cast to T means the compiler does not require the checked exception to be
    // declared; the method always throws, so the RuntimeException return type only lets callers
    // write throw sneakyThrow(e).
    throw (T)thrown;
  }
}
