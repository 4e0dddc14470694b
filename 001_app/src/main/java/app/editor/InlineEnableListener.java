package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JCheckBox;
import javax.swing.JLabel;

/** The check box in front of a label switches the label and the editor on and off. */
class InlineEnableListener implements ActionListener {
  private final JLabel label;
  private final JCheckBox check;
  private final ItemEditor editor;

  InlineEnableListener(OptionPanelBuilder builder, JLabel label, JCheckBox check, ItemEditor editor) {
    this.label = label;
    this.check = check;
    this.editor = editor;
  }

  public void actionPerformed(ActionEvent e) { apply(check.isSelected()); }

  void apply(boolean enabled) {
    label.setEnabled(enabled);
    if (editor.isEnabled() != enabled) {
      editor.setEnabled(enabled);
    }
  }
}
