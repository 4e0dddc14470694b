package app.diagram;

/** Tells whether a box meets a generic node; one part of a realizer configuration. */
public interface IntersectionTest {
}
