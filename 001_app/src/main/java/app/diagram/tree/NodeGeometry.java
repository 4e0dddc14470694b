/*
 * Declares a tree node's geometry state: an expanded flag and a position, each with a setter and a
 * getter, plus bounds that can only be read.
 */
package app.diagram.tree;

import app.geom.Position;

import java.awt.geom.Rectangle2D;

public interface NodeGeometry
{

    public abstract void setExpanded(boolean flag);

    public abstract boolean isExpanded();

    public abstract Rectangle2D getBounds();

    public abstract void setPosition(Position position);

    public abstract Position getPosition();
}
