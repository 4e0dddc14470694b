package com.intellij.ide.R.i.ui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.border.Border;

/** Shows the separators above and below the licence list, and its view's top border, only while the list's scroll bar
 *  is shown. */
class ScrollBarVisibilityListener extends ComponentAdapter {
  private final JComponent owner;
  private final JSeparator topSeparator;
  private final JSeparator bottomSeparator;
  private final JScrollPane pane;
  private final Border viewBorder;

  ScrollBarVisibilityListener(JComponent owner, JSeparator topSeparator, JSeparator bottomSeparator, JScrollPane pane,
                              Border viewBorder, JComponent component) {
    this.owner = owner;
    this.topSeparator = topSeparator;
    this.bottomSeparator = bottomSeparator;
    this.pane = pane;
    this.viewBorder = viewBorder;
  }

  @Override
  public void componentShown(ComponentEvent e) {
    update(true);
  }

  @Override
  public void componentHidden(ComponentEvent e) {
    update(false);
  }

  private void update(boolean scrollBarShown) {
    topSeparator.setVisible(scrollBarShown);
    bottomSeparator.setVisible(scrollBarShown);
    if (pane.getViewport().getView() instanceof JComponent view) {
      view.setBorder(scrollBarShown ? viewBorder : null);
    }
    owner.revalidate();
    owner.repaint();
  }
}
