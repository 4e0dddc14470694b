package app.layout;

import app.reflect.DataProvider;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.NodeMapBuilder;
import app.util.Point;

/** 
* Layouter that places the ports of a graph while keeping the source and
* target points of the edges that are flagged under the port keys.
*/

public class LabelLayouter extends Layouter {
	
	/** Checks if the LabelLayouter can process the input graph. 
	 * Always returns true.
	 * @param graph the graph object
	 */
	public boolean canLayout(LayoutGraph graph) {
		return true;
	}
	
	/**
	 * Remembers the source and target points of the flagged edges, places
	 * the ports and then restores the remembered points.
	 * 
	 * @param graph the input graph
	 * @see app.layout.Layouter#doLayout(app.layout.LayoutGraph)
	 */
	public void doLayout(LayoutGraph graph) {
		// Either key may be absent. That end then records nothing in pass 1.
		DataProvider sgs = graph.getDataProvider(PortKeys.SOURCE_PORT_KEY);
		DataProvider sgt = graph.getDataProvider(PortKeys.TARGET_PORT_KEY);
		
		// PASS 1: remember the points of the flagged edges
		NodeMapBuilder gs = app.factory.GraphFactory.createNodeMapBuilder();
		NodeMapBuilder gt = app.factory.GraphFactory.createNodeMapBuilder();
		for (EdgeCursor eit = graph.getEdgeCursor(); eit.valid(); eit.next()) {			
			Edge e = eit.current();
			
			if(sgs != null) {
				EdgeKind kind = (EdgeKind) sgs.get(e);
				
				if(kind != null) {					
					// Only ends whose kind reports isBend are remembered.
					if(kind.isBend()) {
						gs.put(e, graph.getSourcePoint(e));
					}
				}	
			}
			
			if(sgt != null) {
				EdgeKind kind = (EdgeKind) sgt.get(e);
				
				if(kind != null) {					
					if(kind.isBend()) {
						gt.put(e, graph.getTargetPoint(e));
					}
				}	
			}
		}
		
		// placePorts may move any end point. Pass 2 puts the remembered ones back.
		placePorts(graph);
		
		
		// PASS 2: restore the remembered points
		for (EdgeCursor eit = graph.getEdgeCursor(); eit.valid(); eit.next()) {
			Edge e = eit.current();
			
			Point p = (Point) gs.get(e);
			
			if(p != null) {
				graph.setSourcePoint(e, p);
			}
			
			p = (Point) gt.get(e);
			
			if(p != null) {
				graph.setTargetPoint(e, p);
			}			
		}
	}
}
