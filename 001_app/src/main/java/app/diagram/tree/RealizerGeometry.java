/*
 * Declares how bounds and a position are read for a given NodeRealizer, and how that realizer is
 * refreshed.
 */
package app.diagram.tree;

import app.diagram.NodeRealizer;
import app.geom.Position;

import java.awt.geom.Rectangle2D;

public interface RealizerGeometry
{

    public abstract Rectangle2D getRealizerBounds(NodeRealizer noderealizer);

    public abstract Position getRealizerPosition(NodeRealizer noderealizer);

    public abstract void refreshRealizer(NodeRealizer noderealizer);
}
