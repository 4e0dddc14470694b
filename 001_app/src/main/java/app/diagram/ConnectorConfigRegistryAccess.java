package app.diagram;

/** Marker argument of the constructor through which a connector configuration registry is made. */
final class ConnectorConfigRegistryAccess {
  private ConnectorConfigRegistryAccess() {
  }
}
