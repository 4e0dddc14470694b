package layout.edgeroute;

/** Counts the steps of a search and asks, at steps the subclass chooses, whether time is up. */
abstract class AbstractTimeout {
  private long steps;

  /** Called with the running step number; true when the time is up. */
  protected abstract boolean checkTimeout(long step);

  public abstract long getElapsedTime();

  /** One more step; true when the time is up. */
  boolean tick() { return checkTimeout(++steps); }
}
