package app.layout;

import app.factory.LayoutHelper;
import app.reflect.DataProvider;
import app.reflect.DataProviderBase;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.GraphModel;
import app.reflect.GraphNodeContainer;
import app.reflect.Node;
import app.reflect.NodeCursor;
import app.reflect.NodeMapBuilder;
import app.reflect.SelectedNodes;
import app.util.LabelText;
import app.util.Point;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * Specialized layout graph that translates node objects, edge objects and their
 * associated styles and label objects of a {@link GraphModel} into corresponding
 * graph elements (nodes, edges, styles and labels) of its own internal
 * graph model which can subsequently be laid out by a {@link Layouter}.
 */
public class GraphLayouter extends LayoutGraph
{
	/**
	 * Per-element stores filled by createNode and createEdge: the port or coordinates, the label
	 * copies and the link back to the input object.
	 */
	private SelectedNodes nodeStyles;
	private NodeMapBuilder edgeStyles;
	private SelectedNodes nodeLabelLayouts;
	private NodeMapBuilder edgeLabelLayouts;
	
	/**
	 * Keys are the label copies made here. Values are the internal node or edge that owns each
	 * copy.
	 */
	private Map nodeLabelToNode = new HashMap();
	private Map edgeLabelToEdge = new HashMap();
	private SelectedNodes nodeToObject;
	
	/**
	 * Maps each node label copy to the input label it came from. applyLayout writes results back
	 * through this map.
	 */
	private Map nodeLabelToLabelMap;
	
	private NodeMapBuilder edgeToObject;

	private Map edgeLabelToLabelMap;
	
	/**
	 * Holds node and edge objects of the input graph in one map. An object used as both a node and
	 * an edge would overwrite its own entry.
	 */
	private Map objectToGraphElement;
	
	//GRAPH
	private GraphModel graph;
	private StyleFactory styleFactory;
	
	// runtime classes of the maps created by GraphNodeContainer, used to pick the handler
	private static final Object SELECTED_NODES_CLASS;
	private static final Object NODE_MAP_CLASS;
	static {
		// This container is used only to learn the concrete classes its factories return.
		// installLabelHandlers compares against these classes with ==, so subclasses do not match.
		GraphNodeContainer nc = new GraphNodeContainer();
		SelectedNodes temp1 = nc.createSelectedNodes();
		SELECTED_NODES_CLASS = temp1.getClass();
		nc.register(temp1);
		NodeMapBuilder temp2 = nc.createNodeMapBuilder();
		NODE_MAP_CLASS = temp2.getClass();
		nc.register(temp2);
		
	}
	
	public GraphLayouter(LayoutGraph graph) {
		// The wrapped graph serves as both the model and the style factory.
		this(graph, graph);
	}
	
	/**
	 * Constructs a new GraphLayouter for the given GraphModel and StyleFactory
	 * @param graph the GraphModel corresponding to the input graph.
	 * @param factory the StyleFactory used to create the styles and labels of the elements
	 */
	public GraphLayouter(GraphModel graph, StyleFactory factory) {
		// Listeners are installed by default. The package-private constructor can skip them.
		this(graph, factory, true);
	}
	
	GraphLayouter(GraphModel graph, StyleFactory factory, boolean addListener) {
		this.graph = graph;
		this.styleFactory = factory;
		
		// All maps must exist before createAllNodes and createAllEdges run.
		objectToGraphElement = new HashMap();
		
		nodeStyles = createSelectedNodes();
		nodeLabelLayouts = createSelectedNodes();
		edgeStyles = createNodeMapBuilder();
		edgeLabelLayouts = createNodeMapBuilder();
		nodeToObject = createSelectedNodes();
		edgeToObject = createNodeMapBuilder();
		edgeLabelToLabelMap = new HashMap();
		nodeLabelToLabelMap = new HashMap();
		
		// Nodes come first because createEdge looks up its end nodes in objectToGraphElement.
		createAllNodes(graph);
		createAllEdges(graph);
		// Without listeners, no data provider of the input graph is delegated to this graph.
		if (addListener) installListeners();
	}
	
	/**
	 * Registers delegates for the data providers of the wrapped input graph,
	 * including the node and edge keys.
	 */
	private void installListeners() {
		installLabelHandlers(graph);
		DataProvider dp = graph.getDataProvider(GraphKeys.NODE_KEY);
		setDataProvider(GraphKeys.NODE_KEY, new NodeDataListener(this, dp));

		dp = graph.getDataProvider(GraphKeys.EDGE_KEY);
		setDataProvider(GraphKeys.EDGE_KEY, new EdgeDataListener(this, dp));
	}
	
	/**
	 * Registers a delegate under each data provider key of the given graph,
	 * chosen by the kind of the data provider.
	 * @param input
	 */
	private void installLabelHandlers(GraphModel input) {
		Object[] dps = input.getKeys();
		for (int i = 0; i < dps.length; i++) {
			DataProvider dp = input.getDataProvider(dps[i]);
			// The exact class tests come before the instanceof test, so these two map kinds get
			// their own handlers. Any other provider falls through to the generic handlers.
			if (dp.getClass() == SELECTED_NODES_CLASS) {
				setDataProvider(dps[i],
					new SelectedNodesHandler(this, (SelectedNodes)dp));
			} else if (dp.getClass() == NODE_MAP_CLASS) {
				setDataProvider(dps[i],
					new NodeMapHandler(this, (NodeMapBuilder)dp));
			} else if (dp instanceof DataProviderBase) {
				setDataProvider(dps[i], new DataProviderHandler(this, dp));
			} else {
				setDataProvider(dps[i], new ObjectHandler(this, dp));
			}
		}
	}
	
	/**
	 * Called by constructor, creates new internal edges for all the edge objects
	 * of the given graph model.
	 * 
	 * @param graph
	 */
	private void createAllEdges(GraphModel graph) {
		for (Iterator elit = graph.getEdges(); elit.hasNext(); ) {
			Object o = elit.next();
			createEdge(o);
		}
	}
	
	/**
	 * Creates an internal edge for the given edge object and a style reflecting
	 * the style of the given edge object in the wrapped input layout graph.
	 *
	 * @param o the edge object of the original graph for which an edge in the internal
	 * layout graph has to be created.
	 * @return The newly created edge of the original object.
	 */
	public Edge createEdge(Object o) {
		// Both end objects must already have internal nodes. An unmapped end yields null here.
		Edge e = createEdgeObject(
			(Node)objectToGraphElement.get(graph.sourceOf(o)),
			(Node)objectToGraphElement.get(graph.targetOf(o)));
		edgeToObject.put(e, o);
		objectToGraphElement.put(o, e);
		// Layout works on the CoordinatesImpl built here. applyLayout writes back by calling
		// createCoordinates again.
		Coordinates c = new CoordinatesImpl(styleFactory.createCoordinates(o));
		edgeStyles.put(e, c);
		EdgeLabelLayout[] sourceLabels = styleFactory.createEdgeLabels(o);
		EdgeLabelLayout[] labelLayouts = new EdgeLabelLayout[sourceLabels.length];
		for (int j = 0; j < labelLayouts.length; j++) {
			// Each source label gets its own copy, linked to its edge and back to its source
			// label. An edge with no labels gets an empty array.
			EdgeLabelImpl lel = new EdgeLabelImpl();
			lel.setText(new LabelText(sourceLabels[j].getText()));
			lel.setPosition(sourceLabels[j].getPosition());
			lel.setSize(sourceLabels[j].getSize());
			lel.setModel(sourceLabels[j].getModel());
			labelLayouts[j] = lel;
			edgeLabelToEdge.put(labelLayouts[j], e);
			edgeLabelToLabelMap.put(labelLayouts[j], sourceLabels[j]);
		}
		edgeLabelLayouts.put(e, labelLayouts);
		return e;
	}
	
	/**
	 * Creates a new LayoutHelper for this graph.
	 * 
	 * @see app.layout.LayoutGraph#createLayoutHelper()
	 */
	protected LayoutHelper createLayoutHelper() {
		return new LayoutHelperImpl(this);
	}
	
	/**
	 * Called by the constructor, creates new internal nodes for all node objects
	 * of the given graph model.
	 * 
	 * @param graph
	 */
	private void createAllNodes(GraphModel graph) {
		for (Iterator nlit = graph.getNodes(); nlit.hasNext(); ) {
			Object no = nlit.next();
			createNode(no);
		}
	}
	
	/**
	 * Creates an internal node for the given node object and a style reflecting the node
	 * style in the wrapped input graph.
	 * 
	 * @param o the node object for which an internal node should be created.
	 */
	public Node createNode(Object o) {
		Node n = newNode();
		// A second call for the same object replaces the mapping with a new node.
		objectToGraphElement.put(o, n);
		nodeToObject.put(n, o);
		Port p = new PortImpl(styleFactory.createPort(o));
		nodeStyles.put(n, p);
		NodeLabelLayout[] sourceLabels = styleFactory.createNodeLabels(o);
		NodeLabelLayout[] labelLayouts = new NodeLabelLayout[sourceLabels.length];
		for (int j = 0; j < labelLayouts.length; j++) {
			// Node label copies take text, position and model, but not size.
			NodeLabelLayoutImpl lel = new NodeLabelLayoutImpl();
			lel.setText(new LabelText(sourceLabels[j].getText()));
			lel.setPosition(sourceLabels[j].getPosition());
			lel.setModel(sourceLabels[j].getModel());
			labelLayouts[j] = lel;
			nodeLabelToNode.put(labelLayouts[j], n);
			nodeLabelToLabelMap.put(labelLayouts[j], sourceLabels[j]);
		}
		nodeLabelLayouts.put(n, labelLayouts);
		return n;
	}
	
	/**
	 * Synchronizes the internal graph with the wrapped input graph, first
	 * the nodes and then the edges.
	 */
	public void populate() {
		// Nodes before edges, since new edges need their end nodes.
		syncNodes();
		syncEdges();
	}
	
	/**
	 * Synchronizes the edges of the input graph and the edges of the internal graph.
	 * Internal edges whose object is unknown are removed, and objects without a
	 * live internal edge get a new one.
	 */
	private void syncEdges() {
		// This holds the edge objects of the input graph. An internal edge is removed when its
		// object is not among them.
		HashSet cur = new HashSet();
		
		for (Iterator ndit = graph.getEdges(); ndit.hasNext(); ) {
			cur.add(ndit.next());
		}
		for (EdgeCursor ndc = getEdgeCursor(); ndc.valid(); ndc.next()) {
			Edge ne = ndc.current();
			Object eo = getEdgeObject(ne);
			if (!cur.contains(eo)) {
				removeEdge(ne);
			}
		}
		for (Iterator eoit = cur.iterator(); eoit.hasNext(); ) {
			Object eo = eoit.next();
			Edge ne = getEdgeOf(eo);
			// An object whose edge was removed from the graph (getGraph() is null) gets a new
			// edge. The old one is not revived.
			if (ne == null || ne.getGraph() == null) {
				createEdge(eo);
			}
		}
	}
	
	/**
	 * Synchronizes the nodes of the input graph and the nodes of the internal graph.
	 * Internal nodes whose object is unknown are removed, and objects without a
	 * live internal node get a new one.
	 */
	private void syncNodes() {                   
		// Same scheme as syncEdges, applied to nodes.
		HashSet cur = new HashSet();
		for (Iterator ndit = graph.getNodes(); ndit.hasNext(); ) {
			cur.add(ndit.next());
		}
		for (NodeCursor ndc = getNodeCursor(); ndc.valid(); ndc.next()) {
			Node np = ndc.current();
			Object no = getNodeObject(np);
			if (!cur.contains(no)) 
			{
				removeNode(np);
			}			
		}
		for (Iterator noit = cur.iterator(); noit.hasNext(); ) {
			Object no = noit.next();
			Node np = getNodeOf(no);
			if (np == null || np.getGraph() == null) {
				createNode(no);
			}
		}
	}
	
	/**
	 * 
	 * Returns the port (port style) of the given internal node.
	 */
	public Port getNodeStyle(Node n) {
		// Never returns null. A missing port is created and stored on first access.
		Port ns = (Port)nodeStyles.get(n);
		if (ns == null) {
			ns = new PortImpl();
			nodeStyles.put(n, ns);
		}
		return ns;
	}
	
	/**
	 * Returns the coordinates (edge style) of the given internal edge.
	 */
	public Coordinates getEdgeStyle(Edge e) {
		Coordinates es = (Coordinates)edgeStyles.get(e);
		if (es == null) {
			es = new CoordinatesImpl();
			edgeStyles.put(e, es);
		}
		return es;
	}
	
	/**
	 * Returns the label layouts for the given node.
	 */
	public NodeLabelLayout[] getNodeLabelLayouts(Node n) {
		// A missing entry is stored as an empty array, so callers can loop without a null check.
		NodeLabelLayout[] nll = (NodeLabelLayout[])nodeLabelLayouts.get(n);
		if (nll == null) {
			nll = new NodeLabelLayout[0];
			nodeLabelLayouts.put(n, nll);
		}
		return nll;
	}
	
	/**
	 * Returns the label layouts for the given edge.
	 */
	public EdgeLabelLayout[] getEdgeLabelLayouts(Edge e) {
		EdgeLabelLayout[] elll = (EdgeLabelLayout[])edgeLabelLayouts.get(e);
		if (elll == null) {
			elll = new EdgeLabelLayout[0];
			edgeLabelLayouts.put(e, elll);
		}
		return elll;
	}
	
	/**
	 * Returns the internal node associated with the given node label layout.
	 */
	public Node getNodeForLabel(NodeLabelLayout nll) {
		return (Node)nodeLabelToNode.get(nll);
	}

	
	/**
	 * Returns the internal edge associated with the given edge label layout.
	 */
	public Edge getEdgeForLabel(EdgeLabelLayout ell) {
		return (Edge)edgeLabelToEdge.get(ell);
	}
	
	/**
	 * Returns a style factory backed by this graph.
	 */
	public StyleFactory getStyleFactory() {
		// Returns a new StyleFactoryImpl on every call. The factory given to the constructor is
		// returned by getStyleFactoryField.
		return new StyleFactoryImpl(this);
	}
	
	/**
	 * Applies the current layout of the internal output graph
	 * to the nodes and edges of the wrapped input layout graph.
	 */
	public void applyLayout() {
		for (NodeCursor ndc = getNodeCursor(); ndc.valid(); ndc.next()) {
			Node np = ndc.current();
			Object no = nodeToObject.get(np);
			// Nodes with no input object are skipped. The while with a final break acts as an if
			// that can be left early.
			while (no != null) {
				Port ns = getNodeStyle(np);
				if (ns != null) {
					// Copies the internal position, size and anchor onto the port the factory
					// returns for the input object.
					Port temp = styleFactory.createPort(no);

					temp.setPosition(ns.getPosition(), ns.getSize());
					temp.setAnchor(ns.getAnchor(), ns.getOffset());
				}
				// Apply label layout information
				NodeLabelLayout[] ls = getNodeLabelLayouts(np);
				if (ls == null) break;
				for (int j = 0; j < ls.length; j++) {
					NodeLabelLayout nli 
					 = (NodeLabelLayout)nodeLabelToLabelMap.get(ls[j]);
					// Labels that were not copied from the input graph have no entry and are
					// skipped.
					if (nli == null) {
						continue;
					}
					nli.setPosition(ls[j].getPosition());
					nli.getText().setPosition(ls[j].getText());
				}
				// the loop body runs at most once
				break;
			}
		}
		for (EdgeCursor edc = getEdgeCursor(); edc.valid(); edc.next()) {
			Edge ep = edc.current();
			Object eo = edgeToObject.get(ep);
			while (eo != null) {
				Coordinates es = getEdgeStyle(ep);
				if (es != null) {
					Coordinates temp = styleFactory.createCoordinates(eo);
					temp.setSource(es.getSource());
					temp.setTarget(es.getTarget());
					
					// rebuild the bends if their number differs, otherwise move them
					if (temp.getBendCount() != es.getBendCount()) {
						temp.clearBends();
						for (int k = 0; k < es.getBendCount(); k++) {
							Point c = es.getBend(k);
							temp.addBend(c.getX(), c.getY());
						}
					} else {
						for (int k = 0; k < es.getBendCount(); k++) {
							Point c = es.getBend(k);
							temp.setBend(k, c.getX(), c.getY());
						}
					}
				}
				// Apply label layout information
				EdgeLabelLayout[] ls = getEdgeLabelLayouts(ep);
				if (ls == null) break;
				for (int j = 0; j < ls.length; j++) {
					EdgeLabelLayout eli 
					 = (EdgeLabelLayout)edgeLabelToLabelMap.get(ls[j]);
					if (eli == null) {
						continue;
					}
					eli.setPosition(ls[j].getPosition());
					eli.getText().setPosition(ls[j].getText());
				}
				// the loop body runs at most once
				break;
			}
		}
	}
	
	public Object getNodeObject(Node node) {
		return nodeToObject.get(node); 
	}
	
	public Object getEdgeObject(Edge edge) {
		return edgeToObject.get(edge);
	}


	/**
	 * Returns the internal node for the given node object.
	 * 
	 * @param o node object whose internal node is to be returned
	 */
	public Node getNodeOf(Object o) {
		return (Node)objectToGraphElement.get(o);
	}
	
	/**
	 * Returns the internal edge of the given edge object.
	 */
	public Edge getEdgeOf(Object o) {
		return (Edge)objectToGraphElement.get(o);
	}

	/**
	 * Returns the graph model this GraphLayouter is wrapping.
	 */
	public GraphModel getGraph() {
		return graph;
	}

	/**
	 * Returns the StyleFactory this GraphLayouter was created with.
	 */
	public StyleFactory getStyleFactoryField() {
		return styleFactory;
	}
	
	/**
	 * Creates the listener of this graph.
	 * @see app.layout.LayoutGraph#createListener()
	 */
	protected LayoutListener createListener() {
		return new GraphListener(this, null);
	}

	// Static accessors for the private fields, used by the helper classes of this package
	
	static SelectedNodes access$nodeToObject(GraphLayouter gl) {
		// Give package helpers the live maps. Changes made through them affect this graph
		// directly.
		return gl.nodeToObject;
	}
	
	static NodeMapBuilder access$edgeToObject(GraphLayouter gl) {
		return gl.edgeToObject;
	}

	static Map access$nodeLabelToLabelMap(GraphLayouter gl) {
		return gl.nodeLabelToLabelMap;
	}

	static Map access$edgeLabelToLabelMap(GraphLayouter gl) {
		return gl.edgeLabelToLabelMap;
	}
	
	static Map access$objectToGraphElement(GraphLayouter gl) {
		return gl.objectToGraphElement;
	}
	
	static StyleFactory access$styleFactory(GraphLayouter gl) {
		return gl.styleFactory;
	}
	
	static Map access$nodeLabelToNode(GraphLayouter gl) {
		return gl.nodeLabelToNode;
	}

	static Map access$edgeLabelToEdge(GraphLayouter gl) {
		return gl.edgeLabelToEdge;
	}
	
	static SelectedNodes access$nodeLabelLayouts(GraphLayouter gl) {
		return gl.nodeLabelLayouts;
	}
	
	static NodeMapBuilder access$edgeLabelLayouts(GraphLayouter gl) {
		return gl.edgeLabelLayouts;
	}
}
