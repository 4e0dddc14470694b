package com.intellij.ide.R.i.ui;

import javax.swing.JPanel;

/** The right-hand part of the user list: the selected user's details, made from the dialog's handler chain. */
class BasePanel3 extends JPanel {
}
