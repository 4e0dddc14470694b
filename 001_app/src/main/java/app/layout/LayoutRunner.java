package app.layout;

/**
 * Runs a layouter on a graph. When buffered, the drawing is only changed if the layouter
 * finishes: on an exception the node boxes and edge paths are put back as they were.
 */
public abstract class LayoutRunner {
  private Layouter layouter;
  private boolean buffered;

  /** Creates the layouter to run. */
  protected abstract Layouter createLayouter();

  public void initialize() { layouter = createLayouter(); }

  public Layouter getLayouter() { return layouter; }

  public void setBuffered(boolean buffered) { this.buffered = buffered; }

  public void run(LayoutGraph graph) {
    if (layouter == null) {
      initialize();
    }
    if (!buffered) {
      layouter.doLayout(graph);
      return;
    }
    LayoutSnapshot before = new LayoutSnapshot(graph);
    try {
      layouter.doLayout(graph);
    } catch (RuntimeException | Error ex) {
      before.restore(graph);
      throw ex;
    }
  }
}
