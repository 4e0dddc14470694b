/*
 * Listener that asks the held layouter to update on each layout event; the graph argument is not
 * used.
 */
package layout.incremental;

import app.layout.LayoutGraph;

class LayoutCallback implements LayoutListener {
  LayoutCallback( final Layouter layouter ) {
    this.layouter = layouter;
  }

  public void onLayout( final LayoutGraph graph ) {
    layouter.update();
  }

  private Layouter layouter;
}
