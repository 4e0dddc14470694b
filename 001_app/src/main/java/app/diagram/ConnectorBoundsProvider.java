package app.diagram;

/** Gives a connector's bounds; one part of a connector configuration. */
public interface ConnectorBoundsProvider {
}
