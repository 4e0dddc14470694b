package app.diagram;

/** Clips a connector's path at its end nodes; one part of a connector configuration. */
public interface ConnectorClipper {
}
