/*
 * Builds edge and node render strategies from the realizer and its own render settings. Requests
 * for an edge pair or a default renderer get null, so callers must handle a null strategy.
 */
package app.diagram;

class DefaultRenderStrategyFactory extends RenderStrategyFactory {
	DefaultRenderStrategyFactory() {
		super(null);
	}

	RenderStrategy createRenderer(EdgeRealizer realizer) {
		return new EdgeRenderStrategy(realizer, realizer.getRenderSettings());
	}

	RenderStrategy createEdgeRenderer(EdgeRealizer r1, EdgeRealizer r2) {
		return null;
	}

	RenderStrategy createNodeRenderer(NodeRealizer realizer) {
		return new NodeRenderStrategy(realizer, realizer.getRenderSettings());
	}

	RenderStrategy createDefaultRenderer() {
		return null;
	}
}
