package com.intellij.ide.access.checks;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JComponent;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/** The subscription tips' toggle link: shows or hides the details and lays the panel out again. */
class ToggleHyperlinkListener implements HyperlinkListener {
  private final JComponent panel;
  private final AtomicBoolean expanded;
  private final JComponent details;

  ToggleHyperlinkListener(JComponent panel, AtomicBoolean expanded, JComponent details) {
    this.panel = panel;
    this.expanded = expanded;
    this.details = details;
  }

  @Override
  public void hyperlinkUpdate(HyperlinkEvent e) {
    if (e.getEventType() != HyperlinkEvent.EventType.ACTIVATED) return;
    details.setVisible(!expanded.get());
    expanded.set(details.isVisible());
    panel.revalidate();
  }
}
