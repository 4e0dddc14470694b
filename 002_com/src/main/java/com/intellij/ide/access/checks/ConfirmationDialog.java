/*
 * Shows a DialogWrapper-based confirmation dialog whose title, panels, OK-button text and button
 * handling come from methods and fields that ReflectionCache looks up by a numeric id plus a long
 * key. Each method starts from its own key constant and XORs it with further constants to get the
 * keys it passes on, sometimes split into three parts. The constructor sets the title and the
 * fields and then makes a reflective call on the new instance. init passes updateOkText as a
 * callback and hides the cancel button, and createSouthPanel rebuilds the bottom bar around a
 * ConsentStatusPanel. OK and cancel each pass a derived key and an exit code to a reflected
 * instance method, and literal text comes from decodeString, which decodes and caches entries of a
 * table unpacked in the static initializer.
 */
package com.intellij.ide.access.checks;

import com.intellij.ide.remote.session.handler.DialogContext;
import com.intellij.ide.R.i.ui.ActionBar;
import com.intellij.ide.R.v.ReflectiveEventLogger;
import com.intellij.openapi.ui.DialogWrapper;
import com.jetbrains.codeWithMe.model.ReflectionCache;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A DialogWrapper subclass whose behaviour runs through reflected calls; every overridden or
 * private method wraps its body so that any Throwable reaches the caller unchanged.
 */
public class ConfirmationDialog extends DialogWrapper {
  /**
   * Context passed in at construction and stored without further use in the shown constructor;
   * other methods read instance fields only through ReflectionCache.getField.
   */
  private final DialogContext context;

  private final ClientContext clientContext;
  /**
   * Controller fixed at construction; the key-only constructor builds a ClientController from a
   * second derived key and the same clientContext.
   */
  private final Controller model;

  /**
   * Splits key XOR a constant into its top 32 bits, the next 16 bits and the low 16 bits, and
   * passes them separately; the six-argument constructor rebuilds the same long from them.
   */
  ConfirmationDialog(long key, DialogContext context, ClientContext clientContext) {
    this((int) ((key ^ 0x3a3258d7da2L) >>> 32), (int) ((key ^ 0x3a3258d7da2L) << 32 >>> 48), context,
         (short) (int) ((key ^ 0x3a3258d7da2L) << 48 >>> 48), clientContext,
         new ClientController(key ^ 0x2e73f13065eeL, clientContext));
  }

  /**
   * Receives the key in three parts together with the context objects and the controller, which
   * the key-only constructor creates itself.
   */
  ConfirmationDialog(int keyHigh, int keyMid, DialogContext context, short keyLow, ClientContext clientContext, Controller controller) {
    // The true argument is DialogWrapper's canBeParent flag, so this dialog may act as the parent
    // of other dialogs.
    super(true);
    // the key arrives split into three parts
    long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    long messageKey = key ^ 0x14efaafe7bf7L;
    try {
      // The title comes from a static reflected call that takes a decoded table entry, a derived
      // key and an empty argument array, and returns a String.
      Object[] titleArgs = ReflectionCache.packArgs(decodeString(-579722610 + -(char) -21787, -579722610 + -(char) -6938, (int) key),
                                                messageKey, new Object[0]);
      Method titleMethod = ReflectionCache.getMethod(2900836802104906557L, key);
      String title;
      try {
        title = (String) titleMethod.invoke(null, titleArgs);
      } catch (InvocationTargetException e) {
        // Unwraps the exception thrown inside the invoked method, so callers see the real failure
        // and not the reflection wrapper; every reflected call in this class does the same.
        throw e.getTargetException();
      }
      setTitle(title);
      // The fields are assigned before the reflective call on this below, so anything that call
      // reaches already sees them set.
      this.context = context;
      this.clientContext = clientContext;
      this.model = controller;

      // Works together with init, which hides the same action's button, so the dialog offers no
      // cancel path of its own.
      getCancelAction().setEnabled(false);//disable escapement
      Object[] initArgs = ReflectionCache.packArgs();
      Method initMethod = ReflectionCache.getMethod(3116376353662086181L, key);
      try {
        // Invoked on this with no arguments, after all fields are in place and only as the
        // constructor's last step.
        initMethod.invoke(this, initArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      // Any failure, checked or not, leaves the constructor as the original Throwable through
      // sneakyThrow.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  protected void init() {
    try {
      long key = 21972019353821L;
      long flowKey = key ^ 0x788f2d01b4a8L;
      // super.init() runs first because DialogWrapper builds the panels and buttons there; the
      // steps below rely on those buttons existing.
      super.init();
      // Reads an instance field reflectively and then calls a method on its value with a static
      // field's value, a derived key and updateOkText as a Consumer, so that object can change the
      // OK text later.
      Object target = ReflectionCache.getField(-7282089154659532573L, key).get(this);
      Object[] args = ReflectionCache.packArgs(ReflectionCache.getField(-7283140326803051902L, key).get(null), flowKey,
                                           (Consumer<Boolean>) this::updateOkText);
      Method method = ReflectionCache.getMethod(-7283281833780994798L, key);
      try {
        method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Hides the cancel button once init has created it; the constructor has already disabled the
      // cancel action itself.
      getButton(getCancelAction()).setVisible(false);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void show() {
    try {
      long key = 49790521995098L;
      // A static reflected call receives a derived key and an instance field's value and must
      // finish before super.show() displays the dialog.
      Object[] args = ReflectionCache.packArgs(key ^ 0x547802a139e9L, ReflectionCache.getField(7887212273862758185L, key).get(this));
      Method method = ReflectionCache.getMethod(7884521390163370269L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      super.show();
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Nullable
  @Override
  protected Border createContentPaneBorder() {
    // Returning null leaves the content pane without a border; the south panel sets its own
    // default border in createSouthPanel.
    return null;
  }

  @Override
  public void doCancelAction() {
    try {
      long key = 420089147835L;
      // Passes a derived key and exit code 1, DialogWrapper's cancel code, to a reflected instance
      // method; this (long, int) pair matches handleAction's parameters.
      Object[] args = ReflectionCache.packArgs(key ^ 0x6daf54ec0a7eL, 1);
      Method method = ReflectionCache.getMethod(-5509768146577792294L, key);
      try {
        // The inherited cancel behaviour is not called here, so whether the dialog closes depends
        // entirely on the invoked method.
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  protected void doOKAction() {
    try {
      long key = 112329192525817L;
      // Same pattern as doCancelAction but with exit code 0, DialogWrapper's OK code, under a
      // different key and method id.
      Object[] args = ReflectionCache.packArgs(key ^ 0xbe73631f43cL, 0);
      Method method = ReflectionCache.getMethod(5605637213169261720L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  @Override
  protected JPanel createSouthPanel(@NotNull List<? extends JButton> leftSideButtons, @NotNull List<? extends JButton> rightSideButtons, boolean addHelpToOptions) {
    try {
      long key = 91312554653569L;
      long optionsKey = key ^ 0x3eb6a8f23584L;
      long statusKey = key ^ 0x67fe6f569bcfL;

      // The panel from super is used only as a container; its contents are cleared further down,
      // so the left-side buttons placed there are not shown again.
      JPanel panel = super.createSouthPanel(leftSideButtons, rightSideButtons, addHelpToOptions);
      // The horizontal box collects, left to right, the component returned by the reflected call,
      // a 20-pixel gap, and then each right-side button in list order.
      Box buttons = Box.createHorizontalBox();
      Object[] optionsArgs = ReflectionCache.packArgs(optionsKey);
      Method optionsMethod = ReflectionCache.getMethod(3868351996443001467L, key);
      JComponent options;
      try {
        // Calls a method of this with the derived options key; the shape of the call matches
        // createOptionsPanel(long), and the result must be a JComponent.
        options = (JComponent) optionsMethod.invoke(this, optionsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      buttons.add(options);
      buttons.add(Box.createHorizontalStrut(20));
      Object[] iteratorArgs = ReflectionCache.packArgs();
      Method iteratorMethod = ReflectionCache.getMethod(3947216549116517355L, key);
      Iterator iterator;
      try {
        // Gets an iterator over rightSideButtons reflectively; the loop below drives it through
        // reflected Boolean and element calls until the Boolean one returns false, and an empty
        // list adds no buttons.
        iterator = (Iterator) iteratorMethod.invoke(rightSideButtons, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      while (true) {
        Object[] hasNextArgs = ReflectionCache.packArgs();
        Method hasNextMethod = ReflectionCache.getMethod(3945659356480705157L, key);
        boolean hasNext;
        try {
          hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!hasNext) {
          break;
        }
        Object[] nextArgs = ReflectionCache.packArgs();
        Method nextMethod = ReflectionCache.getMethod(3945627585524550476L, key);
        Object next;
        try {
          next = nextMethod.invoke(iterator, nextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Each element is cast to JButton, so a list element of any other type fails here with
        // ClassCastException.
        JButton button = (JButton) next;
        buttons.add(button);
      }
      // Removes everything super placed in the panel before adding the status panel and the button
      // box under layout constraints taken from the string table.
      panel.removeAll();
      // The status panel gets its own derived key and the DialogContext read reflectively from an
      // instance field.
      panel.add(new ConsentStatusPanel(statusKey, (DialogContext) ReflectionCache.getField(3867627298853351359L, key).get(this)),
                decodeString(1549902750 + (char) -14950, -1549902750 + -(char) -20535, (int) key));
      panel.add(buttons, decodeString(1549902750 + (char) -14947, -1549902750 + -(char) -23324, (int) key));
      // The border is set here because createContentPaneBorder returns null.
      panel.setBorder(createDefaultBorder());
      return panel;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }


  @Nullable
  @Override
  protected JComponent createCenterPanel() {
    try {
      long key = 28055685941099L;
      // The center panel comes from a static reflected factory that takes three instance fields
      // and a derived key and must return a JPanel, or the cast fails.
      Object[] args = ReflectionCache.packArgs(ReflectionCache.getField(-4231457301018304683L, key).get(this), key ^ 0x6320ec2ae265L,
                                           ReflectionCache.getField(-4232199430056351976L, key).get(this),
                                           ReflectionCache.getField(-4225820730950107533L, key).get(this));
      Method method = ReflectionCache.getMethod(-4226341539028171648L, key);
      try {
        return (JPanel) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Builds the options component from a key supplied by the caller, derives two keys from it, and
   * returns the created object after registering a callback on it.
   */
  private JComponent createOptionsPanel(long key) {
    try {
      long factoryKey = key ^ 0x15cd8f4c0b7eL;
      // Splits the factory key into 32, 16 and 16 bits, the same layout the key-only constructor
      // uses.
      int factoryKeyHigh = (int) (factoryKey >>> 32);
      int factoryKeyMid = (int) (factoryKey << 32 >>> 48);
      int factoryKeyLow = (int) (factoryKey << 48 >>> 48);
      long observeKey = key ^ 0x10a541b38c89L;
      // The three key parts are interleaved with false, the root pane and onRefresh as a Runnable;
      // the factory's result must be an ActionBar.
      Object[] createArgs = ReflectionCache.packArgs(factoryKeyHigh, factoryKeyMid, false, getRootPane(), (short) factoryKeyLow,
                                                 (Runnable) this::onRefresh);
      Method createMethod = ReflectionCache.getMethod(15698069124444735L, key);
      ActionBar panel;
      try {
        panel = (ActionBar) createMethod.invoke(null, createArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Registers applyChanges as a Runnable on the new panel before it is returned, so the panel
      // can trigger applyChanges.
      Object[] observeArgs = ReflectionCache.packArgs((Runnable) this::applyChanges, observeKey);
      Method observeMethod = ReflectionCache.getMethod(15635972525090356L, key);
      try {
        observeMethod.invoke(panel, observeArgs);
        return panel;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Finishes an OK or cancel style action: it may ask for confirmation, records the outcome
   * through a logger, makes a final static call and closes with the given exit code.
   */
  private void handleAction(long key, int result) {
    try {
      long loggerKey = key ^ 0x3f74ea657489L;
      long stateKey = key ^ 0x27b65df1aa0dL;
      long confirmKey = key ^ 0x57a10c8efc50L;
      // Splits the confirm key into three parts for the static confirmation call below.
      int confirmKeyHigh = (int) (confirmKey >>> 32);
      int confirmKeyMid = (int) (confirmKey << 32 >>> 48);
      int confirmKeyLow = (int) (confirmKey << 48 >>> 48);
      long recordKey = key ^ 0x286800028c7fL;
      long fallbackKey = key ^ 0x4eed2eeb8938L;
      long finishKey = key ^ 0x76cf40e443cfL;
      Object[] loggerArgs = ReflectionCache.packArgs(loggerKey);
      Method loggerMethod = ReflectionCache.getMethod(-5019573815286288546L, key);
      ReflectiveEventLogger log;
      try {
        // The logger comes from a static reflected call and must be a ReflectiveEventLogger.
        log = (ReflectiveEventLogger) loggerMethod.invoke(null, loggerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object owner = ReflectionCache.getField(-5050597541288320005L, key).get(this);
      Object[] stateArgs = ReflectionCache.packArgs(ReflectionCache.getField(-5047013180185523814L, key).get(null), stateKey);
      Method stateMethod = ReflectionCache.getMethod(-5047075560127856962L, key);
      boolean confirmed;
      try {
        // Asks an instance-held object for a Boolean state, passing a static field's value and a
        // key; if true, the confirmation step is skipped.
        confirmed = (Boolean) stateMethod.invoke(owner, stateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (!confirmed) {
        Object[] confirmArgs = ReflectionCache.packArgs(confirmKeyHigh, getRootPane(), confirmKeyMid, (short) confirmKeyLow);
        Method confirmMethod = ReflectionCache.getMethod(-5046888992970073044L, key);
        try {
          // When the state is false, a static call with the root pane and the split key returns a
          // Boolean answer.
          confirmed = (Boolean) confirmMethod.invoke(null, confirmArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!confirmed) {
          // A false answer returns before close, so the dialog stays open and nothing is recorded.
          return;
        }
        Object[] recordArgs = ReflectionCache.packArgs(recordKey);
        Method recordMethod = ReflectionCache.getMethod(-5049958917654352650L, key);
        try {
          // A confirmed answer is recorded on the logger fetched at the start.
          recordMethod.invoke(log, recordArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } else {
        Object[] freshLoggerArgs = ReflectionCache.packArgs(loggerKey);
        Method freshLoggerMethod = ReflectionCache.getMethod(-5019573815286288546L, key);
        Object freshLog;
        try {
          // On the already-confirmed path the logger is fetched again with the same arguments and
          // a different method is called on that result.
          freshLog = freshLoggerMethod.invoke(null, freshLoggerArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] fallbackArgs = ReflectionCache.packArgs(fallbackKey);
        Method fallbackMethod = ReflectionCache.getMethod(-5050154414192248703L, key);
        try {
          fallbackMethod.invoke(freshLog, fallbackArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] finishArgs = ReflectionCache.packArgs(finishKey, ReflectionCache.getField(-5050152288966992970L, key).get(this));
      Method finishMethod = ReflectionCache.getMethod(-5050028988272751139L, key);
      try {
        // Both confirmed paths reach this static call with an instance field's value before close.
        finishMethod.invoke(null, finishArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Closes with the exit code the caller passed in, for example 0 from doOKAction or 1 from
      // doCancelAction.
      close(result);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Serves as the Runnable that createOptionsPanel registers on the options panel.
   */
  private void applyChanges() {
    try {
      long key = 17332960933552L;
      long loggerKey = key ^ 0x5d79d53079fcL;
      long stateKey = key ^ 0x1998489f172L;
      long actionKey = key ^ 0x13cc64c35bfeL;
      Object[] loggerArgs = ReflectionCache.packArgs(loggerKey);
      Method loggerMethod = ReflectionCache.getMethod(-5250205163236941269L, key);
      Object logger;
      try {
        logger = loggerMethod.invoke(null, loggerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Reads a static field to use as the first argument of the logger call below.
      Object action = ReflectionCache.getField(-5427096492041566995L, key).get(null);
      Object[] stateArgs = ReflectionCache.packArgs(stateKey, ReflectionCache.getField(-5431958772822479218L, key).get(this));
      Method stateMethod = ReflectionCache.getMethod(-5440112885728192655L, key);
      Object state;
      try {
        // Derives a state object from an instance field through a static call; it is passed to the
        // logger together with the static value and a key.
        state = stateMethod.invoke(null, stateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] actionArgs = ReflectionCache.packArgs(action, state, actionKey);
      Method actionMethod = ReflectionCache.getMethod(-5440011366632470616L, key);
      try {
        actionMethod.invoke(logger, actionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Serves as the Runnable handed to the options factory; it invokes a method on this with a
   * derived key and exit code 0, the same shape as doOKAction.
   */
  private void onRefresh() {
    try {
      long key = 128663877838800L;
      Object[] args = ReflectionCache.packArgs(key ^ 0x18ca7f145c15L, 0);
      Method method = ReflectionCache.getMethod(-1881895011624176463L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Serves as the Consumer passed in init; a null argument fails when unboxed in the if test.
   */
  private void updateOkText(Boolean isRequestComplete) {
    try {
      long key = 59450056145144L;
      long messageKey = key ^ 0x204cbcf52a1eL;
      long textKey = key ^ 0x3f4b1276adceL;
      int textKeyHigh = (int) (textKey >>> 32);
      int textKeyMid = (int) (textKey << 32 >>> 48);
      int textKeyLow = (int) (textKey << 48 >>> 48);

      String text;
      if (isRequestComplete) {
        // When true, the text comes from a static call with a decoded table entry, a key and no
        // format arguments.
        Object[] args = ReflectionCache.packArgs(decodeString(-881183610 - 3651, -881183610 - -7702, (int) key), messageKey, new Object[0]);
        Method method = ReflectionCache.getMethod(8766506336073319124L, key);
        try {
          text = (String) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } else {
        // Otherwise the text comes from a static call with the three-part key and an instance
        // field's value.
        Object[] args = ReflectionCache.packArgs(textKeyHigh, textKeyMid, ReflectionCache.getField(8851572864209049739L, key).get(this),
                                             (short) textKeyLow);
        Method method = ReflectionCache.getMethod(8851510016814132336L, key);
        try {
          text = (String) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // Both branches must produce a String; the OK button is relabelled each time the callback
      // fires.
      setOKButtonText(text);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns the table entry selected by index and key, decoding and caching it on first use so
   * later calls return the same interned String.
   */
  private static String decodeString(int index, int seed, int key) {
    // The low 16 bits of index, key and the constant pick the slot; callers must produce a slot
    // below 12, the size of both arrays.
    int slot = (index ^ key ^ 0x5eb8) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int shift;
      // The low byte of the entry's first character selects a shift between 0 and 255 from this
      // table.
      switch (chars[0] & 0xff) {
        case 0: shift = 246; break;
        case 1: shift = 128; break;
        case 2: shift = 101; break;
        case 3: shift = 166; break;
        case 4: shift = 91; break;
        case 5: shift = 191; break;
        case 6: shift = 63; break;
        case 7: shift = 183; break;
        case 8: shift = 211; break;
        case 9: shift = 29; break;
        case 10: shift = 125; break;
        case 11: shift = 212; break;
        case 12: shift = 104; break;
        case 13: shift = 1; break;
        case 14: shift = 233; break;
        case 15: shift = 6; break;
        case 16: shift = 208; break;
        case 17: shift = 162; break;
        case 18: shift = 38; break;
        case 19: shift = 28; break;
        case 20: shift = 156; break;
        case 21: shift = 177; break;
        case 22: shift = 202; break;
        case 23: shift = 10; break;
        case 24: shift = 242; break;
        case 25: shift = 58; break;
        case 26: shift = 182; break;
        case 27: shift = 240; break;
        case 28: shift = 8; break;
        case 29: shift = 107; break;
        case 30: shift = 207; break;
        case 31: shift = 227; break;
        case 32: shift = 37; break;
        case 33: shift = 13; break;
        case 34: shift = 213; break;
        case 35: shift = 158; break;
        case 36: shift = 68; break;
        case 37: shift = 98; break;
        case 38: shift = 255; break;
        case 39: shift = 167; break;
        case 40: shift = 89; break;
        case 41: shift = 250; break;
        case 42: shift = 12; break;
        case 43: shift = 163; break;
        case 44: shift = 226; break;
        case 45: shift = 181; break;
        case 46: shift = 19; break;
        case 47: shift = 5; break;
        case 48: shift = 115; break;
        case 49: shift = 152; break;
        case 50: shift = 206; break;
        case 51: shift = 247; break;
        case 52: shift = 139; break;
        case 53: shift = 198; break;
        case 54: shift = 168; break;
        case 55: shift = 22; break;
        case 56: shift = 25; break;
        case 57: shift = 121; break;
        case 58: shift = 195; break;
        case 59: shift = 15; break;
        case 60: shift = 57; break;
        case 61: shift = 170; break;
        case 62: shift = 72; break;
        case 63: shift = 133; break;
        case 64: shift = 123; break;
        case 65: shift = 112; break;
        case 66: shift = 129; break;
        case 67: shift = 42; break;
        case 68: shift = 73; break;
        case 69: shift = 131; break;
        case 70: shift = 230; break;
        case 71: shift = 252; break;
        case 72: shift = 69; break;
        case 73: shift = 93; break;
        case 74: shift = 90; break;
        case 75: shift = 14; break;
        case 76: shift = 248; break;
        case 77: shift = 155; break;
        case 78: shift = 214; break;
        case 79: shift = 137; break;
        case 80: shift = 59; break;
        case 81: shift = 236; break;
        case 82: shift = 144; break;
        case 83: shift = 41; break;
        case 84: shift = 48; break;
        case 85: shift = 86; break;
        case 86: shift = 145; break;
        case 87: shift = 142; break;
        case 88: shift = 32; break;
        case 89: shift = 243; break;
        case 90: shift = 237; break;
        case 91: shift = 26; break;
        case 92: shift = 228; break;
        case 93: shift = 116; break;
        case 94: shift = 161; break;
        case 95: shift = 83; break;
        case 96: shift = 217; break;
        case 97: shift = 184; break;
        case 98: shift = 75; break;
        case 99: shift = 79; break;
        case 100: shift = 141; break;
        case 101: shift = 159; break;
        case 102: shift = 76; break;
        case 103: shift = 160; break;
        case 104: shift = 204; break;
        case 105: shift = 239; break;
        case 106: shift = 60; break;
        case 107: shift = 200; break;
        case 108: shift = 175; break;
        case 109: shift = 176; break;
        case 110: shift = 136; break;
        case 111: shift = 187; break;
        case 112: shift = 174; break;
        case 113: shift = 105; break;
        case 114: shift = 157; break;
        case 115: shift = 3; break;
        case 116: shift = 245; break;
        case 117: shift = 205; break;
        case 118: shift = 92; break;
        case 119: shift = 44; break;
        case 120: shift = 84; break;
        case 121: shift = 99; break;
        case 122: shift = 51; break;
        case 123: shift = 50; break;
        case 124: shift = 122; break;
        case 125: shift = 34; break;
        case 126: shift = 109; break;
        case 127: shift = 70; break;
        case 128: shift = 56; break;
        case 129: shift = 80; break;
        case 130: shift = 119; break;
        case 131: shift = 49; break;
        case 132: shift = 189; break;
        case 133: shift = 224; break;
        case 134: shift = 27; break;
        case 135: shift = 33; break;
        case 136: shift = 74; break;
        case 137: shift = 67; break;
        case 138: shift = 102; break;
        case 139: shift = 146; break;
        case 140: shift = 147; break;
        case 141: shift = 220; break;
        case 142: shift = 173; break;
        case 143: shift = 232; break;
        case 144: shift = 36; break;
        case 145: shift = 64; break;
        case 146: shift = 46; break;
        case 147: shift = 229; break;
        case 148: shift = 222; break;
        case 149: shift = 117; break;
        case 150: shift = 135; break;
        case 151: shift = 190; break;
        case 152: shift = 210; break;
        case 153: shift = 11; break;
        case 154: shift = 97; break;
        case 155: shift = 186; break;
        case 156: shift = 196; break;
        case 157: shift = 30; break;
        case 158: shift = 234; break;
        case 159: shift = 178; break;
        case 160: shift = 148; break;
        case 161: shift = 154; break;
        case 162: shift = 126; break;
        case 163: shift = 194; break;
        case 164: shift = 43; break;
        case 165: shift = 96; break;
        case 166: shift = 151; break;
        case 167: shift = 249; break;
        case 168: shift = 71; break;
        case 169: shift = 61; break;
        case 170: shift = 66; break;
        case 171: shift = 171; break;
        case 172: shift = 164; break;
        case 173: shift = 85; break;
        case 174: shift = 9; break;
        case 175: shift = 108; break;
        case 176: shift = 143; break;
        case 177: shift = 215; break;
        case 178: shift = 54; break;
        case 179: shift = 110; break;
        case 180: shift = 221; break;
        case 181: shift = 140; break;
        case 182: shift = 95; break;
        case 183: shift = 179; break;
        case 184: shift = 103; break;
        case 185: shift = 52; break;
        case 186: shift = 120; break;
        case 187: shift = 47; break;
        case 188: shift = 111; break;
        case 189: shift = 0; break;
        case 190: shift = 24; break;
        case 191: shift = 218; break;
        case 192: shift = 153; break;
        case 193: shift = 124; break;
        case 194: shift = 31; break;
        case 195: shift = 114; break;
        case 196: shift = 253; break;
        case 197: shift = 55; break;
        case 198: shift = 241; break;
        case 199: shift = 251; break;
        case 200: shift = 88; break;
        case 201: shift = 23; break;
        case 202: shift = 45; break;
        case 203: shift = 87; break;
        case 204: shift = 106; break;
        case 205: shift = 40; break;
        case 206: shift = 244; break;
        case 207: shift = 134; break;
        case 208: shift = 130; break;
        case 209: shift = 231; break;
        case 210: shift = 185; break;
        case 211: shift = 127; break;
        case 212: shift = 62; break;
        case 213: shift = 165; break;
        case 214: shift = 225; break;
        case 215: shift = 216; break;
        case 216: shift = 138; break;
        case 217: shift = 20; break;
        case 218: shift = 2; break;
        case 219: shift = 172; break;
        case 220: shift = 223; break;
        case 221: shift = 81; break;
        case 222: shift = 113; break;
        case 223: shift = 197; break;
        case 224: shift = 118; break;
        case 225: shift = 235; break;
        case 226: shift = 150; break;
        case 227: shift = 4; break;
        case 228: shift = 169; break;
        case 229: shift = 254; break;
        case 230: shift = 238; break;
        case 231: shift = 192; break;
        case 232: shift = 35; break;
        case 233: shift = 53; break;
        case 234: shift = 180; break;
        case 235: shift = 39; break;
        case 236: shift = 17; break;
        case 237: shift = 209; break;
        case 238: shift = 149; break;
        case 239: shift = 77; break;
        case 240: shift = 193; break;
        case 241: shift = 21; break;
        case 242: shift = 203; break;
        case 243: shift = 7; break;
        case 244: shift = 78; break;
        case 245: shift = 82; break;
        case 246: shift = 219; break;
        case 247: shift = 65; break;
        case 248: shift = 188; break;
        case 249: shift = 94; break;
        case 250: shift = 132; break;
        case 251: shift = 18; break;
        case 252: shift = 100; break;
        case 253: shift = 16; break;
        case 254: shift = 201; break;
        default: shift = 199; break;
      }
      int mixed = seed ^ key;
      // The starting keys come from the low and second bytes of seed XOR key minus the shift,
      // wrapped into 0 to 255; for example a byte of 10 with a shift of 20 gives -10, then 246.
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // even and odd positions use separate rolling keys
      for (int position = 0; position < chars.length; position++) {
        if (position % 2 == 0) {
          chars[position] = (char) (chars[position] ^ evenKey);
          // After each character is decoded, its key is rotated right by 3 within 8 bits and XORed
          // with the decoded character, so each output depends on all earlier characters in the
          // same parity.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        } else {
          chars[position] = (char) (chars[position] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      // Interning and caching make decoding happen once per slot; concurrent first calls may
      // decode twice but store equal strings.
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  /**
   * Throws the given Throwable without wrapping; because T is inferred as an unchecked type at
   * each call site, checked exceptions need no throws clause, and the RuntimeException return type
   * only lets callers write throw.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }


  /**
   * Holds the 12 table entries in their encoded form; decodeString reads them by slot.
   */
  private static final String[] encodedStrings;

  /**
   * Per-slot cache of decoded strings, null until decodeString first fills a slot.
   */
  private static final String[] decodedStrings;

  // unpacks the length-prefixed string table in two parts
  static {
    // Fills strings in order: each chunk is read from the packed text, XORed per character and
    // interned; the character after a chunk gives the next chunk's length.
    String[] strings = new String[12];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '\u001c';
    int position = -1;
    int chunkKey = 69;
    boolean secondPart = false;
    while (true) {
      position++;
      // position is incremented first to skip the length character, so each chunk starts just
      // after its length.
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int charIndex = 0;
      do {
        int mask;
        switch (charIndex % 7) {
          case 0: mask = 91; break;
          case 1: mask = 53; break;
          case 2: mask = 6; break;
          case 3: mask = 113; break;
          case 4: mask = 85; break;
          case 5: mask = 27; break;
          default: mask = 116; break;
        }
        // Each character is XORed with the part's chunk key combined with a mask that repeats
        // every 7 characters.
        chars[charIndex] = (char) (chars[charIndex] ^ (chunkKey ^ mask));
        charIndex++;
      } while (charIndex < chars.length);
      strings[count++] = new String(chars).intern();
      position += chunkLength;
      // While text remains, the character at position holds the next chunk's length.
      if (position < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      // The first exhausted part switches to the second, which has its own starting length and
      // chunk key; when the second part is exhausted the loop ends.
      if (secondPart) {
        break;
      }
      packed = "";
      packedLength = "".length();
      chunkLength = '\u0010';
      position = -1;
      chunkKey = 83;
      secondPart = true;
    }
    encodedStrings = strings;
    // The cache starts empty, with the same 12 slots as the encoded table.
    decodedStrings = new String[12];
  }
}
