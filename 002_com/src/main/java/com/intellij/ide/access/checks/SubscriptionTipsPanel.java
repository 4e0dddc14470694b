/*
 * Builds a Swing panel with two checkboxes, an expand arrow with a link, and a hidden HTML details
 * pane, then reports which checkboxes were shown and ticked. The constructor asks the given
 * ClientContext for a product name and a current Certificate2. It then either returns early with
 * an empty panel, or lays the parts out in a GridBagLayout and sets boolean flags. Most field
 * reads and calls go through ReflectionCache, which maps a numeric id plus the caller's key to a
 * Field or Method. Texts come from decrypt, which lazily decodes entries of a table built in the
 * static initializer. Listeners added through addListener run from the callback given to the arrow
 * icon.
 */
package com.intellij.ide.access.checks;

import com.intellij.icons.AllIcons;
import com.intellij.ide.support.Certificate2;
import com.intellij.openapi.application.ApplicationInfo;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.text.HtmlBuilder;
import com.intellij.openapi.util.text.HtmlChunk;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.DarculaColors;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBBox;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.SwingHelper;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.codeWithMe.model.ReflectionCache;

import java.awt.Color;
import java.awt.GridBagLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class SubscriptionTipsPanel extends JPanel {
  /**
   * Its label is a message with no arguments. It is assigned before either early return in the
   * constructor, because a final field must be set on every constructor path.
   */
  private final JCheckBox subscriptionCheckBox;
  /**
   * Its label is a message pattern filled in with the product name the context derives from the
   * certificate.
   */
  private final JCheckBox tipsCheckBox;
  /**
   * The three boolean flags are cleared reflectively at the start of the constructor. Each is set
   * to true only on a path that adds a checkbox or passes the certificate check, and the query
   * methods read them back afterwards.
   */
  private boolean checkedOnce;
  private boolean ready;
  private boolean visible;
  /**
   * Callbacks run in insertion order after the arrow callback updates the details pane. Adding the
   * same Runnable twice keeps both copies, so it then runs twice.
   */
  private final List<Runnable> listeners;

  /**
   * Holds 11 entries filled once by the static initializer. decrypt reads an entry from here by
   * slot index.
   */
  private static final String[] encodedStrings;
  /**
   * Cache parallel to encodedStrings, where a null slot means that entry has not been decoded yet.
   */
  private static final String[] decodedStrings;

  // Splits the length-prefixed blobs into chunks and unmasks each chunk.
  static {
    // Only eleven slots are shared across both blobs, so together they must yield at most eleven
    // chunks or the store into this array throws.
    String[] table = new String[11];
    int count = 0;
    String blob = "";
    int blobLength = blob.length();
    // The first chunk's length is given up front. Each later length is the char that sits directly
    // after the previous chunk.
    char chunkLength = '\u0015';
    // pos starts at -1 because the loop increments it first, so the first chunk starts at 0. After
    // a chunk, pos lands on the next length char, and the next increment steps past it.
    int pos = -1;
    int seed = 74;
    boolean secondBlob = false;
    while (true) {
      pos++;
      String chunk = blob.substring(pos, pos + chunkLength);
      char[] chars = chunk.toCharArray();
      int index = 0;
      // The do-while touches chars[0] before testing the length, so every chunk must hold at least
      // one char.
      do {
        int mask;
        // Each char is XOR-ed with seed XOR one of seven fixed masks, chosen by the char's
        // position mod 7. Positions 0, 7 and 14 therefore share a mask.
        switch (index % 7) {
          case 0: mask = 8; break;
          case 1: mask = 111; break;
          case 2: mask = 74; break;
          case 3: mask = 72; break;
          case 4: mask = 122; break;
          case 5: mask = 7; break;
          default: mask = 110; break;
        }
        chars[index] = (char) (chars[index] ^ (seed ^ mask));
        index++;
      } while (index < chars.length);
      // Interning makes equal decoded texts share one String instance.
      table[count++] = new String(chars).intern();
      pos += chunkLength;
      if (pos < blobLength) {
        chunkLength = blob.charAt(pos);
        continue;
      }
      // When the first blob runs out, the state is reset for the second blob with its own first
      // length and seed. When the second blob runs out, the loop ends.
      if (secondBlob) {
        break;
      }
      blob = "";
      blobLength = blob.length();
      chunkLength = '\u0017';
      pos = -1;
      seed = 37;
      secondBlob = true;
    }
    encodedStrings = table;
    decodedStrings = new String[11];
  }

  /**
   * Looks up a theme color by a decoded name. The fallback is a JBColor whose light variant is
   * built from the given RGB int and whose dark variant is DarculaColors.BLUE. With a non-negative
   * key, a null lookup triggers a reflective static call with argument 0 before the color is
   * returned. An IllegalStateException passes through passThrough unchanged. Any other Throwable,
   * including checked ones from reflection, leaves via sneakyThrow without wrapping.
   */
  @NotNull
  private static JBColor getNamedColor(long key) {
    try {
      try {
        JBColor color = JBColor.namedColor(decrypt(-959825610 + -(char) -4808, -959825610 + -(char) -1822, (int) key),
            new JBColor(new Color(2388147), DarculaColors.BLUE));
        if (key >= 0L && color == null) {
          // reports the null result of this @NotNull method
          Object[] reportArgs = ReflectionCache.packArgs(0);
          Method reportMethod = ReflectionCache.getMethod(-4811208724321674216L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            // Unwraps the reflective wrapper so callers see the exception the target threw, not
            // InvocationTargetException. Every reflective call in this class uses the same
            // pattern.
            throw e.getTargetException();
          }
        }
        return color;
      } catch (IllegalStateException e) {
        throw passThrough(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  SubscriptionTipsPanel(long key, ClientContext context, Certificate2 certificate) {
    super(new GridBagLayout());
    // Each purpose gets its own key by XOR-ing the caller's key with a fixed constant. One key
    // passed in therefore drives every reflective lookup below.
    long nameKey = key ^ 0xd0af940444dL;
    long messageKey = key ^ 0x49abd0bad24L;
    long currentKey = key ^ 0x3a76c078cbc3L;
    // The 64-bit key is split into its top 32 bits, bits 16 to 31, and bits 0 to 15. For
    // 0x0000000100020003 that gives 1, 2 and 3. The low part is later cast to short, so 0xFFFF
    // arrives as -1.
    int currentKeyHigh = (int) (currentKey >>> 32);
    int currentKeyMid = (int) (currentKey << 32 >>> 48);
    int currentKeyLow = (int) (currentKey << 48 >>> 48);
    long appInfoKey = key ^ 0x6ef5bab4a04bL;
    long fallbackKey = key ^ 0x1576ab7a6137L;
    int fallbackKeyHigh = (int) (fallbackKey >>> 32);
    int fallbackKeyMid = (int) (fallbackKey << 32 >>> 48);
    int fallbackKeyLow = (int) (fallbackKey << 48 >>> 48);
    long paneKey = key ^ 0xdc5b428aafbL;
    long iconKey = key ^ 0x69c19c542509L;
    try {
      String[] table = StringTable.get();
      // The three flags are cleared first, so an early return below leaves all of them false.
      ReflectionCache.getField(-189483864995477103L, key).setBoolean(this, false);
      ReflectionCache.getField(-189398462541311743L, key).setBoolean(this, false);
      ReflectionCache.getField(-189630980036609454L, key).setBoolean(this, false);
      // Created before any early return so that the final field is always assigned. addListener
      // and the arrow callback depend on it being non-null.
      listeners = new ArrayList<>();

      // The tips label is built by a static message lookup from a pattern, the message key, and a
      // one-element argument array holding the product name.
      String labelPattern = decrypt(897305220 - (char) -16660, 897305220 - (char) -23477, (int) key);
      Object[] labelArgs = new Object[1];
      Object[] nameArgs = ReflectionCache.packArgs(certificate, nameKey);
      Method nameMethod = ReflectionCache.getMethod(-127000762123684918L, key);
      String productName;
      try {
        productName = (String) nameMethod.invoke(context, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      labelArgs[0] = productName;
      Object[] tipsMessageArgs = ReflectionCache.packArgs(labelPattern, messageKey, labelArgs);
      Method tipsMessageMethod = ReflectionCache.getMethod(-102800184716425746L, key);
      String tipsLabel;
      try {
        tipsLabel = (String) tipsMessageMethod.invoke(null, tipsMessageArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Both checkboxes are built before the certificate check, so their final fields are set even
      // when the constructor returns early.
      tipsCheckBox = new JCheckBox(tipsLabel);

      Object[] subscriptionMessageArgs = ReflectionCache.packArgs(decrypt(897305220 - (char) -16663, -897305220 - -26313,
          (int) key), messageKey, new Object[0]);
      Method subscriptionMessageMethod = ReflectionCache.getMethod(-102800184716425746L, key);
      String subscriptionLabel;
      try {
        subscriptionLabel = (String) subscriptionMessageMethod.invoke(null, subscriptionMessageArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      subscriptionCheckBox = new JCheckBox(subscriptionLabel);

      // Stays true unless the application info says otherwise. It guards whether the first
      // checkbox is added below.
      boolean tipsAvailable = true;
      Object[] currentArgs = ReflectionCache.packArgs(currentKeyHigh, currentKeyMid, (short) currentKeyLow);
      Method currentMethod = ReflectionCache.getMethod(-133210312894913986L, key);
      Certificate2 current;
      try {
        current = (Certificate2) currentMethod.invoke(context, currentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Certificate2.equals picks the branch. A match (with a non-null table) consults application
      // info; anything else consults the context's fallback check.
      boolean matches = certificate.equals(current);
      if (table != null && matches) {
        Object[] appInfoArgs = ReflectionCache.packArgs(appInfoKey);
        Method appInfoMethod = ReflectionCache.getMethod(-189294790231752413L, key);
        ApplicationInfoEx info;
        try {
          info = (ApplicationInfoEx) appInfoMethod.invoke(null, appInfoArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // With a negative key, the form-id check and the flag update are both skipped, and
        // tipsAvailable stays true.
        if (key >= 0L) {
          // With no subscription form id, the panel stays empty and all three flags stay false.
          if (info.getSubscriptionFormId() == null) {
            return;
          }
          tipsAvailable = info.areSubscriptionTipsAvailable();
          ReflectionCache.getField(-189630980036609454L, key).setBoolean(this, true);
        }
      } else {
        // Starts from the match result, which is false here whenever the table is non-null. In
        // that case the context's fallback method decides instead, given the split key and the
        // certificate.
        boolean enabled = matches;
        if (table != null) {
          Object[] fallbackArgs = ReflectionCache.packArgs(fallbackKeyHigh, fallbackKeyMid, (short) fallbackKeyLow, certificate);
          Method fallbackMethod = ReflectionCache.getMethod(-189549686603922719L, key);
          try {
            enabled = (Boolean) fallbackMethod.invoke(context, fallbackArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // A refused certificate returns with an empty panel, the same as the missing-form-id case.
        if (!enabled) {
          return;
        }
        ReflectionCache.getField(-189630980036609454L, key).setBoolean(this, true);
      }

      // Anchor 18 and fill 2 are GridBagConstraints.NORTHWEST and HORIZONTAL. Each row sticks to
      // the top left and, with weight 1, stretches across the full width.
      GridBag bag = new GridBag().setDefaultAnchor(18).setDefaultWeightX(1.0).setDefaultFill(2);
      Object description = table;
      // The checkboxes and the description text are produced only for a positive key.
      if (key > 0L) {
        if (table != null) {
          // The flag set after each add records that the checkbox is on screen. The query methods
          // report false for a checkbox whose flag is still false.
          if (tipsAvailable) {
            add((JCheckBox) ReflectionCache.getField(-189267742906832857L, key).get(this),
                bag.nextLine().insetBottom(15));
            ReflectionCache.getField(-189483864995477103L, key).setBoolean(this, true);
          }
          add((JCheckBox) ReflectionCache.getField(-189161269145735014L, key).get(this),
              bag.nextLine());
          ReflectionCache.getField(-189398462541311743L, key).setBoolean(this, true);
        }
        Object[] descriptionArgs = ReflectionCache.packArgs(decrypt(897305220 - (char) -16662,
            897305220 - (char) -25585, (int) key), messageKey, new Object[0]);
        Method descriptionMethod = ReflectionCache.getMethod(-102800184716425746L, key);
        try {
          description = descriptionMethod.invoke(null, descriptionArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // A static helper turns the description into an HTML pane. The pane opens its links through
      // BrowserHyperlinkListener and starts hidden until expanded.
      Object[] detailsArgs = ReflectionCache.packArgs(description, paneKey);
      Method detailsMethod = ReflectionCache.getMethod(-190243652684865927L, key);
      JEditorPane details;
      try {
        details = (JEditorPane) detailsMethod.invoke(null, detailsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      details.addHyperlinkListener(new BrowserHyperlinkListener());
      details.setVisible(false);

      // The hyperlink listener and the arrow callback share this one expanded state. AtomicBoolean
      // lets the lambda change the value while the local stays effectively final.
      AtomicBoolean expanded = new AtomicBoolean(false);
      Object[] toggleTextArgs = ReflectionCache.packArgs(decrypt(897305220 - (char) -16665, -897305220 - -(char) -21137,
          (int) key), messageKey, new Object[0]);
      Method toggleTextMethod = ReflectionCache.getMethod(-102800184716425746L, key);
      Object toggleText;
      try {
        toggleText = toggleTextMethod.invoke(null, toggleTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] toggleArgs = ReflectionCache.packArgs(toggleText, paneKey);
      Method toggleMethod = ReflectionCache.getMethod(-190243652684865927L, key);
      JEditorPane toggle;
      try {
        toggle = (JEditorPane) toggleMethod.invoke(null, toggleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The listener gets this panel, the shared state and the details pane, so a click on the
      // link works with the same state and pane as the arrow.
      toggle.addHyperlinkListener(new ToggleHyperlinkListener(this, expanded, details));
      toggle.setFont(JBUI.Fonts.smallFont());

      // The arrow's callback reads expanded and, when StringTable.get() is non-null, negates it
      // and stores it back. It then reads the value again and shows or hides details to match.
      // Starting from false, one call stores true and shows the pane; a second call hides it.
      Object[] iconArgs = ReflectionCache.packArgs(null, AllIcons.General.ArrowDown, (Runnable) () -> {
        try {
          // The callback uses its own fixed key for its reflective lookups, not the constructor's
          // key.
          long lambdaKey = 115961627242296L;
          String[] lambdaTable = StringTable.get();
          boolean value;
          Object[] getArgs = ReflectionCache.packArgs();
          Method getMethod = ReflectionCache.getMethod(7952299547682482649L, lambdaKey);
          try {
            value = (Boolean) getMethod.invoke(expanded, getArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (lambdaTable != null) {
            value = !value;
          }
          Object[] setArgs = ReflectionCache.packArgs(value);
          Method setMethod = ReflectionCache.getMethod(7944748313696931162L, lambdaKey);
          try {
            setMethod.invoke(expanded, setArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] currentValueArgs = ReflectionCache.packArgs();
          Method currentValueMethod = ReflectionCache.getMethod(7952299547682482649L, lambdaKey);
          boolean isExpanded;
          try {
            isExpanded = (Boolean) currentValueMethod.invoke(expanded, currentValueArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Visibility follows the value read back after the set. Listeners run only after the
          // pane is updated, so they see the new visibility.
          details.setVisible(isExpanded);
          ((List<Runnable>) ReflectionCache.getField(7900515218319721966L, lambdaKey).get(this))
              .forEach(Runnable::run);
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }, iconKey);
      Method iconMethod = ReflectionCache.getMethod(-163682618119464056L, key);
      IconLabel expandIcon;
      try {
        expandIcon = (IconLabel) iconMethod.invoke(null, iconArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The arrow and the link sit side by side in one row with a top inset of 15. The details
      // pane takes the next row with a top inset of 10.
      Box box = JBBox.createHorizontalBox();
      box.add(expandIcon);
      box.add(toggle);
      add(box, bag.nextLine().insetTop(15));
      add(details, bag.nextLine().insetTop(10));
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns false when its checkbox was never added, and otherwise that checkbox's current
   * selection. With a negative key or a null table it returns the flag alone, without reading the
   * checkbox.
   */
  boolean isSubscriptionChecked(long key) {
    try {
      String[] table = StringTable.get();
      boolean shown = ReflectionCache.getField(-6529748464461246034L, key).getBoolean(this);
      if (key < 0L || table == null) {
        return shown;
      }
      if (!shown) {
        return false;
      }
      return ((JCheckBox) ReflectionCache.getField(-6529963487018520552L, key).get(this)).isSelected();
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Works like isSubscriptionChecked, but reads its own flag and checkbox, resolved by different
   * ids.
   */
  boolean isTipsSelected(long key) {
    try {
      String[] table = StringTable.get();
      boolean shown = ReflectionCache.getField(9042685868111286560L, key).getBoolean(this);
      if (key < 0L || table == null) {
        return shown;
      }
      if (!shown) {
        return false;
      }
      return ((JCheckBox) ReflectionCache.getField(9042941263711695035L, key).get(this)).isSelected();
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Appends to the listener list through a reflective add. The list exists from the start of the
   * constructor, so this works even on a panel that returned early.
   */
  void addListener(Runnable runnable, long key) {
    try {
      Object listenerList = ReflectionCache.getField(2354358541384845542L, key).get(this);
      Object[] addArgs = ReflectionCache.packArgs(runnable);
      Method addMethod = ReflectionCache.getMethod(2546194830284791185L, key);
      try {
        addMethod.invoke(listenerList, addArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns null when a flag set during construction is false. Otherwise it returns a new list of
   * up to two decoded strings: one if the first reflective query on this panel answers true, one
   * if the second does. With both true the list holds two entries in that order; with neither it
   * is empty.
   */
  @Nullable
  List collectTips(long key) {
    try {
      // Each of the two queries gets its own key derived from the caller's key.
      long firstKey = key ^ 0x49eb9d2fc519L;
      long secondKey = key ^ 0x392145441d07L;
      String[] table = StringTable.get();
      if (!ReflectionCache.getField(6951446180883179380L, key).getBoolean(this)) {
        return null;
      }
      ArrayList list = new ArrayList<>();
      boolean selected;
      Object[] firstArgs = ReflectionCache.packArgs(firstKey);
      Method firstMethod = ReflectionCache.getMethod(6972895791213558914L, key);
      try {
        selected = (Boolean) firstMethod.invoke(this, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // With a negative key or a null table, the first add and the second query are both skipped.
      // The first query's answer then decides the final add.
      if (key >= 0L && table != null) {
        if (selected) {
          Object[] addArgs = ReflectionCache.packArgs(decrypt(1999734990 - (char) -3564,
              -1999734990 - -(char) -4661, (int) key));
          Method addMethod = ReflectionCache.getMethod(7170207761416641861L, key);
          try {
            addMethod.invoke(list, addArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] secondArgs = ReflectionCache.packArgs(secondKey);
        Method secondMethod = ReflectionCache.getMethod(6972937017484500023L, key);
        try {
          selected = (Boolean) secondMethod.invoke(this, secondArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (table == null || !selected) {
        return list;
      }
      Object[] addArgs = ReflectionCache.packArgs(decrypt(1999734990 - (char) -3563,
          -1999734990 - -(char) -6147, (int) key));
      Method addMethod = ReflectionCache.getMethod(7170207761416641861L, key);
      try {
        ((Boolean) addMethod.invoke(list, addArgs)).booleanValue();
        return list;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Wraps the given fragment in an html document. Its style tag sets the small UI font, the
   * disabled-label color for text, and a link color from a reflective static lookup keyed by
   * colorKey. The text is inserted raw, without escaping, so it must already be valid HTML.
   */
  private static JEditorPane createDescriptionPane(@NlsContexts.DetailedDescription String text, long key) {
    try {
      long colorKey = key ^ 0x6b03479aea9cL;
      JEditorPane pane = new SwingHelper.HtmlViewerBuilder().create();
      HtmlBuilder builder = new HtmlBuilder();
      HtmlChunk.Element style = HtmlChunk.tag(decrypt(-2125168980 + -(char) -8889, 2125168980 + (char) -6939,
          (int) key));
      JBFont font = JBUI.Fonts.smallFont();
      Color labelDisabledForeground = UIUtil.getLabelDisabledForeground();
      Object[] colorArgs = ReflectionCache.packArgs(colorKey);
      Method colorMethod = ReflectionCache.getMethod(6316162829709811030L, key);
      JBColor linkColor;
      try {
        linkColor = (JBColor) colorMethod.invoke(null, colorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      builder.append(style.addRaw(UIUtil.getCssFontDeclaration(font, labelDisabledForeground, linkColor, null)));
      builder.append(HtmlChunk.raw(text).wrapWith(HtmlChunk.body()));
      pane.setText(builder.wrapWith(HtmlChunk.html()).toString());
      return pane;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Prefers the running application's info. Without an application and with a non-null table it
   * falls back to the shadow instance; otherwise it returns null. The cast requires the instance
   * to implement ApplicationInfoEx.
   */
  private static ApplicationInfoEx getApplicationInfo(long key) {
    String[] table = StringTable.get();
    ApplicationInfo info = null;
    // ApplicationInfo.getInstance needs a live application, hence this check first.
    if (ApplicationManager.getApplication() != null) {
      info = ApplicationInfo.getInstance();
    }
    if (table != null && info == null) {
      info = ApplicationInfoImpl.getShadowInstance();
    }
    return (ApplicationInfoEx) info;
  }

  /**
   * Formats a message from three decoded strings and always throws IllegalStateException, so it
   * never returns normally.
   */
  private static void reportNull(int index) {
    long key = 64032740456487L;
    String message = String.format(decrypt(926927040 + (char) -31820, -926927040 - 26930, (int) key),
        decrypt(926927040 + (char) -31819, 926927040 + (char) -23593, (int) key),
        decrypt(926927040 + (char) -31818, -926927040 + -(char) -22753, (int) key));
    throw new IllegalStateException(message);
  }

  /**
   * Returns its argument untouched, so callers can write throw passThrough(e) and keep the exact
   * exception.
   */
  private static IllegalStateException passThrough(IllegalStateException e) {
    return e;
  }

  // Decodes and caches one entry of the string table.
  private static String decrypt(int first, int second, int key) {
    // The first argument and the key pick the slot. Only the low 16 bits survive, and the result
    // must be below 11, the table size, or the array access throws.
    int index = (first ^ key ^ 0xfffff45b) & 0xffff;
    // Each slot is decoded only once; later calls return the cached interned string.
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int shift;
      // The low byte of the first encoded char selects a shift from a fixed 256-way table. Chars
      // above 0xFF are reduced to their low byte first.
      switch (chars[0] & 0xff) {
        case 0: shift = 65; break;
        case 1: shift = 120; break;
        case 2: shift = 127; break;
        case 3: shift = 76; break;
        case 4: shift = 81; break;
        case 5: shift = 234; break;
        case 6: shift = 20; break;
        case 7: shift = 24; break;
        case 8: shift = 205; break;
        case 9: shift = 240; break;
        case 10: shift = 72; break;
        case 11: shift = 59; break;
        case 12: shift = 171; break;
        case 13: shift = 25; break;
        case 14: shift = 251; break;
        case 15: shift = 55; break;
        case 16: shift = 39; break;
        case 17: shift = 148; break;
        case 18: shift = 246; break;
        case 19: shift = 116; break;
        case 20: shift = 109; break;
        case 21: shift = 217; break;
        case 22: shift = 141; break;
        case 23: shift = 163; break;
        case 24: shift = 168; break;
        case 25: shift = 80; break;
        case 26: shift = 42; break;
        case 27: shift = 90; break;
        case 28: shift = 181; break;
        case 29: shift = 166; break;
        case 30: shift = 66; break;
        case 31: shift = 115; break;
        case 32: shift = 99; break;
        case 33: shift = 241; break;
        case 34: shift = 70; break;
        case 35: shift = 232; break;
        case 36: shift = 63; break;
        case 37: shift = 175; break;
        case 38: shift = 85; break;
        case 39: shift = 82; break;
        case 40: shift = 177; break;
        case 41: shift = 111; break;
        case 42: shift = 155; break;
        case 43: shift = 134; break;
        case 44: shift = 156; break;
        case 45: shift = 244; break;
        case 46: shift = 140; break;
        case 47: shift = 162; break;
        case 48: shift = 207; break;
        case 49: shift = 144; break;
        case 50: shift = 174; break;
        case 51: shift = 209; break;
        case 52: shift = 89; break;
        case 53: shift = 21; break;
        case 54: shift = 95; break;
        case 55: shift = 151; break;
        case 56: shift = 249; break;
        case 57: shift = 17; break;
        case 58: shift = 146; break;
        case 59: shift = 227; break;
        case 60: shift = 145; break;
        case 61: shift = 143; break;
        case 62: shift = 183; break;
        case 63: shift = 200; break;
        case 64: shift = 176; break;
        case 65: shift = 128; break;
        case 66: shift = 47; break;
        case 67: shift = 53; break;
        case 68: shift = 212; break;
        case 69: shift = 68; break;
        case 70: shift = 107; break;
        case 71: shift = 78; break;
        case 72: shift = 239; break;
        case 73: shift = 92; break;
        case 74: shift = 208; break;
        case 75: shift = 35; break;
        case 76: shift = 27; break;
        case 77: shift = 100; break;
        case 78: shift = 132; break;
        case 79: shift = 222; break;
        case 80: shift = 48; break;
        case 81: shift = 211; break;
        case 82: shift = 98; break;
        case 83: shift = 69; break;
        case 84: shift = 254; break;
        case 85: shift = 242; break;
        case 86: shift = 158; break;
        case 87: shift = 188; break;
        case 88: shift = 15; break;
        case 89: shift = 192; break;
        case 90: shift = 94; break;
        case 91: shift = 219; break;
        case 92: shift = 16; break;
        case 93: shift = 142; break;
        case 94: shift = 19; break;
        case 95: shift = 139; break;
        case 96: shift = 1; break;
        case 97: shift = 73; break;
        case 98: shift = 182; break;
        case 99: shift = 46; break;
        case 100: shift = 62; break;
        case 101: shift = 79; break;
        case 102: shift = 0; break;
        case 103: shift = 41; break;
        case 104: shift = 87; break;
        case 105: shift = 118; break;
        case 106: shift = 93; break;
        case 107: shift = 169; break;
        case 108: shift = 180; break;
        case 109: shift = 150; break;
        case 110: shift = 58; break;
        case 111: shift = 194; break;
        case 112: shift = 114; break;
        case 113: shift = 123; break;
        case 114: shift = 44; break;
        case 115: shift = 187; break;
        case 116: shift = 130; break;
        case 117: shift = 125; break;
        case 118: shift = 223; break;
        case 119: shift = 104; break;
        case 120: shift = 224; break;
        case 121: shift = 179; break;
        case 122: shift = 32; break;
        case 123: shift = 191; break;
        case 124: shift = 43; break;
        case 125: shift = 236; break;
        case 126: shift = 210; break;
        case 127: shift = 230; break;
        case 128: shift = 199; break;
        case 129: shift = 71; break;
        case 130: shift = 197; break;
        case 131: shift = 215; break;
        case 132: shift = 29; break;
        case 133: shift = 102; break;
        case 134: shift = 49; break;
        case 135: shift = 124; break;
        case 136: shift = 97; break;
        case 137: shift = 96; break;
        case 138: shift = 83; break;
        case 139: shift = 252; break;
        case 140: shift = 122; break;
        case 141: shift = 36; break;
        case 142: shift = 204; break;
        case 143: shift = 137; break;
        case 144: shift = 61; break;
        case 145: shift = 45; break;
        case 146: shift = 247; break;
        case 147: shift = 157; break;
        case 148: shift = 136; break;
        case 149: shift = 23; break;
        case 150: shift = 117; break;
        case 151: shift = 67; break;
        case 152: shift = 184; break;
        case 153: shift = 105; break;
        case 154: shift = 147; break;
        case 155: shift = 28; break;
        case 156: shift = 30; break;
        case 157: shift = 178; break;
        case 158: shift = 172; break;
        case 159: shift = 160; break;
        case 160: shift = 31; break;
        case 161: shift = 138; break;
        case 162: shift = 2; break;
        case 163: shift = 193; break;
        case 164: shift = 255; break;
        case 165: shift = 33; break;
        case 166: shift = 18; break;
        case 167: shift = 51; break;
        case 168: shift = 248; break;
        case 169: shift = 57; break;
        case 170: shift = 185; break;
        case 171: shift = 6; break;
        case 172: shift = 225; break;
        case 173: shift = 228; break;
        case 174: shift = 203; break;
        case 175: shift = 77; break;
        case 176: shift = 64; break;
        case 177: shift = 253; break;
        case 178: shift = 221; break;
        case 179: shift = 231; break;
        case 180: shift = 131; break;
        case 181: shift = 190; break;
        case 182: shift = 4; break;
        case 183: shift = 112; break;
        case 184: shift = 13; break;
        case 185: shift = 26; break;
        case 186: shift = 250; break;
        case 187: shift = 229; break;
        case 188: shift = 195; break;
        case 189: shift = 37; break;
        case 190: shift = 113; break;
        case 191: shift = 245; break;
        case 192: shift = 103; break;
        case 193: shift = 167; break;
        case 194: shift = 226; break;
        case 195: shift = 74; break;
        case 196: shift = 129; break;
        case 197: shift = 14; break;
        case 198: shift = 235; break;
        case 199: shift = 206; break;
        case 200: shift = 152; break;
        case 201: shift = 133; break;
        case 202: shift = 202; break;
        case 203: shift = 7; break;
        case 204: shift = 8; break;
        case 205: shift = 159; break;
        case 206: shift = 161; break;
        case 207: shift = 164; break;
        case 208: shift = 38; break;
        case 209: shift = 154; break;
        case 210: shift = 170; break;
        case 211: shift = 56; break;
        case 212: shift = 40; break;
        case 213: shift = 189; break;
        case 214: shift = 22; break;
        case 215: shift = 106; break;
        case 216: shift = 216; break;
        case 217: shift = 86; break;
        case 218: shift = 237; break;
        case 219: shift = 34; break;
        case 220: shift = 11; break;
        case 221: shift = 243; break;
        case 222: shift = 196; break;
        case 223: shift = 88; break;
        case 224: shift = 149; break;
        case 225: shift = 135; break;
        case 226: shift = 91; break;
        case 227: shift = 75; break;
        case 228: shift = 218; break;
        case 229: shift = 84; break;
        case 230: shift = 201; break;
        case 231: shift = 186; break;
        case 232: shift = 101; break;
        case 233: shift = 50; break;
        case 234: shift = 3; break;
        case 235: shift = 10; break;
        case 236: shift = 121; break;
        case 237: shift = 173; break;
        case 238: shift = 213; break;
        case 239: shift = 233; break;
        case 240: shift = 220; break;
        case 241: shift = 54; break;
        case 242: shift = 214; break;
        case 243: shift = 126; break;
        case 244: shift = 12; break;
        case 245: shift = 119; break;
        case 246: shift = 108; break;
        case 247: shift = 198; break;
        case 248: shift = 110; break;
        case 249: shift = 165; break;
        case 250: shift = 5; break;
        case 251: shift = 60; break;
        case 252: shift = 153; break;
        case 253: shift = 238; break;
        case 254: shift = 52; break;
        default: shift = 9; break;
      }
      // The second argument XOR the key gives two starting masks: its low byte for even positions
      // and its next byte for odd ones. Each is reduced by shift modulo 256. With a low byte of 10
      // and shift 20, the even mask starts at 10 - 20 + 256 = 246.
      int combined = second ^ key;
      int evenMask = (combined & 0xff) - shift;
      if (evenMask < 0) {
        evenMask += 256;
      }
      int oddMask = ((combined & 0xffff) >>> 8) - shift;
      if (oddMask < 0) {
        oddMask += 256;
      }
      // Even and odd positions run two separate mask chains. After each char is decoded, its mask
      // is rotated right by 3 within 8 bits and XOR-ed with that decoded char. Each output
      // therefore depends on all earlier chars of the same parity; for example, mask 0x01 rotates
      // to 0x20.
      for (int pos = 0; pos < chars.length; pos++) {
        if (pos % 2 == 0) {
          chars[pos] = (char) (chars[pos] ^ evenMask);
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[pos]) & 0xff;
        } else {
          chars[pos] = (char) (chars[pos] ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[pos]) & 0xff;
        }
      }
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  /**
   * Rethrows any Throwable, checked or not, without declaring it, because the cast to T is erased
   * and never checked. The RuntimeException return type only lets callers write throw
   * sneakyThrow(t), so the compiler sees that path end; the method never returns.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
