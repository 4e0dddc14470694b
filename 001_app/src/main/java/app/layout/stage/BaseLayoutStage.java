package app.layout.stage;

import app.layout.LayoutGraph;
import app.reflect.EdgeList;

/** A stage that lays out the part of a graph that a given list of edges touches. */
public abstract class BaseLayoutStage {
  protected abstract void layoutNodes(LayoutGraph graph, EdgeList edges);

  /** Runs the stage for the given edges. */
  public void run(LayoutGraph graph, EdgeList edges) {
    layoutNodes(graph, edges);
  }
}
