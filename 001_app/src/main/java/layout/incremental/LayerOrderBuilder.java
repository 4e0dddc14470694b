package layout.incremental;

import app.reflect.EdgeList;

/** Orders edges by the position of their target node within its layer (indexed by node index). */
class LayerOrderBuilder {
  private final int[] positions;

  LayerOrderBuilder(int[] positions) {
    this.positions = positions;
  }

  static int[] positions(LayerOrderBuilder b) { return b.positions; }

  void sortByTargetPosition(EdgeList edges) {
    edges.sort(new LayerOrderComparator(this));
  }
}
