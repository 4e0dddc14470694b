package layout.edgeroute;

import app.reflect.GraphNodeContainer;
import app.reflect.Node;
import app.reflect.NodeChain;

/** Lists the nodes of a depth-first walk from a start node as one path (going back where the walk returns). */
class PathTracer {
  NodeChain trace(GraphNodeContainer graph, Node start) {
    NodeChain path = new NodeChain();
    new NodePathCollector(this, path).walk(graph, start);
    return path;
  }
}
