package com.intellij.ide.access.checks;

import javax.swing.JLabel;

/** The expand/collapse arrow beside the subscription tips' toggle link. */
class IconLabel extends JLabel {
}
