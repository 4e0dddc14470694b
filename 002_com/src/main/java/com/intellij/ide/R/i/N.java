package com.intellij.ide.R.i;

import com.intellij.ide.BrowserUtil;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

/** A notice of the licence dialog: its text, opening its address (if any) in the browser when clicked. The (int, int,
 *  short) parameters carry a key of the reflective table (ReflectionCache). */
public class N extends JLabel {
  final String url;

  public N(int keyHigh, String text, String url, int keyMiddle, short keyLow) {
    super(text);
    this.url = url;
    if (url != null) {
      setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
      addMouseListener(new MouseAdapter() {
        @Override
        public void mouseClicked(MouseEvent e) {
          BrowserUtil.browse(url);
        }
      });
    }
  }
}
