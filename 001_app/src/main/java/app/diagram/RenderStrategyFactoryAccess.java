package app.diagram;

/** Marker argument of the constructor through which render strategy factories are made. */
final class RenderStrategyFactoryAccess {
  private RenderStrategyFactoryAccess() {
  }
}
