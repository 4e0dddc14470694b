package app.layout.force.engine;

import app.layout.LayoutGraph;

/** A step that changes the graph before a force layout (prepare) and undoes it after (finish). */
interface GraphPreparation {
  void prepare(LayoutGraph graph);

  void finish(LayoutGraph graph);
}
