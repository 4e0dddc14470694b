package app.layout.grid;

import app.reflect.ListCursor;
import java.util.ArrayList;
import java.util.List;

/** The rows or the columns of a grid, in index order. */
public class GridList<T> {
  private final List<T> items = new ArrayList<>();

  void add(T item) { items.add(item); }

  T get(int i) { return items.get(i); }

  public int size() { return items.size(); }

  public ListCursor cursor() {
    return new ListCursor() {
      int i;
      public boolean ok() { return i < items.size(); }
      public void next() { i++; }
      public Object current() { return items.get(i); }
    };
  }
}
