/*
 * Undo step that holds a graph and a node; undo calls removeNode and redo calls reInsertNode on
 * that graph.
 */
package app.diagram;

import app.reflect.GraphNodeContainer;
import app.reflect.Node;

class RemoveNodeEdit extends UndoableEdit {
    Node node;
    GraphNodeContainer graph;
    RemoveNodeEdit(GraphNodeContainer g, Node n) {
        node = n;
        graph = g;
    }

    public void undo() {
        graph.removeNode(node);
    }

    public void redo() {
        graph.reInsertNode(node);
    }
}
