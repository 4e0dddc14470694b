/*
 * Plain data holder for one edge: direction flag, two anchor bytes, style, endpoint nodes, and
 * optional labels and handles for each end.
 */
package app.diagram;

import app.label.EndLabel;
import app.layout.Coordinates;
import app.reflect.Node;

class EdgeSpec {
    boolean directed;
    byte sourceAnchor;
    byte targetAnchor;
    Coordinates style;
    Node source;
    Node target;
    EndLabel sourceLabel;
    EndLabel targetLabel;
    EndHandle sourceHandle;
    EndHandle targetHandle;

    /**
     * Labels and handles are not set here and stay null until assigned.
     */
    EdgeSpec(boolean d, byte a1, byte a2, Coordinates s, Node n1, Node n2) {
        directed = d;
        sourceAnchor = a1;
        targetAnchor = a2;
        source = n1;
        target = n2;
        style = s;
    }
}
