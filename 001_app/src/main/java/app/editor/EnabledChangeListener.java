package app.editor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import javax.swing.JCheckBox;

/** When the editor is switched on or off elsewhere, the inline check box and label follow. */
class EnabledChangeListener implements PropertyChangeListener {
  private final InlineEnableListener listener;
  private final JCheckBox check;

  EnabledChangeListener(OptionPanelBuilder builder, InlineEnableListener listener, JCheckBox check, ItemEditor editor) {
    this.listener = listener;
    this.check = check;
  }

  public void propertyChange(PropertyChangeEvent e) {
    boolean enabled = Boolean.TRUE.equals(e.getNewValue());
    if (check.isSelected() != enabled) {
      check.setSelected(enabled);
      listener.apply(enabled);
    }
  }
}
