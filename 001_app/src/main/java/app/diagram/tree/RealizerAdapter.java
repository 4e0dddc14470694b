/*
 * Wraps one GraphNodeRealizer in a RealizerBase and hands realizer creation for any node to the
 * factory given at construction, returning the factory's Position unchanged.
 */
package app.diagram.tree;

import app.diagram.GraphNodeRealizer;
import app.geom.Position;
import app.reflect.Node;

class RealizerAdapter extends RealizerBase {

    private final RealizerFactory factory;

    RealizerAdapter(RealizerFactory realizerfactory, GraphNodeRealizer graphnoderealizer) {
        super(graphnoderealizer);
        factory = realizerfactory;
    }

    Position createRealizer(GraphNodeRealizer graphnoderealizer, Node node) {
        return factory.createRealizer(graphnoderealizer, node);
    }
}
