/*
 * Copies nodes and edges through a delegate GraphCopyFactory and records each original and its
 * copy in the owning MappingGraphCopier. The delegate is read from the owner once, at
 * construction, and is a DefaultCopyFactory when the owner has none. Later changes to the owner's
 * factory field do not reach this instance. Graph-level calls are passed through with nothing
 * recorded.
 */
package app.diagram;

import java.util.Map;

import app.reflect.Edge;
import app.reflect.GraphNodeContainer;
import app.reflect.Node;
import app.util.GraphCopyFactory;

/**
 * Factory class that delegates to its creator's factory instance and stores 
 * the mappings when copying Nodes and Edges.
 * @see app.diagram.MappingGraphCopier
 */
final class CopyFactory implements GraphCopyFactory {
	private final MappingGraphCopier owner;
	private final GraphCopyFactory factory;
	
	CopyFactory(final MappingGraphCopier creator) {
		super();
		this.owner = creator;
		GraphCopyFactory delegate = this.owner.factory;
		if (delegate == null) {
			delegate = createDefaultFactory();
		}
		this.factory = delegate;
	}
	
	public Node copyNode(final GraphNodeContainer pEdge, final Node pNode) {
		final Node result = factory.copyNode(pEdge, pNode);
		// Recorded only after the delegate returns, so a failed copy leaves no mapping. The
		// original node is the key.
		owner.put(pNode, result);
		return result;
	}

	public Edge copyEdge(final GraphNodeContainer pEdge, final Node pSrc, final Node pTgt, final Edge pEdge2) {
		final Edge result = factory.copyEdge(pEdge, pSrc, pTgt, pEdge2);
		// The key is the original edge pEdge2, not the container that shares the name pEdge.
		owner.put(pEdge2, result);
		return result;
	}

	public GraphNodeContainer newGraph() {
		return factory.newGraph();
	}

	public void copyGraph(final GraphNodeContainer pOld, final GraphNodeContainer pNew) {
		factory.copyGraph(pOld, pNew);
	}

	public void copyGraphWithMaps(
		final GraphNodeContainer pOld,
		final GraphNodeContainer pNew,
		final Map pNodeMap,
		final Map pEdgeMap) {
			factory.copyGraphWithMaps(pOld, pNew, pNodeMap, pEdgeMap);
	}
	
	private static GraphCopyFactory createDefaultFactory() {
		  return new DefaultCopyFactory();
	  }

}
