/*
 * Computes a force on one node by breadth-first search through neighbors up to maxDepth hops. Each
 * reached node adds a vector along the direction from the node toward it, using the node's own
 * direction computation. The magnitude is (maxStep / gap) raised to the exponent, where the gap is
 * the center distance minus both radii, with a floor of 0.001. Each contribution is then damped by
 * k raised to (hops - 1). The sum is written into tmpForce and returned.
 */
package app.layout.force.engine;

import app.reflect.Node;
import app.reflect.NodeChain;
import app.reflect.NodeCursor;

class HopDistanceForce implements NeighborForce {

  private double k = 0.5;
  private int alpha = 2;
  private int maxDepth = 1;

  public int getMaxDepth() {
    return maxDepth;
  }

  public void setMaxDepth(int maxDepth) {
    this.maxDepth = maxDepth;
  }

  public int getExponent() {
    return alpha;
  }

  public void setExponent(int exp) {
    this.alpha = exp;
  }

  public double getDamping() {
    return k;
  }

  public void setDamping(double damping) {
    this.k = damping;
  }

  public HopDistanceForce() {
  }

  public Vector3D computeForce(ForceNode neighbor,
      LayoutContext context, MutableVector3D tmpForce) {

    final ForceGraph graph = context.getGraph();
    // Both arrays are indexed by node index, so every index must be below the force graph's node
    // count.
    final boolean[] visited = new boolean[graph.getNodeCount()];
    final int[] distances = new int[graph.getNodeCount()];
    final Vector3D srcPosition = neighbor.getPosition();
    final NodeChain pendingNodes = new NodeChain();

    final Node node = neighbor.getNode();
    tmpForce.setZero();

    // start at node where bfs was started
    Node n2 = node;

    visited[node.index()] = true;
    distances[node.index()] = 0;

    final MutableVector3D direction = new SimpleVector3D();

    while (n2 != null) {
      final int dist = distances[n2.index()];

      // The start node has distance 0 and contributes no force.
      if (dist != 0) {
        final Vector3D targetPosition = graph.getForceNode(n2).getPosition();

        srcPosition.directionTo(targetPosition, direction);
        final double distance = srcPosition.distanceTo(targetPosition);

        // Distance 10 with radii 3 and 2 gives a gap of 5; overlapping nodes are clamped to 0.001,
        // so the division stays finite.
        double forceValue = Math.max(distance
            - (neighbor.getRadius() + graph.getForceNode(n2).getRadius()), 0.001d);
        final double maxStep = context.getMaxStep();

        // normalize direction vector
        direction.scale(1d / Math.max(distance, 0.001d));

        // compute the force value
        switch (alpha) {
          // Exponents 1 and 2 avoid the general power call; maxStep 10 with gap 5 gives 4 for
          // exponent 2.
          case 2:
            forceValue = maxStep * maxStep / (forceValue * forceValue);
            break;

          case 1:
            forceValue = maxStep / forceValue;
            break;

          default:
            forceValue = MathUtil.pow(maxStep / forceValue, alpha);
            break;
        }

        // scale by some damping factor
        direction.scale(forceValue * MathUtil.pow(k, dist - 1));

        // add the computed force to the total force
        tmpForce.add(direction);
      }

      // add all nodes to the queue that have a shortest path via the current next queue element and
      // are not too far away
      if ((dist < maxDepth)) {
        // Only nodes closer than maxDepth expand, so the default of 1 counts direct neighbors
        // only. With depth 2 and k 0.5, second-hop nodes would be weighted by 0.5.
        for (NodeCursor nc = n2.neighbors(); nc.ok(); nc.next()) {
          final Node next = nc.node();

          // Marking nodes when they are enqueued fixes each node's shortest hop count and keeps it
          // from being queued twice.
          if (!visited[next.index()]) {
            visited[next.index()] = true;
            distances[next.index()] = dist + 1;
            pendingNodes.appendNode(next);
          }
        }
      }
      // The search ends when the queue is empty.
      if (pendingNodes.isEmpty()) {
        break;
      }
      n2 = pendingNodes.popNode();
    }

    return tmpForce;
  }
}
