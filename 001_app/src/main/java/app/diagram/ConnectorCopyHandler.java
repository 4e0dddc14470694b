package app.diagram;

/** Copies a connector's configuration data; one part of a connector configuration. */
public interface ConnectorCopyHandler {
}
