package app.editor;

import javax.swing.Action;

/** Texts and help actions of an option editor, by key. */
public interface ResourceProvider {
  String getString(String key);

  Action getAction(String key);
}
