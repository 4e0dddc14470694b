package app.diagram;

/** Paints the resize handles of a generic node; one part of a realizer configuration. */
public interface HotSpotPainter {
}
