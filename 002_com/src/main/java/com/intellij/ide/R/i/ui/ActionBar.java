package com.intellij.ide.R.i.ui;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DefaultActionGroup;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/** The bar of options and actions along the bottom of a confirmation or onboarding dialog: the button of its group, which
 *  pops up the group's actions. The (int, int, short) parameters carry a key of the reflective table (ReflectionCache). */
public class ActionBar extends JPanel {
  final DefaultActionGroup group;

  ActionBar(int keyHigh, DefaultActionGroup group, int keyMid, short keyLow) {
    super(new FlowLayout(FlowLayout.LEADING, 0, 0));
    this.group = group;
    JButton button = new JButton(group.getTemplatePresentation().getIcon());
    button.setToolTipText(group.getTemplatePresentation().getText());
    button.addActionListener(e -> {
      JPopupMenu menu = new JPopupMenu();
      for (AnAction action : group.getChildren(null)) {
        JMenuItem item = menu.add(action.getTemplatePresentation().getText());
        item.addActionListener(event -> action.actionPerformed(new AnActionEvent("ActionBarPopup")));
      }
      menu.show(button, 0, button.getHeight());
    });
    add(button);
  }
}
