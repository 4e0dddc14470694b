package app.diagram;

/** Highlights a connector under the pointer; one part of a connector configuration. */
public interface ConnectorHighlighter {
}
