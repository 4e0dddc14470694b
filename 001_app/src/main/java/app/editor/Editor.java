package app.editor;

/** Edits option values: commit writes the edited values to the options, reset reads them back. */
public interface Editor {
  void commitValue();

  void resetValue();
}
