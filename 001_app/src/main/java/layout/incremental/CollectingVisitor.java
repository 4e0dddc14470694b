package layout.incremental;

import app.reflect.Node;
import app.reflect.NodeChain;

/**
 * Edge visitor that adds the first node of each visit to a result list.
 */
class CollectingVisitor implements EdgeVisitor {
  CollectingVisitor( final PathTraverser owner, final NodeChain result ) {
    this.owner = owner;
    this.result = result;
  }
  /**
   * Only the from node is recorded, in visit order.
   */
  public void visit( Node from, Node through ) {
    result.add( from );
  }
  private final NodeChain result;
  private final PathTraverser owner;
}
