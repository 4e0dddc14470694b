package com.intellij.ide.R.i.ui;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/** The options panel's details link: an activated link shows or hides the details. */
class LinkListener implements HyperlinkListener {
  private final ExpandableOptionsPanel panel;

  LinkListener(ExpandableOptionsPanel panel) {
    this.panel = panel;
  }

  @Override
  public void hyperlinkUpdate(HyperlinkEvent e) {
    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
      panel.rebuild();
    }
  }
}
