package app.diagram;

/** Places a generic node's labels; one part of a realizer configuration. */
public interface LabelHandler {
}
