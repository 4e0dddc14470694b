package app.layout.force.engine;

import app.util.LayoutRandom;
import app.util.RandomSource;
import app.util.RandomSourceFactory;

/**
 * This class describes the current state of the layout progress. It is used to configure, control
 * and provide additional information about a running layout algorithm.
 */
public class LayoutContext {

  private ForceLayoutGraph layoutGraph;

  private LayoutSettings settings;

  private long startTime;

  private double energy;

  private LayoutRandom random;

  private int counter;

  /**
   * The random sources of the layout process
   */
  private RandomSource defaultSource;
  private RandomSource alternateSource;

  /**
   * Leaves every field unset, so the settings-based getters need settings set by a subclass.
   */
  protected LayoutContext() {
  }

  LayoutContext(final ForceLayoutGraph layoutGraph, final LayoutSettings settings) {
    this(layoutGraph, settings, true, true);
  }

  LayoutContext(final ForceLayoutGraph layoutGraph, final LayoutSettings settings,
      boolean initializeRandom, boolean multiSeed) {
    this.layoutGraph = layoutGraph;
    this.settings = settings;
    this.startTime = System.currentTimeMillis();

    if (initializeRandom) {
      // The fixed seed makes the random choices repeat from run to run. The else branch uses the
      // no-argument LayoutRandom.
      this.random = new LayoutRandom(1337);

      this.defaultSource = RandomSourceFactory.DEFAULT.newSource();

      // When multiSeed is false, both fields refer to one source, which releaseSources then
      // releases once.
      this.alternateSource
          = multiSeed ? RandomSourceFactory.create().newSource() : defaultSource;
    } else {
      this.random = new LayoutRandom();
      this.defaultSource = RandomSourceFactory.DEFAULT.newSource();
      this.alternateSource
          = multiSeed ? RandomSourceFactory.create().newSource() : defaultSource;
    }
  }

  LayoutSettings getSettings() {
    return settings;
  }

  /**
   * Returns the time where the layout process started.
   */
  public long getStartTime() {
    return startTime;
  }

  /**
   * Returns the energy of the layout.
   */
  public double getEnergy() {
    return energy;
  }

  void setEnergy(double energy) {
    this.energy = energy;
  }

  public ForceGraph getGraph() {
    return layoutGraph;
  }

  void setGraph(ForceLayoutGraph graph) {
    this.layoutGraph = graph;
  }

  /**
   * Returns the current step counter for the layout process.
   */
  public int getCounter() {
    return counter;
  }

  void setCounter(int counter) {
    this.counter = counter;
  }

  /**
   * Returns a random generator for the layout process.
   */
  public LayoutRandom getRandom() {
    return random;
  }

  /**
   * Returns the current running time of the layout process.
   */
  public long getElapsed() {
    return System.currentTimeMillis() - startTime;
  }

  ForceLayoutGraph getLayoutGraph() {
    return layoutGraph;
  }

  public double getMaxStep() {
    return settings.getMaxStep();
  }

  public double getMinStep() {
    return settings.getMinStep();
  }

  RandomSource getDefaultSource() {
    return defaultSource;
  }

  RandomSource getAlternateSource() {
    return alternateSource;
  }

  /**
   * Releases the random sources.
   */
  void releaseSources() {
    // Call at most once: a second call finds alternateSource null.
    if (this.defaultSource != this.alternateSource) {
      this.defaultSource.release();
    }
    this.defaultSource = null;

    this.alternateSource.release();
    this.alternateSource = null;
  }
}
