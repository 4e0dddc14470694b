package app.layout;

import app.reflect.Node;
import app.reflect.Edge;

/**
 * Implementation of add methods for Layout graph.
 * This class is used for adding labels to a layout graph.
 * The creation of a new EdgeLabelLayout can be initiated by the addEdgeLabelLayout method
 * and the creation of a new NodeLabelLayout can be initiated by the addNodeLabelLayout method.
 */
class LabelLayoutAdder extends LabelLayoutBase {
	private final LayoutGraphImpl owner;
	/**
	 * The owner must be a LayoutGraphImpl, because the helpers below cast to it to reach its maps.
	 */
	private LabelLayoutAdder(LayoutGraphImpl owner) {
		this.owner = owner;
	}
	
	public LayoutGraph getOwner() {
		return owner;
	}

	/**
	 * Adds a new NodeLabelLayout to the given node.
	 * 
	 * @param n the node where the NodeLabelLayout should be added to
	 * @param nll the NodeLabelLayout to be put to the node
	 */
	public void addNodeLabelLayout(Node n, NodeLabelLayout nll) {
		// throws IllegalArgumentException
		LayoutGraph lg = getOwner();
		try {
			// A label counts as added when it has an entry in the label-to-node map, so it can
			// belong to only one node. Adding it again throws IllegalArgumentException.
			if (isNodeLabelLayoutAdded(lg, nll)) throw new IllegalArgumentException(
			"NodeLabelLayout already added!");	
		} catch (IllegalArgumentException ex) {
			throw ex;
		}
		
		NodeLabelLayout[] nlla = getNodeLabelLayouts(lg, n);
		// A node without labels starts from an empty array.
		if (nlla == null) {
			nlla = new NodeLabelLayout[0];
		}
		NodeLabelLayout[] _nlla = new NodeLabelLayout[nlla.length + 1];
		// The longer array is stored before it is filled. It is the same array object, so the
		// stored value ends up complete, with the new label last.
		setNodeLabelLayouts(lg, n, _nlla);
		System.arraycopy(nlla, 0, _nlla, 0, nlla.length);
		_nlla[nlla.length] = nll;
		setNodeOfLabel(lg, n, nll);
	}

	/**
	 * Adds a new EdgeLabelLayout to the given edge
	 * 
	 * @param e the edge where the EdgeLabelLayout should be added to
	 * @param ell the EdgeLabelLayout to be put to the edge
	 */
	public void addEdgeLabelLayout(Edge e, EdgeLabelLayout ell) {
		// throws IllegalArgumentException
		LayoutGraph lg = getOwner();
		try {
			// Same rule for edge labels, checked against the label-to-edge map.
			if (isEdgeLabelLayoutAdded(lg, ell)) throw new IllegalArgumentException(
			"EdgeLabelLayout already added!");	
		} catch (IllegalArgumentException ex) {
			throw ex;
		}
		EdgeLabelLayout[] ella = getEdgeLabelLayouts(lg, e);
		if (ella == null) {
			ella = new EdgeLabelLayout[0];
		}
		EdgeLabelLayout[] _ella = new EdgeLabelLayout[ella.length + 1];
		setEdgeLabelLayouts(lg, e, _ella);
		System.arraycopy(ella, 0, _ella, 0, ella.length);
		_ella[ella.length] = ell;
		setEdgeOfLabel(lg, e, ell);
	}

	private void setNodeOfLabel(LayoutGraph lg, Node n, NodeLabelLayout nll) {
		((LayoutGraphImpl)lg).nodeLabelToNode.put(nll, n);
	}

	private boolean isNodeLabelLayoutAdded(LayoutGraph lg, NodeLabelLayout nll) {
		return ((LayoutGraphImpl)lg).nodeLabelToNode.containsKey(nll);
	}
	
	private void setEdgeOfLabel(LayoutGraph lg, Edge e, EdgeLabelLayout ell) {
		((LayoutGraphImpl)lg).edgeLabelToEdge.put(ell, e);
	}
		
	private boolean isEdgeLabelLayoutAdded(LayoutGraph lg, EdgeLabelLayout ell) {
		return ((LayoutGraphImpl)lg).edgeLabelToEdge.containsKey(ell);
	}

	/**
	 * Puts NodeLabelLayouts to a given node
	 * 
	 * @param n which node the NodeLabelLayouts should be put to
	 * @param nlla set of NodeLabelLayouts to be put to the given node
	 */
	void setNodeLabelLayouts(LayoutGraph lg, Node n, NodeLabelLayout[] nlla) {
		((LayoutGraphImpl)lg).nodeLabelLayouts.put(n, nlla);
	}
	
	/**
	 * Gets the NodeLabelLayouts of a given node
	 * 
	 * @param n the node whose NodeLabelLayouts are returned
	 */
	NodeLabelLayout[] getNodeLabelLayouts(LayoutGraph lg, Node n) {
		return (NodeLabelLayout[])((LayoutGraphImpl)lg).nodeLabelLayouts.get(n);
	}

	/**
	 * Only the label-to-node entry is dropped. The node's label array still holds the label.
	 */
	void removeNodeLabelLayout(LayoutGraph lg, NodeLabelLayout nll) {
		((LayoutGraphImpl)lg).nodeLabelToNode.remove(nll);
	}

	void setEdgeLabelLayouts(LayoutGraph lg, Edge e, EdgeLabelLayout[] ella) {
		((LayoutGraphImpl)lg).edgeLabelLayouts.put(e, ella);
	}

	EdgeLabelLayout[] getEdgeLabelLayouts(LayoutGraph lg, Edge e) {
		return (EdgeLabelLayout[])((LayoutGraphImpl)lg).edgeLabelLayouts.get(e);
	}

	void removeEdgeLabelLayout(LayoutGraph lg, EdgeLabelLayout ell) {
		((LayoutGraphImpl)lg).edgeLabelToEdge.remove(ell);
	}

	/**
	 * The marker only selects this constructor. Its value is not read.
	 */
	LabelLayoutAdder(LayoutGraphImpl owner, AccessMarker marker) {
		this(owner);
	}
}
