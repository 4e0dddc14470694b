/*
 * Builds a Swing panel from several parts: an HTML description, a notice component, an options
 * card and a bottom card that holds a two-button row above a hidden progress label. It also adds
 * checkbox rows whose state is kept in step with a model object in both directions. Nearly every
 * step resolves a java.lang.reflect.Method or Field through ReflectionCache from two long values
 * and invokes it, unwrapping InvocationTargetException; rethrow$ then passes every Throwable on
 * unchecked. Each method takes a long key, sometimes split into an int, int and short, and derives
 * one key per call by XOR with a fixed constant. Texts come from d, which reads the table g that
 * the static initializer fills and caches each result in h, so that initializer must finish before
 * any d call.
 */
package com.intellij.ide.R.i.i;

import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.HTMLEditorKitBuilder;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StyleSheetUtil;
import com.intellij.util.ui.SwingHelper;
import com.jetbrains.codeWithMe.model.ReflectionCache;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.html.StyleSheet;

import org.jetbrains.annotations.NotNull;

/**
 * Declares no instance fields of its own. The state it uses is read through
 * ReflectionCache.getField with this as the receiver, and i_5 overrides the JPanel-returning
 * method of its superclass p.
 */
class Q extends p<com.intellij.ide.R.i.R.j> {
  /**
   * Splits key ^ constant into a high 32-bit int, a middle 16-bit value and a low 16-bit short for
   * the superclass, the same shape of split that i_5 and R take apart again. For example, the
   * mixed value 0x123456789ABC gives 0x1234, 0x5678 and the short 0x9ABC, which is -25924 as a
   * signed short.
   */
  Q(@NotNull long key, @NotNull com.intellij.ide.R.i.R.j remote) {
    super((int) ((key ^ 0x4bf13c278351L) >>> 32),
          (int) ((key ^ 0x4bf13c278351L) << 32 >>> 48),
          checkRemote(remote),
          com.intellij.ide.R.b.i(d(-797692020 - -(char) -30201, 797692020 - 30061, (int) key),
              key ^ 0x104aa7fbfcdeL, new Object[0]),
          (short) (int) ((key ^ 0x4bf13c278351L) << 48 >>> 48));
  }

  // the null check has to run before the superclass constructor receives the arguments
  private static com.intellij.ide.R.i.R.j checkRemote(com.intellij.ide.R.i.R.j remote) {
    // w never returns normally because it ends by throwing, so a null remote stops construction
    // here with the exception built for index 0, and the superclass never sees a null.
    if (remote == null) {
      w(0);
    }
    return remote;
  }

  @Override
  @NotNull
  JPanel i_5(int keyHigh, int keyMid, short keyLow) {
    try {
      // Rebuilds the long key from its three parts. The << 48 >>> 48 on the short removes its sign
      // extension, and keyMid is moved into bits 16 to 31. Parts 0x1234, 0x5678 and -25924 give
      // 0x123456789ABC again, because -25924 contributes only 0x9ABC.
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      // Each reflective call below gets its own key, made from the method key by XOR with a fixed
      // constant. The keys split into high, middle and low parts feed callees that take their key
      // as int, int and short arguments.
      long panelKey = key ^ 0x160e596013daL;
      long messageKey = key ^ 0x817f291d93dL;
      long actionButtonKey = key ^ 0x3a0ac83834d9L;
      int actionButtonKeyHigh = (int) (actionButtonKey >>> 32);
      int actionButtonKeyMid = (int) (actionButtonKey << 32 >>> 48);
      int actionButtonKeyLow = (int) (actionButtonKey << 48 >>> 48);
      long adviseKey = key ^ 0x753e6a77a7aeL;
      long secondButtonKey = key ^ 0x554196c3ae52L;
      int secondButtonKeyHigh = (int) (secondButtonKey >>> 32);
      int secondButtonKeyMid = (int) (secondButtonKey << 32 >>> 48);
      int secondButtonKeyLow = (int) (secondButtonKey << 48 >>> 48);
      long buttonRowKey = key ^ 0x5449e7a2b719L;
      long stackKey = key ^ 0x348814bc1d85L;
      long optionsKey = key ^ 0x46375b78fbf2L;
      long cardKey = key ^ 0xcac6b571aa4L;
      long noticeKey = key ^ 0x7b04459dd70fL;
      long deployKey = key ^ 0x5e8b246b2296L;
      int deployKeyHigh = (int) (deployKey >>> 32);
      int deployKeyMid = (int) (deployKey << 32 >>> 48);
      int deployKeyLow = (int) (deployKey << 48 >>> 48);

      // The factory receives a fresh GridBagLayout, and its result is cast to JBPanel; every row
      // added at the end of this method goes into that panel with GridBag constraints.
      Object[] panelArgs = ReflectionCache.packArgs(panelKey, new GridBagLayout());
      Method panelFactory = ReflectionCache.getMethod(-8535471583259846544L, key);
      JBPanel panel;
      try {
        // Method.invoke wraps anything the target throws in InvocationTargetException. Unwrapping
        // it here rethrows the target's own exception, which the outer catch passes on unchanged
        // through rethrow$, so callers see the real failure.
        panel = (JBPanel) panelFactory.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // These defaults make each cell fill in both directions, anchor at the top left and take a
      // horizontal weight of 1.0. Every row therefore stretches to the panel width unless its own
      // constraint changes that.
      GridBag bag = new GridBag().setDefaultFill(GridBagConstraints.BOTH).setDefaultAnchor(GridBagConstraints.NORTHWEST).setDefaultWeightX(1.0);

      // The same lookup id serves every text in this method. Each call differs only in the string
      // from d, and each passes messageKey and an empty argument array. This first result stays an
      // Object and goes straight to the button factory.
      Object[] buttonTextArgs = ReflectionCache.packArgs(d(-2061600030 - -8591, 2061600030 - 2521, (int) key), messageKey, new Object[0]);
      Method buttonTextLookup = ReflectionCache.getMethod(-8463447549100396041L, key);
      Object buttonText;
      try {
        buttonText = buttonTextLookup.invoke(null, buttonTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The same field id is read again from this object each time it is needed in this method,
      // and it is cast to j here and to d further down. Its value must therefore be an instance of
      // both types, or the later casts throw ClassCastException.
      com.intellij.ide.R.i.R.j remote = (com.intellij.ide.R.i.R.j) ReflectionCache.getField(-8535968581187949426L, key).get(this);
      Object[] remoteArgs = ReflectionCache.packArgs(remote);
      Method remoteCheck = ReflectionCache.getMethod(-8532516208468210304L, key);
      try {
        // The call's result is ignored; remote is handed over before the icon button is made, and
        // an exception from the target stops the build here.
        remoteCheck.invoke(null, remoteArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The Runnable calls remote.r() each time it runs. The button text and the Runnable are
      // interleaved with the three key parts in the argument order this factory uses.
      Object[] iconButtonArgs = ReflectionCache.packArgs(actionButtonKeyHigh, buttonText, actionButtonKeyMid, (short) actionButtonKeyLow,
          (Runnable) () -> remote.r());
      Method iconButtonFactory = ReflectionCache.getMethod(-8526154147078960761L, key);
      JButton iconButton;
      try {
        iconButton = (JButton) iconButtonFactory.invoke(this, iconButtonArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The description viewer's style sheet starts from the default sheet, and two loaded sheets
      // are added in order. In Swing, a sheet added later overrides rules from sheets added before
      // it.
      JEditorPane description = new SwingHelper.HtmlViewerBuilder().create();
      StyleSheet style = StyleSheetUtil.getDefaultStyleSheet();
      style.addStyleSheet(StyleSheetUtil.loadStyleSheet(d(-2061600030 - -8592, -2061600030 - -14641, (int) key)));
      style.addStyleSheet(StyleSheetUtil.loadStyleSheet(d(-2061600030 - -8593, 2061600030 - 8759, (int) key)));
      // The HTML editor kit is installed before setText, so the text is parsed with the combined
      // style sheet. Setting the kit afterwards would replace the document and drop the text.
      description.setEditorKit(new HTMLEditorKitBuilder().withStyleSheet(style).build());
      Object[] descriptionArgs = ReflectionCache.packArgs(d(-2061600030 - -8594, -2061600030 - -4704, (int) key), messageKey, new Object[0]);
      Method descriptionLookup = ReflectionCache.getMethod(-8463447549100396041L, key);
      String descriptionText;
      try {
        descriptionText = (String) descriptionLookup.invoke(null, descriptionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      description.setText(descriptionText);

      Object[] labelArgs = ReflectionCache.packArgs(d(-2061600030 - -8595, 2061600030 - 14895, (int) key), messageKey, new Object[0]);
      Method labelLookup = ReflectionCache.getMethod(-8463447549100396041L, key);
      String iconLabelText;
      try {
        iconLabelText = (String) labelLookup.invoke(null, labelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The label pairs the looked-up text with the platform's default animated icon and starts
      // hidden. The advise callback below is the only code in this file that shows or hides it.
      JLabel progressLabel = new JLabel(iconLabelText, AnimatedIcon.Default.INSTANCE, SwingConstants.LEADING);
      // Gives the label a top margin of 14 units, which JBUI scales to the current screen scale.
      progressLabel.setBorder(JBUI.Borders.emptyTop(14));
      progressLabel.setVisible(false);

      // The subscription target and the first argument both come from fields. The Consumer runs
      // for each state value it receives and recomputes the label's visibility, so the label
      // tracks that state as long as the subscription lasts.
      com.intellij.ide.R.i.R.j adviseTarget = (com.intellij.ide.R.i.R.j) ReflectionCache.getField(-8535968581187949426L, key).get(this);
      Object[] adviseArgs = ReflectionCache.packArgs(ReflectionCache.getField(-8511383059549370028L, key).get(null), adviseKey,
          (Consumer<com.intellij.ide.R.i.R.O>) state -> {
            try {
              // The lambda cannot reach the method's key when it runs later, so it builds its own
              // key from a constant.
              long stateKey = 92685250523298L;
              long stateCheckKey = stateKey ^ 0xb1de5e40b84L;
              String[] stateFlag = v.i();
              boolean visible;
              // The labeled blocks set visible as follows. When v.i() returns null and the state
              // is null, control leaves hidden and visible becomes false, so no method is invoked
              // on a null state. Otherwise the check's result is kept if v.i() is non-null or the
              // result is true, and a false result is simply set to false again.
              decided: {
                hidden: {
                  com.intellij.ide.R.i.R.O current = state;
                  if (stateFlag == null && current == null) {
                    break hidden;
                  }
                  Object[] checkArgs = ReflectionCache.packArgs(stateCheckKey);
                  Method check = ReflectionCache.getMethod(-965495958963873342L, stateKey);
                  try {
                    // The check result is cast to Boolean and unboxed, so a null return would
                    // throw NullPointerException, which the catch below passes on.
                    visible = (Boolean) check.invoke(current, checkArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  if (stateFlag != null || visible) {
                    break decided;
                  }
                }
                visible = false;
              }
              progressLabel.setVisible(visible);
            } catch (Throwable thrown) {
              // Consumer.accept cannot declare checked exceptions, so any Throwable from the check
              // leaves the callback through rethrow$ without being wrapped.
              throw rethrow$(thrown);
            }
          });
      Method advise = ReflectionCache.getMethod(-8508820922028028396L, key);
      try {
        advise.invoke(adviseTarget, adviseArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The row holds exactly two components: the icon button with the Runnable first, then the
      // second button, which is built from its key parts alone.
      JComponent[] buttons = new JComponent[2];
      buttons[0] = iconButton;
      Object[] secondButtonArgs = ReflectionCache.packArgs(secondButtonKeyHigh, secondButtonKeyMid, (short) secondButtonKeyLow);
      Method secondButtonFactory = ReflectionCache.getMethod(-8526987106410340995L, key);
      JButton secondButton;
      try {
        secondButton = (JButton) secondButtonFactory.invoke(this, secondButtonArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      buttons[1] = secondButton;
      Object[] buttonRowArgs = ReflectionCache.packArgs(buttonRowKey, buttons);
      Method buttonRowFactory = ReflectionCache.getMethod(-8526780714305791523L, key);
      Object buttonRow;
      try {
        buttonRow = buttonRowFactory.invoke(null, buttonRowArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The arguments follow the parameter order of the static i(long, JComponent, JComponent) in
      // this file: a key, then the button row, then the progress label.
      Object[] stackArgs = ReflectionCache.packArgs(stackKey, buttonRow, progressLabel);
      Method stackFactory = ReflectionCache.getMethod(-8624543297865845692L, key);
      JPanel buttonStack;
      try {
        buttonStack = (JPanel) stackFactory.invoke(null, stackArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object cardSource = ReflectionCache.getField(-8536028702752011716L, key).get(this);
      com.intellij.ide.R.i.R.d remoteModel = (com.intellij.ide.R.i.R.d) ReflectionCache.getField(-8535968581187949426L, key).get(this);
      JBPanel cardContent = new JBPanel();
      // The arguments follow the parameter order of the instance i(j, long, JButton). The icon
      // button is passed as its last argument, and in that method a JButton argument has its
      // enabled state tied to a model value.
      Object[] optionsArgs = ReflectionCache.packArgs((com.intellij.ide.R.i.R.j) ReflectionCache.getField(-8535968581187949426L, key).get(this), optionsKey, iconButton);
      Method optionsFactory = ReflectionCache.getMethod(-8624506048742004715L, key);
      Object options;
      try {
        options = optionsFactory.invoke(this, optionsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The card factory receives the field value, the model, the empty cardContent panel and the
      // options component, followed by null, null, cardKey and false.
      Object[] cardArgs = ReflectionCache.packArgs(cardSource, remoteModel, cardContent, options, null, null, cardKey, false);
      Method cardFactory = ReflectionCache.getMethod(-8620474418125628223L, key);
      I optionsCard;
      try {
        optionsCard = (I) cardFactory.invoke(null, cardArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Rows are added top to bottom. nextLine().next() starts a new row at its first cell, and
      // coverLine lets the description span the whole row.
      panel.add(description, bag.nextLine().next().coverLine());
      // The arguments follow the parameter order of the static i(long, j), which builds an N from
      // a looked-up text and a string obtained from the model.
      Object[] noticeArgs = ReflectionCache.packArgs(noticeKey, (com.intellij.ide.R.i.R.j) ReflectionCache.getField(-8535968581187949426L, key).get(this));
      Method noticeFactory = ReflectionCache.getMethod(-8624416667184403968L, key);
      JComponent notice;
      try {
        notice = (JComponent) noticeFactory.invoke(null, noticeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      panel.add(notice, bag.nextLine().next());
      panel.add(optionsCard, bag.nextLine().next());

      com.intellij.ide.R.i.R.d deployModel = (com.intellij.ide.R.i.R.d) ReflectionCache.getField(-8535968581187949426L, key).get(this);
      Object[] deployTitleArgs = ReflectionCache.packArgs(d(-2061600030 - -8596, 2061600030 - 32402, (int) key), messageKey, new Object[0]);
      Method deployTitleLookup = ReflectionCache.getMethod(-8463447549100396041L, key);
      Object deployTitle;
      try {
        deployTitle = deployTitleLookup.invoke(null, deployTitleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The two key parts come first and the short last. Between them go the model, the stack of
      // buttons and progress label, and the looked-up title, with a trailing null.
      Object[] deployArgs = ReflectionCache.packArgs(deployKeyHigh, deployKeyMid, deployModel, buttonStack, deployTitle, (short) deployKeyLow, null);
      Method deployFactory = ReflectionCache.getMethod(-8536415112671283754L, key);
      I deployCard;
      try {
        deployCard = (I) deployFactory.invoke(this, deployArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The deploy card is the last row. weighty(1.0) gives it all spare height, because no other
      // row sets a vertical weight, and insetTop(16) adds space between it and the options card.
      panel.add(deployCard, bag.nextLine().next().coverLine().insetTop(16).weighty(1.0));

      if (keyMid > 0 && panel == null) {
        Object[] errorArgs = ReflectionCache.packArgs(1);
        Method reportError = ReflectionCache.getMethod(-8624956139289736299L, key);
        try {
          reportError.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      return panel;
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Builds a panel that stacks first above second in one left-aligned column. When v.i() returns
   * null, a null first reports index 2, and with a non-negative key a null second reports index 3.
   * With a non-negative key, the panel used is then the one made by the factory from panelKey, not
   * either argument.
   */
  @NotNull
  private static JPanel i(@NotNull long key, @NotNull JComponent first, @NotNull JComponent second) {
    try {
      long panelKey = key ^ 0x7c46c39e2c44L;
      String[] flag = v.i();
      Object value;
      checked: {
        firstChecked: {
          value = first;
          if (flag != null) {
            break checked;
          }
          if (value != null) {
            break firstChecked;
          }
          Object[] errorArgs = ReflectionCache.packArgs(2);
          Method reportError = ReflectionCache.getMethod(-7652965286178220528L, key);
          try {
            reportError.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        value = second;
      }
      created: {
        if (key < 0L) {
          break created;
        }
        if (value == null) {
          Object[] errorArgs = ReflectionCache.packArgs(3);
          Method reportError = ReflectionCache.getMethod(-7652965286178220528L, key);
          try {
            reportError.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] panelArgs = ReflectionCache.packArgs(panelKey);
        Method panelFactory = ReflectionCache.getMethod(-7779238968625683582L, key);
        try {
          value = panelFactory.invoke(null, panelArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      JBPanel gridLayout = (JBPanel) value;
      // The layout is set on the panel and its two groups are installed before any component is
      // added. GroupLayout keeps references to the group objects, so the additions below still
      // take effect.
      GroupLayout layout = new GroupLayout(gridLayout);
      gridLayout.setLayout(layout);
      GroupLayout.ParallelGroup layoutGroupH = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.SequentialGroup layoutGroupV = layout.createSequentialGroup();
      layout.setHorizontalGroup(layoutGroupH);
      layout.setVerticalGroup(layoutGroupV);

      // Both components share one parallel LEADING group, so their left edges line up and the
      // column is as wide as the wider one.
      layoutGroupH.addComponent(first).addComponent(second);
      // The trailing gap has a minimum and preferred size of 0 and a maximum of Short.MAX_VALUE.
      // Extra height therefore collects below second, and both components stay at the top.
      layoutGroupV.addComponent(first).addComponent(second).addGap(0, 0, Short.MAX_VALUE);

      if (key >= 0L && gridLayout == null) {
        Object[] errorArgs = ReflectionCache.packArgs(4);
        Method reportError = ReflectionCache.getMethod(-7652965286178220528L, key);
        try {
          reportError.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return gridLayout;
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Creates an N from a looked-up text and from the value returned by invoking a method on remote
   * with a static field and urlKey. The split noticeKey fills N's int, String, String, int, short
   * parameter order.
   */
  @NotNull
  private static JComponent i(@NotNull long key, @NotNull com.intellij.ide.R.i.R.j remote) {
    try {
      long messageKey = key ^ 0x7313b70c0e32L;
      long urlKey = key ^ 0x2f3606dd4d1cL;
      long noticeKey = key ^ 0x111070bdf46bL;
      int noticeKeyHigh = (int) (noticeKey >>> 32);
      int noticeKeyMid = (int) (noticeKey << 32 >>> 48);
      int noticeKeyLow = (int) (noticeKey << 48 >>> 48);
      // A null remote is reported with index 5 before any call is made on it.
      if (remote == null) {
        Object[] errorArgs = ReflectionCache.packArgs(5);
        Method reportError = ReflectionCache.getMethod(6863902628084079770L, key);
        try {
          reportError.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] textArgs = ReflectionCache.packArgs(d(-1065074820 + -(char) -3068, -1065205890 - -(char) -11478, (int) key), messageKey,
          new Object[0]);
      Method textLookup = ReflectionCache.getMethod(6738704799445133048L, key);
      String text;
      try {
        text = (String) textLookup.invoke(null, textArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] urlArgs = ReflectionCache.packArgs(ReflectionCache.getField(6863797770524218818L, key).get(null), urlKey);
      Method urlLookup = ReflectionCache.getMethod(6837633035058878895L, key);
      Object url;
      try {
        url = urlLookup.invoke(remote, urlArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The invoked result is cast to String, so a result of any other type throws
      // ClassCastException here, and rethrow$ passes it on.
      return new com.intellij.ide.R.i.N(noticeKeyHigh, text, (String) url, noticeKeyMid, (short) noticeKeyLow);
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Builds the options component. It first ties previewActionBtn's enabled state to a Boolean the
   * model publishes. Then, for a non-negative key with v.i() returning null, it adds the checkbox
   * row built by the instance i. When the option lookup returns true, it also adds the compact row
   * built by R.
   */
  @NotNull
  private JComponent i(@NotNull com.intellij.ide.R.i.R.j remote, @NotNull long key, @NotNull JButton previewActionBtn) {
    try {
      long panelKey = key ^ 0xef98c5aca33L;
      long adviseKey = key ^ 0x3309310f5c5cL;
      long checkboxRowKey = key ^ 0x68c86de3e014L;
      long optionKey = key ^ 0x3b04c3ebc446L;
      long smallRowKey = key ^ 0x53a38a7c32b3L;
      int smallRowKeyHigh = (int) (smallRowKey >>> 32);
      int smallRowKeyMid = (int) (smallRowKey << 32 >>> 48);
      int smallRowKeyLow = (int) (smallRowKey << 48 >>> 48);
      String[] flag = v.i();
      if (remote == null) {
        Object[] errorArgs = ReflectionCache.packArgs(6);
        Method reportError = ReflectionCache.getMethod(8339617720772816999L, key);
        try {
          reportError.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object value;
      created: {
        // A non-negative key with a null button reports index 7. In that case value is then
        // replaced by the panel the factory makes from panelKey.
        value = previewActionBtn;
        if (key < 0L) {
          break created;
        }
        if (value == null) {
          Object[] errorArgs = ReflectionCache.packArgs(7);
          Method reportError = ReflectionCache.getMethod(8339617720772816999L, key);
          try {
            reportError.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] panelArgs = ReflectionCache.packArgs(panelKey);
        Method panelFactory = ReflectionCache.getMethod(8250002844861875701L, key);
        try {
          value = panelFactory.invoke(null, panelArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      JBPanel panel = (JBPanel) value;
      GroupLayout layout = new GroupLayout(panel);
      GroupLayout.ParallelGroup layoutGroupH = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.SequentialGroup layoutGroupV = layout.createSequentialGroup();
      JBPanel result;
      done: {
        rows: {
          // The groups are installed before any row is added, because both row builders append to
          // layoutGroupH and layoutGroupV after installation.
          layout.setHorizontalGroup(layoutGroupH);
          layout.setVerticalGroup(layoutGroupV);
          panel.setLayout(layout);

          Object[] adviseArgs = ReflectionCache.packArgs(ReflectionCache.getField(8339779030600453704L, key).get(null), adviseKey,
              (Consumer<Boolean>) iconValid -> previewActionBtn.setEnabled(iconValid));
          Method advise = ReflectionCache.getMethod(8221565506195518950L, key);
          try {
            advise.invoke(remote, adviseArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // When key is negative or v.i() returned non-null, result stays this object and both
          // rows are skipped. Otherwise the rows block ends and result becomes panel.
          result = this;
          if (key < 0L || flag != null) {
            break done;
          }
          // The arguments follow the parameter order of the instance void i(j, GroupLayout,
          // ParallelGroup, SequentialGroup, long), so the full checkbox row is appended to this
          // panel's groups.
          Object[] checkboxRowArgs = ReflectionCache.packArgs(remote, layout, layoutGroupH, layoutGroupV, checkboxRowKey);
          Method checkboxRow = ReflectionCache.getMethod(8340414938647506697L, key);
          try {
            checkboxRow.invoke(this, checkboxRowArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] optionArgs = ReflectionCache.packArgs(optionKey);
          Method optionLookup = ReflectionCache.getMethod(8231495808670790862L, key);
          boolean showSmallRow;
          try {
            // The Boolean is unboxed, so a null result throws NullPointerException. A false result
            // leaves the rows block at once and skips only the compact row.
            showSmallRow = (Boolean) optionLookup.invoke(null, optionArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (!showSmallRow) {
            break rows;
          }
          // The arguments follow R's parameter order exactly: remote, the high and middle key
          // parts, the layout, the horizontal group, the short part and the vertical group.
          Object[] smallRowArgs = ReflectionCache.packArgs(remote, smallRowKeyHigh, smallRowKeyMid, layout, layoutGroupH,
              (short) smallRowKeyLow, layoutGroupV);
          Method smallCheckboxRow = ReflectionCache.getMethod(8340648615179819116L, key);
          try {
            smallCheckboxRow.invoke(null, smallRowArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        result = panel;
      }

      // With a non-negative key, a null result reports index 8 before the method returns.
      if (key >= 0L && result == null) {
        Object[] errorArgs = ReflectionCache.packArgs(8);
        Method reportError = ReflectionCache.getMethod(8339617720772816999L, key);
        try {
          reportError.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return result;
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Appends a checkbox row with an N beside it and an indented editor pane below, and keeps the
   * checkbox and the model in step both ways. The model pushes values into the checkbox through
   * advise, and each user action sends isSelected back to the model. Callers must have installed
   * layoutGroupH and layoutGroupV on layout already, because this method only appends to them.
   */
  private void i(@NotNull com.intellij.ide.R.i.R.j remote,
      @NotNull GroupLayout layout,
      @NotNull GroupLayout.ParallelGroup layoutGroupH, @NotNull GroupLayout.SequentialGroup layoutGroupV, long key) {
    try {
      long messageKey = key ^ 0x26e8c40ac2dbL;
      long checkBoxKey = key ^ 0x33d570aae63L;
      long adviseKey = key ^ 0x5bc15cecbc48L;
      long styleKey = key ^ 0x58b67e7086a6L;
      long descriptionKey = key ^ 0x28b6ba8c15f5L;
      long urlKey = key ^ 0x7acd75db81f5L;
      long noticeKey = key ^ 0x44eb03bb3882L;
      int noticeKeyHigh = (int) (noticeKey >>> 32);
      int noticeKeyMid = (int) (noticeKey << 32 >>> 48);
      int noticeKeyLow = (int) (noticeKey << 48 >>> 48);
      if (remote == null) {
        Object[] errorArgs = ReflectionCache.packArgs(9);
        Method reportError = ReflectionCache.getMethod(-7806938372884885389L, key);
        try {
          reportError.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Indices 10 and 11 are reported only for a non-negative key, while a null remote reports
      // index 9 whatever the key.
      if (key >= 0L && layout == null) {
        Object[] errorArgs = ReflectionCache.packArgs(10);
        Method reportError = ReflectionCache.getMethod(-7806938372884885389L, key);
        try {
          reportError.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (key >= 0L && layoutGroupH == null) {
        Object[] errorArgs = ReflectionCache.packArgs(11);
        Method reportError = ReflectionCache.getMethod(-7806938372884885389L, key);
        try {
          reportError.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object value;
      // For a positive key, a null layoutGroupV reports index 12, and value is then replaced by
      // the looked-up checkbox text that the String cast below expects.
      resolved: {
        value = layoutGroupV;
        if (key <= 0L) {
          break resolved;
        }
        if (value == null) {
          Object[] errorArgs = ReflectionCache.packArgs(12);
          Method reportError = ReflectionCache.getMethod(-7806938372884885389L, key);
          try {
            reportError.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] textArgs = ReflectionCache.packArgs(d(-1283044230 + -(char) -15140, -1283044230 + -(char) -15357, (int) key), messageKey,
            new Object[0]);
        Method textLookup = ReflectionCache.getMethod(-7967459601637217775L, key);
        try {
          value = textLookup.invoke(null, textArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String text = (String) value;
      // Concatenating with an empty string always yields a non-null String, turning a null text
      // into "null" before it reaches the checkbox factory.
      Object[] checkBoxArgs = ReflectionCache.packArgs(checkBoxKey, text + "");
      Method checkBoxFactory = ReflectionCache.getMethod(-7907165162915239710L, key);
      JCheckBox cbCheckbox;
      try {
        cbCheckbox = (JCheckBox) checkBoxFactory.invoke(null, checkBoxArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] adviseArgs = ReflectionCache.packArgs(ReflectionCache.getField(-7806796303403127204L, key).get(null), adviseKey,
          (Consumer<Boolean>) selected -> cbCheckbox.setSelected(selected));
      Method advise = ReflectionCache.getMethod(-7922756928625666574L, key);
      try {
        advise.invoke(remote, adviseArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Runs on each user toggle. It builds its own key from a constant and calls a method on
      // remote with the split key parts, a static field value and the checkbox's new state.
      cbCheckbox.addActionListener(event -> {
        try {
          long listenerKey = 97872552407005L;
          long changeKey = listenerKey ^ 0x5481b34ed41eL;
          Object[] changeArgs = ReflectionCache.packArgs((int) (changeKey >>> 32),
              ReflectionCache.getField(3191039659168715196L, listenerKey).get(null),
              Boolean.valueOf(cbCheckbox.isSelected()), (int) (changeKey << 32 >>> 48),
              (short) (int) (changeKey << 48 >>> 48));
          Method change = ReflectionCache.getMethod(3309764915056156927L, listenerKey);
          try {
            change.invoke(remote, changeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow$(thrown);
        }
      });
      Object[] styleArgs = ReflectionCache.packArgs(cbCheckbox, styleKey);
      Method styleCheckBox = ReflectionCache.getMethod(-7902852847152908813L, key);
      try {
        styleCheckBox.invoke(this, styleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] titleArgs = ReflectionCache.packArgs(d(-1283044230 + -(char) -15141, 1283044230 + (char) -24686, (int) key), messageKey,
          new Object[0]);
      Method titleLookup = ReflectionCache.getMethod(-7967459601637217775L, key);
      Object title;
      try {
        title = titleLookup.invoke(null, titleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The editor pane factory receives the title, its key and JBFont.medium(), so this pane's
      // text is set in the platform's medium font.
      Object[] descriptionArgs = ReflectionCache.packArgs(title, descriptionKey, JBFont.medium());
      Method descriptionFactory = ReflectionCache.getMethod(-7907070472656982498L, key);
      JEditorPane cbLabel;
      try {
        cbLabel = (JEditorPane) descriptionFactory.invoke(null, descriptionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // BrowserHyperlinkListener opens a link in the browser when it is activated in the pane.
      cbLabel.addHyperlinkListener(new BrowserHyperlinkListener());

      Object[] descriptionTextArgs = ReflectionCache.packArgs(d(-1283044230 + -(char) -15138, -1283044230 + -(char) -32458, (int) key),
          messageKey, new Object[0]);
      Method descriptionTextLookup = ReflectionCache.getMethod(-7967459601637217775L, key);
      String description;
      try {
        description = (String) descriptionTextLookup.invoke(null, descriptionTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] urlArgs = ReflectionCache.packArgs(ReflectionCache.getField(-7806903850133087957L, key).get(null), urlKey);
      Method urlLookup = ReflectionCache.getMethod(-7922549725970049722L, key);
      Object url;
      try {
        url = urlLookup.invoke(remote, urlArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The three parts of noticeKey fill N's int, String, String, int, short parameter order. The
      // model's String value becomes the third argument, next to the looked-up description.
      com.intellij.ide.R.i.N cbDescription = new com.intellij.ide.R.i.N(noticeKeyHigh, description, (String) url,
          noticeKeyMid, (short) noticeKeyLow);

      // Two sequential groups go into the shared parallel group. The checkbox and cbDescription
      // sit side by side, and cbLabel is indented by 25 scaled pixels on the line below.
      layoutGroupH.addGroup(
        layout.createSequentialGroup()
          .addComponent(cbCheckbox)
          .addComponent(cbDescription)
      ).addGroup(
        layout.createSequentialGroup()
          .addGap(JBUI.scale(25))
          .addComponent(cbLabel)
      );

      // A 14-pixel scaled gap separates this row from whatever the groups already hold. BASELINE
      // alignment lines up the text of the checkbox and cbDescription, and cbLabel follows after a
      // single scaled pixel.
      layoutGroupV.addGap(JBUI.scale(14))
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(cbCheckbox)
          .addComponent(cbDescription)
        ).addGap(JBUI.scale(1)).addComponent(cbLabel);
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Appends a compact checkbox row with an N beside it and no pane below, synced with the model
   * the same way as the instance row. The key arrives in three parts and is rebuilt as in i_5.
   * Each null check here depends on the sign of a different part.
   */
  private static void R(@NotNull com.intellij.ide.R.i.R.j remote, @NotNull int keyHigh, @NotNull int keyMid,
      @NotNull GroupLayout layout, @NotNull GroupLayout.ParallelGroup layoutGroupH, short keyLow,
      @NotNull GroupLayout.SequentialGroup layoutGroupV) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long messageKey = key ^ 0x1d832395107cL;
      long checkBoxKey = key ^ 0x3856b0957cc4L;
      long adviseKey = key ^ 0x60aabb736eefL;
      long urlKey = key ^ 0x41a692445352L;
      long noticeKey = key ^ 0x7f80e424ea25L;
      int noticeKeyHigh = (int) (noticeKey >>> 32);
      int noticeKeyMid = (int) (noticeKey << 32 >>> 48);
      int noticeKeyLow = (int) (noticeKey << 48 >>> 48);
      if (remote == null) {
        Object[] errorArgs = ReflectionCache.packArgs(13);
        Method reportError = ReflectionCache.getMethod(4687989386469130964L, key);
        try {
          reportError.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Index 14 is reported only for a non-negative keyHigh and index 15 only for a positive
      // keyLow. A null remote reports index 13 in every case.
      if (keyHigh >= 0 && layout == null) {
        Object[] errorArgs = ReflectionCache.packArgs(14);
        Method reportError = ReflectionCache.getMethod(4687989386469130964L, key);
        try {
          reportError.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (keyLow > 0 && layoutGroupH == null) {
        Object[] errorArgs = ReflectionCache.packArgs(15);
        Method reportError = ReflectionCache.getMethod(4687989386469130964L, key);
        try {
          reportError.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object value;
      resolved: {
        value = layoutGroupV;
        // For a non-negative keyMid, a null layoutGroupV reports index 16, and value becomes the
        // looked-up checkbox text.
        if (keyMid < 0) {
          break resolved;
        }
        if (value == null) {
          Object[] errorArgs = ReflectionCache.packArgs(16);
          Method reportError = ReflectionCache.getMethod(4687989386469130964L, key);
          try {
            reportError.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] textArgs = ReflectionCache.packArgs(d(1410968550 + (char) -22188, -1410968550 + -(char) -22684, (int) key), messageKey,
            new Object[0]);
        Method textLookup = ReflectionCache.getMethod(4884961796500011190L, key);
        try {
          value = textLookup.invoke(null, textArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String text = (String) value;
      Object[] checkBoxArgs = ReflectionCache.packArgs(checkBoxKey, text + "");
      Method checkBoxFactory = ReflectionCache.getMethod(4675616324293507653L, key);
      JCheckBox cbCheckbox;
      try {
        cbCheckbox = (JCheckBox) checkBoxFactory.invoke(null, checkBoxArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] adviseArgs = ReflectionCache.packArgs(ReflectionCache.getField(4688212961198576798L, key).get(null), adviseKey,
          (Consumer<Boolean>) selected -> cbCheckbox.setSelected(selected));
      Method advise = ReflectionCache.getMethod(4659974263462119253L, key);
      try {
        advise.invoke(remote, adviseArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      cbCheckbox.addActionListener(event -> {
        try {
          long listenerKey = 94731934564526L;
          long changeKey = listenerKey ^ 0x5baa76b9fb6dL;
          Object[] changeArgs = ReflectionCache.packArgs((int) (changeKey >>> 32),
              ReflectionCache.getField(232987817394493098L, listenerKey).get(null),
              Boolean.valueOf(cbCheckbox.isSelected()), (int) (changeKey << 32 >>> 48),
              (short) (int) (changeKey << 48 >>> 48));
          Method change = ReflectionCache.getMethod(188494278866898828L, listenerKey);
          try {
            change.invoke(remote, changeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow$(thrown);
        }
      });

      Object[] titleArgs = ReflectionCache.packArgs(d(1410968550 + (char) -22185, 1410968550 + (char) -18542, (int) key), messageKey,
          new Object[0]);
      Method titleLookup = ReflectionCache.getMethod(4884961796500011190L, key);
      String title;
      try {
        title = (String) titleLookup.invoke(null, titleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] urlArgs = ReflectionCache.packArgs(ReflectionCache.getField(4687161602474979110L, key).get(null), urlKey);
      Method urlLookup = ReflectionCache.getMethod(4659617664668272609L, key);
      Object url;
      try {
        url = urlLookup.invoke(remote, urlArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // cbLabel gets the looked-up title and the model's String value. The three parts of
      // noticeKey fill N's constructor the same way as in the instance row.
      com.intellij.ide.R.i.N cbLabel = new com.intellij.ide.R.i.N(noticeKeyHigh, title, (String) url, noticeKeyMid,
          (short) noticeKeyLow);

      // Only one line is added here: the checkbox beside cbLabel, after whatever rows earlier
      // calls put into the shared groups.
      layoutGroupH.addGroup(
        layout.createSequentialGroup()
          .addComponent(cbCheckbox)
          .addComponent(cbLabel)
      );
      // The 3-pixel scaled gap is much smaller than the 14 used by the full row, which keeps this
      // row close to the one above it.
      layoutGroupV.addGap(JBUI.scale(3))
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(cbCheckbox)
          .addComponent(cbLabel)
        );
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  // builds and throws the error for the failed check with the given index
  private static void w(int index) {
    long key = 120282114596338L;
    String[] flag = v.i();
    String format;
    // Indices 1, 4 and 8 form one group, with their own format string and a two-element argument
    // array. Every other index uses the other format string with three elements.
    switch (index) {
      case 1:
      case 4:
      case 8:
        format = d(1555407690 + (char) -6387, -1555538760 - -(char) -11951, (int) key);
        break;
      default:
        format = d(1555407690 + (char) -6390, -1555538760 - -(char) -4009, (int) key);
        break;
    }

    int size;
    // When v.i() returns non-null, the array length is the index itself instead of 2 or 3.
    if (flag != null) {
      size = index;
    } else {
      switch (index) {
        case 1:
        case 4:
        case 8:
          size = 2;
          break;
        default:
          size = 3;
          break;
      }
    }
    Object[] args = new Object[size];

    // args[0] is chosen per index, and indices that share a case share the same value: 10 with 14,
    // 11 with 15, 12 with 16.
    if (flag == null) {
      switch (index) {
        case 1:
        case 4:
        case 8:
          args[0] = d(1555407690 + (char) -6401, -1555538760 - -(char) -18767, (int) key);
          break;
        case 2:
          args[0] = d(1555407690 + (char) -6402, 1555538760 - (char) -16869, (int) key);
          break;
        case 3:
          args[0] = d(1555407690 + (char) -6399, -1555407690 + -(char) -1986, (int) key);
          break;
        case 7:
          args[0] = d(1555407690 + (char) -6400, -1555538760 - -(char) -21156, (int) key);
          break;
        case 10:
        case 14:
          args[0] = d(1555407690 + (char) -6397, 1555407690 + (char) -3558, (int) key);
          break;
        case 11:
        case 15:
          args[0] = d(1555407690 + (char) -6398, -1555538760 - -(char) -15788, (int) key);
          break;
        case 12:
        case 16:
          args[0] = d(1555407690 + (char) -6395, -1555538760 - -(char) -20044, (int) key);
          break;
        default:
          args[0] = d(1555407690 + (char) -6388, -1555538760 - -(char) -22302, (int) key);
          break;
      }
    }

    // with the flag set every following entry is written as well
    switch (index) {
      // When v.i() returns null, each case writes args[1] once and breaks. Indices 1, 4 and 8 get
      // their own values and all other indices get the default value; the case order only matters
      // when the cases fall through.
      default:
        args[1] = d(1555407690 + (char) -6396, 1555538760 - (char) -18461, (int) key);
        if (flag == null) {
          break;
        }
      case 1:
        args[1] = d(1555407690 + (char) -6409, -1555538760 - -(char) -13767, (int) key);
        if (flag == null) {
          break;
        }
      case 4:
        args[1] = d(1555407690 + (char) -6410, 1555538760 - (char) -18342, (int) key);
        if (flag == null) {
          break;
        }
      case 8:
        args[1] = d(1555407690 + (char) -6407, 1555538760 - (char) -10171, (int) key);
    }

    // When v.i() returns null, indices 1, 4 and 8 break before writing args[2], which their
    // two-element array requires. Every other index writes exactly one value, chosen by its group:
    // 2 and 3; 5; 6 and 7; 9 to 12; 13 to 16; or the default.
    switch (index) {
      default:
        args[2] = d(1555407690 + (char) -6408, -1555538760 - -(char) -19040, (int) key);
        if (flag == null) {
          break;
        }
      case 1:
      case 4:
      case 8:
        if (flag == null) {
          break;
        }
      case 2:
      case 3:
        args[2] = d(1555407690 + (char) -6405, 1555538760 - (char) -695, (int) key);
        if (flag == null) {
          break;
        }
      case 5:
        args[2] = d(1555407690 + (char) -6406, -1555407690 + -(char) -7921, (int) key);
        if (flag == null) {
          break;
        }
      case 6:
      case 7:
        args[2] = d(1555407690 + (char) -6403, -1555538760 - -(char) -16912, (int) key);
        if (flag == null) {
          break;
        }
      case 9:
      case 10:
      case 11:
      case 12:
        args[2] = d(1555407690 + (char) -6404, 1555538760 - (char) -2210, (int) key);
        if (flag == null) {
          break;
        }
      case 13:
      case 14:
      case 15:
      case 16:
        args[2] = d(1555407690 + (char) -6353, -1555538760 - -(char) -2753, (int) key);
    }

    // String.format fills the placeholders of the chosen format from args in order. For example,
    // index 2 with v.i() returning null formats three values into the second format string.
    String message = String.format(format, args);
    RuntimeException exception;
    // Indices 1, 4 and 8 become IllegalStateException and all other indices become
    // IllegalArgumentException. The throw at the end leaves no path that returns normally.
    switch (index) {
      case 1:
      case 4:
      case 8:
        exception = new IllegalStateException(message);
        break;
      default:
        exception = new IllegalArgumentException(message);
        break;
    }
    throw exception;
  }

  // decodes and caches the string stored at the slot derived from the arguments
  private static String d(int slotKey, int seedKey, int salt) {
    // The slot mixes slotKey, salt and a constant and keeps the low 16 bits. It must come out
    // below 33, the length of g and h, or the array access throws. Callers pass their own int-cast
    // key as salt, so slotKey and seedKey have to match that key.
    int slot = (slotKey ^ salt ^ 0x17ab) & 0xffff;
    // Each slot is worked out once. Later calls that reach the same slot return the string cached
    // in h without touching g.
    if (h[slot] == null) {
      char[] chars = g[slot].toCharArray();
      int mask;
      // The low byte of the first encoded char picks one of 256 mask values, and the default
      // branch covers 255. A char above 255 contributes only its low byte.
      switch (chars[0] & 0xff) {
        case 0: mask = 83; break;
        case 1: mask = 10; break;
        case 2: mask = 189; break;
        case 3: mask = 182; break;
        case 4: mask = 9; break;
        case 5: mask = 191; break;
        case 6: mask = 30; break;
        case 7: mask = 69; break;
        case 8: mask = 175; break;
        case 9: mask = 252; break;
        case 10: mask = 48; break;
        case 11: mask = 45; break;
        case 12: mask = 32; break;
        case 13: mask = 223; break;
        case 14: mask = 206; break;
        case 15: mask = 62; break;
        case 16: mask = 193; break;
        case 17: mask = 120; break;
        case 18: mask = 202; break;
        case 19: mask = 211; break;
        case 20: mask = 224; break;
        case 21: mask = 19; break;
        case 22: mask = 232; break;
        case 23: mask = 168; break;
        case 24: mask = 100; break;
        case 25: mask = 143; break;
        case 26: mask = 49; break;
        case 27: mask = 208; break;
        case 28: mask = 188; break;
        case 29: mask = 28; break;
        case 30: mask = 196; break;
        case 31: mask = 118; break;
        case 32: mask = 178; break;
        case 33: mask = 245; break;
        case 34: mask = 61; break;
        case 35: mask = 243; break;
        case 36: mask = 52; break;
        case 37: mask = 103; break;
        case 38: mask = 22; break;
        case 39: mask = 153; break;
        case 40: mask = 104; break;
        case 41: mask = 228; break;
        case 42: mask = 234; break;
        case 43: mask = 89; break;
        case 44: mask = 7; break;
        case 45: mask = 134; break;
        case 46: mask = 238; break;
        case 47: mask = 21; break;
        case 48: mask = 207; break;
        case 49: mask = 233; break;
        case 50: mask = 254; break;
        case 51: mask = 220; break;
        case 52: mask = 162; break;
        case 53: mask = 247; break;
        case 54: mask = 25; break;
        case 55: mask = 150; break;
        case 56: mask = 84; break;
        case 57: mask = 39; break;
        case 58: mask = 71; break;
        case 59: mask = 200; break;
        case 60: mask = 123; break;
        case 61: mask = 229; break;
        case 62: mask = 4; break;
        case 63: mask = 225; break;
        case 64: mask = 23; break;
        case 65: mask = 222; break;
        case 66: mask = 171; break;
        case 67: mask = 94; break;
        case 68: mask = 51; break;
        case 69: mask = 24; break;
        case 70: mask = 241; break;
        case 71: mask = 95; break;
        case 72: mask = 137; break;
        case 73: mask = 205; break;
        case 74: mask = 124; break;
        case 75: mask = 213; break;
        case 76: mask = 3; break;
        case 77: mask = 209; break;
        case 78: mask = 217; break;
        case 79: mask = 156; break;
        case 80: mask = 226; break;
        case 81: mask = 136; break;
        case 82: mask = 46; break;
        case 83: mask = 204; break;
        case 84: mask = 154; break;
        case 85: mask = 203; break;
        case 86: mask = 60; break;
        case 87: mask = 116; break;
        case 88: mask = 92; break;
        case 89: mask = 15; break;
        case 90: mask = 216; break;
        case 91: mask = 6; break;
        case 92: mask = 146; break;
        case 93: mask = 78; break;
        case 94: mask = 198; break;
        case 95: mask = 181; break;
        case 96: mask = 16; break;
        case 97: mask = 173; break;
        case 98: mask = 44; break;
        case 99: mask = 164; break;
        case 100: mask = 186; break;
        case 101: mask = 250; break;
        case 102: mask = 77; break;
        case 103: mask = 109; break;
        case 104: mask = 131; break;
        case 105: mask = 34; break;
        case 106: mask = 138; break;
        case 107: mask = 135; break;
        case 108: mask = 70; break;
        case 109: mask = 86; break;
        case 110: mask = 102; break;
        case 111: mask = 56; break;
        case 112: mask = 140; break;
        case 113: mask = 255; break;
        case 114: mask = 130; break;
        case 115: mask = 166; break;
        case 116: mask = 187; break;
        case 117: mask = 194; break;
        case 118: mask = 218; break;
        case 119: mask = 5; break;
        case 120: mask = 169; break;
        case 121: mask = 236; break;
        case 122: mask = 184; break;
        case 123: mask = 36; break;
        case 124: mask = 41; break;
        case 125: mask = 97; break;
        case 126: mask = 239; break;
        case 127: mask = 122; break;
        case 128: mask = 119; break;
        case 129: mask = 58; break;
        case 130: mask = 151; break;
        case 131: mask = 155; break;
        case 132: mask = 240; break;
        case 133: mask = 183; break;
        case 134: mask = 179; break;
        case 135: mask = 93; break;
        case 136: mask = 55; break;
        case 137: mask = 177; break;
        case 138: mask = 249; break;
        case 139: mask = 111; break;
        case 140: mask = 75; break;
        case 141: mask = 31; break;
        case 142: mask = 144; break;
        case 143: mask = 90; break;
        case 144: mask = 76; break;
        case 145: mask = 43; break;
        case 146: mask = 66; break;
        case 147: mask = 87; break;
        case 148: mask = 132; break;
        case 149: mask = 85; break;
        case 150: mask = 91; break;
        case 151: mask = 112; break;
        case 152: mask = 59; break;
        case 153: mask = 167; break;
        case 154: mask = 172; break;
        case 155: mask = 82; break;
        case 156: mask = 219; break;
        case 157: mask = 33; break;
        case 158: mask = 246; break;
        case 159: mask = 248; break;
        case 160: mask = 38; break;
        case 161: mask = 128; break;
        case 162: mask = 230; break;
        case 163: mask = 214; break;
        case 164: mask = 99; break;
        case 165: mask = 174; break;
        case 166: mask = 141; break;
        case 167: mask = 107; break;
        case 168: mask = 54; break;
        case 169: mask = 29; break;
        case 170: mask = 160; break;
        case 171: mask = 176; break;
        case 172: mask = 106; break;
        case 173: mask = 17; break;
        case 174: mask = 121; break;
        case 175: mask = 180; break;
        case 176: mask = 210; break;
        case 177: mask = 147; break;
        case 178: mask = 73; break;
        case 179: mask = 199; break;
        case 180: mask = 67; break;
        case 181: mask = 105; break;
        case 182: mask = 20; break;
        case 183: mask = 1; break;
        case 184: mask = 165; break;
        case 185: mask = 127; break;
        case 186: mask = 185; break;
        case 187: mask = 145; break;
        case 188: mask = 242; break;
        case 189: mask = 14; break;
        case 190: mask = 27; break;
        case 191: mask = 68; break;
        case 192: mask = 163; break;
        case 193: mask = 231; break;
        case 194: mask = 88; break;
        case 195: mask = 139; break;
        case 196: mask = 81; break;
        case 197: mask = 40; break;
        case 198: mask = 142; break;
        case 199: mask = 12; break;
        case 200: mask = 157; break;
        case 201: mask = 96; break;
        case 202: mask = 125; break;
        case 203: mask = 0; break;
        case 204: mask = 57; break;
        case 205: mask = 110; break;
        case 206: mask = 47; break;
        case 207: mask = 212; break;
        case 208: mask = 215; break;
        case 209: mask = 227; break;
        case 210: mask = 8; break;
        case 211: mask = 2; break;
        case 212: mask = 13; break;
        case 213: mask = 113; break;
        case 214: mask = 53; break;
        case 215: mask = 42; break;
        case 216: mask = 35; break;
        case 217: mask = 235; break;
        case 218: mask = 80; break;
        case 219: mask = 64; break;
        case 220: mask = 251; break;
        case 221: mask = 133; break;
        case 222: mask = 79; break;
        case 223: mask = 74; break;
        case 224: mask = 253; break;
        case 225: mask = 237; break;
        case 226: mask = 18; break;
        case 227: mask = 129; break;
        case 228: mask = 197; break;
        case 229: mask = 65; break;
        case 230: mask = 72; break;
        case 231: mask = 117; break;
        case 232: mask = 126; break;
        case 233: mask = 108; break;
        case 234: mask = 159; break;
        case 235: mask = 114; break;
        case 236: mask = 50; break;
        case 237: mask = 244; break;
        case 238: mask = 98; break;
        case 239: mask = 37; break;
        case 240: mask = 63; break;
        case 241: mask = 101; break;
        case 242: mask = 201; break;
        case 243: mask = 115; break;
        case 244: mask = 195; break;
        case 245: mask = 26; break;
        case 246: mask = 149; break;
        case 247: mask = 152; break;
        case 248: mask = 158; break;
        case 249: mask = 192; break;
        case 250: mask = 11; break;
        case 251: mask = 148; break;
        case 252: mask = 190; break;
        case 253: mask = 221; break;
        case 254: mask = 170; break;
        default: mask = 161; break;
      }
      // Both starting keys come from seed = seedKey ^ salt. evenKey is the low byte minus the mask
      // and oddKey is the second byte minus the mask, each wrapped into 0 to 255. For example, a
      // low byte of 16 with mask 83 gives 16 - 83 = -67, plus 256 = 189.
      int seed = seedKey ^ salt;
      int evenKey = (seed & 0xff) - mask;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((seed & 0xffff) >>> 8) - mask;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate running keys. After each char is XORed, its key is
      // rotated right by 3 within 8 bits and XORed with the new char, so each char depends on all
      // earlier chars of the same parity. For example, 189 rotates to (23 | 160) = 183 before that
      // XOR.
      for (int pos = 0; pos < chars.length; pos++) {
        if (pos % 2 == 0) {
          chars[pos] = (char) (chars[pos] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        } else {
          chars[pos] = (char) (chars[pos] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      // Interning makes equal results share one String instance, and storing it in h is what lets
      // later calls skip the work.
      h[slot] = new String(chars).intern();
    }
    return h[slot];
  }

  /**
   * Throws thrown through an unchecked cast to T, so checked exceptions leave a method that does
   * not declare them. The RuntimeException return type is never produced; it only lets callers
   * write throw rethrow$(e), so the compiler treats that path as ending.
   */
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * g holds the entries unpacked by the static initializer, which d reads as its input. h holds
   * d's results, one slot per entry of g.
   */
  private static final String[] g;
  private static final String[] h;

  // unpacks the encoded string table; the first part uses seed 35, the second seed 88
  static {
    // The table has 33 entries, so the two parts together must not yield more than 33 chunks.
    String[] decoded = new String[33];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    // The first chunk's length is given here. Each later length is read from the char right after
    // the previous chunk, and the ++offset in substring then skips that length char.
    char chunkLength = '\u001b';
    int offset = -1;
    int seed = 35;
    boolean lastPart = false;
    while (true) {
      char[] chars = data.substring(++offset, offset + chunkLength).toCharArray();
      int pos = 0;
      do {
        int mask;
        // The XOR value cycles through seven masks by position and is combined with the current
        // part's seed. For example, position 0 of the first part uses 35 ^ 6 = 37 and position 7
        // uses it again.
        switch (pos % 7) {
          case 0:
            mask = 6;
            break;
          case 1:
            mask = 72;
            break;
          case 2:
            mask = 15;
            break;
          case 3:
            mask = 54;
            break;
          case 4:
            mask = 21;
            break;
          case 5:
            mask = 73;
            break;
          default:
            mask = 95;
            break;
        }
        chars[pos] = (char) (chars[pos] ^ (seed ^ mask));
        pos++;
      } while (pos < chars.length);
      decoded[count++] = new String(chars).intern();
      // Once the first part runs out of chunks, data, length, offset and seed are reset for the
      // second part. lastPart makes the next run-out end the loop, so exactly two parts are read.
      if ((offset += chunkLength) < dataLength) {
        chunkLength = data.charAt(offset);
        continue;
      }
      if (lastPart) {
        break;
      }
      data = "";
      dataLength = "".length();
      chunkLength = '\u001a';
      offset = -1;
      seed = 88;
      lastPart = true;
    }
    // h starts empty with the same length as the table, one cache slot per entry, which d fills on
    // first use.
    g = decoded;
    h = new String[33];
  }
}
