package app.editor;

import java.awt.Color;

/** An option item holding a colour (or null for none). */
public class ColorOption extends ValueOptionItem {
  public ColorOption(String name, Color initialValue) {
    super(name, initialValue);
    setValueType(Color.class);
  }

  public String getTypeName() { return "Color"; }

  public Color getColor() { return (Color) getValue(); }
}
