package layout.incremental;

/**
 * Items that carry a layer index and may have that index fixed.
 */
public interface LevelAssignable {
  /**
   * Sets the level or layer to which the item belongs.
   * @param i the layer index.
   */
  void setLevel(final int i);
  /**
   * Returns the layer or level to which the item belongs.
   * @return the layer index.
   */
  int getLevel(); 
  /**
   * Returns whether the level or layer of the item is fixed.
   * @return true if fixed.
   */
  boolean isFixed();
}
