package app.editor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A group of option items: titled ("OptionGroup.title") or, with an {@link EditorFactory#GROUP_KEY},
 * one card of a card group.
 */
public class OptionGroup {
  private final Map<Object, Object> attributes = new HashMap<>();
  private final List<OptionItem> items = new ArrayList<>();

  public Object getAttribute(Object key) { return attributes.get(key); }

  public void setAttribute(Object key, Object value) { attributes.put(key, value); }

  /** Adds the item, which then lists this group among its groups. */
  @SuppressWarnings("unchecked")
  public void addItem(OptionItem item) {
    items.add(item);
    Object groups = item.getAttribute(OptionItem.GROUPS_KEY);
    if (!(groups instanceof Collection)) {
      groups = new ArrayList<>();
      item.setAttribute(OptionItem.GROUPS_KEY, groups);
    }
    ((Collection<Object>) groups).add(this);
  }

  public Iterator<OptionItem> items() { return new ArrayList<>(items).iterator(); }
}
