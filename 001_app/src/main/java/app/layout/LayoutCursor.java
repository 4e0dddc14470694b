package app.layout;

/**
 * Cursor for {@link app.layout.LayoutAxis}.
 * Provides the minimum and maximum values of its associated axis for the
 * current setting.
 */
class LayoutCursor
{
	private final LayoutAxis owner;
	private final LayoutCursor isRoot;
	private final boolean root;
	/**
	 * Passed to the owner's getMinValue and getMaxValue. Starts as true.
	 */
	private boolean current = true;
	
	LayoutCursor(LayoutAxis owner, LayoutCursor isRoot) {
		this.owner = owner;
		// A cursor without a parent is the root.
		this.root = (isRoot == null);
		this.isRoot = isRoot;
	}
	
	public double getMaxValue() {
		return owner.getMaxValue(current);
	}
	
	public double getMinValue() {
		return owner.getMinValue(current);
	}
	
	static boolean isRootOf(LayoutCursor lc) {
		return lc.root;
	}
	
	static LayoutAxis ownerOf(LayoutCursor lc) {
		return lc.owner;
	}
	
	static boolean setCurrent(LayoutCursor lc, boolean val) {
		// Returns the value it sets, so the call can be used inline.
		lc.current = val;
		return val;
	}
	
	static boolean getCurrent(LayoutCursor lc) {
		return lc.current;
	}
	
	static LayoutCursor parentOf(LayoutCursor lc) {
		return lc.isRoot;
	}

}
