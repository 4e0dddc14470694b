package com.intellij.ide.remote.session.handler;

import com.intellij.openapi.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/** What keeps a licence dialog button's text up to date (the component factory binds a button to it); its members are
 *  reached through the reflective table (ReflectionCache). It also holds the sharing options a settings panel shows
 *  (ExpandableOptionsPanel) and which of them are selected. */
public class ButtonTextBinder {
  private final List<OptionItem> options = new ArrayList<>();
  private final Map<String, Boolean> selected = new HashMap<>();
  private boolean textSharingApproved;

  /** Hands the consumer the options held and whether text sharing is approved; what fills them is named only in the
   *  reflective table. */
  public void loadOptions(String scope, String context, Consumer<Pair<List<OptionItem>, Boolean>> consumer) {
    consumer.accept(new Pair<>(List.copyOf(options), textSharingApproved));
  }

  public boolean isOptionSelected(String id) {
    return Boolean.TRUE.equals(selected.get(id));
  }

  public void setOptionSelected(String id, boolean isSelected) {
    selected.put(id, isSelected);
  }
}
