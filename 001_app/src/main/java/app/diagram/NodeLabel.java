package app.diagram;

import app.reflect.Node;

/** A node's label: its text and its offset from the node's upper-left corner. */
public class NodeLabel {
  private final NodeRealizer realizer;
  private String text = "";
  private double offsetX;
  private double offsetY;

  NodeLabel(NodeRealizer realizer) {
    this.realizer = realizer;
  }

  public Node getOwner() { return realizer.getNode(); }

  public String getText() { return text; }

  /** Changes the text and reports a "text" change to the graph's Graph2D listeners. */
  public void setText(String text) {
    String old = this.text;
    this.text = text == null ? "" : text;
    GraphNodeRealizer g = realizer.getGraph();
    if (g != null && !old.equals(this.text)) {
      g.fireGraph2DEvent(new Graph2DEvent(g, this, "text", old, this.text));
    }
  }

  void setTextSilently(String text) { this.text = text; }

  public double getOffsetX() { return offsetX; }

  public double getOffsetY() { return offsetY; }

  public void setOffset(double x, double y) {
    offsetX = x;
    offsetY = y;
  }
}
