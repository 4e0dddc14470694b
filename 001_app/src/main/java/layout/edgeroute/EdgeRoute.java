package layout.edgeroute;

import app.geom.LineSegment;
import app.reflect.Edge;
import java.util.List;

/** The axis-parallel segments of an edge's path, with the length each removed slant spanned. */
class EdgeRoute {
  private final Edge edge;
  private final LineSegment[] segments;
  final List bendLengths;
  private final RouterContext context;

  EdgeRoute(Edge edge, LineSegment[] segments, List bendLengths, RouterContext context) {
    this.edge = edge;
    this.segments = segments;
    this.bendLengths = bendLengths;
    this.context = context;
  }

  LineSegment[] getSegments() { return segments; }

  /** The edge; per-edge settings of the edge model are keyed by it. */
  Object getEdgeData() { return edge; }
}
