package app.editor;

import java.util.ArrayList;
import java.util.List;

/** An editor that commits and resets a list of editors. */
public class CompositeEditor implements Editor, EditorContainer {
  private final List<Editor> editors;

  public CompositeEditor(int capacity) {
    editors = new ArrayList<>(capacity);
  }

  public void addEditor(Editor e) { editors.add(e); }

  public List<Editor> getEditors() { return new ArrayList<>(editors); }

  public void commitValue() {
    for (Editor e : editors) {
      e.commitValue();
    }
  }

  public void resetValue() {
    for (Editor e : editors) {
      e.resetValue();
    }
  }
}
