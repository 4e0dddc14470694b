package com.intellij.ide.R.i.ui;

import javax.swing.JPanel;

/** The bar of options and actions along the bottom of a confirmation or onboarding dialog. */
public class ActionBar extends JPanel {
}
