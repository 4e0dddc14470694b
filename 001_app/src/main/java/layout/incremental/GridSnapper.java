package layout.incremental;

import app.geom.Point;
import app.geom.Size;
import app.layout.LayoutGraph;
import app.layout.NodeLayout;
import app.reflect.DataProvider;
import app.reflect.Edge;
import app.reflect.Node;
import app.reflect.NodeCursor;
import app.reflect.SelectedNodes;
import app.util.Maps;

/**
 * This class provides methods for snapping nodes onto the grid and restoring their positions.
 */
class GridSnapper {
    private final double gridSize;
    private final byte   gridOffset;
    private final int    layoutOffset;
    private final SelectedNodes        positionMap;
    private final SelectedNodes        portMap;
    private final SelectedNodes        bendMap;

    GridSnapper(double gridSize, byte gridOffset, int layoutOffset) {
        this.gridSize   = gridSize;
        this.gridOffset = gridOffset;
        this.layoutOffset   = layoutOffset;
        // data providers for restoring the snapped nodes
        this.positionMap = Maps.createMap();
        this.portMap     = Maps.createMap();
        this.bendMap     = Maps.createMap();
    }

    /**
     * Returns the grid size.
     */
    double getGridSize() {
        return gridSize;
    }

    /**
     * Snaps the value up to the nearest multiple of the grid size.
     */
    double snapUp( double value ) {
        // The extreme bounds of plus or minus Double.MAX_VALUE pass through unchanged. Example
        // with grid 10: snapUp(23) is 30 and snapUp(-23) is -20.
        if(!isEnabled() || value == Double.MAX_VALUE || value == -Double.MAX_VALUE) return value;

        final double d = getGridSize();
        return Math.ceil(value / d)*d;
    }

    /**
     * Snaps the value down to the nearest multiple of the grid size.
     */
    double snapDown( double value ) {
        // Example with grid 10: snapDown(23) is 20 and snapDown(-23) is -30.
        if(!isEnabled() || value == Double.MAX_VALUE || value == -Double.MAX_VALUE) return value;

        final double d = getGridSize();
        return Math.floor( value / d )*d;
    }

    /**
     * Moves the node by the offset of its node value and returns the resulting shift.
     */
    Point computeOffset( Node n, LayoutGraph graph, NodeData od ) {
        if(!isEnabled()) return Point.ORIGIN;

        // Requires a non-null node value for this node.
        final Point offset = od.getNodeValue().getOffset(gridOffset, layoutOffset);
        final NodeLayout layout = graph.getNodeLayout(n);
        final double x1 = layout.getX();
        final double y1 = layout.getY();
        // The node is centered on the origin shifted back by the offset; e.g. a 20 by 10 node at
        // (50, 50) with offset (3, 0) moves to (-13, -5) and (-63, -55) is returned.
        layout.setLocation(-layout.getWidth()*0.5 - offset.getX(), -layout.getHeight()*0.5 - offset.getY());
        final double x2 = layout.getX();
        final double y2 = layout.getY();
        return new Point(x2 - x1, y2 - y1);
    }

    boolean isEnabled() {
        // A grid size of zero or less disables snapping; the methods then return their input or do
        // nothing.
        return gridSize > 0;
    }

    /**
     * Moves the ports of the first and last edge of the eligible nodes onto the grid
     * and widens these nodes accordingly. The original sizes, ports and shifts are
     * stored for {@link #restore}.
     */
    void snapToGrid( LayoutGraph graph, LayoutData data ) {
        if(!isEnabled()) return;

        final double d = getGridSize();

        final NodeCursor nc = graph.getNodeCursor();
        while(nc.ok()) {
            final Node node = nc.node();
            if (isSnapEligible(node, graph, data)) {
                final Edge firstEdge = node.firstEdge();
                final Edge lastEdge = node.lastEdge();

                final Size size = graph.getSize(node);

                // round the port's x offset away from zero to the next grid multiple
                final Point portPos = graph.getTargetPointRel(firstEdge);
                // The original size and port are stored before anything changes, since restore
                // reads them back.
                positionMap.set(node, size);
                portMap.set(node, portPos);
                final double x1 = Math.abs(portPos.getX());
                final double sx = x1%d;
                // Example with grid 10 and port x of -23: x1 23, sx 3, right 30, delta 7; the port
                // moves to -30 and the node widens by 14.
                final double right = sx == 0 ? x1 : x1 + d - sx;

                final double delta = right - x1;
                final double shift;
                final double x2;
                 // A positive port stays on the positive side unless Options.ENABLED is set, in
                 // which case it moves to minus right like a negative one.
                 if(portPos.getX() > 0) {
                    if(Options.ENABLED) {
                        shift = -delta;
                        x2 = -right;
                    } else {
                        shift = delta;
                        x2 = right;
                    }
                } else {
                    shift = -delta;
                    x2 = -right;
                }
                bendMap.setDouble(node, shift);

                // The width grows by twice the port's move; the height is kept.
                graph.setSize(node, size.getWidth() + 2 * delta, size.getHeight());
                // The last edge's source port and the first edge's target port end up at the same
                // x; each keeps its own y.
                graph.setSourcePointRel(lastEdge, new Point(x2, graph.getSourcePointRel(lastEdge).getY()));
                graph.setTargetPointRel(firstEdge, new Point(x2, portPos.getY()));
            }
            nc.next();
        }
    }

    /**
     * Restores the original sizes and ports of the eligible nodes and moves
     * them by the stored shift.
     */
    void restore( LayoutGraph graph, LayoutData data ) {
        // Every node found eligible here must have been stored by snapToGrid, or the stored port
        // and size are missing.
        if(!isEnabled()) return;

        final NodeCursor nc = graph.getNodeCursor();
        while(nc.ok()) {
            final Node node = nc.node();
            if (isSnapEligible(node, graph, data)) {
                final Point layoutLocation = graph.getLocation(node);
                final Point portPos = (Point) portMap.get(node);

                final Edge firstEdge = node.firstEdge();
                final Edge lastEdge = node.lastEdge();

                // restore original node size
                graph.setNodeSize(node, (Size) positionMap.get(node));

                // restore original ports
                graph.setSourcePointRel(lastEdge, new Point(portPos.getX(), graph.getSourcePointRel(lastEdge).getY()));
                graph.setTargetPointRel(firstEdge, portPos);
                // move the node by the stored shift
                final double delta = bendMap.getDouble(node);
                // The stored shift applies to x only; y keeps its laid-out value.
                graph.setLocation(node, layoutLocation.getX() + delta, layoutLocation.getY());
            }
            nc.next();
        }
    }

    private static boolean isSnapEligible(Node node, LayoutGraph graph, LayoutData data) {
        final byte type = data.getNodeData(node).getType();
        // Type 4 nodes are always eligible; type 1 nodes only when wider than 1.
        return type == 4 || (type == 1 && graph.getWidth(node) > 1);
    }

    static GridSnapper fromGraph(LayoutGraph graph) {
        // Fails if no provider is registered under this key or its value is not a GridSnapper.
        return (GridSnapper) graph.getDataProvider("y.layout.hierarchic.incremental.HierarchicLayouter.GRID_SUPPORT_DPKEY").get(graph);
    }

    byte getNodeType(Node node, LayoutGraph graph) {
        // Stays 0 when snapping is disabled, no grid provider is registered or the node has no
        // value.
        byte result = 0;

        if(isEnabled()) {
            final DataProvider gridDP = graph.getDataProvider(Options.GRID_KEY);
            if(gridDP != null) {
                final NodeValue value = (NodeValue) gridDP.get(node);
                if(value != null) {
                    result = value.getGridMode();
                }
            }
        }

        return result;
    }
}
