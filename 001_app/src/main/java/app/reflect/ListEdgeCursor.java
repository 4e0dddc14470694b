package app.reflect;

import java.util.List;

/** Edge cursor over a snapshot list, so the graph may change while it is walked. */
final class ListEdgeCursor implements EdgeCursor {
  private final List<? extends Edge> list;
  private int pos;

  ListEdgeCursor(List<? extends Edge> list) {
    this.list = list;
  }

  public boolean valid() { return pos < list.size(); }

  public void next() { pos++; }

  public Edge current() { return valid() ? list.get(pos) : null; }

  public int size() { return list.size(); }
}
