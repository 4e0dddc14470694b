package layout.incremental;

/**
 * Exposes several configuration settings for bus handling.
 */
public class BusSettings {

	/**
	 * Data provider key for the root offset of a bus.
	 */
	public static final Object rootOffsetKey = "y.layout.incremental.BusDescriptor.ROOT_OFFSET_DPKEY";

	/**
	 * Data provider key for the nodes that are placed before a bus.
	 */
	public static final Object placeBeforeBusKey = "y.layout.incremental.BusDescriptor.PLACE_BEFORE_BUS_DPKEY";

	/**
	 * Maximum number of nodes before the bus.
	 */
	private int maxNodesBeforeBus;
	/**
	 * Maximum number of nodes after the bus.
	 */
	private int maxNodesAfterBus;

	public int getMaxNodesBeforeBus() {
		return maxNodesBeforeBus;
	}

	/**
	 * Negative limits are rejected with an exception; zero is accepted and is also the value
	 * before any setter call.
	 */
	public void setMaxNodesBeforeBus(int maxNodesBeforeBus) {
		if (maxNodesBeforeBus < 0) {
			throw new IllegalArgumentException("Maximum nodes before bus value must not be negative.");
		}
		this.maxNodesBeforeBus = maxNodesBeforeBus;
	}

	public int getMaxNodesAfterBus() {
		return maxNodesAfterBus;
	}

	/**
	 * Same rule as the limit before the bus: negative values throw, zero is allowed.
	 */
	public void setMaxNodesAfterBus(int maxNodesAfterBus) {
		if (maxNodesAfterBus < 0) {
			throw new IllegalArgumentException("Maximum nodes after bus value must not be negative.");
		}
		this.maxNodesAfterBus = maxNodesAfterBus;
	}
}
