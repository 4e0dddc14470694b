package app.editor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import javax.swing.JLabel;

/** Shows the label enabled or disabled as the editor's label state says. */
class LabelUpdater implements PropertyChangeListener {
  private final JLabel label;

  LabelUpdater(JLabel label) {
    this.label = label;
  }

  public void propertyChange(PropertyChangeEvent e) { label.setEnabled(Boolean.TRUE.equals(e.getNewValue())); }
}
