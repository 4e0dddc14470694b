package app.diagram;

/** Reacts to a connector being selected; one part of a connector configuration. */
public interface ConnectorSelectionHandler {
}
