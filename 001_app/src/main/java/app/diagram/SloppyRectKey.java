/*
 * A rendering hint key whose only compatible values are null and SloppyRectMode instances.
 * RenderingHints.put rejects any other value with IllegalArgumentException.
 */
package app.diagram;

import java.awt.RenderingHints;

final class SloppyRectKey extends RenderingHints.Key {

	SloppyRectKey() {
		super(0);
	}

	public boolean isCompatibleValue(final Object pValue) {
		return pValue == null || pValue instanceof SloppyRectMode;
	}

	public String toString() {
		return "Sloppy rect painting enable key";
	}
}
