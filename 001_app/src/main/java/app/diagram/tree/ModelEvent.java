package app.diagram.tree;

/**
 * A change of a hierarchy. Types: 0 node inserted, 1 node removed, 2 node changed, 3 chain of nodes
 * moved, 10 batch begins, 11 batch ends.
 */
class ModelEvent {
  private final TreeModelOwner source;
  private final byte type;
  private final Object path;
  private final Object payload;

  /** path: the container (or, for a move, the former parent); payload: the node or NodeChain. */
  ModelEvent(TreeModelOwner source, byte type, Object path, Object payload) {
    this.source = source;
    this.type = type;
    this.path = path;
    this.payload = payload;
  }

  TreeModelOwner getSource() { return source; }

  int getType() { return type; }

  Object getPath() { return path; }

  Object getPayload() { return payload; }
}
