package app.diagram;

/** Computes a generic node's bounds; one part of a realizer configuration. */
public interface BoundsCalculator {
}
