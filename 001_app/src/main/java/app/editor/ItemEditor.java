package app.editor;

import javax.swing.JComponent;

/** The editor of one option item. */
public interface ItemEditor extends Editor {
  OptionItem getItem();

  JComponent getComponent();

  boolean isEnabled();

  void setEnabled(boolean enabled);
}
