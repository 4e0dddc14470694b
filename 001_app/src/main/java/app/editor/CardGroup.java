package app.editor;

import java.awt.CardLayout;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import javax.swing.JPanel;

/** The groups that share one group key: cards of one panel, one shown at a time. */
class CardGroup {
  private final List<OptionGroup> groups = new ArrayList<>();
  private final List<ItemEditor> editors = new ArrayList<>();
  private JPanel panel;

  void addGroup(OptionGroup g) {
    if (!groups.contains(g)) {
      groups.add(g);
    }
  }

  Iterator<OptionGroup> groups() { return new ArrayList<>(groups).iterator(); }

  void addEditor(ItemEditor e) { editors.add(e); }

  void setPanel(JPanel panel) { this.panel = panel; }

  /** Shows the first card. */
  void finishLayout() {
    if (panel != null && !groups.isEmpty()) {
      show(String.valueOf(groups.get(0).getAttribute(EditorFactory.CARD_NAME_KEY)));
    }
  }

  void show(String cardName) { ((CardLayout) panel.getLayout()).show(panel, cardName); }
}
