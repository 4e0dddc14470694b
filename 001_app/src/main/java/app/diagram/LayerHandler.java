package app.diagram;

/** Puts a generic node in a drawing layer; one part of a realizer configuration. */
public interface LayerHandler {
}
