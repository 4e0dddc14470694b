/*
 * Wraps a SequentialLayout as a layout stage. The stage runs it on a graph whose edge selection is
 * narrowed to a given edge list, then puts the graph's earlier selection provider back.
 */
package layout.parallel;

import app.layout.LayoutGraph;
import app.layout.SequentialLayout;
import app.layout.keys.GraphKeys;
import app.layout.stage.BaseLayoutStage;
import app.reflect.DataProvider;
import app.reflect.Edge;
import app.reflect.EdgeIterator;
import app.reflect.EdgeList;
import app.reflect.NodeMapBuilder;
import app.util.GraphFactory;

// runs the sequential layout with the edge selection restricted to the given edges
class SequentialLayoutAdapter extends BaseLayoutStage {
	private final SequentialLayout sequentialLayout;

	SequentialLayoutAdapter(SequentialLayout sequential) {
		sequentialLayout = sequential;
	}

	protected void layoutNodes(LayoutGraph graph, EdgeList selectedEdges) {
		// An empty list returns before the selection provider is touched, which leaves the graph
		// unchanged.
		if (selectedEdges.isEmpty())
			return;

		// temporarily select only the selected edges
		DataProvider selection = graph.getDataProvider(GraphKeys.EDGE_SELECTION);
		NodeMapBuilder edgeSelection = GraphFactory.createMap();

		for (EdgeIterator it = selectedEdges.edges(); it.ok(); it.next()) {
			Edge e = it.edge();
			// With no prior selection every listed edge is marked; otherwise only listed edges
			// that are already selected are marked. For example, list {a, b} with only b selected
			// marks just b.
			if (selection == null || selection.getBool(e))
				edgeSelection.setBool(e, true);
		}
		graph.addDataProvider(GraphKeys.EDGE_SELECTION, edgeSelection);
		sequentialLayout.doLayout(graph);

		// reset selection
		if (selection != null)
			graph.addDataProvider(GraphKeys.EDGE_SELECTION, selection);
		else
			graph.removeDataProvider(GraphKeys.EDGE_SELECTION);
	}
}
