/*
 * Charges routes for crossing labels, using the label crossing penalty from the cost settings; a
 * penalty of zero or less disables the crossing costs. getEdgeCost and edgeCrossingCost both sum
 * each weight in a cell's crossings list times the penalty. edgeCrossingCost first returns 0 in
 * several cases: the labels match those of the other cell, the cell map already holds them, the
 * only label is the edge of the target end's EdgeAnchor, or grouping blocks them. addPenalty
 * writes that cost into every candidate cost slot. heuristicPenalty estimates a cost from the
 * segment count of a covered cell, and initialize must run first so that penalty and enabled are
 * set.
 */
package layout.edgeroute;

import app.layout.LayoutEdge;
import app.layout.LayoutGraph;
import app.layout.NodeLabel;
import app.reflect.Edge;
import app.reflect.Node;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

class LabelCrossingPenalty extends CostModel {

    private boolean enabled;
    private double penalty;

    protected void initialize(GraphConfig gc) {
        super.initialize(gc);
        penalty = getGraphConfig().getOptions().getCosts().getLabelCrossingPenalty();
        // enabled gates getEdgeCost and edgeCrossingCost; heuristicPenalty does not check it.
        enabled = (penalty > 0);
    }

    protected double getEdgeCost(RouteStep r) {
        if (!enabled) {
            return 0;
        }
        // The crossings property is a list of Double weights, and each adds weight × penalty; for
        // example, weights 1.0 and 0.5 with penalty 4 give 6.
        List l = (List) r.getCell().getProperty(CellKeys.CROSSINGS);
        if (l == null || l.size() == 0) {
            return 0;
        }
        double h = 0;
        for (Iterator iterator = l.iterator(); iterator.hasNext();) {
            Double d = (Double) iterator.next();
            h += d.doubleValue() * penalty;
        }
        return h;
    }

    void addPenalty(RouteStep r,
                    Cell b,
                    Direction[] dirs,
                    Band[] bands,
                    double[] costs,
                    double[] conn) {
        // Cost is measured between the candidate cell b and the step's current cell; a positive
        // cost overwrites every entry of costs, while dirs, bands and conn are not read.
        double curPenalty = edgeCrossingCost(b,r.getCell());

        reportPenalty("punish edge label crossing", curPenalty, false);

        if (curPenalty > 0) {
            Arrays.fill(costs, curPenalty);
        }
    }

    protected double heuristicPenalty(RouteStep r) {

        GraphConfig gc = getGraphConfig();
        CellMap cmap = gc.getCellMap();
        double pen = 0;

        // Applies only to covered cells that are not at the target, and only when the label
        // penalty is at least as large as both the bend and the crossing penalties. The estimate
        // is the penalty times the segment count; for example, 3 segments with penalty 2 give 6.
        if (!getGraphConfig().isAtTarget(r.getCell()) && cmap.isCovered(r.getCell())) {
            CostSettings rm = gc.getOptions().getCosts();
            if (penalty >= rm.getBendPenalty() && penalty >= rm.getCrossingPenalty()) {
                int numSegments = cmap.getSegmentCount(r.getCell());
                pen = penalty * numSegments;
            }
        }

        if (pen > 0) {
            tracePenalty("HEUR edge label crossing penalty", pen, true);
        }
        return pen;
    }

    private double edgeCrossingCost(Cell b, Cell toCheck) {

        if (!enabled) {
            return 0;
        }
        List bendProperties = (List) b.getProperty(CellKeys.CROSSINGS);
        if (bendProperties == null || bendProperties.size() == 0) {
            return 0;
        }
        List labels = (List) b.getProperty(CellKeys.LABELS);
        List nlabels = (List) toCheck.getProperty(CellKeys.LABELS);
        // Moving between cells that carry the same set of labels costs nothing.
        if (labels != null && nlabels != null && sameElements(labels, nlabels)) {
            return 0;
        }

        if (getGraphConfig().getCellMap().containsAny(labels))
            return 0;

        Endpoint textSource = getGraphConfig().getEdgeContext().getTargetEnd();
        // A cell whose only label is the edge of the target end's EdgeAnchor costs nothing.
        if (labels != null && labels.size() == 1 && textSource.getElement() instanceof EdgeAnchor) {
            EdgeAnchor hn = (EdgeAnchor) textSource.getElement();
            LayoutEdge e = hn.getEdge();
            if (labels.get(0) == e) {
                return 0;
            }
        }

        if (isLabelBlocked(labels)) {
            return 0;
        }

        double h = 0;
        for (Iterator iterator = bendProperties.iterator(); iterator.hasNext();) {
            Double d = (Double) iterator.next();
            h += d.doubleValue() * penalty;
        }
        return h;
    }

    /**
     * Returns true, if all <code>labels</code> belong to the same top level
     * group as the current edge.
     *
     * @param labels List with labels
     * @return true, if all labels are inside the top level group of the edge.
     */
    private boolean isLabelBlocked(List labels) {

        GroupingManager lmgr = getLayout().getGroupingManager();
        LayoutGraph gl = getLayout().getGraph();
        Edge edge = getGraphConfig().getEdge();
        Object topLevelGroup = lmgr.getTopLevelGroup(edge);

        // With no top level group, when the edge is its own group, or with no labels, nothing is blocked.
        if (topLevelGroup == null || topLevelGroup == edge || labels == null)
            return false;

        // Any element that is not a NodeLabel, or whose node lies in another top-level group, ends
        // the check with false. Only when every label passes is the result true, so an empty list
        // gives true.
        for (Iterator labIter = labels.iterator(); labIter.hasNext();) {
            Object o = labIter.next();
            if (o instanceof NodeLabel) {
                NodeLabel oe = (NodeLabel) o;
                Node label = gl.getNode(oe);
                if (lmgr.getTopLevelGroup(label) == topLevelGroup)
                    continue;
            }
            return false;
        }

        return true;
    }

    /**
     * Compares the lists as sets once their sizes match, so duplicates are ignored. For example,
     * [a, a, b] and [a, b, b] have equal sizes and the same set, so they count as the same.
     */
    private static boolean sameElements(List connectings, List activeRelations) {

        if (connectings.size() != activeRelations.size())
            return false;

        HashSet set1 = new HashSet(connectings);
        HashSet set2 = new HashSet(activeRelations);
        for (Iterator iterator = set1.iterator(); iterator.hasNext();) {
            if (!set2.contains(iterator.next()))
                return false;
        }
        return set1.size() == set2.size();
    }
}
