package app.util;

/** Turns values into text. */
public interface StringConverter {
  /** The text for the value (of the given type); null for null. */
  String convertToString(Object value, Class type);
}
