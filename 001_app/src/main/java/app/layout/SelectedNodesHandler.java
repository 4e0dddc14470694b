package app.layout;

import app.reflect.SelectedNodes;

/** A model's node map read through a graph layouter. */
class SelectedNodesHandler extends ModelDataProvider {
  SelectedNodesHandler(GraphLayouter owner, SelectedNodes model) {
    super(owner, model);
  }
}
