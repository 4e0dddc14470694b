package app.diagram;

/** Places a connector's end points; one part of a connector configuration. */
public interface ConnectorPortHandler {
}
