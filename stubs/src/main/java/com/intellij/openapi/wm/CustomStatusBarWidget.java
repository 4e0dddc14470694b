// Stand-in for the IDE platform's status-bar widget that draws itself: its own Swing component.
package com.intellij.openapi.wm;

import javax.swing.JComponent;

public interface CustomStatusBarWidget extends StatusBarWidget {
  JComponent getComponent();
}
