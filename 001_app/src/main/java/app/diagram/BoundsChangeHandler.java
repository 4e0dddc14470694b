package app.diagram;

/** Reacts to a generic node's bounds changing; one part of a realizer configuration. */
public interface BoundsChangeHandler {
}
