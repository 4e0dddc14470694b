package app.diagram;

import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.geom.Point2D;

/**
 * A Swing drop target listener: subclasses decide which drags and drops they accept and turn the
 * dropped data into an object, which then goes to the {@link Target}.
 */
abstract class AbstractDropHandler implements DropTargetListener {
  /** Receives what was dropped and where (view coordinates); true when it was used. */
  interface Target {
    boolean dropped(Object data, Point2D at);
  }

  private Target target;

  void setTarget(Target target) { this.target = target; }

  public abstract boolean acceptDragEnter(DropTargetDragEvent e);

  public abstract boolean acceptDragOver(DropTargetDragEvent e);

  public abstract boolean acceptDrop(DropTargetDropEvent e);

  /** The dropped object, or null when the data cannot be used. */
  protected abstract Object convertTransferable(Transferable t);

  public void dragEnter(DropTargetDragEvent e) {
    if (acceptDragEnter(e)) {
      e.acceptDrag(DnDConstants.ACTION_COPY);
    } else {
      e.rejectDrag();
    }
  }

  public void dragOver(DropTargetDragEvent e) {
    if (acceptDragOver(e)) {
      e.acceptDrag(DnDConstants.ACTION_COPY);
    } else {
      e.rejectDrag();
    }
  }

  public void dropActionChanged(DropTargetDragEvent e) {
  }

  public void dragExit(DropTargetEvent e) {
  }

  public void drop(DropTargetDropEvent e) {
    if (!acceptDrop(e)) {
      e.rejectDrop();
      return;
    }
    e.acceptDrop(DnDConstants.ACTION_COPY);
    e.dropComplete(importData(e.getTransferable(), e.getLocation()));
  }

  /** Converts the data and hands it to the target; false when nothing was used. */
  boolean importData(Transferable t, Point2D at) {
    Object data = convertTransferable(t);
    return data != null && target != null && target.dropped(data, at);
  }
}
