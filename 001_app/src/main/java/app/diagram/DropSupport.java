package app.diagram;

import app.reflect.Node;
import app.view.DrawingCanvas;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.geom.Point2D;
import java.io.IOException;

/**
 * Lets nodes be dropped onto a canvas: a node dropped onto another node of the same diagram is
 * connected to it by a new edge (dragged node to drop target).
 */
public class DropSupport {
  /** The flavour of a dragged diagram node (the Node object itself, within this JVM). */
  public static final DataFlavor NODE_FLAVOR = new DataFlavor(Node.class, "Diagram node");

  private final DrawingCanvas canvas;
  private final DropHandler handler;

  public DropSupport(DrawingCanvas canvas) {
    this.canvas = canvas;
    this.handler = new DropHandler(this, null);
    handler.setTarget(this::dropped);
  }

  /** The Swing drop target listener to install on the canvas (java.awt.dnd.DropTarget). */
  public java.awt.dnd.DropTargetListener getDropTargetListener() { return handler; }

  static DataFlavor[] getAcceptedTypes() { return new DataFlavor[] {NODE_FLAVOR}; }

  static boolean isAcceptable(DropTargetDragEvent e, DataFlavor[] types) {
    for (DataFlavor f : types) {
      if (e.isDataFlavorSupported(f)) {
        return true;
      }
    }
    return false;
  }

  static boolean isAcceptable(DropTargetDropEvent e, DataFlavor[] types) {
    for (DataFlavor f : types) {
      if (e.isDataFlavorSupported(f)) {
        return true;
      }
    }
    return false;
  }

  /** The dragged node, or null when the data holds none. */
  Object convert(Transferable t) {
    try {
      return t.isDataFlavorSupported(NODE_FLAVOR) ? t.getTransferData(NODE_FLAVOR) : null;
    } catch (UnsupportedFlavorException | IOException e) {
      return null;
    }
  }

  /** Puts the data through the drop handler as a drop at the view point would. */
  public boolean importData(Transferable t, Point2D at) { return handler.importData(t, at); }

  private boolean dropped(Object data, Point2D at) {
    GraphNodeRealizer g = canvas.getGraph();
    if (!(data instanceof Node) || !g.containsNode((Node) data)) {
      return false;
    }
    Node onto = canvas.nodeAt(canvas.toWorldX(at.getX()), canvas.toWorldY(at.getY()));
    if (onto == null || onto == data) {
      return false;
    }
    g.createEdge((Node) data, onto);
    g.updateViews();
    return true;
  }

  /** A transferable carrying a dragged node. */
  public static Transferable transferableOf(Node node) {
    return new Transferable() {
      public DataFlavor[] getTransferDataFlavors() { return getAcceptedTypes(); }

      public boolean isDataFlavorSupported(DataFlavor f) { return NODE_FLAVOR.equals(f); }

      public Object getTransferData(DataFlavor f) throws UnsupportedFlavorException {
        if (!isDataFlavorSupported(f)) {
          throw new UnsupportedFlavorException(f);
        }
        return node;
      }
    };
  }
}
