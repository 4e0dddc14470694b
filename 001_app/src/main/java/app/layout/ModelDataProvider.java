package app.layout;

import app.reflect.DataProvider;
import app.reflect.Edge;
import app.reflect.Node;

/**
 * A data provider of a graph model, read through a graph layouter: the layouter's nodes, edges
 * and label layouts are looked up as the model objects they stand for.
 */
abstract class ModelDataProvider implements DataProvider {
  private final GraphLayouter owner;
  private final DataProvider model;

  ModelDataProvider(GraphLayouter owner, DataProvider model) {
    this.owner = owner;
    this.model = model;
  }

  /** The model object for a key of the layouter. */
  Object toModel(Object key) {
    if (key instanceof Node && owner.containsNode((Node) key)) {
      return owner.getNodeObject((Node) key);
    }
    if (key instanceof Edge && owner.contains((Edge) key)) {
      return owner.getEdgeObject((Edge) key);
    }
    Object label = GraphLayouter.access$nodeLabelToLabelMap(owner).get(key);
    if (label == null) {
      label = GraphLayouter.access$edgeLabelToLabelMap(owner).get(key);
    }
    return label != null ? label : key;
  }

  public Object get(Object key) { return model == null ? null : model.get(toModel(key)); }

  public boolean getBool(Object key) { return model != null && model.getBool(toModel(key)); }

  public int getInt(Object key) { return model == null ? 0 : model.getInt(toModel(key)); }

  public double getDouble(Object key) { return model == null ? 0 : model.getDouble(toModel(key)); }
}
