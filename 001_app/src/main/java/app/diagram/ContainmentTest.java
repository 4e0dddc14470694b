package app.diagram;

/** Tells whether a point lies in a generic node; one part of a realizer configuration. */
public interface ContainmentTest {
}
