package app.diagram;

/** Tells whether a point hits a connector; one part of a connector configuration. */
public interface ConnectorHitTest {
}
