package layout.parallel;

import app.layout.LayoutOptions;
import app.layout.LayoutRunner;
import app.layout.Layouter;

/** Runs the parallel-edge layouter for a {@link ParallelEdgesLayout}. */
class ParallelLayoutRunner extends LayoutRunner {
  private final ParallelEdgesLayout layout;

  ParallelLayoutRunner(ParallelEdgesLayout layout) {
    this.layout = layout;
  }

  protected Layouter createLayouter() {
    return new LayoutOptions();
  }
}
