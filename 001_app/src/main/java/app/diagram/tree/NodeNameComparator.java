/*
 * Orders graph nodes so that nodes the owner reports as roots come after all others, and nodes of
 * the same kind sort by their label text.
 */
package app.diagram.tree;

import app.diagram.GraphNodeRealizer;
import app.reflect.Node;

import java.util.Comparator;

class NodeNameComparator implements Comparator {

    TreeModelOwner owner;

    NodeNameComparator(TreeModelOwner treemodelowner) {
        owner = treemodelowner;
    }

    public int compare(Object obj, Object obj1) {
        Node node = (Node) obj;
        Node node1 = (Node) obj1;
        boolean isRootNode = owner.isRootNode(node);
        boolean isRootNode2 = owner.isRootNode(node1);
        int result;
        // Example: a root compared with a non-root returns 1 and the reverse returns -1, so an
        // ascending sort places roots last.
        if (isRootNode && !isRootNode2) {
            result = 1;
        } else if (!isRootNode && isRootNode2) {
            result = -1;
        } else {
            // Labels are read through the node's container cast to GraphNodeRealizer, and
            // String.compareTo makes the order case-sensitive.
            String s1 = ((GraphNodeRealizer) node.getContainer()).getLabelText(node);
            String s2 = ((GraphNodeRealizer) node.getContainer()).getLabelText(node1);
            if (isRootNode == isRootNode2) {
                result = s1.compareTo(s2);
            } else {
                result = 0;
            }
        }
        return result;
    }
}
