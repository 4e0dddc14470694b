package app.diagram.tree;

/** Receives the model events of a hierarchy. */
interface TreeModelSource {
  void onModelEvent(ModelEvent event);
}
