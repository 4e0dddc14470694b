package app.reflect;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

/** A doubly linked list whose cells ({@link ListItem}) can be kept and removed in constant time. */
public class Chain {
  ListItem head;
  ListItem tail;
  int size;

  public Chain() {
  }

  public ListItem add(Object o) { return addLast(o); }

  /** Appends the value, or each value of a list. */
  public ListItem append(Object o) {
    if (o instanceof java.util.List) {
      ListItem last = null;
      for (Object v : (java.util.List<?>) o) {
        last = addLast(v);
      }
      return last;
    }
    return addLast(o);
  }

  public ListItem addLast(Object o) {
    ListItem item = new ListItem(o);
    item.owner = this;
    item.prev = tail;
    if (tail == null) {
      head = item;
    } else {
      tail.next = item;
    }
    tail = item;
    size++;
    return item;
  }

  public ListItem addFirst(Object o) {
    ListItem item = new ListItem(o);
    item.owner = this;
    item.next = head;
    if (head == null) {
      tail = item;
    } else {
      head.prev = item;
    }
    head = item;
    size++;
    return item;
  }

  /** Inserts the value just before the given item (at the end when the item is null). */
  public ListItem insertBefore(Object o, ListItem ref) {
    if (ref == null) {
      return addLast(o);
    }
    ListItem item = new ListItem(o);
    item.owner = this;
    item.next = ref;
    item.prev = ref.prev;
    if (ref.prev == null) {
      head = item;
    } else {
      ref.prev.next = item;
    }
    ref.prev = item;
    size++;
    return item;
  }

  /** Appends every value of the given chain, collection or array. */
  public void addAll(Object values) {
    if (values instanceof Chain) {
      for (ListItem i = ((Chain) values).head; i != null; i = i.next) {
        addLast(i.value);
      }
    } else if (values instanceof Collection) {
      for (Object o : (Collection<?>) values) {
        addLast(o);
      }
    } else if (values instanceof Object[]) {
      for (Object o : (Object[]) values) {
        addLast(o);
      }
    } else if (values != null) {
      addLast(values);
    }
  }

  public void clear() {
    for (ListItem i = head; i != null; i = i.next) {
      i.owner = null;
    }
    head = tail = null;
    size = 0;
  }

  public boolean isEmpty() { return size == 0; }

  public int size() { return size; }

  public ListItem first() { return head; }

  /** The last value (not its cell), or null. */
  public Object last() { return tail == null ? null : tail.value; }

  public Object firstValue() { return head == null ? null : head.value; }

  public Object lastValue() { return tail == null ? null : tail.value; }

  public Object removeLast() {
    if (tail == null) {
      return null;
    }
    Object v = tail.value;
    unlink(tail);
    return v;
  }

  public Object removeFirst() {
    if (head == null) {
      return null;
    }
    Object v = head.value;
    unlink(head);
    return v;
  }

  /** Removes the given cell, or else the first cell holding the given value. */
  public Object removeItem(Object itemOrValue) {
    if (itemOrValue instanceof ListItem && ((ListItem) itemOrValue).owner == this) {
      ListItem item = (ListItem) itemOrValue;
      unlink(item);
      return item.value;
    }
    for (ListItem i = head; i != null; i = i.next) {
      if (i.value == itemOrValue || (i.value != null && i.value.equals(itemOrValue))) {
        unlink(i);
        return i.value;
      }
    }
    return null;
  }

  void unlink(ListItem item) {
    if (item.prev == null) {
      head = item.next;
    } else {
      item.prev.next = item.next;
    }
    if (item.next == null) {
      tail = item.prev;
    } else {
      item.next.prev = item.prev;
    }
    // the removed cell keeps its neighbours, so a walk that removes the cell it stands on can go on
    item.owner = null;
    size--;
  }

  /** Removes consecutive repeats of a value and the middle points of three collinear points. */
  public void simplify() {
    for (ListItem i = head; i != null && i.next != null; ) {
      if (i.value != null && i.value.equals(i.next.value)) {
        unlink(i.next);
      } else {
        i = i.next;
      }
    }
    for (ListItem i = head; i != null && i.next != null && i.next.next != null; ) {
      if (collinear(i.value, i.next.value, i.next.next.value)) {
        unlink(i.next);
      } else {
        i = i.next;
      }
    }
  }

  private static boolean collinear(Object a, Object b, Object c) {
    if (!(a instanceof app.geom.Point && b instanceof app.geom.Point && c instanceof app.geom.Point)) {
      return false;
    }
    app.geom.Point p = (app.geom.Point) a, q = (app.geom.Point) b, r = (app.geom.Point) c;
    double cross = (q.x - p.x) * (r.y - p.y) - (q.y - p.y) * (r.x - p.x);
    return Math.abs(cross) < 1e-9;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  public void sort(Comparator c) {
    List<Object> values = toList();
    values.sort(c);
    ListItem i = head;
    for (Object v : values) {
      i.value = v;
      i = i.next;
    }
  }

  public List<Object> toList() {
    List<Object> list = new ArrayList<>(size);
    for (ListItem i = head; i != null; i = i.next) {
      list.add(i.value);
    }
    return list;
  }

}
