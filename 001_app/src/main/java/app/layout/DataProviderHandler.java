package app.layout;

import app.reflect.DataProvider;

/** A model data provider read through a graph layouter (see {@link ModelDataProvider}). */
class DataProviderHandler extends ModelDataProvider {
  DataProviderHandler(GraphLayouter owner, DataProvider model) {
    super(owner, model);
  }
}
