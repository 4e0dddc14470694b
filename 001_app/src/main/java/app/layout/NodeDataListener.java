package app.layout;

import app.reflect.DataProvider;

/** A model data provider read through a graph layouter (see {@link ModelDataProvider}). */
class NodeDataListener extends ModelDataProvider {
  NodeDataListener(GraphLayouter owner, DataProvider model) {
    super(owner, model);
  }
}
