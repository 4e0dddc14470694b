package app.diagram;

import java.awt.geom.Point2D;

/**
 * An interface to test whether a point hits a node.
 */
public interface NodeHitTester {
	/**
	 * Checks if the given point hits the node.
	 * 
	 * @param r the node realizer
	 * @param worldX the x-coordinate of the point
	 * @param worldY the y-coordinate of the point
	 * @return <code>true</code> if there is a hit, <code>false</code>
	 *         otherwise.
	 */
	boolean intersects(NodeRealizer r, double worldX, double worldY, double deltaWorldX,
			double deltaWorldY, Point2D projected);
}
