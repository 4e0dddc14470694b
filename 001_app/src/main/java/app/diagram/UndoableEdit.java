package app.diagram;

import javax.swing.undo.AbstractUndoableEdit;

/** A diagram change that a Swing {@link javax.swing.undo.UndoManager} can undo and redo. */
abstract class UndoableEdit extends AbstractUndoableEdit {
  @Override
  public abstract void undo();

  @Override
  public abstract void redo();

  @Override
  public boolean canUndo() { return true; }

  @Override
  public boolean canRedo() { return true; }
}
