package app.diagram;

/** Marks a selected connector; one part of a connector configuration. */
public interface ConnectorMarker {
}
