package com.intellij.ide.R.i.i;

import com.intellij.ide.R.i.im;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

class D
extends p<com.intellij.ide.R.i.R.w> {
    @NotNull
    private final im D;
    private static final String[] g;
    private static final String[] h;

    // Decodes the packed string table; entries are decrypted lazily by d(int, int, int)
    static {
        String[] decoded = new String[12];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\u0017';
        int position = -1;
        int salt = 25;
        boolean secondPart = false;
        while (true) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0: {
                        mask = 33;
                        break;
                    }
                    case 1: {
                        mask = 12;
                        break;
                    }
                    case 2: {
                        mask = 55;
                        break;
                    }
                    case 3: {
                        mask = 63;
                        break;
                    }
                    case 4: {
                        mask = 94;
                        break;
                    }
                    case 5: {
                        mask = 112;
                        break;
                    }
                    default: {
                        mask = 20;
                    }
                }
                chars[index] = (char)(chars[index] ^ (salt ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((position += chunkLength) < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            if (secondPart) {
                break;
            }
            packed = "";
            packedLength = "".length();
            chunkLength = '\u0006';
            position = -1;
            salt = 98;
            secondPart = true;
        }
        g = decoded;
        h = new String[12];
    }

    D(long key, @NotNull com.intellij.ide.R.i.R.w store, @NotNull im controller) {
        super(key ^ 0x1B13E5FA215BL, store);
        if (store == null) {
            w(0);
        }
        if (controller == null) {
            w(1);
        }
        this.D = controller;
    }

    // Creates the panel and rebuilds it whenever one of the three watched values changes
    @Override
    @NotNull
    JPanel i_5(int keyHigh, int keyMiddle, short keyLow) {
        try {
            long key = (long)keyHigh << 32 | (long)keyMiddle << 48 >>> 32 | (long)keyLow << 48 >>> 48;
            long createKey = key ^ 0x48CED72231C1L;
            long subscribeKey = key ^ 0x753E6A77A7AEL;
            Object[] createArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(createKey);
            Method create = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-8534422621397402105L, key);
            JBPanel panel;
            try {
                panel = (JBPanel)create.invoke(null, createArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            com.intellij.ide.R.i.R.w modelStore = (com.intellij.ide.R.i.R.w)com.jetbrains.codeWithMe.model.ReflectionCache.getField(-8535968581187949426L, key).get(this);
            Object[] modelArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(com.jetbrains.codeWithMe.model.ReflectionCache.getField(-8511383059549370028L, key).get(null), subscribeKey, (Consumer<com.intellij.ide.R.i.R.O>)value -> {
                try {
                    long lambdaKey = 70584703913331L;
                    Object[] refreshArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(panel, lambdaKey ^ 0x72A9B2B615DEL);
                    Method refresh = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(1078687465956462943L, lambdaKey);
                    try {
                        refresh.invoke(this, refreshArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            Method listenModel = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-8508820922028028396L, key);
            try {
                listenModel.invoke(modelStore, modelArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            com.intellij.ide.R.i.R.w selectionStore = (com.intellij.ide.R.i.R.w)com.jetbrains.codeWithMe.model.ReflectionCache.getField(-8535968581187949426L, key).get(this);
            Object[] selectionArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(com.jetbrains.codeWithMe.model.ReflectionCache.getField(-8531832939581015640L, key).get(null), subscribeKey, (Consumer<com.intellij.ide.R.A>)value -> {
                try {
                    long lambdaKey = 139554112290107L;
                    Object[] refreshArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(panel, lambdaKey ^ 0x4C7783C82596L);
                    Method refresh = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(4517244941163716887L, lambdaKey);
                    try {
                        refresh.invoke(this, refreshArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            Method listenSelection = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-8508820922028028396L, key);
            try {
                listenSelection.invoke(selectionStore, selectionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            com.intellij.ide.R.i.R.w flagStore = (com.intellij.ide.R.i.R.w)com.jetbrains.codeWithMe.model.ReflectionCache.getField(-8535968581187949426L, key).get(this);
            Object[] flagArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(com.jetbrains.codeWithMe.model.ReflectionCache.getField(-8622003006086650252L, key).get(null), subscribeKey, (Consumer<Boolean>)value -> {
                try {
                    long lambdaKey = 24425351634906L;
                    Object[] refreshArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(panel, lambdaKey ^ 0x24AD02EA4777L);
                    Method refresh = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(6652118524361442294L, lambdaKey);
                    try {
                        refresh.invoke(this, refreshArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            Method listenFlag = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-8508820922028028396L, key);
            try {
                listenFlag.invoke(flagStore, flagArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (keyMiddle > 0 && panel == null) {
                Object[] reportArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(2);
                Method report = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-8623693595784696758L, key);
                try {
                    report.invoke(null, reportArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return panel;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rebuilds the panel's contents from the current state
    private void i(@NotNull JPanel panel, long key) {
        try {
            long getterKey = key ^ 0x78E33CDC0965L;
            long contentKey = key ^ 0x4D71EDEB5C65L;
            int contentKeyHigh = (int)(contentKey >>> 32);
            int contentKeyMiddle = (int)(contentKey << 32 >>> 48);
            int contentKeyLow = (int)(contentKey << 48 >>> 48);
            long builderKey = key ^ 0xCC471ECF781L;
            long valueKey = key ^ 0x67230F6DEFBFL;
            long fontKey = key ^ 0x74DD51BBFC06L;
            int fontKeyHigh = (int)(fontKey >>> 32);
            int fontKeyMiddle = (int)(fontKey << 32 >>> 48);
            int fontKeyLow = (int)(fontKey << 48 >>> 48);
            long optionKey = key ^ 0x5FA09E332EACL;
            long sizeKey = key ^ 0x565FF2B1129AL;
            int sizeKeyHigh = (int)(sizeKey >>> 32);
            int sizeKeyMiddle = (int)(sizeKey << 32 >>> 48);
            int sizeKeyLow = (int)(sizeKey << 48 >>> 48);
            long buildKey = key ^ 0x4CDDC8F0F1DAL;
            long messageKey = key ^ 0x24C68D0D4A4BL;
            long buttonKey = key ^ 0x653B423D62AAL;
            String[] flags = v.i();
            Object value = panel;
            if (flags == null) {
                if (value == null) {
                    Object[] reportArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(3);
                    Method report = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(1955776700762406716L, key);
                    try {
                        report.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                com.intellij.ide.R.i.R.w modelSource = (com.intellij.ide.R.i.R.w)com.jetbrains.codeWithMe.model.ReflectionCache.getField(1944439156993769464L, key).get(this);
                Object[] modelArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(com.jetbrains.codeWithMe.model.ReflectionCache.getField(1916091299834157602L, key).get(null), getterKey);
                Method getModel = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(1917813062051061206L, key);
                try {
                    value = getModel.invoke(modelSource, modelArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            com.intellij.ide.R.i.R.O model = (com.intellij.ide.R.i.R.O)value;
            com.intellij.ide.R.i.R.w selectionSource = (com.intellij.ide.R.i.R.w)com.jetbrains.codeWithMe.model.ReflectionCache.getField(1944439156993769464L, key).get(this);
            Object[] selectionArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(com.jetbrains.codeWithMe.model.ReflectionCache.getField(1940765516425030366L, key).get(null), getterKey);
            Method getSelection = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(1917813062051061206L, key);
            Object selectionValue;
            try {
                selectionValue = getSelection.invoke(selectionSource, selectionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            com.intellij.ide.R.A selection = (com.intellij.ide.R.A)selectionValue;
            com.intellij.ide.R.i.R.w flagSource = (com.intellij.ide.R.i.R.w)com.jetbrains.codeWithMe.model.ReflectionCache.getField(1944439156993769464L, key).get(this);
            Object[] flagArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(com.jetbrains.codeWithMe.model.ReflectionCache.getField(1958592102984480002L, key).get(null), getterKey);
            Method getFlag = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(1917813062051061206L, key);
            Object flagValue;
            try {
                flagValue = getFlag.invoke(flagSource, flagArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Boolean showButtons = (Boolean)flagValue;
            Object[] contentArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(contentKeyHigh, contentKeyMiddle, (short)contentKeyLow);
            Method getContent = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(1916146751434276290L, key);
            Object contentValue;
            try {
                contentValue = getContent.invoke(model, contentArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            com.intellij.i.i.U content = (com.intellij.i.i.U)contentValue;
            if (flags == null) {
                if (content == null) {
                    return;
                }
                panel.removeAll();
            }
            GroupLayout layout = new GroupLayout(panel);
            panel.setLayout(layout);
            GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
            GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
            layout.setHorizontalGroup(horizontalGroup);
            layout.setVerticalGroup(verticalGroup);
            y builder = new y((im)com.jetbrains.codeWithMe.model.ReflectionCache.getField(1955846199315422413L, key).get(this), builderKey);
            Object[] withValueArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(selection, valueKey);
            Method withValue = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(1935603399944470317L, key);
            Object afterValue;
            try {
                afterValue = withValue.invoke(builder, withValueArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] withFontArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(JBFont.regular().biggerOn(7.0f), fontKeyHigh, fontKeyMiddle, (short)fontKeyLow);
            Method withFont = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(1955939328725861723L, key);
            Object afterFont;
            try {
                afterFont = withFont.invoke(afterValue, withFontArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] withOptionArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(optionKey);
            Method withOption = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(1956590421875918162L, key);
            Object afterOption;
            try {
                afterOption = withOption.invoke(afterFont, withOptionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] withSizeArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(sizeKeyHigh, sizeKeyMiddle, (short)sizeKeyLow);
            Method withSize = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(1956621391724253655L, key);
            Object afterSize;
            try {
                afterSize = withSize.invoke(afterOption, withSizeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] buildArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(content, buildKey);
            Method build = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(1935037023079043096L, key);
            JComponent component;
            try {
                component = (JComponent)build.invoke(afterSize, buildArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            horizontalGroup.addComponent(component);
            verticalGroup.addComponent(component).addGap(JBUI.scale(18));
            if (flags != null) {
                return;
            }
            if (showButtons) {
                Object[] primaryTextArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(d(-92142210 - -24620, 92142210 - 13797, (int)key), messageKey, new Object[0]);
                Method primaryMessage = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(1872907672477819521L, key);
                Object primaryText;
                try {
                    primaryText = primaryMessage.invoke(null, primaryTextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] primaryButtonArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(buttonKey, primaryText);
                Method createPrimaryButton = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(1942397077188551343L, key);
                JButton primaryButton;
                try {
                    primaryButton = (JButton)createPrimaryButton.invoke(null, primaryButtonArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                primaryButton.addActionListener(event -> {
                    try {
                        long lambdaKey = 5752612964936L;
                        long actionKey = lambdaKey ^ 0x6F2287174C9L;
                        com.intellij.ide.R.i.R.w store = (com.intellij.ide.R.i.R.w)com.jetbrains.codeWithMe.model.ReflectionCache.getField(-4028119410521084643L, lambdaKey).get(this);
                        Object[] actionArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(actionKey);
                        Method action = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(-3908347048170406703L, lambdaKey);
                        try {
                            action.invoke(store, actionArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        throw rethrow(thrown);
                    }
                });
                Object[] secondaryTextArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(d(-92142210 - -24621, 92142210 - 22932, (int)key), messageKey, new Object[0]);
                Method secondaryMessage = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(1872907672477819521L, key);
                Object secondaryText;
                try {
                    secondaryText = secondaryMessage.invoke(null, secondaryTextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] secondaryButtonArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(buttonKey, secondaryText);
                Method createSecondaryButton = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(1942397077188551343L, key);
                JButton secondaryButton;
                try {
                    secondaryButton = (JButton)createSecondaryButton.invoke(null, secondaryButtonArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                secondaryButton.addActionListener(event -> {
                    try {
                        long lambdaKey = 109530571158421L;
                        long actionKey = lambdaKey ^ 0x48377B47F0FBL;
                        int actionKeyHigh = (int)(actionKey >>> 32);
                        int actionKeyMiddle = (int)(actionKey << 32 >>> 48);
                        int actionKeyLow = (int)(actionKey << 48 >>> 48);
                        com.intellij.ide.R.i.R.w store = (com.intellij.ide.R.i.R.w)com.jetbrains.codeWithMe.model.ReflectionCache.getField(3586088070370432192L, lambdaKey).get(this);
                        Object[] actionArgs = com.jetbrains.codeWithMe.model.ReflectionCache.packArgs(actionKeyHigh, actionKeyMiddle, (short)actionKeyLow);
                        Method action = com.jetbrains.codeWithMe.model.ReflectionCache.getMethod(3467763218084648744L, lambdaKey);
                        try {
                            action.invoke(store, actionArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        throw rethrow(thrown);
                    }
                });
                horizontalGroup.addGroup(layout.createSequentialGroup().addComponent(primaryButton).addGap(JBUI.scale(16)).addComponent(secondaryButton));
                verticalGroup.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(primaryButton).addComponent(secondaryButton));
            }
            panel.revalidate();
            panel.repaint();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Reports a null argument passed to a @NotNull parameter
    private static void w(int index) {
        long key = 5131097005712L;
        String[] flags = v.i();
        String format;
        switch (index) {
            case 2: {
                format = d(-1388948790 - -20682, -1388948790 - -(char)-21956, (int)key);
                break;
            }
            default: {
                format = d(-1388948790 - -20683, 1388948790 - 24200, (int)key);
            }
        }
        int size;
        if (flags != null) {
            size = index;
        } else if (index == 2) {
            size = 2;
        } else {
            size = 3;
        }
        Object[] args = new Object[size];
        if (flags == null) {
            switch (index) {
                case 1: {
                    args[0] = d(-1388948790 - -20680, -1388948790 - -21641, (int)key);
                    break;
                }
                case 2: {
                    args[0] = d(-1388948790 - -20679, 1388948790 - (char)-23266, (int)key);
                    break;
                }
                case 3: {
                    args[0] = d(-1388948790 - -20678, -1388948790 - -31606, (int)key);
                    break;
                }
                default: {
                    args[0] = d(-1388948790 - -20681, 1388948790 - 15813, (int)key);
                }
            }
        }
        switch (index) {
            case 2: {
                args[1] = d(-1388948790 - -20692, 1388948790 - 29156, (int)key);
                break;
            }
            default: {
                args[1] = d(-1388948790 - -20693, 1388948790 - (char)-21753, (int)key);
                if (flags != null) {
                    args[1] = d(-1388948790 - -20692, 1388948790 - 29156, (int)key);
                }
            }
        }
        switch (index) {
            case 2: {
                if (flags != null) {
                    args[2] = d(-1388948790 - -20690, -1388948790 - -(char)-26692, (int)key);
                }
                break;
            }
            case 3: {
                args[2] = d(-1388948790 - -20690, -1388948790 - -(char)-26692, (int)key);
                break;
            }
            default: {
                args[2] = d(-1388948790 - -20691, -1388948790 - -(char)-24144, (int)key);
                if (flags != null) {
                    args[2] = d(-1388948790 - -20690, -1388948790 - -(char)-26692, (int)key);
                }
            }
        }
        String message = String.format(format, args);
        RuntimeException exception = switch (index) {
            case 2 -> new IllegalStateException(message);
            default -> new IllegalArgumentException(message);
        };
        throw exception;
    }

    // Decodes and caches one entry of the string table
    private static String d(int indexPart, int maskPart, int key) {
        int index = (indexPart ^ key ^ 0x7D07) & 0xFFFF;
        if (h[index] == null) {
            char[] chars = g[index].toCharArray();
            int seed;
            switch (chars[0] & 0xFF) {
                case 0: {
                    seed = 194;
                    break;
                }
                case 1: {
                    seed = 38;
                    break;
                }
                case 2: {
                    seed = 244;
                    break;
                }
                case 3: {
                    seed = 53;
                    break;
                }
                case 4: {
                    seed = 45;
                    break;
                }
                case 5: {
                    seed = 166;
                    break;
                }
                case 6: {
                    seed = 200;
                    break;
                }
                case 7: {
                    seed = 161;
                    break;
                }
                case 8: {
                    seed = 149;
                    break;
                }
                case 9: {
                    seed = 136;
                    break;
                }
                case 10: {
                    seed = 181;
                    break;
                }
                case 11: {
                    seed = 141;
                    break;
                }
                case 12: {
                    seed = 165;
                    break;
                }
                case 13: {
                    seed = 60;
                    break;
                }
                case 14: {
                    seed = 112;
                    break;
                }
                case 15: {
                    seed = 78;
                    break;
                }
                case 16: {
                    seed = 230;
                    break;
                }
                case 17: {
                    seed = 253;
                    break;
                }
                case 18: {
                    seed = 58;
                    break;
                }
                case 19: {
                    seed = 132;
                    break;
                }
                case 20: {
                    seed = 127;
                    break;
                }
                case 21: {
                    seed = 33;
                    break;
                }
                case 22: {
                    seed = 197;
                    break;
                }
                case 23: {
                    seed = 42;
                    break;
                }
                case 24: {
                    seed = 144;
                    break;
                }
                case 25: {
                    seed = 227;
                    break;
                }
                case 26: {
                    seed = 66;
                    break;
                }
                case 27: {
                    seed = 24;
                    break;
                }
                case 28: {
                    seed = 189;
                    break;
                }
                case 29: {
                    seed = 207;
                    break;
                }
                case 30: {
                    seed = 203;
                    break;
                }
                case 31: {
                    seed = 19;
                    break;
                }
                case 32: {
                    seed = 30;
                    break;
                }
                case 33: {
                    seed = 138;
                    break;
                }
                case 34: {
                    seed = 143;
                    break;
                }
                case 35: {
                    seed = 46;
                    break;
                }
                case 36: {
                    seed = 151;
                    break;
                }
                case 37: {
                    seed = 4;
                    break;
                }
                case 38: {
                    seed = 148;
                    break;
                }
                case 39: {
                    seed = 142;
                    break;
                }
                case 40: {
                    seed = 103;
                    break;
                }
                case 41: {
                    seed = 120;
                    break;
                }
                case 42: {
                    seed = 226;
                    break;
                }
                case 43: {
                    seed = 159;
                    break;
                }
                case 44: {
                    seed = 219;
                    break;
                }
                case 45: {
                    seed = 205;
                    break;
                }
                case 46: {
                    seed = 252;
                    break;
                }
                case 47: {
                    seed = 241;
                    break;
                }
                case 48: {
                    seed = 154;
                    break;
                }
                case 49: {
                    seed = 254;
                    break;
                }
                case 50: {
                    seed = 110;
                    break;
                }
                case 51: {
                    seed = 248;
                    break;
                }
                case 52: {
                    seed = 37;
                    break;
                }
                case 53: {
                    seed = 212;
                    break;
                }
                case 54: {
                    seed = 111;
                    break;
                }
                case 55: {
                    seed = 190;
                    break;
                }
                case 56: {
                    seed = 25;
                    break;
                }
                case 57: {
                    seed = 195;
                    break;
                }
                case 58: {
                    seed = 101;
                    break;
                }
                case 59: {
                    seed = 224;
                    break;
                }
                case 60: {
                    seed = 186;
                    break;
                }
                case 61: {
                    seed = 29;
                    break;
                }
                case 62: {
                    seed = 102;
                    break;
                }
                case 63: {
                    seed = 106;
                    break;
                }
                case 64: {
                    seed = 36;
                    break;
                }
                case 65: {
                    seed = 62;
                    break;
                }
                case 66: {
                    seed = 107;
                    break;
                }
                case 67: {
                    seed = 57;
                    break;
                }
                case 68: {
                    seed = 152;
                    break;
                }
                case 69: {
                    seed = 68;
                    break;
                }
                case 70: {
                    seed = 59;
                    break;
                }
                case 71: {
                    seed = 79;
                    break;
                }
                case 72: {
                    seed = 54;
                    break;
                }
                case 73: {
                    seed = 0;
                    break;
                }
                case 74: {
                    seed = 188;
                    break;
                }
                case 75: {
                    seed = 5;
                    break;
                }
                case 76: {
                    seed = 3;
                    break;
                }
                case 77: {
                    seed = 156;
                    break;
                }
                case 78: {
                    seed = 240;
                    break;
                }
                case 79: {
                    seed = 229;
                    break;
                }
                case 80: {
                    seed = 41;
                    break;
                }
                case 81: {
                    seed = 196;
                    break;
                }
                case 82: {
                    seed = 187;
                    break;
                }
                case 83: {
                    seed = 247;
                    break;
                }
                case 84: {
                    seed = 130;
                    break;
                }
                case 85: {
                    seed = 51;
                    break;
                }
                case 86: {
                    seed = 17;
                    break;
                }
                case 87: {
                    seed = 100;
                    break;
                }
                case 88: {
                    seed = 236;
                    break;
                }
                case 89: {
                    seed = 164;
                    break;
                }
                case 90: {
                    seed = 85;
                    break;
                }
                case 91: {
                    seed = 47;
                    break;
                }
                case 92: {
                    seed = 228;
                    break;
                }
                case 93: {
                    seed = 211;
                    break;
                }
                case 94: {
                    seed = 93;
                    break;
                }
                case 95: {
                    seed = 213;
                    break;
                }
                case 96: {
                    seed = 16;
                    break;
                }
                case 97: {
                    seed = 245;
                    break;
                }
                case 98: {
                    seed = 108;
                    break;
                }
                case 99: {
                    seed = 210;
                    break;
                }
                case 100: {
                    seed = 113;
                    break;
                }
                case 101: {
                    seed = 135;
                    break;
                }
                case 102: {
                    seed = 167;
                    break;
                }
                case 103: {
                    seed = 178;
                    break;
                }
                case 104: {
                    seed = 243;
                    break;
                }
                case 105: {
                    seed = 32;
                    break;
                }
                case 106: {
                    seed = 21;
                    break;
                }
                case 107: {
                    seed = 170;
                    break;
                }
                case 108: {
                    seed = 139;
                    break;
                }
                case 109: {
                    seed = 172;
                    break;
                }
                case 110: {
                    seed = 98;
                    break;
                }
                case 111: {
                    seed = 232;
                    break;
                }
                case 112: {
                    seed = 52;
                    break;
                }
                case 113: {
                    seed = 2;
                    break;
                }
                case 114: {
                    seed = 124;
                    break;
                }
                case 115: {
                    seed = 8;
                    break;
                }
                case 116: {
                    seed = 61;
                    break;
                }
                case 117: {
                    seed = 123;
                    break;
                }
                case 118: {
                    seed = 35;
                    break;
                }
                case 119: {
                    seed = 77;
                    break;
                }
                case 120: {
                    seed = 204;
                    break;
                }
                case 121: {
                    seed = 84;
                    break;
                }
                case 122: {
                    seed = 171;
                    break;
                }
                case 123: {
                    seed = 214;
                    break;
                }
                case 124: {
                    seed = 191;
                    break;
                }
                case 125: {
                    seed = 153;
                    break;
                }
                case 126: {
                    seed = 206;
                    break;
                }
                case 127: {
                    seed = 44;
                    break;
                }
                case 128: {
                    seed = 208;
                    break;
                }
                case 129: {
                    seed = 168;
                    break;
                }
                case 130: {
                    seed = 150;
                    break;
                }
                case 131: {
                    seed = 216;
                    break;
                }
                case 132: {
                    seed = 94;
                    break;
                }
                case 133: {
                    seed = 50;
                    break;
                }
                case 134: {
                    seed = 91;
                    break;
                }
                case 135: {
                    seed = 125;
                    break;
                }
                case 136: {
                    seed = 199;
                    break;
                }
                case 137: {
                    seed = 158;
                    break;
                }
                case 138: {
                    seed = 87;
                    break;
                }
                case 139: {
                    seed = 121;
                    break;
                }
                case 140: {
                    seed = 160;
                    break;
                }
                case 141: {
                    seed = 201;
                    break;
                }
                case 142: {
                    seed = 26;
                    break;
                }
                case 143: {
                    seed = 129;
                    break;
                }
                case 144: {
                    seed = 117;
                    break;
                }
                case 145: {
                    seed = 97;
                    break;
                }
                case 146: {
                    seed = 86;
                    break;
                }
                case 147: {
                    seed = 72;
                    break;
                }
                case 148: {
                    seed = 65;
                    break;
                }
                case 149: {
                    seed = 225;
                    break;
                }
                case 150: {
                    seed = 215;
                    break;
                }
                case 151: {
                    seed = 76;
                    break;
                }
                case 152: {
                    seed = 27;
                    break;
                }
                case 153: {
                    seed = 11;
                    break;
                }
                case 154: {
                    seed = 157;
                    break;
                }
                case 155: {
                    seed = 67;
                    break;
                }
                case 156: {
                    seed = 146;
                    break;
                }
                case 157: {
                    seed = 237;
                    break;
                }
                case 158: {
                    seed = 22;
                    break;
                }
                case 159: {
                    seed = 192;
                    break;
                }
                case 160: {
                    seed = 105;
                    break;
                }
                case 161: {
                    seed = 182;
                    break;
                }
                case 162: {
                    seed = 56;
                    break;
                }
                case 163: {
                    seed = 223;
                    break;
                }
                case 164: {
                    seed = 39;
                    break;
                }
                case 165: {
                    seed = 238;
                    break;
                }
                case 166: {
                    seed = 95;
                    break;
                }
                case 167: {
                    seed = 177;
                    break;
                }
                case 168: {
                    seed = 20;
                    break;
                }
                case 169: {
                    seed = 12;
                    break;
                }
                case 170: {
                    seed = 109;
                    break;
                }
                case 171: {
                    seed = 122;
                    break;
                }
                case 172: {
                    seed = 231;
                    break;
                }
                case 173: {
                    seed = 239;
                    break;
                }
                case 174: {
                    seed = 88;
                    break;
                }
                case 175: {
                    seed = 218;
                    break;
                }
                case 176: {
                    seed = 96;
                    break;
                }
                case 177: {
                    seed = 92;
                    break;
                }
                case 178: {
                    seed = 15;
                    break;
                }
                case 179: {
                    seed = 1;
                    break;
                }
                case 180: {
                    seed = 174;
                    break;
                }
                case 181: {
                    seed = 183;
                    break;
                }
                case 182: {
                    seed = 179;
                    break;
                }
                case 183: {
                    seed = 233;
                    break;
                }
                case 184: {
                    seed = 255;
                    break;
                }
                case 185: {
                    seed = 104;
                    break;
                }
                case 186: {
                    seed = 115;
                    break;
                }
                case 187: {
                    seed = 118;
                    break;
                }
                case 188: {
                    seed = 6;
                    break;
                }
                case 189: {
                    seed = 217;
                    break;
                }
                case 190: {
                    seed = 23;
                    break;
                }
                case 191: {
                    seed = 137;
                    break;
                }
                case 192: {
                    seed = 220;
                    break;
                }
                case 193: {
                    seed = 63;
                    break;
                }
                case 194: {
                    seed = 185;
                    break;
                }
                case 195: {
                    seed = 31;
                    break;
                }
                case 196: {
                    seed = 162;
                    break;
                }
                case 197: {
                    seed = 222;
                    break;
                }
                case 198: {
                    seed = 70;
                    break;
                }
                case 199: {
                    seed = 89;
                    break;
                }
                case 200: {
                    seed = 28;
                    break;
                }
                case 201: {
                    seed = 74;
                    break;
                }
                case 202: {
                    seed = 10;
                    break;
                }
                case 203: {
                    seed = 69;
                    break;
                }
                case 204: {
                    seed = 133;
                    break;
                }
                case 205: {
                    seed = 163;
                    break;
                }
                case 206: {
                    seed = 116;
                    break;
                }
                case 207: {
                    seed = 140;
                    break;
                }
                case 208: {
                    seed = 126;
                    break;
                }
                case 209: {
                    seed = 249;
                    break;
                }
                case 210: {
                    seed = 155;
                    break;
                }
                case 211: {
                    seed = 251;
                    break;
                }
                case 212: {
                    seed = 82;
                    break;
                }
                case 213: {
                    seed = 71;
                    break;
                }
                case 214: {
                    seed = 7;
                    break;
                }
                case 215: {
                    seed = 173;
                    break;
                }
                case 216: {
                    seed = 180;
                    break;
                }
                case 217: {
                    seed = 14;
                    break;
                }
                case 218: {
                    seed = 176;
                    break;
                }
                case 219: {
                    seed = 48;
                    break;
                }
                case 220: {
                    seed = 99;
                    break;
                }
                case 221: {
                    seed = 64;
                    break;
                }
                case 222: {
                    seed = 128;
                    break;
                }
                case 223: {
                    seed = 90;
                    break;
                }
                case 224: {
                    seed = 34;
                    break;
                }
                case 225: {
                    seed = 13;
                    break;
                }
                case 226: {
                    seed = 175;
                    break;
                }
                case 227: {
                    seed = 250;
                    break;
                }
                case 228: {
                    seed = 169;
                    break;
                }
                case 229: {
                    seed = 73;
                    break;
                }
                case 230: {
                    seed = 55;
                    break;
                }
                case 231: {
                    seed = 40;
                    break;
                }
                case 232: {
                    seed = 234;
                    break;
                }
                case 233: {
                    seed = 43;
                    break;
                }
                case 234: {
                    seed = 83;
                    break;
                }
                case 235: {
                    seed = 114;
                    break;
                }
                case 236: {
                    seed = 235;
                    break;
                }
                case 237: {
                    seed = 198;
                    break;
                }
                case 238: {
                    seed = 75;
                    break;
                }
                case 239: {
                    seed = 209;
                    break;
                }
                case 240: {
                    seed = 193;
                    break;
                }
                case 241: {
                    seed = 242;
                    break;
                }
                case 242: {
                    seed = 80;
                    break;
                }
                case 243: {
                    seed = 134;
                    break;
                }
                case 244: {
                    seed = 221;
                    break;
                }
                case 245: {
                    seed = 145;
                    break;
                }
                case 246: {
                    seed = 147;
                    break;
                }
                case 247: {
                    seed = 184;
                    break;
                }
                case 248: {
                    seed = 9;
                    break;
                }
                case 249: {
                    seed = 119;
                    break;
                }
                case 250: {
                    seed = 131;
                    break;
                }
                case 251: {
                    seed = 49;
                    break;
                }
                case 252: {
                    seed = 81;
                    break;
                }
                case 253: {
                    seed = 18;
                    break;
                }
                case 254: {
                    seed = 202;
                    break;
                }
                default: {
                    seed = 246;
                }
            }
            int mask = maskPart ^ key;
            int evenKey = (mask & 0xFF) - seed;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mask & 0xFFFF) >>> 8) - seed;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int position = 0; position < chars.length; ++position) {
                if (position % 2 == 0) {
                    chars[position] = (char)(chars[position] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xFF;
                    continue;
                }
                chars[position] = (char)(chars[position] ^ oddKey);
                oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xFF;
            }
            h[index] = new String(chars).intern();
        }
        return h[index];
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T)thrown;
    }
}
