/*
 * Watches Graph2D events and turns the ones that change how a node shows in the tree into a type 2
 * model event, dispatched through the graph's TreeModelOwner; graphs without an owner are ignored.
 */
package app.diagram.tree;

import app.diagram.Graph2DEvent;
import app.diagram.Graph2DListener;
import app.diagram.NodeRealizer;
import app.diagram.PolyNodeRealizer;
import app.diagram.NodeLabel;
import app.reflect.Node;

public class RealizerChangeListener implements Graph2DListener {
    public void onGraph2DEvent(Graph2DEvent event) {
        TreeModelOwner treemodelowner = TreeModelOwner.forGraph(event.getGraph());
        if (treemodelowner == null) {
            return;
        }

        String propertyName = event.getPropertyName();
        Node node = null;
        // A change to a label's text is reported against the node that owns the label.
        if (event.getSource() instanceof NodeLabel && "text".equals(propertyName)) {
            node = ((NodeLabel) event.getSource()).getOwner();
        } else if (event.getSource() instanceof Node && "realizer".equals(propertyName)) {
            node = (Node) event.getSource();

            NodeRealizer nodeRealizer = (NodeRealizer) event.getOldValue();
            NodeRealizer nodeRealizer2 = (NodeRealizer) event.getNewValue();
            // A realizer swap is skipped when both realizers exist, share a key and the new one is
            // not a PolyNodeRealizer; replacing a realizer with another of the same key therefore
            // reports nothing.
            if (nodeRealizer != null && nodeRealizer2 != null && nodeRealizer.getKey().equals(nodeRealizer2.getKey())
                    && !(nodeRealizer2 instanceof PolyNodeRealizer)) {
                return;
            }
        }

        // Any other event leaves node null and dispatches nothing.
        if (node != null) {
            ModelEvent modelEvent = new ModelEvent(treemodelowner, (byte) 2, node.getContainer(), node);
            treemodelowner.dispatch(modelEvent);
        }
    }

}
