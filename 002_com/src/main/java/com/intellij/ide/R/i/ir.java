package com.intellij.ide.R.i;

import com.intellij.diagnostic.LoadingState;
import com.intellij.ide.AppLifecycleListener;
import com.intellij.ide.R.p.i;
import com.intellij.ide.R.p.i_;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationAction;
import com.intellij.notification.NotificationType;
import com.intellij.notification.Notifications;
import com.intellij.notification.NotificationsManager;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.util.JDOMUtil;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.ui.EdtInvocationManager;

import java.awt.KeyboardFocusManager;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.jdom.Element;
import org.jdom.Namespace;
import org.jetbrains.annotations.NotNull;

// Most calls below go through methods and fields that are looked up by numeric key at runtime.
public final class ir {
  private static final String[] a;
  private static final String[] b;

  static {
    String[] decoded = new String[21];
    int count = 0;
    String encoded = "";
    int encodedLength = "".length();
    char segmentLength = '\u000b';
    int position = -1;
    int seed = 103;
    boolean lastPart = false;
    // Splits the encoded text into length-prefixed segments and unmasks each one.
    while (true) {
      position++;
      char[] chars = encoded.substring(position, position + segmentLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 48;
            break;
          case 1:
            mask = 6;
            break;
          case 2:
            mask = 32;
            break;
          case 3:
            mask = 29;
            break;
          case 4:
            mask = 121;
            break;
          case 5:
            mask = 42;
            break;
          default:
            mask = 49;
            break;
        }
        chars[index] = (char)(chars[index] ^ (seed ^ mask));
        index++;
      }
      while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      position += segmentLength;
      if (position < encodedLength) {
        segmentLength = encoded.charAt(position);
        continue;
      }
      if (lastPart) {
        break;
      }
      encoded = "";
      encodedLength = "".length();
      segmentLength = '\u0018';
      position = -1;
      seed = 43;
      lastPart = true;
    }
    a = decoded;
    b = new String[21];
  }

  public static void i(JTextArea area, long key) {
    try {
      Object[] forwardArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(KeyStroke.getKeyStroke(a(606591960 + 26911,
                                                                                          -606591960 - 13187, (int)key)));
      Method forwardFactory = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(355287118353912076L, key);
      Set forwardKeys;
      try {
        forwardKeys = (Set)forwardFactory.invoke(null, forwardArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      area.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, forwardKeys);
      Object[] backwardArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(KeyStroke.getKeyStroke(a(606591960 + 26910,
                                                                                           606591960 + (char)-24226, (int)key)));
      Method backwardFactory = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(355287118353912076L, key);
      Set backwardKeys;
      try {
        backwardKeys = (Set)backwardFactory.invoke(null, backwardArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      area.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, backwardKeys);
    }
    catch (Throwable t) {
      throw rethrow$(t);
    }
  }

  public static void i(@NlsContexts.NotificationTitle long key,
                       @NlsContexts.NotificationTitle @NlsContexts.NotificationContent String title,
                       @NlsContexts.NotificationContent String content, NotificationType type) {
    try {
      long parseKey = key ^ 0x311dbfa84277L;
      long showKey = key ^ 0x38c3d0547f30L;
      long constantKey = key ^ 0x6b58bc58182eL;
      long titleKey = key ^ 0x6dde6f3bac48L;
      long contentKey = key ^ 0x45dbfa0add96L;
      int contentKeyHigh = (int)(contentKey >>> 32);
      int contentKeyMid = (int)(contentKey << 32 >>> 48);
      int contentKeyLow = (int)(contentKey << 48 >>> 48);
      long typeKey = key ^ 0x3c17a0b6545fL;
      String[] guard = iE.i();
      Object[] parseArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(parseKey, title, content);
      Method parse = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-1737545087655910109L, key);
      i_ provider;
      try {
        provider = (i_)parse.invoke(null, parseArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] constantArgs = guard;
      if (key > 0L) {
        if (guard != null && provider == null) {
          // Nothing could be parsed: show the text as it is.
          Object[] showArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(showKey, title, content, type,
                                                                 (Function<Notification, Notification>)notification -> notification);
          Method show = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-1768438070001347205L, key);
          try {
            show.invoke(null, showArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return;
        }
        constantArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(constantKey);
      }
      Method getConstant = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-1766889745145171768L, key);
      com.intellij.ide.R.p.A notificationConstant;
      try {
        notificationConstant = (com.intellij.ide.R.p.A)getConstant.invoke(provider, constantArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] titleArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(titleKey);
      Method getTitle = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-1767068882039174485L, key);
      String resolvedTitle;
      try {
        resolvedTitle = (String)getTitle.invoke(provider, titleArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] contentArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(contentKeyHigh, contentKeyMid, (short)contentKeyLow);
      Method getContent = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-1766848329392143587L, key);
      String resolvedContent;
      try {
        resolvedContent = (String)getContent.invoke(provider, contentArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      NotificationType resolvedType;
      if (key >= 0L && guard != null && notificationConstant == null) {
        resolvedType = type;
      }
      else {
        Object[] typeArgs = key < 0L ? guard : com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(typeKey);
        Method getType = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-1768370306149266336L, key);
        try {
          resolvedType = (NotificationType)getType.invoke(notificationConstant, typeArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Function<Notification, Notification> addActions = notification -> {
        try {
          long seed = 10324872305160L;
          long listKey = seed ^ 0x2fbba1a386L;
          int listKeyHigh = (int)(listKey >>> 32);
          int listKeyMid = (int)(listKey << 32 >>> 48);
          int listKeyLow = (int)(listKey << 48 >>> 48);
          long actionKey = seed ^ 0x497c99a8009fL;
          int actionKeyHigh = (int)(actionKey >>> 32);
          int actionKeyMid = (int)(actionKey << 32 >>> 48);
          int actionKeyLow = (int)(actionKey << 48 >>> 48);
          String[] actionGuard = iE.i();
          Object[] listArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(listKeyHigh, listKeyMid, (short)listKeyLow);
          Method getActions = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-7248825249356059701L, seed);
          Object actions;
          try {
            actions = getActions.invoke(provider, listArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] iteratorArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs();
          Method iteratorMethod = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-7257225007200102216L, seed);
          Iterator iterator;
          try {
            iterator = (Iterator)iteratorMethod.invoke(actions, iteratorArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          while (true) {
            Object[] hasNextArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs();
            Method hasNext = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-7257385700067098868L, seed);
            boolean more;
            try {
              more = (Boolean)hasNext.invoke(iterator, hasNextArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (!more) {
              break;
            }
            Object[] nextArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs();
            Method next = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-7257281359212255547L, seed);
            Object item;
            try {
              item = next.invoke(iterator, nextArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            i actionSource = (i)item;
            Object[] actionArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(actionKeyHigh, actionKeyMid, (short)actionKeyLow);
            Method toAction = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-7248764755416722243L, seed);
            NotificationAction action;
            try {
              action = (NotificationAction)toAction.invoke(actionSource, actionArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Notification withAction = notification.addAction(action);
            if (actionGuard == null) {
              return withAction;
            }
          }
          return notification;
        }
        catch (Throwable t) {
          throw rethrow$(t);
        }
      };

      Object[] showArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(showKey, resolvedTitle, resolvedContent, resolvedType, addActions);
      Method show = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-1768438070001347205L, key);
      try {
        show.invoke(null, showArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow$(t);
    }
  }

  private static i_ i(@NlsContexts.NotificationTitle long key, @NlsContexts.NotificationTitle String groupId, String xml) {
    String[] guard = iE.i();
    try {
      Element rootElement = JDOMUtil.load(xml);
      if (!a(-527687820 - 14819, -527687820 - 28305, (int)key).equals(rootElement.getName())) {
        return null;
      }
      Namespace namespace = rootElement.getNamespace();
      String title = rootElement.getChildText(a(-527687820 - 14820, -527687820 - 8082, (int)key), namespace);
      String notificationId = title;
      if (guard != null) {
        if (title == null) {
          return null;
        }
        notificationId = rootElement.getChildText(a(-527687820 - 14813, 527687820 + 20041, (int)key), namespace);
      }
      String level = rootElement.getChildText(a(-527687820 - 14814, 527687820 + 23207, (int)key), namespace);

      com.intellij.ide.R.p.A notificationConstant = null;
      boolean matches = a(-527687820 - 14815, 527687820 + 32418, (int)key).equals(level);
      boolean resolved = false;
      if (key > 0L && guard != null) {
        if (matches) {
          notificationConstant = (com.intellij.ide.R.p.A)com.jetbrains.codeWithMe.model.ReflectionCache.getField(-6515435149971745130L, key).get(null);
          resolved = true;
        }
        else {
          matches = a(-527687820 - 14816, 527687820 + 24234, (int)key).equals(level);
        }
      }
      if (!resolved && guard != null) {
        if (matches) {
          notificationConstant = (com.intellij.ide.R.p.A)com.jetbrains.codeWithMe.model.ReflectionCache.getField(-6515308860399801906L, key).get(null);
          resolved = true;
        }
        else {
          matches = a(-527687820 - 14809, -527687820 + -(char)-25934, (int)key).equals(level);
        }
      }
      if (!resolved && matches) {
        notificationConstant = (com.intellij.ide.R.p.A)com.jetbrains.codeWithMe.model.ReflectionCache.getField(-6515520245656969332L, key).get(null);
        if (guard == null) {
          notificationConstant = null;
        }
      }

      Element actionsElement = rootElement.getChild(a(-527687820 - 14810, 527687820 + 9374, (int)key), namespace);
      List elements = null;
      boolean useDefault = false;
      if (key < 0L) {
        elements = (List)(Object)actionsElement;
      }
      else if (actionsElement == null) {
        useDefault = true;
      }
      else {
        elements = new ArrayList<>();
        List actions = actionsElement.getChildren(a(-527687820 - 14811, -527687820 + -(char)-26632, (int)key), namespace);
        Object[] iteratorArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs();
        Method iteratorMethod = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-6540230717181556720L, key);
        Iterator iterator;
        try {
          iterator = (Iterator)iteratorMethod.invoke(actions, iteratorArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        boolean stoppedEarly = false;
        while (true) {
          Object[] hasNextArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs();
          Method hasNext = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-6540644899433021058L, key);
          boolean more;
          try {
            more = (Boolean)hasNext.invoke(iterator, hasNextArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (!more) {
            break;
          }
          Object[] nextArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs();
          Method next = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-6540751424278112073L, key);
          Object item;
          try {
            item = next.invoke(iterator, nextArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Element action = (Element)item;
          String actionName = action.getChildText(a(-527687820 - 14812, -527687820 - 29302, (int)key), namespace);
          if (guard == null) {
            stoppedEarly = true;
            break;
          }
          if (actionName != null) {
            String actionUrl = action.getChildText(a(-527687820 - 14805, 527687820 + (char)-26282, (int)key), namespace);
            if (actionUrl != null) {
              Object[] addArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(new H(actionName, actionUrl));
              Method add = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-6548235291361535013L, key);
              try {
                add.invoke(elements, addArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
          }
        }
        if (!stoppedEarly) {
          if (key == 0L) {
            elements = (List)(Object)guard;
          }
          else if (guard == null) {
            useDefault = true;
          }
        }
      }
      if (useDefault) {
        Object[] defaultArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs();
        Method defaultList = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-6549353712700422969L, key);
        try {
          elements = (List)defaultList.invoke(null, defaultArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return new iZ(notificationConstant, notificationId, groupId, title, elements);
    }
    catch (Throwable throwable) {
      return null;
    }
  }

  public static void i(@NlsContexts.NotificationTitle long key,
                       @NlsContexts.NotificationTitle @NlsContexts.NotificationContent String title,
                       @NlsContexts.NotificationContent String content, NotificationType type, Function function) {
    try {
      Object[] scheduleArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs((T)application -> {
        try {
          long seed = 103847388300145L;
          long expireKey = seed ^ 0x78134ba6f49cL;
          long notificationKey = seed ^ 0x4af31f398c63L;
          // Expire earlier notifications with the same type, title and content.
          Object[] expireArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(expireKey, (Predicate<Notification>)notification -> {
            try {
              long equalsSeed = 136713513901846L;
              String[] guard = iE.i();
              Object[] typeArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(type, notification.getType());
              Method typeEquals = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-7022322464178077195L, equalsSeed);
              boolean matches;
              try {
                matches = (Boolean)typeEquals.invoke(null, typeArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (guard != null) {
                if (!matches) {
                  return false;
                }
                Object[] titleArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(title, notification.getTitle());
                Method titleEquals = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-7022322464178077195L, equalsSeed);
                try {
                  matches = (Boolean)titleEquals.invoke(null, titleArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (!matches) {
                  return false;
                }
                Object[] contentArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(content, notification.getContent());
                Method contentEquals = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-7022322464178077195L, equalsSeed);
                try {
                  matches = (Boolean)contentEquals.invoke(null, contentArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              return matches;
            }
            catch (Throwable t) {
              throw rethrow$(t);
            }
          });
          Method expire = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-4423038153050550705L, seed);
          try {
            expire.invoke(null, expireArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] applyArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(new s(title, content, type, notificationKey));
          Method apply = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-4400821618633989992L, seed);
          Object created;
          try {
            created = apply.invoke(function, applyArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Notifications.Bus.notify((Notification)created);
        }
        catch (Throwable t) {
          throw rethrow$(t);
        }
      }, key ^ 0x24cf7fccf37dL);
      Method schedule = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-7442137816136687096L, key);
      try {
        schedule.invoke(null, scheduleArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow$(t);
    }
  }

  public static void i(long key, Predicate predicate) {
    try {
      String[] guard = iE.i();
      s[] notifications = NotificationsManager.getNotificationsManager().getNotificationsOfType(s.class, null);
      int length = notifications.length;
      int index = 0;
      while (index < length) {
        s panel = notifications[index];
        if (key > 0L) {
          if (guard == null) {
            break;
          }
          Object[] testArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(panel);
          Method test = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(3923934297990808558L, key);
          boolean matches;
          try {
            matches = (Boolean)test.invoke(predicate, testArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (matches) {
            panel.expire();
          }
          index++;
        }
        if (guard == null) {
          break;
        }
      }
    }
    catch (Throwable t) {
      throw rethrow$(t);
    }
  }

  public static void i(int keyHigh, int keyMid, short keyLow, Consumer onCallback, Runnable onClose) {
    try {
      long key = (long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48;
      Object[] runArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(new o(onCallback, onClose), key ^ 0x6c7e2af31e87L);
      Method run = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(8449456207455064050L, key);
      try {
        run.invoke(null, runArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow$(t);
    }
  }

  public static void v(@NotNull T callback, long key) {
    try {
      String[] guard = iE.i();
      if (key <= 0L) {
        return;
      }
      if (guard != null && callback == null) {
        Object[] failArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(0);
        Method fail = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(7759556280810699121L, key);
        try {
          fail.invoke(null, failArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      SwingUtilities.invokeLater(() -> {
        try {
          long seed = 118492827399553L;
          long delayKey = seed ^ 0x23afe2639e30L;
          long disposedKey = seed ^ 0x2bb48d5d8247L;
          String[] laterGuard = iE.i();
          Application application = ApplicationManager.getApplication();
          if (laterGuard == null || application == null || !LoadingState.APP_READY.isOccurred()) {
            // Not ready yet: try again after a delay.
            Object[] delayArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(application == null ? 3000L : 100L, delayKey, (Runnable)() -> {
              try {
                long retrySeed = 47033935953946L;
                Object[] retryArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(callback, retrySeed ^ 0x6e8201b0ea5aL);
                Method retry = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-9106422090015704273L, retrySeed);
                try {
                  retry.invoke(null, retryArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              catch (Throwable t) {
                throw rethrow$(t);
              }
            });
            Method delay = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-5445261349802547245L, seed);
            try {
              delay.invoke(null, delayArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (laterGuard != null) {
              return;
            }
          }
          if (application.isDisposed()) {
            Object[] disposedArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(disposedKey);
            Method onDisposed = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-5444455662005123658L, seed);
            try {
              onDisposed.invoke(callback, disposedArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (laterGuard != null) {
              return;
            }
          }
          Object[] readyArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(application);
          Method onReady = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-5461189315638273204L, seed);
          try {
            onReady.invoke(callback, readyArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable t) {
          throw rethrow$(t);
        }
      });
    }
    catch (Throwable t) {
      throw rethrow$(t);
    }
  }

  public static void R(@NotNull long key, @NotNull Runnable r) {
    try {
      String[] guard = iE.i();
      if (key > 0L && r == null) {
        Object[] failArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(1);
        Method fail = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(2080394404127968769L, key);
        try {
          fail.invoke(null, failArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      LoadingState state = LoadingState.APP_READY;
      boolean ready = false;
      if (key >= 0L) {
        if (state.isOccurred()) {
          Application application = ApplicationManager.getApplication();
          if (key <= 0L) {
            return;
          }
          ready = application != null;
        }
        if (!ready) {
          // Not ready yet: try again in three seconds.
          ScheduledExecutorService scheduler = AppExecutorUtil.getAppScheduledExecutorService();
          Object[] scheduleArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs((Runnable)() -> {
            try {
              long seed = 45941273563017L;
              Object[] retryArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(seed ^ 0x1d6f076c92b9L, r);
              Method retry = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-8180328614944910369L, seed);
              try {
                retry.invoke(null, retryArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            catch (Throwable t) {
              throw rethrow$(t);
            }
          }, 3000L, TimeUnit.MILLISECONDS);
          Method schedule = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(2047921682294563749L, key);
          try {
            schedule.invoke(scheduler, scheduleArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      if (!ready && guard != null) {
        return;
      }
      ExecutorService pooledThreadExecutor = AppExecutorUtil.getAppExecutorService();
      Object[] executeArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(r);
      Method execute = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(2061794999935939656L, key);
      try {
        execute.invoke(pooledThreadExecutor, executeArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow$(t);
    }
  }

  public static void w(@NotNull long key, @NotNull Runnable r) {
    try {
      long delayKey = key ^ 0x38162fa855b9L;
      String[] guard = iE.i();
      if (r == null) {
        Object[] failArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(2);
        Method fail = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(9216422482004503865L, key);
        try {
          fail.invoke(null, failArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      LoadingState state = LoadingState.APP_READY;
      if (key <= 0L) {
        return;
      }
      if (state.isOccurred()) {
        Application application = ApplicationManager.getApplication();
        if (guard == null || application != null) {
          if (guard != null) {
            application = ApplicationManager.getApplication();
            if (application.isDisposed()) {
              r.run();
              return;
            }
          }
          application.getMessageBus().simpleConnect().subscribe(AppLifecycleListener.TOPIC, new ij(r));
          return;
        }
      }
      // Not ready yet: try again in three seconds.
      Object[] delayArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(3000L, delayKey, (Runnable)() -> {
        try {
          long seed = 15203356070201L;
          Object[] retryArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(seed ^ 0x7daec18a2f31L, r);
          Method retry = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(5789567047389038967L, seed);
          try {
            retry.invoke(null, retryArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable t) {
          throw rethrow$(t);
        }
      });
      Method delay = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(9216493624216333402L, key);
      try {
        delay.invoke(null, delayArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow$(t);
    }
  }

  public static boolean i(Runnable r, long key) {
    try {
      Object[] invokeArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(key ^ 0x4e948064c991L, r, ModalityState.nonModal());
      Method invokeInModality = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(6786448132463270805L, key);
      try {
        return (Boolean)invokeInModality.invoke(null, invokeArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow$(t);
    }
  }

  public static boolean i(long key, @NotNull Runnable r, @NotNull ModalityState modalityState) {
    try {
      long payloadKey = key ^ 0x3ff0f7d79904L;
      int payloadKeyHigh = (int)(payloadKey >>> 32);
      int payloadKeyMid = (int)(payloadKey << 32 >>> 48);
      int payloadKeyLow = (int)(payloadKey << 48 >>> 48);
      long resultKey = key ^ 0x36be8a77e0a8L;
      if (modalityState == null) {
        Object[] failArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(3);
        Method fail = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-7501819371535694534L, key);
        try {
          fail.invoke(null, failArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      com.jetbrains.R.i.iL payload = new com.jetbrains.R.i.iL<>(payloadKeyHigh, payloadKeyMid, Boolean.TRUE, (short)payloadKeyLow);
      EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
        try {
          long seed = 73943954796795L;
          long valueKey = seed ^ 0x405e2fcef74cL;
          String[] guard = iE.i();
          Application application = ApplicationManager.getApplication();
          if (application != null && ModalityState.current().dominates(modalityState)) {
            // The current modality is above the requested one: report that nothing was run.
            Object[] valueArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(Boolean.FALSE, valueKey);
            Method setValue = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-5668095460152677600L, seed);
            try {
              setValue.invoke(payload, valueArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (guard != null) {
              return;
            }
          }
          r.run();
        }
        catch (Throwable t) {
          throw rethrow$(t);
        }
      });
      Object[] resultArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(resultKey);
      Method getValue = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-7512409062795579886L, key);
      Object result;
      try {
        result = getValue.invoke(payload, resultArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Boolean)result;
    }
    catch (Throwable t) {
      throw rethrow$(t);
    }
  }

  private static void i(int argumentIndex) {
    try {
      long key = 136287540402892L;
      String[] guard = iE.i();
      String errorTemplate = a(-361884270 - -(char)-31338, 361884270 - (char)-31033, (int)key);
      Object[] args = new Object[3];
      if (guard != null) {
        if (argumentIndex == 3) {
          args[0] = a(-361884270 - -(char)-31336, -361884270 - -(char)-27662, (int)key);
        }
        else {
          args[0] = a(-361884270 - -(char)-31335, -361884270 - -29948, (int)key);
        }
      }
      args[1] = a(-361884270 - -(char)-31325, -361884270 - -(char)-25322, (int)key);
      if (guard != null) {
        switch (argumentIndex) {
          case 1:
            args[2] = a(-361884270 - -(char)-31323, -361884270 - -(char)-15749, (int)key);
            break;
          case 2:
            args[2] = a(-361884270 - -(char)-31324, 361884270 - (char)-32548, (int)key);
            break;
          case 3:
            args[2] = a(-361884270 - -(char)-31329, -361884270 - -(char)-23303, (int)key);
            break;
          default:
            args[2] = a(-361884270 - -(char)-31326, 361884270 - (char)-10333, (int)key);
            break;
        }
      }
      String errorMessage = String.format(errorTemplate, args);
      throw new IllegalArgumentException(errorMessage);
    }
    catch (Throwable t) {
      throw rethrow$(t);
    }
  }

  // Decodes an entry of the string table on first use and caches it.
  private static String a(int id, int mixKey, int key) {
    int index = (id ^ key ^ 0x41e9) & 0xffff;
    if (b[index] == null) {
      char[] chars = a[index].toCharArray();
      int base;
      switch (chars[0] & 0xff) {
        case 0: base = 155; break;
        case 1: base = 116; break;
        case 2: base = 101; break;
        case 3: base = 153; break;
        case 4: base = 130; break;
        case 5: base = 95; break;
        case 6: base = 181; break;
        case 7: base = 8; break;
        case 8: base = 206; break;
        case 9: base = 97; break;
        case 10: base = 190; break;
        case 11: base = 165; break;
        case 12: base = 134; break;
        case 13: base = 67; break;
        case 14: base = 128; break;
        case 15: base = 50; break;
        case 16: base = 149; break;
        case 17: base = 35; break;
        case 18: base = 34; break;
        case 19: base = 99; break;
        case 20: base = 137; break;
        case 21: base = 40; break;
        case 22: base = 122; break;
        case 23: base = 30; break;
        case 24: base = 146; break;
        case 25: base = 65; break;
        case 26: base = 219; break;
        case 27: base = 176; break;
        case 28: base = 143; break;
        case 29: base = 26; break;
        case 30: base = 125; break;
        case 31: base = 62; break;
        case 32: base = 84; break;
        case 33: base = 55; break;
        case 34: base = 124; break;
        case 35: base = 115; break;
        case 36: base = 163; break;
        case 37: base = 100; break;
        case 38: base = 196; break;
        case 39: base = 108; break;
        case 40: base = 85; break;
        case 41: base = 141; break;
        case 42: base = 6; break;
        case 43: base = 7; break;
        case 44: base = 249; break;
        case 45: base = 51; break;
        case 46: base = 240; break;
        case 47: base = 94; break;
        case 48: base = 132; break;
        case 49: base = 78; break;
        case 50: base = 164; break;
        case 51: base = 142; break;
        case 52: base = 185; break;
        case 53: base = 189; break;
        case 54: base = 195; break;
        case 55: base = 228; break;
        case 56: base = 0; break;
        case 57: base = 252; break;
        case 58: base = 114; break;
        case 59: base = 200; break;
        case 60: base = 9; break;
        case 61: base = 52; break;
        case 62: base = 217; break;
        case 63: base = 39; break;
        case 64: base = 64; break;
        case 65: base = 244; break;
        case 66: base = 81; break;
        case 67: base = 138; break;
        case 68: base = 160; break;
        case 69: base = 179; break;
        case 70: base = 79; break;
        case 71: base = 54; break;
        case 72: base = 126; break;
        case 73: base = 184; break;
        case 74: base = 209; break;
        case 75: base = 210; break;
        case 76: base = 24; break;
        case 77: base = 82; break;
        case 78: base = 44; break;
        case 79: base = 150; break;
        case 80: base = 21; break;
        case 81: base = 131; break;
        case 82: base = 80; break;
        case 83: base = 49; break;
        case 84: base = 211; break;
        case 85: base = 231; break;
        case 86: base = 77; break;
        case 87: base = 243; break;
        case 88: base = 119; break;
        case 89: base = 154; break;
        case 90: base = 171; break;
        case 91: base = 37; break;
        case 92: base = 167; break;
        case 93: base = 221; break;
        case 94: base = 61; break;
        case 95: base = 198; break;
        case 96: base = 74; break;
        case 97: base = 246; break;
        case 98: base = 68; break;
        case 99: base = 32; break;
        case 100: base = 10; break;
        case 101: base = 86; break;
        case 102: base = 133; break;
        case 103: base = 87; break;
        case 104: base = 242; break;
        case 105: base = 58; break;
        case 106: base = 145; break;
        case 107: base = 18; break;
        case 108: base = 76; break;
        case 109: base = 19; break;
        case 110: base = 106; break;
        case 111: base = 71; break;
        case 112: base = 186; break;
        case 113: base = 223; break;
        case 114: base = 121; break;
        case 115: base = 237; break;
        case 116: base = 173; break;
        case 117: base = 63; break;
        case 118: base = 43; break;
        case 119: base = 16; break;
        case 120: base = 75; break;
        case 121: base = 212; break;
        case 122: base = 224; break;
        case 123: base = 151; break;
        case 124: base = 208; break;
        case 125: base = 225; break;
        case 126: base = 53; break;
        case 127: base = 1; break;
        case 128: base = 20; break;
        case 129: base = 46; break;
        case 130: base = 197; break;
        case 131: base = 120; break;
        case 132: base = 45; break;
        case 133: base = 4; break;
        case 134: base = 38; break;
        case 135: base = 103; break;
        case 136: base = 104; break;
        case 137: base = 147; break;
        case 138: base = 250; break;
        case 139: base = 139; break;
        case 140: base = 158; break;
        case 141: base = 15; break;
        case 142: base = 253; break;
        case 143: base = 42; break;
        case 144: base = 102; break;
        case 145: base = 2; break;
        case 146: base = 182; break;
        case 147: base = 239; break;
        case 148: base = 229; break;
        case 149: base = 89; break;
        case 150: base = 251; break;
        case 151: base = 105; break;
        case 152: base = 60; break;
        case 153: base = 136; break;
        case 154: base = 222; break;
        case 155: base = 215; break;
        case 156: base = 98; break;
        case 157: base = 220; break;
        case 158: base = 47; break;
        case 159: base = 193; break;
        case 160: base = 227; break;
        case 161: base = 25; break;
        case 162: base = 205; break;
        case 163: base = 194; break;
        case 164: base = 107; break;
        case 165: base = 203; break;
        case 166: base = 56; break;
        case 167: base = 174; break;
        case 168: base = 178; break;
        case 169: base = 235; break;
        case 170: base = 188; break;
        case 171: base = 29; break;
        case 172: base = 216; break;
        case 173: base = 169; break;
        case 174: base = 123; break;
        case 175: base = 36; break;
        case 176: base = 232; break;
        case 177: base = 22; break;
        case 178: base = 17; break;
        case 179: base = 69; break;
        case 180: base = 191; break;
        case 181: base = 148; break;
        case 182: base = 72; break;
        case 183: base = 27; break;
        case 184: base = 202; break;
        case 185: base = 144; break;
        case 186: base = 238; break;
        case 187: base = 135; break;
        case 188: base = 180; break;
        case 189: base = 90; break;
        case 190: base = 113; break;
        case 191: base = 93; break;
        case 192: base = 166; break;
        case 193: base = 159; break;
        case 194: base = 241; break;
        case 195: base = 83; break;
        case 196: base = 31; break;
        case 197: base = 245; break;
        case 198: base = 129; break;
        case 199: base = 70; break;
        case 200: base = 33; break;
        case 201: base = 12; break;
        case 202: base = 230; break;
        case 203: base = 140; break;
        case 204: base = 248; break;
        case 205: base = 111; break;
        case 206: base = 96; break;
        case 207: base = 48; break;
        case 208: base = 233; break;
        case 209: base = 207; break;
        case 210: base = 92; break;
        case 211: base = 161; break;
        case 212: base = 187; break;
        case 213: base = 183; break;
        case 214: base = 5; break;
        case 215: base = 218; break;
        case 216: base = 168; break;
        case 217: base = 109; break;
        case 218: base = 3; break;
        case 219: base = 199; break;
        case 220: base = 175; break;
        case 221: base = 157; break;
        case 222: base = 213; break;
        case 223: base = 162; break;
        case 224: base = 247; break;
        case 225: base = 226; break;
        case 226: base = 41; break;
        case 227: base = 66; break;
        case 228: base = 118; break;
        case 229: base = 254; break;
        case 230: base = 201; break;
        case 231: base = 255; break;
        case 232: base = 73; break;
        case 233: base = 127; break;
        case 234: base = 112; break;
        case 235: base = 11; break;
        case 236: base = 110; break;
        case 237: base = 57; break;
        case 238: base = 236; break;
        case 239: base = 170; break;
        case 240: base = 214; break;
        case 241: base = 23; break;
        case 242: base = 156; break;
        case 243: base = 13; break;
        case 244: base = 192; break;
        case 245: base = 234; break;
        case 246: base = 177; break;
        case 247: base = 172; break;
        case 248: base = 91; break;
        case 249: base = 28; break;
        case 250: base = 204; break;
        case 251: base = 14; break;
        case 252: base = 88; break;
        case 253: base = 59; break;
        case 254: base = 152; break;
        default: base = 117; break;
      }
      int mixed = mixKey ^ key;
      int evenKey = (mixed & 0xff) - base;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - base;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        char c = chars[i];
        if (i % 2 == 0) {
          chars[i] = (char)(c ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char)(c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      b[index] = new String(chars).intern();
    }
    return b[index];
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <E extends Throwable> RuntimeException rethrow$(Throwable thrown) throws E {
    throw (E)thrown;
  }
}
