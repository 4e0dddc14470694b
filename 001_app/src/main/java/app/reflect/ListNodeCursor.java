package app.reflect;

import java.util.List;

/** Node cursor over a snapshot list, so the graph may change while it is walked. */
final class ListNodeCursor implements NodeCursor {
  private final List<? extends Node> list;
  private int pos;

  ListNodeCursor(List<? extends Node> list) {
    this.list = list;
  }

  public boolean valid() { return pos < list.size(); }

  public void next() { pos++; }

  public Node current() { return valid() ? list.get(pos) : null; }

  public int size() { return list.size(); }
}
