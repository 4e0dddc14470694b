package app.diagram;

/**
 * A factory that supplies render strategies for realizers.
 */
public abstract class RenderStrategyFactory {
	
	private RenderStrategyFactory() {
		// private constructor
	};

	abstract RenderStrategy createRenderer(EdgeRealizer r);

	abstract RenderStrategy createEdgeRenderer(EdgeRealizer r1, EdgeRealizer r2);

	abstract RenderStrategy createNodeRenderer(NodeRealizer r1);

	abstract RenderStrategy createDefaultRenderer();

	/**
	 * Subclasses can only be built through this constructor. The access argument is ignored and
	 * may be null.
	 */
	RenderStrategyFactory(RenderStrategyFactoryAccess access) {
		this();
	}

}
