package app.diagram;

/** Reacts to a generic node being selected; one part of a realizer configuration. */
public interface SelectionHandler {
}
