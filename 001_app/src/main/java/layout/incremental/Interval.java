package layout.incremental;

/** How many edges use a routing interval and how many it can take. */
public class Interval {
  private final int usage;
  private final int value;

  public Interval(int usage, int capacity) {
    this.usage = usage;
    this.value = capacity;
  }

  public Integer getUsage() { return usage; }

  public Integer getValue() { return value; }
}
