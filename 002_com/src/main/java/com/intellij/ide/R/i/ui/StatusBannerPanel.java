package com.intellij.ide.R.i.ui;

import javax.swing.JPanel;

/** A panel of the licence dialog showing a title (T) over its content; the subclass says whether it has content, builds
 *  it and gives its top inset. The long and (int, int, short) parameters carry keys of the reflective table
 *  (ReflectionCache). */
abstract class StatusBannerPanel<T> extends JPanel {
  protected final T title;

  StatusBannerPanel(long key, T title) {
    this.title = title;
  }

  protected abstract boolean hasContent();

  abstract JPanel createContentPanel(int keyHigh, int keyMid, short keyLow);

  abstract int getTopInset(int keyHigh, int keyMid, short keyLow);
}
