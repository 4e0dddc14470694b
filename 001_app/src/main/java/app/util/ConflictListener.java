package app.util;

/** Told about each pair of objects found in conflict. */
public interface ConflictListener {
  void collect(Object first, Object second);
}
