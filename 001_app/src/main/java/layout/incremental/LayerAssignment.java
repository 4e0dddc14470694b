package layout.incremental;

import java.util.ArrayList;
import java.util.List;

/** The layers of a hierarchic layout, by index. */
public class LayerAssignment {
  private final List<Layer> layers = new ArrayList<>();

  public LayerAssignment(int count) {
    for (int i = 0; i < count; i++) {
      layers.add(new Layer(i));
    }
  }

  public Layer getLayer(int i) { return layers.get(i); }

  public int size() { return layers.size(); }
}
