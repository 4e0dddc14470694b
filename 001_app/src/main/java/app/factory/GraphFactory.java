package app.factory;

import app.reflect.ElementMap;
import app.reflect.NodeMapBuilder;

public final class GraphFactory {
  private GraphFactory() {
  }

  public static NodeMapBuilder createNodeMapBuilder() { return new ElementMap(); }
}
