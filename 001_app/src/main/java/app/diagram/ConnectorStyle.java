package app.diagram;

/** Line style of a connector; one part of a connector configuration. */
public interface ConnectorStyle {
}
