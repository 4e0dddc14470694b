// Stand-in for the IDE platform's look-and-feel manager: the current theme is Swing's look and feel.
package com.intellij.ide.ui;

import com.intellij.ide.ui.laf.UIThemeLookAndFeelInfo;

import javax.swing.UIManager;

public class LafManager {
  private static final LafManager INSTANCE = new LafManager();

  public static LafManager getInstance() {
    return INSTANCE;
  }

  public UIThemeLookAndFeelInfo getCurrentUIThemeLookAndFeel() {
    return UIManager.getLookAndFeel() == null ? null : new UIThemeLookAndFeelInfo(UIManager.getLookAndFeel().getName());
  }
}
