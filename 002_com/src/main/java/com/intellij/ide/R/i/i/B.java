package com.intellij.ide.R.i.i;

import com.intellij.icons.AllIcons;
import com.intellij.ide.R.i.im;
import com.intellij.ide.R.i.it;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBUI;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

import com.jetbrains.codeWithMe.model.ReflectionCache;

class B extends L<com.intellij.ide.R.i.R.Q> implements b {
  @NotNull private final im C;
  @NotNull private final JComponent Q;
  @NotNull private final JComponent s;
  @NotNull private final Disposable D;
  private static final String[] encryptedStrings;
  private static final String[] decryptedStrings;

  // Unpacks the encrypted string table read by decryptString.
  static {
    String[] table = new String[11];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '\u000b';
    int offset = -1;
    int key = 106;
    boolean secondPart = false;
    while (true) {
      offset++;
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int position = 0;
      do {
        int mask;
        switch (position % 7) {
          case 0: mask = 104; break;
          case 1: mask = 14; break;
          case 2: mask = 90; break;
          case 3: mask = 83; break;
          case 4: mask = 52; break;
          case 5: mask = 36; break;
          default: mask = 84; break;
        }
        chars[position] = (char) (chars[position] ^ (key ^ mask));
        position++;
      }
      while (position < chars.length);
      table[count++] = new String(chars).intern();
      if ((offset += chunkLength) < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }
      if (secondPart) {
        break;
      }
      packed = "";
      packedLength = "".length();
      chunkLength = '\u0012';
      offset = -1;
      key = 37;
      secondPart = true;
    }
    encryptedStrings = table;
    decryptedStrings = new String[11];
  }

  B(@NotNull com.intellij.ide.R.i.R.Q owner, @NotNull long key, @NotNull im context) throws IllegalAccessException {
    super((it) ReflectionCache.getField(1206692452646952451L, key).get(null), key ^ 0x503cdd3be8bfL, owner);
    try {
      long firstPanelKey = key ^ 0x21095b613936L;
      long secondPanelKey = key ^ 0x212eea4a7a48L;
      long firstSetupKey = key ^ 0x2b9d7e010116L;
      long secondSetupKey = key ^ 0x8af121421e0L;

      Object[] firstArgs = ReflectionCache.packArgs(firstPanelKey);
      Method firstFactory = ReflectionCache.getMethod(1253607606326232313L, key);
      JComponent first;
      try {
        first = (JComponent) firstFactory.invoke(null, firstArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Q = first;

      Object[] secondArgs = ReflectionCache.packArgs(secondPanelKey);
      Method secondFactory = ReflectionCache.getMethod(1253829407535145473L, key);
      JComponent second;
      try {
        second = (JComponent) secondFactory.invoke(null, secondArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      s = second;

      D = Disposer.newDisposable();
      C = context;

      ((JComponent) ReflectionCache.getField(1253682322594712524L, key).get(this)).setBorder(JBUI.Borders.empty(8, 40, 0, 40));
      ((JComponent) ReflectionCache.getField(1253708227437974995L, key).get(this)).setBorder(JBUI.Borders.empty(0, 4));

      GroupLayout layout = new GroupLayout(this);
      setLayout(layout);

      GroupLayout.SequentialGroup horizontal = layout.createSequentialGroup();
      GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontal);
      layout.setVerticalGroup(vertical);

      Object[] firstSetupArgs = ReflectionCache.packArgs(firstSetupKey);
      Method firstSetup = ReflectionCache.getMethod(1253962932654983336L, key);
      try {
        firstSetup.invoke(this, firstSetupArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] secondSetupArgs = ReflectionCache.packArgs(secondSetupKey);
      Method secondSetup = ReflectionCache.getMethod(1253864141707864106L, key);
      try {
        secondSetup.invoke(this, secondSetupArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      horizontal.addGap(JBUI.scale(4))
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent((JComponent) ReflectionCache.getField(1253682322594712524L, key).get(this))
                    .addComponent((JComponent) ReflectionCache.getField(1253708227437974995L, key).get(this)))
        .addGap(JBUI.scale(4));
      vertical.addComponent((JComponent) ReflectionCache.getField(1253682322594712524L, key).get(this),
                            GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addComponent((JComponent) ReflectionCache.getField(1253708227437974995L, key).get(this));
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  void R(long key) {
  }

  @Override
  public void removeNotify() {
    try {
      Disposer.dispose((Disposable) ReflectionCache.getField(-2959551076552681136L, 84960763172222L).get(this));
      super.removeNotify();
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void i(long key) {
    try {
      long argsKey = key ^ 0x17b7df1f0c1aL;
      com.intellij.ide.R.i.R.Q model = (com.intellij.ide.R.i.R.Q) ReflectionCache.getField(-5229171758017637782L, key).get(this);
      Object[] args = ReflectionCache.packArgs(argsKey);
      Method method = ReflectionCache.getMethod(-5283833569444019197L, key);
      try {
        method.invoke(model, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  private static JComponent i_3(long key) {
    try {
      long argsKey = key ^ 0x3fb28be191d8L;
      String[] flags = v.i();
      Object[] args = ReflectionCache.packArgs(argsKey);
      Method method = ReflectionCache.getMethod(2996816435185917470L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (key <= 0L) {
        return panel;
      }
      if (flags == null) {
        panel.setVisible(false);
        return panel;
      }
      Object[] reportArgs = ReflectionCache.packArgs(0);
      Method report = ReflectionCache.getMethod(2905159413992562904L, key);
      try {
        report.invoke(null, reportArgs);
        return panel;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void p(long key) {
    try {
      long argsKey = key ^ 0x8d613d43f97L;
      com.intellij.ide.R.i.R.Q model = (com.intellij.ide.R.i.R.Q) ReflectionCache.getField(1275460037321831607L, key).get(this);
      Object[] args = ReflectionCache.packArgs(ReflectionCache.getField(1275360669882350113L, key).get(null), argsKey, (Consumer<Runnable>) back -> {
        try {
          long seed = 137363933010999L;
          long textKey = seed ^ 0x6ab3ffe1ced1L;
          long buttonKey = seed ^ 0x2b4e30d1e630L;
          ((JComponent) ReflectionCache.getField(-6942635555026680561L, seed).get(this)).removeAll();
          GroupLayout layout = new GroupLayout((JComponent) ReflectionCache.getField(-6942635555026680561L, seed).get(this));
          ((JComponent) ReflectionCache.getField(-6942635555026680561L, seed).get(this)).setLayout(layout);
          GroupLayout.SequentialGroup horizontal = layout.createSequentialGroup();
          String[] flags = v.i();
          GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
          layout.setHorizontalGroup(horizontal);
          layout.setVerticalGroup(vertical);

          if (flags == null && back == null) {
            ((JComponent) ReflectionCache.getField(-6942635555026680561L, seed).get(this)).setVisible(false);
          }
          else {
            if (flags == null) {
              ((JComponent) ReflectionCache.getField(-6942635555026680561L, seed).get(this)).setVisible(true);
            }

            Object[] textArgs = ReflectionCache.packArgs(decryptString(2006026350 - 14346, -2006026350 - -10004, (int) seed), textKey,
                                    new Object[0]);
            Method textMethod = ReflectionCache.getMethod(-7104523040745560549L, seed);
            Object text;
            try {
              text = textMethod.invoke(null, textArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            Object[] buttonArgs = ReflectionCache.packArgs(buttonKey, text);
            Method buttonFactory = ReflectionCache.getMethod(-7030530593155176907L, seed);
            JButton button;
            try {
              button = (JButton) buttonFactory.invoke(null, buttonArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            button.putClientProperty(decryptString(2006026350 - 14345, -2006026350 - -28349, (int) seed),
                                     new JBColor(0x28000000, 0x33ffffff));
            button.setIcon(AllIcons.Actions.Back);
            button.addActionListener(event -> back.run());

            horizontal.addComponent(button);
            vertical.addComponent(button);

            if (flags != null) {
              ((JComponent) ReflectionCache.getField(-6942635555026680561L, seed).get(this)).setVisible(false);
            }
          }

          ((JComponent) ReflectionCache.getField(-6942635555026680561L, seed).get(this)).revalidate();
          ((JComponent) ReflectionCache.getField(-6942635555026680561L, seed).get(this)).repaint();
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Method method = ReflectionCache.getMethod(1284622774840071725L, key);
      try {
        method.invoke(model, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  private static JComponent R_3(long key) {
    try {
      long argsKey = key ^ 0x3f953acad2a6L;
      Object[] args = ReflectionCache.packArgs(argsKey);
      Method method = ReflectionCache.getMethod(7703640861273513312L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (key >= 0L && panel == null) {
        Object[] reportArgs = ReflectionCache.packArgs(3);
        Method report = ReflectionCache.getMethod(7723448235796456358L, key);
        try {
          report.invoke(null, reportArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return panel;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void K(long key) {
    try {
      long argsKey = key ^ 0x2be47fc11f61L;
      com.intellij.ide.R.i.R.Q model = (com.intellij.ide.R.i.R.Q) ReflectionCache.getField(3550379220466340929L, key).get(this);
      Object[] args = ReflectionCache.packArgs(ReflectionCache.getField(3556167563736215680L, key).get(null), argsKey, (Consumer<com.intellij.ide.R.i.R.R>) item -> {
        try {
          long seed = 18130932254425L;
          long viewKey = seed ^ 0x5875911b8c50L;
          long selectKey = seed ^ 0x772b5c3a3972L;
          ((JComponent) ReflectionCache.getField(-4230207438179663362L, seed).get(this)).removeAll();
          String[] flags = v.i();
          GroupLayout layout = new GroupLayout((JComponent) ReflectionCache.getField(-4230207438179663362L, seed).get(this));
          ((JComponent) ReflectionCache.getField(-4230207438179663362L, seed).get(this)).setLayout(layout);
          GroupLayout.SequentialGroup horizontal = layout.createSequentialGroup();
          GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
          layout.setHorizontalGroup(horizontal);
          layout.setVerticalGroup(vertical);

          if (flags != null) {
            return;
          }

          if (item != null) {
            Object[] viewArgs = ReflectionCache.packArgs(item,
                                    ReflectionCache.getField(-4229700206171329417L, seed).get(this),
                                    ReflectionCache.getField(-4230337169351324937L, seed).get(this),
                                    viewKey);
            Method viewFactory = ReflectionCache.getMethod(-4300574023836772990L, seed);
            v view;
            try {
              view = (v) viewFactory.invoke(null, viewArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            if (view instanceof p) {
              p panel = (p) view;
              Object[] selectArgs = ReflectionCache.packArgs(true, selectKey);
              Method select = ReflectionCache.getMethod(-4230392625801744260L, seed);
              try {
                select.invoke(panel, selectArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }

            horizontal.addComponent(view, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE);
            vertical.addComponent(view, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE);
          }

          ((JComponent) ReflectionCache.getField(-4230207438179663362L, seed).get(this)).revalidate();
          ((JComponent) ReflectionCache.getField(-4230207438179663362L, seed).get(this)).repaint();
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Method method = ReflectionCache.getMethod(3541455115052201691L, key);
      try {
        method.invoke(model, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Throws an IllegalArgumentException, or for indexes 2 and 3 an IllegalStateException, with a formatted message.
  private static void v(int index) {
    long seed = 137454758462044L;
    String[] flags = v.i();

    String format;
    switch (index) {
      case 2:
      case 3:
        format = decryptString(1374924300 - (char) -8192, 1374924300 - (char) -11633, (int) seed);
        break;
      default:
        format = decryptString(1374924300 - (char) -8193, 1374793230 + (char) -1049, (int) seed);
        break;
    }

    int size;
    if (flags != null) {
      size = index;
    }
    else if (index == 2 || index == 3) {
      size = 2;
    }
    else {
      size = 3;
    }

    Object[] args = new Object[size];
    if (flags == null) {
      switch (index) {
        case 1:
          args[0] = decryptString(1374924300 - (char) -8190, 1374793230 + (char) -11786, (int) seed);
          break;
        case 2:
        case 3:
          args[0] = decryptString(1374924300 - (char) -8189, 1374924300 - (char) -4, (int) seed);
          break;
        default:
          args[0] = decryptString(1374924300 - (char) -8191, 1374793230 + (char) -9768, (int) seed);
          break;
      }
    }

    switch (index) {
      case 2:
        args[1] = decryptString(1374924300 - (char) -8187, -1374793230 + -(char) -11171, (int) seed);
        if (flags != null) {
          args[1] = decryptString(1374924300 - (char) -8186, -1374924300 - -(char) -824, (int) seed);
        }
        break;
      case 3:
        args[1] = decryptString(1374924300 - (char) -8186, -1374924300 - -(char) -824, (int) seed);
        break;
      default:
        args[1] = decryptString(1374924300 - (char) -8188, 1374793230 + (char) -5487, (int) seed);
        if (flags != null) {
          args[1] = decryptString(1374924300 - (char) -8187, -1374793230 + -(char) -11171, (int) seed);
          args[1] = decryptString(1374924300 - (char) -8186, -1374924300 - -(char) -824, (int) seed);
        }
        break;
    }

    switch (index) {
      case 2:
      case 3:
        break;
      default:
        args[2] = decryptString(1374924300 - (char) -8185, 1374793230 + (char) -3725, (int) seed);
        break;
    }

    String message = String.format(format, args);
    RuntimeException exception;
    switch (index) {
      case 2:
      case 3:
        exception = new IllegalStateException(message);
        break;
      default:
        exception = new IllegalArgumentException(message);
        break;
    }
    throw exception;
  }

  // Decrypts an entry of the string table once and caches it.
  private static String decryptString(int index, int key, int seed) {
    int slot = (index ^ seed ^ 0xffffcc53) & 0xffff;
    if (decryptedStrings[slot] == null) {
      char[] chars = encryptedStrings[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0: shift = 12; break;
        case 1: shift = 75; break;
        case 2: shift = 208; break;
        case 3: shift = 213; break;
        case 4: shift = 117; break;
        case 5: shift = 142; break;
        case 6: shift = 191; break;
        case 7: shift = 69; break;
        case 8: shift = 174; break;
        case 9: shift = 132; break;
        case 10: shift = 130; break;
        case 11: shift = 194; break;
        case 12: shift = 251; break;
        case 13: shift = 206; break;
        case 14: shift = 172; break;
        case 15: shift = 81; break;
        case 16: shift = 85; break;
        case 17: shift = 129; break;
        case 18: shift = 21; break;
        case 19: shift = 176; break;
        case 20: shift = 178; break;
        case 21: shift = 70; break;
        case 22: shift = 71; break;
        case 23: shift = 72; break;
        case 24: shift = 248; break;
        case 25: shift = 233; break;
        case 26: shift = 17; break;
        case 27: shift = 227; break;
        case 28: shift = 94; break;
        case 29: shift = 9; break;
        case 30: shift = 167; break;
        case 31: shift = 19; break;
        case 32: shift = 179; break;
        case 33: shift = 10; break;
        case 34: shift = 78; break;
        case 35: shift = 223; break;
        case 36: shift = 239; break;
        case 37: shift = 207; break;
        case 38: shift = 228; break;
        case 39: shift = 32; break;
        case 40: shift = 108; break;
        case 41: shift = 121; break;
        case 42: shift = 134; break;
        case 43: shift = 157; break;
        case 44: shift = 230; break;
        case 45: shift = 211; break;
        case 46: shift = 79; break;
        case 47: shift = 137; break;
        case 48: shift = 204; break;
        case 49: shift = 163; break;
        case 50: shift = 84; break;
        case 51: shift = 45; break;
        case 52: shift = 116; break;
        case 53: shift = 33; break;
        case 54: shift = 66; break;
        case 55: shift = 164; break;
        case 56: shift = 97; break;
        case 57: shift = 74; break;
        case 58: shift = 161; break;
        case 59: shift = 13; break;
        case 60: shift = 203; break;
        case 61: shift = 27; break;
        case 62: shift = 110; break;
        case 63: shift = 6; break;
        case 64: shift = 150; break;
        case 65: shift = 143; break;
        case 66: shift = 165; break;
        case 67: shift = 240; break;
        case 68: shift = 254; break;
        case 69: shift = 7; break;
        case 70: shift = 1; break;
        case 71: shift = 180; break;
        case 72: shift = 141; break;
        case 73: shift = 195; break;
        case 74: shift = 2; break;
        case 75: shift = 220; break;
        case 76: shift = 156; break;
        case 77: shift = 92; break;
        case 78: shift = 22; break;
        case 79: shift = 18; break;
        case 80: shift = 31; break;
        case 81: shift = 122; break;
        case 82: shift = 90; break;
        case 83: shift = 59; break;
        case 84: shift = 250; break;
        case 85: shift = 25; break;
        case 86: shift = 215; break;
        case 87: shift = 144; break;
        case 88: shift = 50; break;
        case 89: shift = 252; break;
        case 90: shift = 169; break;
        case 91: shift = 181; break;
        case 92: shift = 135; break;
        case 93: shift = 149; break;
        case 94: shift = 139; break;
        case 95: shift = 102; break;
        case 96: shift = 160; break;
        case 97: shift = 236; break;
        case 98: shift = 39; break;
        case 99: shift = 100; break;
        case 100: shift = 255; break;
        case 101: shift = 151; break;
        case 102: shift = 231; break;
        case 103: shift = 77; break;
        case 104: shift = 190; break;
        case 105: shift = 44; break;
        case 106: shift = 52; break;
        case 107: shift = 196; break;
        case 108: shift = 253; break;
        case 109: shift = 138; break;
        case 110: shift = 186; break;
        case 111: shift = 162; break;
        case 112: shift = 216; break;
        case 113: shift = 166; break;
        case 114: shift = 30; break;
        case 115: shift = 229; break;
        case 116: shift = 34; break;
        case 117: shift = 189; break;
        case 118: shift = 159; break;
        case 119: shift = 37; break;
        case 120: shift = 112; break;
        case 121: shift = 146; break;
        case 122: shift = 62; break;
        case 123: shift = 26; break;
        case 124: shift = 126; break;
        case 125: shift = 244; break;
        case 126: shift = 197; break;
        case 127: shift = 241; break;
        case 128: shift = 38; break;
        case 129: shift = 175; break;
        case 130: shift = 188; break;
        case 131: shift = 222; break;
        case 132: shift = 198; break;
        case 133: shift = 170; break;
        case 134: shift = 73; break;
        case 135: shift = 106; break;
        case 136: shift = 63; break;
        case 137: shift = 35; break;
        case 138: shift = 76; break;
        case 139: shift = 115; break;
        case 140: shift = 105; break;
        case 141: shift = 187; break;
        case 142: shift = 64; break;
        case 143: shift = 36; break;
        case 144: shift = 245; break;
        case 145: shift = 60; break;
        case 146: shift = 185; break;
        case 147: shift = 98; break;
        case 148: shift = 89; break;
        case 149: shift = 147; break;
        case 150: shift = 154; break;
        case 151: shift = 107; break;
        case 152: shift = 96; break;
        case 153: shift = 113; break;
        case 154: shift = 168; break;
        case 155: shift = 247; break;
        case 156: shift = 23; break;
        case 157: shift = 246; break;
        case 158: shift = 214; break;
        case 159: shift = 201; break;
        case 160: shift = 65; break;
        case 161: shift = 221; break;
        case 162: shift = 57; break;
        case 163: shift = 91; break;
        case 164: shift = 202; break;
        case 165: shift = 11; break;
        case 166: shift = 51; break;
        case 167: shift = 152; break;
        case 168: shift = 140; break;
        case 169: shift = 43; break;
        case 170: shift = 4; break;
        case 171: shift = 41; break;
        case 172: shift = 58; break;
        case 173: shift = 101; break;
        case 174: shift = 192; break;
        case 175: shift = 80; break;
        case 176: shift = 125; break;
        case 177: shift = 123; break;
        case 178: shift = 243; break;
        case 179: shift = 47; break;
        case 180: shift = 54; break;
        case 181: shift = 88; break;
        case 182: shift = 217; break;
        case 183: shift = 48; break;
        case 184: shift = 128; break;
        case 185: shift = 158; break;
        case 186: shift = 177; break;
        case 187: shift = 86; break;
        case 188: shift = 104; break;
        case 189: shift = 232; break;
        case 190: shift = 120; break;
        case 191: shift = 200; break;
        case 192: shift = 99; break;
        case 193: shift = 209; break;
        case 194: shift = 0; break;
        case 195: shift = 205; break;
        case 196: shift = 148; break;
        case 197: shift = 53; break;
        case 198: shift = 67; break;
        case 199: shift = 3; break;
        case 200: shift = 118; break;
        case 201: shift = 249; break;
        case 202: shift = 131; break;
        case 203: shift = 133; break;
        case 204: shift = 145; break;
        case 205: shift = 193; break;
        case 206: shift = 16; break;
        case 207: shift = 103; break;
        case 208: shift = 136; break;
        case 209: shift = 212; break;
        case 210: shift = 182; break;
        case 211: shift = 28; break;
        case 212: shift = 95; break;
        case 213: shift = 218; break;
        case 214: shift = 226; break;
        case 215: shift = 40; break;
        case 216: shift = 56; break;
        case 217: shift = 242; break;
        case 218: shift = 87; break;
        case 219: shift = 238; break;
        case 220: shift = 24; break;
        case 221: shift = 235; break;
        case 222: shift = 8; break;
        case 223: shift = 155; break;
        case 224: shift = 83; break;
        case 225: shift = 93; break;
        case 226: shift = 42; break;
        case 227: shift = 20; break;
        case 228: shift = 46; break;
        case 229: shift = 119; break;
        case 230: shift = 234; break;
        case 231: shift = 127; break;
        case 232: shift = 225; break;
        case 233: shift = 210; break;
        case 234: shift = 184; break;
        case 235: shift = 29; break;
        case 236: shift = 111; break;
        case 237: shift = 82; break;
        case 238: shift = 124; break;
        case 239: shift = 183; break;
        case 240: shift = 68; break;
        case 241: shift = 55; break;
        case 242: shift = 224; break;
        case 243: shift = 109; break;
        case 244: shift = 237; break;
        case 245: shift = 173; break;
        case 246: shift = 199; break;
        case 247: shift = 15; break;
        case 248: shift = 5; break;
        case 249: shift = 219; break;
        case 250: shift = 114; break;
        case 251: shift = 49; break;
        case 252: shift = 153; break;
        case 253: shift = 171; break;
        case 254: shift = 61; break;
        default: shift = 14; break;
      }
      int mixed = key ^ seed;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int position = 0; position < chars.length; position++) {
        if (position % 2 == 0) {
          chars[position] = (char) (chars[position] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        }
        else {
          chars[position] = (char) (chars[position] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      decryptedStrings[slot] = new String(chars).intern();
    }
    return decryptedStrings[slot];
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
