package app.util;

import java.util.Random;

/** Random numbers for layouts; a seed makes the sequence repeat from run to run. */
public class LayoutRandom extends Random {
  public LayoutRandom() {
  }

  public LayoutRandom(long seed) {
    super(seed);
  }
}
