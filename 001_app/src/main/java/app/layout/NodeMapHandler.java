package app.layout;

import app.reflect.NodeMapBuilder;

/** A model's edge map read through a graph layouter. */
class NodeMapHandler extends ModelDataProvider {
  NodeMapHandler(GraphLayouter owner, NodeMapBuilder model) {
    super(owner, model);
  }
}
