package layout.edgeroute;

import app.reflect.Edge;
import app.reflect.Node;

/**
 * Identifies an end of an edge by its node and the element on the other side.
 */
class NodeKey {
    private final Node node;
    private final Object key;

    NodeKey(Edge edge, GroupingManager tgd, RouterSettings rrd, boolean sourceFirst) {
        Object neighbour;
        node = sourceFirst ? edge.getSource() : edge.getTarget();
        // Without an opposite element, the key becomes the shared default if the settings allow
        // it. Otherwise it is the edge itself, keeping such ends distinct.
        Object otherSide = tgd.getOpposite(edge, sourceFirst);
        // if there is no other side, use a default value.
        if (otherSide != null) {
            neighbour = otherSide;
        } else if (rrd.useDefaultKey()) {
            neighbour = SharedKeys.getDefault();
        } else {
            neighbour = edge;
        }
        key = neighbour;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        NodeKey dirKey = (NodeKey) obj;

        // equals and hashCode both use node and key, so neither may be null.
        if (!node.equals(dirKey.node)) return false;

        return key.equals(dirKey.key);
    }

    public int hashCode() {
        return node.hashCode() * 31 + key.hashCode();
    }

}
