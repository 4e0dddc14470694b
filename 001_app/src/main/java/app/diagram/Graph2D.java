package app.diagram;

/** A top-level diagram: the graph a {@link app.view.DrawingCanvas} shows. */
public class Graph2D extends GraphNodeRealizer {
}
