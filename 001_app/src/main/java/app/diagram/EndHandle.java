package app.diagram;

/** A handle at one end of an edge, by which the end can be dragged. */
class EndHandle {
}
