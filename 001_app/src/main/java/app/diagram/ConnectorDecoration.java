package app.diagram;

/** Draws the end decorations (arrows) of a connector; one part of a connector configuration. */
public interface ConnectorDecoration {
}
