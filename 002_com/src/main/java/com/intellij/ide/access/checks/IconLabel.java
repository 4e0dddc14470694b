package com.intellij.ide.access.checks;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JLabel;

/** The expand/collapse arrow beside the subscription tips' toggle link. */
public class IconLabel extends JLabel {
  /** A label showing the text and icon that runs the action when clicked. */
  public static IconLabel create(String text, Icon icon, Runnable action) {
    IconLabel label = new IconLabel();
    label.setText(text);
    label.setIcon(icon);
    label.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        action.run();
      }
    });
    return label;
  }
}
