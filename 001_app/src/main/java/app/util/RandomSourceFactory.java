package app.util;

/** Hands out random sources, each seeded from the factory's own sequence. */
public class RandomSourceFactory {
  public static final RandomSourceFactory DEFAULT = new RandomSourceFactory(42);

  private final LayoutRandom seeds;

  private RandomSourceFactory(long seed) {
    this.seeds = new LayoutRandom(seed);
  }

  public static RandomSourceFactory create() {
    return new RandomSourceFactory(System.nanoTime());
  }

  public synchronized RandomSource newSource() {
    return new RandomSource(this, seeds.nextLong());
  }
}
