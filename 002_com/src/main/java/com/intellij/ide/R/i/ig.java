package com.intellij.ide.R.i;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/** An entry of the licence list under its group header, as the renderer (J) draws it. */
class ig extends JPanel {
  final J renderer;

  ig(J renderer, LayoutManager layout) {
    super(layout);
    this.renderer = renderer;
  }
}
