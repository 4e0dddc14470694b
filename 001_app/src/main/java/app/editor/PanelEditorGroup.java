package app.editor;

import java.util.ArrayList;
import java.util.List;
import javax.swing.JPanel;

/** The editors inside one titled panel. */
class PanelEditorGroup {
  private final JPanel panel;
  private final List<ItemEditor> editors = new ArrayList<>();

  PanelEditorGroup(JPanel panel) {
    this.panel = panel;
  }

  void addEditor(ItemEditor e) { editors.add(e); }

  /** Enables or disables the panel with all its editors. */
  void setEnabled(boolean enabled) {
    panel.setEnabled(enabled);
    for (ItemEditor e : editors) {
      e.setEnabled(enabled);
    }
  }
}
