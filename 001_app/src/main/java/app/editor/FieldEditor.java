package app.editor;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.awt.event.FocusEvent;
import javax.swing.JComponent;

/**
 * An item editor on one Swing component. It commits when the component loses focus (not while one
 * of its popup menus shows).
 */
public abstract class FieldEditor implements ItemEditor, ObservableEditor {
  private final OptionItem item;
  private final PropertyChangeSupport changes = new PropertyChangeSupport(this);
  private JComponent component;

  protected FieldEditor(OptionItem item) {
    this.item = item;
  }

  /** Makes the component and joins the commit-on-focus-loss listener to it. */
  protected void install(JComponent c) {
    component = c;
    FocusPopupCommitListener l = new FocusPopupCommitListener(this, null);
    c.addFocusListener(l);
    c.addPropertyChangeListener("componentPopupMenu", l);
    if (c.getComponentPopupMenu() != null) {
      c.getComponentPopupMenu().addPopupMenuListener(l);
    }
    resetValue();
  }

  /** The value the component shows. */
  protected abstract Object readComponent();

  protected abstract void writeComponent(Object value);

  static void handleFocusLost(FieldEditor editor, FocusEvent e) {
    if (!e.isTemporary() && editor.isEnabled()) {
      editor.commitValue();
    }
  }

  public OptionItem getItem() { return item; }

  public JComponent getComponent() { return component; }

  public void commitValue() { item.setValue(readComponent()); }

  public void resetValue() { writeComponent(item.getValue()); }

  public boolean isEnabled() { return component.isEnabled(); }

  public void setEnabled(boolean enabled) {
    boolean old = component.isEnabled();
    component.setEnabled(enabled);
    changes.firePropertyChange("enabled", old, enabled);
    changes.firePropertyChange(EditorProperties.LABEL_STATE, old, enabled);
  }

  public void addPropertyChangeListener(String property, PropertyChangeListener l) {
    changes.addPropertyChangeListener(property, l);
  }
}
