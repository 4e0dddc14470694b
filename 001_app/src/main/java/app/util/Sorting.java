package app.util;

import java.util.Comparator;
import java.util.List;

/** Sorting helpers. */
public final class Sorting {
  private Sorting() {
  }

  /** Sorts the list in place; equal elements keep their order. */
  @SuppressWarnings({"rawtypes", "unchecked"})
  public static void sort(List list, Comparator c) { list.sort(c); }
}
