/*
 * Builds a centred panel with an info section (application icon, title text and subtitle) above a
 * column of action buttons and a trailing link button. createContentPanel makes the outer panel
 * and gets both sections through members that ReflectionCache resolves from a numeric id and a
 * 64-bit key. It passes each member a key made by XOR with a constant, split into int, int and
 * short parts where the callee takes three parts. Each section registers a callback on the
 * PlainTitle read from an instance field, and the callback clears and lays out its section again
 * whenever it runs. Failures from reflective calls are unwrapped and rethrown unchecked, and a
 * null title ends in failWithMessage, which builds its message from strings unpacked in the static
 * initializer and decoded on demand by decodeString6.
 */
package com.intellij.ide.R.i.ui;

import com.intellij.ide.remote.session.handler.PlainTitle;
import com.intellij.ide.remote.session.handler.SurveyAction;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.components.JBPanel;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletionStage;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import com.jetbrains.codeWithMe.model.ReflectionCache;

import org.jetbrains.annotations.NotNull;

// Most calls go through ReflectionCalls, which hands out members for numeric keys.
class ButtonListPanel extends StatusBannerPanel<@NotNull PlainTitle> {
  /**
   * Ten chunks unpacked by the static block, still in their second encoded form; decodeString6
   * picks one by slot index and never changes this array.
   */
  private static final String[] encodedStrings;

  /**
   * Lazy cache parallel to encodedStrings: a null slot means that chunk has not been decoded yet,
   * and a filled slot is returned as is on every later call.
   */
  private static final String[] decodedStrings;

  static {
    // Sized for the ten chunks the two batches are expected to hold; count is the next free slot
    // and only grows, so chunks keep the order in which they are read.
    String[] strings = new String[10];
    int count = 0;
    // Two packed batches; every chunk after the first one is preceded by its length
    String[] batches = {"", ""};
    // Per batch, the first chunk length and the base key XORed into every char of that batch;
    // batch 0 uses length 21 and key 47, batch 1 uses length 18 and key 27.
    char[] firstLengths = {'\u0015', '\u0012'};
    int[] batchKeys = {47, 27};
    // Batches are processed in order, so the chunks of batch 0 take the lower slots and batch 1
    // continues from where count stopped.
    for (int batch = 0; batch < batches.length; batch++) {
      String packed = batches[batch];
      int packedLength = packed.length();
      int chunkLength = firstLengths[batch];
      // Starts at -1 so the increment at the top of the loop lands on 0 for the first chunk; on
      // later passes the same increment steps past the length char read at the bottom.
      int index = -1;
      while (true) {
        index++;
        // Takes exactly chunkLength chars from the current index; the copy is edited in place, so
        // the packed string itself stays unchanged.
        char[] chars = packed.substring(index, index + chunkLength).toCharArray();
        int pos = 0;
        do {
          int mask;
          // The mask cycles through seven values by position; for batch 1 at position 3 the mask
          // is 62, and 27 XOR 62 gives 37 as the value XORed into that char.
          switch (pos % 7) {
            case 0 -> mask = 106;
            case 1 -> mask = 50;
            case 2 -> mask = 108;
            case 3 -> mask = 62;
            case 4 -> mask = 49;
            case 5 -> mask = 106;
            default -> mask = 64;
          }
          // XOR with the combined value batchKeys[batch] ^ mask; both operands stay below 128, so
          // only the low seven bits of each char can change.
          chars[pos] = (char) (chars[pos] ^ (batchKeys[batch] ^ mask));
          pos++;
        }
        while (pos < chars.length);
        // Interning makes equal chunks share one String instance; the stored text is still encoded
        // and is only turned into readable text by decodeString6.
        strings[count++] = new String(chars).intern();
        // After this step index points at the char right after the chunk, which holds the length
        // of the next chunk unless the batch has ended.
        index += chunkLength;
        // Reaching or passing the end of the packed batch ends that batch; otherwise the char at
        // index gives the next chunk length and the loop increments past it.
        if (index >= packedLength) {
          break;
        }
        chunkLength = packed.charAt(index);
      }
    }
    // Both arrays get their final values only after unpacking completes, so a chunk is never
    // looked up while the static block is still running.
    encodedStrings = strings;
    decodedStrings = new String[10];
  }

  /**
   * Hands the superclass a key derived by XOR with a fixed constant; the title goes through
   * checkTitle first, so a null title raises an error before the superclass constructor runs.
   */
  ButtonListPanel(long key, @NotNull PlainTitle title) {
    super(key ^ 0x696b93d6bb82L, checkTitle(title));
  }

  // Reports a null title before the superclass receives it
  private static PlainTitle checkTitle(PlainTitle title) {
    // failWithMessage always throws, code 0 giving an IllegalArgumentException, so the return
    // below is reached only for a non-null title.
    if (title == null) {
      failWithMessage(0);
    }
    return title;
  }

  /**
   * Always true, so the superclass can count on this panel having content to show.
   */
  @Override
  protected boolean hasContent() {
    return true;
  }

  /**
   * Joins the three key parts into one 64-bit key and builds the outer panel with the info section
   * above the button list, both centred. Every reflective member is looked up with that joined
   * key, and the sections get their own keys derived from it by XOR.
   */
  @Override
  @NotNull JPanel createContentPanel(int keyHigh, int keyMid, short keyLow) {
    try {
      // keyHigh fills bits 32 to 63, the low 16 bits of keyMid fill bits 16 to 31 and the low 16
      // bits of keyLow fill bits 0 to 15. For example 0x12, 0x3456 and 0x789A join to
      // 0x000000123456789A; shifting left and then unsigned right drops the sign extension of
      // negative parts.
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long panelKey = key ^ 0x48ced72231c1L;
      long infoKey = key ^ 0x47bf2420ee20L;
      long buttonListKey = key ^ 0x329774a24f07L;
      // Splits buttonListKey in the reverse of the join above: the top 32 bits, then bits 16 to
      // 31, then bits 0 to 15, so a callee that joins them the same way gets buttonListKey back
      // exactly.
      int buttonListKeyHigh = (int) (buttonListKey >>> 32);
      int buttonListKeyMid = (int) (buttonListKey << 32 >>> 48);
      int buttonListKeyLow = (int) (buttonListKey << 48 >>> 48);
      // The panel factory is called with a single derived key as its argument list; the factory
      // itself is looked up by id using the joined key.
      Object[] panelArgs = ReflectionCache.packArgs(panelKey);
      Method panelMethod = ReflectionCache.getMethod(-8534422621397402105L, key);
      JBPanel contentPanel;
      try {
        // A null receiver means the resolved member is called as a static method.
        contentPanel = (JBPanel) panelMethod.invoke(null, panelArgs);
      }
      catch (InvocationTargetException e) {
        // Rethrows the exception the called member raised, not the reflective wrapper, so callers
        // and the outer catch see the real failure type.
        throw e.getTargetException();
      }
      // The layout is attached before any component is added to the groups, so GroupLayout adds
      // each component to this panel when it joins a group.
      GroupLayout contentLayout = new GroupLayout(contentPanel);
      contentPanel.setLayout(contentLayout);
      GroupLayout.@NotNull SequentialGroup horizontal = contentLayout.createSequentialGroup();
      GroupLayout.@NotNull SequentialGroup vertical = contentLayout.createSequentialGroup();
      // Both groups are installed empty and filled later, which works because GroupLayout keeps
      // references to the group objects, not snapshots of them.
      contentLayout.setHorizontalGroup(horizontal);
      contentLayout.setVerticalGroup(vertical);

      Object[] infoArgs = ReflectionCache.packArgs(infoKey);
      Method infoMethod = ReflectionCache.getMethod(-8526600845850983989L, key);
      JComponent infoSection;
      try {
        // Called on this with one long key; its argument shape matches createInfoSection.
        infoSection = (JComponent) infoMethod.invoke(this, infoArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The key passed as int, int and short matches the parameter list of createButtonList, which
      // joins them back into buttonListKey.
      Object[] buttonListArgs = ReflectionCache.packArgs(buttonListKeyHigh, buttonListKeyMid, (short) buttonListKeyLow);
      Method buttonListMethod = ReflectionCache.getMethod(-8526563197840498318L, key);
      JComponent buttonList;
      try {
        buttonList = (JComponent) buttonListMethod.invoke(this, buttonListArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Flexible gaps with a maximum of Short.MAX_VALUE on both sides take up the spare width, so
      // the centred column of the two sections stays in the middle as the panel resizes.
      horizontal.addGap(0, 0, Short.MAX_VALUE)
        .addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(infoSection)
                    .addComponent(buttonList)
        )
        .addGap(0, 0, Short.MAX_VALUE);
      // The same flexible gaps at top and bottom centre the block vertically; between them sit a
      // scaled 40 pixel gap under the info section and a scaled 14 pixel gap under the button
      // list.
      vertical.addGap(0, 0, Short.MAX_VALUE)
        .addComponent(infoSection)
        .addGap(JBUI.scale(40))
        .addComponent(buttonList)
        .addGap(JBUI.scale(14))
        .addGap(0, 0, Short.MAX_VALUE);

      // Runs only when keyHigh is positive and the panel is null; it calls a static member with
      // code 1, the code failWithMessage treats as a null result.
      if (keyHigh > 0 && contentPanel == null) {
        Object[] checkArgs = ReflectionCache.packArgs(1);
        Method checkMethod = ReflectionCache.getMethod(-8526698903514457622L, key);
        try {
          checkMethod.invoke(null, checkArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return contentPanel;
    }
    catch (Throwable t) {
      // Passes any failure on unchanged, checked ones included, without declaring them; writing
      // throw in front lets the compiler see that this path ends here.
      throw sneakyThrow(t);
    }
  }

  /**
   * No extra top inset, since the vertical gaps of the content layout already centre the content.
   */
  @Override
  int getTopInset(int keyHigh, int keyMid, short keyLow) {
    return 0;
  }

  /**
   * Creates the info panel and registers a callback on the title object that fills the panel from
   * the text it receives. The panel is returned empty, and its content appears only when the
   * callback runs.
   */
  @NotNull
  private JComponent createInfoSection(long key) {
    try {
      // Two keys derived from the incoming key with different constants, one for the panel factory
      // and one passed along when the callback is registered.
      long panelKey = key ^ 0xf71f302dfe1L;
      long observerKey = key ^ 0x32814e57498eL;
      Object[] panelArgs = ReflectionCache.packArgs(panelKey);
      Method panelMethod = ReflectionCache.getMethod(7471441446397825063L, key);
      JBPanel infoPanel;
      try {
        infoPanel = (JBPanel) panelMethod.invoke(null, panelArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Reads the PlainTitle stored on this through a cached field lookup; the title that
      // checkTitle guarded in the constructor is expected to be reachable this way.
      PlainTitle title = (PlainTitle) ReflectionCache.getField(7469891174455919278L, key).get(this);
      // The observer arguments are a value read from a static field, the derived observer key and
      // the callback; the callback captures infoPanel, so each run rebuilds this same panel.
      Object[] observerArgs = ReflectionCache.packArgs(ReflectionCache.getField(7469626181005969013L, key).get(null), observerKey,
                                                   (Consumer<String>) titleText -> {
        try {
          // The callback uses its own fixed key, not the key of the enclosing call, so the members
          // it looks up are the same on every run.
          long lambdaKey = 18597725460711L;
          long subtitleKey = lambdaKey ^ 0x6b7695e8a01L;
          // Clears the previous content first, so repeated calls replace the section and never add
          // a second copy of the labels.
          infoPanel.removeAll();
          // FlowState is read once per run; a non-null result stops the rebuild below.
          String[] flags = FlowState.get();

          // A fresh GroupLayout each run drops the groups that referenced the removed components.
          GroupLayout layout = new GroupLayout(infoPanel);
          infoPanel.setLayout(layout);
          GroupLayout.ParallelGroup horizontal = layout.createParallelGroup(GroupLayout.Alignment.CENTER);
          GroupLayout.@NotNull SequentialGroup vertical = layout.createSequentialGroup();
          layout.setHorizontalGroup(horizontal);
          layout.setVerticalGroup(vertical);

          // Returns before revalidate and repaint, leaving the panel cleared but not yet redrawn.
          if (flags != null) {
            return;
          }
          // A null text leaves the panel empty but still revalidates and repaints it, so any old
          // labels disappear from the screen.
          if (titleText != null) {
            // Loads the application icon at 48 pixels, using the scale context of the info panel
            // so the image matches that panel's display scaling.
            JLabel imageLabel = new JLabel(AppUIUtil.loadApplicationIcon(ScaleContext.create(infoPanel), 48));
            JLabel titleLabel = new JLabel(titleText);
            // The first and third arguments choose the decoded string's slot, and the second with
            // the third forms its key; the result goes through a cached static member to produce
            // the subtitle text.
            Object[] subtitleArgs = ReflectionCache.packArgs(decodeString6(517071150 - 7924, 517071150 - 6255, (int) lambdaKey),
                                                         subtitleKey, new Object[0]);
            Method subtitleMethod = ReflectionCache.getMethod(-2758518633507904821L, lambdaKey);
            String subtitle;
            try {
              subtitle = (String) subtitleMethod.invoke(null, subtitleArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            JLabel subtitleLabel = new JLabel(subtitle);

            // Only the title label gets a bold font enlarged by 17 points; the subtitle keeps the
            // default font.
            titleLabel.setFont(JBFont.regular().biggerOn(17.0F).asBold());

            // A single centred parallel group stacks all three labels on one axis, so each label
            // is centred in the panel's width.
            horizontal
              .addComponent(imageLabel)
              .addComponent(titleLabel)
              .addComponent(subtitleLabel);
            // Vertical order is a scaled 8 pixel gap, then the icon, a 14 pixel gap, the title, a
            // 6 pixel gap and the subtitle; the gaps run through JBUI.scale, so the spacing
            // follows the UI scale.
            vertical
              .addGap(JBUI.scale(8))
              .addComponent(imageLabel)
              .addGap(JBUI.scale(14))
              .addComponent(titleLabel)
              .addGap(JBUI.scale(6))
              .addComponent(subtitleLabel);
          }

          // The panel's children changed after it may already have been shown, so it needs a new
          // layout pass and a repaint to display them.
          infoPanel.revalidate();
          infoPanel.repaint();
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      // Registration is a member called on the title object, which is expected to run the callback
      // whenever it has new text.
      Method observerMethod = ReflectionCache.getMethod(7479036202112999476L, key);
      try {
        observerMethod.invoke(title, observerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Runs only for a non-negative key and a null panel, calling a static member with code 2.
      if (key >= 0L && infoPanel == null) {
        Object[] checkArgs = ReflectionCache.packArgs(2);
        Method checkMethod = ReflectionCache.getMethod(7461148712642688970L, key);
        try {
          checkMethod.invoke(null, checkArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return infoPanel;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Joins the three key parts the same way createContentPanel does, creates the panel and
   * registers a callback on the title that rebuilds one button per SurveyAction each time a list
   * arrives. After each rebuild all the buttons share a width through linkSize.
   */
  @NotNull
  private JComponent createButtonList(int keyHigh, int keyMid, short keyLow) {
    try {
      // Same join as in createContentPanel; a caller that split buttonListKey into these parts
      // gets the same 64-bit value back here.
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long panelKey = key ^ 0x7a59a3807ec6L;
      long observerKey = key ^ 0x47a91ed5e8a9L;
      Object[] panelArgs = ReflectionCache.packArgs(panelKey);
      Method panelMethod = ReflectionCache.getMethod(-4140900150414479104L, key);
      JBPanel buttonListPanel;
      try {
        buttonListPanel = (JBPanel) panelMethod.invoke(null, panelArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The title is read through the same kind of field lookup as in createInfoSection, but with
      // this method's key and id.
      PlainTitle title = (PlainTitle) ReflectionCache.getField(-4139626805075647607L, key).get(this);
      // The callback receives a raw List; each element is later cast to SurveyAction, so any other
      // element type would throw a ClassCastException there.
      Object[] observerArgs = ReflectionCache.packArgs(ReflectionCache.getField(-4136611783651398449L, key).get(null), observerKey,
                                                   (Consumer<List>) buttons -> {
        try {
          // All keys inside the callback come from this fixed value, not from the enclosing key,
          // so they do not change between runs.
          long lambdaKey = 135925717364582L;
          long captionKey = lambdaKey ^ 0x11fd82bd99b8L;
          long descriptionKey = lambdaKey ^ 0x41738709355L;
          long buttonKey = lambdaKey ^ 0x31f87fb3b51dL;
          long firstButtonKey = lambdaKey ^ 0x469533b890cbL;
          // The first-button key is split into high, middle and low parts, the same shape as
          // buttonListKey, for a member that takes an int, an int and a short.
          int firstButtonKeyHigh = (int) (firstButtonKey >>> 32);
          int firstButtonKeyMid = (int) (firstButtonKey << 32 >>> 48);
          int firstButtonKeyLow = (int) (firstButtonKey << 48 >>> 48);
          long firstButtonSetupKey = lambdaKey ^ 0x139c61ec79fdL;
          long linkKey = lambdaKey ^ 0x62c056afb2ddL;
          // FlowState is read before the panel is cleared; a non-null result still clears the
          // panel but skips building buttons and redrawing.
          String[] flags = FlowState.get();
          // Clearing first means each run fully replaces the old buttons instead of adding more.
          buttonListPanel.removeAll();

          GroupLayout layout = new GroupLayout(buttonListPanel);
          buttonListPanel.setLayout(layout);
          GroupLayout.ParallelGroup horizontal = layout.createParallelGroup(GroupLayout.Alignment.CENTER);
          GroupLayout.@NotNull SequentialGroup vertical = layout.createSequentialGroup();
          layout.setHorizontalGroup(horizontal);
          layout.setVerticalGroup(vertical);

          // Collects the buttons created in this run so their widths can be linked after the loop;
          // it starts empty on every run.
          List<JButton> buttonsList = new ArrayList<>();
          // An early return here leaves the panel empty with a fresh layout and skips revalidate
          // and repaint.
          if (flags != null) {
            return;
          }
          // A null list skips both the buttons and the link button, leaving an empty array for the
          // width linking below.
          if (buttons != null) {
            int i = 0;
            // The size is read anew on each pass, so the loop follows the list as it is at that
            // moment; an empty list exits at once but still gets the trailing gap and the link
            // button.
            while (true) {
              Object[] sizeArgs = ReflectionCache.packArgs();
              Method sizeMethod = ReflectionCache.getMethod(7968907667274753220L, lambdaKey);
              int size;
              try {
                size = (Integer) sizeMethod.invoke(buttons, sizeArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // Exit test for the index: with three items the loop body runs for i equal to 0, 1
              // and 2.
              if (i >= size) {
                break;
              }
              Object[] getArgs = ReflectionCache.packArgs(i);
              Method getMethod = ReflectionCache.getMethod(7968961919347441247L, lambdaKey);
              Object item;
              try {
                item = getMethod.invoke(buttons, getArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // The item is cast before use, so its caption, description and action are all read
              // from one SurveyAction.
              SurveyAction action = (SurveyAction) item;
              Object[] captionArgs = ReflectionCache.packArgs(captionKey);
              Method captionMethod = ReflectionCache.getMethod(7856757216806081868L, lambdaKey);
              String caption;
              try {
                caption = (String) captionMethod.invoke(action, captionArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] descriptionArgs = ReflectionCache.packArgs(descriptionKey);
              Method descriptionMethod = ReflectionCache.getMethod(7856698976072122583L, lambdaKey);
              String description;
              try {
                description = (String) descriptionMethod.invoke(action, descriptionArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // A static member receives the action before the button is built from it.
              Object[] installArgs = ReflectionCache.packArgs(action);
              Method installMethod = ReflectionCache.getMethod(7866394789598112061L, lambdaKey);
              try {
                installMethod.invoke(null, installArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // The Supplier defers action.perform() until the button calls it, so creating the
              // button does not run the action.
              Object[] buttonArgs = ReflectionCache.packArgs(caption, description, buttonKey,
                                                         (Supplier<CompletionStage>) () -> action.perform());
              Method buttonMethod = ReflectionCache.getMethod(7856950859760949487L, lambdaKey);
              JButton button;
              try {
                button = (JButton) buttonMethod.invoke(null, buttonArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }

              // The first button gets additional setup
              if (i == 0) {
                // Only the first button is passed to these two instance members, one with the
                // split key parts and one with its own key; later buttons skip both calls.
                Object[] styleArgs = ReflectionCache.packArgs(firstButtonKeyHigh, firstButtonKeyMid, button, (short) firstButtonKeyLow);
                Method styleMethod = ReflectionCache.getMethod(7856813467713914594L, lambdaKey);
                try {
                  styleMethod.invoke(this, styleArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] setupArgs = ReflectionCache.packArgs(button, firstButtonSetupKey);
                Method setupMethod = ReflectionCache.getMethod(7856571464447216296L, lambdaKey);
                try {
                  setupMethod.invoke(this, setupArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              // The button is added to buttonsList through a cached member, so it takes part in
              // the width linking after the loop.
              Object[] addArgs = ReflectionCache.packArgs(button);
              Method addMethod = ReflectionCache.getMethod(7962586676659562143L, lambdaKey);
              try {
                addMethod.invoke(buttonsList, addArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }

              // Computed through JBUI.scale on every pass, so the sizes follow the current UI
              // scale.
              int buttonWidth = JBUI.scale(286);
              int buttonHeight = JBUI.scale(46);

              // The minimum stays at the default, while the preferred and maximum sizes are both
              // fixed, so a button grows no larger than 286 by 46 scaled pixels.
              horizontal.addComponent(button, GroupLayout.DEFAULT_SIZE, buttonWidth, buttonWidth);
              vertical.addComponent(button, GroupLayout.DEFAULT_SIZE, buttonHeight, buttonHeight);
              Object[] lastSizeArgs = ReflectionCache.packArgs();
              Method lastSizeMethod = ReflectionCache.getMethod(7968907667274753220L, lambdaKey);
              int lastSize;
              try {
                lastSize = (Integer) lastSizeMethod.invoke(buttons, lastSizeArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // Adds a 6 pixel gap after every button but the last: with three buttons, gaps
              // follow the buttons at i equal to 0 and 1, giving two gaps.
              if (i < lastSize - 1) {
                vertical.addGap(JBUI.scale(6));
              }
              i++;
            }
            // A larger scaled gap of 24 pixels separates the action buttons from the link button
            // below them.
            vertical.addGap(JBUI.scale(24));

            // The link button comes from a static factory with its own derived key and is added
            // after every action button, so it is always the last item.
            Object[] linkArgs = ReflectionCache.packArgs(linkKey);
            Method linkMethod = ReflectionCache.getMethod(7857086618460614487L, lambdaKey);
            JButton linkButton;
            try {
              linkButton = (JButton) linkMethod.invoke(null, linkArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // The link button joins both groups but not buttonsList, so its width is not linked to
            // the action buttons.
            horizontal.addComponent(linkButton);
            vertical.addComponent(linkButton);
            vertical.addGap(JBUI.scale(8));
          }

          // Passing a zero-length JButton array asks toArray for an array of that type sized to
          // the list, which the next line can treat as a Component array.
          Object[] toArrayArgs = ReflectionCache.packArgs(new JButton[0]);
          Method toArrayMethod = ReflectionCache.getMethod(7857004724370323744L, lambdaKey);
          Object buttonArray;
          try {
            buttonArray = toArrayMethod.invoke(buttonsList, toArrayArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Gives every collected button the width of the widest one along the horizontal axis;
          // with no buttons the array is empty.
          layout.linkSize(SwingConstants.HORIZONTAL, (Component[]) buttonArray);

          // New children require a layout pass and a repaint before they show.
          buttonListPanel.revalidate();
          buttonListPanel.repaint();
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      Method observerMethod = ReflectionCache.getMethod(-4112442986179477229L, key);
      try {
        observerMethod.invoke(title, observerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Runs only for a non-negative keyHigh and a null panel, calling a static member with code
      // 3.
      if (keyHigh >= 0 && buttonListPanel == null) {
        Object[] checkArgs = ReflectionCache.packArgs(3);
        Method checkMethod = ReflectionCache.getMethod(-4130884901703739667L, key);
        try {
          checkMethod.invoke(null, checkArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return buttonListPanel;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Throws for a null parameter (0) or a null result (1, 2, 3)
  private static void failWithMessage(int invocationId) {
    // The fixed key from which every decodeString6 call in this method takes its third argument.
    long key = 21899216617038L;
    // When FlowState returns non-null, the argument count and the cases that fill args change as
    // shown below.
    String[] flags = FlowState.get();
    String messageFormat;

    // Codes 1, 2 and 3 share one format string, and any other code, such as the 0 from checkTitle,
    // uses a second one.
    switch (invocationId) {
      case 1, 2, 3 -> messageFormat = decodeString6(-821677830 - -(char) -19561, -821677830 - -(char) -26072, (int) key);
      default -> messageFormat = decodeString6(-821677830 - -(char) -19560, -821677830 - -(char) -18053, (int) key);
    }

    int argLength;
    // With flags set, the array length equals the code itself, so for code 0 the array has no
    // slots.
    if (flags != null) {
      argLength = invocationId;
    }
    else {
      switch (invocationId) {
        case 1, 2, 3 -> argLength = 2;
        default -> argLength = 3;
      }
    }

    // Normally two slots for codes 1 to 3 and three for any other code, matching the number of
    // format arguments each case fills.
    Object[] args = new Object[argLength];

    // The first format argument is filled only when flags is null, with one string for codes 1 to
    // 3 and another for the rest.
    if (flags == null) {
      switch (invocationId) {
        case 1, 2, 3 -> args[0] = decodeString6(-821677830 - -(char) -19555, -821677830 - -(char) -19296, (int) key);
        default -> args[0] = decodeString6(-821677830 - -(char) -19562, -821677830 - -(char) -24523, (int) key);
      }
    }

    // With flags set, each branch falls through to the next one
    switch (invocationId) {
      // Code 0, like any code other than 1, 2 or 3, lands here; with flags null each case stores
      // its own second argument and stops.
      default:
        args[1] = decodeString6(-821677830 - -(char) -19556, 821677830 - (char) -20245, (int) key);
        if (flags == null) {
          break;
        }
      case 1:
        args[1] = decodeString6(-821677830 - -(char) -19557, -821677830 - -29416, (int) key);
        if (flags == null) {
          break;
        }
      case 2:
        args[1] = decodeString6(-821677830 - -(char) -19558, 821677830 - 27524, (int) key);
        if (flags == null) {
          break;
        }
      case 3:
        args[1] = decodeString6(-821677830 - -(char) -19551, 821677830 - 25876, (int) key);
        break;
    }

    // Only codes other than 1, 2 and 3 get a third argument, matching the three-slot array made
    // for them.
    switch (invocationId) {
      case 1, 2, 3 -> { }
      default -> args[2] = decodeString6(-821677830 - -(char) -19552, -821677830 - -(char) -28672, (int) key);
    }

    // Fills the selected format with the decoded arguments; for code 2 with flags null the message
    // is built from args[0] and args[1].
    String message = String.format(messageFormat, args);

    // Every path ends in a throw, so this method never returns: codes 1 to 3 give an
    // IllegalStateException and all others give an IllegalArgumentException.
    switch (invocationId) {
      case 1, 2, 3 -> throw new IllegalStateException(message);
      default -> throw new IllegalArgumentException(message);
    }
  }

    // Decrypts the string selected by the arguments once and caches it
    private static String decodeString6(int first, int second, int third) {
        // The slot is the low 16 bits of first XOR third XOR 0x1add, and it must fall between 0
        // and 9 to index the ten-entry arrays.
        int index = (first ^ third ^ 0x1add) & 0xffff;
        // Each slot is decoded at most once on this path; later calls return the cached result
        // without touching encodedStrings.
        if (decodedStrings[index] == null) {
            // Works on a copy of the chars, so encodedStrings keeps its stored value.
            char[] status = encodedStrings[index].toCharArray();
            int top7bits = 0;
            // The low byte of the first encoded char picks an offset from a fixed table with a
            // case for each value from 0 to 254 and a default for 255; it is read before the loop
            // changes that char.
            switch (status[0] & 0xFF) {
                case 0:
                    top7bits = 200;
                    break;
                case 1:
                    top7bits = 230;
                    break;
                case 2:
                    top7bits = 144;
                    break;
                case 3:
                    top7bits = 133;
                    break;
                case 4:
                    top7bits = 20;
                    break;
                case 5:
                    top7bits = 207;
                    break;
                case 6:
                    top7bits = 151;
                    break;
                case 7:
                    top7bits = 137;
                    break;
                case 8:
                    top7bits = 119;
                    break;
                case 9:
                    top7bits = 183;
                    break;
                case 10:
                    top7bits = 242;
                    break;
                case 11:
                    top7bits = 40;
                    break;
                case 12:
                    top7bits = 77;
                    break;
                case 13:
                    top7bits = 239;
                    break;
                case 14:
                    top7bits = 222;
                    break;
                case 15:
                    top7bits = 107;
                    break;
                case 16:
                    top7bits = 42;
                    break;
                case 17:
                    top7bits = 240;
                    break;
                case 18:
                    top7bits = 74;
                    break;
                case 19:
                    top7bits = 203;
                    break;
                case 20:
                    top7bits = 67;
                    break;
                case 21:
                    top7bits = 233;
                    break;
                case 22:
                    top7bits = 87;
                    break;
                case 23:
                    top7bits = 121;
                    break;
                case 24:
                    top7bits = 48;
                    break;
                case 25:
                    top7bits = 252;
                    break;
                case 26:
                    top7bits = 22;
                    break;
                case 27:
                    top7bits = 226;
                    break;
                case 28:
                    top7bits = 194;
                    break;
                case 29:
                    top7bits = 6;
                    break;
                case 30:
                    top7bits = 47;
                    break;
                case 31:
                    top7bits = 164;
                    break;
                case 32:
                    top7bits = 192;
                    break;
                case 33:
                    top7bits = 209;
                    break;
                case 34:
                    top7bits = 227;
                    break;
                case 35:
                    top7bits = 232;
                    break;
                case 36:
                    top7bits = 161;
                    break;
                case 37:
                    top7bits = 208;
                    break;
                case 38:
                    top7bits = 219;
                    break;
                case 39:
                    top7bits = 168;
                    break;
                case 40:
                    top7bits = 24;
                    break;
                case 41:
                    top7bits = 39;
                    break;
                case 42:
                    top7bits = 162;
                    break;
                case 43:
                    top7bits = 68;
                    break;
                case 44:
                    top7bits = 3;
                    break;
                case 45:
                    top7bits = 89;
                    break;
                case 46:
                    top7bits = 33;
                    break;
                case 47:
                    top7bits = 215;
                    break;
                case 48:
                    top7bits = 148;
                    break;
                case 49:
                    top7bits = 202;
                    break;
                case 50:
                    top7bits = 106;
                    break;
                case 51:
                    top7bits = 95;
                    break;
                case 52:
                    top7bits = 218;
                    break;
                case 53:
                    top7bits = 100;
                    break;
                case 54:
                    top7bits = 88;
                    break;
                case 55:
                    top7bits = 86;
                    break;
                case 56:
                    top7bits = 91;
                    break;
                case 57:
                    top7bits = 82;
                    break;
                case 58:
                    top7bits = 1;
                    break;
                case 59:
                    top7bits = 94;
                    break;
                case 60:
                    top7bits = 154;
                    break;
                case 61:
                    top7bits = 235;
                    break;
                case 62:
                    top7bits = 178;
                    break;
                case 63:
                    top7bits = 58;
                    break;
                case 64:
                    top7bits = 231;
                    break;
                case 65:
                    top7bits = 85;
                    break;
                case 66:
                    top7bits = 76;
                    break;
                case 67:
                    top7bits = 191;
                    break;
                case 68:
                    top7bits = 65;
                    break;
                case 69:
                    top7bits = 217;
                    break;
                case 70:
                    top7bits = 25;
                    break;
                case 71:
                    top7bits = 253;
                    break;
                case 72:
                    top7bits = 115;
                    break;
                case 73:
                    top7bits = 29;
                    break;
                case 74:
                    top7bits = 50;
                    break;
                case 75:
                    top7bits = 175;
                    break;
                case 76:
                    top7bits = 55;
                    break;
                case 77:
                    top7bits = 212;
                    break;
                case 78:
                    top7bits = 157;
                    break;
                case 79:
                    top7bits = 35;
                    break;
                case 80:
                    top7bits = 166;
                    break;
                case 81:
                    top7bits = 37;
                    break;
                case 82:
                    top7bits = 53;
                    break;
                case 83:
                    top7bits = 173;
                    break;
                case 84:
                    top7bits = 93;
                    break;
                case 85:
                    top7bits = 134;
                    break;
                case 86:
                    top7bits = 160;
                    break;
                case 87:
                    top7bits = 176;
                    break;
                case 88:
                    top7bits = 145;
                    break;
                case 89:
                    top7bits = 245;
                    break;
                case 90:
                    top7bits = 32;
                    break;
                case 91:
                    top7bits = 213;
                    break;
                case 92:
                    top7bits = 61;
                    break;
                case 93:
                    top7bits = 99;
                    break;
                case 94:
                    top7bits = 155;
                    break;
                case 95:
                    top7bits = 156;
                    break;
                case 96:
                    top7bits = 75;
                    break;
                case 97:
                    top7bits = 184;
                    break;
                case 98:
                    top7bits = 92;
                    break;
                case 99:
                    top7bits = 188;
                    break;
                case 100:
                    top7bits = 181;
                    break;
                case 101:
                    top7bits = 135;
                    break;
                case 102:
                    top7bits = 73;
                    break;
                case 103:
                    top7bits = 90;
                    break;
                case 104:
                    top7bits = 19;
                    break;
                case 105:
                    top7bits = 97;
                    break;
                case 106:
                    top7bits = 13;
                    break;
                case 107:
                    top7bits = 21;
                    break;
                case 108:
                    top7bits = 23;
                    break;
                case 109:
                    top7bits = 113;
                    break;
                case 110:
                    top7bits = 254;
                    break;
                case 111:
                    top7bits = 108;
                    break;
                case 112:
                    top7bits = 143;
                    break;
                case 113:
                    top7bits = 131;
                    break;
                case 114:
                    top7bits = 152;
                    break;
                case 115:
                    top7bits = 116;
                    break;
                case 116:
                    top7bits = 244;
                    break;
                case 117:
                    top7bits = 118;
                    break;
                case 118:
                    top7bits = 193;
                    break;
                case 119:
                    top7bits = 132;
                    break;
                case 120:
                    top7bits = 198;
                    break;
                case 121:
                    top7bits = 52;
                    break;
                case 122:
                    top7bits = 182;
                    break;
                case 123:
                    top7bits = 102;
                    break;
                case 124:
                    top7bits = 81;
                    break;
                case 125:
                    top7bits = 34;
                    break;
                case 126:
                    top7bits = 177;
                    break;
                case 127:
                    top7bits = 101;
                    break;
                case 128:
                    top7bits = 114;
                    break;
                case 129:
                    top7bits = 43;
                    break;
                case 130:
                    top7bits = 104;
                    break;
                case 131:
                    top7bits = 28;
                    break;
                case 132:
                    top7bits = 238;
                    break;
                case 133:
                    top7bits = 197;
                    break;
                case 134:
                    top7bits = 223;
                    break;
                case 135:
                    top7bits = 36;
                    break;
                case 136:
                    top7bits = 249;
                    break;
                case 137:
                    top7bits = 78;
                    break;
                case 138:
                    top7bits = 141;
                    break;
                case 139:
                    top7bits = 246;
                    break;
                case 140:
                    top7bits = 204;
                    break;
                case 141:
                    top7bits = 206;
                    break;
                case 142:
                    top7bits = 187;
                    break;
                case 143:
                    top7bits = 214;
                    break;
                case 144:
                    top7bits = 220;
                    break;
                case 145:
                    top7bits = 9;
                    break;
                case 146:
                    top7bits = 136;
                    break;
                case 147:
                    top7bits = 120;
                    break;
                case 148:
                    top7bits = 229;
                    break;
                case 149:
                    top7bits = 80;
                    break;
                case 150:
                    top7bits = 16;
                    break;
                case 151:
                    top7bits = 122;
                    break;
                case 152:
                    top7bits = 140;
                    break;
                case 153:
                    top7bits = 109;
                    break;
                case 154:
                    top7bits = 153;
                    break;
                case 155:
                    top7bits = 62;
                    break;
                case 156:
                    top7bits = 147;
                    break;
                case 157:
                    top7bits = 224;
                    break;
                case 158:
                    top7bits = 71;
                    break;
                case 159:
                    top7bits = 12;
                    break;
                case 160:
                    top7bits = 159;
                    break;
                case 161:
                    top7bits = 228;
                    break;
                case 162:
                    top7bits = 59;
                    break;
                case 163:
                    top7bits = 7;
                    break;
                case 164:
                    top7bits = 196;
                    break;
                case 165:
                    top7bits = 14;
                    break;
                case 166:
                    top7bits = 150;
                    break;
                case 167:
                    top7bits = 45;
                    break;
                case 168:
                    top7bits = 127;
                    break;
                case 169:
                    top7bits = 54;
                    break;
                case 170:
                    top7bits = 185;
                    break;
                case 171:
                    top7bits = 8;
                    break;
                case 172:
                    top7bits = 10;
                    break;
                case 173:
                    top7bits = 190;
                    break;
                case 174:
                    top7bits = 84;
                    break;
                case 175:
                    top7bits = 0;
                    break;
                case 176:
                    top7bits = 15;
                    break;
                case 177:
                    top7bits = 221;
                    break;
                case 178:
                    top7bits = 179;
                    break;
                case 179:
                    top7bits = 149;
                    break;
                case 180:
                    top7bits = 158;
                    break;
                case 181:
                    top7bits = 57;
                    break;
                case 182:
                    top7bits = 247;
                    break;
                case 183:
                    top7bits = 129;
                    break;
                case 184:
                    top7bits = 79;
                    break;
                case 185:
                    top7bits = 211;
                    break;
                case 186:
                    top7bits = 44;
                    break;
                case 187:
                    top7bits = 18;
                    break;
                case 188:
                    top7bits = 70;
                    break;
                case 189:
                    top7bits = 171;
                    break;
                case 190:
                    top7bits = 63;
                    break;
                case 191:
                    top7bits = 205;
                    break;
                case 192:
                    top7bits = 236;
                    break;
                case 193:
                    top7bits = 46;
                    break;
                case 194:
                    top7bits = 142;
                    break;
                case 195:
                    top7bits = 255;
                    break;
                case 196:
                    top7bits = 248;
                    break;
                case 197:
                    top7bits = 195;
                    break;
                case 198:
                    top7bits = 31;
                    break;
                case 199:
                    top7bits = 49;
                    break;
                case 200:
                    top7bits = 216;
                    break;
                case 201:
                    top7bits = 41;
                    break;
                case 202:
                    top7bits = 180;
                    break;
                case 203:
                    top7bits = 17;
                    break;
                case 204:
                    top7bits = 174;
                    break;
                case 205:
                    top7bits = 110;
                    break;
                case 206:
                    top7bits = 30;
                    break;
                case 207:
                    top7bits = 51;
                    break;
                case 208:
                    top7bits = 60;
                    break;
                case 209:
                    top7bits = 38;
                    break;
                case 210:
                    top7bits = 103;
                    break;
                case 211:
                    top7bits = 123;
                    break;
                case 212:
                    top7bits = 105;
                    break;
                case 213:
                    top7bits = 96;
                    break;
                case 214:
                    top7bits = 225;
                    break;
                case 215:
                    top7bits = 112;
                    break;
                case 216:
                    top7bits = 126;
                    break;
                case 217:
                    top7bits = 170;
                    break;
                case 218:
                    top7bits = 139;
                    break;
                case 219:
                    top7bits = 83;
                    break;
                case 220:
                    top7bits = 241;
                    break;
                case 221:
                    top7bits = 189;
                    break;
                case 222:
                    top7bits = 72;
                    break;
                case 223:
                    top7bits = 201;
                    break;
                case 224:
                    top7bits = 250;
                    break;
                case 225:
                    top7bits = 210;
                    break;
                case 226:
                    top7bits = 165;
                    break;
                case 227:
                    top7bits = 98;
                    break;
                case 228:
                    top7bits = 111;
                    break;
                case 229:
                    top7bits = 27;
                    break;
                case 230:
                    top7bits = 138;
                    break;
                case 231:
                    top7bits = 11;
                    break;
                case 232:
                    top7bits = 186;
                    break;
                case 233:
                    top7bits = 251;
                    break;
                case 234:
                    top7bits = 128;
                    break;
                case 235:
                    top7bits = 5;
                    break;
                case 236:
                    top7bits = 243;
                    break;
                case 237:
                    top7bits = 64;
                    break;
                case 238:
                    top7bits = 146;
                    break;
                case 239:
                    top7bits = 172;
                    break;
                case 240:
                    top7bits = 169;
                    break;
                case 241:
                    top7bits = 66;
                    break;
                case 242:
                    top7bits = 234;
                    break;
                case 243:
                    top7bits = 26;
                    break;
                case 244:
                    top7bits = 167;
                    break;
                case 245:
                    top7bits = 56;
                    break;
                case 246:
                    top7bits = 117;
                    break;
                case 247:
                    top7bits = 125;
                    break;
                case 248:
                    top7bits = 124;
                    break;
                case 249:
                    top7bits = 130;
                    break;
                case 250:
                    top7bits = 163;
                    break;
                case 251:
                    top7bits = 237;
                    break;
                case 252:
                    top7bits = 199;
                    break;
                case 253:
                    top7bits = 4;
                    break;
                case 254:
                    top7bits = 2;
                    break;
                default:
                    top7bits = 69;
                    break;
            }

            // second XOR third supplies the key material: its low byte seeds the even positions
            // and bits 8 to 15 seed the odd positions.
            int mixed = second ^ third;
            int lowByte = mixed & 0xff;
            int highByte = (mixed & 0xffff) >>> 8;

            int offset = (top7bits);
            // Both seeds are reduced by the table offset modulo 256; for example a low byte of 10
            // with an offset of 200 gives -190, which wraps to 66.
            int evenKey = lowByte - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }

            int oddKey = highByte - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }

            // Even and odd positions use separate keys, each updated after every char from the
            // char it just decoded, so the chars must be processed in order from the start.
            for (int pos = 0; pos < status.length; pos++) {
                if (pos % 2 == 0) {
                    status[pos] ^= evenKey;
                    // The key is rotated right by three bits within a byte and XORed with the
                    // decoded char, then masked to 8 bits: a key of 1 rotates to 32 before that
                    // XOR.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ status[pos]) & 0xFF;
                }
                else {
                    status[pos] ^= oddKey;
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ status[pos]) & 0xFF;
                }
            }
            // Interned and cached, so repeated requests for a slot return the same instance.
            decodedStrings[index] = new String(status).intern();
        }

        return decodedStrings[index];
    }

  /**
   * The type parameter is inferred as RuntimeException at call sites and erased at run time, so
   * the cast does no checking and a checked exception passes through without a throws clause.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Always throws, so the declared RuntimeException return value never exists; it only lets
    // callers write throw before the call.
    throw (T) thrown;
  }
}
