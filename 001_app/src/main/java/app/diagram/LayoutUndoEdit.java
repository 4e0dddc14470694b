/*
 * Keeps layout states for a set of nodes and edges so they can be swapped back. The constructor
 * stores copies of each object's state in originalStates, keyed by the Node or Edge itself. Undo
 * installs those copies and saves the states it replaces in currentStates, which redo then
 * reinstalls. currentStates is created only in undo, so redo must follow an undo.
 */
package app.diagram;

import app.reflect.Edge;
import app.reflect.EdgeIterator;
import app.reflect.Node;
import app.reflect.NodeCursor;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Restores the stored node and edge layouts on undo and the replaced ones on redo.
 */
class LayoutUndoEdit extends UndoableEdit {
    Hashtable originalStates;
    Hashtable currentStates;
    GraphNodeRealizer layouter;
    private boolean restoreBounds;

    LayoutUndoEdit(GraphNodeRealizer layouter, NodeCursor nc, EdgeIterator ec, boolean restoreBounds) {
        // The shared halt flag is read once per call; when it is set, the loops stop early.
        boolean halt = NodeLayoutState.haltIteration;
        this.restoreBounds = restoreBounds;
        this.layouter = layouter;

        // Capacity is twice the summed sizes, e.g. 3 nodes and 2 edges give 10; a null cursor or
        // iterator counts as 0.
        int max = (nc == null ? 0 : nc.i_6()) + (ec == null ? 0 : ec.size());
        originalStates = new Hashtable(max * 2);

        if (nc != null) {
            do {
                if (!nc.i_4()) {
                    break;
                }
                originalStates.put(nc.i_7(), layouter.getNodeState(nc.i_7()).copy());
                nc.p();
                // With the halt flag set, construction returns after the first node and stores no
                // edges.
                if (halt) {
                    return;
                }
            } while (!halt);
        }

        if (ec != null) {
            do {
                if (!ec.isValid()) {
                    break;
                }
                originalStates.put(ec.edge(), layouter.getEdgeState(ec.edge()).copy());
                ec.next();
            } while (!halt);
        }
    }

    public void undo() {
        boolean halt = NodeLayoutState.haltIteration;
        // Created on the first undo only; later undos reuse it and overwrite the same keys.
        if (currentStates == null) {
            currentStates = new Hashtable(originalStates.size());
        }

        Enumeration e = originalStates.keys();
        while (e.hasMoreElements()) {
            Object o = e.nextElement();
            if (o instanceof Node) {
                NodeLayoutState r = layouter.getNodeState((Node) o);
                // The state about to be replaced is kept so that redo can restore it.
                currentStates.put(o, r);
                NodeLayoutState r2 = (NodeLayoutState) originalStates.get(o);
                // With restoreBounds, the restored state first takes the present bounds, so bounds
                // are not rolled back.
                if (restoreBounds) {
                    r2.setBounds(r.getBounds());
                }
                layouter.setNodeState((Node) o, r2);
                if (!halt) {
                    continue;
                }
            }
            if (!(o instanceof Edge)) {
                continue;
            }
            EdgeLayoutState bp = layouter.getEdgeState((Edge) o);
            currentStates.put(o, bp);
            EdgeLayoutState bp2 = (EdgeLayoutState) originalStates.get(o);
            if (restoreBounds) {
                bp2.setBounds(bp.getBounds());
            }
            layouter.setEdgeState((Edge) o, bp2);
            // With the halt flag set, the loop ends after the first edge.
            if (halt) {
                break;
            }
        }
    }

    public void redo() {
        boolean halt = NodeLayoutState.haltIteration;
        Enumeration e = currentStates.keys();
        while (e.hasMoreElements()) {
            Object o = e.nextElement();
            if (o instanceof Node) {
                NodeLayoutState r = layouter.getNodeState((Node) o);
                NodeLayoutState r2 = (NodeLayoutState) currentStates.get(o);
                // Same bounds rule as in undo: the present bounds are kept.
                if (restoreBounds) {
                    r2.setBounds(r.getBounds());
                }
                layouter.setNodeState((Node) o, r2);
                if (!halt) {
                    continue;
                }
            }
            if (!(o instanceof Edge)) {
                continue;
            }
            EdgeLayoutState bp = layouter.getEdgeState((Edge) o);
            EdgeLayoutState bp2 = (EdgeLayoutState) currentStates.get(o);
            if (restoreBounds) {
                bp2.setBounds(bp.getBounds());
            }
            layouter.setEdgeState((Edge) o, bp2);
            if (halt) {
                break;
            }
        }
    }

}
