package app.editor;

import java.util.List;

/** An editor made of other editors. */
public interface EditorContainer {
  List<Editor> getEditors();
}
