package com.intellij.ide.R.i.ui;

import com.intellij.icons.AllIcons;
import com.intellij.ide.IdeBundle;
import com.intellij.ide.access.checks.ActionContext;
import com.intellij.ide.remote.session.handler.ActionHandler;
import com.intellij.ide.remote.session.handler.ButtonTextBinder;
import com.intellij.ide.remote.session.handler.DialogOwner;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.openapi.actionSystem.impl.ActionButton;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.text.HtmlBuilder;
import com.intellij.openapi.util.text.HtmlChunk;
import com.intellij.openapi.util.text.TextWithMnemonic;
import com.intellij.openapi.wm.impl.IdeBackgroundUtil;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.ClientProperty;
import com.intellij.ui.ComponentUtil;
import com.intellij.ui.DarculaColors;
import com.intellij.ui.JBColor;
import com.intellij.ui.ScrollPaneFactory;
import com.intellij.ui.TextIcon;
import com.intellij.ui.components.ActionLink;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.components.JBPanel;
import com.intellij.ui.render.RenderingUtil;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.SwingHelper;
import com.intellij.util.ui.UIUtil;

import com.jetbrains.codeWithMe.model.ReflectionCache;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@ApiStatus.Internal
@SuppressWarnings({"rawtypes", "unchecked"})
public final class ComponentFactory {
  private static final String[] stringTable;
  private static final String[] stringCache;

  static {
    // Unpacks the two encoded chunk lists into the table read by decodeString.
    String[] table = new String[66];
    int[] masks = {87, 127, 127, 44, 58, 127, 100};
    int count = 0;
    String data = "";
    char chunkLength = '\u0012';
    int key = 37;
    boolean secondPass = false;
    int pos = -1;
    while (true) {
      pos++;
      char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
      int j = 0;
      do {
        chars[j] = (char)(chars[j] ^ (key ^ masks[j % 7]));
        j++;
      }
      while (j < chars.length);
      table[count++] = new String(chars).intern();
      pos += chunkLength;
      if (pos < data.length()) {
        chunkLength = data.charAt(pos);
        continue;
      }
      if (secondPass) {
        break;
      }
      secondPass = true;
      data = "";
      chunkLength = '\u000b';
      key = 121;
      pos = -1;
    }
    stringTable = table;
    stringCache = new String[66];
  }

  @NotNull
  static JBPanel createFlowPanel(long $$context) {
    return createLayoutPanel($$context ^ 0x5ec08e42221bL, new FlowLayout());
  }

  @NotNull
  static JBPanel createLayoutPanel(long $$context, @NotNull LayoutManager layoutManager) {
    long styleKey = $$context ^ 0x609bacde31a5L;
    if (layoutManager == null) {
      throwFormatted(0);
    }

    JBPanel $$result = new JBPanel(layoutManager);
    styleTransparent((int)(styleKey >>> 32), (int)(styleKey << 32 >>> 48), $$result, (short)(styleKey << 48 >>> 48));
    if ($$context > 0L && $$result == null) {
      throwFormatted(1);
    }
    return $$result;
  }

  @NotNull
  public static JBPanel createActionPanel(@NotNull DialogOwner owner, long $$context, @NotNull ActionButton actionButton) {
    long panelKey = $$context ^ 0x2f1ac051590aL;
    long initKey = $$context ^ 0x2fbdad135267L;
    if (owner == null) {
      throwFormatted(2);
    }
    if ($$context >= 0L && actionButton == null) {
      throwFormatted(3);
    }

    ActionComponent $$result = new ActionComponent(owner, panelKey, actionButton);
    invokeResolved(-5771234478266230511L, $$context, $$result, ReflectionCache.packArgs(initKey));
    if ($$context > 0L && $$result == null) {
      throwFormatted(4);
    }
    return $$result;
  }

  @NotNull
  static JScrollPane createScrollPane(@NotNull JComponent component, long $$context) {
    if (component == null) {
      throwFormatted(5);
    }

    final JScrollPane $$result = ScrollPaneFactory.createScrollPane(component, true);
    if ($$context <= 0L) {
      return $$result;
    }
    $$result.setOpaque(false);
    $$result.getViewport().setOpaque(false);
    $$result.getHorizontalScrollBar().setOpaque(false);
    $$result.getVerticalScrollBar().setOpaque(false);
    if ($$result == null) {
      throwFormatted(6);
    }
    return $$result;
  }

  static void styleTransparent(int contextHigh, int contextMid, @NotNull JComponent component, short contextLow) {
    long $$context = (long)contextHigh << 32 | (long)contextMid << 48 >>> 32 | (long)contextLow << 48 >>> 48;
    if (component == null) {
      throwFormatted(7);
    }

    ClientProperty.put(component, IdeBackgroundUtil.NO_BACKGROUND, true);
    component.setOpaque(false);
    boolean textField;
    if (contextHigh > 0) {
      if (component instanceof AbstractButton) {
        ((AbstractButton)component).setContentAreaFilled(false);
      }
      textField = component instanceof JTextField;
    }
    else {
      textField = component instanceof AbstractButton;
    }
    if (textField) {
      ((JTextField)component).setBackground((Color)invokeResolved(-6053416274727278473L, $$context, null, ReflectionCache.packArgs()));
    }
    if (component instanceof JList) {
      ClientProperty.put((JList)component, RenderingUtil.CUSTOM_SELECTION_BACKGROUND, (Supplier<Color>)ComponentFactory::transparentColor);
    }
  }

  @NotNull
  private static Color transparentColor() {
    return new Color(0, 0, 0, 0);
  }

  @NotNull
  static JButton createButton(long $$context, @NlsContexts.Button @NotNull String txt) {
    long buttonKey = $$context ^ 0x4d20f27d8937L;
    if (txt == null) {
      throwFormatted(8);
    }

    final TextWithMnemonic b1 = TextWithMnemonic.parse(txt);
    JButton $$result = new MnemonicButton((int)(buttonKey >>> 32), b1.getText(), (int)(buttonKey << 32 >>> 48), (short)(buttonKey << 48 >>> 48));
    if ($$context < 0L) {
      return $$result;
    }
    $$result.setMnemonic(b1.getMnemonicCode());
    if ($$result == null) {
      throwFormatted(9);
    }
    return $$result;
  }

  @NotNull
  static JButton createSupplierButton(@NlsContexts.Button @NotNull String text, @NlsContexts.Button @Nullable String secondaryText,
                                      long $$context, @NotNull Supplier targetText) {
    long buttonKey = $$context ^ 0x6899091f7395L;
    if (text == null) {
      throwFormatted(10);
    }
    if ($$context > 0L && targetText == null) {
      throwFormatted(11);
    }

    final TextWithMnemonic b = TextWithMnemonic.parse(text);
    return new ErrorInfo(b.getText(), b.getMnemonicCode(), secondaryText, targetText, buttonKey);
  }

  @NotNull
  static JComponent createGroupedPanel(long $$context, @Nullable JComponent... components) {
    long panelKey = $$context ^ 0x1c87308086d8L;
    long groupKey = $$context ^ 0x61a1632a4411L;
    if (components == null) {
      throwFormatted(12);
    }

    JBPanel $$result = createFlowPanel(panelKey);
    GroupLayout layout = new GroupLayout($$result);
    $$result.setLayout(layout);
    GroupLayout.SequentialGroup $$s = layout.createSequentialGroup();
    GroupLayout.ParallelGroup $$p = layout.createParallelGroup(GroupLayout.Alignment.BASELINE);
    layout.setHorizontalGroup($$s);
    layout.setVerticalGroup($$p);
    ComponentGroup group = new ComponentGroup((int)(groupKey >>> 32), (int)(groupKey << 32 >>> 48), (short)(groupKey << 48 >>> 48), components);
    Iterator iterator = (Iterator)invokeResolved(4509537645296215391L, $$context, group, ReflectionCache.packArgs());
    while (true) {
      if (!iterator.hasNext()) {
        $$s.addGap(0, 0, Short.MAX_VALUE);
        break;
      }
      ComponentHolder holder = (ComponentHolder)iterator.next();
      Component c = (Component)readResolved(4509749157617972962L, $$context, holder);
      Component label = (Component)readResolved(4509689953087077005L, $$context, holder);
      if ($$context <= 0L) {
        break;
      }
      if (label != null) {
        $$s.addComponent(label);
        $$p.addComponent(label);
      }
      $$s.addComponent(c);
      $$p.addComponent(c);
    }
    if ($$context >= 0L && $$result == null) {
      throwFormatted(13);
    }
    return $$result;
  }

  static void bindButtonText(@NotNull ButtonTextBinder binder, long $$context, @NotNull JButton button) {
    long bindKey = $$context ^ 0x54c70d5f5dcfL;
    if (binder == null) {
      throwFormatted(14);
    }
    if ($$context < 0L) return;
    if (button == null) {
      throwFormatted(15);
    }

    invokeResolved(8325952341068182645L, $$context, binder,
                   ReflectionCache.packArgs(readResolved(8350347174636087300L, $$context, null), bindKey, (Consumer<Integer>)integer -> {
                     long lambdaKey = 22090278683226L;
                     long messageKey = lambdaKey ^ 0x24a3cb990bcL;
                     if (integer == null) {
                       button.setText((String)invokeResolved(-4392486184927872906L, lambdaKey, null, ReflectionCache.packArgs(
                         decodeString(1261941960 - (char)-4122, -1261810890 + -(char)-7882, (int)lambdaKey), messageKey, new Object[0])));
                       return;
                     }
                     button.setText((String)invokeResolved(-4392486184927872906L, lambdaKey, null, ReflectionCache.packArgs(
                       decodeString(1261941960 - (char)-4121, -1261810890 + -(char)-5547, (int)lambdaKey), messageKey, new Object[]{})));
                   }));
  }

  @NotNull
  static JButton createListenedButton(int contextHigh, int contextMid, @NotNull ActionHandler actionHandler, @Nls String text,
                                      short contextLow) {
    long $$context = (long)contextHigh << 32 | (long)contextMid << 48 >>> 32 | (long)contextLow << 48 >>> 48;
    long buttonKey = $$context ^ 0x33cd74832bf3L;
    if (actionHandler == null) {
      throwFormatted(16);
    }

    JButton $$result = createButton(buttonKey, text);
    $$result.addActionListener(e -> {
      long listenerKey = 74288587786235L;
      invokeResolved(-4205298082519707562L, listenerKey, actionHandler, ReflectionCache.packArgs(listenerKey ^ 0x2f974250cda6L));
    });
    if (contextHigh > 0 && $$result == null) {
      throwFormatted(17);
    }
    return $$result;
  }

  @NotNull
  static JCheckBox createCheckBox(long $$context, @NotNull @NlsContexts.Checkbox String s) {
    long styleKey = $$context ^ 0x5b57942f97faL;
    if (s == null) {
      throwFormatted(18);
    }

    final JCheckBox cb = new JCheckBox(s);
    styleTransparent((int)(styleKey >>> 32), (int)(styleKey << 32 >>> 48), cb, (short)(styleKey << 48 >>> 48));
    if ($$context > 0L && cb == null) {
      throwFormatted(19);
    }
    return cb;
  }

  @NotNull
  static JRadioButton createRadioButton(long $$context, @NlsContexts.RadioButton @NotNull String txt) {
    long styleKey = $$context ^ 0x1ee2fe01882dL;
    if (txt == null) {
      throwFormatted(20);
    }

    TextWithMnemonic mnemonic = TextWithMnemonic.parse(txt);
    JRadioButton $$result = new JRadioButton(mnemonic.getText());
    if ($$context < 0L) {
      return $$result;
    }
    $$result.setMnemonic(mnemonic.getMnemonicCode());
    $$result.setBorder(null);
    styleTransparent((int)(styleKey >>> 32), (int)(styleKey << 32 >>> 48), $$result, (short)(styleKey << 48 >>> 48));
    if ($$result == null) {
      throwFormatted(21);
    }
    return $$result;
  }

  @NotNull
  public static ActionBar createPopupGroupButton(int contextHigh, int contextMid, boolean option, @NotNull JComponent c,
                                                 short contextLow, @Nullable Runnable runnable) {
    long $$context = (long)contextHigh << 32 | (long)contextMid << 48 >>> 32 | (long)contextLow << 48 >>> 48;
    long messageKey = $$context ^ 0x6e2a0c535b9dL;
    long itemKey = $$context ^ 0x19a45ce1c0f0L;
    long barKey = $$context ^ 0x396237778401L;
    if (c == null) {
      throwFormatted(22);
    }

    String groupText = (String)invokeResolved(588754900271952727L, $$context, null, ReflectionCache.packArgs(
      decodeString(2077983780 + (char)-29786, -2077983780 + -(char)-2613, (int)$$context), messageKey, new Object[0]));
    DefaultActionGroup group = new DefaultActionGroup(groupText, null, AllIcons.General.GearPlain);
    group.setPopup(true);
    group.getTemplatePresentation().putClientProperty(ActionButton.HIDE_DROPDOWN_ICON, true);
    group.add(new PopupActionItem(itemKey, c, option));
    if (contextLow > 0) {
      group.add(ActionManager.getInstance().getAction(decodeString(2077983780 + (char)-29785, -2077983780 + -(char)-19880, (int)$$context)));
    }
    if (runnable != null) {
      String runnableText = (String)invokeResolved(588754900271952727L, $$context, null, ReflectionCache.packArgs(
        decodeString(2077983780 + (char)-29788, -2077983780 + -(char)-26087, (int)$$context), messageKey, new Object[0]));
      group.add(new RunnableAction(runnableText, runnable));
    }
    final ActionBar $$result = new ActionBar((int)(barKey >>> 32), group, (int)(barKey << 32 >>> 48), (short)(barKey << 48 >>> 48));
    if (contextHigh < 0) {
      return $$result;
    }
    $$result.setFocusable(true);
    if ($$result == null) {
      throwFormatted(23);
    }
    return $$result;
  }

  @NotNull
  static ActionLink createActionLink(@Nls @NotNull String str, @NotNull ActionListener listener, long $$context) {
    if ($$context >= 0L && str == null) {
      throwFormatted(24);
    }
    if ($$context >= 0L && listener == null) {
      throwFormatted(25);
    }
    return new ActionLink(str, listener);
  }

  @NotNull
  static JButton createListenerLink(long $$context, @NotNull @Nls String name, @NotNull ActionHandler actionHandler) {
    long linkKey = $$context ^ 0x5617df68a9d4L;
    if (name == null) {
      throwFormatted(26);
    }
    if ($$context <= 0L) {
      return (ActionLink)(Object)actionHandler;
    }
    if (actionHandler == null) {
      throwFormatted(27);
    }

    return createActionLink(name, (@NotNull ActionEvent e) -> {
      long listenerKey = 37360321385139L;
      long handleKey = listenerKey ^ 0x656c47832084L;
      if (actionHandler == null) {
        throwFormatted(43);
      }
      invokeResolved(5830516916004645296L, listenerKey, actionHandler,
                     ReflectionCache.packArgs((int)(handleKey >>> 32), (int)(handleKey << 32 >>> 48), (short)(handleKey << 48 >>> 48)));
    }, linkKey);
  }

  @NotNull
  static JButton createExternalLink(final long $$context) {
    long messageKey = $$context ^ 0xf028d398f5dL;
    long linkKey = $$context ^ 0x27491a7bda4fL;
    String text = (String)invokeResolved(-2527702057929922665L, $$context, null, ReflectionCache.packArgs(
      decodeString(-88734390 - -(char)-10817, 88734390 - (char)-12470, (int)$$context), messageKey, new Object[0]));
    ActionLink $$result = createActionLink(text, e -> {
      long listenerKey = 54021168146932L;
      long lookupKey = listenerKey ^ 0x5413f7e5d743L;
      long handleKey = listenerKey ^ 0x355b88281ccbL;
      final LinkHandler h = (LinkHandler)findParentOfType(e, lookupKey, LinkHandler.class);
      if (h == null) {
        return;
      }
      invokeResolved(-6075601289071806050L, listenerKey, h, ReflectionCache.packArgs(handleKey));
    }, linkKey);
    $$result.setExternalLinkIcon();
    if ($$context > 0L && $$result == null) {
      throwFormatted(28);
    }
    return $$result;
  }

  @NotNull
  static JButton createHelpLink(long $$context) {
    long messageKey = $$context ^ 0x296c2e6852a6L;
    long linkKey = $$context ^ 0x127b92a07b4L;
    String text = (String)invokeResolved(76818686622693996L, $$context, null, ReflectionCache.packArgs(
      decodeString(1508353560 - (char)-24797, -1508353560 - -31186, (int)$$context), messageKey, new Object[0]));
    ActionLink helpLink = createActionLink(text, event -> {
      long listenerKey = 6032474069319L;
      long lookupKey = listenerKey ^ 0x604eb41527f0L;
      long showKey = listenerKey ^ 0x3b35e6c4622dL;
      final ConnectionPanel r = (ConnectionPanel)findParentOfType(event, lookupKey, ConnectionPanel.class);
      if (r == null) {
        return;
      }
      invokeResolved(6565683058613020886L, listenerKey, r,
                     ReflectionCache.packArgs((int)(showKey >>> 32), (int)(showKey << 32 >>> 48), (short)(showKey << 48 >>> 48)));
    }, linkKey);
    helpLink.setExternalLinkIcon();
    if ($$context >= 0L && helpLink == null) {
      throwFormatted(29);
    }
    return helpLink;
  }

  @Nullable
  private static Object findParentOfType(@NotNull ActionEvent event, long $$context, @NotNull Class type) {
    if ($$context >= 0L && event == null) {
      throwFormatted(30);
    }
    if (type == null) {
      throwFormatted(31);
    }
    final Object parent = event.getSource();
    if (!(parent instanceof ActionLink)) {
      return null;
    }
    final Component parent2 = ComponentUtil.findParentByCondition((ActionLink)parent, component -> type.isInstance(component));
    if (type.isInstance(parent2)) {
      return parent2;
    }
    return null;
  }

  @NotNull
  static CardPanel createDialogPanel(@NotNull ActionContext context, @NotNull ActionHandler handler,
                                     @NotNull JBPanel panel, @NotNull JComponent component,
                                     @Nullable JComponent secondaryComponent,
                                     @Nullable Consumer consumer,
                                     long $$context,
                                     boolean flag) {
    long panelKey = $$context ^ 0x7a9879a35cbfL;
    long initKey = $$context ^ 0x3a6db1766ea9L;
    if (context == null) {
      throwFormatted(32);
    }
    if ($$context >= 0L && handler == null) {
      throwFormatted(33);
    }
    JComponent checked = panel;
    if ($$context > 0L) {
      if (panel == null) {
        throwFormatted(34);
      }
      checked = component;
    }
    if ($$context > 0L && checked == null) {
      throwFormatted(35);
    }

    CardPanel $$result = new CardPanel<>(context, handler, panel, component, secondaryComponent, panelKey, consumer, flag);
    invokeResolved(-7843861010849563247L, $$context, $$result, ReflectionCache.packArgs(initKey));
    if ($$context > 0L && $$result == null) {
      throwFormatted(36);
    }
    return $$result;
  }

  @NotNull
  static JComponent createLabeledRow(int contextHigh, @NotNull ActionHandler inputListener, int contextMid, short contextLow) {
    long $$context = (long)contextHigh << 32 | (long)contextMid << 48 >>> 32 | (long)contextLow << 48 >>> 48;
    long linkKey = $$context ^ 0x43964e3fcf75L;
    if (inputListener == null) {
      throwFormatted(37);
    }

    JBBox box = JBBox.createHorizontalBox();
    JLabel label = new JLabel(IdeBundle.message(decodeString(-1359851250 - -32039, -1359851250 - -(char)-26708, (int)$$context), new Object[0]),
                              AnimatedIcon.Default.INSTANCE, SwingConstants.LEADING);
    label.setForeground(JBUI.CurrentTheme.LicenseDialog.getWaitingLabelColor());
    ActionLink link = createActionLink(
      IdeBundle.message(decodeString(-1359851250 - -32040, -1359851250 - -(char)-23460, (int)$$context), new Object[0]), e -> {
        long listenerKey = 95927728211578L;
        invokeResolved(297965958020837261L, listenerKey, inputListener, ReflectionCache.packArgs(listenerKey ^ 0x6202633a256dL));
      }, linkKey);

    box.add(label);
    if (contextLow > 0) {
      return box;
    }
    box.add(Box.createHorizontalStrut(16));
    box.add(link);
    if (box == null) {
      throwFormatted(38);
    }
    return box;
  }

  static JEditorPane createHtmlPane(@NlsContexts.DetailedDescription String text, long $$context, @NotNull JBFont font) {
    long colorKey = $$context ^ 0x6baefacf65c8L;
    if (font == null) {
      throwFormatted(39);
    }

    JEditorPane description = new SwingHelper.HtmlViewerBuilder().create();
    HtmlBuilder textBuilder = new HtmlBuilder();
    HtmlChunk.Element p = HtmlChunk.tag(decodeString(151647990 - 29560, 151647990 - 17236, (int)$$context));
    Color g = JBUI.CurrentTheme.LicenseDialog.getTermsAndConditionsForeground();
    JBColor linkColor = getNamedColor(colorKey);
    textBuilder.append(p.addRaw(UIUtil.getCssFontDeclaration(font, g, linkColor, null)));
    textBuilder.append(HtmlChunk.raw(text).wrapWith(HtmlChunk.body()));
    description.setText(textBuilder.wrapWith(HtmlChunk.html()).toString());
    return description;
  }

  @NotNull
  private static JBColor getNamedColor(long key) {
    JBColor $$result = JBColor.namedColor(decodeString(-205124550 - -(char)-9601, 205124550 - (char)-6267, (int)key),
                                          new JBColor(new Color(2388147), DarculaColors.BLUE));
    if (key > 0L && $$result == null) {
      throwFormatted(40);
    }
    return $$result;
  }

  @NotNull
  static TextIcon createBadgeIcon(long $$context, @NotNull String text) {
    if ($$context > 0L && text == null) {
      throwFormatted(41);
    }

    TextIcon badgeIcon = new TextIcon(text, new Color(13957847), new Color(4545604), 0);
    badgeIcon.setFont(JBFont.medium());
    badgeIcon.setRound(16);
    if ($$context < 0L) {
      return badgeIcon;
    }
    badgeIcon.setInsets(JBUI.insets(4, 6, 3, 6));
    if (badgeIcon == null) {
      throwFormatted(42);
    }
    return badgeIcon;
  }

  private static void throwFormatted(int i) {
    long key = 104117947836328L;
    boolean illegalState;
    switch (i) {
      case 1: case 4: case 6: case 9: case 13: case 17: case 19: case 21: case 23: case 28: case 29: case 36: case 38: case 40: case 42:
        illegalState = true;
        break;
      default:
        illegalState = false;
    }
    final String msg = illegalState
                       ? decodeString(-649320780 + -(char)-31329, 649320780 + 15727, (int)key)
                       : decodeString(-649320780 + -(char)-31326, -649320780 + -(char)-23128, (int)key);
    final Object[] p = new Object[illegalState ? 2 : 3];
    switch (i) {
      case 1: case 4: case 6: case 9: case 13: case 17: case 19: case 21: case 23: case 28: case 29: case 36: case 38: case 40: case 42:
        p[0] = decodeString(-649320780 + -(char)-31331, 649320780 + 16578, (int)key);
        break;
      case 2: case 14: case 16: case 27: case 33: case 37: case 43:
        p[0] = decodeString(-649320780 + -(char)-31330, 649320780 + (char)-30565, (int)key);
        break;
      case 3:
        p[0] = decodeString(-649320780 + -(char)-31317, 649320780 + 20613, (int)key);
        break;
      case 5: case 7:
        p[0] = decodeString(-649320780 + -(char)-31316, 649320780 + 16269, (int)key);
        break;
      case 8: case 10: case 18: case 20: case 26: case 41:
        p[0] = decodeString(-649320780 + -(char)-31319, 649320780 + 28684, (int)key);
        break;
      case 11:
        p[0] = decodeString(-649320780 + -(char)-31318, 649320780 + 29735, (int)key);
        break;
      case 12:
        p[0] = decodeString(-649320780 + -(char)-31321, -649320780 - 26741, (int)key);
        break;
      case 15:
        p[0] = decodeString(-649320780 + -(char)-31320, -649320780 - 27437, (int)key);
        break;
      case 22:
        p[0] = decodeString(-649320780 + -(char)-31323, 649320780 + 14232, (int)key);
        break;
      case 24:
        p[0] = decodeString(-649320780 + -(char)-31322, 649320780 + 24810, (int)key);
        break;
      case 25:
        p[0] = decodeString(-649320780 + -(char)-31309, 649320780 + 30308, (int)key);
        break;
      case 30:
        p[0] = "";
        break;
      case 31:
        p[0] = decodeString(-649320780 + -(char)-31308, 649320780 + (char)-27994, (int)key);
        break;
      case 32:
        p[0] = decodeString(-649320780 + -(char)-31311, -649320780 - 17301, (int)key);
        break;
      case 34:
        p[0] = decodeString(-649320780 + -(char)-31310, 649320780 + 30618, (int)key);
        break;
      case 35:
        p[0] = decodeString(-649320780 + -(char)-31313, -649320780 - 21845, (int)key);
        break;
      case 39:
        p[0] = decodeString(-649320780 + -(char)-31312, 649320780 + (char)-25339, (int)key);
        break;
      default:
        p[0] = decodeString(-649320780 + -(char)-31328, 649320780 + 25693, (int)key);
    }
    switch (i) {
      case 1:
        p[1] = decodeString(-649320780 + -(char)-31314, 649320780 + 22668, (int)key);
        break;
      case 4:
        p[1] = decodeString(-649320780 + -(char)-31365, 649320780 + 12033, (int)key);
        break;
      case 6:
        p[1] = decodeString(-649320780 + -(char)-31364, 649320780 + 31080, (int)key);
        break;
      case 9:
        p[1] = decodeString(-649320780 + -(char)-31367, 649320780 + 21208, (int)key);
        break;
      case 13:
        p[1] = decodeString(-649320780 + -(char)-31366, -649320780 - 24049, (int)key);
        break;
      case 17:
        p[1] = decodeString(-649320780 + -(char)-31369, 649320780 + 26130, (int)key);
        break;
      case 19:
        p[1] = decodeString(-649320780 + -(char)-31368, -649320780 + -(char)-32000, (int)key);
        break;
      case 21:
        p[1] = decodeString(-649320780 + -(char)-31371, -649320780 - 24800, (int)key);
        break;
      case 23:
        p[1] = decodeString(-649320780 + -(char)-31370, 649320780 + 18820, (int)key);
        break;
      case 28:
        p[1] = decodeString(-649320780 + -(char)-31357, 649320780 + 25067, (int)key);
        break;
      case 29:
        p[1] = decodeString(-649320780 + -(char)-31356, -649320780 - 10656, (int)key);
        break;
      case 36:
        p[1] = decodeString(-649320780 + -(char)-31359, 649320780 + 22353, (int)key);
        break;
      case 38:
        p[1] = decodeString(-649320780 + -(char)-31358, -649320780 - 20198, (int)key);
        break;
      case 40:
        p[1] = decodeString(-649320780 + -(char)-31361, 649320780 + 15477, (int)key);
        break;
      case 42:
        p[1] = decodeString(-649320780 + -(char)-31360, 649320780 + 29135, (int)key);
        break;
      default:
        p[1] = decodeString(-649320780 + -(char)-31315, -649320780 + -(char)-28842, (int)key);
    }
    if (!illegalState) {
      switch (i) {
        case 2: case 3:
          p[2] = decodeString(-649320780 + -(char)-31362, 649320780 + 32166, (int)key);
          break;
        case 5:
          p[2] = decodeString(-649320780 + -(char)-31349, 649320780 + (char)-24689, (int)key);
          break;
        case 7:
          p[2] = decodeString(-649320780 + -(char)-31348, -649320780 - 12478, (int)key);
          break;
        case 8:
          p[2] = decodeString(-649320780 + -(char)-31351, 649320780 + 32035, (int)key);
          break;
        case 10: case 11:
          p[2] = decodeString(-649320780 + -(char)-31350, -649320780 - 12290, (int)key);
          break;
        case 12:
          p[2] = decodeString(-649320780 + -(char)-31353, 649320780 + 18435, (int)key);
          break;
        case 14: case 15:
          p[2] = decodeString(-649320780 + -(char)-31352, 649320780 + 19834, (int)key);
          break;
        case 16:
          p[2] = decodeString(-649320780 + -(char)-31355, -649320780 - 11788, (int)key);
          break;
        case 18:
          p[2] = decodeString(-649320780 + -(char)-31354, -649320780 + -(char)-28443, (int)key);
          break;
        case 20:
          p[2] = decodeString(-649320780 + -(char)-31341, 649320780 + 16125, (int)key);
          break;
        case 22:
          p[2] = decodeString(-649320780 + -(char)-31340, -649320780 + -(char)-30049, (int)key);
          break;
        case 24: case 25:
          p[2] = decodeString(-649320780 + -(char)-31343, -649320780 + -(char)-24889, (int)key);
          break;
        case 26: case 27:
          p[2] = decodeString(-649320780 + -(char)-31342, 649320780 + 19995, (int)key);
          break;
        case 30: case 31:
          p[2] = decodeString(-649320780 + -(char)-31345, -649320780 - 31050, (int)key);
          break;
        case 32: case 33: case 34: case 35:
          p[2] = decodeString(-649320780 + -(char)-31344, 649320780 + 11180, (int)key);
          break;
        case 37:
          p[2] = decodeString(-649320780 + -(char)-31347, -649320780 + -(char)-25334, (int)key);
          break;
        case 39:
          p[2] = decodeString(-649320780 + -(char)-31346, -649320780 + -(char)-26100, (int)key);
          break;
        case 41:
          p[2] = decodeString(-649320780 + -(char)-31397, -649320780 + -(char)-30869, (int)key);
          break;
        case 43:
          p[2] = decodeString(-649320780 + -(char)-31396, 649320780 + (char)-26004, (int)key);
          break;
        default:
          p[2] = decodeString(-649320780 + -(char)-31363, 649320780 + 13487, (int)key);
      }
    }
    final String formatted = String.format(msg, p);
    if (illegalState) {
      throw new IllegalStateException(formatted);
    }
    throw new IllegalArgumentException(formatted);
  }

  // Decodes and caches an entry of the string table.
  private static String decodeString(int id, int mask, int context) {
    int slot = (id ^ context ^ 0x6b1) & 0xffff;
    if (stringCache[slot] == null) {
      char[] cArray = stringTable[slot].toCharArray();
      int shift = switch (cArray[0] & 0xff) {
        case 0 -> 193; case 1 -> 191; case 2 -> 146; case 3 -> 204; case 4 -> 232; case 5 -> 212; case 6 -> 135; case 7 -> 192;
        case 8 -> 139; case 9 -> 119; case 10 -> 120; case 11 -> 248; case 12 -> 122; case 13 -> 239; case 14 -> 229; case 15 -> 176;
        case 16 -> 182; case 17 -> 28; case 18 -> 67; case 19 -> 217; case 20 -> 198; case 21 -> 230; case 22 -> 71; case 23 -> 47;
        case 24 -> 82; case 25 -> 222; case 26 -> 132; case 27 -> 252; case 28 -> 49; case 29 -> 147; case 30 -> 24; case 31 -> 138;
        case 32 -> 46; case 33 -> 195; case 34 -> 59; case 35 -> 143; case 36 -> 4; case 37 -> 223; case 38 -> 61; case 39 -> 244;
        case 40 -> 8; case 41 -> 219; case 42 -> 218; case 43 -> 89; case 44 -> 26; case 45 -> 227; case 46 -> 196; case 47 -> 149;
        case 48 -> 231; case 49 -> 197; case 50 -> 201; case 51 -> 178; case 52 -> 235; case 53 -> 168; case 54 -> 40; case 55 -> 23;
        case 56 -> 200; case 57 -> 62; case 58 -> 5; case 59 -> 48; case 60 -> 208; case 61 -> 247; case 62 -> 86; case 63 -> 159;
        case 64 -> 57; case 65 -> 38; case 66 -> 151; case 67 -> 124; case 68 -> 34; case 69 -> 112; case 70 -> 140; case 71 -> 189;
        case 72 -> 177; case 73 -> 80; case 74 -> 214; case 75 -> 145; case 76 -> 98; case 77 -> 171; case 78 -> 131; case 79 -> 111;
        case 80 -> 127; case 81 -> 53; case 82 -> 73; case 83 -> 42; case 84 -> 55; case 85 -> 152; case 86 -> 78; case 87 -> 250;
        case 88 -> 56; case 89 -> 54; case 90 -> 30; case 91 -> 39; case 92 -> 81; case 93 -> 125; case 94 -> 11; case 95 -> 36;
        case 96 -> 129; case 97 -> 27; case 98 -> 107; case 99 -> 31; case 100 -> 94; case 101 -> 213; case 102 -> 154; case 103 -> 75;
        case 104 -> 109; case 105 -> 255; case 106 -> 85; case 107 -> 113; case 108 -> 156; case 109 -> 133; case 110 -> 90; case 111 -> 19;
        case 112 -> 126; case 113 -> 207; case 114 -> 158; case 115 -> 163; case 116 -> 14; case 117 -> 243; case 118 -> 2; case 119 -> 99;
        case 120 -> 96; case 121 -> 251; case 122 -> 77; case 123 -> 254; case 124 -> 52; case 125 -> 1; case 126 -> 44; case 127 -> 166;
        case 128 -> 174; case 129 -> 76; case 130 -> 210; case 131 -> 104; case 132 -> 161; case 133 -> 233; case 134 -> 241; case 135 -> 221;
        case 136 -> 187; case 137 -> 130; case 138 -> 183; case 139 -> 216; case 140 -> 79; case 141 -> 20; case 142 -> 16; case 143 -> 65;
        case 144 -> 228; case 145 -> 83; case 146 -> 50; case 147 -> 170; case 148 -> 33; case 149 -> 134; case 150 -> 205; case 151 -> 60;
        case 152 -> 29; case 153 -> 92; case 154 -> 74; case 155 -> 150; case 156 -> 121; case 157 -> 237; case 158 -> 116; case 159 -> 169;
        case 160 -> 211; case 161 -> 249; case 162 -> 6; case 163 -> 22; case 164 -> 160; case 165 -> 153; case 166 -> 226; case 167 -> 137;
        case 168 -> 240; case 169 -> 215; case 170 -> 114; case 171 -> 69; case 172 -> 3; case 173 -> 7; case 174 -> 142; case 175 -> 194;
        case 176 -> 136; case 177 -> 105; case 178 -> 165; case 179 -> 17; case 180 -> 224; case 181 -> 246; case 182 -> 110; case 183 -> 245;
        case 184 -> 123; case 185 -> 0; case 186 -> 101; case 187 -> 190; case 188 -> 173; case 189 -> 84; case 190 -> 25; case 191 -> 141;
        case 192 -> 181; case 193 -> 144; case 194 -> 58; case 195 -> 162; case 196 -> 236; case 197 -> 66; case 198 -> 206; case 199 -> 35;
        case 200 -> 203; case 201 -> 10; case 202 -> 199; case 203 -> 15; case 204 -> 220; case 205 -> 108; case 206 -> 172; case 207 -> 184;
        case 208 -> 45; case 209 -> 43; case 210 -> 253; case 211 -> 13; case 212 -> 118; case 213 -> 100; case 214 -> 106; case 215 -> 51;
        case 216 -> 117; case 217 -> 179; case 218 -> 93; case 219 -> 103; case 220 -> 63; case 221 -> 91; case 222 -> 242; case 223 -> 68;
        case 224 -> 41; case 225 -> 209; case 226 -> 37; case 227 -> 167; case 228 -> 72; case 229 -> 95; case 230 -> 225; case 231 -> 238;
        case 232 -> 18; case 233 -> 21; case 234 -> 188; case 235 -> 128; case 236 -> 70; case 237 -> 180; case 238 -> 12; case 239 -> 185;
        case 240 -> 102; case 241 -> 155; case 242 -> 97; case 243 -> 87; case 244 -> 157; case 245 -> 202; case 246 -> 164; case 247 -> 88;
        case 248 -> 148; case 249 -> 32; case 250 -> 175; case 251 -> 64; case 252 -> 186; case 253 -> 234; case 254 -> 9;
        default -> 115;
      };
      int mixed = mask ^ context;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) evenKey += 256;
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) oddKey += 256;
      for (int i = 0; i < cArray.length; i++) {
        if (i % 2 == 0) {
          cArray[i] = (char)(cArray[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ cArray[i]) & 0xff;
        }
        else {
          cArray[i] = (char)(cArray[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ cArray[i]) & 0xff;
        }
      }
      stringCache[slot] = new String(cArray).intern();
    }
    return stringCache[slot];
  }

  // Calls the method that ReflectionCalls resolves for the key, rethrowing whatever the call throws.
  private static Object invokeResolved(long key, long context, Object target, Object[] arguments) {
    try {
      Method method = ReflectionCache.getMethod(key, context);
      try {
        return method.invoke(target, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Reads the field that ReflectionCalls resolves for the key.
  private static Object readResolved(long key, long context, Object target) {
    try {
      return ReflectionCache.getField(key, context).get(target);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
