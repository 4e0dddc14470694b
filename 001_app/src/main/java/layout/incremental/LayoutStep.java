/*
 * Contract for a step that works on a layout graph with its layering, layout data and edge
 * factory.
 */
package layout.incremental;

import app.layout.LayoutGraph;

public interface LayoutStep {
	void apply( LayoutGraph graph, LayerAssignment layout, LayoutData layoutData, EdgeFactory ef );
}
