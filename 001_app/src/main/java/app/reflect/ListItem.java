package app.reflect;

/** A cell of a {@link Chain}: its value and its neighbours. */
public class ListItem {
  Object value;
  ListItem prev;
  ListItem next;
  Chain owner;

  ListItem(Object value) {
    this.value = value;
  }

  public ListItem next() { return next; }

  public ListItem prev() { return prev; }

  public Object getValue() { return value; }

  public Object value() { return value; }

  public void setValue(Object value) { this.value = value; }
}
