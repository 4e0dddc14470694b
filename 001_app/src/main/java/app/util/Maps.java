package app.util;

import app.reflect.ElementMap;
import app.reflect.SelectedNodes;

public final class Maps {
  private Maps() {
  }

  public static SelectedNodes createMap() { return new ElementMap(); }
}
