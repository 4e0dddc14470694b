package layout.incremental;

import app.layout.EdgeKind;
import app.reflect.Edge;
import app.reflect.EdgeIterator;
import app.reflect.EdgeList;
import app.reflect.Node;

/**
 * Collects the edges at a node and picks a representative edge, either the
 * first edge with a non-fixed kind at this node or an edge of the most
 * frequent layer relation (same, higher or lower layer) of the opposite nodes.
 */
class NodeSweepTracker {
  private final Node    sourceKey;
  private final int     targetLayer;
  private final EdgeList        nodes;
  private final LayoutData      layering;
  private Edge bestNode;

  private boolean found;
  private int     above;
  private int     below;
  private int     equal;

  public NodeSweepTracker( Node sourceKey, LayoutData layering ) {
    this.sourceKey   = sourceKey;
    this.targetLayer = layering.getNodeData( sourceKey ).getLayer();
    this.layering    = layering;
    this.nodes       = new EdgeList();
  }

  /**
   * Once an edge with a non-fixed kind at this node is found, it stays the best edge; later edges
   * are only collected.
   */
  public void visit( Edge edge ) {
    if( !found ) {
      if( matchesBoundary( edge ) ) {
        bestNode = edge;
        found    = true;
      } else {
        Node opposite = edge.getOpposite( sourceKey );
        // A positive difference means the opposite node has a higher layer index than this node.
        int  diff     = layering.getNodeData( opposite ).getLayer() - targetLayer;
        if( diff == 0 ) {
          ++equal;
          // Strictly greater, so on a tie the earlier leader keeps the best edge; e.g. one
          // same-layer edge then one higher-layer edge leaves the same-layer edge.
          if( equal > above && equal > below ) {
            bestNode = edge;
          }
        } else if( diff > 0 ) {
          ++above;
          if( above > equal && above > below ) {
            bestNode = edge;
          }
        } else {
          ++below;
          if( below > equal && below > above ) {
            bestNode = edge;
          }
        }
      }
    }
    nodes.add( edge );
  }

  private boolean matchesBoundary( Edge edge ) {
    // The kind is read at the end of the edge that touches this node.
    final boolean oriented    = edge.getSource() == sourceKey;
    EdgeData edgeData = layering.getEdgeData( edge );
    EdgeKind   ek         = oriented ? edgeData.getSourceKind()
              : edgeData.getTargetKind();
    return ek != null && !ek.isFixed();
  }

  public EdgeIterator getNodes() {
    return nodes.edgeIterator();
  }
  public int getCount() {
    return nodes.size();
  }
  /**
   * The first visit always sets this, so it is null only when no edge was visited.
   */
  public Edge getBestNode() {
    return bestNode;
  }
}
