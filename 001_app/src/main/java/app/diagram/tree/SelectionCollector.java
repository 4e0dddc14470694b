/*
 * Gathers selected nodes into a list supplied by the caller, first pointing each visited container
 * at the controller's graph. Only GraphNodeRealizer containers are scanned, and the list is never
 * cleared here, so it grows across visits.
 */
package app.diagram.tree;

import app.diagram.Graph2D;
import app.diagram.GraphNodeRealizer;
import app.reflect.GraphNodeContainer;
import app.reflect.NodeCursor;

import java.util.ArrayList;

class SelectionCollector implements SelectionVisitor {

    private final ArrayList selected;
    private final TreeModelController controller;

    SelectionCollector(TreeModelController treemodelcontroller, ArrayList arraylist) {
        controller = treemodelcontroller;
        selected = arraylist;
    }

    public void visit(GraphNodeContainer gnodecontainer) {
        boolean enabled = TreeModelOwner.enabled;
        gnodecontainer.setGraph(TreeModelController.getGraph(controller));
        if (gnodecontainer instanceof GraphNodeRealizer) {
            GraphNodeRealizer graphnoderealizer = (GraphNodeRealizer) gnodecontainer;
            // The graph is cast to Graph2D for the realizer, so a graph of any other type throws
            // ClassCastException.
            graphnoderealizer.setGraph((Graph2D) TreeModelController.getGraph(controller));
            NodeCursor nodecursor = graphnoderealizer.nodes();
            // With TreeModelOwner.enabled false the scan runs until the cursor is invalid, adding
            // each selected node it passes.
            do {
                if (!nodecursor.isValid()) {
                    return;
                }
                if (graphnoderealizer.isSelected(nodecursor.current())) {
                    selected.add(nodecursor.current());
                }
                nodecursor.advance();
            } while (!enabled);
        }
    }
}
