package app.reflect;

/** Walks a sequence of edges. The callers use several names for the same operations. */
public interface EdgeIterator {
  boolean valid();

  void next();

  Edge current();

  int size();

  default boolean ok() { return valid(); }

  default boolean isValid() { return valid(); }

  default boolean hasNext() { return valid(); }

  default Edge edge() { return current(); }

  default Edge nextEdge() { return current(); }

  default void advance() { next(); }
}
