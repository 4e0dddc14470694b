package app.diagram;

/** Paints a connector (a configurable edge); one part of a connector configuration. */
public interface ConnectorPainter {
}
