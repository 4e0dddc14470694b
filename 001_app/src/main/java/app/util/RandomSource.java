package app.util;

/** A random number stream handed out by a {@link RandomSourceFactory}; release() hands it back. */
public class RandomSource {
  private final RandomSourceFactory factory;
  private final LayoutRandom random;
  private boolean released;

  RandomSource(RandomSourceFactory factory, long seed) {
    this.factory = factory;
    this.random = new LayoutRandom(seed);
  }

  public double nextDouble() {
    if (released) {
      throw new IllegalStateException("random source was released");
    }
    return random.nextDouble();
  }

  public void release() {
    if (!released) {
      released = true;
    }
  }
}
