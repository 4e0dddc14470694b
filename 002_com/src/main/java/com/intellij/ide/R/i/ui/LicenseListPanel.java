package com.intellij.ide.R.i.ui;

import com.intellij.icons.AllIcons;
import com.intellij.ide.access.LicenseSource;
import com.intellij.ide.access.checks.ActionContext;
import com.intellij.ide.access.checks.Controller;
import com.intellij.ide.access.checks.StateDetails;
import com.intellij.ide.remote.session.handler.ConnectionHandler;
import com.intellij.ide.access.checks.session.LicenseState;
import com.intellij.ide.support.json.LicenseItem;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.components.ActionLink;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBEmptyBorder;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.ReflectionCache;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.border.Border;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class LicenseListPanel extends BasePanel<ConnectionHandler> {
    @NotNull
    private final Controller model;
    private static final String[] encryptedStrings;
    private static final String[] decryptedStrings;

    // Fills the encrypted string table from two packed chunk sequences.
    static {
        String[] table = new String[38];
        int count = 0;
        String data = "";
        int dataLength = ""
                .length();
        char chunkLength = '\u0006';
        int position = -1;
        int key = 93;
        boolean secondPart = false;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 105;
                        break;
                    case 1:
                        mask = 78;
                        break;
                    case 2:
                        mask = 40;
                        break;
                    case 3:
                        mask = 87;
                        break;
                    case 4:
                        mask = 27;
                        break;
                    case 5:
                        mask = 109;
                        break;
                    default:
                        mask = 16;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            table[count++] = new String(chars).intern();
            if ((position += chunkLength) < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            if (secondPart) {
                break;
            }
            data = "";
            dataLength = ""
                    .length();
            chunkLength = '\n';
            position = -1;
            key = 120;
            secondPart = true;
        }
        encryptedStrings = table;
        decryptedStrings = new String[38];
    }

    private static int getSmallGap() {
        return 8;
    }

    LicenseListPanel(@NotNull ActionContext context, @NotNull ConnectionHandler handler, @NotNull Controller controller, long key) {
        super(checkArguments(context, handler, controller), key ^ 0x24ca38deadL);
        long borderKey = key ^ 0x43e2ed49f2beL;
        int borderHigh = (int) (borderKey >>> 32);
        int borderMid = (int) (borderKey << 32 >>> 48);
        int borderLow = (int) (borderKey << 48 >>> 48);
        long subscribeKey = key ^ 0x69f0dcfeda4dL;
        try {
            setLayout(new BorderLayout());
            model = controller;
            Border border = (Border) invoke(ReflectionCache.getMethod(5987105024408668395L, key), this,
                    ReflectionCache.packArgs(borderHigh, borderMid, (short) borderLow));
            setBorder(border);
            Object[] subscribeArguments = ReflectionCache.packArgs(ReflectionCache.getField(6006992811853095228L, key).get(null),
                    ReflectionCache.getField(5990232760114881297L, key).get(null), (Consumer<Pair>) pair -> {
                try {
                    long updateKey = 127448870475442L;
                    long contentBorderKey = updateKey ^ 0x6d926534756eL;
                    int contentHigh = (int) (contentBorderKey >>> 32);
                    int contentMid = (int) (contentBorderKey << 32 >>> 48);
                    int contentLow = (int) (contentBorderKey << 48 >>> 48);
                    long loadingCheckKey = updateKey ^ 0x2cbc122c2d94L;
                    long loadingPanelKey = updateKey ^ 0xac2ba12ffd8L;
                    long centerKey = updateKey ^ 0x384dcd54538cL;
                    int centerHigh = (int) (centerKey >>> 32);
                    int centerMid = (int) (centerKey << 32 >>> 48);
                    int centerLow = (int) (centerKey << 48 >>> 48);
                    long itemsKey = updateKey ^ 0xc0017cf927aL;
                    int itemsHigh = (int) (itemsKey >>> 32);
                    int itemsMid = (int) (itemsKey << 32 >>> 48);
                    int itemsLow = (int) (itemsKey << 48 >>> 48);
                    long emptyPanelKey = updateKey ^ 0x4b9dda31e077L;
                    long singlePanelKey = updateKey ^ 0x29872ba738ddL;
                    long choicePanelKey = updateKey ^ 0x1d9d59479febL;
                    String[] flags = FlowState.get();
                    Border contentBorder = (Border) invoke(ReflectionCache.getMethod(-3114707272343204037L, updateKey), this,
                            ReflectionCache.packArgs(contentHigh, contentMid, (short) contentLow));
                    setBorder(contentBorder);
                    LicenseState state = (LicenseState) pair.getFirst();
                    LicenseSource source = (LicenseSource) pair.getSecond();
                    if (flags == null) {
                        if (state == null || (Boolean) invoke(ReflectionCache.getMethod(-3131698100194099246L, updateKey), state,
                                ReflectionCache.packArgs(loadingCheckKey))) {
                            Object loadingPanel = invoke(ReflectionCache.getMethod(-3114760346314046292L, updateKey), null,
                                    ReflectionCache.packArgs(state, loadingPanelKey));
                            invoke(ReflectionCache.getMethod(-3114560429769451256L, updateKey), this,
                                    ReflectionCache.packArgs(centerHigh, centerMid, loadingPanel, (short) centerLow));
                            return;
                        }
                    }
                    List items = (List) invoke(ReflectionCache.getMethod(-3132037896922008611L, updateKey), state,
                            ReflectionCache.packArgs(itemsHigh, itemsMid, (short) itemsLow));
                    if (flags == null && items == null) {
                        return;
                    }
                    int count = (Boolean) invoke(ReflectionCache.getMethod(-2938950173894181662L, updateKey), items,
                            ReflectionCache.packArgs()) ? 1 : 0;
                    if (flags == null) {
                        if (count != 0) {
                            Object emptyPanel = invoke(ReflectionCache.getMethod(-3114644195038315683L, updateKey), this,
                                    ReflectionCache.packArgs(emptyPanelKey));
                            invoke(ReflectionCache.getMethod(-3114560429769451256L, updateKey), this,
                                    ReflectionCache.packArgs(centerHigh, centerMid, emptyPanel, (short) centerLow));
                            return;
                        }
                        count = (Integer) invoke(ReflectionCache.getMethod(-2935441814977258224L, updateKey), items,
                                ReflectionCache.packArgs());
                    }
                    if (count == 1) {
                        Object item = invoke(ReflectionCache.getMethod(-2935369691932260469L, updateKey), items,
                                ReflectionCache.packArgs(0));
                        Object singlePanel = invoke(ReflectionCache.getMethod(-3114397362064469737L, updateKey), this,
                                ReflectionCache.packArgs(singlePanelKey, (LicenseItem) item, source));
                        invoke(ReflectionCache.getMethod(-3114560429769451256L, updateKey), this,
                                ReflectionCache.packArgs(centerHigh, centerMid, singlePanel, (short) centerLow));
                        if (flags == null) {
                            return;
                        }
                    }
                    Object choicePanel = invoke(ReflectionCache.getMethod(-3114479469472916162L, updateKey), this,
                            ReflectionCache.packArgs(items, source, choicePanelKey));
                    invoke(ReflectionCache.getMethod(-3114560429769451256L, updateKey), this,
                            ReflectionCache.packArgs(centerHigh, centerMid, choicePanel, (short) centerLow));
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }, subscribeKey);
            invoke(ReflectionCache.getMethod(5994316430547633902L, key), handler, subscribeArguments);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static ConnectionHandler checkArguments(ActionContext context, ConnectionHandler handler, Controller controller) {
        if (context == null) {
            reportNull(0);
        }
        if (handler == null) {
            reportNull(1);
        }
        if (controller == null) {
            reportNull(2);
        }
        return handler;
    }

    @NotNull
    private Border createPanelBorder(int high, int mid, short low) {
        try {
            long key = (long) high << 32 | (long) mid << 48 >>> 32 | (long) low << 48 >>> 48;
            long insetsKey = key ^ 0x592fc320568dL;
            JBInsets insets = (JBInsets) invoke(ReflectionCache.getMethod(-6797096298262069816L, key), this,
                    ReflectionCache.packArgs(insetsKey));
            Border border = JBUI.Borders.empty(insets);
            if (high > 0 && border == null) {
                invoke(ReflectionCache.getMethod(-6796446491167159532L, key), null, ReflectionCache.packArgs(3));
            }
            return border;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @NotNull
    private JBInsets createPanelInsets(long key) {
        try {
            long sideKey = key ^ 0xdd5c289dfbfL;
            int sideHigh = (int) (sideKey >>> 32);
            int sideMid = (int) (sideKey << 32 >>> 48);
            int sideLow = (int) (sideKey << 48 >>> 48);
            int top = (Integer) invoke(ReflectionCache.getMethod(-646492400138184400L, key), null, ReflectionCache.packArgs());
            int scaledTop = JBUI.scale(top);
            int left = (Integer) invoke(ReflectionCache.getMethod(-648476298127607606L, key), this,
                    ReflectionCache.packArgs(sideHigh, sideMid, (short) sideLow));
            int right = (Integer) invoke(ReflectionCache.getMethod(-648476298127607606L, key), this,
                    ReflectionCache.packArgs(sideHigh, sideMid, (short) sideLow));
            return new JBInsets(scaledTop, left, 0, right);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @NotNull
    private Border createCompactBorder(long key) {
        try {
            long widthKey = key ^ 0x2e568f5ec242L;
            int width = (Integer) invoke(ReflectionCache.getMethod(-1514047589060647625L, key), this,
                    ReflectionCache.packArgs((int) (widthKey >>> 32), (int) (widthKey << 32 >>> 48),
                            (short) (int) (widthKey << 48 >>> 48)));
            int horizontal = width - (Integer) invoke(ReflectionCache.getMethod(-1523742706423650621L, key), null,
                    ReflectionCache.packArgs());
            JBEmptyBorder border = JBUI.Borders.empty(4, horizontal, 8, horizontal);
            if (key > 0L && border == null) {
                invoke(ReflectionCache.getMethod(-1522690286906556316L, key), null, ReflectionCache.packArgs(4));
            }
            return border;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static int getLargeGap() {
        return 16;
    }

    @Override
    void refresh(long key) {}

    private void setCenterComponent(int high, int mid, @NotNull JComponent component, short low) {
        try {
            long key = (long) high << 32 | (long) mid << 48 >>> 32 | (long) low << 48 >>> 48;
            if (component == null) {
                invoke(ReflectionCache.getMethod(-8697438021518610954L, key), null, ReflectionCache.packArgs(5));
            }
            removeAll();
            add(component, decrypt(-839765490 - -(char) -28156, -839765490 - -22171, (int) key));
            revalidate();
            repaint();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @NotNull
    private static JComponent createLoadingPanel(LicenseState state, long key) {
        try {
            long panelKey = key ^ 0x2face8889370L;
            long borderKey = key ^ 0x606fa97c88e1L;
            int borderHigh = (int) (borderKey >>> 32);
            int borderMid = (int) (borderKey << 32 >>> 48);
            int borderLow = (int) (borderKey << 48 >>> 48);
            long messageKey = key ^ 0x6f75cd3b7b8cL;
            long linkKey = key ^ 0x473e5a792e9eL;
            JBPanel panel = (JBPanel) invoke(ReflectionCache.getMethod(3116144277733121206L, key), null,
                    ReflectionCache.packArgs(panelKey));
            JBEmptyBorder border = (JBEmptyBorder) invoke(ReflectionCache.getMethod(3107362552434340968L, key), null,
                    ReflectionCache.packArgs(borderHigh, borderMid, (short) borderLow));
            panel.setBorder(border);
            GroupLayout layout = new GroupLayout(panel);
            panel.setLayout(layout);
            GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
            GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
            layout.setHorizontalGroup(horizontalGroup);
            layout.setVerticalGroup(verticalGroup);
            String text = (String) invoke(ReflectionCache.getMethod(2898818604995892038L, key), null,
                    ReflectionCache.packArgs(decrypt(-1162590900 - -8955, 1162590900 - 13364, (int) key), messageKey,
                            new Object[0]));
            JLabel label = new JLabel(text);
            label.setIcon(AnimatedIcon.Default.INSTANCE);
            Object linkText = invoke(ReflectionCache.getMethod(2898818604995892038L, key), null,
                    ReflectionCache.packArgs(decrypt(-1162590900 - -8952, -1162590900 - 11410, (int) key), messageKey,
                            new Object[0]));
            ActionLink link = (ActionLink) invoke(ReflectionCache.getMethod(3112657647579496537L, key), null,
                    ReflectionCache.packArgs(linkText, (ActionListener) event -> {
                        try {
                            long retryKey = 25752436557429L;
                            invoke(ReflectionCache.getMethod(4903623016731285023L, retryKey), state,
                                    ReflectionCache.packArgs(retryKey ^ 0x7d800ea19cc4L));
                        } catch (Throwable thrown) {
                            throw rethrow(thrown);
                        }
                    }, linkKey));
            horizontalGroup.addComponent(label).addGap(JBUI.scale(16)).addComponent(link).addGap(0, 0, 32767);
            verticalGroup.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(label)
                    .addComponent(link)).addGap(0, 0, 32767);
            if (key > 0L && panel == null) {
                invoke(ReflectionCache.getMethod(3105316314352091554L, key), null, ReflectionCache.packArgs(6));
            }
            return panel;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @NotNull
    private static JBEmptyBorder createLoadingBorder(int high, int mid, short low) {
        try {
            long key = (long) high << 32 | (long) mid << 48 >>> 32 | (long) low << 48 >>> 48;
            JBEmptyBorder border = JBUI.Borders.empty(15, 0, 18, 0);
            if (border == null) {
                invoke(ReflectionCache.getMethod(-6631219689138550461L, key), null, ReflectionCache.packArgs(7));
            }
            return border;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @NotNull
    private JComponent createNoLicensesPanel(long key) {
        try {
            long stateKey = key ^ 0x720f1cc9270dL;
            long detailsKey = key ^ 0x479dcdfe720dL;
            int detailsHigh = (int) (detailsKey >>> 32);
            int detailsMid = (int) (detailsKey << 32 >>> 48);
            int detailsLow = (int) (detailsKey << 48 >>> 48);
            long textKey = key ^ 0x6bc7badc7f48L;
            int textHigh = (int) (textKey >>> 32);
            int textMid = (int) (textKey << 32 >>> 48);
            int textLow = (int) (textKey << 48 >>> 48);
            long messageKey = key ^ 0x2e2aad186423L;
            long buttonKey = key ^ 0x6fd762284cc2L;
            long setupKey = key ^ 0x57d4536c968L;
            int setupHigh = (int) (setupKey >>> 32);
            int setupMid = (int) (setupKey << 32 >>> 48);
            int setupLow = (int) (setupKey << 48 >>> 48);
            long defaultButtonKey = key ^ 0x50741762205eL;
            long secondButtonKey = key ^ 0x737cc94a134cL;
            int secondHigh = (int) (secondButtonKey >>> 32);
            int secondMid = (int) (secondButtonKey << 32 >>> 48);
            int secondLow = (int) (secondButtonKey << 48 >>> 48);
            long linkKey = key ^ 0x2cef17facf60L;
            int linkHigh = (int) (linkKey >>> 32);
            int linkMid = (int) (linkKey << 32 >>> 48);
            int linkLow = (int) (linkKey << 48 >>> 48);
            long rowKey = key ^ 0x7274b82b0a07L;
            long contentKey = key ^ 0x3536d6680abbL;
            String[] flags = FlowState.get();
            ConnectionHandler handler = (ConnectionHandler) ReflectionCache.getField(3788657517327552912L, key).get(this);
            LicenseState state = (LicenseState) invoke(ReflectionCache.getMethod(3816090663913354174L, key), handler,
                    ReflectionCache.packArgs(ReflectionCache.getField(3819024279212099424L, key).get(null), stateKey));
            StateDetails details;
            if (flags != null) {
                details = (StateDetails) (Object) state;
            } else if (state == null) {
                details = null;
            } else {
                details = (StateDetails) invoke(ReflectionCache.getMethod(3818929052435551146L, key), state,
                        ReflectionCache.packArgs(detailsHigh, detailsMid, (short) detailsLow));
            }
            String detailsText;
            if (key <= 0L) {
                detailsText = (String) invoke(ReflectionCache.getMethod(3970246478589783247L, key), details, flags);
            } else if (flags == null && details == null) {
                detailsText = null;
            } else {
                detailsText = (String) invoke(ReflectionCache.getMethod(3970246478589783247L, key), details,
                        ReflectionCache.packArgs(textHigh, textMid, (short) textLow));
            }
            String title = (String) invoke(ReflectionCache.getMethod(4005368537952668905L, key), null,
                    ReflectionCache.packArgs(decrypt(-627563160 + -(char) -21122, -627694230 - -(char) -6815, (int) key),
                            messageKey, new Object[]{}));
            JLabel label = new JLabel(title);
            Object buttonText = invoke(ReflectionCache.getMethod(4005368537952668905L, key), null,
                    ReflectionCache.packArgs(decrypt(-627563160 + -(char) -21125, 627563160 + (char) -4425, (int) key),
                            messageKey, new Object[0]));
            JButton button = (JButton) invoke(ReflectionCache.getMethod(3791130616381148359L, key), null,
                    ReflectionCache.packArgs(buttonKey, buttonText));
            button.setHorizontalTextPosition(2);
            button.setIcon(AllIcons.Ide.External_link_arrow);
            button.addActionListener(event -> {
                try {
                    long clickKey = 69347934540009L;
                    long openKey = clickKey ^ 0x33ade0956f03L;
                    ConnectionHandler connection = (ConnectionHandler) ReflectionCache.getField(1348833130126653372L,
                            clickKey).get(this);
                    invoke(ReflectionCache.getMethod(1341862885286573549L, clickKey), connection, ReflectionCache.packArgs(openKey));
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            invoke(ReflectionCache.getMethod(3794918000693976897L, key), this,
                    ReflectionCache.packArgs(setupHigh, setupMid, button, (short) setupLow));
            invoke(ReflectionCache.getMethod(3795239220580619019L, key), this, ReflectionCache.packArgs(button, defaultButtonKey));
            JComponent[] components = new JComponent[3];
            components[0] = button;
            components[1] = (JButton) invoke(ReflectionCache.getMethod(3797704756174708835L, key), this,
                    ReflectionCache.packArgs(secondHigh, secondMid, (short) secondLow));
            components[2] = (JComponent) invoke(ReflectionCache.getMethod(3798603780626420504L, key), this,
                    ReflectionCache.packArgs(linkHigh, linkMid, (short) linkLow));
            Object row = invoke(ReflectionCache.getMethod(3797920010675905731L, key), null, ReflectionCache.packArgs(rowKey, components));
            return (JComponent) invoke(ReflectionCache.getMethod(3798712015237281699L, key), null,
                    ReflectionCache.packArgs(label, contentKey, row));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @NotNull
    private JComponent createSingleLicensePanel(long key, @NotNull LicenseItem item, @Nullable LicenseSource source) {
        try {
            long builderKey = key ^ 0x6432a06f0143L;
            long sourceKey = key ^ 0xfd5deee197dL;
            long itemKey = key ^ 0x242b19730718L;
            long selectButtonKey = key ^ 0x7d2add7f1c5aL;
            long secondButtonKey = key ^ 0x116638dccbe6L;
            int secondHigh = (int) (secondButtonKey >>> 32);
            int secondMid = (int) (secondButtonKey << 32 >>> 48);
            int secondLow = (int) (secondButtonKey << 48 >>> 48);
            long linkKey = key ^ 0x4ef5e66c17caL;
            int linkHigh = (int) (linkKey >>> 32);
            int linkMid = (int) (linkKey << 32 >>> 48);
            int linkLow = (int) (linkKey << 48 >>> 48);
            long rowKey = key ^ 0x106e49bdd2adL;
            long contentKey = key ^ 0x572c27fed211L;
            if (item == null) {
                invoke(ReflectionCache.getMethod(-1432865988350884185L, key), null, ReflectionCache.packArgs(8));
            }
            LicenseRadioBuilder builder = new LicenseRadioBuilder(
                    (Controller) ReflectionCache.getField(-1432790302414351494L, key).get(this), builderKey);
            LicenseRadioBuilder configured = (LicenseRadioBuilder) invoke(ReflectionCache.getMethod(-1432481133568095761L, key),
                    builder, ReflectionCache.packArgs(source, sourceKey));
            JBBox box = JBBox.createHorizontalBox();
            JComponent itemComponent = (JComponent) invoke(ReflectionCache.getMethod(-1434175353813145894L, key), configured,
                    ReflectionCache.packArgs(item, itemKey));
            box.add(itemComponent);
            box.add(Box.createHorizontalGlue());
            JComponent[] components = new JComponent[3];
            components[0] = (JButton) invoke(ReflectionCache.getMethod(-1433155632451407082L, key), this,
                    ReflectionCache.packArgs((Supplier<LicenseItem>) () -> item, selectButtonKey));
            components[1] = (JButton) invoke(ReflectionCache.getMethod(-1432625991778551607L, key), this,
                    ReflectionCache.packArgs(secondHigh, secondMid, (short) secondLow));
            components[2] = (JComponent) invoke(ReflectionCache.getMethod(-1432927423000261710L, key), this,
                    ReflectionCache.packArgs(linkHigh, linkMid, (short) linkLow));
            Object row = invoke(ReflectionCache.getMethod(-1432551250352030615L, key), null, ReflectionCache.packArgs(rowKey, components));
            return (JComponent) invoke(ReflectionCache.getMethod(-1432744562242146551L, key), null,
                    ReflectionCache.packArgs(box, contentKey, row));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @NotNull
    private JComponent createLicenseChoicePanel(@NotNull List list, @Nullable LicenseSource source, long key) {
        try {
            long builderKey = key ^ 0x5028d28fa675L;
            long sourceKey = key ^ 0x3bcfac0ebe4bL;
            long configureKey = key ^ 0x181d6d70e131L;
            int configureHigh = (int) (configureKey >>> 32);
            int configureMid = (int) (configureKey << 32 >>> 48);
            int configureLow = (int) (configureKey << 48 >>> 48);
            long panelKey = key ^ 0x38f30bddf343L;
            long radioKey = key ^ 0x475a072933bfL;
            long selectButtonKey = key ^ 0x4930af9fbb6cL;
            long secondButtonKey = key ^ 0x257c4a3c6cd0L;
            int secondHigh = (int) (secondButtonKey >>> 32);
            int secondMid = (int) (secondButtonKey << 32 >>> 48);
            int secondLow = (int) (secondButtonKey << 48 >>> 48);
            long linkKey = key ^ 0x7aef948cb0fcL;
            int linkHigh = (int) (linkKey >>> 32);
            int linkMid = (int) (linkKey << 32 >>> 48);
            int linkLow = (int) (linkKey << 48 >>> 48);
            long rowKey = key ^ 0x24743b5d759bL;
            long scrollKey = key ^ 0x3a05e9b9e57dL;
            long wrapKey = key ^ 0x2399cf369ccaL;
            int wrapHigh = (int) (wrapKey >>> 32);
            int wrapMid = (int) (wrapKey << 32 >>> 48);
            int wrapLow = (int) (wrapKey << 48 >>> 48);
            long contentKey = key ^ 0x6336551e7527L;
            String[] flags = FlowState.get();
            if (list == null) {
                invoke(ReflectionCache.getMethod(5416524011041186193L, key), null, ReflectionCache.packArgs(9));
            }
            LicenseRadioBuilder builder = new LicenseRadioBuilder(
                    (Controller) ReflectionCache.getField(5416564632784958540L, key).get(this), builderKey);
            Object withSource = invoke(ReflectionCache.getMethod(5415853317426851545L, key), builder,
                    ReflectionCache.packArgs(source, sourceKey));
            LicenseRadioBuilder configured = (LicenseRadioBuilder) invoke(ReflectionCache.getMethod(5416211698279450111L, key),
                    withSource, ReflectionCache.packArgs(configureHigh, configureMid, (short) configureLow));
            JBPanel panel = (JBPanel) invoke(ReflectionCache.getMethod(5408211729592319109L, key), null,
                    ReflectionCache.packArgs(panelKey));
            GroupLayout layout = new GroupLayout(panel);
            panel.setLayout(layout);
            GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
            GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
            layout.setHorizontalGroup(horizontalGroup);
            layout.setVerticalGroup(verticalGroup);
            ButtonGroup buttonGroup = new ButtonGroup();
            AtomicReference<LicenseItem> selected = new AtomicReference<>();
            int index = 0;
            while (true) {
                boolean finished = index >= (Integer) invoke(ReflectionCache.getMethod(5235481457496179451L, key), list,
                        ReflectionCache.packArgs());
                while (true) {
                    if (!finished) {
                        LicenseItem item = (LicenseItem) invoke(ReflectionCache.getMethod(5235545944357443680L, key), list,
                                ReflectionCache.packArgs(index));
                        int gap = (Integer) invoke(ReflectionCache.getMethod(5416396554009959602L, key), null,
                                ReflectionCache.packArgs());
                        verticalGroup.addGap(JBUI.scale(gap));
                        Object radio = invoke(ReflectionCache.getMethod(5415646813087009401L, key), configured,
                                ReflectionCache.packArgs(radioKey, item, layout, horizontalGroup, verticalGroup));
                        JRadioButton button = (JRadioButton) invoke(ReflectionCache.getMethod(5409977136851357442L, key), null,
                                ReflectionCache.packArgs(radio));
                        buttonGroup.add(button);
                        if (key >= 0L && flags == null) {
                            if (index == 0) {
                                button.setSelected(true);
                                invoke(ReflectionCache.getMethod(5420663791195753624L, key), selected, ReflectionCache.packArgs(item));
                            }
                            button.addActionListener(event -> {
                                try {
                                    long listenerKey = 103589035970745L;
                                    invoke(ReflectionCache.getMethod(1358434239688463736L, listenerKey), selected,
                                            ReflectionCache.packArgs(item));
                                } catch (Throwable thrown) {
                                    throw rethrow(thrown);
                                }
                            });
                            int trailingGap = (Integer) invoke(ReflectionCache.getMethod(5416396554009959602L, key), null,
                                    ReflectionCache.packArgs());
                            verticalGroup.addGap(JBUI.scale(trailingGap));
                            index++;
                        }
                        if (flags != null) {
                            finished = true;
                            continue;
                        }
                        break;
                    }
                    if (key < 0L) {
                        finished = false;
                        continue;
                    }
                    JComponent[] components = new JComponent[3];
                    invoke(ReflectionCache.getMethod(5409977136851357442L, key), null, ReflectionCache.packArgs(selected));
                    components[0] = (JButton) invoke(ReflectionCache.getMethod(5416243283213063200L, key), this,
                            ReflectionCache.packArgs((Supplier<LicenseItem>) () -> selected.get(), selectButtonKey));
                    components[1] = (JButton) invoke(ReflectionCache.getMethod(5415717478182199295L, key), this,
                            ReflectionCache.packArgs(secondHigh, secondMid, (short) secondLow));
                    components[2] = (JComponent) invoke(ReflectionCache.getMethod(5416436186984475780L, key), this,
                            ReflectionCache.packArgs(linkHigh, linkMid, (short) linkLow));
                    JComponent row = (JComponent) invoke(ReflectionCache.getMethod(5415783199099394911L, key), null,
                            ReflectionCache.packArgs(rowKey, components));
                    Object scrollPane = invoke(ReflectionCache.getMethod(5416016631664980307L, key), null,
                            ReflectionCache.packArgs(panel, scrollKey));
                    Object wrapped = invoke(ReflectionCache.getMethod(5416288267909301537L, key), this,
                            ReflectionCache.packArgs(wrapHigh, scrollPane, wrapMid, (short) wrapLow, row));
                    return (JComponent) invoke(ReflectionCache.getMethod(5416680756809271359L, key), null,
                            ReflectionCache.packArgs(wrapped, contentKey, row));
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @NotNull
    private JComponent wrapScrollPane(int high, @NotNull JScrollPane pane, int mid, short low, @NotNull JComponent component) {
        try {
            long key = (long) high << 32 | (long) mid << 48 >>> 32 | (long) low << 48 >>> 48;
            long panelKey = key ^ 0x1b6ac4eb6f89L;
            long separatorKey = key ^ 0x4c753ecd23e4L;
            long compactBorderKey = key ^ 0x293a7db23d3fL;
            long borderKey = key ^ 0x5396f345764fL;
            int borderHigh = (int) (borderKey >>> 32);
            int borderMid = (int) (borderKey << 32 >>> 48);
            int borderLow = (int) (borderKey << 48 >>> 48);
            long viewBorderKey = key ^ 0x6c0704eabe30L;
            int viewHigh = (int) (viewBorderKey >>> 32);
            int viewMid = (int) (viewBorderKey << 32 >>> 48);
            int viewLow = (int) (viewBorderKey << 48 >>> 48);
            String[] flags = FlowState.get();
            Object panelValue = pane;
            if (flags == null) {
                if (pane == null) {
                    invoke(ReflectionCache.getMethod(-2890897020073181861L, key), null, ReflectionCache.packArgs(10));
                }
                panelValue = component;
            }
            if (high >= 0) {
                if (panelValue == null) {
                    invoke(ReflectionCache.getMethod(-2890897020073181861L, key), null, ReflectionCache.packArgs(11));
                }
                panelValue = invoke(ReflectionCache.getMethod(-2898083455067365297L, key), null, ReflectionCache.packArgs(panelKey));
            }
            JBPanel panel = (JBPanel) panelValue;
            GroupLayout layout = new GroupLayout(panel);
            panel.setLayout(layout);
            GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.CENTER);
            GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
            layout.setHorizontalGroup(horizontalGroup);
            layout.setVerticalGroup(verticalGroup);
            JScrollBar scrollBar = pane.getVerticalScrollBar();
            JSeparator topSeparator = (JSeparator) invoke(ReflectionCache.getMethod(-2889651244292259426L, key), null,
                    ReflectionCache.packArgs(scrollBar.isVisible(), separatorKey));
            JSeparator bottomSeparator = (JSeparator) invoke(ReflectionCache.getMethod(-2889651244292259426L, key), null,
                    ReflectionCache.packArgs(scrollBar.isVisible(), separatorKey));
            int thickness = JBUI.scale(1);
            int topGap = (Integer) invoke(ReflectionCache.getMethod(-2898849008822568462L, key), null, ReflectionCache.packArgs());
            int topOffset = (Integer) invoke(ReflectionCache.getMethod(-2891094983050313608L, key), null, ReflectionCache.packArgs());
            JBEmptyBorder componentBorder = JBUI.Borders.emptyTop(topGap - topOffset);
            Object borderValue = scrollBar;
            if (low < 0) {
                if (scrollBar.isVisible()) {
                    borderValue = invoke(ReflectionCache.getMethod(-2890069039175021227L, key), this,
                            ReflectionCache.packArgs(compactBorderKey));
                } else {
                    borderValue = invoke(ReflectionCache.getMethod(-2889226044414800870L, key), this,
                            ReflectionCache.packArgs(borderHigh, borderMid, (short) borderLow));
                }
            }
            setBorder((Border) borderValue);
            JBEmptyBorder viewBorder = scrollBar.isVisible() ? componentBorder : null;
            invoke(ReflectionCache.getMethod(-2890166139331004425L, key), null,
                    ReflectionCache.packArgs(viewHigh, pane, viewMid, viewBorder, (short) viewLow));
            int paneVertical = scrollBar.isVisible() ? 1 : 0;
            Object paneHorizontal = flags;
            JBEmptyBorder paneBorder;
            if (mid > 0 && flags == null && paneVertical == 0) {
                paneBorder = null;
            } else {
                if (mid > 0) {
                    if (flags == null) {
                        paneVertical = 0;
                    }
                    paneHorizontal = invoke(ReflectionCache.getMethod(-2889695578018243588L, key), null, ReflectionCache.packArgs());
                }
                paneBorder = JBUI.Borders.empty(paneVertical, (Integer) paneHorizontal);
            }
            pane.setBorder(paneBorder);
            int componentVertical = scrollBar.isVisible() ? 1 : 0;
            Object componentHorizontal = flags;
            JBEmptyBorder componentPadding;
            if (high >= 0 && flags == null && componentVertical == 0) {
                componentPadding = null;
            } else {
                if (high >= 0) {
                    if (flags == null) {
                        componentVertical = 0;
                    }
                    componentHorizontal = invoke(ReflectionCache.getMethod(-2889695578018243588L, key), null,
                            ReflectionCache.packArgs());
                }
                componentPadding = JBUI.Borders.empty(componentVertical, (Integer) componentHorizontal);
            }
            component.setBorder(componentPadding);
            scrollBar.addComponentListener(new ScrollBarVisibilityListener(this, topSeparator, bottomSeparator, pane,
                    componentBorder, component));
            horizontalGroup.addComponent(topSeparator).addComponent(pane, -1, -1, 32767).addComponent(bottomSeparator);
            verticalGroup.addComponent(topSeparator, thickness, thickness, thickness).addComponent(pane)
                    .addComponent(bottomSeparator, thickness, thickness, thickness);
            if (high > 0 && panel == null) {
                invoke(ReflectionCache.getMethod(-2890897020073181861L, key), null, ReflectionCache.packArgs(12));
            }
            return panel;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static void setScrollViewBorder(int high, @Nullable JScrollPane pane, int mid, @Nullable Border border, short low) {
        try {
            long key = (long) high << 32 | (long) mid << 48 >>> 32 | (long) low << 48 >>> 48;
            String[] flags = FlowState.get();
            Component view = pane;
            if (flags == null) {
                if (pane == null) {
                    invoke(ReflectionCache.getMethod(7624898171497857899L, key), null, ReflectionCache.packArgs(13));
                }
                view = pane.getViewport().getView();
            }
            if (flags == null && !(view instanceof JComponent)) {
                return;
            }
            ((JComponent) view).setBorder(border);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @NotNull
    static JSeparator createSeparator(boolean visible, long key) {
        try {
            String[] flags = FlowState.get();
            JSeparator separator = new JSeparator(0);
            separator.setBackground(JBUI.CurrentTheme.LicenseDialog.LicenseList.getSeparatorColor());
            separator.setVisible(visible);
            if (key < 0L) {
                return separator;
            }
            int code = 1;
            if (flags == null) {
                separator.setOpaque(true);
                if (separator != null) {
                    return separator;
                }
                code = 14;
            }
            invoke(ReflectionCache.getMethod(-863226513829372225L, key), null, ReflectionCache.packArgs(code));
            return separator;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @NotNull
    private static JComponent createContentPanel(@NotNull JComponent content, long key, @NotNull JComponent buttons) {
        try {
            long panelKey = key ^ 0x5bc55ec38664L;
            String[] flags = FlowState.get();
            Object panelValue = content;
            if (flags == null) {
                if (content == null) {
                    invoke(ReflectionCache.getMethod(4471011019940271286L, key), null, ReflectionCache.packArgs(15));
                }
                panelValue = buttons;
            }
            if (key >= 0L) {
                if (panelValue == null) {
                    invoke(ReflectionCache.getMethod(4471011019940271286L, key), null, ReflectionCache.packArgs(16));
                }
                panelValue = invoke(ReflectionCache.getMethod(4479587239678773666L, key), null, ReflectionCache.packArgs(panelKey));
            }
            JBPanel panel = (JBPanel) panelValue;
            GroupLayout layout = new GroupLayout(panel);
            panel.setLayout(layout);
            GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
            GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
            layout.setHorizontalGroup(horizontalGroup);
            layout.setVerticalGroup(verticalGroup);
            horizontalGroup.addComponent(content).addComponent(buttons);
            if (key >= 0L) {
                verticalGroup.addComponent(content, -1, -1, -2).addGap(JBUI.scale(16))
                        .addComponent(buttons, -1, -1, -2);
                if (flags == null && !(content instanceof JScrollPane)) {
                    verticalGroup.addGap(0, 0, 32767);
                }
            }
            if (key >= 0L && panel == null) {
                invoke(ReflectionCache.getMethod(4471011019940271286L, key), null, ReflectionCache.packArgs(17));
            }
            return panel;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @NotNull
    private JButton createSelectButton(@NotNull Supplier supplier, long key) {
        try {
            long textKey = key ^ 0x311a81f1a0d3L;
            long buttonKey = key ^ 0x307bb584d37L;
            int buttonHigh = (int) (buttonKey >>> 32);
            int buttonMid = (int) (buttonKey << 32 >>> 48);
            int buttonLow = (int) (buttonKey << 48 >>> 48);
            long defaultButtonKey = key ^ 0x4f443b8be4aeL;
            if (supplier == null) {
                invoke(ReflectionCache.getMethod(-1132916081851868419L, key), null, ReflectionCache.packArgs(18));
            }
            Object text = invoke(ReflectionCache.getMethod(-908053363359741927L, key), null,
                    ReflectionCache.packArgs(decrypt(-159512190 - -(char) -22118, -159512190 - -30498, (int) key), textKey,
                            new Object[0]));
            JButton button = (JButton) invoke(ReflectionCache.getMethod(-1133997846618247063L, key), this,
                    ReflectionCache.packArgs(buttonHigh, text, buttonMid, (short) buttonLow, (Runnable) () -> {
                        try {
                            long pressKey = 22295893237545L;
                            long applyKey = pressKey ^ 0xe098328a27L;
                            ConnectionHandler connection = (ConnectionHandler) ReflectionCache.getField(-2488186289628579716L,
                                    pressKey).get(this);
                            Object item = invoke(ReflectionCache.getMethod(-2430155954591086013L, pressKey), supplier,
                                    ReflectionCache.packArgs());
                            invoke(ReflectionCache.getMethod(-2495956157911132860L, pressKey), connection,
                                    ReflectionCache.packArgs((LicenseItem) item, applyKey));
                        } catch (Throwable thrown) {
                            throw rethrow(thrown);
                        }
                    }));
            invoke(ReflectionCache.getMethod(-1127172288207169541L, key), this, ReflectionCache.packArgs(button, defaultButtonKey));
            if (key >= 0L && button == null) {
                invoke(ReflectionCache.getMethod(-1132916081851868419L, key), null, ReflectionCache.packArgs(19));
            }
            return button;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @NotNull
    private JComponent createOptionLink(int high, int mid, short low) {
        try {
            long key = (long) high << 32 | (long) mid << 48 >>> 32 | (long) low << 48 >>> 48;
            long textKey = key ^ 0x2c5bae2ab43L;
            long linkKey = key ^ 0x2a8e2da0fe51L;
            Object text = invoke(ReflectionCache.getMethod(-507286516565081207L, key), null,
                    ReflectionCache.packArgs(decrypt(-848416110 - 31235, 848416110 + (char) -30097, (int) key), textKey,
                            new Object[0]));
            ActionLink link = (ActionLink) invoke(ReflectionCache.getMethod(-289061521165070186L, key), null,
                    ReflectionCache.packArgs(text, (ActionListener) event -> {
                        try {
                            long clickKey = 10628021531728L;
                            long actionKey = clickKey ^ 0xd8ad65e7d02L;
                            ConnectionHandler connection = (ConnectionHandler) ReflectionCache.getField(-5331925314806639867L,
                                    clickKey).get(this);
                            invoke(ReflectionCache.getMethod(-5323647634065560775L, clickKey), connection,
                                    ReflectionCache.packArgs(actionKey));
                        } catch (Throwable thrown) {
                            throw rethrow(thrown);
                        }
                    }, linkKey));
            if (low < 0 && link == null) {
                invoke(ReflectionCache.getMethod(-299734513431916179L, key), null, ReflectionCache.packArgs(20));
            }
            return link;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Builds the message for a violated @NotNull contract and throws it.
    private static void reportNull(int index) {
        long key = 98551933156745L;
        String[] flags = FlowState.get();
        String format;
        switch (index) {
            case 3:
            case 4:
            case 6:
            case 7:
            case 12:
            case 14:
            case 17:
            case 19:
            case 20:
                format = decrypt(-386394360 - 6747, -386394360 - 20087, (int) key);
                break;
            default:
                format = decrypt(-386394360 - 6758, 386394360 + 19748, (int) key);
                break;
        }
        int size;
        if (flags != null) {
            size = index;
        } else {
            switch (index) {
                case 3:
                case 4:
                case 6:
                case 7:
                case 12:
                case 14:
                case 17:
                case 19:
                case 20:
                    size = 2;
                    break;
                default:
                    size = 3;
                    break;
            }
        }
        Object[] arguments = new Object[size];
        if (flags == null) {
            switch (index) {
                case 1:
                    arguments[0] = decrypt(-386394360 - 6745, -386394360 - 10066, (int) key);
                    break;
                case 2:
                    arguments[0] = decrypt(-386394360 - 6746, 386394360 + 20556, (int) key);
                    break;
                case 3:
                case 4:
                case 6:
                case 7:
                case 12:
                case 14:
                case 17:
                case 19:
                case 20:
                    arguments[0] = decrypt(-386394360 - 6751, -386394360 - 27617, (int) key);
                    break;
                case 5:
                case 15:
                    arguments[0] = decrypt(-386394360 - 6752, -386394360 + -(char) -28681, (int) key);
                    break;
                case 8:
                    arguments[0] = decrypt(-386394360 - 6749, -386394360 - 29258, (int) key);
                    break;
                case 9:
                    arguments[0] = decrypt(-386394360 - 6750, -386394360 - 28410, (int) key);
                    break;
                case 10:
                    arguments[0] = decrypt(-386394360 - 6739, -386394360 - 16967, (int) key);
                    break;
                case 11:
                case 16:
                    arguments[0] = decrypt(-386394360 - 6740, -386394360 - 26838, (int) key);
                    break;
                case 13:
                    arguments[0] = decrypt(-386394360 - 6737, 386394360 + 21966, (int) key);
                    break;
                case 18:
                    arguments[0] = decrypt(-386394360 - 6738, -386394360 - 21229, (int) key);
                    break;
                default:
                    arguments[0] = decrypt(-386394360 - 6748, -386394360 + -(char) -27224, (int) key);
                    break;
            }
        }
        switch (index) {
            default:
                arguments[1] = decrypt(-386394360 - 6743, 386394360 + 25777, (int) key);
                if (flags == null) {
                    break;
                }
            case 3:
                arguments[1] = decrypt(-386394360 - 6744, -386394360 - 21481, (int) key);
                if (flags == null) {
                    break;
                }
            case 4:
                arguments[1] = decrypt(-386394360 - 6741, 386394360 + (char) -27821, (int) key);
                if (flags == null) {
                    break;
                }
            case 6:
                arguments[1] = decrypt(-386394360 - 6742, 386394360 + 27227, (int) key);
                if (flags == null) {
                    break;
                }
            case 7:
                arguments[1] = decrypt(-386394360 - 6731, -386394360 - 17667, (int) key);
                if (flags == null) {
                    break;
                }
            case 12:
                arguments[1] = decrypt(-386394360 - 6732, 386394360 + (char) -28587, (int) key);
                if (flags == null) {
                    break;
                }
            case 14:
                arguments[1] = decrypt(-386394360 - 6729, 386394360 + 12294, (int) key);
                if (flags == null) {
                    break;
                }
            case 17:
                arguments[1] = decrypt(-386394360 - 6730, 386394360 + 25287, (int) key);
                if (flags == null) {
                    break;
                }
            case 19:
                arguments[1] = decrypt(-386394360 - 6735, -386394360 - 16303, (int) key);
                if (flags == null) {
                    break;
                }
            case 20:
                arguments[1] = decrypt(-386394360 - 6736, 386394360 + 31614, (int) key);
                break;
        }
        switch (index) {
            default:
                arguments[2] = decrypt(-386394360 - 6733, -386394360 - 14981, (int) key);
                if (flags == null) {
                    break;
                }
            case 3:
            case 4:
            case 6:
            case 7:
            case 12:
            case 14:
            case 17:
            case 19:
            case 20:
                if (flags == null) {
                    break;
                }
            case 5:
                arguments[2] = decrypt(-386394360 - 6734, 386394360 + 15721, (int) key);
                if (flags == null) {
                    break;
                }
            case 8:
                arguments[2] = decrypt(-386394360 - 6787, 386394360 + 31649, (int) key);
                if (flags == null) {
                    break;
                }
            case 9:
                arguments[2] = decrypt(-386394360 - 6788, -386394360 - 21496, (int) key);
                if (flags == null) {
                    break;
                }
            case 10:
            case 11:
                arguments[2] = decrypt(-386394360 - 6785, 386394360 + 11070, (int) key);
                if (flags == null) {
                    break;
                }
            case 13:
                arguments[2] = decrypt(-386394360 - 6786, 386394360 + 19963, (int) key);
                if (flags == null) {
                    break;
                }
            case 15:
            case 16:
                arguments[2] = decrypt(-386394360 - 6791, -386394360 - 9126, (int) key);
                if (flags == null) {
                    break;
                }
            case 18:
                arguments[2] = decrypt(-386394360 - 6792, -386394360 - 32681, (int) key);
                break;
        }
        String message = String.format(format, arguments);
        RuntimeException exception;
        switch (index) {
            case 3:
            case 4:
            case 6:
            case 7:
            case 12:
            case 14:
            case 17:
            case 19:
            case 20:
                exception = new IllegalStateException(message);
                break;
            default:
                exception = new IllegalArgumentException(message);
                break;
        }
        throw exception;
    }

    // Decrypts and caches the table entry selected by the given ids.
    private static String decrypt(int id, int seed, int key) {
        int index = (id ^ key ^ 0x412c) & 0xffff;
        if (decryptedStrings[index] == null) {
            char[] chars = encryptedStrings[index].toCharArray();
            int offset;
            switch (chars[0] & 0xff) {
                case 0: offset = 181; break;
                case 1: offset = 151; break;
                case 2: offset = 196; break;
                case 3: offset = 192; break;
                case 4: offset = 252; break;
                case 5: offset = 149; break;
                case 6: offset = 204; break;
                case 7: offset = 250; break;
                case 8: offset = 11; break;
                case 9: offset = 194; break;
                case 10: offset = 36; break;
                case 11: offset = 1; break;
                case 12: offset = 211; break;
                case 13: offset = 255; break;
                case 14: offset = 224; break;
                case 15: offset = 40; break;
                case 16: offset = 139; break;
                case 17: offset = 231; break;
                case 18: offset = 238; break;
                case 19: offset = 236; break;
                case 20: offset = 161; break;
                case 21: offset = 170; break;
                case 22: offset = 166; break;
                case 23: offset = 245; break;
                case 24: offset = 87; break;
                case 25: offset = 37; break;
                case 26: offset = 32; break;
                case 27: offset = 44; break;
                case 28: offset = 66; break;
                case 29: offset = 168; break;
                case 30: offset = 62; break;
                case 31: offset = 109; break;
                case 32: offset = 183; break;
                case 33: offset = 53; break;
                case 34: offset = 41; break;
                case 35: offset = 33; break;
                case 36: offset = 225; break;
                case 37: offset = 202; break;
                case 38: offset = 247; break;
                case 39: offset = 67; break;
                case 40: offset = 253; break;
                case 41: offset = 145; break;
                case 42: offset = 184; break;
                case 43: offset = 6; break;
                case 44: offset = 114; break;
                case 45: offset = 76; break;
                case 46: offset = 117; break;
                case 47: offset = 167; break;
                case 48: offset = 172; break;
                case 49: offset = 185; break;
                case 50: offset = 16; break;
                case 51: offset = 234; break;
                case 52: offset = 70; break;
                case 53: offset = 48; break;
                case 54: offset = 235; break;
                case 55: offset = 178; break;
                case 56: offset = 179; break;
                case 57: offset = 107; break;
                case 58: offset = 200; break;
                case 59: offset = 164; break;
                case 60: offset = 121; break;
                case 61: offset = 119; break;
                case 62: offset = 26; break;
                case 63: offset = 246; break;
                case 64: offset = 147; break;
                case 65: offset = 154; break;
                case 66: offset = 15; break;
                case 67: offset = 186; break;
                case 68: offset = 198; break;
                case 69: offset = 50; break;
                case 70: offset = 137; break;
                case 71: offset = 201; break;
                case 72: offset = 93; break;
                case 73: offset = 77; break;
                case 74: offset = 230; break;
                case 75: offset = 174; break;
                case 76: offset = 141; break;
                case 77: offset = 111; break;
                case 78: offset = 143; break;
                case 79: offset = 152; break;
                case 80: offset = 45; break;
                case 81: offset = 223; break;
                case 82: offset = 27; break;
                case 83: offset = 7; break;
                case 84: offset = 28; break;
                case 85: offset = 38; break;
                case 86: offset = 171; break;
                case 87: offset = 249; break;
                case 88: offset = 203; break;
                case 89: offset = 233; break;
                case 90: offset = 188; break;
                case 91: offset = 94; break;
                case 92: offset = 2; break;
                case 93: offset = 251; break;
                case 94: offset = 35; break;
                case 95: offset = 103; break;
                case 96: offset = 148; break;
                case 97: offset = 83; break;
                case 98: offset = 134; break;
                case 99: offset = 213; break;
                case 100: offset = 98; break;
                case 101: offset = 217; break;
                case 102: offset = 130; break;
                case 103: offset = 110; break;
                case 104: offset = 207; break;
                case 105: offset = 46; break;
                case 106: offset = 248; break;
                case 107: offset = 60; break;
                case 108: offset = 146; break;
                case 109: offset = 34; break;
                case 110: offset = 144; break;
                case 111: offset = 14; break;
                case 112: offset = 89; break;
                case 113: offset = 5; break;
                case 114: offset = 180; break;
                case 115: offset = 187; break;
                case 116: offset = 102; break;
                case 117: offset = 123; break;
                case 118: offset = 19; break;
                case 119: offset = 237; break;
                case 120: offset = 39; break;
                case 121: offset = 78; break;
                case 122: offset = 86; break;
                case 123: offset = 226; break;
                case 124: offset = 157; break;
                case 125: offset = 108; break;
                case 126: offset = 18; break;
                case 127: offset = 125; break;
                case 128: offset = 138; break;
                case 129: offset = 136; break;
                case 130: offset = 105; break;
                case 131: offset = 129; break;
                case 132: offset = 10; break;
                case 133: offset = 116; break;
                case 134: offset = 99; break;
                case 135: offset = 90; break;
                case 136: offset = 42; break;
                case 137: offset = 75; break;
                case 138: offset = 97; break;
                case 139: offset = 243; break;
                case 140: offset = 85; break;
                case 141: offset = 205; break;
                case 142: offset = 112; break;
                case 143: offset = 49; break;
                case 144: offset = 163; break;
                case 145: offset = 158; break;
                case 146: offset = 206; break;
                case 147: offset = 142; break;
                case 148: offset = 12; break;
                case 149: offset = 153; break;
                case 150: offset = 20; break;
                case 151: offset = 84; break;
                case 152: offset = 95; break;
                case 153: offset = 68; break;
                case 154: offset = 101; break;
                case 155: offset = 222; break;
                case 156: offset = 197; break;
                case 157: offset = 58; break;
                case 158: offset = 228; break;
                case 159: offset = 221; break;
                case 160: offset = 23; break;
                case 161: offset = 126; break;
                case 162: offset = 25; break;
                case 163: offset = 54; break;
                case 164: offset = 118; break;
                case 165: offset = 175; break;
                case 166: offset = 0; break;
                case 167: offset = 193; break;
                case 168: offset = 82; break;
                case 169: offset = 173; break;
                case 170: offset = 244; break;
                case 171: offset = 31; break;
                case 172: offset = 227; break;
                case 173: offset = 47; break;
                case 174: offset = 218; break;
                case 175: offset = 242; break;
                case 176: offset = 57; break;
                case 177: offset = 81; break;
                case 178: offset = 195; break;
                case 179: offset = 64; break;
                case 180: offset = 22; break;
                case 181: offset = 55; break;
                case 182: offset = 113; break;
                case 183: offset = 21; break;
                case 184: offset = 150; break;
                case 185: offset = 215; break;
                case 186: offset = 71; break;
                case 187: offset = 3; break;
                case 188: offset = 43; break;
                case 189: offset = 92; break;
                case 190: offset = 104; break;
                case 191: offset = 65; break;
                case 192: offset = 212; break;
                case 193: offset = 56; break;
                case 194: offset = 30; break;
                case 195: offset = 96; break;
                case 196: offset = 190; break;
                case 197: offset = 9; break;
                case 198: offset = 135; break;
                case 199: offset = 74; break;
                case 200: offset = 8; break;
                case 201: offset = 254; break;
                case 202: offset = 131; break;
                case 203: offset = 13; break;
                case 204: offset = 127; break;
                case 205: offset = 239; break;
                case 206: offset = 165; break;
                case 207: offset = 232; break;
                case 208: offset = 160; break;
                case 209: offset = 240; break;
                case 210: offset = 220; break;
                case 211: offset = 69; break;
                case 212: offset = 219; break;
                case 213: offset = 182; break;
                case 214: offset = 216; break;
                case 215: offset = 80; break;
                case 216: offset = 155; break;
                case 217: offset = 115; break;
                case 218: offset = 140; break;
                case 219: offset = 24; break;
                case 220: offset = 17; break;
                case 221: offset = 124; break;
                case 222: offset = 133; break;
                case 223: offset = 120; break;
                case 224: offset = 61; break;
                case 225: offset = 199; break;
                case 226: offset = 128; break;
                case 227: offset = 88; break;
                case 228: offset = 4; break;
                case 229: offset = 159; break;
                case 230: offset = 176; break;
                case 231: offset = 189; break;
                case 232: offset = 91; break;
                case 233: offset = 169; break;
                case 234: offset = 122; break;
                case 235: offset = 191; break;
                case 236: offset = 63; break;
                case 237: offset = 51; break;
                case 238: offset = 59; break;
                case 239: offset = 73; break;
                case 240: offset = 210; break;
                case 241: offset = 156; break;
                case 242: offset = 241; break;
                case 243: offset = 162; break;
                case 244: offset = 208; break;
                case 245: offset = 177; break;
                case 246: offset = 132; break;
                case 247: offset = 106; break;
                case 248: offset = 100; break;
                case 249: offset = 52; break;
                case 250: offset = 72; break;
                case 251: offset = 79; break;
                case 252: offset = 229; break;
                case 253: offset = 209; break;
                case 254: offset = 214; break;
                default: offset = 29; break;
            }
            int mixed = seed ^ key;
            int evenKey = (mixed & 0xff) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            decryptedStrings[index] = new String(chars).intern();
        }
        return decryptedStrings[index];
    }

    // Calls a reflectively resolved method and rethrows whatever the target threw.
    private static Object invoke(Method method, Object target, Object[] arguments) throws Throwable {
        try {
            return method.invoke(target, arguments);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
