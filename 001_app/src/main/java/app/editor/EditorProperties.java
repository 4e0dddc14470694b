package app.editor;

/** Property names editors report. */
final class EditorProperties {
  /** Whether the editor's label should be shown enabled (a Boolean). */
  static final String LABEL_STATE = "labelState";

  private EditorProperties() {
  }
}
