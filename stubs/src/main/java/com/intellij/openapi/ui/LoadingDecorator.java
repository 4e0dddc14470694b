// Stand-in for the IDE platform's loading decorator: the content with a loading text laid over it, shown once loading
// has lasted the start delay and until it stops (the timer is stopped when the parent disposable is disposed).
package com.intellij.openapi.ui;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.Disposer;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;
import javax.swing.SwingConstants;
import javax.swing.Timer;

public class LoadingDecorator {
  private final JLayeredPane pane = new JLayeredPane();
  private final JLabel loadingLabel = new JLabel("", SwingConstants.CENTER);
  private final JPanel loadingLayer = new JPanel(new BorderLayout());
  private final Timer startTimer;

  public LoadingDecorator(JComponent content, Disposable parent, int startDelayMs) {
    pane.setLayout(new OverlayLayout(pane));
    loadingLayer.setOpaque(false);
    loadingLayer.add(loadingLabel, BorderLayout.CENTER);
    loadingLayer.setVisible(false);
    pane.add(content, JLayeredPane.DEFAULT_LAYER);
    pane.add(loadingLayer, JLayeredPane.PALETTE_LAYER);
    startTimer = new Timer(startDelayMs, e -> loadingLayer.setVisible(true));
    startTimer.setRepeats(false);
    Disposer.register(parent, startTimer::stop);
  }

  public JComponent getComponent() {
    return pane;
  }

  public void setLoadingText(String text) {
    loadingLabel.setText(text);
  }

  public void startLoading(boolean takeSnapshot) {
    startTimer.restart();
  }

  public void stopLoading() {
    startTimer.stop();
    loadingLayer.setVisible(false);
  }
}
