package app.reflect;

import java.util.ArrayList;
import java.util.List;

/** A chain of edges. */
public class EdgeList extends Chain {
  public EdgeList() {
  }

  public EdgeList(EdgeIterator it) {
    for (; it.valid(); it.next()) {
      add(it.current());
    }
  }

  public EdgeCursor edges() {
    List<Edge> list = new ArrayList<>();
    for (Object o : toList()) {
      list.add((Edge) o);
    }
    return new ListEdgeCursor(list);
  }

  public EdgeCursor iterator() { return edges(); }

  public EdgeCursor edgeIterator() { return edges(); }
}
