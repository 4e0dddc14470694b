package app.editor;

import java.util.Objects;

/** Helpers of the option editor. */
final class OptionUtil {
  private OptionUtil() {
  }

  /** The key of the item's resources (its name). */
  static String itemKey(OptionItem item) { return item.getName(); }

  static boolean differs(Object a, Object b) { return !Objects.equals(a, b); }
}
