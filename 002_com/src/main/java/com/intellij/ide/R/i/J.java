package com.intellij.ide.R.i;

import com.intellij.i.i.U;
import com.intellij.icons.AllIcons;
import com.intellij.ide.R.A;
import com.intellij.ide.R.E;
import com.intellij.ide.R.L;
import com.intellij.ide.R.p.Rl;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.ide.plugins.newui.PluginLogoApi;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.DarculaColors;
import com.intellij.ui.GroupHeaderSeparator;
import com.intellij.ui.JBColor;
import com.intellij.ui.LayeredIcon;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.popup.list.SelectablePanel;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;
import com.intellij.util.ui.accessibility.AccessibleContextUtil;
import com.jetbrains.codeWithMe.model.ReflectionCache;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

public final class J implements ListCellRenderer {
  private boolean initialized;
  private final Map<String, Icon> iconCache;
  private final K clientContext;

  public void setInitialized(long key, boolean initialized) {
    this.initialized = initialized;
  }

  public J(K clientContext, int keyHigh, int keyMiddle, short keyLow) {
    // the three key parts are packed into one lookup key for the reflective helpers
    long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    long loadKey = key ^ 0x44dff6c3c1e9L;
    this.iconCache = new HashMap<>();
    this.initialized = true;
    loadEnabledPlugins((Consumer<List<IdeaPluginDescriptor>>) (plugins) -> {
      Iterator<IdeaPluginDescriptor> iterator = plugins.iterator();

      while(iterator.hasNext()) {
        IdeaPluginDescriptor plugin = iterator.next();
        if (plugin.getProductCode() != null) {
          Icon icon = PluginLogoApi.getIcon(plugin, 40, 40, null);
          this.iconCache.put(plugin.getProductCode(), icon);
        }
      }

    }, loadKey);
    this.clientContext = clientContext;
  }

  private static void loadEnabledPlugins(Consumer consumer, long key) {
    try {
      if (PluginManagerCore.arePluginsInitialized()) {
        Object[] arguments = ReflectionCache.packArgs(PluginManagerCore.getPlugins());
        Method method = ReflectionCache.getMethod(3795580847816920986L, key);
        Object plugins;
        try {
          plugins = method.invoke(null, arguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        consumer.accept(plugins);
      } else {
        CompletableFuture enabledPluginRawList = PluginManagerCore.INSTANCE.getEnabledPluginRawList();
        enabledPluginRawList.thenAcceptAsync(consumer, (Executor) runnable -> SwingUtilities.invokeLater(runnable));
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @NotNull
  private static JBColor getNamedColor(int keyHigh, int keyMiddle, short keyLow) {
    long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    JBColor result = JBColor.namedColor(decryptString(1471129680 - 2181, 1471129680 + 13510, (int) key),
        new JBColor(new Color(13050413), DarculaColors.RED));

    return result;
  }

  private static JBColor getFallbackColor() {
    return JBColor.PINK;
  }

  @Override
  public Component getListCellRendererComponent(JList list, Object value, int idx, boolean isSelected, boolean cellHasFocus) {
    long key = 124912264285402L;
    long renderKey = key ^ 0x44c55a27dd8eL;
    return this.renderItem(list, (int) (renderKey >>> 32), (A) value, idx, (int) (renderKey << 32 >>> 48),
        (short) (int) (renderKey << 48 >>> 48), isSelected, cellHasFocus);
  }

  public Component renderItem(JList list, int keyHigh, A item, int idx, int keyMiddle, short keyLow, boolean isSelected, boolean cellHasFocus) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long infoKey = key ^ 0x2ffb46613e3fL;
      long stateKey = key ^ 0x5804187a4e01L;
      long checkKey = key ^ 0x45cc070764fdL;
      long iconKey = key ^ 0x33cc2aa5a9faL;
      long nameKey = key ^ 0x2a930ec76adbL;
      long subtitleKey = key ^ 0x4c5b3df61cd0L;
      long colorKey = key ^ 0x19b76aac66ffL;
      int colorKeyHigh = (int) (colorKey >>> 32);
      int colorKeyMiddle = (int) (colorKey << 32 >>> 48);
      int colorKeyLow = (int) (colorKey << 48 >>> 48);
      long compareKey = key ^ 0x5dad2c75b4a9L;
      long messageKey = key ^ 0x23034a8c83b2L;
      long groupKey = key ^ 0x1587c30757cbL;
      int groupKeyHigh = (int) (groupKey >>> 32);
      int groupKeyMiddle = (int) (groupKey << 32 >>> 48);
      int groupKeyLow = (int) (groupKey << 48 >>> 48);

      JPanel panel = new JPanel(new BorderLayout());
      panel.setOpaque(false);
      Color fg = UIUtil.getListForeground(isSelected, true);

      Object[] infoArguments = ReflectionCache.packArgs(item, infoKey);
      Method infoMethod = ReflectionCache.getMethod(-3408669927742275910L, key);
      E info;
      try {
        info = (E) infoMethod.invoke(this.clientContext, infoArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      U state = null;
      if (info != null) {
        Object[] stateArguments = ReflectionCache.packArgs(stateKey);
        Method stateMethod = ReflectionCache.getMethod(-3447824160390282693L, key);
        try {
          state = (U) stateMethod.invoke(info, stateArguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      boolean flagged = true;
      if (state != null) {
        Object[] checkArguments = ReflectionCache.packArgs(checkKey);
        Method checkMethod = ReflectionCache.getMethod(-3447635818191232964L, key);
        try {
          flagged = (Boolean) checkMethod.invoke(state, checkArguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      JLabel iconLabel = new JLabel(this.getPluginIcon(item, flagged, iconKey));
      iconLabel.setBorder(JBUI.Borders.empty(6, 10));
      panel.add(iconLabel, decryptString(1023656700 + 13884, -1023656700 - 7364, (int) key));
      Box rightPanel = new JBBox(1);
      rightPanel.add(Box.createVerticalGlue());
      rightPanel.setBorder(JBUI.Borders.emptyRight(10));

      Object[] nameArguments = ReflectionCache.packArgs(item, nameKey);
      Method nameMethod = ReflectionCache.getMethod(-3410655506146075300L, key);
      String name;
      try {
        name = (String) nameMethod.invoke(this.clientContext, nameArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JLabel nameLabel = new JLabel(name);
      nameLabel.setFont(nameLabel.getFont().deriveFont(13.0F).deriveFont(1));
      nameLabel.setForeground(fg);
      rightPanel.add(nameLabel);
      rightPanel.add(Box.createVerticalStrut(JBUI.scale(3)));
      JLabel fileLabel = new JLabel(this.getSubtitle(item, subtitleKey));

      boolean highlighted = false;
      if (state != null) {
        Object[] checkArguments = ReflectionCache.packArgs(checkKey);
        Method checkMethod = ReflectionCache.getMethod(-3447635818191232964L, key);
        try {
          highlighted = (Boolean) checkMethod.invoke(state, checkArguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Color fdColor = highlighted ? (isSelected ? getFallbackColor() : getNamedColor(colorKeyHigh, colorKeyMiddle, (short) colorKeyLow)) : fg;
      fileLabel.setForeground(fdColor);
      if (!SystemInfo.isWindows) {
        Font font = fileLabel.getFont();
        fileLabel.setFont(font.deriveFont(font.getSize() - 1.0F));
      }

      rightPanel.add(fileLabel);
      rightPanel.add(Box.createVerticalGlue());
      panel.add(rightPanel, decryptString(1023656700 + 13885, 1023656700 + 6160, (int) key));
      SelectablePanel component = SelectablePanel.wrap(panel);
      if (!this.initialized) {
        component.setOpaque(false);
      }

      if (isSelected) {
        component.setSelectionColor(UIUtil.getListBackground(isSelected, true));
      }

      component.setBackground(UIUtil.getListBackground());
      component.setSelectionArc(JBUI.CurrentTheme.Popup.Selection.ARC.get());
      JBInsets insets = JBUI.insets(0, JBUI.CurrentTheme.Popup.Selection.LEFT_RIGHT_INSET.get());
      component.setSelectionInsets(insets);
      component.setBorder(JBUI.Borders.empty(insets));

      // a group header goes above the first item of each group
      JPanel result = component;
      if (this.isSelectedItem(item, compareKey)
          && (idx == 0 || !this.isSelectedItem((A) list.getModel().getElementAt(idx - 1), compareKey))) {
        Object[] captionArguments = ReflectionCache.packArgs(decryptString(1023656700 + 13886, 1023656700 - 14759, (int) key), messageKey,
            new Object[0]);
        Method captionMethod = ReflectionCache.getMethod(-3457391914672379016L, key);
        Object caption;
        try {
          caption = captionMethod.invoke(null, captionArguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        result = this.createGroupPanel(groupKeyHigh, list, component, (String) caption, false, groupKeyMiddle, (short) groupKeyLow);
      } else if (!this.isSelectedItem(item, compareKey) && idx == 0) {
        Object[] captionArguments = ReflectionCache.packArgs(decryptString(1023656700 + 13887, 1023656700 - 1509, (int) key), messageKey,
            new Object[0]);
        Method captionMethod = ReflectionCache.getMethod(-3457391914672379016L, key);
        Object caption;
        try {
          caption = captionMethod.invoke(null, captionArguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        result = this.createGroupPanel(groupKeyHigh, list, component, (String) caption, true, groupKeyMiddle, (short) groupKeyLow);
      }

      result.getAccessibleContext().setAccessibleName(AccessibleContextUtil.combineAccessibleStrings(nameLabel.getText(),
          decryptString(1023656700 + 13888, 1023656700 + 7738, (int) key), fileLabel.getText()));
      if (!this.initialized) {
        result.setOpaque(false);
      }

      if (L.i() == null) {
        iE.i(new String[4]);
      }

      return result;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @NotNull
  private JPanel createGroupPanel(int keyHigh, JList list, @Nls SelectablePanel component, @Nls String bundleID, boolean selected, int keyMiddle, short keyLow) {
    long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    Box bundlePanel = new JBBox(0);
    bundlePanel.setOpaque(this.initialized);
    bundlePanel.setBackground(list.getBackground());
    GroupHeaderSeparator separator = new GroupHeaderSeparator(new JBInsets(0, 20, 8, 0));
    separator.setCaption(bundleID);
    separator.setHideLine(selected);
    separator.setCaptionCentered(false);
    bundlePanel.add(separator);
    JPanel groupPanel = new ig(this, new BorderLayout());
    groupPanel.add(component, decryptString(-33291780 - -(char) -21254, 33291780 - (char) -4936, (int) key));
    groupPanel.add(bundlePanel, decryptString(-33291780 - -(char) -21255, -33291780 - -(char) -26570, (int) key));

    return groupPanel;
  }

  private boolean isSelectedItem(A item, long key) {
    try {
      long currentKey = key ^ 0x40421b8a51fcL;
      int currentKeyHigh = (int) (currentKey >>> 32);
      int currentKeyMiddle = (int) (currentKey << 32 >>> 48);
      int currentKeyLow = (int) (currentKey << 48 >>> 48);
      Object[] arguments = ReflectionCache.packArgs(currentKeyHigh, currentKeyMiddle, (short) currentKeyLow);
      Method method = ReflectionCache.getMethod(7213016016262559745L, key);
      A current;
      try {
        current = (A) method.invoke(this.clientContext, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return !item.equals(current);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @NlsContexts.Label
  private String getSubtitle(A item, long key) {
    try {
      long infoKey = key ^ 0x63a07b9722efL;
      long stateKey = key ^ 0x145f258c52d1L;
      long compareKey = key ^ 0x11f61183a879L;
      long messageKey = key ^ 0x6f58777a9f62L;
      long checkKey = key ^ 0x9973af1782dL;
      long dateKey = key ^ 0x6c52061f2b59L;
      int dateKeyHigh = (int) (dateKey >>> 32);
      int dateKeyMiddle = (int) (dateKey << 32 >>> 48);
      int dateKeyLow = (int) (dateKey << 48 >>> 48);

      if (item == (A) ReflectionCache.getField(-3718879575438460706L, key).get(null)) {
        return " ";
      }

      Object[] infoArguments = ReflectionCache.packArgs(item, infoKey);
      Method infoMethod = ReflectionCache.getMethod(-3719493245765721494L, key);
      E info;
      try {
        info = (E) infoMethod.invoke(this.clientContext, infoArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      U state = null;
      if (info != null) {
        Object[] stateArguments = ReflectionCache.packArgs(stateKey);
        Method stateMethod = ReflectionCache.getMethod(-3677591058614870293L, key);
        try {
          state = (U) stateMethod.invoke(info, stateArguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      if (state == null) {
        if (this.isSelectedItem(item, compareKey)) {
          Object[] arguments = ReflectionCache.packArgs(decryptString(16121610 - 6427, 16121610 - 17010, (int) key), messageKey, new Object[0]);
          Method method = ReflectionCache.getMethod(-3687133061304862808L, key);
          try {
            return (String) method.invoke(null, arguments);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        Object[] arguments = ReflectionCache.packArgs(decryptString(16121610 - 6442, -16121610 - -299, (int) key), messageKey, new Object[0]);
        Method method = ReflectionCache.getMethod(-3687133061304862808L, key);
        try {
          return (String) method.invoke(null, arguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Object[] checkArguments = ReflectionCache.packArgs(checkKey);
      Method checkMethod = ReflectionCache.getMethod(-3677253802110845716L, key);
      boolean checked;
      try {
        checked = (Boolean) checkMethod.invoke(state, checkArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (checked) {
        Object[] arguments = ReflectionCache.packArgs(decryptString(16121610 - 6441, -16121610 - -2583, (int) key), messageKey, new Object[0]);
        Method method = ReflectionCache.getMethod(-3687133061304862808L, key);
        try {
          return (String) method.invoke(null, arguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Object[] dateArguments = ReflectionCache.packArgs(dateKeyHigh, dateKeyMiddle, (short) dateKeyLow);
      Method dateMethod = ReflectionCache.getMethod(-3720697118987954669L, key);
      Date date;
      try {
        date = (Date) dateMethod.invoke(state, dateArguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      if (date != null && !(state instanceof Rl)) {
        Object[] arguments = ReflectionCache.packArgs(decryptString(16121610 - 6439, 16121610 - 11961, (int) key), messageKey, new Object[]{});
        Method method = ReflectionCache.getMethod(-3687133061304862808L, key);
        try {
          return (String) method.invoke(null, arguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Object[] arguments = ReflectionCache.packArgs(decryptString(16121610 - 6440, -16121610 - -12404, (int) key), messageKey, new Object[0]);
      Method method = ReflectionCache.getMethod(-3687133061304862808L, key);
      try {
        return (String) method.invoke(null, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private Icon getPluginIcon(A bundle, boolean disabled, long key) {
    try {
      long compareKey = key ^ 0x6e6106d01d53L;
      long codeKey = key ^ 0x1d7338dbc77eL;
      Icon pluginIcon;
      if (this.isSelectedItem(bundle, compareKey)) {
        Object[] codeArguments = ReflectionCache.packArgs(codeKey);
        Method codeMethod = ReflectionCache.getMethod(8777005288318523871L, key);
        Object code;
        try {
          code = codeMethod.invoke(bundle, codeArguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        pluginIcon = this.iconCache.get(code);
      } else {
        pluginIcon = AppUIUtil.loadApplicationIcon(ScaleContext.create(), 40);
      }

      if (bundle == (A) ReflectionCache.getField(8739689371992280564L, key).get(null)) {
        pluginIcon = AllIcons.Plugins.PluginLogo;
      }

      if (pluginIcon == null) {
        return null;
      } else {
        if (disabled) {
          LayeredIcon layeredIcon = new LayeredIcon(2);
          layeredIcon.setIcon(pluginIcon, 0, 0);
          layeredIcon.setIcon(AllIcons.Plugins.Disabled, 1, 6);
          pluginIcon = layeredIcon;
        }

        return pluginIcon;
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static final String[] encryptedStrings;
  private static final String[] decryptedCache;
  static {
    String[] decoded = new String[17];
    int count = 0;
    String data = "";
    int dataLength = ""
        .length();
    char segmentLength = '\u0004';
    int position = -1;
    int xorKey = 123;
    boolean lastBlock = false;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + segmentLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 65;
            break;
          case 1:
            mask = 21;
            break;
          case 2:
            mask = 50;
            break;
          case 3:
            mask = 102;
            break;
          case 4:
            mask = 88;
            break;
          case 5:
            mask = 39;
            break;
          default:
            mask = 13;
            break;
        }
        chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((position += segmentLength) < dataLength) {
        segmentLength = data.charAt(position);
        continue;
      }
      if (lastBlock) {
        break;
      }
      data = "";
      dataLength = ""
          .length();
      segmentLength = '\u0011';
      position = -1;
      xorKey = 1;
      lastBlock = true;
    }
    encryptedStrings = decoded;
    decryptedCache = new String[17];
  }

  private static String decryptString(int n, int m, int k) {
    int index = (n ^ k ^ 0x286c) & 0xffff;
    if (decryptedCache[index] == null) {
      char[] chars = encryptedStrings[index].toCharArray();
      int seed;
      switch (chars[0] & 0xff) {
        case 0: seed = 48; break;
        case 1: seed = 175; break;
        case 2: seed = 251; break;
        case 3: seed = 90; break;
        case 4: seed = 104; break;
        case 5: seed = 254; break;
        case 6: seed = 246; break;
        case 7: seed = 65; break;
        case 8: seed = 217; break;
        case 9: seed = 107; break;
        case 10: seed = 234; break;
        case 11: seed = 139; break;
        case 12: seed = 36; break;
        case 13: seed = 201; break;
        case 14: seed = 127; break;
        case 15: seed = 180; break;
        case 16: seed = 5; break;
        case 17: seed = 173; break;
        case 18: seed = 166; break;
        case 19: seed = 9; break;
        case 20: seed = 39; break;
        case 21: seed = 228; break;
        case 22: seed = 253; break;
        case 23: seed = 221; break;
        case 24: seed = 203; break;
        case 25: seed = 121; break;
        case 26: seed = 6; break;
        case 27: seed = 102; break;
        case 28: seed = 61; break;
        case 29: seed = 68; break;
        case 30: seed = 252; break;
        case 31: seed = 159; break;
        case 32: seed = 55; break;
        case 33: seed = 22; break;
        case 34: seed = 207; break;
        case 35: seed = 13; break;
        case 36: seed = 135; break;
        case 37: seed = 213; break;
        case 38: seed = 225; break;
        case 39: seed = 184; break;
        case 40: seed = 178; break;
        case 41: seed = 152; break;
        case 42: seed = 179; break;
        case 43: seed = 60; break;
        case 44: seed = 82; break;
        case 45: seed = 16; break;
        case 46: seed = 74; break;
        case 47: seed = 84; break;
        case 48: seed = 44; break;
        case 49: seed = 51; break;
        case 50: seed = 126; break;
        case 51: seed = 58; break;
        case 52: seed = 199; break;
        case 53: seed = 24; break;
        case 54: seed = 72; break;
        case 55: seed = 91; break;
        case 56: seed = 100; break;
        case 57: seed = 247; break;
        case 58: seed = 56; break;
        case 59: seed = 77; break;
        case 60: seed = 75; break;
        case 61: seed = 170; break;
        case 62: seed = 229; break;
        case 63: seed = 112; break;
        case 64: seed = 120; break;
        case 65: seed = 226; break;
        case 66: seed = 80; break;
        case 67: seed = 133; break;
        case 68: seed = 28; break;
        case 69: seed = 76; break;
        case 70: seed = 188; break;
        case 71: seed = 7; break;
        case 72: seed = 187; break;
        case 73: seed = 35; break;
        case 74: seed = 142; break;
        case 75: seed = 243; break;
        case 76: seed = 64; break;
        case 77: seed = 153; break;
        case 78: seed = 34; break;
        case 79: seed = 78; break;
        case 80: seed = 70; break;
        case 81: seed = 198; break;
        case 82: seed = 85; break;
        case 83: seed = 160; break;
        case 84: seed = 59; break;
        case 85: seed = 116; break;
        case 86: seed = 168; break;
        case 87: seed = 130; break;
        case 88: seed = 49; break;
        case 89: seed = 92; break;
        case 90: seed = 83; break;
        case 91: seed = 8; break;
        case 92: seed = 176; break;
        case 93: seed = 185; break;
        case 94: seed = 110; break;
        case 95: seed = 86; break;
        case 96: seed = 237; break;
        case 97: seed = 136; break;
        case 98: seed = 218; break;
        case 99: seed = 87; break;
        case 100: seed = 32; break;
        case 101: seed = 164; break;
        case 102: seed = 236; break;
        case 103: seed = 124; break;
        case 104: seed = 249; break;
        case 105: seed = 96; break;
        case 106: seed = 244; break;
        case 107: seed = 239; break;
        case 108: seed = 125; break;
        case 109: seed = 149; break;
        case 110: seed = 145; break;
        case 111: seed = 94; break;
        case 112: seed = 224; break;
        case 113: seed = 0; break;
        case 114: seed = 37; break;
        case 115: seed = 17; break;
        case 116: seed = 155; break;
        case 117: seed = 167; break;
        case 118: seed = 144; break;
        case 119: seed = 123; break;
        case 120: seed = 193; break;
        case 121: seed = 114; break;
        case 122: seed = 216; break;
        case 123: seed = 238; break;
        case 124: seed = 66; break;
        case 125: seed = 245; break;
        case 126: seed = 118; break;
        case 127: seed = 99; break;
        case 128: seed = 20; break;
        case 129: seed = 119; break;
        case 130: seed = 202; break;
        case 131: seed = 42; break;
        case 132: seed = 165; break;
        case 133: seed = 230; break;
        case 134: seed = 162; break;
        case 135: seed = 194; break;
        case 136: seed = 161; break;
        case 137: seed = 67; break;
        case 138: seed = 117; break;
        case 139: seed = 171; break;
        case 140: seed = 54; break;
        case 141: seed = 157; break;
        case 142: seed = 103; break;
        case 143: seed = 220; break;
        case 144: seed = 186; break;
        case 145: seed = 210; break;
        case 146: seed = 205; break;
        case 147: seed = 143; break;
        case 148: seed = 141; break;
        case 149: seed = 131; break;
        case 150: seed = 227; break;
        case 151: seed = 214; break;
        case 152: seed = 23; break;
        case 153: seed = 33; break;
        case 154: seed = 43; break;
        case 155: seed = 177; break;
        case 156: seed = 172; break;
        case 157: seed = 89; break;
        case 158: seed = 79; break;
        case 159: seed = 219; break;
        case 160: seed = 97; break;
        case 161: seed = 41; break;
        case 162: seed = 115; break;
        case 163: seed = 10; break;
        case 164: seed = 88; break;
        case 165: seed = 109; break;
        case 166: seed = 18; break;
        case 167: seed = 132; break;
        case 168: seed = 4; break;
        case 169: seed = 38; break;
        case 170: seed = 26; break;
        case 171: seed = 222; break;
        case 172: seed = 19; break;
        case 173: seed = 181; break;
        case 174: seed = 21; break;
        case 175: seed = 40; break;
        case 176: seed = 106; break;
        case 177: seed = 63; break;
        case 178: seed = 105; break;
        case 179: seed = 128; break;
        case 180: seed = 47; break;
        case 181: seed = 231; break;
        case 182: seed = 129; break;
        case 183: seed = 189; break;
        case 184: seed = 45; break;
        case 185: seed = 208; break;
        case 186: seed = 197; break;
        case 187: seed = 206; break;
        case 188: seed = 235; break;
        case 189: seed = 250; break;
        case 190: seed = 151; break;
        case 191: seed = 196; break;
        case 192: seed = 241; break;
        case 193: seed = 140; break;
        case 194: seed = 93; break;
        case 195: seed = 195; break;
        case 196: seed = 190; break;
        case 197: seed = 163; break;
        case 198: seed = 191; break;
        case 199: seed = 11; break;
        case 200: seed = 1; break;
        case 201: seed = 71; break;
        case 202: seed = 25; break;
        case 203: seed = 52; break;
        case 204: seed = 53; break;
        case 205: seed = 209; break;
        case 206: seed = 147; break;
        case 207: seed = 122; break;
        case 208: seed = 31; break;
        case 209: seed = 183; break;
        case 210: seed = 204; break;
        case 211: seed = 27; break;
        case 212: seed = 215; break;
        case 213: seed = 3; break;
        case 214: seed = 158; break;
        case 215: seed = 148; break;
        case 216: seed = 192; break;
        case 217: seed = 98; break;
        case 218: seed = 73; break;
        case 219: seed = 108; break;
        case 220: seed = 14; break;
        case 221: seed = 212; break;
        case 222: seed = 29; break;
        case 223: seed = 134; break;
        case 224: seed = 150; break;
        case 225: seed = 242; break;
        case 226: seed = 62; break;
        case 227: seed = 12; break;
        case 228: seed = 81; break;
        case 229: seed = 30; break;
        case 230: seed = 232; break;
        case 231: seed = 111; break;
        case 232: seed = 69; break;
        case 233: seed = 146; break;
        case 234: seed = 223; break;
        case 235: seed = 46; break;
        case 236: seed = 15; break;
        case 237: seed = 137; break;
        case 238: seed = 101; break;
        case 239: seed = 174; break;
        case 240: seed = 200; break;
        case 241: seed = 233; break;
        case 242: seed = 240; break;
        case 243: seed = 57; break;
        case 244: seed = 138; break;
        case 245: seed = 113; break;
        case 246: seed = 154; break;
        case 247: seed = 95; break;
        case 248: seed = 255; break;
        case 249: seed = 182; break;
        case 250: seed = 248; break;
        case 251: seed = 211; break;
        case 252: seed = 2; break;
        case 253: seed = 156; break;
        case 254: seed = 169; break;
        default: seed = 50; break;
      }
      int mixed = m ^ k;
      int evenKey = (mixed & 0xff) - seed;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - seed;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int position = 0; position < chars.length; position++) {
        if (position % 2 == 0) {
          chars[position] = (char) (chars[position] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        } else {
          chars[position] = (char) (chars[position] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      decryptedCache[index] = new String(chars).intern();
    }

    return decryptedCache[index];
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
    throw (T) t;
  }

}
