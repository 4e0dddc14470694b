package app.diagram;

/** Something that shows a diagram. */
public interface DiagramView {
  GraphNodeRealizer getGraph();

  /** Redraws after the graph changed. */
  void updateView();

  /** Lays out the view again (e.g. its size) and redraws. */
  void refreshView();
}
