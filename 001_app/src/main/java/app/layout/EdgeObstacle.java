package app.layout;

import app.reflect.Edge;
import app.util.Point;
import app.util.Rectangle;

/**
 * Obstacle spanned by a segment of an edge. The edge which the obstacle is created 
 * for can be obtained by the {@link #getOwner() } method.
 * <br>
 * Instances of this class can be tested whether a position or another segment
 * comes too close to the segment, taking the given widths into account.
 */
class EdgeObstacle
extends LayoutAxis
{
	private final Edge owner;
	private Point source;
	private Point target;
	private double sourceWidth;
	private double targetWidth;

	private double minX;
	private double minY;
	private double maxX;
	private double maxY;

	private Rectangle bounds;
	/**
	 * 
	 * Constructs a new EdgeObstacle for the given edge. 
	 * 
	 * @param owner the edge the obstacle belongs to
	 * @param sourceWidth the width used for this obstacle
	 * @param targetWidth the additional margin used for this obstacle
	 */
	EdgeObstacle(Edge owner, double sourceWidth, double targetWidth) {
		// This constructor leaves source, target and the extent unset until setPoints is called.
		this.owner = owner;
		this.sourceWidth = sourceWidth;
		this.targetWidth = targetWidth;
	}

	EdgeObstacle(Edge owner, Point source, Point target, double sourceWidth, double targetWidth) {
		this(owner, sourceWidth, targetWidth);
		setPoints(source, target, sourceWidth, targetWidth);
	}

	void setPoints(Point source, Point target, double sourceWidth, double targetWidth) {
		this.source = source;
		this.target = target;
		// When the end points overlap or touch, only half the width is added. Example: source
		// (0,0), target (10,0), sourceWidth 4 and targetWidth 1 give x from -5 to 15 and y from -5
		// to 5. With touching ends the width share drops to 2.
		double curOffset = sourceWidth;
		boolean isTriangleEdge = 
			GeometryUtil.overlaps(source, target)
				|| GeometryUtil.touches(source, target);
		if (isTriangleEdge) {
			curOffset *= 0.5;
		}
		minX = Math.min(source.x, target.x) - curOffset - targetWidth;
		minY = Math.min(source.y, target.y) - curOffset - targetWidth;
		maxX = Math.max(source.x, target.x) + curOffset + targetWidth;
		maxY = Math.max(source.y, target.y) + curOffset + targetWidth;
	}
	/**
	 * Gets the edge this obstacle belongs to.
	 */
	public Edge getOwner() {
		return owner;
	}
	/**
	 * Gets the source point of the segment.
	 */
	public Point getSource() {
		return source;
	}
	/**
	 * Gets the target point of the segment.
	 */
	public Point getTarget() {
		return target;
	}
	/**
	 * Gets the width of this obstacle. 
	 */
	public double getSourceWidth() {
		return sourceWidth;
	}
	/**
	 * Gets the additional margin of this obstacle.
	 */
	public double getTargetWidth() {
		return targetWidth;
	}
	/**
	 * Gets the minimum X coordinate of this obstacle.
	 */
	public double getMinX() {
		return minX;
	}
	/**
	 * Gets the maximum X coordinate of this obstacle.
	 */
	public double getMaxX() {
		return maxX;
	}
	/**
	 * Gets the minimum Y coordinate of this obstacle.
	 */
	public double getMinY() {
		return minY;
	}
	/**
	 * Gets the maximum Y coordinate of this obstacle.
	 */
	public double getMaxY() {
		return maxY;
	}

	/**
	 * Tests with the given checker whether the segment is blocked, using the
	 * margin computed for the given values.
	 * 
	 * @param v the edge the query is made for
	 * @param x first width for the margin
	 * @param y second width for the margin
	 * @param checker the checker that tests the segment
	 * @param direct crossing information, may be null
	 * 
	 * @return the result of the checker
	 */
	public boolean isBlocked(Edge v, double x, double y,
		 ObstacleChecker checker, CrossingInfo direct) {
		 // A direct crossing makes the test strict, which leaves out the extra margin.
		 boolean strict = (direct != null) && (CrossingInfo.isDirect(direct));
		 double va = this.computeMargin(x, y, !strict);
		 return checker.check(source, target, va);
	}

	// Tests the distance of this segment to the segment vr1-vr2
	boolean isBlockedBy(Edge v, double x, double y, Point vr1, Point vr2, CrossingInfo direct) {
		boolean strict = (direct != null) && (CrossingInfo.isDirect(direct));
		double va = this.computeMargin(x, y, !strict);
		double d2 = GeometryUtil.distance(
        	    this.getSource().x,
        	    this.getSource().y,
        	    this.getTarget().x,
        	    this.getTarget().y,
        	    vr1.x, vr1.y,
        	    vr2.x, vr2.y
        	    );
		
		// A zero distance counts as blocked even when the margin is zero.
		return d2 == 0 || d2 < va;
	}
	
	/**
	 * Checks if the obstacle of another edge comes too close to this one.
	 * 
	 * @param tester the other obstacle
	 * @param matrix unused
	 * @return CrossingInfo describing the conflict, or null if there is none
	 */
	
	CrossingInfo checkCrossing(EdgeObstacle tester, EdgeObstacle[][] matrix) {
		// Segments of the same edge never conflict with each other.
		if (tester.getOwner() != this.getOwner()) {
	        double d2 = 
	        	GeometryUtil.distance(
	        	    this.getSource().x,
	        	    this.getSource().y,
	        	    this.getTarget().x,
	        	    this.getTarget().y,
	        	    tester.getSource().x,
	        	    tester.getSource().y,
	        	    tester.getTarget().x,
	        	    tester.getTarget().y
	        	    );
	        // Segments that practically touch are reported as a direct, blocked crossing.
	        if (d2 < 0.001) {
	        	CrossingInfo ci = new CrossingInfo();
	        	
	        	CrossingInfo.setDirect(ci, true);
				CrossingInfo.setBlocked(ci, true);
				return ci;
	        }
	
	        double vv1 = this.computeMargin(tester.getSourceWidth(), tester.getTargetWidth(), true);
	        // The margin is at least 0.001. Segments whose edges share a node and whose ends sit
	        // on those edges' end points also block.
	        if (d2 < Math.max(0.001, vv1) || sharesPorts(this, tester)) {
           	 	CrossingInfo ci = new CrossingInfo();
			 	CrossingInfo.setBlocked(ci, true);
			 	return ci;
	        }
		}
        return null;
	}
	
	// True if the edges share a node and both obstacles touch an end point of their edge
	private boolean sharesPorts(EdgeObstacle eo1, EdgeObstacle eo2) {
		Edge e1 = eo1.getOwner();
		Edge e2 = eo2.getOwner();
		// Obstacles without an owner share nothing.
		if (e1 == null || e2 == null) return false;
		LayoutGraph lg = (LayoutGraph) e1.getGraph();
		
		if (e1.getSourceNode() == e2.getSourceNode()
			|| e1.getSourceNode() == e2.getTargetNode()
			|| e1.getTargetNode() == e2.getSourceNode()
			|| e1.getTargetNode() == e2.getTargetNode()) {

		
		Point eSourcePoint1 = lg.getSourcePointOf(e1);
		Point eSourcePort1 = lg.getTargetPortOf(e1);
		Point eSourcePoint2 = lg.getSourcePointOf(e2);
		Point eSourcePort2 = lg.getTargetPortOf(e2);
		
		// Both obstacles must have an end within 0.001 of their own edge's source point or target
		// port.
		return ((Point.distance(eSourcePoint1, eo1.source) < 0.001)
			||
			(Point.distance(eSourcePoint1, eo1.target) < 0.001)
			||
			(Point.distance(eSourcePort1, eo1.source) < 0.001)
			||
			(Point.distance(eSourcePort1, eo1.target) < 0.001))
			&&
			((Point.distance(eSourcePoint2, eo2.source) < 0.001)
			||
			(Point.distance(eSourcePoint2, eo2.target) < 0.001)
			||
			(Point.distance(eSourcePort2, eo2.source) < 0.001)
			||
			(Point.distance(eSourcePort2, eo2.target) < 0.001));
		}
		return false;
	}

	double computeMargin(double sourceWidth, double targetWidth, boolean nonstrict) {
		double nonstrictVal = nonstrict ?
			Math.max(0.0, Math.max(this.targetWidth, targetWidth) - 0.5) : 0.0;
		return sourceWidth * 0.5 + this.sourceWidth * 0.5 + nonstrictVal;
	}

	public int getKind() {
		return 1;
	}
	public Rectangle getBounds() {
		// Computed on first use and kept. A later setPoints does not change it.
		if (bounds == null) {
			bounds = new Rectangle(getMinX(), getMinY(), getMaxX() - getMinX(),
				getMaxY() - getMinY());
		}
		return bounds;
	}
	
	static double getSourceWidthOf(EdgeObstacle eo) {
		return eo.sourceWidth;
	}
	
	static double getTargetWidthOf(EdgeObstacle eo) {
		return eo.targetWidth;
	}
}
