package app.diagram;

/**
 * A hit test abstraction for realizers.
 */
public interface HitTester {
	/**
	 * Checks whether the given coordinate hits the realizer.
	 * @param realizer the realizer to test
	 * @param x the x-coordinate
	 * @param y the y-coordinate
	 * @return <code>true</code> if the given point hits the realizer and
	 *         <code>false</code> otherwise.
	 */
	boolean contains(ElementRealizer realizer, double x, double y);

}
