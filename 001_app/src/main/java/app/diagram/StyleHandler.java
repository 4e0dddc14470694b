package app.diagram;

/** Gives a generic node's line style; one part of a realizer configuration. */
public interface StyleHandler {
}
