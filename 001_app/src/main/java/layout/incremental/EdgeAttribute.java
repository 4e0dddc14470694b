package layout.incremental;

/** A numeric attribute of an edge (e.g. its component id; 0 = none). */
public class EdgeAttribute {
  private final Integer value;

  public EdgeAttribute(int value) {
    this.value = value;
  }

  public Integer getValue() { return value; }
}
