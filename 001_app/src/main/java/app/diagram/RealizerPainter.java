package app.diagram;

/** Paints a generic node; one part of a realizer configuration. */
public interface RealizerPainter {
}
