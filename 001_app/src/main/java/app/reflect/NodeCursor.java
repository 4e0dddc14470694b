package app.reflect;

/** Walks a sequence of nodes. The callers use several names for the same four operations. */
public interface NodeCursor {
  boolean valid();

  void next();

  Node current();

  int size();

  default boolean ok() { return valid(); }

  default boolean isValid() { return valid(); }

  default Node node() { return current(); }

  default Node currentNode() { return current(); }

  default void advance() { next(); }

  default boolean i_4() { return valid(); }

  default Node i_7() { return current(); }

  default void p() { next(); }

  default int i_6() { return size(); }
}
