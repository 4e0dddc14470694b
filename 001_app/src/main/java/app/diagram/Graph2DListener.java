package app.diagram;

/** Told about property changes of a diagram's realizers and labels. */
public interface Graph2DListener {
  void onGraph2DEvent(Graph2DEvent event);
}
