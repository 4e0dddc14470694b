package app.diagram;

import app.view.DrawingCanvas;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Follows a mouse drag on a canvas: each drag event hands the pointer's world position to
 * {@link #dragBy}. With revertable non-zero, the diagram's layout at the press is kept so that
 * {@link #revert} can put it back.
 */
public abstract class DragHandler extends MouseAdapter {
  private final DrawingCanvas canvas;
  private final byte revertable;
  private LayoutUndoEdit start;

  protected DragHandler(DrawingCanvas canvas, byte revertable) {
    this.canvas = canvas;
    this.revertable = revertable;
  }

  /** Handles the pointer at the given view position. */
  public abstract void dragBy(double dx, double dy);

  protected double mapX(double viewX) { return canvas.toWorldX(viewX); }

  protected double mapY(double viewY) { return canvas.toWorldY(viewY); }

  @Override
  public void mousePressed(MouseEvent e) {
    if (revertable != 0) {
      GraphNodeRealizer g = canvas.getGraph();
      start = new LayoutUndoEdit(g, g.nodes(), g.edges(), false);
    }
  }

  @Override
  public void mouseDragged(MouseEvent e) {
    dragBy(e.getX(), e.getY());
    canvas.updateView();
  }

  /** Puts the layout at the press back (nothing when not revertable or not pressed). */
  public void revert() {
    if (start != null) {
      start.undo();
      start = null;
      canvas.updateView();
    }
  }
}
