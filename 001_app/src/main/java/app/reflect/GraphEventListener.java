package app.reflect;

/** Told about structural changes of a graph. */
public interface GraphEventListener {
  void onGraphEvent(GraphEvent event);
}
