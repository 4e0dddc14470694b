package app.editor;

import java.util.Comparator;

/** Orders items as the builder's option model lists them. */
class ItemComparator implements Comparator<Object> {
  private final OptionPanelBuilder builder;

  ItemComparator(OptionPanelBuilder builder) {
    this.builder = builder;
  }

  public int compare(Object a, Object b) { return Integer.compare(position(a), position(b)); }

  private int position(Object item) {
    OptionModel m = OptionPanelBuilder.getOptionModel(builder);
    for (int i = 0; i < m.itemCount(); i++) {
      if (m.getItem(i) == item) {
        return i;
      }
    }
    return Integer.MAX_VALUE;
  }
}
