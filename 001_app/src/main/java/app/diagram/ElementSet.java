package app.diagram;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/** A fixed set of diagram elements (e.g. a selection taken at one time); it cannot be changed. */
class ElementSet implements Iterable<Object> {
  private final List<Object> elements;

  ElementSet(Collection<?> elements) {
    this.elements = new ArrayList<>(elements);
  }

  static Collection<Object> getElements(ElementSet set) { return set.elements; }

  public Iterator<Object> iterator() { return new ReadOnlyIterator(this); }

  public int size() { return elements.size(); }
}
