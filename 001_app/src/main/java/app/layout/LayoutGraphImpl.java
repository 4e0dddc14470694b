package app.layout;

import app.reflect.Edge;
import app.reflect.Node;
import app.reflect.NodeMapBuilder;
import app.reflect.SelectedNodes;
import java.util.HashMap;
import java.util.Map;

/** A layout graph that keeps label layouts for its nodes and edges; labels are added through {@link #getLabelAdder()}. */
public class LayoutGraphImpl extends LayoutGraph {
  final Map nodeLabelToNode = new HashMap();
  final Map edgeLabelToEdge = new HashMap();
  final SelectedNodes nodeLabelLayouts = createSelectedNodes();
  final NodeMapBuilder edgeLabelLayouts = createNodeMapBuilder();
  private LabelLayoutBase adder;

  public LabelLayoutBase getLabelAdder() {
    if (adder == null) {
      adder = new LabelLayoutAdder(this, (AccessMarker) null);
    }
    return adder;
  }

  @Override
  public NodeLabelLayout[] getNodeLabelLayouts(Node n) {
    NodeLabelLayout[] l = (NodeLabelLayout[]) nodeLabelLayouts.get(n);
    return l == null ? new NodeLabelLayout[0] : l;
  }

  @Override
  public EdgeLabelLayout[] getEdgeLabelLayouts(Edge e) {
    EdgeLabelLayout[] l = (EdgeLabelLayout[]) edgeLabelLayouts.get(e);
    return l == null ? new EdgeLabelLayout[0] : l;
  }

  public Node getNodeOfLabel(NodeLabelLayout label) { return (Node) nodeLabelToNode.get(label); }
}
