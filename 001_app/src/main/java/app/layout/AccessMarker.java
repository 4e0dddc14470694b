package app.layout;

/** Marks constructors meant for the owning graph class only. */
final class AccessMarker {
  private AccessMarker() {
  }
}
