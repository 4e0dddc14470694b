/*
 * Keeps the EdgeRef ranges of one owner edge and finds the one whose inclusive startIndex to
 * endIndex range holds a given segment index.
 */
package layout.edgeroute;

import app.reflect.Edge;
import app.reflect.NodeChain;
import java.util.ArrayList;

class DummyEdgeLookup {
    Edge owner;
    ArrayList refs;
    NodeChain pathNodes;

    DummyEdgeLookup(Edge owner) {
        this.refs = new ArrayList(4);
        this.pathNodes = new NodeChain();
        this.owner = owner;
    }

    /**
     * Scans refs in order and returns the first match, so overlapping ranges resolve to the
     * earliest one. An index outside every range throws IllegalStateException.
     */
    EdgeRef findDummyEdge(int segmentIndex) {
        boolean debug = CostModel.DEBUG_FLAG_UNUSED;
        int i = 0;

        for (int blen = refs.size(); i < blen; i++) {
            EdgeRef segment = (EdgeRef) refs.get(i);

            if (segmentIndex >= segment.startIndex && segmentIndex <= segment.endIndex)
                return segment;

            if (debug)
                break;
        }

        throw new IllegalStateException(new StringBuffer().append(
                "No dummy edge found for segment index ").append(segmentIndex).toString());
    }
}
