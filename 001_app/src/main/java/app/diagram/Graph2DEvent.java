package app.diagram;

import java.util.EventObject;

/** A property of a diagram element changed: e.g. a label's "text" or a node's "realizer". */
public class Graph2DEvent extends EventObject {
  private final GraphNodeRealizer graph;
  private final String propertyName;
  private final Object oldValue;
  private final Object newValue;

  public Graph2DEvent(GraphNodeRealizer graph, Object source, String propertyName, Object oldValue, Object newValue) {
    super(source);
    this.graph = graph;
    this.propertyName = propertyName;
    this.oldValue = oldValue;
    this.newValue = newValue;
  }

  public GraphNodeRealizer getGraph() { return graph; }

  public String getPropertyName() { return propertyName; }

  public Object getOldValue() { return oldValue; }

  public Object getNewValue() { return newValue; }
}
