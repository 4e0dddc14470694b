/*
 * Wraps one Node, which only the static getNode accessor reads back.
 */
package layout.edgeroute;

import app.reflect.Node;

/**
 * Holds a node.
 */
class NodeHolder {

    private final Node node;

    private NodeHolder(Node node) {
        this.node = node;
    }

    static Node getNode(NodeHolder nodeHolder) {
        return nodeHolder.node;
    }

}
