package app.editor;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.PopupMenuEvent;
import org.junit.jupiter.api.Test;

class OptionPanelTest {

  private static <T extends Component> List<T> find(Container c, Class<T> type) {
    List<T> found = new ArrayList<>();
    for (Component child : c.getComponents()) {
      if (type.isInstance(child)) {
        found.add(type.cast(child));
      }
      if (child instanceof Container) {
        found.addAll(find((Container) child, type));
      }
    }
    return found;
  }

  private static void loseFocus(JComponent c) {
    FocusEvent e = new FocusEvent(c, FocusEvent.FOCUS_LOST);
    for (FocusListener l : c.getFocusListeners()) {
      l.focusLost(e);
    }
  }

  @Test
  void panelEditsStringAndColourAndCommitsOnFocusLoss() {
    Settings s = new Settings("Style");
    s.addString("title", "draft");
    s.addColor("fill", Color.RED);
    OptionPanelBuilder builder = new OptionPanelBuilder(s, new EditorFactory(null));
    JComponent panel = builder.getComponent();

    List<JLabel> labels = find(panel, JLabel.class);
    assertEquals("title", labels.get(0).getText());
    JTextField field = find(panel, JTextField.class).get(0);
    assertEquals("draft", field.getText());
    JButton button = find(panel, JButton.class).get(0);
    assertEquals("#ff0000", button.getText());

    field.setText("final");
    assertEquals("draft", s.getString("title"), "nothing commits before focus loss");
    loseFocus(field);
    assertEquals("final", s.getString("title"));

    ColorEditor colour = (ColorEditor) builder.getEditors().get(1);
    colour.setColor(new Color(0, 0, 255, 128));
    assertEquals("#0000ff80", button.getText());
    loseFocus(button);
    assertEquals(new Color(0, 0, 255, 128), s.get("fill"));
    assertNull(OptionPanelBuilder.getOptionModel(builder), "the model is let go after building");
  }

  @Test
  void popupMenuHoldsBackCommit() {
    Settings s = new Settings("S");
    StringOption name = s.addString("name", "x");
    new OptionPanelBuilder(s, new EditorFactory(null));
    OptionPanelBuilder b = new OptionPanelBuilder(s, new EditorFactory(null));
    JTextField field = find(b.getComponent(), JTextField.class).get(0);
    JPopupMenu popup = new JPopupMenu();
    field.setComponentPopupMenu(popup);
    for (javax.swing.event.PopupMenuListener l : popup.getPopupMenuListeners()) {
      l.popupMenuWillBecomeVisible(new PopupMenuEvent(popup));
    }
    field.setText("y");
    loseFocus(field);
    assertEquals("x", name.getStringValue());
    for (javax.swing.event.PopupMenuListener l : popup.getPopupMenuListeners()) {
      l.popupMenuWillBecomeInvisible(new PopupMenuEvent(popup));
    }
    loseFocus(field);
    assertEquals("y", name.getStringValue());
  }

  @Test
  void groupsBecomeTitledPanelsAndCardsAndInlineCheckBoxesSwitchEditors() {
    Settings s = new Settings("S");
    StringOption a = s.addString("a", "1");
    StringOption b = s.addString("b", "2");
    StringOption c = s.addString("c", "3");
    OptionGroup titled = new OptionGroup();
    titled.setAttribute("OptionGroup.title", "Names");
    titled.addItem(a);
    OptionGroup card1 = new OptionGroup();
    card1.setAttribute(EditorFactory.GROUP_KEY, "mode");
    card1.setAttribute(EditorFactory.CARD_NAME_KEY, "one");
    card1.addItem(b);
    OptionGroup card2 = new OptionGroup();
    card2.setAttribute(EditorFactory.GROUP_KEY, "mode");
    card2.setAttribute(EditorFactory.CARD_NAME_KEY, "two");
    card2.addItem(c);
    a.setAttribute("DefaultEditorFactory.inlineEnabledEditorState", Boolean.FALSE);

    JComponent panel = new OptionPanelBuilder(s, new EditorFactory(null)).getComponent();

    JPanel names = find(panel, JPanel.class).stream()
        .filter(p -> p.getBorder() instanceof TitledBorder).findFirst().orElseThrow();
    assertEquals("Names", ((TitledBorder) names.getBorder()).getTitle());
    JTextField aField = find(names, JTextField.class).get(0);
    assertFalse(aField.isEnabled(), "inline check box starts off");
    JCheckBox check = find(names, JCheckBox.class).get(0);
    check.doClick();
    assertTrue(aField.isEnabled());

    JPanel cards = find(panel, JPanel.class).stream()
        .filter(p -> p.getLayout() instanceof CardLayout).findFirst().orElseThrow();
    assertEquals(2, cards.getComponentCount());
    assertTrue(cards.getComponent(0).isVisible());
    assertFalse(cards.getComponent(1).isVisible());
  }

  @Test
  void stringOptionStoresConvertedTextAndReportsConverterChanges() {
    StringOption o = new StringOption("n", null);
    o.setValue(42);
    assertEquals("42", o.getStringValue());
    List<String> changes = new ArrayList<>();
    o.addPropertyChangeListener(e -> changes.add(e.getPropertyName()));
    app.util.StringConverter hex = (v, t) -> v == null ? null : Integer.toHexString((Integer) v);
    o.setConverter(hex);
    o.setConverter(hex);
    o.setValue(255);
    assertEquals("ff", o.getStringValue());
    assertEquals(List.of("converter", "value"), changes);
    o.setValue(null);
    assertNull(o.getStringValue());
    assertEquals("none", new ColorSwatchIcon(null).toString());
    assertThrows(IllegalArgumentException.class, () -> new ColorOption("c", null).setValue("red"));
  }
}
