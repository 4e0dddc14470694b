package app.diagram;

/** Gives a generic node's minimum and maximum size; one part of a realizer configuration. */
public interface SizeConstraintProvider {
}
