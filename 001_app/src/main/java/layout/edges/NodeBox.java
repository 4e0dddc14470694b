package layout.edges;

import app.reflect.NodeChain;

/** A placed layer: its nodes, its band [left, right] across the layer direction and the channel gaps beside it. */
class NodeBox {
  final NodeChain nodes;
  double left;
  double right;
  double leftGap;
  double rightGap;

  NodeBox(NodeChain nodes, double left, double right) {
    this.nodes = nodes;
    this.left = left;
    this.right = right;
  }
}
