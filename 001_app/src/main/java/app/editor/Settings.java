package app.editor;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Named option values of a layout: enums (one of given strings), booleans and bounded ints; and
 * the option items an option panel edits (strings, colours), whose values it reads too.
 */
public class Settings implements OptionModel {
  private final String name;
  private final Map<String, Object> values = new LinkedHashMap<>();
  private final Map<String, String[]> enums = new LinkedHashMap<>();
  private final Map<String, int[]> bounds = new LinkedHashMap<>();
  private final List<OptionItem> items = new ArrayList<>();
  private final Map<Object, Object> attributes = new HashMap<>();

  public Settings(String name) {
    this.name = name;
  }

  public String getName() { return name; }

  public void addEnum(String key, String[] choices, int selected) {
    enums.put(key, choices.clone());
    values.put(key, choices[selected]);
  }

  public void addBool(String key, boolean value) { values.put(key, value); }

  public void addInt(String key, int value, int min, int max) {
    bounds.put(key, new int[] {min, max});
    set(key, value);
  }

  /** Changes a value; enum values must be one of the choices and ints stay within their bounds. */
  public void set(String key, Object value) {
    String[] choices = enums.get(key);
    if (choices != null && !java.util.Arrays.asList(choices).contains(value)) {
      throw new IllegalArgumentException(value + " is not a choice of " + key);
    }
    int[] b = bounds.get(key);
    if (b != null && (((Integer) value) < b[0] || ((Integer) value) > b[1])) {
      throw new IllegalArgumentException(value + " is outside " + b[0] + ".." + b[1] + " for " + key);
    }
    values.put(key, value);
  }

  /** The value under the key, or the value of the item of that name. */
  public Object get(String key) {
    if (values.containsKey(key)) {
      return values.get(key);
    }
    OptionItem item = getItem(key);
    return item == null ? null : item.getValue();
  }

  public String getString(String key) { return (String) get(key); }

  // ---- option items

  public StringOption addString(String key, String value) { return (StringOption) addItem(new StringOption(key, value)); }

  public ColorOption addColor(String key, Color value) { return (ColorOption) addItem(new ColorOption(key, value)); }

  public OptionItem addItem(OptionItem item) {
    if (getItem(item.getName()) != null || values.containsKey(item.getName())) {
      throw new IllegalArgumentException("duplicate option " + item.getName());
    }
    items.add(item);
    return item;
  }

  public OptionItem getItem(String key) {
    for (OptionItem i : items) {
      if (i.getName().equals(key)) {
        return i;
      }
    }
    return null;
  }

  public int itemCount() { return items.size(); }

  public OptionItem getItem(int index) { return items.get(index); }

  public Iterator<OptionItem> iterator() { return new ArrayList<>(items).iterator(); }

  /** Attributes of the model; its title is its name unless set. */
  public Object getAttribute(Object key) {
    return attributes.containsKey(key) || !TITLE.equals(key) ? attributes.get(key) : name;
  }

  public void setAttribute(Object key, Object value) { attributes.put(key, value); }

  public boolean getBool(String key) { return (Boolean) values.get(key); }

  public int getInt(String key) { return (Integer) values.get(key); }
}
