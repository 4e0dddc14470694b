/*
 * Splits fixed edges whose route info marks only some of their bend segments into chains of dummy
 * edges joined by new nodes, and later merges those chains back into the owning edge.
 * collectEdgeGroups builds the dummies, their offsets and their end sides, moves labels and
 * connectors onto them, and returns one DummyEdgeLookup per split edge. That list is the input to
 * restoreWidths and finalizeEdges, which rebuild the owner's path and connectors and delete the
 * junction nodes. routeEdges and restoreEdges share pendingGroups: the first takes bend entries of
 * a group's non-fixed edges out of the bend map, and the second puts them back. Most loops also
 * stop early when CostModel.abort is set.
 */
package layout.edgeroute;

import app.geom.Bend;
import app.geom.ConnectorSpec;
import app.geom.Cursor;
import app.geom.Geometry;
import app.geom.Point;
import app.geom.Polyline;
import app.layout.BendFactory;
import app.layout.Connector;
import app.layout.ConnectorTable;
import app.layout.ConnectorTables;
import app.layout.Label;
import app.layout.LayoutGraph;
import app.layout.LayoutKeys;
import app.layout.Port;
import app.layout.PortSide;
import app.layout.router.IndexList;
import app.reflect.BendMap;
import app.reflect.Chain;
import app.reflect.DataProvider;
import app.reflect.Edge;
import app.reflect.EdgeIterator;
import app.reflect.EdgeList;
import app.reflect.ListItem;
import app.reflect.ListItemCursor;
import app.reflect.Node;
import app.reflect.NodeMapBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/** Splits edges into dummy edges where their marked segments change
 *  and merges the dummy edges back into the original edges afterwards. */
class EdgeRouter extends CostModel {
    private static final int DEFAULT_MARGIN = 5;
    /**
     * Lists saved by routeEdges for restoreEdges; each holds the detached BendEntry objects
     * followed by the edge they belong to as its last element. Null when the routed edge is its
     * own group, which makes restoreEdges do nothing.
     */
    private ArrayList pendingGroups;
    /**
     * How far a point may lie outside a port's box, or away from its nearest side, and still count
     * as lying on that side in findSideIndex.
     */
    private static final double TOLERANCE = 0.51;
    /**
     * Added to and later subtracted from the offsets of kind-1 fixed dummy edges, and the lower
     * bound of the extra end spacing in createEndBends.
     */
    private static final double MARGIN = 5.0;
    /**
     * 10^6, so roundToPrecision keeps six decimal places before the second collinearity test.
     */
    private static final double PRECISION_SCALE = Math.pow(10.0, 6.0);

    /**
     * Detaches the bend entries of every non-fixed edge in the context edge's group, so they are
     * absent from the bend map while the group is routed. restoreEdges undoes this and must run
     * afterwards on the same instance, because the saved lists live only in pendingGroups.
     */
    protected void routeEdges(RouteContext ctx) {
        boolean abort = CostModel.abort;
        Edge edge = ctx.edge();
        EdgeState state = host().edgeState();
        Object group = state.group(edge);
        // Cleared first so that a list left from an earlier call is never restored when this call
        // returns early.
        pendingGroups = null;
        if (group == edge)
            return;
        pendingGroups = new ArrayList();
        LayoutGraph graph = host().graph();
        BendMap bendMap = (BendMap)graph.get(RouteSettings.BEND_MAP_KEY);
        EdgeIterator edgeIter = graph.edgeIterator();
        // The loop normally ends through the return once the iterator is exhausted; with
        // CostModel.abort set it stops after the first edge.
        do {
            if (!edgeIter.hasNext())
                return;
            Edge nextEdge = edgeIter.nextEdge();
            if (state.group(nextEdge) == group && !state.isFixed(nextEdge)) {
                ArrayList aList = (ArrayList)bendMap.get(nextEdge);
                if (aList != null) {
                    // detach the entries and remember the edge at the end of the list
                    int na = 0;
                    while (true) {
                        if (na < aList.size()) {
                            BendEntry entry = (BendEntry)aList.get(na);
                            entry.detach();
                            na++;
                            if (abort)
                                break;
                            continue;
                        }
                        // The map entry is cleared and the edge is appended after its entries, so
                        // restoreEdges can recover the key from the list itself; e.g. [e1, e2]
                        // becomes [e1, e2, edge].
                        bendMap.put(nextEdge, null);
                        aList.add(nextEdge);
                        break;
                    }
                    pendingGroups.add(aList);
                }
            }
            edgeIter.advance();
        } while (!abort);
    }

    /**
     * Reverses routeEdges. For each saved list it takes the key edge off the end, reattaches the
     * entries in their stored order and puts the key-free list back into the bend map under that
     * edge.
     */
    protected void restoreEdges(RouteContext ctx) {
        boolean abort = CostModel.abort;
        if (pendingGroups == null)
            return;
        BendMap bendMap = (BendMap)ctx.host().graph().get(RouteSettings.BEND_MAP_KEY);
        Iterator iter = pendingGroups.iterator();
        while (iter.hasNext()) {
            ArrayList aList = (ArrayList)iter.next();
            // The trailing edge is removed before the loop, so only BendEntry objects are cast
            // below and the list stored back holds just the entries routeEdges found.
            Object edge = aList.remove(aList.size() - 1);
            int na = 0;
            while (true) {
                if (na < aList.size()) {
                    BendEntry entry = (BendEntry)aList.get(na);
                    entry.attach();
                    na++;
                    if (abort)
                        break;
                    continue;
                }
                bendMap.put(edge, aList);
                break;
            }
            if (abort)
                return;
        }
    }

    /**
     * Phase one scans every edge and creates dummy edges; phase two applies label and connector
     * constraints, junction sides and widened offsets to each split edge. An empty result means no
     * edge was split, and phase two is skipped entirely.
     */
    static ArrayList collectEdgeGroups(LayoutGraph graph, RouteSettings settings, EdgeState edgeState, NodeMapBuilder map) {
        boolean abort = CostModel.abort;
        ArrayList arrayList = new ArrayList();
        EdgeList edgeList = new EdgeList(graph.edgeIterator());
        EdgeIterator edgeIter = edgeList.iterator();
        while (edgeIter.hasNext()) {
            Edge edge = edgeIter.nextEdge();
            split:
            if (edgeState.isFixed(edge)) {
                RouteInfo routeInfo = settings.routeInfo(edge);
                ArrayList sideIndices = routeInfo != null ? routeInfo.sideIndices() : null;
                if (sideIndices == null || sideIndices.isEmpty())
                    break split;
                Polyline bends = graph.bends(edge);
                boolean flag = true;
                boolean[] values = new boolean[bends.size()];
                Iterator intIter = sideIndices.iterator();
                while (intIter.hasNext()) {
                    int idx = ((Integer)intIter.next()).intValue();
                    if (idx < 0 || idx >= bends.size())
                        continue;
                    values[idx] = true;
                    flag = false;
                    if (abort)
                        break;
                }
                if (flag)
                    break split;
                // When every segment is marked no split is needed; end sides are copied onto the
                // edge itself, and only for those ends whose route info has a side.
                if (allTrue(values)) {
                    if (routeInfo.get(0) != null)
                        propagateSegment(graph, edgeState, edge, edge, edgeState.info(edge), true);
                    if (routeInfo.get(values.length - 1) != null)
                        propagateSegment(graph, edgeState, edge, edge, edgeState.info(edge), false);
                    break split;
                }
                // Walks the segments, keeping segStart (first segment of the current run) and
                // nodeAt (node where the run begins). A dummy is emitted at each change of marking
                // and one more for the final run. Example: values [false, true, true] yields a
                // dummy over segment 0 ending at a new node at the start of bend 1, then a dummy
                // from that node to the target over segments 1..2.
                DummyEdgeLookup dummyEdgeLookup = new DummyEdgeLookup(edge);
                arrayList.add(dummyEdgeLookup);
                int i = 0;
                int segStart = 0;
                Node nodeAt = edge.source();
                Cursor cursor = bends.cursor();
                do {
                    if (!cursor.hasNext())
                        break;
                    Bend bend = cursor.next();
                    if (i != 0) {
                        // a new dummy edge starts where the marking changes
                        if (values[i - 1] != values[i]) {
                            // The junction node sits at the start point of the new run's first
                            // segment and is kept in pathNodes so finalizeEdges can remove it.
                            Node node2 = edgeState.nodeAt(bend.start());
                            dummyEdgeLookup.pathNodes.add(node2);
                            Edge edge5 = edgeState.createEdge(nodeAt, node2);
                            dummyEdgeLookup.refs.add(new EdgeRef(edge5, segStart, i - 1));
                            edgeState.setOrigin(edge5, edge);
                            EdgeInfo info2 = edgeState.info(edge).copy();
                            // Only a dummy that starts at the owner's source inherits the owner's
                            // x and its source-end sides; one starting at a junction node gets
                            // offsetX 0 instead.
                            if (edge.source() == edge5.source()) {
                                graph.setX(edge5, bends.xCoord());
                                propagateSegment(graph, edgeState, edge, edge5, info2, true);
                                if (abort)
                                    info2.setOffsetX(0.0D);
                            } else {
                                info2.setOffsetX(0.0D);
                            }
                            info2.setOffsetY(0.0D);
                            info2.setSides((List)null);
                            edgeState.setInfo(edge5, info2);
                            // values[i] true means the run just closed was unmarked: that dummy
                            // gets side flag false and a fixed path copied from the owner's bends
                            // segStart..i-1. A closed marked run gets side flag true and no path.
                            if (values[i]) {
                                edgeState.setSideFlag(edge5, false);
                                collectBendPoints(graph, edge5, bends, segStart, i);
                                if (abort)
                                    edgeState.setSideFlag(edge5, true);
                            } else {
                                edgeState.setSideFlag(edge5, true);
                            }
                            nodeAt = node2;
                            segStart = i;
                        }
                        // The last segment always closes the current run, whether or not the
                        // marking changed at it, and this dummy ends at the owner's target point.
                        if (i == bends.size() - 1) {
                            Edge edge6 = edgeState.createEdge(nodeAt, edge.target());
                            edgeState.setOrigin(edge6, edge);
                            graph.setTarget(edge6, bends.endPoint());
                            if (values[i]) {
                                edgeState.setSideFlag(edge6, true);
                                if (abort) {
                                    edgeState.setSideFlag(edge6, false);
                                    collectBendPoints(graph, edge6, bends, segStart, i + 1);
                                }
                            } else {
                                edgeState.setSideFlag(edge6, false);
                                collectBendPoints(graph, edge6, bends, segStart, i + 1);
                            }
                            EdgeInfo info3 = edgeState.info(edge).copy();
                            if (edge.source() == edge6.source()) {
                                graph.setX(edge6, bends.xCoord());
                                propagateSegment(graph, edgeState, edge, edge6, info3, true);
                                if (abort)
                                    info3.setOffsetX(0.0D);
                            } else {
                                info3.setOffsetX(0.0D);
                            }
                            // The owner's target-end sides are always copied onto the final dummy.
                            propagateSegment(graph, edgeState, edge, edge6, info3, false);
                            info3.setSides((List)null);
                            edgeState.setInfo(edge6, info3);
                            dummyEdgeLookup.refs.add(new EdgeRef(edge6, segStart, i));
                        }
                    }
                    cursor.advance();
                    ++i;
                } while (!abort);
            }
            edgeIter.advance();
            if (abort)
                break;
        }
        if (arrayList.isEmpty())
            return arrayList;
        // The connector table is created lazily, only once some owner actually needs a constraint.
        ConnectorTable table = null;
        DataProvider labelMap = graph.get(LayoutKeys.LABEL_MAP);
        // A LabelSource built from map and the previous provider replaces the graph's label map;
        // labelMap still refers to the previous provider, which is the one read by owner below.
        if (settings.usesLabels)
            graph.put(LayoutKeys.LABEL_MAP, new LabelSource(map, labelMap));
        Iterator dummiesIter = arrayList.iterator();
        while (dummiesIter.hasNext()) {
            DummyEdgeLookup dummiesList = (DummyEdgeLookup)dummiesIter.next();
            constraints:
            if (settings.hasLabelPlacement() || settings.hasConnectorPlacement()) {
                RouteInfo routeInfo = settings.routeInfo(dummiesList.owner);
                if (settings.usesLabels) {
                    if (labelMap == null || labelMap.get(dummiesList.owner) == null)
                        break constraints;
                    Label[] labels = (Label[])labelMap.get(dummiesList.owner);
                    if (labels.length <= 0)
                        break constraints;
                    if (table == null)
                        table = ConnectorTables.create(graph);
                    applyConstraints(graph, edgeState, table, map, dummiesList, labels, routeInfo);
                    if (!abort)
                        break constraints;
                }
                if (settings.hasConnectorPlacement()) {
                    Connector[] connectors = graph.connectors(dummiesList.owner);
                    if (connectors != null && connectors.length > 0) {
                        if (table == null)
                            table = ConnectorTables.create(graph);
                        updateFixedEdges(graph, routeInfo, table, dummiesList, connectors);
                    }
                }
            }
            // The owner's bends are cleared because its route is now carried by the dummies;
            // finalizeEdges rebuilds it from them.
            graph.clearBends(dummiesList.owner);
            EdgeRef prevRef = null;
            int a = 0;
            while (a < dummiesList.refs.size()) {
                EdgeRef ref = (EdgeRef)dummiesList.refs.get(a);
                Edge edge = ref.edge;
                RouteInfo routeInfo = settings.routeInfo(dummiesList.owner);
                // At each junction between a non-fixed and a fixed dummy, the fixed one gets end
                // sides derived from the non-fixed neighbour's bend there: the previous dummy's
                // last bend, or the next dummy's first bend. If route info names a side at the
                // junction's segment index, createSideBends is used (reversed when leaving the
                // fixed run); otherwise createEndBends.
                sides:
                if (prevRef != null) {
                    if (!edgeState.isFixed(prevRef.edge) && edgeState.isFixed(edge)) {
                        Polyline polyline = graph.bends(prevRef.edge);
                        Bend bend = polyline.bendAt(polyline.size() - 1);
                        PortSide side = routeInfo.get(ref.startIndex);
                        ArrayList sidePoints;
                        if (side != null) {
                            sidePoints = createSideBends(side, bend, false, edgeState.info(edge).extent().size());
                            if (abort)
                                sidePoints = createEndBends(bend, false, edgeState.info(edge));
                        } else {
                            sidePoints = createEndBends(bend, false, edgeState.info(edge));
                        }
                        edgeState.setSides(edge, sidePoints, true);
                        if (!abort)
                            break sides;
                    }
                    if (edgeState.isFixed(prevRef.edge) && !edgeState.isFixed(edge)) {
                        Bend bend = graph.bends(edge).bendAt(0);
                        PortSide side = routeInfo.get(prevRef.endIndex);
                        ArrayList sidePoints;
                        if (side != null) {
                            Extent ext = edgeState.info(prevRef.edge).extent();
                            sidePoints = createSideBends(side.reverse(), bend, true, ext.size());
                            if (abort)
                                sidePoints = createEndBends(bend, true, edgeState.info(prevRef.edge));
                        } else {
                            sidePoints = createEndBends(bend, true, edgeState.info(prevRef.edge));
                        }
                        edgeState.setSides(prevRef.edge, sidePoints, false);
                    }
                }
                // Kind-1 fixed dummies get their offsets widened by MARGIN. The two assignments
                // run in order, so the second reads the new offsetX: offsetX 1 and offsetY 3
                // become offsetX 8 and offsetY 13.
                if (edgeState.isFixed(edge)) {
                    EdgeInfo info = edgeState.info(edge);
                    if (info.kind() == 1) {
                        info.setOffsetX(info.offsetY() + MARGIN);
                        info.setOffsetY(info.offsetX() + MARGIN);
                    }
                }
                prevRef = ref;
                a++;
                if (abort)
                    return arrayList;
            }
        }
        return arrayList;
    }

    /**
     * Gives edge3 the sides of the owner's end chosen by flag (true for the source end). If the
     * owner has neither sides nor pending sides there, a fresh list is built from the port
     * geometry. Otherwise, for a distinct edge3, sides and then pending sides are copied across.
     * When edge3 is the owner and sides already exist, nothing changes.
     */
    private static void propagateSegment(LayoutGraph graph, EdgeState edgeState, Edge edge, Edge edge3, EdgeInfo info, boolean flag) {
        Collection sides = edgeState.sides(edge, flag);
        if (sides == null && edgeState.pendingSides(edge, flag) == null) {
            ArrayList list = createSegmentPoints(graph, edge, info, flag);
            if (list == null)
                return;
            edgeState.setSides(edge3, list, flag);
            if (!CostModel.abort)
                return;
        }
        if (edge3 != edge) {
            edgeState.setSides(edge3, sides, flag);
            edgeState.setSides(edge3, edgeState.pendingSides(edge, flag), flag);
        }
    }

    /**
     * Finds the port side the edge's end point lies on. If one is found, it returns a bend at that
     * point on that side (only when the extent size is positive) followed by a 255 bend carrying
     * the extent size. Null when the point is on no side, which makes propagateSegment leave the
     * edge alone.
     */
    private static ArrayList createSegmentPoints(LayoutGraph graph, Edge edge, EdgeInfo info, boolean flag) {
        Point point = flag ? graph.startPoint(edge) : graph.endPoint(edge);
        Port port = graph.portOf(flag ? edge.source() : edge.target());
        int idx = findSideIndex(port, point);
        if (idx != -1) {
            ArrayList a = new ArrayList(2);
            if (info.extent().size() > 0.0D)
                a.add(BendFactory.create(point.x(), point.y(), idx, 0.0D));
            a.add(BendFactory.create(255, info.extent().size()));
            return a;
        }
        return null;
    }

    /** Returns the side (1, 4, 2 or 8) of the port nearest to the point, or -1 if none is close enough. */
    private static int findSideIndex(Port port, Point point) {
        // The box is centred on 0, so the point is read as relative to the port's centre.
        double minX = -port.width() * 0.5;
        double maxX = port.width() * 0.5;
        double minY = -port.height() * 0.5;
        double maxY = port.height() * 0.5;
        // Points more than TOLERANCE outside the box are rejected at once.
        if (Math.abs(point.x()) > port.width() * 0.5 + TOLERANCE || Math.abs(point.y()) > port.height() * 0.5 + TOLERANCE)
            return -1;
        // Exact hits are returned directly, tested in the order minY, maxX, maxY, minX.
        if (point.y() == minY)
            return 1;
        if (point.x() == maxX)
            return 4;
        if (point.y() == maxY)
            return 2;
        if (point.x() == minX)
            return 8;
        // Otherwise the nearest side wins; the strict < keeps the earlier side on ties. Example:
        // for a 10x6 port and the point (4.8, 0.2) the distances are 3.2, 0.2, 2.8 and 9.8, so the
        // result is 4 because 0.2 < 0.51. The centre (0, 0) is at least 3 from every side and
        // returns -1.
        int idx = 1;
        double diff = Math.abs(minY - point.y());
        double tmp2 = Math.abs(maxX - point.x());
        if (tmp2 < diff) {
            diff = tmp2;
            idx = 4;
        }
        tmp2 = Math.abs(maxY - point.y());
        if (tmp2 < diff) {
            diff = tmp2;
            idx = 2;
        }
        tmp2 = Math.abs(minX - point.x());
        if (tmp2 < diff) {
            diff = tmp2;
            idx = 8;
        }
        if (diff < TOLERANCE)
            return idx;
        return -1;
    }

    /**
     * Builds three bends for a junction on a port side: one for the side itself (1 or 2 when
     * horizontal, 4 or 8 when vertical), one crossing it whose direction depends on the bend's
     * offset sign and flag, and one for the opposite side; the last two carry offset. Without an
     * offset on that axis, both crossing directions are added in place of the last two.
     */
    private static ArrayList createSideBends(PortSide side, Bend bend, boolean flag, double offset) {
        boolean abort = CostModel.abort;
        ArrayList a = new ArrayList(3);
        if (PortSide.HORIZONTAL.equals(side) || PortSide.HORIZONTAL_REVERSE.equals(side)) {
            boolean flag3 = PortSide.HORIZONTAL.equals(side);
            a.add(BendFactory.create(0.0, 0.0, flag3 ? 1 : 2));
            if (bend.hasX()) {
                // With flag true, offsetX 3 makes the test true and picks 8, while offsetX -3
                // picks 4; flag false inverts the choice.
                if (bend.offsetX() > 0.0D == flag) {
                    a.add(BendFactory.create(0.0, 0.0, 8, offset));
                    if (abort)
                        a.add(BendFactory.create(0.0, 0.0, 4, offset));
                } else {
                    a.add(BendFactory.create(0.0, 0.0, 4, offset));
                }
                a.add(BendFactory.create(0.0, 0.0, flag3 ? 2 : 1, offset));
                if (!abort)
                    return a;
            }
            a.add(BendFactory.create(0.0, 0.0, 8, offset));
            a.add(BendFactory.create(0.0, 0.0, 4, offset));
            if (!abort)
                return a;
        }
        boolean flag2 = PortSide.VERTICAL.equals(side);
        a.add(BendFactory.create(0.0, 0.0, flag2 ? 4 : 8));
        if (bend.hasY()) {
            if (bend.offsetY() > 0.0D == flag) {
                a.add(BendFactory.create(0.0, 0.0, 1, offset));
                if (abort)
                    a.add(BendFactory.create(0.0, 0.0, 2, offset));
            } else {
                a.add(BendFactory.create(0.0, 0.0, 2, offset));
            }
            a.add(BendFactory.create(0.0, 0.0, flag2 ? 8 : 4, offset));
            if (!abort)
                return a;
        }
        a.add(BendFactory.create(0.0, 0.0, 2, offset));
        a.add(BendFactory.create(0.0, 0.0, 1, offset));
        return a;
    }

    /**
     * For each label a, finds the dummy at info.dummyIndex(a). A labeled entry on a fixed dummy is
     * moved into map for that dummy. Any other label gets a connector spec computed from the
     * owner's connector a; a new connector built from a copy of that spec is added to the dummy
     * through table, and the label's port takes the spec. On that path the owner needs at least as
     * many connectors as labels.
     */
    private static void applyConstraints(LayoutGraph graph, EdgeState edgeState, ConnectorTable table, NodeMapBuilder map, DummyEdgeLookup dummiesList, Label[] aLabel, RouteInfo info) {
        boolean abort = CostModel.abort;
        Edge edge = dummiesList.owner;
        int a = 0;
        while (a < aLabel.length) {
            Label label = aLabel[a];
            EdgeRef ref = dummiesList.findDummyEdge(info.dummyIndex(a));
            placed: {
                if (info.isLabeled(a) && edgeState.isFixed(ref.edge)) {
                    appendConstraint(ref.edge, label, map);
                    if (!abort)
                        break placed;
                }
                Connector conn = graph.connectors(edge)[a];
                ConnectorSpec connectorSpec = conn.side().spec(conn.port().offset(), graph.sourcePointOf(edge), graph.portOf(edge.source()), graph.portOf(edge.target()), conn.extra());
                Connector conn2 = table.create(ref.edge, new ConnectorSpec(connectorSpec), conn.side(), conn.index());
                table.add(ref.edge, conn2);
                label.port().setSpec(connectorSpec);
            }
            ++a;
            if (abort)
                break;
        }
    }

    /**
     * Appends label to the array that map holds for edge, starting a one-element array when there
     * is none: an existing [L1] becomes [L1, L2]. The array is replaced, not grown in place.
     */
    private static void appendConstraint(Edge edge, Label label, NodeMapBuilder map) {
        if (map.get(edge) == null) {
            Label[] aLabel = new Label[1];
            aLabel[0] = label;
            map.put(edge, aLabel);
            if (!CostModel.abort)
                return;
        }
        Label[] aLabel = (Label[])map.get(edge);
        Label[] aLabel2 = new Label[aLabel.length + 1];
        System.arraycopy(aLabel, 0, aLabel2, 0, aLabel.length);
        aLabel2[aLabel2.length - 1] = label;
        map.put(edge, aLabel2);
    }

    /**
     * For each connector whose dummy index is not among the marked side indices, recreates it on
     * that dummy from a spec computed against the connector's own edge. It also records the
     * original on the EdgeRef, so finalizeEdges can write the dummy's final geometry back to it.
     */
    private static void updateFixedEdges(LayoutGraph graph, IndexList indexList, ConnectorTable table, DummyEdgeLookup dummiesList, Connector[] aConnector) {
        boolean abort = CostModel.abort;
        HashSet set = new HashSet(indexList.sideIndices());
        int a = 0;
        while (a < aConnector.length) {
            Connector connector = aConnector[a];
            // The boxed index compares by equals against the Integer values that sideIndices
            // holds.
            if (!set.contains(new Integer(indexList.dummyIndex(a)))) {
                EdgeRef ref = dummiesList.findDummyEdge(indexList.dummyIndex(a));
                Edge edge = graph.edgeOf(connector);
                ConnectorSpec connectorSpec = connector.side().spec(connector.port().offset(), graph.sourcePointOf(edge), graph.portOf(edge.source()), graph.portOf(edge.target()), connector.extra());
                Connector conn2 = table.create(ref.edge, connectorSpec, connector.side(), connector.index());
                table.add(ref.edge, conn2);
                ref.addConnector(connector);
            }
            ++a;
            if (abort)
                break;
        }
    }

    /**
     * Sets edge's path to the start points of bends startBend..endBend-1 plus the end point of the
     * last one; e.g. 1..3 gives start(1), start(2), end(2). When startBend >= endBend the path
     * becomes an empty chain.
     */
    private static void collectBendPoints(LayoutGraph graph, Edge edge, Polyline polyline, int startBend, int endBend) {
        boolean abort = CostModel.abort;
        Chain c = new Chain();
        int a = startBend;
        while (a < endBend) {
            Bend bend = polyline.bendAt(a);
            c.add(bend.start());
            if (abort)
                return;
            if (a == endBend - 1)
                c.add(bend.end());
            ++a;
            if (abort)
                break;
        }
        graph.setPath(edge, c);
    }

    /**
     * Used at junctions without a port side; the bend's offset sets the orientation. The offset is
     * the extent spacing, widened for kind 1 by at least MARGIN: spacing 2 gives 2 + max(4, 5) =
     * 7, and spacing 4 gives 4 + 8 = 12. An x offset yields 8 or 4, then 1 and 2 with offset; a y
     * offset yields 1 or 2, then 4 and 8; with neither, a single 255 bend is returned.
     */
    private static ArrayList createEndBends(Bend bend, boolean flag, EdgeInfo info) {
        boolean abort = CostModel.abort;
        double offset = info.extent().spacing();
        if (info.kind() == 1)
            offset += Math.max(2.0 * offset, MARGIN);
        ArrayList a = new ArrayList(3);
        if (RouteSettings.hasX(bend)) {
            if (bend.offsetX() > 0.0D == flag) {
                a.add(BendFactory.create(0.0, 0.0, 8));
                if (abort)
                    a.add(BendFactory.create(0.0, 0.0, 4));
            } else {
                a.add(BendFactory.create(0.0, 0.0, 4));
            }
            a.add(BendFactory.create(0.0, 0.0, 1, offset));
            a.add(BendFactory.create(0.0, 0.0, 2, offset));
            if (!abort)
                return a;
        }
        if (RouteSettings.hasY(bend)) {
            if (bend.offsetY() > 0.0D == flag) {
                a.add(BendFactory.create(0.0, 0.0, 1));
                if (abort)
                    a.add(BendFactory.create(0.0, 0.0, 2));
            } else {
                a.add(BendFactory.create(0.0, 0.0, 2));
            }
            a.add(BendFactory.create(0.0, 0.0, 4, offset));
            a.add(BendFactory.create(0.0, 0.0, 8, offset));
            if (!abort)
                return a;
        }
        a.add(BendFactory.create(0.0, 0.0, 255));
        return a;
    }

    /**
     * Subtracts MARGIN from kind-1 fixed dummies, in the same order as collectEdgeGroups added it:
     * offsetX 8 and offsetY 13 become offsetX 8 and offsetY 3. Null or empty groups do nothing.
     */
    static void restoreWidths(EdgeState edgeState, ArrayList groups) {
        boolean abort = CostModel.abort;
        if (groups == null || groups.isEmpty())
            return;
        Iterator dummyIter = groups.iterator();
        while (dummyIter.hasNext()) {
            DummyEdgeLookup group = (DummyEdgeLookup)dummyIter.next();
            int a = 0;
            while (a < group.refs.size()) {
                EdgeRef ref = (EdgeRef)group.refs.get(a);
                Edge ed = ref.edge;
                if (edgeState.isFixed(ed)) {
                    EdgeInfo info = edgeState.info(ed);
                    if (info.kind() == 1) {
                        info.setOffsetX(info.offsetY() - MARGIN);
                        info.setOffsetY(info.offsetX() - MARGIN);
                    }
                }
                ++a;
                if (abort)
                    return;
            }
        }
    }

    /**
     * For each split owner, concatenates the dummies' bend chains into the owner's path, writes
     * the dummy connector geometry back to the original connectors, and then deletes the junction
     * nodes. It reads the dummies through graph, so they must still be present when it runs.
     */
    static void finalizeEdges(LayoutGraph graph, EdgeState edgeState, ArrayList groups) {
        boolean abort = CostModel.abort;
        if (groups == null || groups.isEmpty())
            return;
        Iterator iter = groups.iterator();
        while (iter.hasNext()) {
            DummyEdgeLookup dummyLookup = (DummyEdgeLookup)iter.next();
            Edge owner = dummyLookup.owner;
            graph.resetBends(owner);
            Chain bends = new Chain();
            int a = 0;
            while (a < dummyLookup.refs.size()) {
                EdgeRef ref = (EdgeRef)dummyLookup.refs.get(a);
                Edge edge = ref.edge;
                Chain pts = graph.bendChain(edge);
                // Only fixed dummies have their collinear middle bends removed before joining.
                if (edgeState.isFixed(edge)) {
                    removeRedundantBends(pts);
                }
                // Consecutive dummies share the junction point, so the accumulated copy is
                // dropped. If the point before it, the junction and the new chain's second point
                // are collinear, pts.simplify() is called. The new chain must hold at least two
                // points here.
                if (!bends.isEmpty()) {
                    bends.removeLast();
                    Point point3 = (Point)bends.last();
                    Point point4 = (Point)pts.firstValue();
                    Point next = (Point)pts.first().next().value();
                    if (areCollinear(point3, point4, next))
                        pts.simplify();
                }
                bends.addAll(pts);
                ++a;
                if (abort)
                    break;
            }
            graph.setPath(owner, bends);
            a = 0;
            // Only EdgeRefs filled by updateFixedEdges carry connectors. Connector b of the dummy
            // is paired with the b-th recorded original, so both lists must be in the same order.
            // The spec is computed from the dummy's geometry, and the side is converted against
            // the owner's geometry.
            while (a < dummyLookup.refs.size()) {
                EdgeRef aRef = (EdgeRef)dummyLookup.refs.get(a);
                Edge ed = aRef.edge;
                ArrayList connectors = aRef.connectors;
                if (connectors != null) {
                    Connector[] nConnectors = graph.connectors(ed);
                    int b = 0;
                    while (b < nConnectors.length) {
                        Connector connector = nConnectors[b];
                        ConnectorSpec spec = connector.side().spec(connector.port().offset(), graph.sourcePointOf(ed), graph.portOf(ed.source()), graph.portOf(ed.target()), connector.extra());
                        Connector cn2 = (Connector)aRef.connectors.get(b);
                        cn2.setSide(cn2.side().convert(spec, graph.sourcePointOf(owner), graph.portOf(owner.source()), graph.portOf(owner.target())));
                        cn2.port().setSpec(spec);
                        b++;
                        if (abort)
                            break;
                    }
                }
                a++;
                if (abort)
                    break;
            }
            // The junction nodes in pathNodes are removed only after the loops above have read the
            // dummies' chains and connectors.
            ListItemCursor cursor = dummyLookup.pathNodes.iterator();
            while (cursor.hasNext()) {
                graph.removeNode(cursor.node());
                cursor.advance();
                if (abort)
                    return;
            }
        }
    }

    /**
     * Slides a window of three items along the chain. A collinear middle item is unlinked while
     * prevItem stays put, so straight runs collapse to their endpoints: (0,0),(1,0),(2,0),(2,1)
     * loses (1,0), then (0,0),(2,0),(2,1) is tested and the corner is kept. Chains shorter than
     * three points are left as they are.
     */
    static void removeRedundantBends(Chain chain) {
        boolean abort = CostModel.abort;
        if (chain.size() < 3)
            return;
        ListItem prevItem = chain.first();
        ListItem item = prevItem.next();
        ListItem nextItem = item.next();
        while (nextItem != null) {
            // next2 is read before any removal, so advancing never follows links from an item that
            // has just been unlinked.
            ListItem next2 = nextItem.next();
            Point pt = (Point)prevItem.value();
            Point pt2 = (Point)item.value();
            Point pt3 = (Point)nextItem.value();
            if (areCollinear(pt, pt2, pt3)) {
                chain.removeItem(item);
                if (abort)
                    prevItem = item;
            } else {
                prevItem = item;
            }
            item = nextItem;
            nextItem = next2;
            if (abort)
                break;
        }
    }

    /**
     * Tries the exact orientation test first and, failing that, repeats it on coordinates rounded
     * to six decimals, so a point off the line by 0.0000001 still counts as collinear.
     */
    private static boolean areCollinear(Point point, Point next, Point next2) {
        if (Geometry.orientation(point.x, point.y, next.x, next.y, next2.x, next2.y) == 0)
            return true;
        double x = roundToPrecision(point.x);
        double y = roundToPrecision(point.y);
        double x2 = roundToPrecision(next.x);
        double y2 = roundToPrecision(next.y);
        double x3 = roundToPrecision(next2.x);
        double y3 = roundToPrecision(next2.y);
        return Geometry.orientation(x, y, x2, y2, x3, y3) == 0;
    }

    /**
     * Math.rint sends halves to the even neighbour, so 0.0000005 rounds to 0 rather than to
     * 0.000001.
     */
    private static double roundToPrecision(double x) {
        return Math.rint(x * PRECISION_SCALE) / PRECISION_SCALE;
    }

    /**
     * Returns true when every entry is true, which includes an empty array.
     */
    private static boolean allTrue(boolean[] values) {
        boolean abort = CostModel.abort;
        int a = 0;
        while (a < values.length) {
            boolean value = values[a];
            if (abort)
                return value;
            if (!value)
                return false;
            ++a;
            if (abort)
                break;
        }
        return true;
    }
}
