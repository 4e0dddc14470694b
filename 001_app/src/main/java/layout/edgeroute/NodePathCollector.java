/*
 * Appends the nodes that a graph walk passes to a shared NodeChain, in callback order. lastNode
 * suppresses consecutive repeats: visiting A, crossing an edge to B and then leaving B appends
 * only A and B.
 */
package layout.edgeroute;

class NodePathCollector extends app.algo.GraphWalker {
  private final PathTracer outer;
  private final app.reflect.NodeChain val$nodePath;
  app.reflect.Node lastNode;

  NodePathCollector(PathTracer outer, app.reflect.NodeChain val$nodePath) {
    this.outer = outer;
    this.val$nodePath = val$nodePath;
  }

  protected void visitNode(app.reflect.Node v, int step) {
    val$nodePath.add(v);
    lastNode = v;
  }

  protected void leaveNode(app.reflect.Node v0, int step, int routeStep) {
    if (lastNode != v0)
      val$nodePath.add(v0);

    lastNode = v0;
  }

  protected void traverseEdge(app.reflect.Edge e, app.reflect.Node v) {
    app.reflect.Node target = e.opposite(v);
    if (lastNode != target)
      val$nodePath.add(target);

    lastNode = target;
  }
}
