package app.layout.force.engine;

/** Owner of the node marker map that {@link ClearMarkerStep} disposes after a run. */
class NodeMarkerStage {
  static final Object MARKER_DP_KEY = "app.layout.force.engine.NODE_MARKER";
}
