package app.editor;

import java.awt.Color;
import java.awt.GraphicsEnvironment;
import javax.swing.JButton;
import javax.swing.JColorChooser;

/** Edits a colour option: a button showing a swatch; pressing it opens a colour chooser. */
class ColorEditor extends FieldEditor {
  private final ColorSwatchIcon swatch = new ColorSwatchIcon(null);
  private final JButton button = new JButton(swatch);

  ColorEditor(ColorOption item) {
    super(item);
    install(button);
    button.addActionListener(e -> {
      if (!GraphicsEnvironment.isHeadless()) {
        Color c = JColorChooser.showDialog(button, item.getName(), swatch.getColor());
        if (c != null) {
          setColor(c);
        }
      }
    });
  }

  /** Shows the colour as chosen (the option gets it on commit). */
  void setColor(Color c) { writeComponent(c); }

  protected Object readComponent() { return swatch.getColor(); }

  protected void writeComponent(Object value) {
    swatch.setColor((Color) value);
    button.setText(swatch.toString());
    button.repaint();
  }
}
