package com.intellij.ide.access.checks;

import com.intellij.ide.remote.session.handler.CardEvent;
import com.intellij.ide.remote.session.handler.DialogOwner;
import com.intellij.ide.remote.session.handler.PlainTitle;
import com.intellij.ide.access.checks.handler.Title;
import com.intellij.ide.R.i.ui.ActionBar;
import com.intellij.ide.R.v.ReflectiveEventLogger;
import com.intellij.ide.R.w.PageId;
import com.intellij.ide.ui.LafManager;
import com.intellij.ide.ui.laf.UIThemeLookAndFeelInfo;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.ui.OnboardingBackgroundImageProvider;
import com.intellij.ui.components.JBPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.plaf.PanelUI;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.jetbrains.codeWithMe.model.ReflectionCache;

/**
 * Onboarding dialog. Most calls are resolved at runtime through
 * {@link ReflectionCalls} from numeric member ids.
 */
public class OnboardingDialog extends DialogWrapper {
  private final DialogOwner owner;
  private final Controller controller;
  private final ClientContext session;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  protected OnboardingDialog(DialogOwner owner, ClientContext context, long key) {
    this(owner, key ^ 0xf85198feb96L, context, new SessionController(key ^ 0x66fd9eb8dfddL, context));
  }

  protected OnboardingDialog(DialogOwner owner, long key, ClientContext session, Controller controller) {
    super(true);
    this.owner = owner;
    this.session = session;
    this.controller = controller;
    try {
      Object[] args = ReflectionCache.packArgs();
      Method method = ReflectionCache.getMethod(73833314791895961L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Builds the UI and registers the title and result handlers.
   */
  @Override
  protected void init() {
    try {
      long key = 85210322063443L;
      long handlerKey = key ^ 0x260b7d937c26L;
      super.init();
      Object ownerValue = ReflectionCache.getField(6078785126825920310L, key).get(this);
      Object[] titleArgs = ReflectionCache.packArgs(ReflectionCache.getField(5916892502539965383L, key).get(null),
        handlerKey, (Consumer<Title>) this::applyTitle);
      Method titleMethod = ReflectionCache.getMethod(5936530764278486428L, key);
      try {
        titleMethod.invoke(ownerValue, titleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object resultOwner = ReflectionCache.getField(6078785126825920310L, key).get(this);
      Object[] resultArgs = ReflectionCache.packArgs(ReflectionCache.getField(5938327090874847964L, key).get(null),
        handlerKey, (Consumer<CardEvent>) this::closeOnResult);
      Method resultMethod = ReflectionCache.getMethod(5936530764278486428L, key);
      try {
        resultMethod.invoke(resultOwner, resultArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Nullable
  @Override
  protected JComponent createCenterPanel() {
    try {
      long key = 11896357045320L;
      long panelKey = key ^ 0x69e536cf2cdbL;
      Object[] args = ReflectionCache.packArgs((int) (panelKey >>> 32),
        ReflectionCache.getField(-4591585348366396627L, key).get(this),
        ReflectionCache.getField(-4586835710692789874L, key).get(this), (int) (panelKey << 32 >>> 48),
        (short) (int) (panelKey << 48 >>> 48));
      Method method = ReflectionCache.getMethod(-4586728515245033684L, key);
      try {
        return (JPanel) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  public void show() {
    try {
      long key = 15890563404712L;
      long styleKey = key ^ 0x60d668347a0aL;
      long loggerKey = key ^ 0x5cc9bea9dce4L;
      long cardKey = key ^ 0x440b093d0260L;
      long cardIdKey = key ^ 0x7199d80a5760L;
      int cardIdKeyHigh = (int) (cardIdKey >>> 32);
      int cardIdKeyMid = (int) (cardIdKey << 32 >>> 48);
      int cardIdKeyLow = (int) (cardIdKey << 48 >>> 48);
      long logKey = key ^ 0x24f90c3335d0L;
      String[] keys = KeyTable.keys();
      Object[] styleArgs = ReflectionCache.packArgs(styleKey, getContentPane());
      Method styleMethod = ReflectionCache.getMethod(1704291143380138964L, key);
      try {
        styleMethod.invoke(null, styleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      OnboardingBackgroundImageProvider op = OnboardingBackgroundImageProvider.getInstance();
      UIThemeLookAndFeelInfo lookAndFeel = LafManager.getInstance().getCurrentUIThemeLookAndFeel();
      boolean isDark;
      try {
        // without a current theme the dark image is used
        if (keys != null && lookAndFeel == null) {
          isDark = true;
        } else {
          isDark = lookAndFeel.isDark();
        }
      } catch (RuntimeException e) {
        throw wrapException(e);
      }
      ReflectiveEventLogger logger;
      boolean accepted;
      try {
        op.setBackgroundImageToDialog(this, op.getImage(isDark));
        Object[] loggerArgs = ReflectionCache.packArgs(loggerKey);
        Method loggerMethod = ReflectionCache.getMethod(1313792738466891571L, key);
        try {
          logger = (ReflectiveEventLogger) loggerMethod.invoke(null, loggerArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object ownerValue = ReflectionCache.getField(1704451732357661901L, key).get(this);
        Object[] cardArgs = ReflectionCache.packArgs(ReflectionCache.getField(1292175705300875283L, key).get(null), cardKey);
        Method cardMethod = ReflectionCache.getMethod(1267847105230755539L, key);
        Object card;
        try {
          card = cardMethod.invoke(ownerValue, cardArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        CardEvent event = (CardEvent) card;
        Object[] cardIdArgs = ReflectionCache.packArgs(cardIdKeyHigh, cardIdKeyMid, (short) cardIdKeyLow);
        Method cardIdMethod = ReflectionCache.getMethod(1266278650758772423L, key);
        Object cardId;
        try {
          cardId = cardIdMethod.invoke(event, cardIdArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        accepted = cardId == (PageId) ReflectionCache.getField(1276927261505358059L, key).get(null);
      } catch (RuntimeException e) {
        throw wrapException(e);
      }
      Object[] logArgs = ReflectionCache.packArgs(accepted, logKey);
      Method logMethod = ReflectionCache.getMethod(1164305392816860937L, key);
      try {
        logMethod.invoke(logger, logArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      super.show();
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private static void styleComponents(@NotNull long key, @NotNull Component component) {
    try {
      long childKey = key ^ 0L;
      String[] keys = KeyTable.keys();
      if (keys != null && component == null) {
        Object[] args = ReflectionCache.packArgs(0);
        Method method = ReflectionCache.getMethod(7903075404071512784L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      try {
        Method uiSetter = component.getClass()
          .getMethod(decodeString(-1487382360 + -(char) -5816, -1487382360 + -(char) -2837, (int) key),
            PanelUI.class);
        Object[] accessArgs = ReflectionCache.packArgs(true);
        Method accessMethod = ReflectionCache.getMethod(7673004555306686525L, key);
        try {
          accessMethod.invoke(uiSetter, accessArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] callArgs = ReflectionCache.packArgs(component, new Object[]{});
        Method callMethod = ReflectionCache.getMethod(7528661500715346828L, key);
        try {
          callMethod.invoke(uiSetter, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
        throw new RuntimeException(e);
      }
      if (keys != null && !(component instanceof Container)) {
        return;
      }
      Component[] children = ((Container) component).getComponents();
      int length = children.length;
      int index = 0;
      while (index < length) {
        Component child = children[index];
        if (key > 0L) {
          if (keys == null) {
            break;
          }
          // plain panels are styled recursively, JBPanels are left alone
          if (child instanceof JPanel && key >= 0L && !(child instanceof JBPanel)) {
            Object[] args = ReflectionCache.packArgs(childKey, child);
            Method method = ReflectionCache.getMethod(7902897147332264414L, key);
            try {
              method.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          index++;
        }
        if (keys == null) {
          break;
        }
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Create the default panel
   * @return The panel that holds it all
   */
  @Override
  protected JComponent createSouthPanel() {
    try {
      long key = 35866102942808L;
      long barKey = key ^ 0x58e9c18f4523L;
      int barKeyHigh = (int) (barKey >>> 32);
      int barKeyMid = (int) (barKey << 32 >>> 48);
      int barKeyLow = (int) (barKey << 48 >>> 48);
      long registerKey = key ^ 0x27a8487fe1e9L;
      long finishKey = key ^ 0x5d810f70c2d4L;
      long consentKey = key ^ 0x146c8967e016L;
      long visibilityKey = key ^ 0x4bea553a602dL;
      JPanel panel = new JPanel(new BorderLayout());
      Object[] barArgs = ReflectionCache.packArgs(barKeyHigh, barKeyMid, true, getRootPane(), (short) barKeyLow,
        (Runnable) this::initUi);
      Method barMethod = ReflectionCache.getMethod(5650478678972382306L, key);
      ActionBar south;
      try {
        south = (ActionBar) barMethod.invoke(null, barArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] registerArgs = ReflectionCache.packArgs(ReflectionCache.getField(5212709021345782589L, key).get(this),
        registerKey, south);
      Method registerMethod = ReflectionCache.getMethod(5212884676648624570L, key);
      JBPanel swt;
      try {
        swt = (JBPanel) registerMethod.invoke(null, registerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      panel.add(swt, decodeString(-1168882260 + -(char) -1263, 1168882260 + (char) -10163, (int) key));
      Object[] finishArgs = ReflectionCache.packArgs((Runnable) this::registerCallback, finishKey);
      Method finishMethod = ReflectionCache.getMethod(5650541926589409385L, key);
      try {
        finishMethod.invoke(south, finishArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ConsentStatusPanel consent = new ConsentStatusPanel(consentKey,
        (DialogOwner) ReflectionCache.getField(5212709021345782589L, key).get(this));
      panel.add(consent, decodeString(-1168882260 + -(char) -1260, -1168882260 + -(char) -13591, (int) key));
      Object ownerValue = ReflectionCache.getField(5212709021345782589L, key).get(this);
      Object[] visibilityArgs = ReflectionCache.packArgs(ReflectionCache.getField(5629099416551516131L, key).get(null),
        visibilityKey, (Consumer<CardEvent>) given -> updateVisibility(consent, given));
      Method visibilityMethod = ReflectionCache.getMethod(5650230446963181975L, key);
      try {
        visibilityMethod.invoke(ownerValue, visibilityArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      panel.setBorder(createDefaultBorder());
      return panel;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  public void doCancelAction() {
    try {
      long key = 40933936518273L;
      long confirmKey = key ^ 0x1f553b9f9314L;
      int confirmKeyHigh = (int) (confirmKey >>> 32);
      int confirmKeyMid = (int) (confirmKey << 32 >>> 48);
      int confirmKeyLow = (int) (confirmKey << 48 >>> 48);
      long stateKey = key ^ 0x52fa73f67b2cL;
      long flagKey = key ^ 0x35120a454447L;
      int flagKeyHigh = (int) (flagKey >>> 32);
      int flagKeyMid = (int) (flagKey << 32 >>> 48);
      int flagKeyLow = (int) (flagKey << 48 >>> 48);
      long loggerKey = key ^ 0x7780dd741bcdL;
      long ownerKey = key ^ 0x6ea391224017L;
      long sessionKey = key ^ 0x2b608ccd9343L;
      long logKey = key ^ 0x1a5431aef9d8L;
      String[] keys = KeyTable.keys();
      boolean closeState;
      try {
        Object[] confirmArgs = ReflectionCache.packArgs(confirmKeyHigh, getRootPane(), confirmKeyMid,
          (short) confirmKeyLow);
        Method confirmMethod = ReflectionCache.getMethod(-2976437593117166744L, key);
        try {
          closeState = (Boolean) confirmMethod.invoke(null, confirmArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (keys != null && !closeState) {
          return;
        }
      } catch (RuntimeException e) {
        throw wrapException(e);
      }
      if (keys != null) {
        Object ownerValue = ReflectionCache.getField(-3418598410618538080L, key).get(this);
        Object[] stateArgs = ReflectionCache.packArgs(stateKey);
        Method stateMethod = ReflectionCache.getMethod(-3068838429314308312L, key);
        Object state;
        try {
          state = stateMethod.invoke(ownerValue, stateArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] flagArgs = ReflectionCache.packArgs(flagKeyHigh, flagKeyMid, (short) flagKeyLow);
        Method flagMethod = ReflectionCache.getMethod(-3027361877397089035L, key);
        try {
          closeState = (Boolean) flagMethod.invoke(state, flagArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] loggerArgs = ReflectionCache.packArgs(loggerKey);
      Method loggerMethod = ReflectionCache.getMethod(-3093220046721040358L, key);
      Object logger;
      try {
        logger = loggerMethod.invoke(null, loggerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] ownerArgs = ReflectionCache.packArgs(ownerKey,
        ReflectionCache.getField(-3418598410618538080L, key).get(this));
      Method ownerMethod = ReflectionCache.getMethod(-3007202965275431090L, key);
      Object ownerState;
      try {
        ownerState = ownerMethod.invoke(null, ownerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] sessionArgs = ReflectionCache.packArgs(sessionKey,
        ReflectionCache.getField(-3418717446194363420L, key).get(this));
      Method sessionMethod = ReflectionCache.getMethod(-2976319847020808896L, key);
      Object sessionState;
      try {
        sessionState = sessionMethod.invoke(null, sessionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionCache.packArgs(closeState, ownerState, logKey, sessionState);
      Method logMethod = ReflectionCache.getMethod(-2953892327410089093L, key);
      try {
        logMethod.invoke(logger, logArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      super.doCancelAction();
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private void confirmClose(long key, int exitCode) {
    try {
      long confirmKey = key ^ 0x4cb2fa562a47L;
      int confirmKeyHigh = (int) (confirmKey >>> 32);
      int confirmKeyMid = (int) (confirmKey << 32 >>> 48);
      int confirmKeyLow = (int) (confirmKey << 48 >>> 48);
      String[] keys = KeyTable.keys();
      if (keys != null) {
        boolean flag;
        try {
          Object[] args = ReflectionCache.packArgs(confirmKeyHigh, this.getRootPane(), confirmKeyMid,
            (short) confirmKeyLow);
          Method method = ReflectionCache.getMethod(8062219728458369595L, key);
          try {
            flag = (Boolean) method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (RuntimeException e) {
          throw wrapException(e);
        }
        if (!flag) {
          return;
        }
      }
      this.close(exitCode);
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Shows the consent panel only while the event's card is the expected page.
   */
  private static void updateVisibility(ConsentStatusPanel panel, CardEvent consent) {
    try {
      long key = 25892603381081L;
      long cardIdKey = key ^ 0x686680040191L;
      int cardIdKeyHigh = (int) (cardIdKey >>> 32);
      int cardIdKeyMid = (int) (cardIdKey << 32 >>> 48);
      int cardIdKeyLow = (int) (cardIdKey << 48 >>> 48);
      String[] keys = KeyTable.keys();
      boolean state;
      Object cardId = consent;
      if (keys != null && consent == null) {
        state = false;
      } else {
        if (keys != null) {
          Object[] args = ReflectionCache.packArgs(cardIdKeyHigh, cardIdKeyMid, (short) cardIdKeyLow);
          Method method = ReflectionCache.getMethod(5144131422250688566L, key);
          try {
            cardId = method.invoke(consent, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        state = cardId == (PageId) ReflectionCache.getField(5136803337588727322L, key).get(null);
      }
      panel.setVisible(state);
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private void registerCallback() {
    try {
      long key = 98865942160503L;
      long consentKey = key ^ 0xb5174962b3bL;
      long ownerKey = key ^ 0x57b1252fa3b5L;
      long listenerKey = key ^ 0x45e4c5650939L;
      Object[] consentArgs = ReflectionCache.packArgs(consentKey);
      Method consentMethod = ReflectionCache.getMethod(-1881149976542613268L, key);
      Object consent;
      try {
        consent = consentMethod.invoke(null, consentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object listenerType = ReflectionCache.getField(-1814361824350061904L, key).get(null);
      Object[] ownerArgs = ReflectionCache.packArgs(ownerKey,
        ReflectionCache.getField(-2272001926234787054L, key).get(this));
      Method ownerMethod = ReflectionCache.getMethod(-1853371915876235850L, key);
      Object listener;
      try {
        listener = ownerMethod.invoke(null, ownerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] addArgs = ReflectionCache.packArgs(listenerType, listener, listenerKey);
      Method addMethod = ReflectionCache.getMethod(-1853683881917639313L, key);
      try {
        addMethod.invoke(consent, addArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private void initUi() {
    try {
      long key = 41444700827182L;
      Object[] args = ReflectionCache.packArgs(key ^ 0x536cf5dcc3fcL, 0);
      Method method = ReflectionCache.getMethod(-6179280980199911731L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Closes the dialog once the event carries a result.
   */
  private void closeOnResult(CardEvent event) {
    try {
      long key = 5646912733659L;
      long resultKey = key ^ 0x7ac8d1530513L;
      int resultKeyHigh = (int) (resultKey >>> 32);
      int resultKeyMid = (int) (resultKey << 32 >>> 48);
      int resultKeyLow = (int) (resultKey << 48 >>> 48);
      try {
        Object[] args = ReflectionCache.packArgs(resultKeyHigh, resultKeyMid, (short) resultKeyLow);
        Method method = ReflectionCache.getMethod(4891387380952097972L, key);
        Object match;
        try {
          match = method.invoke(event, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (match != null) {
          this.close(0);
        }
      } catch (RuntimeException e) {
        throw wrapException(e);
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private static void throwInvalidArgument(int index) {
    long key = 11422764144983L;
    String message = String.format(decodeString(-1848873420 - -12642, -1848873420 - -(char) -29965, (int) key),
      decodeString(-1848873420 - -12637, 1848873420 - (char) -31365, (int) key),
      decodeString(-1848873420 - -12636, 1848873420 - 18395, (int) key),
      decodeString(-1848873420 - -12639, -1848873420 - -7747, (int) key));
    throw new IllegalArgumentException(message);
  }

  /**
   * Sets the dialog title; a {@link PlainTitle} clears it.
   * @param title The title delivered through {@link DialogOwner}
   */
  private void applyTitle(Title title) {
    try {
      long key = 118247232070745L;
      long titleKey = key ^ 0x21f3521d7591L;
      String[] keys = KeyTable.keys();
      String finishedTitle;
      Object value = title;
      if (keys != null && title instanceof PlainTitle) {
        finishedTitle = null;
      } else {
        if (keys != null) {
          Object ownerValue = ReflectionCache.getField(6941744850791969596L, key).get(this);
          Object[] args = ReflectionCache.packArgs(ReflectionCache.getField(7353044559702296535L, key).get(null),
            titleKey);
          Method method = ReflectionCache.getMethod(7379475376749748514L, key);
          try {
            value = method.invoke(ownerValue, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        finishedTitle = (String) value;
      }
      setTitle(finishedTitle);
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private static Exception wrapException(Exception path) {
    return path;
  }

  /**
   * Decodes and caches one of the packed strings.
   */
  private static String decodeString(int id, int seed, int key) {
    int index = (id ^ key ^ 0x6c2) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0: shift = 216; break;
        case 1: shift = 169; break;
        case 2: shift = 52; break;
        case 3: shift = 30; break;
        case 4: shift = 163; break;
        case 5: shift = 150; break;
        case 6: shift = 220; break;
        case 7: shift = 162; break;
        case 8: shift = 78; break;
        case 9: shift = 137; break;
        case 10: shift = 115; break;
        case 11: shift = 83; break;
        case 12: shift = 247; break;
        case 13: shift = 217; break;
        case 14: shift = 227; break;
        case 15: shift = 226; break;
        case 16: shift = 201; break;
        case 17: shift = 44; break;
        case 18: shift = 97; break;
        case 19: shift = 106; break;
        case 20: shift = 43; break;
        case 21: shift = 140; break;
        case 22: shift = 202; break;
        case 23: shift = 188; break;
        case 24: shift = 127; break;
        case 25: shift = 232; break;
        case 26: shift = 141; break;
        case 27: shift = 130; break;
        case 28: shift = 132; break;
        case 29: shift = 41; break;
        case 30: shift = 182; break;
        case 31: shift = 120; break;
        case 32: shift = 64; break;
        case 33: shift = 80; break;
        case 34: shift = 82; break;
        case 35: shift = 59; break;
        case 36: shift = 60; break;
        case 37: shift = 229; break;
        case 38: shift = 46; break;
        case 39: shift = 61; break;
        case 40: shift = 157; break;
        case 41: shift = 199; break;
        case 42: shift = 173; break;
        case 43: shift = 156; break;
        case 44: shift = 112; break;
        case 45: shift = 102; break;
        case 46: shift = 100; break;
        case 47: shift = 72; break;
        case 48: shift = 244; break;
        case 49: shift = 47; break;
        case 50: shift = 192; break;
        case 51: shift = 21; break;
        case 52: shift = 96; break;
        case 53: shift = 155; break;
        case 54: shift = 225; break;
        case 55: shift = 108; break;
        case 56: shift = 233; break;
        case 57: shift = 177; break;
        case 58: shift = 75; break;
        case 59: shift = 166; break;
        case 60: shift = 89; break;
        case 61: shift = 180; break;
        case 62: shift = 246; break;
        case 63: shift = 110; break;
        case 64: shift = 54; break;
        case 65: shift = 154; break;
        case 66: shift = 88; break;
        case 67: shift = 25; break;
        case 68: shift = 149; break;
        case 69: shift = 172; break;
        case 70: shift = 228; break;
        case 71: shift = 145; break;
        case 72: shift = 129; break;
        case 73: shift = 191; break;
        case 74: shift = 185; break;
        case 75: shift = 160; break;
        case 76: shift = 99; break;
        case 77: shift = 91; break;
        case 78: shift = 213; break;
        case 79: shift = 56; break;
        case 80: shift = 205; break;
        case 81: shift = 174; break;
        case 82: shift = 74; break;
        case 83: shift = 186; break;
        case 84: shift = 144; break;
        case 85: shift = 151; break;
        case 86: shift = 107; break;
        case 87: shift = 142; break;
        case 88: shift = 38; break;
        case 89: shift = 19; break;
        case 90: shift = 248; break;
        case 91: shift = 153; break;
        case 92: shift = 50; break;
        case 93: shift = 200; break;
        case 94: shift = 146; break;
        case 95: shift = 40; break;
        case 96: shift = 158; break;
        case 97: shift = 70; break;
        case 98: shift = 122; break;
        case 99: shift = 92; break;
        case 100: shift = 101; break;
        case 101: shift = 211; break;
        case 102: shift = 81; break;
        case 103: shift = 193; break;
        case 104: shift = 139; break;
        case 105: shift = 235; break;
        case 106: shift = 241; break;
        case 107: shift = 20; break;
        case 108: shift = 135; break;
        case 109: shift = 7; break;
        case 110: shift = 84; break;
        case 111: shift = 26; break;
        case 112: shift = 196; break;
        case 113: shift = 254; break;
        case 114: shift = 34; break;
        case 115: shift = 175; break;
        case 116: shift = 197; break;
        case 117: shift = 210; break;
        case 118: shift = 3; break;
        case 119: shift = 28; break;
        case 120: shift = 76; break;
        case 121: shift = 231; break;
        case 122: shift = 224; break;
        case 123: shift = 93; break;
        case 124: shift = 234; break;
        case 125: shift = 123; break;
        case 126: shift = 14; break;
        case 127: shift = 183; break;
        case 128: shift = 65; break;
        case 129: shift = 116; break;
        case 130: shift = 10; break;
        case 131: shift = 69; break;
        case 132: shift = 57; break;
        case 133: shift = 161; break;
        case 134: shift = 126; break;
        case 135: shift = 86; break;
        case 136: shift = 189; break;
        case 137: shift = 209; break;
        case 138: shift = 45; break;
        case 139: shift = 4; break;
        case 140: shift = 87; break;
        case 141: shift = 62; break;
        case 142: shift = 206; break;
        case 143: shift = 168; break;
        case 144: shift = 243; break;
        case 145: shift = 16; break;
        case 146: shift = 104; break;
        case 147: shift = 203; break;
        case 148: shift = 27; break;
        case 149: shift = 159; break;
        case 150: shift = 111; break;
        case 151: shift = 181; break;
        case 152: shift = 71; break;
        case 153: shift = 9; break;
        case 154: shift = 215; break;
        case 155: shift = 204; break;
        case 156: shift = 131; break;
        case 157: shift = 242; break;
        case 158: shift = 95; break;
        case 159: shift = 176; break;
        case 160: shift = 223; break;
        case 161: shift = 79; break;
        case 162: shift = 165; break;
        case 163: shift = 222; break;
        case 164: shift = 18; break;
        case 165: shift = 35; break;
        case 166: shift = 58; break;
        case 167: shift = 171; break;
        case 168: shift = 252; break;
        case 169: shift = 219; break;
        case 170: shift = 230; break;
        case 171: shift = 221; break;
        case 172: shift = 128; break;
        case 173: shift = 253; break;
        case 174: shift = 15; break;
        case 175: shift = 170; break;
        case 176: shift = 117; break;
        case 177: shift = 17; break;
        case 178: shift = 63; break;
        case 179: shift = 0; break;
        case 180: shift = 238; break;
        case 181: shift = 36; break;
        case 182: shift = 67; break;
        case 183: shift = 251; break;
        case 184: shift = 148; break;
        case 185: shift = 1; break;
        case 186: shift = 11; break;
        case 187: shift = 94; break;
        case 188: shift = 198; break;
        case 189: shift = 13; break;
        case 190: shift = 167; break;
        case 191: shift = 48; break;
        case 192: shift = 190; break;
        case 193: shift = 255; break;
        case 194: shift = 143; break;
        case 195: shift = 51; break;
        case 196: shift = 29; break;
        case 197: shift = 6; break;
        case 198: shift = 125; break;
        case 199: shift = 68; break;
        case 200: shift = 118; break;
        case 201: shift = 66; break;
        case 202: shift = 194; break;
        case 203: shift = 208; break;
        case 204: shift = 124; break;
        case 205: shift = 12; break;
        case 206: shift = 121; break;
        case 207: shift = 49; break;
        case 208: shift = 136; break;
        case 209: shift = 250; break;
        case 210: shift = 98; break;
        case 211: shift = 184; break;
        case 212: shift = 152; break;
        case 213: shift = 119; break;
        case 214: shift = 218; break;
        case 215: shift = 53; break;
        case 216: shift = 178; break;
        case 217: shift = 85; break;
        case 218: shift = 237; break;
        case 219: shift = 164; break;
        case 220: shift = 147; break;
        case 221: shift = 113; break;
        case 222: shift = 5; break;
        case 223: shift = 22; break;
        case 224: shift = 31; break;
        case 225: shift = 109; break;
        case 226: shift = 42; break;
        case 227: shift = 32; break;
        case 228: shift = 55; break;
        case 229: shift = 179; break;
        case 230: shift = 138; break;
        case 231: shift = 195; break;
        case 232: shift = 2; break;
        case 233: shift = 77; break;
        case 234: shift = 114; break;
        case 235: shift = 105; break;
        case 236: shift = 239; break;
        case 237: shift = 240; break;
        case 238: shift = 207; break;
        case 239: shift = 103; break;
        case 240: shift = 133; break;
        case 241: shift = 90; break;
        case 242: shift = 24; break;
        case 243: shift = 73; break;
        case 244: shift = 33; break;
        case 245: shift = 245; break;
        case 246: shift = 236; break;
        case 247: shift = 39; break;
        case 248: shift = 212; break;
        case 249: shift = 249; break;
        case 250: shift = 37; break;
        case 251: shift = 214; break;
        case 252: shift = 134; break;
        case 253: shift = 8; break;
        case 254: shift = 187; break;
        default: shift = 23; break;
      }
      int mixed = seed ^ key;
      int evenMask = (mixed & 0xff) - shift;
      if (evenMask < 0) {
        evenMask += 256;
      }
      int oddMask = ((mixed & 0xffff) >>> 8) - shift;
      if (oddMask < 0) {
        oddMask += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        char c = chars[i];
        if (i % 2 == 0) {
          chars[i] = (char) (c ^ evenMask);
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (c ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[i]) & 0xff;
        }
      }
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
    throw (T) e;
  }

  // Unpacks two length-prefixed string tables (keys 14 and 82) into encodedStrings.
  static {
    String[] stringTable = new String[7];
    int stringTableIndex = 0;
    String lookup = "";
    int lookupSize = "".length();
    char stringSize = '\u0005';
    int nextStringStart = -1;
    int sizeOffset = 14;
    boolean secondTable = false;
    while (true) {
      nextStringStart++;
      char[] stringByteLookup = lookup.substring(nextStringStart, nextStringStart + stringSize).toCharArray();
      int stringBegin = 0;
      do {
        int mask;
        switch (stringBegin % 7) {
          case 0:
            mask = 83;
            break;
          case 1:
            mask = 4;
            break;
          case 2:
            mask = 56;
            break;
          case 3:
            mask = 97;
            break;
          case 4:
            mask = 43;
            break;
          case 5:
            mask = 71;
            break;
          default:
            mask = 56;
            break;
        }
        stringByteLookup[stringBegin] = (char) (stringByteLookup[stringBegin] ^ (sizeOffset ^ mask));
        stringBegin++;
      } while (stringBegin < stringByteLookup.length);
      stringTable[stringTableIndex++] = new String(stringByteLookup).intern();
      if ((nextStringStart += stringSize) < lookupSize) {
        stringSize = lookup.charAt(nextStringStart);
        continue;
      }
      if (secondTable) {
        break;
      }
      secondTable = true;
      lookup = "";
      lookupSize = "".length();
      stringSize = '\u0016';
      nextStringStart = -1;
      sizeOffset = 82;
    }
    encodedStrings = stringTable;
    decodedStrings = new String[7];
  }

}
