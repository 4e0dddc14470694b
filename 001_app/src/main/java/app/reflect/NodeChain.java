package app.reflect;

import java.util.ArrayList;
import java.util.List;

/** A chain of nodes. */
public class NodeChain extends Chain {
  public NodeChain() {
  }

  public NodeChain(NodeCursor nc) {
    for (; nc.valid(); nc.next()) {
      add(nc.current());
    }
  }

  public ListItem appendNode(Node n) { return addLast(n); }

  public Node popNode() { return (Node) removeFirst(); }

  /** Inserts the node before the given cell. */
  public ListItem insert(Node n, ListItem before) { return insertBefore(n, before); }

  public NodeCursor nodes() {
    List<Node> list = new ArrayList<>();
    for (Object o : toList()) {
      list.add((Node) o);
    }
    return new ListNodeCursor(list);
  }

  public NodeCursor cursor() {
    return nodes();
  }

  public ListItemCursor iterator() {
    final NodeCursor nc = nodes();
    return new ListItemCursor() {
      public boolean hasNext() { return nc.valid(); }
      public Node node() { return nc.current(); }
      public void advance() { nc.next(); }
    };
  }
}
