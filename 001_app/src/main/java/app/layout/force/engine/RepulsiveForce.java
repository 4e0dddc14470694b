package app.layout.force.engine;

import app.geom.GeomUtil;
import app.reflect.Edge;
import app.reflect.Node;
import app.reflect.NodeCursor;

/**
 * <p>
 * This class provides a repulsive force that pushes a node away from the edges of the graph. The
 * force can be restricted to the edges that cross a square area around the node. Its magnitude can
 * be adjusted by the {@code strength} parameter.
 * </p>
 */
public class RepulsiveForce implements NeighborForce {

  private double strength = 50;

  private boolean bounded = false;

  /**
   * Returns whether the repulsive force should only occur inside a bounded area.
   */
  public boolean isBounded() {
    return bounded;
  }

  /**
   * Specifies whether the repulsive force should be limited to the edges that cross a square around
   * the node which reaches {@code 5*strength} in each direction.
   */
  public void setBounded(boolean bounded) {
    this.bounded = bounded;
  }

  /**
   * Returns the strength parameter which influences the magnitude of the repulsive force.
   */
  public double getStrength() {
    return strength;
  }

  /**
   * Sets the strength of the internal repulsive force model.
   */
  public void setStrength(double strength) {
    this.strength = strength;
  }

  /**
   * Sums a push from every out-edge of every other node. Edges that start or end at the node
   * itself are left out.
   */
  public Vector3D computeForce(
      final ForceNode neighbor, LayoutContext context,
      final MutableVector3D tmpForce) {

    final Node node = neighbor.getNode();
    final ForceGraph graph = context.getGraph();

    final Vector3D uPos = neighbor.getPosition();
    final double x1 = uPos.getX();
    final double y1 = uPos.getY();
    final double z1 = uPos.getZ();

    // get the bounds of the square area that an edge has to cross if the force is bounded
    final double m = strength * 5.0;
    // The square reaches 5 * strength each way; with strength 50 that is 250.
    final double startX = x1 - m;
    final double startY = y1 - m;

    final double width = 2 * m;
    final double height = 2 * m;

    double forceX = 0.0d, forceY = 0.0, forceZ = 0;

    // iterate over all nodes

    for (final NodeCursor nc = graph.getGraph().nodes(); nc
        .ok(); nc.next()) {
      // Only out-edges are visited, so every edge is counted once, from its source.
      final Node otherNode = nc.node();

      // skip the node itself and nodes without outgoing edges
      if (otherNode == node || otherNode.firstOutEdge() == null) {
        continue;
      }

      final Vector3D oPos = graph.getForceNode(otherNode).getPosition();
      final double x0 = oPos.getX();
      final double y0 = oPos.getY();
      final double z0 = oPos.getZ();

      // vector from the other node to the node
      final double diff_x = x1 - x0;
      final double diff_y = y1 - y0;
      final double diff_z = z1 - z0;
      // This is the reciprocal distance to the edge's source, capped at 1000 by the 0.001 minimum.
      final double exp_dist = 1.0d / Math.max(
          Math.sqrt(diff_x * diff_x + diff_y * diff_y + diff_z * diff_z), 0.001);

      // iterate over outgoing edges of the other node
      for (Edge arc = otherNode.firstOutEdge(); arc != null; arc = arc.nextOutEdge()) {

        // do not compute a force for edges that end at the node
        if (arc.target() == node) {
          continue;
        }

        final double edgeLength = graph.getForceEdge(arc).getLength();

        // use the size of the node to compute a repulsive force
        final double reach = strength + neighbor.getRadius();

        // reach does not depend on the edge, so only edgeLength varies between edges.
        final double optimal_len = Math.sqrt(reach * reach + edgeLength * edgeLength);

        final Vector3D lPos = graph.getForceNode(arc.target()).getPosition();

        // The bounded test uses x and y only; z is ignored for culling.
        if (!bounded
            || GeomUtil.rectIntersectsLine(startX, startY, startX + width, startY + height, x0,
                y0, lPos.getX(), lPos.getY())) {

          // direction of the edge
          final double ex = lPos.getX() - x0;
          final double ey = lPos.getY() - y0;
          final double ez = lPos.getZ() - z0;

          // Edges shorter than 0.001 are skipped to avoid dividing by a near-zero length.
          final double d = Math.sqrt(ex * ex + ey * ey + ez * ez);

          // skip edges of (almost) zero length
          if (!(d < 0.001)) {
            final double f = 1.0d / d;

            // projection of the vector to the node onto the edge
            final double fl = (diff_x * ex + diff_y * ey + diff_z * ez) * f;
            // t * e removes the component of diff along the edge, so (Fx, Fy, Fz) is perpendicular
            // to it.
            final double t = -fl * f;

            // part of the vector to the node that is perpendicular to the edge
            final double Fx = diff_x + t * ex;
            final double Fy = diff_y + t * ey;
            final double Fz = diff_z + t * ez;

            double norm = Fx * Fx + Fy * Fy + Fz * Fz;

            // norm is the squared perpendicular distance. It is clamped so that a node lying on
            // the edge line does not divide by zero.
            if (norm < 0.001) {
              norm = 0.001;
            }

            // start and end are the signed positions of the source and target along the edge,
            // measured from the node's foot point. exp_end is therefore one over the distance to
            // the target.
            final double start = -fl;
            final double end = start + d;
            final double exp_end = 1.0d / Math.sqrt(end * end + norm);

            // a is the component along the edge and b the component across it. The result is
            // scaled by optimal_len.
            final double a = (exp_end - exp_dist) * f * optimal_len;
            final double b = (end * exp_end - start * exp_dist) * optimal_len / norm;

            forceX += ex * a + Fx * b;
            forceY += ey * a + Fy * b;
            forceZ += ez * a + Fz * b;
          }
        }
      }
    }

    // The result is the caller's tmpForce buffer, not a new vector.
    tmpForce.set(forceX, forceY, forceZ);

    return tmpForce;
  }
}
