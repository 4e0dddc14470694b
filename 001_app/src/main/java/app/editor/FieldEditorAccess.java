package app.editor;

/** Marker argument of the constructor through which a field editor makes its focus listener. */
final class FieldEditorAccess {
  private FieldEditorAccess() {
  }
}
