package app.diagram;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Wrapper class that makes a {@link GraphPainter} instance available as a
 * {@link Paintable}.
 */
final class PreviewPainter implements Paintable {

	private final GraphPainter painter;

	/**
	 * Wraps the given painter.
	 * 
	 * @param pPainter the painter to be wrapped.
	 */
	PreviewPainter(final GraphPainter pPainter) {
		super();
		this.painter = pPainter;
	}

	/**
	 * Delegates the painting call to the wrapped {@link GraphPainter} instance.
	 */
	public void paint(final Graphics2D g) {
		// Every call passes the same fixed arguments, whatever Graphics2D is given.
		this.painter.paint(g, 0, 0, 1, 0);
	}

	/**
	 * Returns a rectangle with fixed values.
	 */
	public Rectangle getBounds() {
		// Bounds are always 100 by 100 at the origin, whatever the painter draws.
		return new Rectangle(0, 0, 100, 100);
	}
}
