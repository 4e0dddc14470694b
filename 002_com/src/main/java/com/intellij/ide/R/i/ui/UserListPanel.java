package com.intellij.ide.R.i.ui;

import com.intellij.ide.support.Certificate2;
import com.intellij.ide.access.checks.ActionContext;
import com.intellij.ide.access.checks.ClientContext;
import com.intellij.ide.access.checks.Controller;
import com.intellij.ide.remote.session.handler.DialogContext;
import com.intellij.ide.remote.session.handler.HandlerChain;
import com.intellij.ide.licensing.dialog.model.LayoutUpdate;
import com.jetbrains.codeWithMe.model.ReflectionCache;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBUI;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Consumer;

import javax.accessibility.AccessibleContext;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class UserListPanel extends BasePanel<DialogContext> implements LinkHandler {
    @NotNull
    private final Controller controller;
    @NotNull
    private final DefaultListModel<Certificate2> items = new DefaultListModel<>();
    @NotNull
    private final ItemList list;
    @NotNull
    private final JPanel panel;
    @NotNull
    private final Disposable disposable;
    private static final String[] encryptedStrings;
    private static final String[] decryptedStrings;

    // Per-string key offsets, selected by the first character of the encrypted string.
    private static final int[] KEY_OFFSETS = {
            228, 12, 255, 103, 197, 36, 178, 194, 33, 188,
            161, 251, 201, 47, 49, 125, 242, 112, 94, 132,
            54, 52, 150, 105, 89, 31, 32, 155, 102, 7,
            10, 115, 177, 98, 119, 5, 41, 195, 96, 168,
            130, 193, 141, 225, 114, 110, 156, 9, 4, 206,
            196, 140, 145, 72, 37, 61, 165, 38, 28, 200,
            44, 79, 160, 134, 24, 22, 244, 163, 8, 185,
            199, 23, 189, 100, 149, 216, 214, 142, 234, 243,
            2, 153, 127, 176, 137, 169, 109, 139, 152, 69,
            204, 247, 238, 241, 219, 250, 113, 60, 162, 71,
            240, 172, 108, 75, 136, 151, 73, 128, 39, 253,
            101, 179, 235, 190, 187, 90, 18, 91, 63, 164,
            59, 57, 236, 64, 131, 158, 25, 45, 15, 223,
            51, 226, 14, 191, 35, 40, 104, 203, 106, 30,
            118, 144, 246, 237, 77, 220, 121, 180, 232, 239,
            66, 183, 181, 231, 95, 80, 213, 34, 175, 84,
            0, 99, 43, 129, 46, 207, 170, 82, 126, 56,
            116, 86, 157, 26, 148, 83, 211, 67, 184, 215,
            17, 205, 19, 154, 27, 202, 3, 254, 229, 173,
            248, 62, 123, 70, 233, 167, 120, 245, 159, 174,
            222, 107, 55, 6, 192, 171, 230, 76, 252, 74,
            227, 87, 182, 210, 217, 53, 146, 133, 92, 16,
            143, 97, 13, 117, 48, 124, 221, 78, 29, 42,
            88, 198, 11, 58, 147, 111, 68, 209, 166, 81,
            85, 20, 1, 138, 50, 65, 249, 186, 122, 208,
            218, 224, 212, 21, 135, 93
    };

    // Decodes the encrypted string table; each entry is prefixed by its length.
    static {
        String[] strings = new String[9];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char chunkLength = '"';
        int offset = -1;
        int key = 86;
        boolean lastPart = false;
        while (true) {
            offset++;
            char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 67;
                        break;
                    case 1:
                        mask = 74;
                        break;
                    case 2:
                        mask = 54;
                        break;
                    case 3:
                        mask = 1;
                        break;
                    case 4:
                        mask = 59;
                        break;
                    case 5:
                        mask = 92;
                        break;
                    default:
                        mask = 111;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            strings[count++] = new String(chars).intern();
            if ((offset += chunkLength) < dataLength) {
                chunkLength = data.charAt(offset);
                continue;
            }
            if (lastPart) {
                break;
            }
            data = "";
            dataLength = "".length();
            chunkLength = '\u0006';
            offset = -1;
            key = 35;
            lastPart = true;
        }
        encryptedStrings = strings;
        decryptedStrings = new String[9];
    }

    UserListPanel(@NotNull DialogContext master, @NotNull long key, @NotNull ClientContext clientContext,
            @NotNull Controller controller) throws IllegalAccessException {
        super((ActionContext) ReflectionCache.getField(-2910566156086706175L, key).get(null), key ^ 0x2ad7f5582f98L, master);
        long panelKey = key ^ 0x6450f8e36fc9L;
        long listKey = key ^ 0x655606e9f36dL;
        long setupKey = key ^ 0x5a0bda7f7c77L;
        int setupHigh = (int) (setupKey >>> 32);
        int setupMiddle = (int) (setupKey << 32 >>> 48);
        int setupLow = (int) (setupKey << 48 >>> 48);
        long messageKey = key ^ 0x2489dd508735L;
        long scrollKey = key ^ 0x66a61a8779f7L;
        long listenerKey = key ^ 0x59a045b6f9a6L;
        try {
            this.panel = (JBPanel) invoke(ReflectionCache.getMethod(-2916204685854646257L, key), null,
                    ReflectionCache.packArgs(panelKey));
            this.disposable = Disposer.newDisposable();
            this.controller = controller;

            this.list = new ItemList(listKey, this.items, clientContext);
            invoke(ReflectionCache.getMethod(-2916359176041418796L, key), null,
                    ReflectionCache.packArgs(setupHigh, setupMiddle, this.list, (short) setupLow));

            this.list.setSelectionMode(0);
            this.list.setExpandableItemsEnabled(true);
            AccessibleContext accessibleContext = this.list.getAccessibleContext();
            String accessibleName = (String) invoke(ReflectionCache.getMethod(-3133406010694619137L, key), null,
                    ReflectionCache.packArgs(decryptString(1428138720 + (char) -23153, 1428138720 + (char) -13580, (int) key),
                            messageKey, new Object[0]));
            accessibleContext.setAccessibleName(accessibleName);

            JScrollPane leftScrollPane = (JScrollPane) invoke(ReflectionCache.getMethod(-2908249154012500519L, key), null,
                    ReflectionCache.packArgs(this.list, scrollKey));
            leftScrollPane.setHorizontalScrollBarPolicy(31);
            leftScrollPane.setBorder(JBUI.Borders.compound(JBUI.Borders.customLine(JBUI.CurrentTheme.LicenseDialog.getSeparatorColor(), 1, 0, 1, 1), JBUI.Borders.emptyTop(4)));
            this.panel.setBorder(JBUI.Borders.compound(JBUI.Borders.customLine(JBUI.CurrentTheme.LicenseDialog.getSeparatorColor(), 1, 0, 1, 0), JBUI.Borders.emptyRight(20)));
            GroupLayout layout = new GroupLayout(this);
            this.setLayout(layout);
            GroupLayout.Group horizontalGroup = layout.createSequentialGroup();
            GroupLayout.Group verticalGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
            layout.setHorizontalGroup(horizontalGroup);
            layout.setVerticalGroup(verticalGroup);
            horizontalGroup.addComponent(leftScrollPane, -2, -2, -2).addComponent(this.panel);
            verticalGroup.addComponent(leftScrollPane).addComponent(this.panel);

            this.list.getSelectionModel().addListSelectionListener((event) -> {
                try {
                    long lambdaKey = 135026900645030L;
                    long argumentKey = lambdaKey ^ 0x774c6f844f65L;
                    invoke(ReflectionCache.getMethod(-5290174395854898300L, lambdaKey), master,
                            ReflectionCache.packArgs((int) (argumentKey >>> 32),
                                    ReflectionCache.getField(-5274292849283087635L, lambdaKey).get(null),
                                    (Certificate2) this.list.getSelectedValue(), (int) (argumentKey << 32 >>> 48),
                                    (short) (int) (argumentKey << 48 >>> 48)));
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            });

            invoke(ReflectionCache.getMethod(-2890549077280632804L, key), master,
                    ReflectionCache.packArgs(ReflectionCache.getField(-2900573266906761548L, key).get(null), listenerKey,
                            (Consumer<List>) received -> {
                                try {
                                    long lambdaKey = 117545686097486L;
                                    long updateKey = lambdaKey ^ 0x5f08a88da3d8L;
                                    List newItems = received;
                                    if (newItems == null) {
                                        newItems = (List) invoke(ReflectionCache.getMethod(6697432438017509816L, lambdaKey),
                                                null, ReflectionCache.packArgs());
                                    }
                                    updateItems(newItems, updateKey);
                                } catch (Throwable thrown) {
                                    throw sneakyThrow(thrown);
                                }
                            }));
            invoke(ReflectionCache.getMethod(-2890549077280632804L, key), master,
                    ReflectionCache.packArgs(ReflectionCache.getField(-2902364884384341096L, key).get(null), listenerKey,
                            (Consumer<Certificate2>) selected -> {
                                long lambdaKey = 48659621134147L;
                                selectItem(selected, lambdaKey ^ 0x2aac647e10f9L);
                            }));
            invoke(ReflectionCache.getMethod(-2890549077280632804L, key), master,
                    ReflectionCache.packArgs(ReflectionCache.getField(-2902469369859462879L, key).get(null), listenerKey,
                            (Consumer<LayoutUpdate>) update -> {
                                try {
                                    long lambdaKey = 127127276452304L;
                                    invoke(ReflectionCache.getMethod(8893382371489346459L, lambdaKey), this,
                                            ReflectionCache.packArgs(update, lambdaKey ^ 0x40523ef6faf4L));
                                } catch (Throwable thrown) {
                                    throw sneakyThrow(thrown);
                                }
                            }));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    void refresh(long key) {
    }

    @Override
    public void removeNotify() {
        Disposer.dispose(this.disposable);
        super.removeNotify();
    }

    @Override
    public void onDetach(long key) {
        try {
            long detachKey = key ^ 0x47910b1e5920L;
            DialogContext master = (DialogContext) ReflectionCache.getField(-5229171758017637782L, key).get(this);
            invoke(ReflectionCache.getMethod(-5223037969746983217L, key), master, ReflectionCache.packArgs(detachKey));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void updateItems(@NotNull List<Certificate2> items, long key) {
        try {
            long selectionKey = key ^ 0x7f98520eec5eL;
            long listKey = key ^ 0x5dc49e4cb5cdL;
            DialogContext master = (DialogContext) ReflectionCache.getField(-16028237705782589L, key).get(this);
            Certificate2 selected = (Certificate2) invoke(ReflectionCache.getMethod(-25201172453607187L, key), master,
                    ReflectionCache.packArgs(ReflectionCache.getField(-635827374060579L, key).get(null), selectionKey));
            this.items.clear();
            this.items.addAll(items);
            invoke(ReflectionCache.getMethod(-59506183898552149L, key), this.list, ReflectionCache.packArgs(listKey));

            // Keep the previous selection when it is still present.
            if (selected != null && (Boolean) invoke(ReflectionCache.getMethod(-66716061853195790L, key), items,
                    ReflectionCache.packArgs(selected))) {
                this.list.setSelectedValue(selected, true);
                return;
            }
            boolean keepSelection = (Boolean) invoke(ReflectionCache.getMethod(-283016037610235962L, key), items,
                    ReflectionCache.packArgs());
            if (!keepSelection) {
                this.list.setSelectedIndex(0);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void selectItem(@Nullable Certificate2 currentlySelected, long key) {
        if (currentlySelected == null) {
            return;
        }
        this.list.setSelectedValue(currentlySelected, true);
    }

    private void rebuildLayout(@Nullable HandlerChain chain, long key) {
        try {
            long viewKey = key ^ 0x7bc5e00cc9adL;
            this.panel.removeAll();
            GroupLayout layout = new GroupLayout(this.panel);
            this.panel.setLayout(layout);
            GroupLayout.Group horizontalGroup = layout.createSequentialGroup();
            GroupLayout.Group verticalGroup = layout.createSequentialGroup();
            layout.setHorizontalGroup(horizontalGroup);
            layout.setVerticalGroup(verticalGroup);

            horizontalGroup.addGap(JBUI.scale((int) 20));
            verticalGroup.addGap(JBUI.scale((int) 20));

            if (chain != null) {
                BasePanel3 right = (BasePanel3) invoke(ReflectionCache.getMethod(-9102785274412756865L, key), null,
                        ReflectionCache.packArgs(chain, ReflectionCache.getField(-9106418841232247623L, key).get(this),
                                ReflectionCache.getField(-9106446917988536935L, key).get(this), viewKey));
                horizontalGroup.addComponent(right);
                verticalGroup.addComponent(right);
            }

            verticalGroup.addGap(JBUI.scale((int) 8));

            this.panel.revalidate();
            this.panel.repaint();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static String decryptString(int index, int seed, int key) {
        int slot = (index ^ key ^ 0xffff85bc) & 0xffff;
        if (decryptedStrings[slot] == null) {
            char[] chars = encryptedStrings[slot].toCharArray();
            int offset = KEY_OFFSETS[chars[0] & 0xff];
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
            decryptedStrings[slot] = new String(chars).intern();
        }
        return decryptedStrings[slot];
    }

    // Invokes a reflectively resolved method and rethrows the exception thrown by its body.
    private static Object invoke(Method method, Object target, Object[] arguments) throws Throwable {
        try {
            return method.invoke(target, arguments);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
