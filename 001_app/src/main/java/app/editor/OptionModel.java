package app.editor;

import java.util.Iterator;

/** An ordered set of option items with model-wide attributes. */
public interface OptionModel {
  /** Attribute key of the model's title (a String), also the prefix of its resource keys. */
  String TITLE = "OptionModel.title";

  Object getAttribute(Object key);

  int itemCount();

  OptionItem getItem(int index);

  Iterator<OptionItem> iterator();
}
