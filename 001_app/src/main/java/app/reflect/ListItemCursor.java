package app.reflect;

/** Walks the nodes of a {@link NodeChain}. */
public interface ListItemCursor {
  boolean hasNext();

  Node node();

  void advance();
}
