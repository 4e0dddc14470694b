package app.editor;

import java.util.LinkedHashMap;
import java.util.Map;

/** Named option values of a layout: enums (one of given strings), booleans and bounded ints. */
public class Settings {
  private final String name;
  private final Map<String, Object> values = new LinkedHashMap<>();
  private final Map<String, String[]> enums = new LinkedHashMap<>();
  private final Map<String, int[]> bounds = new LinkedHashMap<>();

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

  public Object get(String key) { return values.get(key); }

  public String getString(String key) { return (String) values.get(key); }

  public boolean getBool(String key) { return (Boolean) values.get(key); }

  public int getInt(String key) { return (Integer) values.get(key); }
}
