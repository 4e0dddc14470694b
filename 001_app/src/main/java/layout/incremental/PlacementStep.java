/*
 * Contract for a placement step, taking the same inputs as a layout step.
 */
package layout.incremental;

import app.layout.LayoutGraph;

public interface PlacementStep {
	void apply( LayoutGraph graph, LayerAssignment layout, LayoutData layoutData, EdgeFactory ef );
}
