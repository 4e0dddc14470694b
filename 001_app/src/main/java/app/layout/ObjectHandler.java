package app.layout;

import app.reflect.DataProvider;

/** A model data provider read through a graph layouter (see {@link ModelDataProvider}). */
class ObjectHandler extends ModelDataProvider {
  ObjectHandler(GraphLayouter owner, DataProvider model) {
    super(owner, model);
  }
}
