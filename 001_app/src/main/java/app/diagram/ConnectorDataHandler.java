package app.diagram;

/** Keeps a connector's user data; one part of a connector configuration. */
public interface ConnectorDataHandler {
}
