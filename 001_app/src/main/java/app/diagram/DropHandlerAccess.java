package app.diagram;

/** Marker argument of the constructor through which a {@link DropSupport} makes its drop handler. */
final class DropHandlerAccess {
  private DropHandlerAccess() {
  }
}
