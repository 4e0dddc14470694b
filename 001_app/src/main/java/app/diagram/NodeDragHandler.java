package app.diagram;

import app.view.DrawingCanvas;

/**
 * A {@link DragHandler} for {@link EdgePort} objects.
 */
public class NodeDragHandler extends DragHandler {

	private EdgePort view;

	/**
	 * Creates a new instance of <code>NodeDragHandler</code>.
	 * 
	 * @param view the associated port.
	 */
	public NodeDragHandler(EdgePort view, DrawingCanvas dc, byte revertable) {
		super(dc, revertable);
		this.view = view;
	}

	/**
	 * Returns the associated port.
	 */
	public EdgePort getView() {
		return view;
	}

	/**
	 * Sets the offsets of the port from the given coordinates, relative to the
	 * node realizer it is attached to.
	 */
	public void dragBy(double dx, double dy) {
		// A source port is placed relative to the source node, and any other port relative to the
		// target node.
		final EdgeRealizer r = view.getFocusNode();
		NodeRealizer r1;
		if (r.getSourcePort() == view) {
			r1 = r.getSourceRealizer();
		} else {
			r1 = r.getTargetRealizer();
		}
		double x = r1.getX();
		double y = r1.getY();
		// Stores the mapped position relative to the node origin. For example, mapped x 120 with
		// node x 100 gives offset 20.
		view.setOffsets(mapX(dx) - x, mapY(dy) - y);
	}

}
