package layout.parallel;

import app.diagram.GraphNodeRealizer;
import app.editor.Settings;
import app.layout.LayoutRunner;
import app.reflect.DataProvider;
import java.util.HashMap;
import java.util.Map;

/** A named layout of a diagram, with its option settings. */
public abstract class AbstractLayout {
  private final String name;
  private Settings settings;
  private GraphNodeRealizer graph;
  private final Map<Object, DataProvider> backups = new HashMap<>();

  protected AbstractLayout(String name) {
    this.name = name;
  }

  public String getName() { return name; }

  public abstract Settings createSettings();

  /** The settings, created on first use. */
  public Settings getSettings() {
    if (settings == null) {
      settings = createSettings();
    }
    return settings;
  }

  public GraphNodeRealizer getGraph() { return graph; }

  public void setGraph(GraphNodeRealizer graph) { this.graph = graph; }

  public abstract void layoutGraph();

  protected void launchLayout(LayoutRunner runner) {
    runner.run(graph);
  }

  /** Keeps the graph's current provider for the key so that it can be put back. */
  protected void backupDataProvider(GraphNodeRealizer g, Object key) {
    backups.put(key, g.getDataProvider(key));
  }

  protected void restoreDataProvider(GraphNodeRealizer g, Object key) {
    DataProvider dp = backups.remove(key);
    if (dp == null) {
      g.removeDataProvider(key);
    } else {
      g.addDataProvider(key, dp);
    }
  }
}
