package app.editor;

import app.util.Converters;
import javax.swing.JTextField;

/**
 * Edits an option in a text field. Text goes back as the item's value type: String as it is,
 * Integer, Double and Boolean parsed (a number that does not parse raises NumberFormatException).
 */
class TextFieldEditor extends FieldEditor {
  private final JTextField field = new JTextField(12);

  TextFieldEditor(OptionItem item) {
    super(item);
    install(field);
  }

  protected Object readComponent() {
    String text = field.getText();
    Class type = getItem() instanceof ValueOptionItem ? ((ValueOptionItem) getItem()).getValueType() : String.class;
    if (type == Integer.class) {
      return Integer.valueOf(text.trim());
    }
    if (type == Double.class) {
      return Double.valueOf(text.trim());
    }
    if (type == Boolean.class) {
      return Boolean.valueOf(text.trim());
    }
    return text;
  }

  protected void writeComponent(Object value) {
    app.util.StringConverter c = getItem() instanceof StringOption && ((StringOption) getItem()).getConverter() != null
        ? ((StringOption) getItem()).getConverter() : Converters.getDefault();
    String text = c.convertToString(value, value == null ? Object.class : value.getClass());
    field.setText(text == null ? "" : text);
  }
}
