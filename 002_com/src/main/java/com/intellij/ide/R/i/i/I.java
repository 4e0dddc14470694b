package com.intellij.ide.R.i.i;

import javax.swing.JPanel;

/** A card of a licence dialog view (a Swing panel); its members are reached through the reflective table
 *  (ReflectionCache). */
class I extends JPanel {
}
