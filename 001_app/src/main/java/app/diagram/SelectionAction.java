package app.diagram;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.AbstractAction;

import app.diagram.tree.TreeModelOwner;
import app.reflect.Node;
import app.reflect.NodeChain;
import app.reflect.NodeCursor;
import app.reflect.SelectedNodes;

/**
 * Connects the selected nodes of the graph with a newly created node and
 * selects that node afterwards.
 */
class SelectionAction extends AbstractAction {
	DiagramView target;
	boolean forward;

	public SelectionAction(DiagramView target, boolean forward) {
		this.target = target;
		this.forward = forward;
	}

	public void actionPerformed(ActionEvent e) {
		final DiagramView view = findView(e);
		if (view != null) {
			applySelection(view);
			view.getGraph().updateViews();
		}
	}

	/**
	 * Does nothing when no node is selected. The graph edits run inside one update batch, and the
	 * view is refreshed only after that batch is closed.
	 */
	public void applySelection(final DiagramView view) {
		final GraphNodeRealizer gr = view.getGraph();
		final NodeChain nc = collectSelected(gr);
		if (!nc.isEmpty()) {
			gr.beginUpdate();
			try {
				final NodeChain neighborChain = collectNeighbors(gr, nc);
				unselectNodes(gr, neighborChain, nc);
				selectNodes(gr, neighborChain, nc);
			} finally {
				gr.endUpdate();
			}
			view.updateView();
			view.refreshView();
		}
	}

	/**
	 * Creates a new node and connects it with each of the selected nodes. If
	 * more of the selected nodes share one parent in the hierarchy than have
	 * no parent at all, the new node is moved to that parent.
	 * @param gr the graph
	 * @param nc the chain of selected nodes
	 * @return a chain containing the new node
	 */
	protected NodeChain collectNeighbors(final GraphNodeRealizer gr,
			final NodeChain nc) {
		final NodeChain neighborChain = new NodeChain();
		if (nc.size() > 0) {
			final Node source = gr.createNode();
			neighborChain.add(source);
			final SelectedNodes counters = gr.createNodeMap();
			final ArrayList list = new ArrayList();
			final TreeModelOwner tree = gr.getHierarchy();
			int numTreeNodes = 0;

			for (NodeCursor nodeCursor = nc.nodes(); nodeCursor
					.isValid(); nodeCursor.advance()) {
				final Node neighbor = nodeCursor.currentNode();
				// When forward is true the edge runs from each selected node to the new node,
				// otherwise from the new node to the selected node.
				if(forward) {
					gr.createEdge(neighbor, source);
				} else {
					gr.createEdge(source, neighbor);
				}
				// parent of the selected node in the hierarchy, if any
				Node t = tree == null ? null : tree.getParent(neighbor);
				// Selected nodes without a parent, or any node when there is no hierarchy, count
				// against moving the new node.
				if (t == null) {
					numTreeNodes++;
					continue;
				}

				// increments the counter of t by one
				int i = counters.getInt(t);

				// A count of 0 means t is seen for the first time, so list holds each parent once.
				if (i == 0) {
					list.add(t);
				}

				counters.put(t, ++i);
			}

			int maxTreeCount = 0;
			Node maxTreeNode = null;

			for (final Iterator it = list.iterator(); it.hasNext();) {
				final Node t = (Node) it.next();
				final int i = counters.getInt(t);

				// The strict comparison keeps the first parent in list order when counts tie.
				if (maxTreeCount < i) {
					maxTreeCount = i;
					maxTreeNode = t;
				}
			}

			// Example: three selected nodes under P and two without a parent gives 3 > 2, so the
			// new node moves to P. Two and two leave it in place. tree is non-null here because a
			// count above 0 needs a parent.
			if (maxTreeCount > numTreeNodes) {
				tree.moveToParent(neighborChain, maxTreeNode);
			}
		}

		return neighborChain;
	}

	/**
	 * Finds the selected nodes of the graph and collects them in a chain.
	 * 
	 * @param gr the graph
	 * @return a chain of selected nodes.
	 */
	protected NodeChain collectSelected(final GraphNodeRealizer gr) {
		final NodeChain nc = new NodeChain();

		for (NodeCursor nodeCursor = gr
				.nodes(); nodeCursor.isValid(); nodeCursor.advance()) {
			final Node node = nodeCursor.currentNode();
			if (gr.isSelected(node)) {
				nc.add(node);
			}
		}
		return nc;
	}

	/**
	 * Hands the chain of new nodes to {@link GraphOperations#process}.
	 * 
	 * @param gr the graph
	 * @param neighborChain the new nodes
	 * @param s the selected nodes
	 */
	protected void unselectNodes(GraphNodeRealizer gr, NodeChain neighborChain,
			NodeChain s) {
		GraphOperations.process(gr, neighborChain);
	}

	protected void selectNodes(GraphNodeRealizer gr, NodeChain neighborChain,
			NodeChain s) {
		// Clears the old selection so only the new node ends up selected.
		gr.unselectAll();

		NodeCursor nc = neighborChain.nodes();

		while (nc.isValid()) {
			gr.setSelected(nc.currentNode(), true);
			nc.advance();
		}
	}
	
	protected DiagramView findView(ActionEvent e) {
		return ViewLookup.findView(e, target);
	}

}
