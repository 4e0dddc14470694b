/*
 * Charges a route for passing too close to nodes that are not ends of the edge being routed. setup
 * stores the group hierarchy, and reset clears the cached state between runs. When the penalty is
 * positive, initialize caches the edge's source and target elements, the node bounds and the
 * routing. getEdgeCost can add the penalty twice: once for a foreign node in the current cell and
 * once for a step that is too close. addPenalty and computePenalty use the closeness test alone.
 * isTooClose picks a candidate node from the non-group nodes of the step's cell and the next cell,
 * then weighs group blocking, fixed edge paths and the node bounds to decide.
 */
package layout.edgeroute;

import app.geom.Rect;
import app.layout.LayoutEdge;
import app.layout.LayoutGraph;
import app.layout.NodeInsets;
import app.layout.grouping.GroupHierarchy;
import app.reflect.Edge;
import app.reflect.Node;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

class MinNodeEdgeDistancePenalty extends CostModel {

    private boolean enabled;
    private double penalty;
    /**
     * Set when the routing holds a non-null edge whose type is not 255; addPenalty then defers to
     * the base class.
     */
    private boolean hasSpecialCase;

    private Object sourceNode;
    private Object targetNode;
    private Routing routeModel;
    private GroupHierarchy graph;

    /**
     * Bounds from the graph config's node info; overlapsNodeBounds tests each node's expanded box
     * against them.
     */
    private Rect nodeBounds;

    protected void reset() {
        super.reset();
        // Per-edge state is dropped so nothing from the previous edge carries into the next one.
        sourceNode = targetNode = null;
        nodeBounds = null;
        graph = null;
        routeModel = null;
        hasSpecialCase = false;
    }

    protected void setup(RouterContext mc) {
        super.setup(mc);
        graph = mc.getHierarchy();
    }

    protected void initialize(GraphConfig gc) {
        super.initialize(gc);
        penalty = gc.getOptions().getCosts().getNodeEdgeDistancePenalty();
        enabled = (penalty > 0);

        // The ends, bounds and routing are cached only when enabled, and the cost methods here
        // check enabled before they use them.
        if (enabled) {
            EdgeContext mg = getGraphConfig().getEdgeContext();
            sourceNode = mg.getSourceEnd().getElement();
            targetNode = mg.getTargetEnd().getElement();
            nodeBounds = gc.getNodeInfo().getBounds();
            routeModel = mg.getRouting();

            hasSpecialCase = hasRealEdges(routeModel);
        }

    }

    private static boolean hasRealEdges(Routing aRouting) {
        Iterator it = aRouting.getEdges(false).iterator();
        while (it.hasNext()) {
            LayoutEdge edge = (LayoutEdge) it.next();
            if (edge != null && edge.getType() != 255) {
                return true;
            }
        }
        return false;
    }

    protected double getEdgeCost(RouteStep r) {
        double result = 0;

        if (enabled) {
            // The first step of a route has no previous cell and costs nothing.
            if (r.getPrevious() == null)
                return 0;

            // The two checks are independent, so one step can be charged twice the penalty.
            if (isNearForeignNode(r.getCell())) {
                result += penalty;
            }
            // test for node proximity
            if (isTooClose(r.getPrevious(), r.getCell(), r.getDirection())) {
                result += penalty;
            }
        }
        return result;
    }

    /**
     * Returns true if the first node of the cell that is neither a group nor an
     * end of the edge is not blocked and neither touches a route nor the node bounds.
     */
    private boolean isNearForeignNode(Cell b) {
        // Group nodes and the two ends are skipped, so only the first remaining node is examined.
        Iterator nodes = nodesOf(b,false).iterator();
        Node first = null;
        while (nodes.hasNext()) {

            Node nxt = (Node) nodes.next();
            if (!graph.isGroupNode(nxt) && nxt != sourceNode && nxt != targetNode) {
                first = nxt;
                break;
            }
        }
        if (first != null) {
            if (isBlockedByNode(first, b)) {
                return false;
            }
            return (!touchesRoute(first) && !overlapsNodeBounds(first));
        }
        return false;
    }

    void addPenalty(RouteStep r,
                    Cell b,
                    Direction[] dirs,
                    Band[] bands,
                    double[] costs,
                    double[] conn) {

        double curPenalty = 0;

        // When the routing has such edges, the base class's penalty is applied, and unless the
        // control flag is set this model adds and reports nothing more.
        if (hasSpecialCase) {
            super.addPenalty(r, b, dirs, bands, costs, conn);
            if (!controlFlag)
                return;
        }

        if (enabled) {
            // No direction is passed, so isTooClose skips its direction-based check.
            if (isTooClose(r, b, null)) {
                curPenalty = penalty;
            }
        }

        if (curPenalty > 0) {
            // A positive penalty replaces every entry of costs.
            Arrays.fill(costs, curPenalty);
        }

        reportPenalty("punish minimal node to edge distance", curPenalty, false);
    }

    protected double computePenalty(RouteStep r,
                                    Cell b,
                                    Direction d,
                                    Band e,
                                    double success) {

        double curPenalty = 0;
        if (enabled) {
            if (isTooClose(r, b, d)) {
                curPenalty = penalty;
            }
        }
        tracePenalty("punish minimal node to edge distance", curPenalty, false);
        return curPenalty;
    }

    /**
     * Returns true if moving from the step into cell <code>b</code> passes
     * a node that is not related to the current step.
     */
    private boolean isTooClose(RouteStep r, Cell b, Direction d) {
        CellMap cmap = getGraphConfig().getCellMap();
        boolean affected = false;

        // Fully covered cells and terminal cells are never too close.
        if(cmap.isCovered(b) && cmap.isFullyCovered(b))
            return affected;

        if(cmap.isTerminal(b)) {
            return affected;
        }
        Cell label = r.getCell();
        // dest holds the adjacent nodes of the step's cell, srcList its non-group nodes and
        // tarList the non-group nodes of cell b.
        List dest = getNodeList(label);
        List srcList = nodesOf(label,false);
        List tarList = nodesOf(b,false);
        // test for node proximity
        Node first = findCandidateNode(srcList, tarList, dest);

        // Fixed or locked candidate nodes never count.
        if( first != null && (cmap.isFixedNode(first) || cmap.isLockedNode(first)))
            return false;

        if (first != null) {
            if (isBlockedByNode(first, b)) {
                return false;
            }
            affected = (!touchesRoute(first) && !overlapsNodeBounds(first));
            // A node that lies near the node bounds still counts when a direction is given and the
            // routing is not blocked in that direction.
            if(!affected && overlapsNodeBounds(first) && d != null) {
                affected = !routeModel.isBlocked(d, false);
            }
        }

        if (!affected) {
            // As a fallback, a node of the step's cell that is in neither b nor b's adjacent nodes
            // decides. If that node lies near the node bounds or is crossed by a fixed edge, the
            // result is whether the route has left the surroundings of both ends.
            first = findUnblockedNode(srcList, tarList, getNodeList(b));
            if (first != null && (overlapsNodeBounds(first) || touchesRoute(first))) {
                return isAlongNodes(r);
            }

            affected = false;
        }

        return affected;
    }

    /**
     * A node is blocked, if one of its ancestor groups is an end of the current
     * edge, is not contained in the cell and intersects the node.
     *
     * @param first the node to test
     * @param b the cell
     * @return true, if the node is blocked
     */
    private boolean isBlockedByNode(Node first, Cell b) {
        // Walks from the node's parent up through every ancestor. An ancestor blocks the node when
        // it is an end of the edge, its bounds are not contained in the slightly shrunk cell, and
        // those bounds intersect the node's bounds.
        Node blocking = graph.getParent(first);
        if (blocking == null)
            return false;

        LayoutGraph gl = getLayout().getGraph();
        // For example, a 10 × 10 cell at (0, 0) is tested as the box from 1e-6 to 10 − 1e-6.
        double delta = 1e-6;
        Rect targetCoord = new Rect(b.getX() + delta,
                b.getY() + delta, b.getWidth() - 2 * delta, b.getHeight() - 2 * delta);
        while (blocking != null) {
            if (isEndpoint(blocking)) {
                Rect blockCoord = gl.getBounds(blocking);
                if (!Rect.contains(targetCoord, blockCoord)) {
                    if (blockCoord.intersects(gl.getBounds(first)))
                        return true;
                }
            }
            blocking = graph.getParent(blocking);
        }

        return false;
    }

    private boolean isEndpoint(Node first) {

        Edge curEdge = getGraphConfig().getEdge();
        // For an undirected edge no node counts as an end, so isBlockedByNode never blocks then.
        if (!getGraphConfig().getEdgeContext().isUndirected()) {
            if (curEdge.getSource() == first || curEdge.getTarget() == first)
                return true;
        }
        return false;
    }

    private boolean isAlongNodes(RouteStep r) {
        boolean sourceRel = true;
        boolean targetRel = true;

        GraphConfig gc = getGraphConfig();

        RouteStep cur = r;
        // Walks back through the route; each flag stays true only while every visited cell is at,
        // or holds, the matching end, and the walk stops once both are false. The result is true
        // only when both flags have dropped.
        while ((sourceRel || targetRel) && cur != null) {
            Cell b = cur.getCell();

            sourceRel &= gc.isAtSource(b) || nodesOf(b, true).contains(sourceNode);
            targetRel &= gc.isAtTarget(b) || nodesOf(b, true).contains(targetNode);

            cur = cur.getPrevious();
        }

        return !sourceRel && !targetRel;
    }

    private boolean overlapsNodeBounds(Node first) {
        return overlapsBox(nodeBounds, first);
    }

    /**
     * Tests, if the bounds of <code>first</code> cross the path of one of
     * the edges of the routing.
     *
     * @param first the node to test
     * @return true, if a path crosses the node
     */
    private boolean touchesRoute(Node first) {

        // Only fixed edges are tested; an empty list means nothing is touched.
        List list = routeModel.getFixedEdges(false);
        if (list.isEmpty()) {
            return false;
        }
        Rect cr = getLayout().getGraph().getBounds(first);
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            LayoutEdge re = (LayoutEdge) iterator.next();
            if (cr.crosses(routeModel.getPath(re, false))) {
                return true;
            }
        }
        return false;
    }

    private boolean overlapsBox(Rect bounds, Node first) {
        // The node box grows by the node margin plus the node's insets on each side; for example,
        // margin 5 and left inset 2 move the left side 7 units out.
        double bloom = getLayout().getSettings().getNodeMargin();
        Rect nr = getLayout().getGraph().getBounds(first);
        NodeInsets nt = NodeInsets.forNode(getLayout().getGraph(), first);
        Rect curr = new Rect(nr.getX() - bloom - nt.left,
                nr.getY() - bloom - nt.top,
                nr.getWidth() + 2 * bloom + nt.left + nt.right,
                nr.getHeight() + 2 * bloom + nt.top + nt.bottom);

        return curr.intersects(bounds);
    }

    /**
     * Scans the second list for a non-group node that is not in the first list. Such a node is
     * returned at once when it is not in targetList. When it is in targetList, it is returned only
     * if targetList also holds the source node and the second list has more than one entry.
     */
    private Node findCandidateNode(List from, List tdxNodes, List targetList) {
        Iterator srcNodeIter;
        srcNodeIter = tdxNodes.iterator();
        while (srcNodeIter.hasNext()) {
            Node ln = (Node) srcNodeIter.next();
            if (graph.isGroupNode(ln) || from.contains(ln))
                continue;
            if (!targetList.contains(ln))
                return ln;
            if (!targetList.contains(sourceNode) || tdxNodes.size() <= 1)
                continue;
            return ln;
        }
        return null;
    }

    /**
     * Returns the first non-group node of from that is in neither of the other two lists, or null.
     */
    private Node findUnblockedNode(List from, List tdxNodes, List targetList) {
        Iterator srcNodeIter;
        srcNodeIter = from.iterator();
        while (srcNodeIter.hasNext()) {
            Node ln = (Node) srcNodeIter.next();
            if (!graph.isGroupNode(ln)) {
                if (!tdxNodes.contains(ln) && !targetList.contains(ln))
                    return ln;
            }
        }
        return null;
    }

    private List nodesOf(Cell b, boolean allNodes) {
        // With allNodes false a new list without group nodes is built; with true the cell's stored
        // list itself is returned.
        List nodeList = (List) b.getProperty(CellKeys.NODES);

        if(!allNodes) {
            List l = new ArrayList();
            for (Iterator iterator = nodeList.iterator(); iterator.hasNext();) {
                Node o = (Node) iterator.next();
                if (graph.isGroupNode(o))
                    continue;
                l.add(o);
            }
            return l;
        } else {
            return nodeList;
        }
    }

    private List getNodeList(Cell b) {
        return (List) b.getProperty(CellKeys.ADJACENT_NODES);
    }

}
