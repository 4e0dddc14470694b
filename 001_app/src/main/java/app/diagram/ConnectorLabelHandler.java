package app.diagram;

/** Places a connector's labels; one part of a connector configuration. */
public interface ConnectorLabelHandler {
}
