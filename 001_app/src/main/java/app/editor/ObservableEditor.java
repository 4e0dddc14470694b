package app.editor;

import java.beans.PropertyChangeListener;

/** An editor that reports changes of its properties ("enabled", {@link EditorProperties#LABEL_STATE}). */
public interface ObservableEditor {
  void addPropertyChangeListener(String property, PropertyChangeListener l);
}
