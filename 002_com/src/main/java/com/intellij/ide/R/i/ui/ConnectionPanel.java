/*
 * Builds a Swing panel in which the user enters an address, starts or stops a connection through a
 * ConnectionHandler, and copies, pastes or clears the field, all wrapped in a LoadingDecorator
 * that shows a busy state. Almost every field read, field write and helper call goes through
 * ReflectionCache, keyed by 64-bit numbers that each method derives from the key it was given, and
 * the private call helper invokes the methods it returns. The constructor builds and lays out the
 * components, then registers two callbacks on the handler whose results are stored in boolean
 * state fields before the update routines run again. Display strings are taken from a packed table
 * that the static initializer unpacks and that decodeString finishes per entry, caching each
 * result. Every method catches Throwable and rethrows it unchecked through sneakyThrow.
 */
package com.intellij.ide.R.i.ui;

import com.intellij.ide.consent.ConsentAction;
import com.intellij.ide.access.checks.ActionContext;
import com.intellij.ide.access.checks.ServiceHelper;
import com.intellij.ide.remote.session.handler.CardEvent;
import com.intellij.ide.remote.session.handler.ConnectionHandler;
import com.jetbrains.codeWithMe.model.ReflectionCache;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.ui.LoadingDecorator;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.components.JBPanel;
import com.intellij.ui.components.JBTextField;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StatusText;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSeparator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A panel bound to a ConnectionHandler through BasePanel; its state lives in the button, text
 * field and boolean fields below, which the methods mostly reach by reflective lookup rather than
 * by name.
 */
class ConnectionPanel extends BasePanel<ConnectionHandler> {
  @NotNull
  private final ServiceHelper helper = new ServiceHelper();
  @NotNull
  private final JButton startButton;
  /**
   * The only component field marked nullable, because its value comes from a reflective factory;
   * updateButtons checks one button field for null before enabling it.
   */
  @Nullable
  private final JButton stopButton;
  @NotNull
  private final JButton copyButton;
  @NotNull
  private final JButton pasteButton;
  @NotNull
  private final JBTextField addressField;
  @NotNull
  private final JButton clearButton;
  /**
   * Assigned in the constructor before the reflective lookups read it back; updateLoading starts
   * and stops it.
   */
  @NotNull
  private final LoadingDecorator loadingDecorator;
  
  /**
   * Boolean state that the methods below read and set through reflective field lookups, as busy,
   * in-progress and ready markers, rather than by name.
   */
  private boolean connecting;
  private boolean connected;
  private boolean dirty;
  private boolean editable;
  private boolean visible;
  private boolean busy;
  private boolean ready;

  /**
   * Holds the first-stage strings from the static initializer, with room for sixteen entries.
   */
  private static final String[] decodeTable;
  /**
   * Same size as decodeTable; decodeString fills a slot the first time its index is requested and
   * returns the stored string afterwards.
   */
  private static final String[] decodeCache;

  // Decodes the packed string table; each chunk after the first is prefixed by its length.
  static {
    // Sixteen slots; a seventeenth chunk would make decoded[count++] throw
    // ArrayIndexOutOfBoundsException.
    String[] decoded = new String[16];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    // The first chunk has a fixed length of 24 chars, and every later length is read from the data
    // itself.
    char chunkLength = '\u0018';
    // Starting at -1 lets the increment at the top of the loop land on the first data char; on
    // later iterations the same increment steps over the length char that sits at position.
    int position = -1;
    // The first pass uses seed 91 and the second pass uses seed 83.
    int seed = 91;
    boolean lastPart = false;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask cycles through seven values by index mod 7, and each char is XORed with seed ^
        // mask; for index 0 on the first pass that is 91 ^ 97 = 58.
        switch (index % 7) {
          case 0:
            mask = 97;
            break;
          case 1:
            mask = 79;
            break;
          case 2:
            mask = 3;
            break;
          case 3:
            mask = 36;
            break;
          case 4:
            mask = 63;
            break;
          case 5:
            mask = 53;
            break;
          default:
            mask = 42;
            break;
        }
        chars[index] = (char) (chars[index] ^ (seed ^ mask));
        index++;
      } while (index < chars.length);
      // Entries are interned, so equal strings share one instance.
      decoded[count++] = new String(chars).intern();
      // After a chunk is consumed, position points at the next length char whenever data remains;
      // otherwise the current pass is finished.
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      // The second pass ends the loop, while the first pass swaps in the next data, resets the
      // length to 24 and the position to -1, and changes the seed.
      if (lastPart) {
        break;
      }
      data = "";
      dataLength = "".length();
      chunkLength = '\u0018';
      position = -1;
      seed = 83;
      lastPart = true;
    }
    // Published only after both passes finish, so decodeString never sees a partly filled table.
    decodeTable = decoded;
    decodeCache = new String[16];
  }
  
  ConnectionPanel(@NotNull ActionContext context, @NotNull long key, @NotNull ConnectionHandler handler,
                  @NotNull Disposable disposable) {
    // Every key in this constructor is the caller's key XORed with a constant, so the base class
    // and each reflective lookup get their own value from one input.
    super(handler, key ^ 0x3f5f1d9a43b3L);
    long panelKey = key ^ 0x9d53996e903L;
    long messageKey = key ^ 0x17cc926723e4L;
    long setupKey = key ^ 0x694e9548d8a6L;
    // A 64-bit key is split as bits 63..32, bits 31..16 through << 32 >>> 48, and bits 15..0
    // through << 48 >>> 48; for 0x1234_5678_9ABC the parts are 0x1234, 0x5678 and 0x9ABC, and the
    // last becomes -25924 once it is cast to short.
    int setupHigh = (int) (setupKey >>> 32);
    int setupMiddle = (int) (setupKey << 32 >>> 48);
    int setupLow = (int) (setupKey << 48 >>> 48);
    long startKey = key ^ 0x25d1a8cece00L;
    int startHigh = (int) (startKey >>> 32);
    int startMiddle = (int) (startKey << 32 >>> 48);
    int startLow = (int) (startKey << 48 >>> 48);
    long stopKey = key ^ 0x4a9af635548bL;
    int stopHigh = (int) (stopKey >>> 32);
    int stopMiddle = (int) (stopKey << 32 >>> 48);
    int stopLow = (int) (stopKey << 48 >>> 48);
    long buttonKey = key ^ 0x56315d570b05L;
    long clearKey = key ^ 0x3ea0bc0f7142L;
    long componentKey = key ^ 0x4b9287544dc0L;
    long bindKey = key ^ 0x6992281d6799L;
    long cardListenerKey = key ^ 0x6ae50a815d77L;
    long pairListenerKey = key ^ 0x35fbb1cdfa2dL;
    // Captured once; the callbacks below call FlowState.get() again when they run instead of
    // reusing this value.
    String[] flags = FlowState.get();
    try {
      // A null target in call means a static method; the GridBagLayout given to the new panel is
      // replaced by the GroupLayout set further down.
      Object[] panelArgs = ReflectionCache.packArgs(panelKey, new GridBagLayout());
      JBPanel container = (JBPanel) call(ReflectionCache.getMethod(8309974785290265257L, key), null, panelArgs);
      // A one-cell grid makes the decorator's component, the only child added, fill this panel.
      setLayout(new GridLayout(1, 1));
      // The decorator's lifetime is tied to the given Disposable, and 300 is its start delay in
      // milliseconds.
      loadingDecorator = new LoadingDecorator(container, disposable, 300);
      // Reads back the field assigned on the previous line, so the assignment has to come first.
      LoadingDecorator decorator = (LoadingDecorator) ReflectionCache.getField(8253220852010372115L, key).get(this);
      // Each label text is fetched by a static method from a decodeString entry plus messageKey;
      // the id1 offsets -13719 down to -13714 pick different table entries.
      Object[] loadingTextArgs = ReflectionCache.packArgs(decodeString(-437773800 - -13719, 437773800 - 10966, (int) key),
                                                      messageKey, new Object[0]);
      String loadingText = (String) call(ReflectionCache.getMethod(8093765199511587630L, key), null, loadingTextArgs);
      decorator.setLoadingText(loadingText);
      // The decorator's component wraps the container, which is why the container itself is never
      // added directly.
      add(((LoadingDecorator) ReflectionCache.getField(8253220852010372115L, key).get(this)).getComponent());

      var widget = new GroupLayout(container);
      container.setLayout(widget);

      // Both axes use a sequential group: horizontally the label, a gap and one column, and
      // vertically the label and field row followed by the stacked components.
      var horizontalGroup = widget.createSequentialGroup();
      var verticalGroup = widget.createSequentialGroup();

      widget.setHorizontalGroup(horizontalGroup);
      widget.setVerticalGroup(verticalGroup);

      Object[] labelArgs = ReflectionCache.packArgs(decodeString(-437773800 - -13718, 437773800 + 4192, (int) key),
                                                messageKey, new Object[0]);
      var addressLabelText = (String) call(ReflectionCache.getMethod(8093765199511587630L, key), null, labelArgs);
      var addressLabel = new JLabel(addressLabelText);
      // Sized to 30 columns and assigned before the setup call below, which reads it back through
      // a field lookup.
      addressField = new JBTextField(30);
      Object[] setupArgs = ReflectionCache.packArgs(setupHigh, setupMiddle,
                                                ReflectionCache.getField(8253276631659762852L, key).get(this),
                                                (short) setupLow);
      call(ReflectionCache.getMethod(8310884599553985285L, key), null, setupArgs);
      // The empty text is shown while the field holds no text.
      StatusText emptyText = ((JBTextField) ReflectionCache.getField(8253276631659762852L, key).get(this)).getEmptyText();
      Object[] emptyTextArgs = ReflectionCache.packArgs(decodeString(-437773800 - -13717, -437773800 - -10177, (int) key),
                                                    messageKey, new Object[0]);
      String emptyTextValue = (String) call(ReflectionCache.getMethod(8093765199511587630L, key), null, emptyTextArgs);
      emptyText.setText(emptyTextValue);
      // Associates the label with the field for mnemonic and accessibility use.
      addressLabel.setLabelFor((JBTextField) ReflectionCache.getField(8253276631659762852L, key).get(this));

      Object[] startTextArgs = ReflectionCache.packArgs(decodeString(-437773800 - -13716, -437773800 - -17322, (int) key),
                                                    messageKey, new Object[0]);
      Object startButtonText = call(ReflectionCache.getMethod(8093765199511587630L, key), null, startTextArgs);
      // The handler goes to a static method before the start button is built.
      Object[] handlerArgs = ReflectionCache.packArgs(handler);
      call(ReflectionCache.getMethod(8308990045110122329L, key), null, handlerArgs);
      // The Runnable passed to the button factory calls handler.perform(), and the split parts let
      // the factory rebuild its own key.
      Object[] startArgs = ReflectionCache.packArgs(startHigh, startButtonText, startMiddle, (short) startLow,
                                                (Runnable) () -> handler.perform());
      startButton = (JButton) call(ReflectionCache.getMethod(8319305341528732510L, key), this, startArgs);
      ((JButton) ReflectionCache.getField(8253349443284262677L, key).get(this)).setEnabled(false);

      Object[] stopArgs = ReflectionCache.packArgs(stopHigh, stopMiddle, (short) stopLow);
      stopButton = (JButton) call(ReflectionCache.getMethod(8319012439977207716L, key), this, stopArgs);

      Object[] copyTextArgs = ReflectionCache.packArgs(decodeString(-437773800 - -13715, 437773800 - 15978, (int) key),
                                                   messageKey, new Object[0]);
      Object copyButtonText = call(ReflectionCache.getMethod(8093765199511587630L, key), null, copyTextArgs);
      // Copy and paste are built by the same factory with the same key and differ only in their
      // text.
      Object[] copyArgs = ReflectionCache.packArgs(buttonKey, copyButtonText);
      copyButton = (JButton) call(ReflectionCache.getMethod(8312506727169706752L, key), null, copyArgs);

      Object[] pasteTextArgs = ReflectionCache.packArgs(decodeString(-437773800 - -13714, -437773800 - -9567, (int) key),
                                                    messageKey, new Object[0]);
      Object pasteButtonText = call(ReflectionCache.getMethod(8093765199511587630L, key), null, pasteTextArgs);
      Object[] pasteArgs = ReflectionCache.packArgs(buttonKey, pasteButtonText);
      pasteButton = (JButton) call(ReflectionCache.getMethod(8312506727169706752L, key), null, pasteArgs);
      ((JButton) ReflectionCache.getField(8254555122297401432L, key).get(this)).setEnabled(false);

      Object[] clearArgs = ReflectionCache.packArgs(clearKey);
      clearButton = (JButton) call(ReflectionCache.getMethod(8254630808555780789L, key), null, clearArgs);

      // The same factory is called twice with an empty component array, once for the component
      // placed above the separator and once for the footer.
      Object[] hostsArgs = ReflectionCache.packArgs(componentKey, new JComponent[]{});
      var hostsSeparator = (JComponent) call(ReflectionCache.getMethod(8319227985728119556L, key), null, hostsArgs);
      // Orientation 0 is SwingConstants.HORIZONTAL, and the separator takes the theme's
      // license-server separator color.
      var separator = new JSeparator(0);
      separator.setForeground(JBUI.CurrentTheme.LicenseDialog.LicenseServer.getSeparatorColor());
      Object[] footerArgs = ReflectionCache.packArgs(componentKey, new JComponent[]{});
      var footer = (JComponent) call(ReflectionCache.getMethod(8319227985728119556L, key), null, footerArgs);

      // The field, the separators and the footer share one leading-aligned column to the right of
      // the label, after a scaled gap of 4.
      horizontalGroup.addComponent(addressLabel)
        .addGap(JBUI.scale(4))
        .addGroup(widget.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent((JBTextField) ReflectionCache.getField(8253276631659762852L, key).get(this))
                    .addComponent(hostsSeparator)
                    .addComponent(separator)
                    .addComponent(footer));

      // The size arguments -1, -1, -2 are GroupLayout's default minimum, default preferred and
      // preferred-as-maximum, which keeps each row at its preferred height; rows are spaced by
      // scaled gaps of 8.
      verticalGroup.addGroup(widget.createParallelGroup(GroupLayout.Alignment.BASELINE)
                               .addComponent(addressLabel, -1, -1, -2)
                               .addComponent((JBTextField) ReflectionCache.getField(8253276631659762852L, key).get(this),
                                             -1, -1, -2))
        .addGap(JBUI.scale(8))
        .addComponent(hostsSeparator, -1, -1, -2)
        .addGap(JBUI.scale(8))
        .addComponent(separator, -1, -1, -2)
        .addGap(JBUI.scale(8))
        .addComponent(footer, -1, -1, -2);

      // Axis 0 is horizontal, so the three stacked components are kept at the same width.
      widget.linkSize(0, new Component[]{hostsSeparator, separator, footer});

      // The bind call gets the address field together with its own key.
      Object[] bindArgs = ReflectionCache.packArgs(ReflectionCache.getField(8253276631659762852L, key).get(this), bindKey);
      call(ReflectionCache.getMethod(8317123838641558732L, key), this, bindArgs);
      ((JBTextField) ReflectionCache.getField(8253276631659762852L, key).get(this)).getDocument()
        .addDocumentListener(new AddressFieldListener(this));
      ((JButton) ReflectionCache.getField(8254814398906426505L, key).get(this)).addActionListener(event -> {
        try {
          long listenerKey = 82604756245176L;
          Object[] listenerArgs = ReflectionCache.packArgs(listenerKey ^ 0x3118d4d6dfccL);
          call(ReflectionCache.getMethod(1812797475319419789L, listenerKey), handler, listenerArgs);
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      ((JButton) ReflectionCache.getField(8254555122297401432L, key).get(this)).addActionListener(event -> {
        try {
          long listenerKey = 56448076853235L;
          Object[] listenerArgs = ReflectionCache.packArgs(listenerKey ^ 0x4eeb427437cdL);
          call(ReflectionCache.getMethod(-6025141761525873439L, listenerKey), this, listenerArgs);
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });

      // Registered with the handler at the call after this lambda, together with a static field
      // value and cardListenerKey.
      Object[] cardArgs = ReflectionCache.packArgs(ReflectionCache.getField(8303948317589077892L, key).get(null), cardListenerKey,
                                               (Consumer<CardEvent>) card -> {
        try {
          @NotNull long listenerKey = 9606848138370L;
          long textKey = listenerKey ^ 0x7756d3ac084aL;
          int textHigh = (int) (textKey >>> 32);
          int textMiddle = (int) (textKey << 32 >>> 48);
          int textLow = (int) (textKey << 48 >>> 48);
          long matchKey = listenerKey ^ 0x1fc5f662c660L;
          long updateKey = listenerKey ^ 0x21c3f3cc3d58L;
          long applyKey = listenerKey ^ 0x535122aaea7L;
          int applyHigh = (int) (applyKey >>> 32);
          int applyMiddle = (int) (applyKey << 32 >>> 48);
          int applyLow = (int) (applyKey << 48 >>> 48);
          String[] listenerFlags = FlowState.get();
          // Starts as empty text, so a null card or a null text from the card still reaches the
          // matcher and the apply step as "".
          String clipboardText = "";
          if (listenerFlags != null) {
            return;
          }
          if (card != null) {
            Object[] textArgs = ReflectionCache.packArgs(textHigh, textMiddle, (short) textLow);
            String cardText = (String) call(ReflectionCache.getMethod(5672494245383334381L, listenerKey), card, textArgs);
            if (listenerFlags != null) {
              return;
            }
            if (cardText != null) {
              clipboardText = cardText;
            }
          }
          // The matcher's result for the text is stored in a boolean field, and then an update
          // method and an apply method run in that order, the apply method receiving the same
          // text.
          Object matcher = ReflectionCache.getField(5697051419121719417L, listenerKey).get(this);
          Object[] matchArgs = ReflectionCache.packArgs(matchKey, clipboardText);
          boolean matches = (Boolean) call(ReflectionCache.getMethod(5695966764089539618L, listenerKey), matcher, matchArgs);
          ReflectionCache.getField(5696927013324326497L, listenerKey).setBoolean(this, matches);
          Object[] updateArgs = ReflectionCache.packArgs(updateKey);
          call(ReflectionCache.getMethod(5696879793362031302L, listenerKey), this, updateArgs);
          Object[] applyArgs = ReflectionCache.packArgs(clipboardText, applyHigh, applyMiddle, (short) applyLow);
          call(ReflectionCache.getMethod(5696016929947722210L, listenerKey), this, applyArgs);
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      call(ReflectionCache.getMethod(8301127696447796429L, key), handler, cardArgs);

      // A second callback receives a Pair of CardEvent values and is registered through the
      // reflective handler call after the lambda; it shares one static field value with the first
      // registration.
      Object[] pairArgs = ReflectionCache.packArgs(ReflectionCache.getField(8302493565284430733L, key).get(null),
                                               ReflectionCache.getField(8303948317589077892L, key).get(null),
                                               (Consumer<Pair>) pair -> {
        try {
          long listenerKey = 123908768017140L;
          long readyKey = listenerKey ^ 0x2fe7d090d1d2L;
          long refreshKey = listenerKey ^ 0x3a87dc304ffaL;
          int refreshHigh = (int) (refreshKey >>> 32);
          int refreshMiddle = (int) (refreshKey << 32 >>> 48);
          int refreshLow = (int) (refreshKey << 48 >>> 48);
          // Both halves are cast to CardEvent, so any other value type in the pair throws
          // ClassCastException inside the callback.
          CardEvent activeCard = (CardEvent) pair.first;
          String[] listenerFlags = FlowState.get();
          CardEvent readyCard = (CardEvent) pair.second;
          // A null half yields false without a call when listenerFlags is null; each result goes
          // into its own boolean field before the refresh call.
          boolean activeReady = false;
          if (listenerFlags != null || activeCard != null) {
            Object[] readyArgs = ReflectionCache.packArgs(readyKey);
            activeReady = (Boolean) call(ReflectionCache.getMethod(2940844442125779860L, listenerKey), activeCard, readyArgs);
          }
          ReflectionCache.getField(2989205714571338858L, listenerKey).setBoolean(this, activeReady);
          boolean secondReady = false;
          if (listenerFlags != null || readyCard != null) {
            Object[] readyArgs = ReflectionCache.packArgs(readyKey);
            secondReady = (Boolean) call(ReflectionCache.getMethod(2940844442125779860L, listenerKey), readyCard, readyArgs);
          }
          ReflectionCache.getField(2989157511091063474L, listenerKey).setBoolean(this, secondReady);
          Object[] refreshArgs = ReflectionCache.packArgs(refreshHigh, refreshMiddle, (short) refreshLow);
          call(ReflectionCache.getMethod(2988984249338595412L, listenerKey), this, refreshArgs);
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }, pairListenerKey);
      call(ReflectionCache.getMethod(8309223791559927438L, key), handler, pairArgs);

      // Runs only when the key is non-negative and the flags captured at the start were non-null.
      if (key >= 0L && flags != null) {
        ConsentAction.store(new int[2]);
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }
  
  /**
   * Sets a busy field to true and refreshes the loading state, then gets an object from the
   * handler and attaches a completion callback to it.
   */
  private void updateControls(long key) {
    try {
      long loadingKey = key ^ 0x378b8bcffd30L;
      int loadingHigh = (int) (loadingKey >>> 32);
      int loadingMiddle = (int) (loadingKey << 32 >>> 48);
      int loadingLow = (int) (loadingKey << 48 >>> 48);
      long providerKey = key ^ 0x6566be69e429L;
      int providerHigh = (int) (providerKey >>> 32);
      int providerMiddle = (int) (providerKey << 32 >>> 48);
      int providerLow = (int) (providerKey << 48 >>> 48);
      ReflectionCache.getField(-7228585941935140321L, key).setBoolean(this, true);
      Object[] loadingArgs = ReflectionCache.packArgs(loadingHigh, loadingMiddle, (short) loadingLow);
      call(ReflectionCache.getMethod(-7227982342190581090L, key), this, loadingArgs);
      ConnectionHandler connectionHandler =
        (ConnectionHandler) ReflectionCache.getField(-7318553654118662293L, key).get(this);
      Object[] providerArgs = ReflectionCache.packArgs(providerHigh, providerMiddle, (short) providerLow);
      Object provider = call(ReflectionCache.getMethod(-7228812660636774475L, key), connectionHandler, providerArgs);
      // The callback ignores both the result and the error, so the busy field is cleared and the
      // loading state refreshed whether the work succeeded or failed.
      Object[] completionArgs = ReflectionCache.packArgs((BiConsumer<Void, Throwable>) (result, error) -> {
        try {
          long completionKey = 15561793391020L;
          long doneKey = completionKey ^ 0x44115d00aca2L;
          int doneHigh = (int) (doneKey >>> 32);
          int doneMiddle = (int) (doneKey << 32 >>> 48);
          int doneLow = (int) (doneKey << 48 >>> 48);
          ReflectionCache.getField(-3874057783479532659L, completionKey).setBoolean(this, false);
          Object[] doneArgs = ReflectionCache.packArgs(doneHigh, doneMiddle, (short) doneLow);
          call(ReflectionCache.getMethod(-3881117990646682868L, completionKey), this, doneArgs);
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      call(ReflectionCache.getMethod(-7244710778283373875L, key), provider, completionArgs);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }
  
  /**
   * Takes the key as three parts, like the other split-key methods, and rebuilds it on the next
   * lines.
   */
  private void updateLoading(int keyHigh, int keyMiddle, short keyLow) {
    try {
      // The 64-bit key is passed split into three parts.
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long showKey = key ^ 0x6349292314d4L;
      String[] flags = FlowState.get();
      boolean before = ReflectionCache.getField(7386449044444801936L, key).getBoolean(this);
      if (flags == null) {
        // When flags is null the wanted state is true if any of three boolean fields is set.
        before = before
                 || ReflectionCache.getField(7386365650152080712L, key).getBoolean(this)
                 || ReflectionCache.getField(7394577341182979887L, key).getBoolean(this);
      }
      boolean shown = ReflectionCache.getField(7394752400785386237L, key).getBoolean(this);
      if (keyLow >= 0 && flags == null) {
        // Nothing is done when the stored state already matches; otherwise the new state is stored
        // first and a method is called before the decorator is started or stopped.
        if (shown == before) {
          return;
        }
        ReflectionCache.getField(7394752400785386237L, key).setBoolean(this, before);
        Object target = this;
        if (keyHigh < 0) {
          ((LoadingDecorator) target).stopLoading();
          return;
        }
        Object[] showArgs = ReflectionCache.packArgs(showKey);
        call(ReflectionCache.getMethod(7386786811074247498L, key), target, showArgs);
        shown = before;
      }
      // A true state starts the decorator's loading and a false one stops it.
      if (shown) {
        ((LoadingDecorator) ReflectionCache.getField(7387344869220341791L, key).get(this)).startLoading(false);
        if (flags == null) {
          return;
        }
      }
      ((LoadingDecorator) ReflectionCache.getField(7387344869220341791L, key).get(this)).stopLoading();
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }
  
  /**
   * Sets the enabled state of each control from two boolean fields, call them A and B.
   */
  private void updateButtons(long key) {
    try {
      String[] flags = FlowState.get();
      JButton firstButton = (JButton) ReflectionCache.getField(8237613107485171661L, key).get(this);
      boolean firstEnabled = ReflectionCache.getField(8239244450728655673L, key).getBoolean(this);
      // With flags null and a non-negative key, the first and the third button get A && !B, while
      // the second and last buttons, the optional button when it is non-null, and the text field
      // get !B.
      if (flags == null) {
        firstEnabled = key < 0L
                       ? !firstEnabled
                       : firstEnabled && !ReflectionCache.getField(8235697681174150697L, key).getBoolean(this);
      }
      // For example, A = true and B = false enables every control, and B = true disables all of
      // them whatever A holds.
      firstButton.setEnabled(firstEnabled);

      JButton secondButton = (JButton) ReflectionCache.getField(8239006882131993681L, key).get(this);
      boolean secondEnabled = ReflectionCache.getField(8235697681174150697L, key).getBoolean(this);
      if (flags == null) {
        secondEnabled = !secondEnabled;
      }
      secondButton.setEnabled(secondEnabled);

      Object target = this;
      if (key >= 0L) {
        // The optional button is read twice, and its null check keeps a button the factory never
        // created from being touched.
        if (flags == null && (JButton) ReflectionCache.getField(8238962297411833626L, key).get(target) != null) {
          JButton optionalButton = (JButton) ReflectionCache.getField(8238962297411833626L, key).get(this);
          boolean optionalEnabled = !ReflectionCache.getField(8235697681174150697L, key).getBoolean(this);
          optionalButton.setEnabled(optionalEnabled);
        }
        // Here target switches from this panel to the text field that the next line casts.
        target = ReflectionCache.getField(8237558366939763836L, key).get(target);
      }
      JBTextField textField = (JBTextField) target;
      boolean fieldEnabled = ReflectionCache.getField(8235697681174150697L, key).getBoolean(this);
      if (flags == null) {
        fieldEnabled = !fieldEnabled;
      }
      textField.setEnabled(fieldEnabled);

      JButton thirdButton = (JButton) ReflectionCache.getField(8238837202772816000L, key).get(this);
      boolean thirdEnabled = ReflectionCache.getField(8239244450728655673L, key).getBoolean(this);
      if (flags == null) {
        thirdEnabled = key < 0L
                       ? !thirdEnabled
                       : thirdEnabled && !ReflectionCache.getField(8235697681174150697L, key).getBoolean(this);
      }
      thirdButton.setEnabled(thirdEnabled);

      JButton lastButton = (JButton) ReflectionCache.getField(8239104365694951548L, key).get(this);
      boolean lastEnabled = ReflectionCache.getField(8235697681174150697L, key).getBoolean(this);
      if (flags == null) {
        lastEnabled = !lastEnabled;
      }
      lastButton.setEnabled(lastEnabled);
      ((JButton) ReflectionCache.getField(8239104365694951548L, key).get(this)).setVisible(true);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }
  
  /**
   * Guarded by an in-progress field: it returns at once when that field or a second field is set,
   * or when flags is null and the key is not positive.
   */
  private void startConnection(@NotNull long key, @NotNull String certificate) {
    try {
      long openKey = key ^ 0x5e1a7a027a77L;
      int openHigh = (int) (openKey >>> 32);
      int openMiddle = (int) (openKey << 32 >>> 48);
      int openLow = (int) (openKey << 48 >>> 48);
      String[] flags = FlowState.get();
      boolean inProgress = ReflectionCache.getField(-9062741419172605492L, key).getBoolean(this);
      if (flags == null) {
        if (inProgress || key <= 0L) {
          return;
        }
        inProgress = ReflectionCache.getField(-9062560249879566548L, key).getBoolean(this);
      }
      if (inProgress) {
        return;
      }
      // The flag is set before the handler is called and cleared in finally, so a thrown exception
      // still lets the next call through.
      ReflectionCache.getField(-9062741419172605492L, key).setBoolean(this, true);
      try {
        ConnectionHandler handler = (ConnectionHandler) ReflectionCache.getField(-8942626998450149663L, key).get(this);
        Object mode = ReflectionCache.getField(-8967829084012441806L, key).get(null);
        Object[] valueArgs = ReflectionCache.packArgs(certificate);
        // The certificate passes through a static conversion before it is sent to the handler with
        // a static mode value and the split key.
        Object value = call(ReflectionCache.getMethod(-8966938129481566224L, key), null, valueArgs);
        Object[] openArgs = ReflectionCache.packArgs(openHigh, mode, value, openMiddle, (short) openLow);
        call(ReflectionCache.getMethod(-8969007459398742378L, key), handler, openArgs);
      } finally {
        ReflectionCache.getField(-9062741419172605492L, key).setBoolean(this, false);
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Writes value into the address field under a guard field; a nested call made while setText
   * runs, for example from the field's document listener, returns without writing.
   */
  private void setAddressText(@NotNull String value, int keyHigh, int keyMiddle, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      String[] flags = FlowState.get();
      boolean updating = ReflectionCache.getField(-2185917736306015043L, key).getBoolean(this);
      if (flags == null) {
        // When flags is null, a middle key part of zero or less also makes the call do nothing.
        if (updating || keyMiddle <= 0) {
          return;
        }
        updating = ReflectionCache.getField(-2185386409045249443L, key).getBoolean(this);
      }
      if (updating) {
        return;
      }
      ReflectionCache.getField(-2185917736306015043L, key).setBoolean(this, true);
      try {
        ((JBTextField) ReflectionCache.getField(-2184655635053066365L, key).get(this)).setText(value);
      } finally {
        // The guard is cleared in finally so that an exception from setText does not block later
        // writes.
        ReflectionCache.getField(-2185917736306015043L, key).setBoolean(this, false);
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * This panel does nothing on refresh; its updates come through the handler callbacks and the
   * update methods instead.
   */
  @Override
  void refresh(long key) {}

  /**
   * Rebuilds the key from its parts, derives a split action key from it, and invokes a method on
   * the handler stored in the panel.
   */
  void performAction(int keyHigh, int keyMiddle, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long actionKey = key ^ 0x386f51dd763eL;
      int actionHigh = (int) (actionKey >>> 32);
      int actionMiddle = (int) (actionKey << 32 >>> 48);
      int actionLow = (int) (actionKey << 48 >>> 48);
      ConnectionHandler handler = (ConnectionHandler) ReflectionCache.getField(4123896269880302655L, key).get(this);
      Object[] actionArgs = ReflectionCache.packArgs(actionHigh, actionMiddle, (short) actionLow);
      call(ReflectionCache.getMethod(4105868492246442498L, key), handler, actionArgs);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Invokes the method and rethrows whatever the invoked method threw.
  private static Object call(Method method, Object target, Object[] arguments) throws Throwable {
    try {
      return method.invoke(target, arguments);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  // Decodes and caches the table entry selected by the given ids.
  private static String decodeString(int id1, int id2, int target) {
    // The masked index has to be below 16, or decodeTable[index] throws
    // ArrayIndexOutOfBoundsException.
    int index = (id1 ^ target ^ 0x3ead) & 0xffff;
    if (decodeCache[index] == null) {
      char[] buffer = decodeTable[index].toCharArray();
      int shift;
      // The low byte of the stored entry's first char selects one of 256 shift values; a first
      // char of 1, for example, gives a shift of 40.
      switch (buffer[0] & 0xff) {
        case 0:
          shift = 114;
          break;
        case 1:
          shift = 40;
          break;
        case 2:
          shift = 100;
          break;
        case 3:
          shift = 204;
          break;
        case 4:
          shift = 15;
          break;
        case 5:
          shift = 202;
          break;
        case 6:
          shift = 35;
          break;
        case 7:
          shift = 83;
          break;
        case 8:
          shift = 254;
          break;
        case 9:
          shift = 125;
          break;
        case 10:
          shift = 30;
          break;
        case 11:
          shift = 128;
          break;
        case 12:
          shift = 50;
          break;
        case 13:
          shift = 52;
          break;
        case 14:
          shift = 146;
          break;
        case 15:
          shift = 51;
          break;
        case 16:
          shift = 145;
          break;
        case 17:
          shift = 3;
          break;
        case 18:
          shift = 180;
          break;
        case 19:
          shift = 113;
          break;
        case 20:
          shift = 106;
          break;
        case 21:
          shift = 199;
          break;
        case 22:
          shift = 29;
          break;
        case 23:
          shift = 232;
          break;
        case 24:
          shift = 95;
          break;
        case 25:
          shift = 111;
          break;
        case 26:
          shift = 5;
          break;
        case 27:
          shift = 203;
          break;
        case 28:
          shift = 91;
          break;
        case 29:
          shift = 11;
          break;
        case 30:
          shift = 169;
          break;
        case 31:
          shift = 126;
          break;
        case 32:
          shift = 200;
          break;
        case 33:
          shift = 221;
          break;
        case 34:
          shift = 89;
          break;
        case 35:
          shift = 216;
          break;
        case 36:
          shift = 217;
          break;
        case 37:
          shift = 46;
          break;
        case 38:
          shift = 171;
          break;
        case 39:
          shift = 251;
          break;
        case 40:
          shift = 124;
          break;
        case 41:
          shift = 86;
          break;
        case 42:
          shift = 75;
          break;
        case 43:
          shift = 82;
          break;
        case 44:
          shift = 24;
          break;
        case 45:
          shift = 143;
          break;
        case 46:
          shift = 248;
          break;
        case 47:
          shift = 74;
          break;
        case 48:
          shift = 66;
          break;
        case 49:
          shift = 80;
          break;
        case 50:
          shift = 22;
          break;
        case 51:
          shift = 175;
          break;
        case 52:
          shift = 250;
          break;
        case 53:
          shift = 209;
          break;
        case 54:
          shift = 158;
          break;
        case 55:
          shift = 157;
          break;
        case 56:
          shift = 201;
          break;
        case 57:
          shift = 218;
          break;
        case 58:
          shift = 56;
          break;
        case 59:
          shift = 193;
          break;
        case 60:
          shift = 47;
          break;
        case 61:
          shift = 23;
          break;
        case 62:
          shift = 90;
          break;
        case 63:
          shift = 6;
          break;
        case 64:
          shift = 121;
          break;
        case 65:
          shift = 38;
          break;
        case 66:
          shift = 225;
          break;
        case 67:
          shift = 31;
          break;
        case 68:
          shift = 33;
          break;
        case 69:
          shift = 42;
          break;
        case 70:
          shift = 122;
          break;
        case 71:
          shift = 101;
          break;
        case 72:
          shift = 229;
          break;
        case 73:
          shift = 227;
          break;
        case 74:
          shift = 179;
          break;
        case 75:
          shift = 25;
          break;
        case 76:
          shift = 26;
          break;
        case 77:
          shift = 183;
          break;
        case 78:
          shift = 213;
          break;
        case 79:
          shift = 118;
          break;
        case 80:
          shift = 81;
          break;
        case 81:
          shift = 186;
          break;
        case 82:
          shift = 236;
          break;
        case 83:
          shift = 205;
          break;
        case 84:
          shift = 228;
          break;
        case 85:
          shift = 123;
          break;
        case 86:
          shift = 59;
          break;
        case 87:
          shift = 16;
          break;
        case 88:
          shift = 224;
          break;
        case 89:
          shift = 219;
          break;
        case 90:
          shift = 184;
          break;
        case 91:
          shift = 247;
          break;
        case 92:
          shift = 249;
          break;
        case 93:
          shift = 212;
          break;
        case 94:
          shift = 191;
          break;
        case 95:
          shift = 14;
          break;
        case 96:
          shift = 214;
          break;
        case 97:
          shift = 36;
          break;
        case 98:
          shift = 192;
          break;
        case 99:
          shift = 233;
          break;
        case 100:
          shift = 181;
          break;
        case 101:
          shift = 159;
          break;
        case 102:
          shift = 147;
          break;
        case 103:
          shift = 49;
          break;
        case 104:
          shift = 34;
          break;
        case 105:
          shift = 168;
          break;
        case 106:
          shift = 72;
          break;
        case 107:
          shift = 190;
          break;
        case 108:
          shift = 108;
          break;
        case 109:
          shift = 76;
          break;
        case 110:
          shift = 207;
          break;
        case 111:
          shift = 7;
          break;
        case 112:
          shift = 109;
          break;
        case 113:
          shift = 135;
          break;
        case 114:
          shift = 98;
          break;
        case 115:
          shift = 234;
          break;
        case 116:
          shift = 195;
          break;
        case 117:
          shift = 94;
          break;
        case 118:
          shift = 9;
          break;
        case 119:
          shift = 97;
          break;
        case 120:
          shift = 20;
          break;
        case 121:
          shift = 2;
          break;
        case 122:
          shift = 77;
          break;
        case 123:
          shift = 87;
          break;
        case 124:
          shift = 177;
          break;
        case 125:
          shift = 154;
          break;
        case 126:
          shift = 70;
          break;
        case 127:
          shift = 182;
          break;
        case 128:
          shift = 116;
          break;
        case 129:
          shift = 19;
          break;
        case 130:
          shift = 173;
          break;
        case 131:
          shift = 137;
          break;
        case 132:
          shift = 117;
          break;
        case 133:
          shift = 102;
          break;
        case 134:
          shift = 165;
          break;
        case 135:
          shift = 160;
          break;
        case 136:
          shift = 136;
          break;
        case 137:
          shift = 18;
          break;
        case 138:
          shift = 231;
          break;
        case 139:
          shift = 206;
          break;
        case 140:
          shift = 99;
          break;
        case 141:
          shift = 223;
          break;
        case 142:
          shift = 85;
          break;
        case 143:
          shift = 28;
          break;
        case 144:
          shift = 215;
          break;
        case 145:
          shift = 150;
          break;
        case 146:
          shift = 45;
          break;
        case 147:
          shift = 244;
          break;
        case 148:
          shift = 153;
          break;
        case 149:
          shift = 62;
          break;
        case 150:
          shift = 198;
          break;
        case 151:
          shift = 17;
          break;
        case 152:
          shift = 197;
          break;
        case 153:
          shift = 37;
          break;
        case 154:
          shift = 189;
          break;
        case 155:
          shift = 196;
          break;
        case 156:
          shift = 176;
          break;
        case 157:
          shift = 93;
          break;
        case 158:
          shift = 10;
          break;
        case 159:
          shift = 96;
          break;
        case 160:
          shift = 110;
          break;
        case 161:
          shift = 185;
          break;
        case 162:
          shift = 156;
          break;
        case 163:
          shift = 220;
          break;
        case 164:
          shift = 139;
          break;
        case 165:
          shift = 141;
          break;
        case 166:
          shift = 71;
          break;
        case 167:
          shift = 39;
          break;
        case 168:
          shift = 178;
          break;
        case 169:
          shift = 162;
          break;
        case 170:
          shift = 64;
          break;
        case 171:
          shift = 43;
          break;
        case 172:
          shift = 60;
          break;
        case 173:
          shift = 140;
          break;
        case 174:
          shift = 107;
          break;
        case 175:
          shift = 69;
          break;
        case 176:
          shift = 0;
          break;
        case 177:
          shift = 164;
          break;
        case 178:
          shift = 68;
          break;
        case 179:
          shift = 48;
          break;
        case 180:
          shift = 167;
          break;
        case 181:
          shift = 58;
          break;
        case 182:
          shift = 120;
          break;
        case 183:
          shift = 226;
          break;
        case 184:
          shift = 235;
          break;
        case 185:
          shift = 129;
          break;
        case 186:
          shift = 242;
          break;
        case 187:
          shift = 211;
          break;
        case 188:
          shift = 84;
          break;
        case 189:
          shift = 246;
          break;
        case 190:
          shift = 210;
          break;
        case 191:
          shift = 78;
          break;
        case 192:
          shift = 92;
          break;
        case 193:
          shift = 172;
          break;
        case 194:
          shift = 32;
          break;
        case 195:
          shift = 13;
          break;
        case 196:
          shift = 255;
          break;
        case 197:
          shift = 134;
          break;
        case 198:
          shift = 65;
          break;
        case 199:
          shift = 253;
          break;
        case 200:
          shift = 151;
          break;
        case 201:
          shift = 148;
          break;
        case 202:
          shift = 252;
          break;
        case 203:
          shift = 163;
          break;
        case 204:
          shift = 170;
          break;
        case 205:
          shift = 41;
          break;
        case 206:
          shift = 149;
          break;
        case 207:
          shift = 174;
          break;
        case 208:
          shift = 1;
          break;
        case 209:
          shift = 44;
          break;
        case 210:
          shift = 53;
          break;
        case 211:
          shift = 67;
          break;
        case 212:
          shift = 222;
          break;
        case 213:
          shift = 152;
          break;
        case 214:
          shift = 119;
          break;
        case 215:
          shift = 132;
          break;
        case 216:
          shift = 61;
          break;
        case 217:
          shift = 155;
          break;
        case 218:
          shift = 142;
          break;
        case 219:
          shift = 194;
          break;
        case 220:
          shift = 73;
          break;
        case 221:
          shift = 133;
          break;
        case 222:
          shift = 88;
          break;
        case 223:
          shift = 57;
          break;
        case 224:
          shift = 238;
          break;
        case 225:
          shift = 240;
          break;
        case 226:
          shift = 12;
          break;
        case 227:
          shift = 54;
          break;
        case 228:
          shift = 55;
          break;
        case 229:
          shift = 131;
          break;
        case 230:
          shift = 105;
          break;
        case 231:
          shift = 144;
          break;
        case 232:
          shift = 79;
          break;
        case 233:
          shift = 188;
          break;
        case 234:
          shift = 243;
          break;
        case 235:
          shift = 241;
          break;
        case 236:
          shift = 4;
          break;
        case 237:
          shift = 230;
          break;
        case 238:
          shift = 103;
          break;
        case 239:
          shift = 130;
          break;
        case 240:
          shift = 63;
          break;
        case 241:
          shift = 8;
          break;
        case 242:
          shift = 245;
          break;
        case 243:
          shift = 161;
          break;
        case 244:
          shift = 112;
          break;
        case 245:
          shift = 21;
          break;
        case 246:
          shift = 237;
          break;
        case 247:
          shift = 104;
          break;
        case 248:
          shift = 166;
          break;
        case 249:
          shift = 27;
          break;
        case 250:
          shift = 138;
          break;
        case 251:
          shift = 127;
          break;
        case 252:
          shift = 187;
          break;
        case 253:
          shift = 208;
          break;
        case 254:
          shift = 115;
          break;
        default:
          shift = 239;
          break;
      }
      // Both secrets come from id2 ^ target: the low byte minus the shift and the next byte minus
      // the shift, each wrapped into 0..255; a low byte of 16 with a shift of 40 gives 16 - 40 +
      // 256 = 232.
      int mixed = id2 ^ target;
      int secret1 = (mixed & 0xff) - shift;
      if (secret1 < 0) {
        secret1 += 256;
      }
      int secret2 = ((mixed & 0xffff) >>> 8) - shift;
      if (secret2 < 0) {
        secret2 += 256;
      }
      // Even chars use secret1 and odd chars use secret2; after each char its secret is rotated
      // right by 3 within eight bits and XORed with the char just produced, so 232 becomes 29
      // before the XOR.
      for (int i = 0; i < buffer.length; i++) {
        if (i % 2 == 0) {
          buffer[i] = (char) (buffer[i] ^ secret1);
          secret1 = ((secret1 >>> 3 | secret1 << 5) ^ buffer[i]) & 0xff;
        } else {
          buffer[i] = (char) (buffer[i] ^ secret2);
          secret2 = ((secret2 >>> 3 | secret2 << 5) ^ buffer[i]) & 0xff;
        }
      }
      // Only the first id2 for an index counts, because later calls return the cached string
      // without decoding again.
      decodeCache[index] = new String(buffer).intern();
    }
    return decodeCache[index];
  }

  /**
   * The unchecked cast to T is erased at run time, so any Throwable, checked ones included, leaves
   * without being wrapped; the RuntimeException return type lets callers write throw
   * sneakyThrow(t) so that the branch ends.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
