package app.diagram;

/** Creates and moves a connector's bends; one part of a connector configuration. */
public interface BendHandler {
}
